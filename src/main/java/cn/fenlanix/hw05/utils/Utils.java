/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel.
 */
package cn.fenlanix.hw05.utils;

import cn.fenlanix.hw05.application.MyApplication;

/**
 * Unit conversions.
 */
public class Utils {

    public static int dipTopx(float dp) {
        float scale = MyApplication.getMyApplication().getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, and the cast makes that 28.
        return (int) (dp * scale + 0.5f);
    }
}
