/*
 * A content provider that answers each insert with a new item uri and keeps a byte buffer per uri,
 * which the Robolectric content resolver returns when that uri is opened for writing, so a test
 * can read the bytes back later through written(uri).
 */
package cn.fenlanix.hw05.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the host's media store (the "media" authority), which Robolectric doesn't have:
 * insert hands out a uri, and what is written to that uri is kept.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Keyed by the exact uri that insert returned, so a lookup with any other uri misses.
     */
    private final Map<Uri, ByteArrayOutputStream> written = new ConcurrentHashMap<>();
    private final AtomicLong lastId = new AtomicLong();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Ids start at 1 and rise with each insert: the first insert on a base uri yields base/1,
        // the next base/2, whatever the base is.
        Uri item = ContentUris.withAppendedId(uri, lastId.incrementAndGet());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        written.put(item, out);
        // Registering the buffer makes openOutputStream(item) on the shadowed resolver return it,
        // which is how the app's writes end up in the map.
        shadowOf(getContext().getContentResolver()).registerOutputStream(item, out);
        return item;
    }

    /** What was written to the uri; empty for a uri this store never handed out. */
    byte[] written(Uri uri) {
        ByteArrayOutputStream out = written.get(uri);
        return out == null ? new byte[0] : out.toByteArray();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row for a uri this store handed out, and changes nothing.
        return written.containsKey(uri) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Drops the buffer, so written(uri) afterwards returns an empty array.
        return written.remove(uri) == null ? 0 : 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
