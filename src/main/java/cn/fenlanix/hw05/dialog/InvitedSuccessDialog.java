/*
 * Shows an accepted invite code's reward; OK closes the dialog.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.entity.InviteResult;
import cn.fenlanix.hw05.tools.Tools;

/**
 * Tells the reward an accepted invite code brought.
 */
public class InvitedSuccessDialog extends Dialog {
    private final TextView mReward;

    public InvitedSuccessDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_invited_success);
        mReward = findViewById(R.id.invited_reward);
        findViewById(R.id.invited_ok).setOnClickListener(v -> dismiss());
    }

    public void setData(InviteResult result) {
        // The fixed label and the reward are joined first and then passed through
        // Tools.convertToCurrentLanguage as one string.
        mReward.setText(Tools.convertToCurrentLanguage("获得奖励：" + result.getReward()));
    }
}
