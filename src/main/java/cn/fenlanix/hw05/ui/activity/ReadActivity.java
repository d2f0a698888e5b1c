/*
 * Three public entry points, each with a different argument order, all funnel into start().
 * start() packs the book, chapter, favourite flag, cover, source, name and optional author into
 * extras and launches this screen. The BookEntity overload takes the cover, source and author from
 * the entity's data.
 */
package cn.fenlanix.hw05.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.fenlanix.hw05.entity.BookEntity;

/**
 * Plain screen of the reader: shows the book and chapter it was opened with.
 */
public class ReadActivity extends PlainActivity {

    public static void startActivity(Context context, String bookId, String chapterId, boolean isFav, String cover, String source, String name) {
        start(context, bookId, chapterId, isFav, cover, source, name, null);
    }

    public static void startActivity(Context context, String bookId, String chapterId, BookEntity book, boolean isFav, String name) {
        BookEntity.DataBean data = book.getData();
        start(context, bookId, chapterId, isFav, data.getDftCover(), data.getSource(), name, data.getAuthor());
    }

    public static void startActivity(Context context, String bookId, String name, String author, String chapterId, boolean isFav, String cover, String source) {
        start(context, bookId, chapterId, isFav, cover, source, name, author);
    }

    private static void start(Context context, String bookId, String chapterId, boolean isFav, String cover, String source, String name, String author) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("chapterid", chapterId);
        intent.putExtra("isFav", isFav);
        intent.putExtra("cover", cover);
        intent.putExtra("source", source);
        intent.putExtra("name", name);
        // The author extra is left out entirely when null, which is what the first overload
        // passes.
        if (author != null) {
            intent.putExtra("author", author);
        }
        // A non-activity context, such as the application, has no task to join and needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
