/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar): setTitleBar pads the title view's
 * top by the status bar height; with(fragment).destroy() has nothing to release.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ImmersionBar {

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar();
    }

    public static void setTitleBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void destroy() {
    }
}
