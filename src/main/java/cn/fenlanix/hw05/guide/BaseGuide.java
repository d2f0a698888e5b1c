/*
 * Wraps a layout in a PopupWindow that covers the screen and closes on any tap.
 */
package cn.fenlanix.hw05.guide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen guide showing the given layout; a tap anywhere dismisses it.
 */
public class BaseGuide extends PopupWindow {

    public BaseGuide(Activity activity, int layoutId) {
        // The last argument makes the popup focusable, so it takes key input such as Back while
        // shown.
        super(View.inflate(activity, layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background is set so outside touches and Back can dismiss the window; transparent
        // keeps the screen beneath visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().setOnClickListener(v -> dismiss());
    }
}
