package cn.fenlanix.hw05;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.fenlanix.hw05";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xing_hw05";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "5.5.0";
}
