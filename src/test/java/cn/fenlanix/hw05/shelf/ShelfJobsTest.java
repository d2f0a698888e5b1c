/*
 * Exercises each shelf feature end to end: rows are inserted with Shelf.book, HomeActivity starts
 * through Shelf.start(n), where n is three recommend tiles plus the books, and the test then taps,
 * long-presses, opens menu entries or triggers a refresh before checking the adapter data, the
 * database and the next started intent. setUp stores the server base in Shelf.host, which the
 * expected URLs are built on. Private helpers at the end read text views, confirm the custom
 * dialog, open a menu entry and write string ad preferences.
 */
package cn.fenlanix.hw05.shelf;

import static cn.fenlanix.hw05.shelf.Shelf.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.dialog.ShelfBottomMenuWindow;
import cn.fenlanix.hw05.entity.BookShelfBean;
import cn.fenlanix.hw05.entity.UserEntity;
import cn.fenlanix.hw05.entity.db.BookBean2;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.entity.db.ReadTimeDb;
import cn.fenlanix.hw05.guide.BaseGuide;
import cn.fenlanix.hw05.ui.activity.DownloadListNew;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.activity.ReadActivity;
import cn.fenlanix.hw05.ui.activity.RecentReadActivity;
import cn.fenlanix.hw05.ui.activity.SearchActivity;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the shelf, run from HomeActivity against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @Before
    public void setUp() {
        // Must run before book(), which builds cover URLs from host.
        host = TestSupport.setUp();
    }

    @Test
    public void showsRecommendsThenBooksWithChapterOrder() {
        // Inserted first but expected at position 4, after 106 at 3, so later-inserted books come
        // first.
        book(105, 105005, 5);
        book(106, 0, 0);
        HomeActivity a = start(5);
        List<BookShelfBean> data = adapter(a).getData();
        // Position 0 is a recommend tile carrying book 101, and position 2 is still a recommend,
        // so books begin at 3.
        assertEquals(101, data.get(0).getBookShelf().getBookid());
        assertEquals("1", data.get(2).getIsrecommend());
        assertEquals(106, data.get(3).getBookShelf().getBookid());
        assertEquals("书105", text(item(a, 4), R.id.shelf_item_title));
        // The order line shows the stored current chapter, 5; book 106 with current 0 shows as
        // unread instead.
        assertEquals("读到第5章", text(item(a, 4), R.id.shelf_item_order));
        assertEquals("未读", text(item(a, 3), R.id.shelf_item_order));
    }

    @Test
    public void pullToRefreshReloadsAndCountsUpdates() {
        BookShelf behind = book(101, 101001, 1);
        book(102, 102560, 560);
        HomeActivity a = start(5);
        // Book 101, stored at chapter 1, is expected to be marked for update by the startup check.
        TestSupport.waitUntil(() -> dao().load(behind.getId()).getNeedupdate() == 1);
        // Lets the startup work finish, so the refresh below is a separate round.
        settle(500);
        BookShelf added = book(106, 106002, 2);
        // The refresh calls the listener kept in SwipeRefreshLayout's private mListener directly,
        // as a pull gesture would, without simulating touches.
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The toast's 2 counts 101 and the newly added 106; 102, stored at chapter 560, is not
        // counted.
        TestSupport.waitUntil(() -> "共有2本更新".equals(ShadowToast.getTextOfLatestToast()));
        // Six items, three recommends plus 101, 102 and 106, show that the refresh reloads the
        // shelf from the database.
        assertEquals(6, adapter(a).getItemCount());
        assertEquals(1, dao().load(added.getId()).getNeedupdate());
        // The spinner must be stopped once the result toast shows.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void opensSavedChapter() {
        book(105, 105003, 3);
        HomeActivity a = start(4);
        tap(a, 3);
        // The intent carries the stored chapter id, the favourite flag, and the cover, source and
        // name taken from the row.
        Intent read = next(a);
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("105", read.getStringExtra("bookid"));
        assertEquals("105003", read.getStringExtra("chapterid"));
        assertTrue(read.getBooleanExtra("isFav", false));
        assertEquals(host + "cover/105.png", read.getStringExtra("cover"));
        assertEquals("server", read.getStringExtra("source"));
        assertEquals("书105", read.getStringExtra("name"));
    }

    @Test
    public void editModeFromMenuDeletesChosenBooks() {
        book(101, 101001, 1);
        book(102, 0, 0);
        book(103, 0, 0);
        // Recent-read rows for 101 and 102; after 101 is deleted from the shelf, 102 is expected
        // to be the first recent-read row left.
        recentRead("101");
        recentRead("102");
        HomeActivity a = start(6);
        // Entry two of the right menu turns on edit mode and shows the bottom bar, which becomes
        // the latest popup.
        a.findViewById(R.id.shelf_nav_right_menu).performClick();
        popup().getContentView().findViewById(R.id.two).performClick();
        PopupWindow bar = popup();
        assertTrue(bar instanceof ShelfBottomMenuWindow && bar.isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.iv_search).getVisibility());
        // With later rows first, position 3 is 103 and position 5 is 101, so choosing both leaves
        // only 102.
        tap(a, 3);
        tap(a, 5);
        bar.getContentView().findViewById(R.id.shelf_bottom_del_btn).performClick();
        confirm("确定要删除所选书籍吗?");
        // Four items are three recommends plus the one book kept.
        TestSupport.waitUntil(() -> adapter(a).getItemCount() == 4);
        assertEquals(102, dao().loadAll().get(0).getBookid());
        assertEquals(1, dao().count());
        assertEquals("102", DbSeeionHelper.getInstance().getDaoSession().getBookBean2Dao().loadAll().get(0).getBookid());
        assertFalse(bar.isShowing());
        // The search icon returns once edit mode ends.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_search).getVisibility());
    }

    @Test
    public void deletesOneBookFromItsButton() {
        book(101, 0, 0);
        book(102, 0, 0);
        HomeActivity a = start(5);
        // With later rows first, position 3 is 102 and position 4 is 101, so deleting from item 4
        // leaves only 102.
        longPress(a, 3);
        TestSupport.waitUntil(() -> item(a, 4) != null && item(a, 4).findViewById(R.id.shelf_item_delete).getVisibility() == View.VISIBLE);
        item(a, 4).findViewById(R.id.shelf_item_delete).performClick();
        confirm("确定要删除吗?");
        TestSupport.waitUntil(() -> adapter(a).getItemCount() == 4);
        assertEquals(102, dao().loadAll().get(0).getBookid());
        assertEquals(1, dao().count());
    }

    @Test
    public void menuOpensItsScreens() {
        gdt("show_money", 1);
        HomeActivity a = start(3);
        assertEquals(DownloadListNew.class.getName(), menu(a, R.id.three).getComponent().getClassName());
        assertEquals(RecentReadActivity.class.getName(), menu(a, R.id.four).getComponent().getClassName());
        assertEquals(host + "feedback.do?", menu(a, R.id.five).getStringExtra("go_url"));
        // Entry one starts nothing while no user is saved; once a user with a usercode is saved,
        // it opens the user shelf page.
        assertNull(menu(a, R.id.one));
        UserEntity user = new UserEntity();
        user.usercode = "abc";
        MyApplication.getMyApplication().saveDATA(a, user);
        assertEquals(host + "usershelf.do?", menu(a, R.id.one).getStringExtra("go_url"));
        // Choosing an entry closes the menu popup.
        assertFalse(popup().isShowing());
    }

    @Test
    public void titleBarButtons() throws Exception {
        gdt("toolbar_no_ad", 1);
        // A user record fetched from the replacement server is saved before the activity starts,
        // so the title bar can show the read-point badge.
        try (InputStreamReader in = new InputStreamReader(new URL(host + "api/wechatuserinfo?code=shelf7").openStream(), StandardCharsets.UTF_8)) {
            MyApplication.getMyApplication().saveDATA(MyApplication.getMyApplication(), new Gson().fromJson(in, UserEntity.class));
        }
        HomeActivity a = start(3);
        TestSupport.waitUntil(() -> a.findViewById(R.id.shelf_nav_close_ad).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.shelf_qiandao_readpoint).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.shelf_nav_close_ad).performClick();
        Intent noAd = next(a);
        assertEquals(host + "buyAdVip.do?", noAd.getStringExtra("go_url"));
        // The page receives the key list in param_keys, while MyApplication.params maps the same
        // URL to its values.
        assertEquals(Collections.singletonList("landmine"), noAd.getStringArrayListExtra("param_keys"));
        assertEquals(Collections.singletonList("ad_vip_view"), MyApplication.params.get(host + "buyAdVip.do?"));
        // Two taps in a row start one screen only: after the first next() the queue is empty.
        a.findViewById(R.id.iv_qiandao).performClick();
        a.findViewById(R.id.iv_qiandao).performClick();
        assertEquals(host + "taskcenter.do?", next(a).getStringExtra("go_url"));
        assertNull(next(a));
    }

    @Test
    public void showsReadingMinutes() {
        DbSeeionHelper.getInstance().getDaoSession().getReadTimeDbDao().insert(new ReadTimeDb(null, 150, "2026-01-01"));
        DbSeeionHelper.getInstance().getDaoSession().getReadTimeDbDao().insert(new ReadTimeDb(null, 29, "2026-01-02"));
        // The two stored rows sum to 179, and the label is expected to read 3.
        HomeActivity a = start(3);
        TestSupport.waitUntil(() -> "3".equals(text(a.getWindow().getDecorView(), R.id.time)));
    }

    @Test
    public void bannerTriesEveryChannelThenShowsNothing() {
        // Three channels with weights 50, 30 and 20, each with an id; the test expects every
        // channel to be tried, leaving bannerQuDao empty and no banner shown.
        gdt("shelf_banner_google", 50);
        gdt("shelf_banner_facebook", 30);
        gdt("shelf_banner_mopub", 20);
        a("shelf_ad_id", "g1");
        a("shelf_banner_facebookid", "f1");
        a("shelf_banner_mopubid", "m1");
        HomeActivity a = start(3);
        Object fragment = a.getSupportFragmentManager().findFragmentById(R.id.home_content);
        // Both fields are private to the fragment, so they are read by reflection.
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(fragment, "moPubView") != null
                && ((List<?>) ReflectionHelpers.getField(fragment, "bannerQuDao")).isEmpty());
        // Extra time lets any late banner callback land before the checks.
        settle(200);
        assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.ad_view_group)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.native_banner_ad_container).getVisibility());
    }

    @Test
    public void firstRunGuideShowsOnceAndTapCloses() {
        HomeActivity a = start(3);
        PopupWindow guide = popup();
        assertTrue(guide instanceof BaseGuide && guide.isShowing());
        // A tap anywhere on the guide's content closes it.
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
        start(3);
        // A second start shows no new guide: the latest popup is still the one already closed.
        assertSame(guide, popup());
    }

    @Test
    public void importsOlderShelfOnce() {
        book(101, 101001, 1);
        // Old row 101 matches a book already on the shelf and 107 is new; only 107 is expected to
        // be added, giving two rows with 107 first among the books.
        BookShelf old1 = new BookShelf(null, 101, "旧101", null, null, "old", 0, 0, 0);
        BookShelf old2 = new BookShelf(null, 107, "旧107", null, null, "old", 107002, 2, 0);
        MyApplication.getMyApplication().setOldBookShelf(Arrays.asList(old1, old2));
        HomeActivity a = start(5);
        // The old list is cleared after import, so a later start cannot import it again.
        assertNull(MyApplication.getMyApplication().getOldBookShelf());
        assertEquals(2, dao().count());
        assertEquals(107, adapter(a).getData().get(3).getBookShelf().getBookid());
    }

    @Test
    public void upgradeFromAnOlderDatabaseKeepsTheShelf() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a version 3 database with only four columns and two rows, so the app's database
        // opening must upgrade it in place and keep both books.
        app.deleteDatabase("hw05.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("hw05.db"), null);
        old.execSQL("CREATE TABLE book_shelf (_id INTEGER PRIMARY KEY, bookid INTEGER NOT NULL, bookname TEXT, author TEXT)");
        old.execSQL("INSERT INTO book_shelf (bookid, bookname, author) VALUES (?, ?, ?)", new Object[]{103, "都市之最强医圣", "作者"});
        old.execSQL("INSERT INTO book_shelf (bookid, bookname, author) VALUES (?, ?, ?)", new Object[]{108, "江湖之远", "作者"});
        old.setVersion(3);
        old.close();
        app.onCreate();   // the app's start opens the database
        HomeActivity a = start(5);
        List<BookShelfBean> data = adapter(a).getData();
        // 108 comes before 103 because it was inserted later, and its title survives the upgrade.
        assertEquals(Arrays.asList(108, 103), Arrays.asList(data.get(3).getBookShelf().getBookid(), data.get(4).getBookShelf().getBookid()));
        assertEquals("江湖之远", data.get(3).getBookShelf().getBookname());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void recentRead(String bid) {
        DbSeeionHelper.getInstance().getDaoSession().getBookBean2Dao().insert(new BookBean2(null, bid));
    }

    private static void confirm(String message) {
        // Reads the latest dialog, checks its message, then presses the positive button to go
        // ahead.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(message, text(dialog, R.id.custom_dialog_message));
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
    }

    private static Intent menu(HomeActivity a, int id) {
        // Opens the right menu, clicks the given entry and returns the intent it started, or null
        // if none.
        a.findViewById(R.id.shelf_nav_right_menu).performClick();
        popup().getContentView().findViewById(id).performClick();
        return next(a);
    }

    private static void a(String key, String value) {
        // Same preference file as Shelf.gdt but for string values such as channel ids; mode 0
        // equals Context.MODE_PRIVATE.
        MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", 0).edit().putString(key, value).commit();
    }
}
