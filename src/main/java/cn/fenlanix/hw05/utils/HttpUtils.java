/*
 * Appends the P30 query parameter, taken from the current user's usercode and URI-encoded, with
 * the separator the url needs.
 */
package cn.fenlanix.hw05.utils;

import android.net.Uri;

import cn.fenlanix.hw05.application.MyApplication;

/**
 * Url helpers.
 */
public class HttpUtils {

    /** Adds the signed-in user's P30 ("" when nobody is signed in) to the url. */
    public static String buildP30(String url) {
        // The user entity is used without a null check, so getUserEntity must return one.
        String p30 = Uri.encode(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode);
        if (!url.contains("?")) {
            return url + "?P30=" + p30;
        }
        // "a?x=1" becomes "a?x=1&P30=…". "a?" and "a?x=1&" get no extra separator.
        return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "P30=" + p30;
    }
}
