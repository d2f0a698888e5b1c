/*
 * Tells whether a package is installed by asking the PackageManager for its info. Both public
 * checks go through one helper, each with a fixed package name.
 */
package cn.fenlanix.hw05.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the apps the share and sign-in features hand over to are installed.
 */
public class CheckApkExist {
    private static final String WECHAT = "com.tencent.mm";
    private static final String FACEBOOK = "com.facebook.katana";

    public static boolean checkwxExist(Context context) {
        return isInstalled(context, WECHAT);
    }

    public static boolean checkFacebookExist(Context context) {
        return isInstalled(context, FACEBOOK);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is read as not installed. On newer platforms it is also thrown
            // when the package is not visible to this app.
            return false;
        }
    }
}
