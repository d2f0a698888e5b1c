/*
 * Turns the incoming intent into one URL, hands it to the in-app browser and closes itself, so it
 * never shows a screen of its own.
 */
package cn.fenlanix.hw05.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.tools.Tools;

/**
 * A book's detail page: opens it in BrowserActivity (the "book_detail_url" extra, else the page of
 * the "bid" extra) and finishes.
 */
public class BookDeatailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("book_detail_url");
        if (TextUtils.isEmpty(url)) {
            // An empty or absent url extra falls back to HOST + "books/" + bid; for example, bid
            // 42 gives HOST + "books/42".
            url = Constant.HOST + "books/" + getIntent().getStringExtra("bid");
        }
        Tools.openBroActivity(this, url);
        finish();
    }
}
