/*
 * Sets its text once in the constructor from data and type; setData can replace it later with the
 * same type.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.tools.Tools;

/**
 * After a reward video: type 0 tells the reward (the page's data), type 1 that none was earned.
 */
public class VideoEgoldDialog extends Dialog {
    private static final int TYPE_REWARD = 0;
    private final TextView mText;
    private final int mType;

    public VideoEgoldDialog(Context context, String data, int theme, int type) {
        super(context, theme);
        mType = type;
        setContentView(R.layout.dialog_video_egold);
        mText = findViewById(R.id.video_egold_text);
        setData(data);
    }

    public void setData(String data) {
        // Any type other than 0 shows the no-reward text, and data is then ignored.
        mText.setText(Tools.convertToCurrentLanguage(mType == TYPE_REWARD
                ? "恭喜获得奖励：" + data : "视频未看完，未获得奖励"));
    }
}
