/*
 * Builder that collects texts and click listeners, then in create inflates dialog_custom, fills
 * its four TextViews and wires the two buttons to the listeners. Each create call builds a new
 * dialog from the current builder values, so a builder can be reused.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.fenlanix.hw05.R;

/**
 * A confirmation dialog with a title, a message and two buttons, made by its Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Must run before setContentView below, since Android rejects window features
            // requested after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(context, R.layout.dialog_custom, null);
            ((TextView) view.findViewById(R.id.custom_dialog_title)).setText(title);
            ((TextView) view.findViewById(R.id.custom_dialog_message)).setText(message);
            TextView positive = view.findViewById(R.id.custom_dialog_positive);
            positive.setText(positiveText);
            // The listener gets the dialog and BUTTON_POSITIVE; tapping does not dismiss, so the
            // listener must call dismiss itself if wanted.
            positive.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            TextView negative = view.findViewById(R.id.custom_dialog_negative);
            negative.setText(negativeText);
            // Both listeners must have been set before the buttons are tapped, since they are
            // invoked without a null check.
            negative.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            dialog.setContentView(view);
            return dialog;
        }
    }
}
