/*
 * Drives the web bridge's JSHandler with JSON command strings under Robolectric and checks what
 * the app shows or starts in reply: toasts when the network or the WeChat and Facebook apps are
 * absent, the share intent's text and target, replies to repeated video-ad taps, and the share
 * popup before and after its book info arrives. Each test opens a page at host, takes its handler
 * through the inherited helpers and issues commands in order. Replies can arrive after do_command
 * returns, so checks wait with TestSupport.waitUntil or idle before asserting. Toasts are read
 * through ShadowToast, and started activities through the application's shadow.
 */
package cn.fenlanix.hw05.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.browser.JSHandler;
import cn.fenlanix.hw05.dialog.ShareWindow;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the web bridge's jobs rest on: error toasts, argument order, repeated taps, share info. */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest extends WebBase {

    /** Runs the command and waits for one more toast, with this text. */
    private static void expectToast(JSHandler js, String command, String text) {
        // Counting first means the wait can only end on a toast shown after this command, so the
        // text check cannot pass on an older toast with the same text.
        int before = ShadowToast.shownToastCount();
        js.do_command(command);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > before);
        // The command is the assertion message, so a failure names the command that gave the wrong
        // toast.
        assertEquals(command, text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorToasts() {
        JSHandler js = js(open(host));
        // This test installs no app, so after the network prompts every WeChat and Facebook action
        // must answer that the app is not installed.
        String network = app.getString(R.string.reading_error_prompt_check_network);
        expectToast(js, "{\"Action\":\"onlineRead\",\"Chpid\":1}", network);
        expectToast(js, "{\"Action\":\"booksin\",\"Chpid\":1}", network);
        expectToast(js, "{\"Action\":\"inviteshare\"}", network);
        String share = "\"title\":\"t\",\"desc\":\"d\",\"img_url\":\"i\",\"target_url\":\"u\"";
        for (String action : new String[]{"shareToWxFriend", "shareToWxCircle", "wechatlogin"}) {
            expectToast(js, "{\"Action\":\"" + action + "\"," + share + "}", "您未安装微信!");
        }
        expectToast(js, "{\"Action\":\"accountbind\",\"type\":\"wechat\"}", "您未安装微信!");
        // With a Data object whose sharetype is wx, inviteshare reaches the WeChat check; without
        // Data, as above, it gave the network prompt.
        expectToast(js, "{\"Action\":\"inviteshare\",\"Data\":{\"sharetype\":\"wx\",\"shareUrl\":\"u\"}}", "您未安装微信!");
        for (String action : new String[]{"shareToFacebook", "facebooklogin"}) {
            expectToast(js, "{\"Action\":\"" + action + "\"," + share + "}", "您未安装FaceBook!");
        }
        expectToast(js, "{\"Action\":\"accountbind\",\"type\":\"facebook\"}", "您未安装FaceBook!");
        // None of the refused actions may start an activity.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void inviteshareSendsTargetUrlAsLink() {
        install("com.tencent.mm");
        install("com.facebook.katana");
        JSHandler js = js(open(host));
        // Page-style keys are used here; the shared text must join shareTitle, shareDes and
        // shareUrl with newlines.
        String page = "\"shareTitle\":\"邀请\",\"shareDes\":\"送书币\",\"shareUrl\":\"" + host + "invite.do\",\"shareImg\":\"" + host + "cover/101.png\"";
        // Each case pairs a sharetype with the expected WeChat activity class; null marks fb,
        // which is checked by package instead.
        String[][] cases = {{"wx", "com.tencent.mm.ui.tools.ShareImgUI"}, {"fb", null}, {"pyq", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}};
        for (String[] c : cases) {
            js.do_command("{\"Action\":\"inviteshare\",\"Data\":{" + page + ",\"sharetype\":\"" + c[0] + "\"}}");
            Intent sent = nextStarted();
            assertEquals("邀请\n送书币\n" + host + "invite.do", sent.getStringExtra(Intent.EXTRA_TEXT));
            // For example, wx must target ShareImgUI, pyq ShareToTimeLineUI, and fb must carry the
            // package com.facebook.katana.
            assertEquals(c[1] == null ? "com.facebook.katana" : c[1], c[1] == null ? sent.getPackage() : className(sent));
        }
    }

    @Test
    public void videoAdSecondTapWhileLoading() {
        // The preference is written with commit, synchronously, before the page opens, so it is in
        // place when the ad command runs.
        app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt("web_video_google", 100).commit();
        JSHandler js = js(open(host));
        js.do_command("{\"Action\":\"video_ad\",\"Data\":\"\"}");
        // The second tap comes while the first load is pending and must get the loading prompt.
        js.do_command("{\"Action\":\"video_ad\",\"Data\":\"\"}");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("视频广告加载失败,请稍后再试"));
        assertTrue(ShadowToast.showedToast("广告加载中，请稍后"));
        // After the failure, a new tap is not treated as still loading and fails again with a new
        // toast.
        expectToast(js, "{\"Action\":\"video_ad\",\"Data\":\"\"}", "视频广告加载失败,请稍后再试");
    }

    @Test
    public void shareWindowWithoutInfo() {
        install("com.tencent.mm");
        // The popup opens even though this book id yields the not-found toast.
        js(open(host)).do_command("{\"Action\":\"share\",\"Data\":{\"siteBookID\":\"999\"}}");
        waitToast("书籍不存在");
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Tapping WeChat before any info arrives must give the retry toast, keep the popup open
        // and start nothing.
        window.getContentView().findViewById(R.id.btn_wechat).performClick();
        TestSupport.waitUntil(() -> "请求失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(window.isShowing());
        assertFalse(shadowOf(app).peekNextStartedActivity() != null);
        // info without a link or cover url: the book page's link, with the logo as the thumbnail
        Object info = new Gson().fromJson("{\"stauts\":1,\"catename\":\"N\",\"desc\":\"D\"}",
                ReflectionHelpers.loadClass(app.getClassLoader(), ShareWindow.class.getName() + "$ShareInfo"));
        // Sends the info to the window's private mShareHandler as MSG_SHARE_INFO_SUCESS; idle lets
        // the main looper handle it before the next tap.
        ReflectionHelpers.<Handler>getField(window, "mShareHandler").obtainMessage(ShareWindow.MSG_SHARE_INFO_SUCESS, info).sendToTarget();
        idle();
        window.getContentView().findViewById(R.id.btn_wechat).performClick();
        // Example: catename N and desc D give 《N》超级好看!, then D, then the book page link for 999,
        // joined by newlines.
        assertEquals("《N》超级好看!\nD\nhttp://m.reader.example/books/999", nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }
}
