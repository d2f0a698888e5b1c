/*
 * Wraps one private preferences file. An instance bound to the application does plain get, put and
 * remove. The static helpers open the same file from whatever context they are given.
 */
package cn.fenlanix.hw05.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenlanix.hw05.application.MyApplication;

/**
 * The app's own settings, and the values web pages keep.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "hw05_settings";
    /**
     * Made on the first getInstance from the application, then shared.
     */
    private static SharedPreferencesUtil instance;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil(MyApplication.getMyApplication());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        // Removing an absent key changes nothing.
        prefs.edit().remove(key).apply();
    }

    /** The book channel the user picked in the store. */
    public static String getSelectedchannal(Context context) {
        // Empty when no channel has been stored under selectedchannal.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString("selectedchannal", "");
    }

    /** True until the guide of that key has been asked for once. */
    public static boolean getGuide(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to true for a key never written.
        boolean show = sp.getBoolean(key, true);
        // The read itself marks the guide as seen: the first call for a key returns true, and
        // every later call returns false.
        sp.edit().putBoolean(key, false).apply();
        return show;
    }
}
