/*
 * Shows a short toast by posting it to the main thread through AppUtils, so it can be called from
 * worker threads. The toast appears after the main thread's current work.
 */
package cn.fenlanix.hw05.utils;

import android.content.Context;
import android.widget.Toast;

import cn.fenlanix.hw05.application.MyApplication;

/**
 * Short toasts from any thread; a null context means the application.
 */
public class MyToast {

    public static void showShortToast(Context context, String text) {
        // Picked into a new local variable so the lambda captures an effectively final value.
        Context ctx = context == null ? MyApplication.getMyApplication() : context;
        AppUtils.runOnUI(() -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show());
    }
}
