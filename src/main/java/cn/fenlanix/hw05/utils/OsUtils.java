/*
 * Measures the activity's content area. Falls back to the display height when the content view has
 * not been laid out yet.
 */
package cn.fenlanix.hw05.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Screen measurements.
 */
public class OsUtils {

    /** Height of the activity's content area, or of the screen before it is laid out. */
    public static int getContentHeight(Activity activity) {
        View content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Before the first layout the content view's height is 0. The whole display height used
        // then can be larger than the content area.
        if (content != null && content.getHeight() > 0) {
            return content.getHeight();
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
