/*
 * Drives each web bridge command a page can send: a test opens a BrowserActivity, takes its
 * JSHandler and calls do_command with the JSON the page would pass. It then checks the results
 * through started intents, broadcasts, toasts, dialogs, popup windows, preferences, database rows
 * and RxBus events. Started activities form one queue for the whole test, so each nextStarted call
 * must line up with the command that started that activity, and commands that start nothing are
 * checked by what comes next in the queue.
 */
package cn.fenlanix.hw05.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.browser.BrowserActivity;
import cn.fenlanix.hw05.browser.JSHandler;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.dialog.AppraiseDialog;
import cn.fenlanix.hw05.dialog.InputInviteCodeDialog;
import cn.fenlanix.hw05.dialog.InvitedSuccessDialog;
import cn.fenlanix.hw05.dialog.VideoEgoldDialog;
import cn.fenlanix.hw05.entity.RefreshUserInfoMessage;
import cn.fenlanix.hw05.entity.db.GoogleOrderEntity;
import cn.fenlanix.hw05.event.Event;
import cn.fenlanix.hw05.pay.googlepay.GooglePayActivity;
import cn.fenlanix.hw05.service.RequestVipService;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.adapter.RewardShareDialog;
import cn.fenlanix.hw05.utils.RxBus;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.AccessToken;
import com.just.agentweb.AgentWeb;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** One test per job of the web bridge: the page's do_command JSON, as the page sends it. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends WebBase {
    /**
     * A book as the page sends it; its siteBookID 101 is the id the shelf is queried with later,
     * and N is the name expected back.
     */
    private static final String BOOK = "{\"siteBookID\":\"101\",\"name\":\"N\",\"author\":\"A\",\"dftCover\":\"c\",\"source\":\"s\"}";

    private SharedPreferences adInfo() {
        // Preferences file that holds the ad-free flag isAdVip and the video ad settings.
        return app.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
    }

    private <T> List<T> listen(Class<T> event) {
        // A copy-on-write list, so events delivered on another thread can be added while the test
        // reads it; each test subscribes before it sends the command that posts the event.
        List<T> got = new CopyOnWriteArrayList<>();
        RxBus.getInstance().toObservable(event).subscribe(got::add);
        return got;
    }

    /**
     * Reading before the book is shelved marks it as not a favourite, shelving it twice answers 1
     * and then 0, and reading after it is shelved marks it as a favourite.
     */
    @Test
    public void onlineReadAndBooksIn() {
        JSHandler js = js(open(host + "books/101"));
        js.do_command("{\"Action\":\"onlineRead\",\"Chpid\":101003,\"Data\":" + BOOK + "}");
        Intent read = nextStarted();
        assertEquals("101003", read.getStringExtra("chapterid"));
        // The default here is true, so the assertion passes only if the extra was explicitly set
        // to false.
        assertFalse(read.getBooleanExtra("isFav", true));
        assertEquals("1", js.do_command("{\"Action\":\"booksin\",\"Chpid\":0,\"Data\":" + BOOK + "}"));
        // Shelving the same book a second time answers 0.
        assertEquals("0", js.do_command("{\"Action\":\"booksin\",\"Chpid\":0,\"Data\":" + BOOK + "}"));
        assertEquals("N", DbSeeionHelper.getInstance().getBookShelf(101).get(0).getBookname());
        js.do_command("{\"Action\":\"onlineRead\",\"Chpid\":101001,\"Data\":" + BOOK + "}");
        // The default here is false, so only an explicit true passes.
        assertTrue(nextStarted().getBooleanExtra("isFav", false));
    }

    /**
     * Each open// action is resolved against host: the text after open// is mapped to a native
     * screen or a fixed page path, and any text left unmapped opens a new BrowserActivity at host
     * plus that text.
     */
    @Test
    public void routes() {
        // Written before the screen opens, so the rank route below can pass the value on as its
        // sex extra.
        app.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).edit().putString("sex_flag_key", "nan").commit();
        JSHandler js = js(open(host));
        js.do_command("{\"Action\":\"open//userlogin.do?\"}");
        // open//userlogin.do? becomes host + userlogin.do?, opened in a new browser screen.
        assertEquals(host + "userlogin.do?", nextStarted().getStringExtra("go_url"));
        js.do_command("{\"Action\":\"open//Choujiang/Person.do?\"}");
        assertTrue(className(nextStarted()).endsWith("HomeActivity"));
        js.do_command("{\"Action\":\"open//signin.do?\"}");
        // signin.do? is rewritten to the form page path instead of being appended as it is.
        assertEquals(host + "qiandaosy/action/form.do?", nextStarted().getStringExtra("go_url"));
        js.do_command("{\"Action\":\"open//changeaccount.do?\"}");
        // changeaccount leads to the same login page as userlogin.
        assertEquals(host + "userlogin.do?", nextStarted().getStringExtra("go_url"));
        js.do_command("{\"Action\":\"open//usercenter.do\"}");
        assertEquals("openPhoto", nextStarted().getStringExtra("name"));
        js.do_command("{\"Action\":\"open//myshelf.do?\"}");
        assertTrue(className(nextStarted()).endsWith("HomeActivity"));
        // The most recent broadcast is the one myshelf sent: action home_select_index with index
        // 1.
        Intent index = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("home_select_index", index.getAction());
        assertEquals(1, index.getIntExtra("index", 0));
        js.do_command("{\"Action\":\"open//like.do\"}");
        assertTrue(className(nextStarted()).endsWith("LikeActivity"));
        js.do_command("{\"Action\":\"open//setting.do\"}");
        assertTrue(className(nextStarted()).endsWith("SettingActivity"));
        js.do_command("{\"Action\":\"open//ranklists.do?p=1\"}");
        Intent rank = nextStarted();
        assertTrue(className(rank).endsWith("RankActivity"));
        assertEquals("nan", rank.getStringExtra("sex"));
        // Neither typed book link may start an activity ahead of the plain one, because the next
        // intent taken must be the detail screen with the unchanged url host + books/101.
        js.do_command("{\"Action\":\"open//books/101?type=dashang\"}");
        js.do_command("{\"Action\":\"open//books/101?type=redticket\"}");
        js.do_command("{\"Action\":\"open//books/101\"}");
        Intent detail = nextStarted();
        assertTrue(className(detail).endsWith("BookDeatailActivity"));
        assertEquals(host + "books/101", detail.getStringExtra("book_detail_url"));
        // An unmapped path falls back to a new BrowserActivity at host plus the path, with its
        // trailing question mark kept.
        js.do_command("{\"Action\":\"open//ranking/week.do?\"}");
        Intent page = nextStarted();
        assertTrue(className(page).endsWith("BrowserActivity"));
        assertEquals(host + "ranking/week.do?", page.getStringExtra("go_url"));
    }

    /**
     * Covers commands that act on screens: a toast, opening and closing a child page, reloads, the
     * like and store screens, the icon event, and going back.
     */
    @Test
    public void screenCommands() {
        // Subscribed first, so the single upload_icon command later counts as exactly one event.
        List<Event.uploadIcon> icons = listen(Event.uploadIcon.class);
        BrowserActivity parent = open(host);
        JSHandler js = js(parent);
        js.do_command("{\"Action\":\"Toast\",\"Message\":\"已签到\"}");
        waitToast("已签到");
        signIn("tok42");
        js.do_command("{\"Action\":\"open_child_webview\",\"Url\":\"" + host + "child.do\"}");
        Intent childIntent = nextStarted();
        // With a user signed in, the child url gets ?P30= plus the usercode appended, so host +
        // child.do becomes child.do?P30=tok42.
        assertEquals(host + "child.do?P30=tok42", childIntent.getStringExtra("go_url"));
        // The intent is opened as a real screen, so the child has its own bridge and can close
        // itself.
        BrowserActivity child = open(childIntent);
        js(child).do_command("{\"Action\":\"close_child_webview\"}");
        // Runs the child's finish and the parent's reload; closing a child reloads the parent
        // exactly once.
        idle();
        assertTrue(child.isFinishing());
        assertEquals(1, shadowOf(web(parent)).getReloadInvocations());
        js.do_command("{\"Action\":\"refresh_current_web\"}");
        idle();
        // refresh_current_web adds a second reload on the same WebView.
        assertEquals(2, shadowOf(web(parent)).getReloadInvocations());
        js.do_command("{\"Action\":\"showLike\"}");
        assertTrue(className(nextStarted()).endsWith("LikeActivity"));
        js.do_command("{\"Action\":\"bookstore\"}");
        // bookstore asks for tab 0; the default of -1 shows that the extra is actually present.
        assertEquals(0, nextStarted().getIntExtra("tab", -1));
        js.do_command("{\"Action\":\"upload_icon\"}");
        assertEquals(1, icons.size());
        js.do_command("{\"Action\":\"clientBack\",\"Message\":\"返回书城\"}");
        waitToast("返回书城");
        // clientBack shows its Message as a toast and finishes the screen that sent the command.
        assertTrue(parent.isFinishing());
    }

    @Test
    public void paramsUserAndPreferences() throws Exception {
        // Parameters after the path are separated by @; the browser screen this starts exposes
        // each of them by name through getParams.
        Tools.openBroActivity(app, "bookshelf.do?@bid=101@from=home");
        JSHandler js = js(open(nextStarted()));
        JSONObject params = new JSONObject(js.do_command("{\"Action\":\"getParams\"}"));
        assertEquals("101", params.getString("bid"));
        assertEquals("home", params.getString("from"));
        // Besides the page's own parameters, getParams reports the language P34, the user token
        // P30 (empty while nobody is signed in), the device uuid, time and the status bar height,
        // all as strings.
        assertEquals("zh-cn", params.getString("P34"));
        assertEquals("", params.getString("P30"));
        assertEquals(MyApplication.mDeviceId, params.getString("uuid"));
        assertEquals("0", params.getString("time"));
        assertEquals(MyApplication.statusBarHeight + "", params.getString("statusBarHeight"));
        BrowserActivity page = open(host);
        AgentWeb web = AgentWeb.with(page).setAgentWebParent(new FrameLayout(page), new ViewGroup.LayoutParams(-1, -1)).createAgentWeb();
        // A handler built directly with several null arguments still reports P34 as zh-cn.
        JSHandler noKeys = new JSHandler(page, web, null, "nv", host, null);
        assertEquals("zh-cn", new JSONObject(noKeys.do_command("{\"Action\":\"getParams\"}")).getString("P34"));

        List<RefreshUserInfoMessage> refreshed = listen(RefreshUserInfoMessage.class);
        js.do_command("{\"Action\":\"saveP30\",\"P30\":\"tok7\",\"username\":\"u7\",\"avatar\":\"a\",\"uid\":7,"
                + "\"nickname\":\"n7\",\"viplevel\":1,\"groupid\":2,\"groupname\":\"g\",\"isauthor\":0,\"money\":5}");
        // saveP30 stores the user taken from the JSON and posts one refresh message; waiting for
        // that message keeps the reads below from racing the save.
        TestSupport.waitUntil(() -> refreshed.size() == 1);
        assertEquals("tok7", MyApplication.getMyApplication().getUserEntity(app).usercode);
        assertEquals("n7", MyApplication.getMyApplication().getUserEntity(app).nickname);
        // The stored usercode is what getParams now reports as P30.
        assertEquals("tok7", new JSONObject(js.do_command("{\"Action\":\"getParams\"}")).getString("P30"));

        // put answers with the JSON text of an empty string, which is two quote marks.
        assertEquals("\"\"", js.do_command("{\"Action\":\"putSharedPreferences\",\"Data\":{\"name\":\"k\",\"value\":\"v1\"}}"));
        // A stored value comes back as its raw text, without quotes.
        assertEquals("v1", js.do_command("{\"Action\":\"getSharedPreferences\",\"Data\":\"k\"}"));
        js.do_command("{\"Action\":\"removeSharedPreferences\",\"Data\":\"k\"}");
        // After removal the answer is 0 wrapped in quotes.
        assertEquals("\"0\"", js.do_command("{\"Action\":\"getSharedPreferences\",\"Data\":\"k\"}"));
    }

    /**
     * adsalesOk sets isAdVip to 1, posts one closeAdView and starts RequestVipService; running
     * that service lets the server's reply set the flag again, to 0 here.
     */
    @Test
    public void adsalesOkMarksVipAndAsksServer() {
        List<Event.closeAdView> closed = listen(Event.closeAdView.class);
        js(open(host)).do_command("{\"Action\":\"adsalesOk\"}");
        assertEquals(1, adInfo().getInt("isAdVip", 0));
        assertEquals(1, closed.size());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RequestVipService.class.getName(), className(service));
        // Robolectric only records started services, so the test creates the service itself and
        // delivers the start command with start id 1.
        Robolectric.buildService(RequestVipService.class, service).create().startCommand(0, 1);
        // The default of -1 keeps an absent key from passing the wait.
        TestSupport.waitUntil(() -> adInfo().getInt("isAdVip", -1) == 0);
    }

    /**
     * A home screen that was opened before the command must hide both of its ad views once
     * adsalesOk arrives.
     */
    @Test
    public void adsalesOkHidesTheOpenShelfsBanner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.ad_view_group_line);
        // Visible at first, so the later GONE can only come from the command.
        assertEquals(View.VISIBLE, banner.getVisibility());
        js(open(host)).do_command("{\"Action\":\"adsalesOk\"}");
        TestSupport.waitUntil(() -> banner.getVisibility() == View.GONE
                && home.findViewById(R.id.ad_view_group).getVisibility() == View.GONE);
    }

    @Test
    public void inviteCodeDialog() {
        // A new random usercode on each run keeps this user apart from the users of other runs.
        signIn(UUID.randomUUID().toString());
        JSHandler js = js(open(host));
        // The message keys set the dialog's texts; the middle message and the button text are
        // checked below.
        js.do_command("{\"Action\":\"showinviteCodeDialog\",\"top_message\":\"输入邀请码\",\"mid_message\":\"领奖励\",\"btn_message\":\"兑换\"}");
        InputInviteCodeDialog dialog = (InputInviteCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals("领奖励", ((TextView) dialog.findViewById(R.id.invite_mid_message)).getText().toString());
        Button confirm = dialog.findViewById(R.id.invite_confirm);
        assertEquals("兑换", confirm.getText().toString());
        // Confirming with an empty field shows a toast and leaves the dialog open.
        confirm.performClick();
        waitToast("邀请码不能为空");
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.invite_code)).setText(" HW2024 ");
        // The padded code is accepted: the input dialog closes and a success dialog shows the
        // reward text.
        confirm.performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog);
        assertFalse(dialog.isShowing());
        String reward = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.invited_reward)).getText().toString();
        assertTrue(reward, reward.startsWith("获得奖励："));
        // Without any message keys the dialog still opens; entering the same code without spaces
        // is then refused as already used, so the padded and plain forms count as one code.
        js.do_command("{\"Action\":\"showinviteCodeDialog\"}");
        InputInviteCodeDialog again = (InputInviteCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.invite_code)).setText("HW2024");
        again.findViewById(R.id.invite_confirm).performClick();
        waitToast("该邀请码已使用过");
    }

    @Test
    public void appraiseAndGooglePlay() {
        JSHandler js = js(open(host));
        // Rating while nothing can handle the store links closes the dialog and shows a toast
        // saying the store app is missing.
        js.do_command("{\"Action\":\"ShowAppraiseDialog\"}");
        AppraiseDialog dialog = (AppraiseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.appraise_rate).performClick();
        assertFalse(dialog.isShowing());
        waitToast("您未安装google应用市场");
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=cn.fenlanix.hw05");
        // Once something resolves the web store url, openGooglePlay starts that url.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), handler("browser"));
        js.do_command("{\"Action\":\"openGooglePlay\"}");
        assertEquals(web, nextStarted().getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cn.fenlanix.hw05")).setPackage("com.android.vending");
        // Once the store package resolves the market url, the rate button uses it, and the url
        // carries the app's own package name.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, handler("com.android.vending"));
        js.do_command("{\"Action\":\"ShowAppraiseDialog\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.appraise_rate).performClick();
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /**
     * Just enough of a resolve result for the package manager to match: a package name plus an
     * activity named pkg.Main.
     */
    private static ResolveInfo handler(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void shareWindow() {
        // Installing the package lets the share window's buttons target it.
        install("com.tencent.mm");
        BrowserActivity a = open(host + "books/101");
        js(a).do_command("{\"Action\":\"share\",\"Data\":" + BOOK + "}");
        // Waits for a new window whose info and cover have loaded before any button is pressed.
        PopupWindow window = shareWindowReady();
        window.getContentView().findViewById(R.id.btn_wechat).performClick();
        // Pressing a share target dismisses the window.
        assertFalse(window.isShowing());
        Intent friend = nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", className(friend));
        // The shared text ends with the url of the book page the screen was opened on.
        assertTrue(friend.getStringExtra(Intent.EXTRA_TEXT).endsWith(host + "books/101"));
        // doclientshare opens the same window as share does.
        js(a).do_command("{\"Action\":\"doclientshare\",\"Data\":" + BOOK + "}");
        shareWindowReady().getContentView().findViewById(R.id.btn_wxcircle).performClick();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", className(nextStarted()));
        js(a).do_command("{\"Action\":\"share\",\"Data\":" + BOOK + "}");
        shareWindowReady().getContentView().findViewById(R.id.btn_facebook).performClick();
        // No package was installed for the facebook button in this test, so pressing it only shows
        // a toast.
        waitToast("您未安装FaceBook!");
        js(a).do_command("{\"Action\":\"share\",\"Data\":" + BOOK + "}");
        PopupWindow last = shareWindowReady();
        // The close view dismisses the window.
        last.getContentView().findViewById(R.id.lt_close).performClick();
        assertFalse(last.isShowing());
    }

    /** The next share window, once its info and cover have arrived (the progress bar hides). */
    private PopupWindow shareWindowReady() {
        // Remembered so that the wait needs a different window object, not the one a previous
        // share left showing.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // The progress bar turning GONE marks that the share info and cover have loaded.
        TestSupport.waitUntil(() -> {
            PopupWindow w = shadowOf(app).getLatestPopupWindow();
            return w != null && w != before && w.isShowing()
                    && w.getContentView().findViewById(R.id.share_progressbar).getVisibility() == View.GONE;
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void shareCommandsThroughInstalledApps() throws Exception {
        install("com.tencent.mm");
        install("com.facebook.katana");
        // Registers the provider under the media authority, so the app's image insert and its
        // write go to it and can be read back.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        JSHandler js = js(open(host));
        String content = "\"title\":\"好书\",\"desc\":\"快来看\",\"img_url\":\"" + host + "cover/101.png\",\"target_url\":\"" + host + "books/101\"";
        // Direct share commands take title, desc, img_url and target_url from the top level of the
        // JSON.
        js.do_command("{\"Action\":\"shareToWxFriend\"," + content + "}");
        Intent friend = nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", className(friend));
        assertEquals("image/*", friend.getType());
        // The stream extra is the uri the provider handed out, and its bytes decode as an image.
        byte[] jpeg = media.written(friend.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(60, ImageIO.read(new ByteArrayInputStream(jpeg)).getWidth()); // the server's 60x80 cover
        // The text is the title, desc and target url joined by newlines.
        assertEquals("好书\n快来看\n" + host + "books/101", friend.getStringExtra(Intent.EXTRA_TEXT));
        // a picture the server doesn't have: the text alone
        js.do_command("{\"Action\":\"shareToWxFriend\"," + content.replace("cover/101", "cover/999") + "}");
        Intent textOnly = nextStarted();
        assertEquals("text/plain", textOnly.getType());
        assertNull(textOnly.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("好书\n快来看\n" + host + "books/101", textOnly.getStringExtra(Intent.EXTRA_TEXT));
        js.do_command("{\"Action\":\"shareToWxCircle\"," + content + "}");
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", className(nextStarted()));
        js.do_command("{\"Action\":\"shareToFacebook\"," + content + "}");
        // The facebook share is addressed by package, not by component.
        assertEquals("com.facebook.katana", nextStarted().getPackage());

        // Invite share data, where the type picks the target: wechat_invite goes to the friend
        // screen, circle to the timeline.
        String invite = "{\"money\":\"10\",\"qrcontenturl\":\"" + host + "invite?u=42\",\"type\":\"wechat_invite\",\"reward_type\":\"1\"}";
        js.do_command("{\"Action\":\"jifenbao\",\"Data\":" + invite + "}");
        Intent image = nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", className(image));
        // Runs the dismissal that was posted for the loading dialog before the dialog is checked.
        idle();
        // the plain loading dialog showed while the image was fetched, and the share closed it
        Dialog loading = ShadowDialog.getLatestDialog();
        // Compared by exact class, so no dialog subclass can match.
        assertEquals(Dialog.class, loading.getClass());
        assertFalse(loading.isShowing());
        js.do_command("{\"Action\":\"jifenbao_yinbi\",\"Data\":" + invite.replace("wechat_invite", "circle") + "}");
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", className(nextStarted()));
    }

    @Test
    public void wechatLoginAndBind() {
        install("com.tencent.mm");
        JSHandler js = js(open(host));
        js.do_command("{\"Action\":\"wechatlogin\"}");
        // wechatlogin records the mode login in login_wx, so the code broadcast below is handled
        // as a login.
        TestSupport.waitUntil(() -> "login".equals(cn.fenlanix.hw05.utils.SharedPreferencesUtil.getInstance().getString("login_wx", "")));
        // Sends the code broadcast that the login flow listens for; the code is random so it
        // differs on every run.
        app.sendBroadcast(new Intent("cn.fenlanix.hw05.android.intent.action.WX_CODE").putExtra("code", "wx-" + UUID.randomUUID()));
        TestSupport.waitUntil(() -> !MyApplication.getMyApplication().getUserEntity(app).usercode.isEmpty());
        assertTrue(MyApplication.getMyApplication().getUserEntity(app).username.startsWith("wx"));
        js.do_command("{\"Action\":\"accountbind\",\"type\":\"wechat\"}");
        // accountbind switches the mode at once, with no wait needed, so the next code is handled
        // as a bind.
        assertEquals("bind", cn.fenlanix.hw05.utils.SharedPreferencesUtil.getInstance().getString("login_wx", ""));
        app.sendBroadcast(new Intent("cn.fenlanix.hw05.android.intent.action.WX_CODE").putExtra("code", "wx-" + UUID.randomUUID()));
        waitToast("绑定成功");
    }

    @Test
    public void facebookLoginAndBind() {
        install("com.facebook.katana");
        JSHandler js = js(open(host));
        try {
            js.do_command("{\"Action\":\"facebooklogin\"}");
            // With no current access token, login reports that the authorization was cancelled.
            waitToast("授权已取消");
            AccessToken.setCurrentAccessToken(new AccessToken("fb-" + UUID.randomUUID()));
            js.do_command("{\"Action\":\"facebooklogin\"}");
            TestSupport.waitUntil(() -> !MyApplication.getMyApplication().getUserEntity(app).usercode.isEmpty());
            assertTrue(MyApplication.getMyApplication().getUserEntity(app).username.startsWith("fb"));
            // A new token for the bind, different from the one used to log in.
            AccessToken.setCurrentAccessToken(new AccessToken("fb-" + UUID.randomUUID()));
            js.do_command("{\"Action\":\"accountbind\",\"type\":\"facebook\"}");
            waitToast("绑定成功");
        } finally {
            // The current token is static, so it is cleared even when an assertion fails, keeping
            // it out of later tests.
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void videoAdOrderFailureAndReward() {
        // The settings that video_ad reads: weights for the two ad sources, the unit id, and
        // reward type 1, which leads to a reward dialog.
        adInfo().edit().putInt("web_video_google", 20).putInt("web_video_mopub", 80)
                .putString("web_video_mopubid", "unit-1").putInt("web_video_reward_type", 1).commit();
        JSHandler js = js(open(host));
        js.do_command("{\"Action\":\"video_ad\",\"Data\":\"50灵石\"}");
        // The handler's source list after the command, read by reflection: it holds only google
        // here.
        assertEquals(Collections.singletonList("google"), ReflectionHelpers.getField(js, "videoQudao"));
        // The load fails in this test and shows the failure toast.
        waitToast("视频广告加载失败,请稍后再试");
        MoPubRewardedVideoListener listener = ReflectionHelpers.getField(js, "rewardedVideoListener");
        // Calling the listener directly plays out a completed and then closed rewarded video for
        // unit-1.
        listener.onRewardedVideoCompleted(Collections.singleton("unit-1"), new MoPubReward());
        listener.onRewardedVideoClosed("unit-1");
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoEgoldDialog);
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.video_egold_text)).getText().toString();
        // With reward type 1, the dialog text ends with the command's Data.
        assertTrue(text, text.endsWith("50灵石"));

        // Reward type 0 grants the ad-free membership instead: a toast, and isAdVip set to 1.
        adInfo().edit().putInt("web_video_reward_type", 0).commit();
        js.do_command("{\"Action\":\"video_ad\",\"Data\":\"\"}");
        waitToast("视频广告加载失败,请稍后再试");
        // Read again so the test drives whichever listener the second command left in the field.
        listener = ReflectionHelpers.getField(js, "rewardedVideoListener");
        listener.onRewardedVideoCompleted(Collections.singleton("unit-1"), new MoPubReward());
        listener.onRewardedVideoClosed("unit-1");
        waitToast("您的免广告会员已生效");
        assertEquals(1, adInfo().getInt("isAdVip", 0));
    }

    @Test
    public void googlePay() {
        js(open(host)).do_command("{\"Action\":\"googlepay\",\"payid\":\"p-1\",\"productid\":\"vip_month\",\"autosubscription\":\"1\"}");
        Intent pay = nextStarted();
        assertEquals(GooglePayActivity.class.getName(), className(pay));
        assertEquals("p-1", pay.getStringExtra("payid"));
        // autosubscription "1" becomes the boolean extra dingyue set to true.
        assertTrue(pay.getBooleanExtra("dingyue", false));
        GooglePayActivity unpaid = Robolectric.buildActivity(GooglePayActivity.class, pay).setup().get();
        // Without a queued purchase the pay screen shows a toast and finishes.
        waitToast("支付未完成");
        assertTrue(unpaid.isFinishing());
        // Queues the purchase the next billing flow returns; its order id and receipt JSON end up
        // in the saved order.
        BillingClient.setNextPurchase(new Purchase("GPA.0001", "{\"orderId\":\"GPA.0001\"}"));
        GooglePayActivity paid = Robolectric.buildActivity(GooglePayActivity.class, pay).setup().get();
        waitToast("支付成功");
        assertTrue(paid.isFinishing());
        // get(0) relies on this purchase being the only row in the table.
        GoogleOrderEntity order = DbSeeionHelper.getInstance().getDaoSession().getGoogleOrderEntityDao().loadAll().get(0);
        assertEquals("p-1", order.getPayid());
        assertEquals("vip_month", order.getProductid());
        assertEquals("GPA.0001", order.getOrderid());
        assertEquals("{\"orderId\":\"GPA.0001\"}", order.getRecp());
        assertEquals(app.getPackageName(), order.getPackageName());
    }

    @Test
    public void switchLanguageDrawShareAndDescription() {
        install("com.tencent.mm");
        List<Event.OrderTitle> titles = listen(Event.OrderTitle.class);
        BrowserActivity a = open(host);
        JSHandler js = js(a);
        // Called directly rather than through do_command; the text arrives as the str of an
        // OrderTitle event.
        js.showDescription("本书简介");
        assertEquals("本书简介", titles.get(0).str);

        // An empty img_url still shares, and the channels list decides the choices in the dialog,
        // two here.
        js.do_command("{\"Action\":\"dodrawshare\",\"Data\":{\"title\":\"抽奖\",\"desc\":\"d\",\"img_url\":\"\",\"target_url\":\""
                + host + "draw.do\",\"channels\":[\"wx\",\"fb\"]}}");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof RewardShareDialog);
        ViewGroup choices = share.findViewById(R.id.reward_share_choices);
        assertEquals(2, choices.getChildCount());
        choices.getChildAt(0).performClick();
        // The first choice starts a share whose text joins the title, desc and target url.
        assertEquals("抽奖\nd\n" + host + "draw.do", nextStarted().getStringExtra(Intent.EXTRA_TEXT));

        js.do_command("{\"Action\":\"switch_language\"}");
        // Lets the language dialog show before its list is searched.
        idle();
        // Position 0 sets zh and shows a toast about the change.
        clickLanguage(0);
        waitToast(app.getString(R.string.change_language_toast));
        assertEquals("zh", Tools.getLanage());
        js.do_command("{\"Action\":\"switch_language\"}");
        idle();
        try {
            // Position 1 sets zh-hant, finishes this screen and starts the home screen.
            clickLanguage(1);
            assertEquals("zh-hant", Tools.getLanage());
            TestSupport.waitUntil(a::isFinishing);
            assertTrue(className(nextStarted()).endsWith("HomeActivity"));
        } finally {
            // Restores zh even when an assertion fails, so later tests start in zh.
            Tools.changeLanage("zh");
        }
    }

    /**
     * Clicks an item in the first ListView found in the latest dialog, passing no view and using
     * the position as the item id; a dialog with no list fails here.
     */
    static void clickLanguage(int position) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(null, position, position);
    }

    /**
     * Searches depth-first in child order and returns the first ListView it meets, or null when
     * the tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
