/*
 * Static helpers that read app state from shared preferences and MyApplication. The stored
 * language drives convertToCurrentLanguage, getCurrentLanguage and changeLanage; openBroActivity
 * parses a page url into a BrowserActivity launch; setBookUpdateSwitch sends a request whose
 * result the caller never sees.
 */
package cn.fenlanix.hw05.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.browser.BrowserActivity;
import cn.fenlanix.hw05.utils.RxUtil;
import cn.fenlanix.hw05.utils.SharedPreferencesUtil;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opening web pages, the app's language and the reader's gender.
 */
public class Tools {

    /**
     * Opens a page in BrowserActivity. A url without http gets HOST in front; "@key=value" parts
     * after the page path go to MyApplication.params under the page url, their keys to the screen.
     */
    public static void openBroActivity(Context context, String url) {
        // url must not be null; any value not starting with http is taken as a path under
        // Constant.HOST.
        if (!url.startsWith("http")) {
            url = Constant.HOST + url;
        }
        // Example: "book.html@id=5@flag" gives HOST plus "book.html" as the page, keys id and
        // flag, and values 5 and the empty string; a part without = keeps its whole text as key.
        String[] parts = url.split("@");
        ArrayList<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            keys.add(eq < 0 ? parts[i] : parts[i].substring(0, eq));
            values.add(eq < 0 ? "" : parts[i].substring(eq + 1));
        }
        // Values keep the order of the keys, so the screen pairs them by index; opening the same
        // page url again replaces them.
        MyApplication.params.put(parts[0], values);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("go_url", parts[0]);
        intent.putStringArrayListExtra("param_keys", keys);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The text in traditional Chinese when that is the app's language, else unchanged. */
    public static String convertToCurrentLanguage(String text) {
        // Null passes through, and any stored language other than zh-hant leaves the text as it
        // is.
        if (text == null || !"zh-hant".equals(getLanage())) {
            return text;
        }
        return ZhConverterUtil.toTraditional(text);
    }

    public static Locale getCurrentLanguage(Context context) {
        // Anything stored other than zh-hant maps to simplified Chinese.
        return "zh-hant".equals(getLanage()) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    /** "zh" or "zh-hant". */
    public static String getLanage() {
        return SharedPreferencesUtil.getInstance().getString("language", "zh");
    }

    /** Stores "zh" or "zh-hant" and applies it to the app's resources. */
    public static void changeLanage(String language) {
        SharedPreferencesUtil.getInstance().putString("language", language);
        // Derived after storing, so it reflects the new value; it becomes the JVM default and the
        // locale of the app's resources.
        Locale locale = getCurrentLanguage(MyApplication.getMyApplication());
        Locale.setDefault(locale);
        Resources resources = MyApplication.getMyApplication().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isCurrentBoy() {
        // Only a stored "nan" counts; with nothing stored the default "nv" makes this false.
        return "nan".equals(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE)
                .getString("sex_flag_key", "nv"));
    }

    /** The category the reader picked last in the store, "0" for none. */
    public static String getSelectClassid(Context context) {
        return SharedPreferencesUtil.getInstance().getString("select_classid", "0");
    }

    /** Asks the server to turn update notices of a book on ("open") or off ("close"). */
    public static void setBookUpdateSwitch(String onOff, String clientId, String bookId) {
        // Nothing returns to the caller: a result is only logged and an error only printed.
        RetrofitWithStringHelper.getService().setBookUpdateSwitch(onOff, clientId, bookId)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(result -> Log.i("Tools", "update switch " + bookId + ": " + result), Throwable::printStackTrace);
    }
}
