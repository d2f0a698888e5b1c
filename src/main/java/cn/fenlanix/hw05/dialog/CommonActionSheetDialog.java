/*
 * Action sheet from the flyco library, moved to the bottom edge at construction; the anchor is
 * passed on to it unchanged.
 */
package cn.fenlanix.hw05.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.widget.ActionSheetDialog;

/**
 * The app's action sheet: the items at the bottom of the screen; a tap outside closes it.
 */
public class CommonActionSheetDialog extends ActionSheetDialog {

    public CommonActionSheetDialog(Context context, String[] items, View anchor) {
        super(context, items, anchor);
        // The window exists once the dialog is constructed, so gravity can be set here rather than
        // in show.
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }
}
