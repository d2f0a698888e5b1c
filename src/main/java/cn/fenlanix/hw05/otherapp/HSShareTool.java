/*
 * Hands shares to another app's own activity with an ACTION_SEND intent. The public methods build
 * the message with text(), then call share directly or, through shareWithImage, first load the
 * image url with Universal Image Loader and call share from its callback. share checks that the
 * target app is installed, picks the target activity, saves any bitmap to the media store to get a
 * content Uri and starts the intent; each failure ends in a toast or a text-only share.
 */
package cn.fenlanix.hw05.otherapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.utils.CheckApkExist;
import cn.fenlanix.hw05.utils.MyToast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shares through the other apps' own share screens: WeChat friend ("wx") or timeline ("pyq"), and
 * Facebook. A text share carries the title, the description and the link; a bitmap, or the picture
 * loaded from an image url, goes as a saved image beside it.
 */
public class HSShareTool {
    /**
     * Package of the target app; share compares against it to choose between the two targets.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String FACEBOOK = "com.facebook.katana";

    /**
     * Used for the install checks, the content resolver and starting the intent; any Context works
     * because share adds FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context mContext;

    public HSShareTool(Context context) {
        mContext = context;
    }

    /** To a WeChat friend. */
    public void shareToWechat(String title, String description, String imageUrl, String targetUrl) {
        shareWithImage(WECHAT, "wx", title, text(title, description, targetUrl), imageUrl);
    }

    /** To the WeChat timeline. */
    public void shareToWechat2(String title, String description, String imageUrl, String targetUrl) {
        shareWithImage(WECHAT, "pyq", title, text(title, description, targetUrl), imageUrl);
    }

    /**
     * The to argument is passed on as given: "pyq" picks the timeline, any other value a friend.
     */
    public void shareToWechatNoUrl(String title, String description, Bitmap thumb, String url, String to) {
        share(WECHAT, to, title, text(title, description, url), thumb);
    }

    public void shareToWechatImage(Bitmap bitmap, String to) {
        // Null title and text mean share adds no subject or text extras, only the image.
        share(WECHAT, to, null, null, bitmap);
    }

    public void shareToFacebook(String title, String description, String imageUrl, String targetUrl) {
        shareWithImage(FACEBOOK, null, title, text(title, description, targetUrl), imageUrl);
    }

    private static String text(String title, String description, String url) {
        StringBuilder sb = new StringBuilder();
        // Joins the non-empty parts with newlines in title, description, url order; title A, an
        // empty description and url u give A and u on two lines. All empty gives an empty string,
        // never null.
        for (String part : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        return sb.toString();
    }

    /** Shares with the picture at imageUrl once loaded; the text alone when there is none or it fails. */
    private void shareWithImage(String app, String to, String title, String text, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            share(app, to, title, text, null);
            return;
        }
        // share runs later from the loader's callback, so this method returns before the intent
        // starts.
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                share(app, to, title, text, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load still shares the text without a picture.
                share(app, to, title, text, null);
            }
        });
    }

    private void share(String app, String to, String title, String text, Bitmap image) {
        boolean wechat = WECHAT.equals(app);
        // Any package other than WECHAT is checked as the Facebook app.
        if (wechat ? !CheckApkExist.checkwxExist(mContext) : !CheckApkExist.checkFacebookExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(),
                    Tools.convertToCurrentLanguage(wechat ? "您未安装微信!" : "您未安装FaceBook!"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(app);
        if (wechat) {
            // "pyq" selects the timeline screen and every other value, including "wx" and null,
            // the friend screen; Facebook gets only a package, so the system picks among its
            // activities.
            intent.setClassName(WECHAT, "pyq".equals(to) ? WECHAT_TIMELINE : WECHAT_FRIEND);
        }
        // A bitmap that cannot be saved leaves imageUri null, and the share falls back to plain
        // text.
        Uri imageUri = image == null ? null : saveImage(image, title);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        } else {
            intent.setType("text/plain");
        }
        // text is null only from shareToWechatImage; every other caller passes the text() result,
        // which may be empty but is still put.
        if (text != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("分享失败,请重试"));
        }
    }

    /** The bitmap saved to the pictures, so the other app can read it; null when it can't be saved. */
    private Uri saveImage(Bitmap image, String title) {
        try {
            // insertImage writes the bitmap to the shared image collection and returns its content
            // uri as a string, or null on failure; an empty title becomes "share".
            String uri = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), image,
                    TextUtils.isEmpty(title) ? "share" : title, null);
            return uri == null ? null : Uri.parse(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
