/*
 * Parses the command JSON once in the constructor and adds one button for each recognised channel
 * to the choices layout. Each button closes the dialog and passes its channel, with the parsed
 * Data, to share(). share() reads the four share fields and picks the HSShareTool method. Unknown
 * channel names are skipped. A command that fails to parse leaves Data empty, so only the cancel
 * button remains.
 */
package cn.fenlanix.hw05.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.otherapp.HSShareTool;
import cn.fenlanix.hw05.tools.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The share choices of a page's dodrawshare command. Its Data holds title, desc, img_url,
 * target_url and "channels", a list of "wx" (WeChat friend), "pyq" (WeChat timeline) and "fb"
 * (Facebook). HSShareTool toasts when the app is missing.
 */
public class RewardShareDialog extends Dialog {

    public RewardShareDialog(Context context, int theme, String command) {
        super(context, theme);
        setContentView(R.layout.dialog_reward_share);
        findViewById(R.id.reward_share_cancel).setOnClickListener(v -> dismiss());
        LinearLayout choices = findViewById(R.id.reward_share_choices);
        // Starting from an empty object means a parse failure still leaves a usable object, whose
        // missing channels array produces no buttons.
        JSONObject data = new JSONObject();
        try {
            data = new JSONObject(command).getJSONObject("Data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray channels = data.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            String channel = channels.optString(i);
            String label = "wx".equals(channel) ? "微信好友" : "pyq".equals(channel) ? "微信朋友圈" : "fb".equals(channel) ? "Facebook" : null;
            if (label == null) {
                continue;
            }
            Button button = new Button(context);
            button.setText(Tools.convertToCurrentLanguage(label));
            // data is reassigned in the try block, so it is not effectively final; this copy lets
            // the click lambda capture it.
            JSONObject share = data;
            button.setOnClickListener(v -> {
                dismiss();
                share(channel, share);
            });
            choices.addView(button);
        }
    }

    private void share(String channel, JSONObject data) {
        String title = data.optString("title");
        String desc = data.optString("desc");
        String imgUrl = data.optString("img_url");
        String targetUrl = data.optString("target_url");
        HSShareTool tool = new HSShareTool(getContext());
        if ("fb".equals(channel)) {
            tool.shareToFacebook(title, desc, imgUrl, targetUrl);
        } else if ("pyq".equals(channel)) {
            tool.shareToWechat2(title, desc, imgUrl, targetUrl);
        } else {
            tool.shareToWechat(title, desc, imgUrl, targetUrl);
        }
    }
}
