/*
 * Uses the platform encoder with URL_SAFE ('-' and '_' in place of '+' and '/') and NO_WRAP, so no
 * line breaks are inserted.
 */
package cn.fenlanix.hw05.utils;

/**
 * Base64 text of bytes, safe inside a url path.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }
}
