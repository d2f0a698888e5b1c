/*
 * Holds custom permission name strings as constants in a nested permission class, so code can
 * refer to them by field name.
 */
package cn.fenlanix.hw05;

public final class Manifest {
  public static final class permission {
    /**
     * GeTui权限
     */
    public static final String hw05 = "getui.permission.GetuiService.cn.fenlanix.hw05";
    /**
     * MiPush权限
     */
    public static final String MIPUSH_RECEIVE = "cn.fenlanix.hw05.permission.MIPUSH_RECEIVE";
  }
}
