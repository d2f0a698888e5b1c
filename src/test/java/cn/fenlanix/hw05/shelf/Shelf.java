/*
 * Static helpers shared by the shelf tests: they insert BookShelf rows through the DAO session,
 * start HomeActivity and wait for its shelf grid, and find grid items, popups and started intents
 * through Robolectric shadows. host holds the server base that each test class's setUp stores, and
 * it must be set before book() runs, since cover URLs are built from it.
 */
package cn.fenlanix.hw05.shelf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.entity.gen.BookShelfDao;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.adapter.ShelfRecyclerViewAdapter;
import cn.fenlanix.hw05.ui.fragment.BookShelfFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the shelf tests: books in the database, the started home screen, its grid and popups. */
final class Shelf {
    /**
     * Null until setUp assigns it, and string joining would then put the text null into cover
     * URLs.
     */
    static String host;

    private Shelf() {
    }

    static BookShelf book(int bid, int chapterid, int current) {
        // The id is left null so the insert fills it, and tests later use it with load(); title,
        // author and cover derive from bid, so bid 105 gives 书105 and cover/105.png.
        BookShelf b = new BookShelf(null, bid, "书" + bid, "作者" + bid, host + "cover/" + bid + ".png", "server", chapterid, current, 0);
        dao().insert(b);
        return b;
    }

    static BookShelfDao dao() {
        return DbSeeionHelper.getInstance().getDaoSession().getBookShelfDao();
    }

    /** Starts HomeActivity and waits until the shelf shows the given number of items (3 recommends + books). */
    static HomeActivity start(int items) {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the last position's holder as well as the count means every item is laid out
        // before a test taps it.
        TestSupport.waitUntil(() -> adapter(a).getItemCount() == items && item(a, items - 1) != null);
        return a;
    }

    static ShelfRecyclerViewAdapter adapter(Activity a) {
        return (ShelfRecyclerViewAdapter) grid(a).getAdapter();
    }

    static BookShelfFragment fragment(HomeActivity a) {
        return (BookShelfFragment) a.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.shelf_recyclerView);
    }

    static View item(Activity a, int position) {
        // Null while the position is not laid out, which the tap and long-press helpers poll on.
        RecyclerView.ViewHolder h = grid(a).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static void tap(Activity a, int position) {
        TestSupport.waitUntil(() -> item(a, position) != null);
        item(a, position).performClick();
    }

    static void longPress(Activity a, int position) {
        TestSupport.waitUntil(() -> item(a, position) != null);
        item(a, position).performLongClick();
    }

    static PopupWindow popup() {
        // Returns the latest popup shown anywhere in the app, not just in one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent next(Activity a) {
        // Each call removes the intent it returns, so repeated calls step through started
        // activities and give null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lets async work finish: real and looper time pass for the given milliseconds. */
    static void settle(long millis) {
        // The deadline is in nanoseconds: settle(500) adds 500,000,000 to the current time.
        long end = System.nanoTime() + millis * 1_000_000;
        TestSupport.waitUntil(() -> System.nanoTime() > end);
    }

    static void gdt(String key, int value) {
        // commit() writes synchronously, so the value is stored before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
