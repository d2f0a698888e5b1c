/*
 * Reads the "go_url" and "param_keys" extras and the stored gender, embeds an AgentWeb view in
 * web_parent and exposes a JSHandler to the page as "android" before loading the URL. RxBus events
 * drive the page afterwards: WebRefesh reloads it, goShare shows the handler's loading dialog and
 * ShareDone hides it. Facebook results arrive through onActivityResult and are forwarded to the
 * shared CallbackManager. onDestroy tears everything down in an order that keeps late events away
 * from the destroyed view.
 */
package cn.fenlanix.hw05.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.event.Event;
import cn.fenlanix.hw05.utils.RxBus;

import com.facebook.CallbackManager;
import com.just.agentweb.AgentWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Shows the web page of the "go_url" extra; the page's commands go to a JSHandler ("android").
 */
public class BrowserActivity extends Activity {
    private AgentWeb mAgentWeb;
    private JSHandler mJSHandler;
    private CallbackManager mCallbackManager;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        String url = getIntent().getStringExtra("go_url");
        ArrayList<String> paramKeys = getIntent().getStringArrayListExtra("param_keys");
        // A missing extra becomes an empty list, so the handler never gets null keys.
        if (paramKeys == null) {
            paramKeys = new ArrayList<>();
        }
        // Same preference and default as MyApplication.getFavDATA.
        String sex = getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv");
        mCallbackManager = CallbackManager.Factory.create();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.web_parent),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .createAgentWeb();
        // The same CallbackManager is kept here so onActivityResult can hand it the Facebook
        // results.
        mJSHandler = new JSHandler(this, mAgentWeb, paramKeys, sex, url, mCallbackManager);
        // Added before go(url), so the first load's scripts already find "android".
        mAgentWeb.getWebCreator().getWebView().addJavascriptInterface(mJSHandler, "android");
        mAgentWeb.go(url);

        // Events are moved to the main thread because the WebView and the dialogs may only be
        // touched there.
        mDisposables.add(RxBus.getInstance().toObservable(Event.WebRefesh.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> mAgentWeb.getWebCreator().getWebView().reload()));
        mDisposables.add(RxBus.getInstance().toObservable(Event.goShare.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> mJSHandler.showLoadingDialog()));
        mDisposables.add(RxBus.getInstance().toObservable(Event.ShareDone.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> mJSHandler.dismissLoadingDialog()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login and share results come back as activity results and are routed to the
        // callbacks registered on mCallbackManager.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed first, so no bus event reaches the handler or the WebView
        // after they are destroyed below.
        mDisposables.dispose();
        mJSHandler.dismissLoadingDialog();
        mJSHandler.destroy();
        mAgentWeb.getWebCreator().getWebView().destroy();
        super.onDestroy();
    }
}
