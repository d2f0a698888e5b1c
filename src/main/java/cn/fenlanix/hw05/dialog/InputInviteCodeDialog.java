/*
 * Inflates dialog_invite_code and keeps the three message views for setData, which fills them from
 * the server's InvitedStatusBean. Confirm passes the trimmed code to the listener and leaves the
 * dialog open; closing it is the listener's job.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.InvitedStatusBean;

/**
 * A box for an invite code; confirm hands the trimmed code to the listener.
 */
public class InputInviteCodeDialog extends Dialog {
    private final TextView mTop;
    private final TextView mMid;
    private final Button mConfirm;

    public interface confirmClickListener {
        void click(String code);
    }

    public InputInviteCodeDialog(Context context, int theme, confirmClickListener listener) {
        super(context, theme);
        setContentView(R.layout.dialog_invite_code);
        mTop = findViewById(R.id.invite_top_message);
        mMid = findViewById(R.id.invite_mid_message);
        mConfirm = findViewById(R.id.invite_confirm);
        EditText code = findViewById(R.id.invite_code);
        // The text is read at tap time and trimmed, so "  AB12 " is passed as "AB12" and a blank
        // box as "".
        mConfirm.setOnClickListener(v -> listener.click(code.getText().toString().trim()));
    }

    /** Shows the pop's top, middle and button texts. */
    public void setData(InvitedStatusBean bean) {
        // Requires a bean whose pop is present.
        InvitedStatusBean.PopBean pop = bean.getPop();
        mTop.setText(pop.getTop_message());
        mMid.setText(pop.getMid_message());
        mConfirm.setText(pop.getBtn_message());
    }
}
