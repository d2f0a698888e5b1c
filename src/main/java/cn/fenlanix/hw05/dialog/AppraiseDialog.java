/*
 * Small rating dialog whose two buttons both close it after their action.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.browser.JSHandler;

/**
 * Asks for a rating: "rate" opens the app's Google Play page, "later" just closes.
 */
public class AppraiseDialog extends Dialog {

    public AppraiseDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_appraise);
        findViewById(R.id.appraise_rate).setOnClickListener(v -> {
            // Uses this app's own package name, so the store page is always this app's.
            JSHandler.openGooglePlay(getContext(), getContext().getPackageName());
            dismiss();
        });
        findViewById(R.id.appraise_later).setOnClickListener(v -> dismiss());
    }
}
