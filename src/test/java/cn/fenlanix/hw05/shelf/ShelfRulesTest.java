/*
 * Checks the rules behind the shelf features with the same Shelf helpers: recommend tiles shift
 * book positions by three, taps on a book with no local record or with id 0, a refresh with no
 * updates, selection toggling and the delete guard in edit mode, leaving edit mode by cancel, by
 * event or by recreation, and the empty-shelf link and select broadcast. Each test seeds the DAO,
 * starts HomeActivity and inspects intents, popups, toasts and icons through Robolectric shadows.
 */
package cn.fenlanix.hw05.shelf;

import static cn.fenlanix.hw05.shelf.Shelf.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.browser.BrowserActivity;
import cn.fenlanix.hw05.event.Event;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.activity.ReadActivity;
import cn.fenlanix.hw05.ui.fragment.BookShelfFragment;
import cn.fenlanix.hw05.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules the shelf's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShelfRulesTest {

    @Before
    public void setUp() {
        host = TestSupport.setUp();
    }

    @Test
    public void recommendTilesComeFirstSoBooksShiftByTheirCount() {
        book(101, 101002, 2);
        book(102, 102002, 2);
        HomeActivity a = start(5);
        // Tile 0 opens a browser page for book 101.
        tap(a, 0);
        Intent target = next(a);
        assertEquals(BrowserActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(host + "books/101", target.getStringExtra("go_url"));
        // Books start after the three tiles and later rows come first, so 101 sits at position 4.
        tap(a, 4);
        assertEquals("101", next(a).getStringExtra("bookid"));
    }

    @Test
    public void bookWithoutLocalRecordFetchesItsInfoFirst() {
        book(999, 0, 0);
        book(106, 0, 0);
        HomeActivity a = start(5);
        // Clearing the table after start leaves the grid showing both books with no local record,
        // so a tap must fetch the book's info before opening.
        dao().deleteAll();
        tap(a, 3);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent read = next(a);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // Chapter, author and the not-favourite flag come from the fetched info, not from a stored
        // row.
        assertEquals("106001", read.getStringExtra("chapterid"));
        assertEquals("林远舟", read.getStringExtra("author"));
        assertFalse(read.getBooleanExtra("isFav", true));
        // Position 4 is book 999, whose fetch fails with a toast and starts nothing.
        tap(a, 4);
        TestSupport.waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(a));
    }

    @Test
    public void bookIdZeroDoesNotOpen() {
        book(0, 0, 0);
        HomeActivity a = start(4);
        tap(a, 3);
        // The wait gives any async open time to start an activity, so the null check below holds.
        settle(300);
        assertNull(next(a));
    }

    @Test
    public void refreshWithoutUpdatesSaysSo() {
        // 102 stored at chapter 560 and 103 unread: the refresh finds no update.
        book(102, 102560, 560);
        book(103, 0, 0);
        HomeActivity a = start(5);
        settle(500);
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        TestSupport.waitUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tapsToggleAndSelectAllTogglesEverything() {
        book(101, 0, 0);
        book(102, 0, 0);
        HomeActivity a = start(5);
        // The long press enters edit mode with book 3 already chosen: tapping book 4 as well makes
        // all chosen, and the icon switches.
        longPress(a, 3);
        ImageView all = popup().getContentView().findViewById(R.id.shelf_bottom_all_select_img);
        assertEquals(R.drawable.ic_bookshelf_all_selected01, icon(all));
        tap(a, 4);
        assertEquals(R.drawable.ic_bookshelf__all_selected02, icon(all));
        tap(a, 4);
        assertEquals(R.drawable.ic_bookshelf_all_selected01, icon(all));
        View allButton = popup().getContentView().findViewById(R.id.shelf_bottom_all_select_btn);
        // Select-all flips every book at once, and each row's check icon follows it.
        allButton.performClick();
        assertEquals(R.drawable.ic_bookshelf__all_selected02, icon(all));
        TestSupport.waitUntil(() -> icon(item(a, 4).findViewById(R.id.shelf_item_check)) == R.drawable.ic_bookshelf__all_selected02);
        allButton.performClick();
        assertEquals(R.drawable.ic_bookshelf_all_selected01, icon(all));
        TestSupport.waitUntil(() -> icon(item(a, 3).findViewById(R.id.shelf_item_check)) == R.drawable.ic_bookshelf_all_selected01);
    }

    @Test
    public void deleteWithNothingChosenOnlyToasts() {
        book(101, 0, 0);
        HomeActivity a = start(4);
        // Long-pressing a recommend tile still enters edit mode, but with no book chosen.
        longPress(a, 0);
        TestSupport.waitUntil(() -> item(a, 3).findViewById(R.id.shelf_item_check).getVisibility() == View.VISIBLE);
        popup().getContentView().findViewById(R.id.shelf_bottom_del_btn).performClick();
        TestSupport.waitUntil(() -> "请选择需要删除的书籍".equals(ShadowToast.getTextOfLatestToast()));
        // No confirmation dialog opens and the book stays in the table.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, dao().count());
    }

    @Test
    public void cancelAndShelfDismissEventLeaveEditMode() {
        book(101, 101002, 2);
        HomeActivity a = start(4);
        longPress(a, 3);
        PopupWindow bar = popup();
        bar.getContentView().findViewById(R.id.shelf_bottom_cancel_btn).performClick();
        // Cancel must both hide the bar and clear the fragment's editModel flag.
        assertFalse(bar.isShowing() || fragment(a).editModel);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shelf_nav_right_menu).getVisibility());
        longPress(a, 3);
        PopupWindow second = popup();
        assertTrue(second.isShowing());
        // Posting ShelfDissmiss through RxBus has the same effect as cancel.
        RxBus.getInstance().post(new Event.ShelfDissmiss());
        assertFalse(second.isShowing() || fragment(a).editModel);
        TestSupport.waitUntil(() -> item(a, 3) != null && item(a, 3).findViewById(R.id.shelf_item_check).getVisibility() == View.GONE);
        // With the checks hidden, a tap opens the book instead of toggling it.
        tap(a, 3);
        assertEquals(ReadActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aRecreatedShelfStartsOutOfEditModeAndTheOldOneHearsNoMoreEvents() {
        book(101, 101002, 2);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        longPress(c.get(), 3);
        BookShelfFragment old = fragment(c.get());
        // recreate() builds a new activity and fragment; the new one starts out of edit mode.
        HomeActivity a = c.recreate().get();
        tap(a, 3);
        assertEquals(ReadActivity.class.getName(), next(a).getComponent().getClassName());
        RxBus.getInstance().post(new Event.ShelfDissmiss());
        // The old fragment keeps its flag after the event, so it no longer reacts to bus events.
        assertTrue(old.editModel);
    }

    @Test
    public void emptyShelfLinkOpensTheStore() {
        HomeActivity a = start(3);
        View link = a.findViewById(R.id.shelf_no_book);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        Intent home = next(a);
        // The link restarts HomeActivity with tab 0.
        assertEquals(0, home.getIntExtra("tab", -1));
        // Starting a home screen with that intent shows the store, which opens a browser page at
        // host.
        HomeActivity store = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(host, next(store).getStringExtra("go_url"));
    }

    @Test
    public void selectIndexBroadcastBringsShelfBack() {
        HomeActivity a = start(3);
        // Book 105 is inserted after start; the broadcast with index 1 brings the shelf back and
        // reloads it, giving 4 items.
        book(105, 0, 0);
        a.sendBroadcast(new Intent("home_select_index").putExtra("index", 1));
        TestSupport.waitUntil(() -> adapter(a).getItemCount() == 4);
    }

    private static int icon(View image) {
        // Compares icons by the resource id the drawable was created from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
