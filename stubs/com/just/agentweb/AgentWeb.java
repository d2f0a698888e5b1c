/*
 * Stand-in for AgentWeb (com.just.agentweb.AgentWeb): only what BrowserActivity and JSHandler call.
 * A plain android.webkit.WebView with JavaScript on, placed in the given parent, that keeps its
 * page loads inside itself.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {
    private final WebCreator webCreator;

    private AgentWeb(WebView webView) {
        webCreator = new WebCreator(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public AgentWeb go(String url) {
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Unlike AgentWeb, where createAgentWeb gives a PreAgentWeb that needs ready() before
         * go(url), this stub returns the AgentWeb itself.
         */
        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            parent.addView(webView, layoutParams);
            return new AgentWeb(webView);
        }
    }
}
