/*
 * Receives JSON commands from a web page through a JavaScript bridge and turns each one into
 * native work: opening screens, saving login data, sharing, payments, rewarded video ads and
 * WeChat or Facebook sign-in. do_command parses each command into the shared fields mJsonObj and
 * mAction, then either answers the page at once with a string or hands the work to MyHandler,
 * which runs on a private HandlerThread started in the constructor. Network replies, ad callbacks
 * and the WeChat broadcast receiver feed results back into that handler or post RxBus events such
 * as WebRefesh so pages reload. destroy must be called when the page goes away, to stop the thread
 * and release the receiver.
 */
package cn.fenlanix.hw05.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.BuildConfig;
import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.adview.AdUtils;
import cn.fenlanix.hw05.api.RetrofitWithGsonHelper;
import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.dialog.AppraiseDialog;
import cn.fenlanix.hw05.dialog.CommonActionSheetDialog;
import cn.fenlanix.hw05.dialog.InputInviteCodeDialog;
import cn.fenlanix.hw05.dialog.InvitedSuccessDialog;
import cn.fenlanix.hw05.dialog.ShareWindow;
import cn.fenlanix.hw05.dialog.VideoEgoldDialog;
import cn.fenlanix.hw05.entity.BookEntity;
import cn.fenlanix.hw05.entity.ChapterEntity;
import cn.fenlanix.hw05.entity.InviteResult;
import cn.fenlanix.hw05.entity.InvitedStatusBean;
import cn.fenlanix.hw05.entity.LocalBookEntityJson;
import cn.fenlanix.hw05.entity.OnLineReadBean;
import cn.fenlanix.hw05.entity.OtherLoginResponse;
import cn.fenlanix.hw05.entity.RefreshUserInfoMessage;
import cn.fenlanix.hw05.entity.UserEntity;
import cn.fenlanix.hw05.entity.WebShareEntity;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.event.Event;
import cn.fenlanix.hw05.otherapp.HSShareTool;
import cn.fenlanix.hw05.pay.googlepay.GooglePayActivity;
import cn.fenlanix.hw05.service.RequestVipService;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.activity.BookDeatailActivity;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.activity.LikeActivity;
import cn.fenlanix.hw05.ui.activity.RankActivity;
import cn.fenlanix.hw05.ui.activity.ReadActivity;
import cn.fenlanix.hw05.ui.activity.SettingActivity;
import cn.fenlanix.hw05.ui.adapter.RewardShareDialog;
import cn.fenlanix.hw05.utils.AppUtils;
import cn.fenlanix.hw05.utils.Base64;
import cn.fenlanix.hw05.utils.CheckApkExist;
import cn.fenlanix.hw05.utils.EventTool;
import cn.fenlanix.hw05.utils.HttpUtils;
import cn.fenlanix.hw05.utils.MyToast;
import cn.fenlanix.hw05.utils.RxBus;
import cn.fenlanix.hw05.utils.RxUtil;
import cn.fenlanix.hw05.utils.SharedPreferencesUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.LogUtils;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js对象类。主要负责处理来自网页的js命令。
 */
public class JSHandler {

    /**
     * Context every command acts on. Several branches cast it to Activity or BrowserActivity, so
     * those branches expect the page's activity rather than the application context.
     */
    private Context mContext;
    private AgentWeb mAgentWeb;
    /**
     * Names under which getParams copies the per-page values stored in MyApplication.params; they
     * are paired by position with that value list and used only when both lists have the same
     * size.
     */
    private List<String> paramKey;
    private String sex;

    /**
     * Created lazily by showLoadingDialog and set back to null on every dismiss, so the next show
     * builds a new dialog instead of reusing the old one.
     */
    private Dialog mLoadingDialog;

    /**
     * Shared by every instance. Only an instance created while no receiver is registered registers
     * wxCodeReceiver, so at most one handler receives WeChat codes at a time.
     */
    private static boolean mwxCodeReceiverRegistered = false;
    /**
     * destroy reads this so that only the registering instance unregisters the receiver and clears
     * the shared flag.
     */
    private boolean mwxCodeReceiverOwner = false;//本对象注册了微信登录广播
    /**
     * Supplied by the caller and registered with LoginManager in both the Facebook login and the
     * Facebook bind flows, so the login callbacks can be delivered through it.
     */
    private CallbackManager mCallBackManager;

    //微信登录
    private String WX_CODE_ACTION = BuildConfig.APPLICATION_ID + ".android.intent.action.WX_CODE";
    /**
     * Receives the authorization code broadcast under WX_CODE_ACTION. The "login_wx" preference
     * picks the route: the MSG_WECHATLOGIN path writes "login" and accountbind writes "bind".
     * Login codes go to the background handler as MSG_WECHATLOGIN_SEC. Any other value, including
     * a missing preference, which defaults to "bind", sends the code to bindWxCode.
     */
    private BroadcastReceiver wxCodeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            Message message = mHandler.obtainMessage();
            message.what = MSG_WECHATLOGIN_SEC;
            message.obj = code;
            if (SharedPreferencesUtil.getInstance().getString("login_wx", "bind").equalsIgnoreCase("login")) {//登录
                mHandler.sendMessage(message);
            } else {//绑定
                bindWxCode(code);
            }
        }
    };

    /**
     * 绑定微信
     *
     * @param code
     */
    private void bindWxCode(String code) {
        // Sends the code to the bind endpoint and parses the raw reply as JSON. A status of 0 with
        // message "1" counts as success: it toasts and refreshes the page. Any other status-0
        // reply, or any other status, toasts the server message. Parse and network errors only
        // print a stack trace.
        RetrofitWithStringHelper.getService().wechatbind(code)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(result -> {
                    System.out.println("codde--1>" + code);
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // The reply may be handled off the main thread, so the toasts are posted
                    // through runOnUI. The JSON object and status are captured for that later run.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (status == 0) {
                                if ("1".equals(jsonObject.optString("message"))) {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("绑定成功"));
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                } else {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(jsonObject.optString("message")));
                                }
                            } else {
                                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(jsonObject.optString("message")));
                            }
                        }
                    });
                    // Checked after the UI runnable is only queued, so for status 1 the refresh
                    // event can be posted before the toast appears.
                    if (status == 1) {
                        RxBus.getInstance().post(new Event.WebRefesh());
                    }

                }, Throwable::printStackTrace);
    }

    /**
     * 微信登陆接口
     *
     * @param context
     */
    public static void weChatLoginNative(Context context) {
        // Builds a SendAuth request for the user-info scope and sends it through the WeChat API.
        // wxCodeReceiver listens for the resulting code under WX_CODE_ACTION; the login_wx
        // preference set before this call decides whether that code logs in or binds.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * Starts a dedicated HandlerThread so that MyHandler's work runs off the main thread. Then it
     * registers wxCodeReceiver with the application context unless another instance already holds
     * it. The thread stays alive until destroy is called.
     */
    public JSHandler(Context context, AgentWeb agentWeb, List<String> paramKey, String sex, String url, CallbackManager callbackManager) {
        this.mContext = context;
        mHandlerThread = new HandlerThread("JSHanler");
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
        mGlobalDATA = MyApplication.getMyApplication();
        mAgentWeb = agentWeb;
        this.paramKey = paramKey;
        this.sex = sex;
        this.url = url;
        mCallBackManager = callbackManager;
        // The shared flag is checked and set together here; the instance that sets it becomes the
        // owner and is the only one that later unregisters.
        synchronized (this) {
            if (!mwxCodeReceiverRegistered) {
                System.out.println("zhixinglelelellelel");
                // Registered on the application context rather than on mContext, so destroy must
                // unregister it from that same application context.
                MyApplication.getMyApplication().registerReceiver(wxCodeReceiver, new IntentFilter(WX_CODE_ACTION));
                mwxCodeReceiverRegistered = true;
                mwxCodeReceiverOwner = true;
            }
        }
    }

    /**
     * 页面销毁时调用：退出后台线程，注销本对象注册的微信登录广播
     */
    public void destroy() {
        // quitSafely still handles messages that are already due, but delayed posts that are not
        // yet due are dropped, such as the 600 ms and 2 s runnables from showDialog.
        mHandlerThread.quitSafely();
        // A non-owner leaves the shared flag untouched, so the owner's registration stays in
        // effect.
        if (mwxCodeReceiverOwner) {
            MyApplication.getMyApplication().unregisterReceiver(wxCodeReceiver);
            mwxCodeReceiverRegistered = false;
        }
    }

    /**
     * Second JavaScript entry point: wraps the page's string in an OrderTitle event and posts it
     * on RxBus to any subscriber.
     */
    @JavascriptInterface
    public void showDescription(String str) {
        Event.OrderTitle orderTitle = new Event.OrderTitle();
        orderTitle.str = str;
        RxBus.getInstance().post(orderTitle);
        System.out.println("部分代码html=" + str);
    }

    /**
     * Builds the non-cancelable, centred, lightly dimmed loading dialog on first use and shows it.
     * It creates and shows a Dialog on mContext, so it belongs on the main thread.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext, R.style.loading_dialog);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(contentView);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();
    }

    /**
     * dismiss can throw when the activity window is already gone. The exception is swallowed and
     * the reference is cleared either way, so a later show creates a fresh dialog.
     */
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
                mLoadingDialog.dismiss();

        } catch (Exception e) {
            //Activity窗口附加未知异常
        } finally {
            mLoadingDialog = null;
        }
    }
    /**
     * js接口
     *
     * @param command
     * @return
     */
    @JavascriptInterface
    public String do_command(final String command) {
        // Single JavaScript entry point for JSON commands. The return value goes back to the page:
        // null for most actions, a JSON text for getParams, "0" or "1" for booksin, and
        // Gson-encoded strings for the shared-preference actions. Bridge calls arrive on a
        // background thread, so UI work is posted with runOnUI or sent to mHandler.
        Log.e("获取到命令", command);
        // The WebView's URL may only be read on the UI thread, so this log line is posted there.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                Log.e("adsjiadsjidas", "    wangye----:" + mAgentWeb.getWebCreator().getWebView().getUrl());
            }
        });
        // The parsed object and action are kept in fields because helpers such as
        // showInviteCodeDialog and the share methods read mJsonObj directly. Input that is not
        // JSON, or a command without Action, returns null before any branch runs.
        try {
            mJsonObj = new JSONObject(command);
            mAction = mJsonObj.getString(JSON_KEY_ACTION);
        } catch (JSONException e) {
            return null;
        }
        // onlineRead parses Data into onLineReadBean and opens ReadActivity at the Chpid chapter.
        // It passes true when the book id already has a shelf row and false otherwise. For
        // example, siteBookID "123" with one shelf row and Chpid 45 opens with chapter "45" and
        // true.
        if (JSON_ACTIAON_ONLINEREAD.equalsIgnoreCase(mAction)) {
            try {
                onLineReadBean = mGson.fromJson(mJsonObj.getString(JSON_KEY_DATA), OnLineReadBean.class);
            } catch (JSONException e) {
                // Unreadable Data ends the command with the network-error toast shown by
                // MyHandler.
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
            try {
                mChpId = mJsonObj.getInt(JSON_KEY_CHPID);
                List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                if (list.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(), onLineReadBean.getName(), onLineReadBean.getAuthor(), mChpId + "", true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                    return null;

                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(), onLineReadBean.getName(), onLineReadBean.getAuthor(),  mChpId + "", false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
            } catch (Exception e) {
                // When reading Chpid or the shelf lookup fails, the same launch is repeated;
                // mChpId then keeps whatever value an earlier command left, since a failed getInt
                // does not assign it.
                e.printStackTrace();
                List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                if (list.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(), onLineReadBean.getName(), onLineReadBean.getAuthor(), mChpId + "", true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                    return null;

                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(), onLineReadBean.getName(), onLineReadBean.getAuthor(),  mChpId + "", false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
            }




        }  else if ("adsalesOk".equalsIgnoreCase(mAction)) {//写一个广告vip的标志
            // Sets isAdVip to 1 in gdt_ad_info with a synchronous commit, so the flag is written
            // before the close-ad event is posted and RequestVipService is started.
            SharedPreferences gdt_ad_info =
                    MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = gdt_ad_info.edit();
            edit.putInt("isAdVip", 1);
            edit.commit();
            //发送消息关闭广告
            RxBus.getInstance().post(new Event.closeAdView());
            //开启服务
            MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
            return null;

        }   else if (mAction != null && mAction.startsWith(JSON_ACTIAON_ROUTE)) {
            // Route actions look like "open//path". Splitting on "open//" gives exactly two parts
            // only when the marker appears once, at the start: "open//like.do" becomes ["",
            // "like.do"], so realUrl is "like.do". Any other shape leaves realUrl empty.
            String[] s = mAction.split("open//");
            String realUrl = "";
            if (s.length == 2) {
                realUrl = s[1];
            }
            // The checks run in order. Some paths open native screens and return, two are
            // rewritten to other pages, and anything left falls through to be loaded on
            // Constant.HOST.
            if (realUrl.contains("userlogin")) {//跳转到手机登陆界面
                Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                return null;
            }
            if (realUrl.equals("Choujiang/Person.do?")) {//跳转到首页
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                return null;
            }
            // These rewrites run after the userlogin check, so the rewritten "userlogin.do?" is
            // opened as a web page rather than as the phone login screen.
            if (realUrl.equals("signin.do?")) {
                realUrl = "qiandaosy/action/form.do?";
            }
            if (realUrl.equals("changeaccount.do?")) {
                realUrl = "userlogin.do?";
            }

            if (realUrl.contains("usercenter.do")) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("name", "openPhoto");
                mContext.startActivity(intent);
                return null;
            }
            // Opens HomeActivity and then broadcasts home_select_index with index 1. The broadcast
            // is sent right after startActivity, so only receivers registered at that moment get
            // it.
            if (realUrl.startsWith("myshelf.do?")) {
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                Intent i = new Intent();
                i.putExtra("index", 1);
                i.setAction("home_select_index");
                mContext.sendBroadcast(i);
                return null;
            }

            if (realUrl.equals("like.do")) {
                mContext.startActivity(new Intent(mContext, LikeActivity.class));
                return null;
            }
            if (realUrl.equals("setting.do")) {
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                return null;
            }
            if (realUrl.startsWith("ranklists.do")) {
                // The gender passed to RankActivity comes from the sex_flag_name preferences,
                // defaulting to "nv", not from the sex field, which this local variable shadows.
                SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE);
                String sex = preferences.getString("sex_flag_key", "nv");
                Intent intent = new Intent(mContext, RankActivity.class);
                intent.putExtra("sex", sex);
                mContext.startActivity(intent);
                return null;
            }

            // Every remaining path becomes an absolute address, e.g. "books/9.do" becomes
            // Constant.HOST + "books/9.do".
            realUrl = Constant.HOST + realUrl;
            // Book-detail routes are matched on the original action, not on realUrl. Detail paths
            // ending in type=dashang or type=redticket are only logged and ignored; the rest open
            // BookDeatailActivity with the full address.
            if (mAction.startsWith("open//books/")) {//如果是详情的话
                if (mAction.endsWith("type=dashang")) {
                    Log.e("JSHandler", "打开打赏");
                    return null;

                }
                if (mAction.endsWith("type=redticket")) {
                    Log.e("JSHandler", "打开投红票");
                    return null;
                }
                Bundle bundle = new Bundle();
                bundle.putString("book_detail_url", realUrl);
                Intent intent = new Intent(mContext, BookDeatailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                return null;
            }
            // Other pages are opened by MyHandler as OPENNEWWEB on its background thread.
            // do_command itself falls through to return null.
            Message message = new Message();
            message.what = OPENNEWWEB;
            message.obj = realUrl;
            mHandler.sendMessage(message);

        } else if (JSON_ACTIAON_TOAST.equalsIgnoreCase(mAction)) {
            // Shows the Message field converted to the current script. A command without Message
            // returns null and shows nothing.
            try {
                String message = mJsonObj.getString("Message");

                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
            } catch (JSONException e) {
                return null;
            }
        } else if ("showinviteCodeDialog".equals(mAction)) {
            showInviteCodeDialog();
        } else if ("ShowAppraiseDialog".equals(mAction)) {
            showPingFenDialog();
        } else if ("shareToFacebook".equals(mAction)) {
            // The share helpers take mJsonObj, but they read title, desc, img_url and target_url
            // from the mJsonObj field directly. Absent fields become empty strings through
            // optString.
            shareFaceBook(mJsonObj);

        } else if ("shareToWxFriend".equals(mAction)) {
            shareWeChat(mJsonObj);

        } else if ("shareToWxCircle".equals(mAction)) {
            shareWeChatCircle(mJsonObj);

        } else if ("openGooglePlay".equals(mAction)) {
            // Opens this app's own store page, using BuildConfig.APPLICATION_ID as the package
            // name.
            openGooglePlay(mContext, BuildConfig.APPLICATION_ID);
        } else if (JSON_ACTION_UPLOADICON.equals(mAction)) {
            RxBus.getInstance().post(new Event.uploadIcon());
        } else if ("adsalesOk".equalsIgnoreCase(mAction)) {//写一个广告vip的标志
            SharedPreferences gdt_ad_info =
                    MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = gdt_ad_info.edit();
            edit.putInt("isAdVip", 1);
            edit.commit();
            //发送消息关闭广告
            RxBus.getInstance().post(new Event.closeAdView());
            //开启服务
            MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
            return null;

        } else if (JSON_ACTION_SHOW_LIKE.equals(mAction)) {
            mContext.startActivity(new Intent(mContext, LikeActivity.class));
        } else if (JSON_ACTION_SHARE.equalsIgnoreCase(mAction) || JSON_ACTION_TASK_SHARE.equalsIgnoreCase(mAction)) {
            try {
                // Parses Data into onLineReadBean and asks MyHandler to show the share window.
                // Gson yields null for empty or literal-null Data, and then nothing is shown;
                // unreadable Data only prints a stack trace.
                onLineReadBean = mGson.fromJson(mJsonObj.getString(JSON_KEY_DATA), OnLineReadBean.class);
                if (onLineReadBean != null) {
                    Message message = new Message();
                    message.what = SHARE_WINDOW_SHOW;
                    message.obj = onLineReadBean;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JSON_ACTIAON_SAVEP30.equalsIgnoreCase(mAction)) {//保存登录信息
            // Collects the login fields into a Bundle for MSG_SAVEP30. The first group (P30,
            // username, avatar, uid) is required: if any of them is missing, the command is
            // dropped.
            Message message = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            String usercode = "";
            String avatar = "";
            try {
                usercode = mJsonObj.getString("P30");
                String username = mJsonObj.getString("username");
                avatar = mJsonObj.getString("avatar");
                int uid = mJsonObj.getInt("uid");
                bundle.putString("username", username);
                bundle.putString("usercode", usercode);
                bundle.putString("avatar", avatar);
                bundle.putInt("uid", uid);
            } catch (JSONException e) {
                return null;
            }
            try {
                // The second group is optional. All of its gets run before any put, so one missing
                // field leaves the whole group out. MyHandler then reads 0 for those ints and null
                // for those strings.
                int uid = mJsonObj.getInt("uid");
                String nickname = mJsonObj.getString("nickname");
                int viplevel = mJsonObj.getInt("viplevel");
                int groupid = mJsonObj.getInt("groupid");
                String groupname = mJsonObj.getString("groupname");
                avatar = mJsonObj.getString("avatar");
                int isauthor = mJsonObj.getInt("isauthor");
                int money = mJsonObj.getInt("money");
                bundle.putInt("uid", uid);
                bundle.putString("nickname", nickname);
                bundle.putInt("viplevel", viplevel);
                bundle.putInt("groupid", groupid);
                bundle.putString("avatar", avatar);
                bundle.putInt("isauthor", isauthor);
                bundle.putInt("money", money);
                bundle.putString("groupname", groupname);

            } catch (JSONException e) {
            }
            // The Bundle travels in msg.obj; MyHandler tells it apart from a WeChat UserEntity by
            // its type.
            message.what = MSG_SAVEP30;
            message.obj = bundle;
            mHandler.sendMessage(message);
        } else if (JSON_ACTION_WECHAT_INVITE.equals(mAction) || JSON_ACTION_WECHAT_INVITE_YINBI.equals(mAction)//邀请微信好友
                ) {
            try {
                // isInShare blocks a second invite while an image loads. It is cleared by
                // loadImage's callbacks, or here when a Data field is missing.
                if (!isInShare) {
                    // goShare is posted before the Data fields are read, so a parse failure must
                    // be answered with ShareDone in the catch to keep the pair balanced.
                    RxBus.getInstance().post(new Event.goShare());
                    isInShare = true;
                    JSONObject data = mJsonObj.getJSONObject("Data");
                    String money = data.getString("money");
                    String qrcontenturl = data.getString("qrcontenturl");
                    String type = data.getString("type");
                    String rewardType = data.getString("reward_type");
                    // The QR content is Base64-encoded before being placed in the path. For money
                    // "5" and reward_type "1" the address reads JIFEN_IMAGE + "/money/5/qrcode/" +
                    // encoded + "/reward_type/1".
                    qrcontenturl = Base64.encode(qrcontenturl.getBytes());
                    String url = Constant.JIFEN_IMAGE + "/money/" + money + "/qrcode/" + qrcontenturl + "/reward_type/" + rewardType;
                    System.out.println("加载图片的地址" + url);
                    loadImage(url, type);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                isInShare = false;
                RxBus.getInstance().post(new Event.ShareDone());
            }
        } else if (JSON_ACTION_TO_BOOKSTORE.equals(mAction)) {
            try {
                // Opens HomeActivity with tab 0 in its extras; any failure to launch is ignored.
                Intent intent = new Intent(mContext, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
            }

        } else if (JSON_ACTION_GOOGLEPAY.equals(mAction)) {
            try {
                // payid and productid are required; a missing one only prints a stack trace.
                // autosubscription is optional, and only the exact string "1" sets dingyue to
                // true, so a missing value gives false.
                String payid = mJsonObj.getString("payid");
                String productid = mJsonObj.getString("productid");
                String autoSubscription = mJsonObj.optString("autosubscription");
                Message msg = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("payid", payid);
                bundle.putString("productid", productid);
                bundle.putBoolean("dingyue", autoSubscription.equals("1"));
                msg.what = MSG_GOOGLEPAY;
                msg.obj = bundle;
                mHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JSON_ACTIAON_CLIENTBACK.equals(mAction)) {//如果是客户端返回的话
            try {
                // Shows the Message and closes the page only when mContext is a BrowserActivity.
                // Without Message nothing happens, and the method reaches the final return null.
                String message = mJsonObj.getString("Message");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
                if (mContext instanceof BrowserActivity) {
                    ((Activity) mContext).finish();
                }
                return null;
            } catch (JSONException e) {
                //do nothing
            }
        } else if (JSON_ACTIAON_GETPARAMS.equals(mAction)) {//获取当前的基本参数
            // getParams is the only action that returns a filled JSON object. getMiscDATA and
            // getFavDATA are called before the static MyApplication fields are read.
            JSONObject json = new JSONObject();
            MyApplication app = MyApplication.getMyApplication();
            app.getMiscDATA(mContext);
            app.getFavDATA(mContext);
            try {
                json.put("version", app.mVesrionCode);
                json.put("channel", MyApplication.mChannel);
                json.put("uuid", MyApplication.mDeviceId);
                json.put("device", Build.MODEL);
                json.put("firstdate", MyApplication.mFirstRunDate);
                json.put("runtimes", MyApplication.mRunTimes);
                json.put("sex", MyApplication.mFavGenderStr);
                json.put("P30", TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? ""
                        : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode);
                json.put("P27", MyApplication.getMyApplication().mVersionName);
                json.put("P31", MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv"));
                // P34 is "zh-cn" when the current language's country matches simplified Chinese,
                // and "zh-tw" for every other locale.
                json.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
                json.put("P35", MyApplication.mChannel);
                json.put("P29", MyApplication.mClientId);
                json.put("P33", MyApplication.getMyApplication().getP33());
                json.put("Domain", Constant.HOST);
                //加上了当前的阅读时间
                json.put("time", Math.round(DbSeeionHelper.getInstance().getReadTime()) + "");
                // A second put on "version" replaces the app version written above, so the page
                // receives the web_versions offlineversion, default "1".
                json.put("version", mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1"));
                json.put("statusBarHeight", MyApplication.statusBarHeight + "");

                json.put("selectedChannal", SharedPreferencesUtil.getSelectedchannal(mContext));
                Log.i("", "do_command: " + url);
                Log.i("", "do_command: " + MyApplication.params.toString());
                Log.i("", "do_command: " + MyApplication.params.get(url));
                // Extra per-page values: MyApplication.params maps this handler's url to a list
                // paired by position with paramKey. Keys [a, b] with values [1, 2] add a=1 and
                // b=2; lists of different sizes add nothing.
                if (paramKey != null && paramKey.size() != 0 && MyApplication.params != null && MyApplication.params.get(url) != null) {
                    if (paramKey.size() == MyApplication.params.get(url).size()) {
                        for (int i = 0; i < paramKey.size(); i++) {
                            json.put(paramKey.get(i), MyApplication.params.get(url).get(i));
                        }
                    }
                }
                Log.i("", "do_command: " + paramKey);
            } catch (Exception e) {
                // Any failure while building the object returns null to the page rather than a
                // partial result.
                return null;
            }
            return json.toString();

        } else if (JSON_ACTIAON_OPENCHILD.equalsIgnoreCase(mAction)) {//打开子WebView
            // The object is copied into a final local because the runnable runs later on the UI
            // thread, when mJsonObj may already hold the next command.
            final JSONObject jsonObj = mJsonObj;
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The Url is passed through HttpUtils.buildP30 and opened in a new
                        // BrowserActivity task kept out of recents. A missing Url or a launch
                        // failure is silently dropped.
                        String url = jsonObj.getString("Url");
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        url = HttpUtils.buildP30(url);
                        intent.putExtra("go_url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
        } else if (JSON_ACTIAON_CLOSECHILD.equalsIgnoreCase(mAction)) {//关闭子WebView
            try {
                // WebRefesh is posted before finishing so pages still open can reload; only a
                // BrowserActivity is closed.
                RxBus.getInstance().post(new Event.WebRefesh());
                if (mContext instanceof BrowserActivity) {
                    ((Activity) mContext).finish();
                }
            } catch (Exception e) {

            }
        } else if (JSON_ACTIAON_REFRESH_CURRENT_WEB.equalsIgnoreCase(mAction)) {//刷新当前的WebView
            try {
                RxBus.getInstance().post(new Event.WebRefesh());
            } catch (Exception e) {

            }
        } else if (JSON_ACTIAON_WECHATLOGIN.equalsIgnoreCase(mAction)) {
            // When WeChat is installed, the request goes through MyHandler. Its MSG_WECHATLOGIN
            // branch writes "login" to login_wx before sending the auth request, so the returned
            // code is routed to login rather than binding.
            if (!CheckApkExist.checkwxExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            } else {
                Message message = mHandler.obtainMessage();
                message.what = MSG_WECHATLOGIN;
                mHandler.sendMessage(message);
            }
        } else if (JSON_ACTIAON_FACEBOOKLOGIN.equalsIgnoreCase(mAction)) {
            // Facebook login starts only when the Facebook app is installed; otherwise the user
            // gets a toast.
            if (!CheckApkExist.checkFacebookExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
            } else {
                loginByFaceBook();
            }
        } else if (JSON_ACTIAON_ACCOUNTBIND.equalsIgnoreCase(mAction)) {
            try {
                // Types containing "wechat" set login_wx to "bind" and start WeChat auth directly,
                // so wxCodeReceiver passes the code to bindWxCode. Every other type binds
                // Facebook. A missing type only prints the error.
                if (mJsonObj.getString("type").contains("wechat")) {
                    SharedPreferencesUtil.getInstance().putString("login_wx", "bind");//标记为绑定
                    if (!CheckApkExist.checkwxExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                    } else {
                        weChatLoginNative(mContext);
                    }
                } else {
                    if (!CheckApkExist.checkFacebookExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                    } else {
                        bindFaceBook();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mAction != null && mAction.startsWith(JSON_ACTION_VIDEO_AD)) {
            // Any action starting with video_ad lands here. videoClick lets one request run at a
            // time. It is cleared here and set again on the load paths' early exits and in the
            // load callbacks; a tap while a load is running only shows a wait toast.
            String data = mJsonObj.optString(JSON_KEY_DATA);

            if (videoClick) {
                videoClick = false;
                loadVidioAd(data);

            } else {
                MyToast.showShortToast(null, Tools.convertToCurrentLanguage("广告加载中，请稍后"));
            }
            return null;

        } else if (JSON_ACTION_BOOKS_IN.equals(mAction)) {
            try {
                // booksin returns "0" when the book id already has a shelf row, and "1" after
                // inserting it. For example, siteBookID "88" with no row is inserted and answers
                // "1". Unreadable Data or a missing Chpid shows the network-error toast and
                // returns null.
                LocalBookEntityJson localBookEntity = mGson.fromJson(mJsonObj.getString(JSON_KEY_DATA), LocalBookEntityJson.class);
                mChpId = mJsonObj.getInt(JSON_KEY_CHPID);
                List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(localBookEntity.getSiteBookID()));
                if (list != null && list.size() > 0) {
                    return "0";
                } else {
                    DbSeeionHelper.getInstance().insertBookShelfToDB(localBookEntity);
                    return "1";
                }
            } catch (JSONException ex) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
        } else if (mAction.equals(JSON_ACTIAON_INVITESHARE)) {//邀请好友分享
            try {
                // The target is chosen by substring of sharetype: "wx" uses shareToWechat, "fb"
                // uses shareToFacebook, and anything else uses shareToWechat2.
                WebShareEntity inviteEntity = mGson.fromJson(mJsonObj.getString(JSON_KEY_DATA), WebShareEntity.class);
                String title = inviteEntity.getShareTitle();
                String content = inviteEntity.getShareDes();
                String target_url = inviteEntity.getShareUrl();
                String imgUrl = inviteEntity.getShareImg();
                String type = inviteEntity.getSharetype();
                HSShareTool hsShareTool = new HSShareTool(mContext);
                if (type.contains("wx")) {
                    hsShareTool.shareToWechat(title, content, imgUrl, target_url);
                } else if (type.contains("fb")) {
                    hsShareTool.shareToFacebook(title, content, imgUrl, target_url);
                } else {
                    hsShareTool.shareToWechat2(title, content, imgUrl, target_url);
                }
            } catch (JSONException ex) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
        } else if (mAction != null && mAction.equals(JSON_ACTION_SWITCH_LANGUAGE)) {//切换语言
            // The language picker is a dialog, so it is built and shown on the UI thread.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    showSwitchlanguageSelector();
                }
            });
        } else if (JSON_ACTION_DRAW_SHARE.equals(mAction)) {//分享
            // RewardShareDialog receives the whole raw command string rather than the parsed
            // object.
            RewardShareDialog rewardShareDialog = new RewardShareDialog(mContext, R.style.dialog1, command);
            rewardShareDialog.show();
        } else if (mAction.equalsIgnoreCase(getSharedPreferences)) {//获取shred文件中的数据
            String result = "";
            try {
                // Returns the stored string for the key named in Data as it is. A key with no
                // stored value returns the Gson encoding of "0", the quoted text "0". A command
                // without Data returns the Gson encoding of an empty string.
                String string = mJsonObj.getString("Data");
                result = SharedPreferencesUtil.getInstance().getString(string, new Gson().toJson("0"));
                Log.e("result-->", result);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson(result);
            }

        } else if (mAction.equalsIgnoreCase(removeSharedPreferences)) {//移除shred文件中的数据
            try {
                // Removes the key named in Data. The reply is the JSON empty string whether or not
                // Data was present.
                String string = mJsonObj.getString("Data");
                SharedPreferencesUtil.getInstance().remove(string);
                return new Gson().toJson("");
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }

        } else if (mAction.equalsIgnoreCase(putSharedPreferences)) {//写入shred中存储
            try {
                // Data must be an object with name and value; the value is stored as a string
                // under name. Every outcome replies with the JSON empty string.
                JSONObject object = mJsonObj.getJSONObject("Data");
                String name = object.getString("name");
                String value = object.getString("value");
                Log.e("name--->", name + "value" + value);
                SharedPreferencesUtil.getInstance().putString(name, value);
                return new Gson().toJson("");
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }
        }

        // Every action without its own return, and any unknown action, answers null.
        return null;
    }

    /**
     * Kept so the network callbacks in dialoglistener can close the dialog that
     * showInviteCodeDialog opened.
     */
    InputInviteCodeDialog codeDialog;

    /**
     * 邀请码输入确认
     */
    InputInviteCodeDialog.confirmClickListener dialoglistener = new InputInviteCodeDialog.confirmClickListener() {
        @Override
        public void click(String code) {
            // An empty code only toasts. Otherwise the code is submitted with "1". The reply
            // closes the dialog on the UI thread and shows InvitedSuccessDialog for status 1, or
            // the server message for any other status. On a network error the dialog is just
            // closed and the stack trace printed.
            if (code.length() == 0) {
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("邀请码不能为空"));
            } else {
                RetrofitWithGsonHelper.getService().submitinviteCode(code, "1")
                        .doOnSuccess(new Consumer<InviteResult>() {
                            @Override
                            public void accept(InviteResult inviteResult) throws Exception {

                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(inviteResult -> AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (codeDialog != null) {
                                    codeDialog.dismiss();
                                }
                                if (inviteResult != null) {
                                    if (inviteResult.getStatus() == 1) {
                                        InvitedSuccessDialog successDialog = new InvitedSuccessDialog(mContext, R.style.AppraiseDialog);
                                        successDialog.setCanceledOnTouchOutside(false);
                                        successDialog.setData(inviteResult);
                                        successDialog.show();
                                    } else {
                                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(inviteResult.getMessage()));
                                    }
                                }
                            }
                        }), throwable -> {
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (codeDialog != null) {
                                        codeDialog.dismiss();
                                    }
                                }
                            });
                            throwable.printStackTrace();
                        });
            }
        }
    };

    /**
     * 输入邀请码
     */
    private void showInviteCodeDialog() {
        // Reads the three texts from the current mJsonObj into an InvitedStatusBean; missing ones
        // become empty. The dialog is stored in codeDialog before showing so dialoglistener can
        // close it, and setData is called after show.
        String top_message = mJsonObj.optString("top_message");
        String btn_message = mJsonObj.optString("btn_message");
        String mid_message = mJsonObj.optString("mid_message");
        InvitedStatusBean bean = new InvitedStatusBean();
        InvitedStatusBean.PopBean popBean = new InvitedStatusBean.PopBean();
        popBean.setBtn_message(btn_message);
        popBean.setTop_message(top_message);
        popBean.setMid_message(mid_message);
        bean.setPop(popBean);
        codeDialog = new InputInviteCodeDialog(mContext, R.style.AppraiseDialog, dialoglistener);
        codeDialog.setCanceledOnTouchOutside(false);
        codeDialog.show();
        codeDialog.setData(bean);
    }

    private void showSwitchlanguageSelector() {
        // The picker is built once and reused; later calls only show it when it is hidden.
        if (switchLanguageDialog == null) {
            String[] mItems = {MyApplication.getMyApplication().getResources().getString(R.string.simple_chinese),
                    MyApplication.getMyApplication().getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(mContext, mItems, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchLanguageDialog.dismiss();
                    // Position 0 is simplified and position 1 traditional, matching the order of
                    // mItems. Picking the language already in use toasts and changes nothing.
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {//当前已是简体
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    }
                    if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {//当前已是繁体
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    }
                    //改变文字
                    if (Tools.getLanage().equals("zh")) {
                        // The setting toggles on Tools.getLanage: "zh" becomes "zh-hant", and any
                        // other value becomes "zh".
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                    }
                    // resetActivity2 runs 500 ms later on the UI thread, after the picker has
                    // already been dismissed above.
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getMyApplication().resetActivity2();
                        }
                    }, 500);
                }
            });
        }
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, String type) {
        // Loads the invite image with memory and disk caching off into a throwaway ImageView, only
        // to obtain the bitmap. The success and failure callbacks both clear isInShare and post
        // ShareDone, ending the state that goShare began.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)        // 是否緩存都內存中
                .cacheOnDisc(false)            //是否缓存到sd卡  no
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(url, new ImageView(mContext), options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                System.out.println("开始加载 图片");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                isInShare = false;
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_ERROR);
                RxBus.getInstance().post(new Event.ShareDone());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                isInShare = false;
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_SUCESS);
                RxBus.getInstance().post(new Event.ShareDone());
                // Type "wechat_invite" shares the bitmap with "wx" and "circle" with "pyq"; other
                // types load the image but share nothing.
                if (type.equals("wechat_invite")) {
                    HSShareTool hsShareTool = new HSShareTool(mContext);
                    hsShareTool.shareToWechatImage(loadedImage, "wx");
                } else if (type.equals("circle")) {
                    HSShareTool hsShareTool = new HSShareTool(mContext);
                    hsShareTool.shareToWechatImage(loadedImage, "pyq");
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // 被取消后重新加载图片
                loadImage(url, type);
            }
        });
    }

    /**
     * 绑定
     */
    private void bindFaceBook() {
        // The callback is registered first so that a fresh login can report back. If a current
        // access token with a user id exists, the bind runs at once; otherwise login starts with
        // public_profile, which needs mContext to be an Activity because of the cast.
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    String id = accessToken.getUserId();
                    Log.e("登录成功", id);
                    System.out.println("uid：" + id);
                    // Both paths send the user id to facebookbind. Status 1 refreshes the page,
                    // and the server message is toasted for every reply.
                    RetrofitWithStringHelper.getService().facebookbind(id)
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(result -> {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getInt("status") == 1) {
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                                MyToast.showShortToast(MyApplication.getMyApplication(), jsonObject.getString("message"));
                            }, Throwable::printStackTrace);
                }

            }

            @Override
            public void onCancel() {
                Log.e("去登录", "登录quxiao");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                Log.e("去登录", "登录shibai");
                Log.e("去登录", "" + e);
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || TextUtils.isEmpty(accessToken.getUserId())) {
            Log.e("去登录", "去登录");
            LoginManager.getInstance().logInWithReadPermissions(((Activity) mContext), Arrays.asList("public_profile"));
        } else {
            Log.e("登录成功", accessToken.getUserId());
            RetrofitWithStringHelper.getService().facebookbind(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(result -> {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("status") == 1) {
                            RxBus.getInstance().post(new Event.WebRefesh());
                        }
                        MyToast.showShortToast(MyApplication.getMyApplication(), jsonObject.getString("message"));
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * 登录
     */
    private void loginByFaceBook() {
        // Same shape as bindFaceBook: register the callback, then either use the existing token or
        // start login, which also needs mContext to be an Activity.
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(otherLoginResponse -> {
                                // Status 1 saves the returned user and posts WebRefesh and
                                // RefreshUserInfoMessage so the page and the native user views
                                // reload. Any other status toasts the server message.
                                if (otherLoginResponse.getStatus() == 1) {//登陆成功
                                    saveUserInfo(otherLoginResponse);
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                    RxBus.getInstance().post(new RefreshUserInfoMessage());
                                } else {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), "" + otherLoginResponse.getMessage());
                                }
                            }, Throwable::printStackTrace);
                }
            }

            @Override
            public void onCancel() {
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || TextUtils.isEmpty(accessToken.getUserId())) {
            LoginManager.getInstance().logInWithReadPermissions(((Activity) mContext), Arrays.asList("public_profile"));
        } else {
            RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(otherLoginResponse -> {
                        if (otherLoginResponse.getStatus() == 1) {//登陆成功
                            saveUserInfo(otherLoginResponse);
                            RxBus.getInstance().post(new Event.WebRefesh());
                            RxBus.getInstance().post(new RefreshUserInfoMessage());
                        } else {
                            MyToast.showShortToast(MyApplication.getMyApplication(), "" + otherLoginResponse.getMessage());
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(OtherLoginResponse otherLoginResponse) {
        // Copies the login reply into a new UserEntity and saves it. A uid that is not a number
        // aborts the whole save. usercode is filled from P30 too, so both fields hold the same
        // value. isauthor is copied only when present, leaving the entity's default otherwise.
        try {
            UserEntity userEntity = new UserEntity();
            userEntity.uid = Integer.parseInt(otherLoginResponse.getUid());
            userEntity.username = otherLoginResponse.getUsername();
            userEntity.nickname = otherLoginResponse.getNickname();
            userEntity.viplevel = otherLoginResponse.getViplevel();
            userEntity.groupid = otherLoginResponse.getGroupid();
            userEntity.groupname = otherLoginResponse.getGroupname();
            userEntity.avatar = otherLoginResponse.getAvatar();
            Integer isauthor = otherLoginResponse.getIsauthor();
            if (isauthor != null)
                userEntity.isauthor = isauthor;
            userEntity.money = otherLoginResponse.getMoney();
            userEntity.status = otherLoginResponse.getStatus();
            userEntity.P30 = otherLoginResponse.getP30();
            userEntity.message = otherLoginResponse.getMessage();
            userEntity.usercode = otherLoginResponse.getP30();
            MyApplication.getMyApplication().saveDATA(MyApplication.getMyApplication(), userEntity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息类型
     */
    private static final int MSG_ONLINEREAD = 0x0100;//处理客户端 在线阅读
    private static final int MSG_DOWNLOAD = 0x0101;//下载章节
    private static final int MSG_DOWNLOAD_NEXT = 0x0102;//继续下载章节

    private static final int MSG_SAVEP30 = 0x0103;//保存登录后的用户信息
    private static final int MSG_SALESOK = 0x0104;//支付完成

    private static final int MSG_SHARE_IMAGE_ERROR = 0x0152;//分享图片加载错误
    private static final int MSG_SHARE_IMAGE_SUCESS = 0x0153;//分享图片加载成功
    private static final int MSG_TOAST = 0x0105;//toast 命令

    private static final int MSG_SENDSMS = 0x0106;//发送短信命令
    private static final int MSG_NEED_PURSUE = 0x0130;//解码需要追更
    private static final int MSG_NEED_PAY = 0x0131;//解码需要购买
    private static final int MSG_NEED_LOGIN = 0x0132;//解码需要登录

    private static final int MSG_BOOK_NO_EXIST = 0x0133;//书籍未被收录
    private static final int MSG_CHAPTER_NO_EXIST = 0x0134;//章节内容还未生产！

    private static final int MSG_PRELOADNEXTCHPATER = 0x0111;//预下载下一章
    private static final int MSG_SHOWNETWORKERR = 0x0110;//提示用户当前没有网络
    private static final int MSG_GETFROMWEBERROR = 0x0112;//从H5中获取数据失败
    private static final int MSG_SHOWPROGRESS = 0x0115;//显示进度条
    private static final int MSG_DISMISSPROGRESS = 0x0116;//隐藏进度条
    private static final int MSG_SHOW_SAVEFILEERROR = 0x0117;//存储文件到本地失败

    private static final int MSG_SHOW_NEWWEBVIEW = 0x0118;//打开新的子WebView
    private static final int MSG_SETSEXFLAG = 0x0143;//设置男生女生标识

    /**
     * MSG_WECHATLOGIN starts WeChat auth on the handler thread; MSG_WECHATLOGIN_SEC carries the
     * returned code to be exchanged for user info.
     */
    private static final int MSG_WECHATLOGIN = 0x0142;
    private static final int MSG_WECHATLOGIN_SEC = 0x0145;
    private static final int MSG_PAYWECHATSDK = 0x0141;
    private static final int MSG_PAYALIPAYSDK = 0x0140;

    private static final int MSG_MYSHELF = 0x0150;
    private static final int MSG_GOOGLEPAY = 0x0149;
    private static final int MSG_OPEN_CHILD_VIEW = 0x0146;
    private static final int SHARE_WINDOW_SHOW = 0x0147;//显示分享界面

    private static final int MSG_COLLECTION_DONE = 0x0144;//加入书架完成
    private static final int OPENNEWWEB = 0x0159;//打开新网页
    private static final int GETBOOKINFO = 0x0151;//下载的书籍信息


    /**
     * Key names of the command object sent by the page; JSONObject matches them case-sensitively.
     */
    private static final String JSON_KEY_DATA = "Data";
    private static final String JSON_KEY_ACTION = "Action";
    private static final String JSON_KEY_CHPID = "Chpid";

    private static final String JSON_ACTIAON_DOWNLOAD = "download";
    private static final String JSON_ACTIAON_ONLINEREAD = "onlineRead";
    /**
     * Prefix for route actions; do_command splits on the same text to get the path.
     */
    private static final String JSON_ACTIAON_ROUTE = "open//";
    private static final String JSON_ACTIAON_SAVEP30 = "saveP30";
    private static final String JSON_ACTIAON_SALESOK = "salesOk";
    private static final String JSON_ACTIAON_TOAST = "Toast";
    private static final String JSON_ACTION_SHARE = "share";
    private static final String JSON_ACTION_GOOGLEPAY = "googlepay";
    private static final String JSON_ACTION_BOOKS_IN = "booksin";
    private static final String JSON_ACTION_MYSHELF = "myshelf";
    private static final String JSON_ACTION_UPLOADICON = "upload_icon";
    private static final String Book_PATH = "book/";
    private static final String JSON_ACTIAON_SENDSMS = "sendsms";
    private static final String JSON_ACTIAON_WECHATLOGIN = "wechatlogin";//微信登录
    private static final String JSON_ACTIAON_FACEBOOKLOGIN = "facebooklogin";//FACEBOOK登录
    private static final String JSON_ACTIAON_ACCOUNTBIND = "accountbind";//账号绑定
    private static final String JSON_ACTIAON_SETSEXFLAG = "setsexflag";
    private static final String JSON_ACTIAON_PAYWECHATSDK = "paywechatsdk";
    private static final String JSON_ACTIAON_PAYALIPAYSDK = "payalipaysdk";
    private static final String JSON_ACTION_PERSON = "person";
    private static final String JSON_ACTION_SHOW_LIKE = "showLike";
    private static final String JSON_ACTION_TASK_SHARE = "doclientshare";
    private static final String JSON_ACTION_TO_BOOKSTORE = "bookstore";
    private static final String JSON_ACTIAON_CLIENTBACK = "clientBack";
    private static final String JSON_ACTIAON_GETPARAMS = "getParams";
    private static final String JSON_ACTIAON_OPENCHILD = "open_child_webview";
    private static final String JSON_ACTIAON_CLOSECHILD = "close_child_webview";
    private static final String JSON_ACTIAON_REFRESH_CURRENT_WEB = "refresh_current_web";
    private static final String JSON_ACTION_VIDEO_AD = "video_ad";

    private static final String JSON_ACTIAON_LOGINDIALOG = "loginDialog";//登录对话框


    private static final String JSON_ACTION_ISINSHELF = "isInShelf";// 判断书籍是否在书架


    private static final String JSON_ACTION_DRAW_SHARE = "dodrawshare";
    private static final String removeSharedPreferences = "removeSharedPreferences";
    private static final String getSharedPreferences = "getSharedPreferences";
    private static final String putSharedPreferences = "putSharedPreferences";


    private static final String JSON_ACTIAON_NEWWEBVIEW = "newwebview";//打开新的子WebView

    private static final String JSON_ACTIAON_PAYQXHXX = "payxxxxxxxxxxxxxx";

    private static final String JSON_ACTION_WECHAT_INVITE = "jifenbao";// 微信邀请
    private static final String JSON_ACTION_WECHAT_INVITE_YINBI = "jifenbao_yinbi";// 微信邀请

    private static final String JSON_ACTION_SWITCH_LANGUAGE = "switch_language";//切换语言
    private static final String JSON_ACTIAON_INVITESHARE = "inviteshare";//邀请好友分享
    private static final String accountbind = "accountbind";


    /**
     * Last command parsed by do_command. Every call overwrites it, so code that runs later must
     * copy what it needs first, as open_child_webview does.
     */
    private JSONObject mJsonObj = null;
    private String mAction = "";
    private String mData = "";
    /**
     * Chapter id from the last onlineRead or booksin command; it keeps its old value when a
     * command lacks Chpid.
     */
    private int mChpId = 0;
    private MyApplication mGlobalDATA;
    private HandlerThread mHandlerThread;
    private MyHandler mHandler;
    private ChapterEntity mChapterEntity;
    private ActionSheetDialog switchLanguageDialog;
    /**
     * Address of the page this handler serves; getParams uses it as the key into
     * MyApplication.params.
     */
    private String url = "";
    /**
     * True from an invite's goShare until its image load succeeds or fails; while set, further
     * invite commands are ignored.
     */
    private boolean isInShare = false;
    /**
     * Last book parsed by onlineRead or share; the share path also sends it to MyHandler in
     * msg.obj.
     */
    private OnLineReadBean onLineReadBean;


    /**
     * One Gson instance, shared by all handlers, for parsing command Data.
     */
    private static GsonBuilder mGsonBuilder = new GsonBuilder();
    private static Gson mGson = mGsonBuilder.create();
    private static Type mChapterEntityType = new TypeToken<ChapterEntity>() {
    }.getType();
    private static Type mBookEntityType = new TypeToken<BookEntity>() {
    }.getType();

    //adv
    private static final String VIDEO_AD = "video_ad";
    private String TAGAD = "视频log";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when a rewarded video closes; showDialog acts only once this is true.
     */
    private boolean mFlag = false;
    /**
     * Cleared together with mFlag after the result dialog is handled.
     */
    private boolean mRewardResult = false;//是否执行完毕有奖励

    //mopub
    private MoPubRewardedVideoListener rewardedVideoListener;
    /**
     * Gate for video_ad commands: true means a new ad may be requested.
     */
    private boolean videoClick = true;
    private VideoEgoldDialog videoEgoldDialog;
    private VideoEgoldDialog videoEgoldDialog1;
    /**
     * Ad providers for the current request, in the order AdUtils returns them; the one being tried
     * is removed from the front.
     */
    List<String> videoQudao;

    /**
     * 加载广告视频
     */
    private void loadVidioAd(String data) {
        // Keeps data for the reward dialog, then tries only the first provider in the list:
        // "google" loads an AdMob rewarded video and "moPub" a MoPub one. The tried provider is
        // removed, and no other provider is tried here.
        mData = data;
        videoQudao = AdUtils.getVideoAdQuDao("web_video");
        if (videoQudao == null || videoQudao.size() == 0) {
            videoClick = true;
            return;
        } else {
            if (videoQudao.get(0).equals("google")) {
                videoQudao.remove(0);
                loadGoogleVideo();
            } else if (videoQudao.get(0).equals("moPub")) {
                videoQudao.remove(0);
                loadMopubVideo();
            }
        }
    }

    /**
     * mopub的激励视频
     */
    private void loadMopubVideo() {
        // The unit id comes from the web_video_mopubid preference, replaced by a fixed id when
        // Constant.HOST contains "mcdn". An empty id reopens the gate and stops.
        SharedPreferences gdt_ad_info =
                MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String mope = gdt_ad_info.getString("web_video_mopubid", "");
        if (Constant.HOST.contains("mcdn")) {
            mope = "YOUR_MOPUB_AD_UNIT_ID";

        }
        if (TextUtils.isEmpty(mope)) {
            videoClick = true;
            return;
        }
        MoPubRewardedVideos.loadRewardedVideo(mope);
        rewardedVideoListener = new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                // The video is shown as soon as it loads, and the gate reopens at that moment.
                videoClick = true;
                MoPubRewardedVideos.showRewardedVideo(adUnitId);
                Log.i(TAGAD, "激励视频 mopub onRewardedVideoLoadSuccess: " + adUnitId);
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                videoClick = true;
                // A failed load reopens the gate and toasts so the user can try again.
                Log.i(TAGAD, "激励视频 mopub onRewardedVideoLoadFailure: " + errorCode);
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("视频广告加载失败,请稍后再试"));
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {
                // Called when a rewarded video starts playing.
            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                // Called when a rewarded video encounters an error during playback.
            }

            /**
             * 视频广告关闭
             * @param adUnitId
             */
            @Override
            public void onRewardedVideoClosed(String adUnitId) {
                // Called when a rewarded video is closed. At this point your application should resume.
                mFlag = true;
                // Closing and earning the reward can arrive in either order. Each callback records
                // its flag and calls showDialog, which does nothing until the close flag is set.
                Log.e("视频广告关闭", "视频广告关闭");
                showDialog(mFlag, mRewardResult, mData);

            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                // Called when a rewarded video becomes partially or fully-watched.
                mRewardResult = true;
                showDialog(mFlag, mRewardResult, mData);
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                // Called when a rewarded video is clicked.
            }
        };
        // The listener is installed through MoPubRewardedVideos; each load replaces the previous
        // one with a new listener.
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

    }

    /**
     * 谷歌视频广告加载
     */
    private void loadGoogleVideo() {
        SharedPreferences gdt_ad_info =
                MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // The unit id comes from the web_video preference; an empty id reopens the gate and stops.
        String video_adid = gdt_ad_info.getString("web_video", "YOUR_ADMOB_APP_ID");
        if (TextUtils.isEmpty(video_adid)) {
            videoClick = true;
            return;
        }
        MobileAds.initialize(mContext, "YOUR_ADMOB_APP_ID");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);

        // Listener, user id and loadAd are set on the UI thread. The user id sent with the request
        // is the saved uid.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    mRewardedVideoAd.setRewardedVideoAdListener(new WebVideoListener());
                    int uid = MyApplication.getMyApplication().getUserEntity(mContext).uid;
                    mRewardedVideoAd.setUserId("" + uid);
                    mRewardedVideoAd.loadAd(video_adid, new AdRequest.Builder().build());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 跳转上架谷歌网站网页
     *
     * @param context
     * @param packageName 相匹配的包名
     */
    public static void openGooglePlay(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            // resolveActivity checks for a handler before starting, so the usual case does not
            // depend on the exception.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
                }
            }

        } catch (ActivityNotFoundException e) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
        }
    }


    AppraiseDialog appraiseDialog;

    /**
     * 显示评分对话框
     */
    private void showPingFenDialog() {
        // The rating dialog is created once per handler and shown again on later calls.
        if (mContext != null) {
            if (mContext != null && appraiseDialog == null) {
                appraiseDialog = new AppraiseDialog(mContext, R.style.AppraiseDialog2);
                appraiseDialog.setCanceledOnTouchOutside(false);
            }
            if (appraiseDialog != null) {
                appraiseDialog.show();
            }
        }
    }

    /**
     * AdMob rewarded-video callbacks for ads started from the page. A successful load shows the ad
     * and reopens the gate, a failed load reopens it and toasts, and close and reward feed
     * showDialog the same way as the MoPub listener.
     */
    private class WebVideoListener implements RewardedVideoAdListener {


        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            videoClick = true;
            if (Constant.HOST.contains("mcdn")) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("视频广告加载失败,请稍后再试"));
            } else {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("视频广告加载失败,请稍后再试"));
            }
            LogUtils.i("谷歌视频广告web吊起错误代码", "" + errorCode);
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Shows the ad only when it reports loaded, and reopens the gate either way.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
            videoClick = true;
        }

        @Override
        public void onRewardedVideoCompleted() {

        }


        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            mFlag = true;
            Log.e("视频广告关闭", "视频广告关闭");
            showDialog(mFlag, mRewardResult, mData);
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            mRewardResult = true;
            showDialog(mFlag, mRewardResult, mData);
        }
    }

    /**
     * @param flag         视频广告是否已关闭
     * @param rewardResult 奖励结果
     */
    private void showDialog(boolean flag, boolean rewardResult, String data) {
        // Does nothing until the video has closed. Then, 600 ms later on the MyHandler thread, it
        // either grants the reward or shows the no-reward dialog. 2 s after that it closes the
        // dialog and posts WebRefesh so the page updates.
        Log.e("执行了,", flag + "," + rewardResult);

        if (flag) {
            SharedPreferences gdt_ad_info = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            // reward_type and uid are read now, before the delay, and the runnable captures them.
            // Type 0, the default, sets isAdVip; any other type shows VideoEgoldDialog with the
            // command's data.
            int reward_type = gdt_ad_info.getInt("web_video_reward_type", 0);
            String uid = "" + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("dede", Thread.currentThread().getName());
                    try {
                        if (rewardResult) {  //执行弹出获赠成功
                            if (reward_type == 0) {//vip时长
                                SharedPreferences.Editor edit = gdt_ad_info.edit();
                                edit.putInt("isAdVip", 1);
                                edit.commit();
                                MyToast.showShortToast(null, Tools.convertToCurrentLanguage("您的免广告会员已生效"));
                                // The server is told about the reward only when
                                // Constant.API_BASE_URL contains "mcdn".
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testVipTime(uid);
                                }
                            } else {
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testGold(uid);
                                }
                                videoEgoldDialog = new VideoEgoldDialog(mContext, data, R.style.dialog, 0);
                                videoEgoldDialog.setData(data);
                                videoEgoldDialog.show();

                            }
                            // On the reward path the flags are cleared at once; on the no-reward
                            // path they are cleared only inside the delayed runnable.
                            mFlag = false;
                            mRewardResult = false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (videoEgoldDialog != null) {
                                            videoEgoldDialog.dismiss();
                                        }
                                        //向web发送刷新消息
                                        RxBus.getInstance().post(new Event.WebRefesh());
                                    } catch (Exception e) {
                                    }

                                }
                            }, 2000);
                        } else {
                            //未获得奖励
                            videoEgoldDialog1 = new VideoEgoldDialog(mContext, data, R.style.dialog, 1);
                            videoEgoldDialog1.show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mFlag = false;
                                    mRewardResult = false;
                                    videoEgoldDialog1.dismiss();
                                    //向web发送刷新消息
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                            }, 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 600);
        }
    }

    /**
     * 视频广告vip权限接口测试
     */
    private void testVipTime(String uid) {
        // Reports the rewarded view for uid to submitVideoResult. The reply is ignored, and errors
        // are only printed.
        RetrofitWithStringHelper.getService().submitVideoResult(uid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }

    /**
     * 视频获赠灵石
     */
    private void testGold(String    uid) {
        // Reports the rewarded view for uid to submitVideoGoldADResult. Both the reply and any
        // error are ignored.
        RetrofitWithStringHelper.getService().submitVideoGoldADResult(uid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(result -> {
                }, throwable -> {

                });
    }

    /**
     * fb分享
     *
     * @param object
     */
    private void shareFaceBook(JSONObject object) {
        // Requires the Facebook app; otherwise it only toasts.
        if (!CheckApkExist.checkFacebookExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
        } else {
            String title = mJsonObj.optString("title");
            String desc = mJsonObj.optString("desc");
            String img_url = mJsonObj.optString("img_url");
            String target_url = mJsonObj.optString("target_url");
            new HSShareTool(mContext).shareToFacebook(title, desc, img_url, target_url);
        }
    }

    /**
     * 微信好友分享
     *
     * @param object
     */
    private void shareWeChat(JSONObject object) {
        // Requires WeChat; otherwise it only toasts.
        if (!CheckApkExist.checkwxExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
        } else {
            String title = mJsonObj.optString("title");
            String desc = mJsonObj.optString("desc");
            String img_url = mJsonObj.optString("img_url");
            String target_url = mJsonObj.optString("target_url");
            new HSShareTool(mContext).shareToWechat(title, desc, img_url, target_url);
        }
    }

    /**
     * 微信朋友圈分享
     *
     * @param object
     */
    private void shareWeChatCircle(JSONObject object) {
        // Requires WeChat; the same fields go to shareToWechat2 instead of shareToWechat.
        if (!CheckApkExist.checkwxExist(mContext)) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
        } else {
            String title = mJsonObj.optString("title");
            String desc = mJsonObj.optString("desc");
            String img_url = mJsonObj.optString("img_url");
            String target_url = mJsonObj.optString("target_url");
            new HSShareTool(mContext).shareToWechat2(title, desc, img_url, target_url);
        }
    }


    /**
     * Handles work queued by do_command, the WeChat receiver and network callbacks, on
     * mHandlerThread's looper rather than the main thread.
     */
    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OPENNEWWEB) {//打开新的webview
                String url = (String) msg.obj;
                // Opens the absolute address built by the route branch in a browser activity.
                Tools.openBroActivity(mContext, url);
            } else if (msg.what == MSG_SAVEP30) {//用来保存登录信息     UserEntity
                // Accepts either the Bundle built from a saveP30 command or a UserEntity from
                // WeChat login. The Bundle updates the stored entity field by field, with missing
                // ints read as 0 and missing strings as null.
                MyApplication app = MyApplication.getMyApplication();
                UserEntity userEntity = app.getUserEntity(mContext);
                if (msg.obj instanceof Bundle) {//网页返回的数据是bundle
                    Bundle bundle = (Bundle) msg.obj;
                    int uid = bundle.getInt("uid");
                    userEntity.uid = uid;
                    userEntity.nickname = bundle.getString("nickname");
                    userEntity.username = bundle.getString("username");
                    userEntity.usercode = bundle.getString("usercode");
                    userEntity.viplevel = bundle.getInt("viplevel");
                    userEntity.groupid = bundle.getInt("groupid");
                    userEntity.groupname = bundle.getString("groupname");
                    userEntity.avatar = bundle.getString("avatar");
                    userEntity.isauthor = bundle.getInt("isauthor");
                    userEntity.money = bundle.getInt("money");
                    app.saveDATA(mContext, userEntity);
                } else if (msg.obj instanceof UserEntity) {//微信登录返回的数据是UserEntity
                    UserEntity wechatUser = (UserEntity) msg.obj;
                    // A WeChat entity with non-zero status replaces the stored one. Its usercode
                    // is taken from P30 when empty, so both hold the login code.
                    if (wechatUser.status != 0) {
                        if (TextUtils.isEmpty(wechatUser.usercode)) {
                            wechatUser.usercode = wechatUser.P30;
                        }
                        userEntity = wechatUser;
                        app.saveDATA(mContext, wechatUser);
                    }
                }

                //登陆成功后,刷新个人中心
                RxBus.getInstance().post(new Event.WebRefesh());
                //刷新用户信息
                RxBus.getInstance().post(new RefreshUserInfoMessage());
                // The refresh events and the REFRESH_ONLINESECOND broadcast go out in both cases,
                // even when a WeChat entity was not saved.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.REFRESH_ONLINESECOND");
                mContext.sendBroadcast(intent);
                System.out.println("uuuid--->" + userEntity.uid);
            } else if (MSG_GETFROMWEBERROR == msg.what) {//从H5中获取数据失败
                MyToast.showShortToast(mContext, mContext.getResources().getString(R.string.reading_error_prompt_check_network));
            } else if (msg.what == MSG_WECHATLOGIN) {
                SharedPreferencesUtil.getInstance().putString("login_wx", "login");//标记为登录
                weChatLoginNative(mContext);

            } else if (msg.what == MSG_WECHATLOGIN_SEC) {
                System.out.println("wechat auth");
                final String code = (String) msg.obj;
                // Sends the code together with the first clipboard text. That text is dropped when
                // it is longer than 30 characters or unreadable, e.g. a 12-character clip is sent
                // as it is.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                String paste = "";
                if (clip != null) {
                    try {
                        paste = clip.getItemAt(0).getText().toString();
                        if (paste.length() > 30) paste = "";
                    } catch (Exception e) {
                        paste = "";
                    }
                    System.out.println("剪切板内容" + paste);
                }
                System.out.println("codde--2>" + code);
                RetrofitWithStringHelper.getService()
                        .getWechatUserinfo(code, paste)
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(result -> {
                            final Gson gson = new Gson();
                            UserEntity entity = gson.fromJson(result, UserEntity.class);
                            // A status-0 reply toasts its message. Otherwise the parsed entity is
                            // queued back as MSG_SAVEP30, so saving happens on this handler's
                            // thread.
                            if (entity.status == 0) {
                                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(entity.message));
                                return;
                            }
                            Message message = mHandler.obtainMessage();
                            message.what = MSG_SAVEP30;
                            message.obj = entity;
                            mHandler.sendMessage(message);
                        }, throwable -> {
                            MyToast.showShortToast(mContext, mContext.getResources().getString(R.string.reading_error_prompt_check_network));
                        });

            } else if (msg.what == SHARE_WINDOW_SHOW) {
                // Logs the share events here, then builds the ShareWindow on the main looper
                // because it is a popup. mContext is cast to BrowserActivity so the window can
                // anchor on its decor view.
                MobclickAgent.onEvent(mContext, "task_share");

                EventTool.submiteventId("share_renwu");
                OnLineReadBean shareBook = (OnLineReadBean) msg.obj;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserActivity activity = (BrowserActivity) mContext;
                        ShareWindow window = new ShareWindow(mContext, ShareWindow.SHARE_TYPE_READER_PAGE, shareBook.getSiteBookID() + "");
                        window.showShareWindow(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                window.dissmissShareWindow();
                            }
                        });
                    }
                });

            } else if (MSG_GOOGLEPAY == msg.what) {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // The Bundle from the googlepay command becomes the extras of GooglePayActivity:
                // payid, productid and dingyue.
                Bundle bundle = (Bundle) msg.obj;
                Intent intent = new Intent(mContext, GooglePayActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                try {
                    // The analytics event name ends in "nan" or "nv" according to
                    // Tools.isCurrentBoy; any failure there is ignored.
                    MobclickAgent.onEvent(mContext, "recharge_" + (Tools.isCurrentBoy() ? "nan" : "nv"));
                } catch (Exception e) {
                    //DO NOTHING
                }
            }
        }
    }
}
