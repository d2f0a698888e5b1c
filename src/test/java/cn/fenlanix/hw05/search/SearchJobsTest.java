/*
 * Each test runs one search job on the search screen against the replacement book server, through
 * helpers inherited from SearchScreen. It checks what the lists show and which screen each tap
 * opens. The jobs are paging to the end, filtering with chosen options and then resetting, the
 * empty-result page with hot words and recommended books, and opening a result's detail page.
 */
package cn.fenlanix.hw05.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.browser.BrowserActivity;
import cn.fenlanix.hw05.ui.activity.BookDeatailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search jobs, each run from SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends SearchScreen {

    @Test
    public void searchShowsTheCountAndPagesToTheEnd() {
        RecyclerView list = search("之");
        // The count text gives the server's total, 23, while the list so far holds only the first
        // page.
        TestSupport.waitUntil(() -> count().equals("搜索到23条结果"));
        assertEquals("星辰之主", text(item(list, 1), R.id.search_book_name));
        // header + 10 books + footer; scrolling to the footer loads the next page until all 23 show
        assertEquals(12, list.getAdapter().getItemCount());
        // The footer's done view shows once nothing is left to load, so by then every page has
        // arrived.
        TestSupport.waitUntil(() -> item(list, list.getAdapter().getItemCount() - 1)
                .findViewById(R.id.loadding_done).getVisibility() == View.VISIBLE);
        // 1 header + 23 books + 1 footer = 25.
        assertEquals(25, list.getAdapter().getItemCount());
        // Position 23 is the last book, because the header takes position 0.
        assertEquals("仙路之长生", text(item(list, 23), R.id.search_book_name));
    }

    @Test
    public void filtersSearchWithTheChosenCodesAndResetSearchesUnfiltered() {
        RecyclerView list = search("之");
        TestSupport.waitUntil(() -> count().equals("搜索到23条结果"));
        DrawerLayout drawer = view(R.id.drawer_layout);
        View content = view(R.id.drawer_content);
        // The filter button in the list header opens the drawer.
        item(list, 0).findViewById(R.id.shaixuan).performClick();
        // Waits, since the drawer opens with an animation.
        TestSupport.waitUntil(() -> drawn() && drawer.isDrawerOpen(content));
        RecyclerView one = view(R.id.filter_one);
        // The first option list is filled asynchronously; 6 entries mark it as loaded.
        TestSupport.waitUntil(() -> one.getAdapter().getItemCount() == 6);
        item(one, 0).performClick();                      // 玄幻 (1)
        item(one, 2).performClick();                      // 都市 (3)
        item(view(R.id.filter_two), 3).performClick();    // 100万字以上
        item(view(R.id.filter_three), 1).performClick();  // 连载
        // Confirming searches again with the chosen options and closes the drawer.
        view(R.id.wancheng).performClick();
        View emptyButton = view(R.id.shaixuan_on);
        // With these filters the server returns 2 books, and the filter button's label changes to
        // the filtered text.
        TestSupport.waitUntil(() -> drawn() && count().equals("搜索到2条结果") && text(emptyButton, R.id.shaixuan).equals("已筛选"));
        // The label in the list header changes to match.
        assertEquals("已筛选", text(list, R.id.shaixuan_you_tv));
        assertFalse(drawer.isDrawerOpen(content));
        assertEquals(Arrays.asList("星辰之主", "重生之都市仙尊"), texts(list, R.id.search_book_name));

        // The filter button on the screen opens the drawer again.
        emptyButton.performClick();
        TestSupport.waitUntil(() -> drawn() && drawer.isDrawerOpen(content));
        // Reset clears the choices and searches without filters: the total goes back to 23, both
        // labels go back, and the first option is no longer selected.
        view(R.id.chongzhi).performClick();
        TestSupport.waitUntil(() -> drawn() && count().equals("搜索到23条结果") && text(emptyButton, R.id.shaixuan).equals("筛选"));
        assertEquals("筛选", text(list, R.id.shaixuan_you_tv));
        assertFalse(item(one, 0).isSelected());
    }

    @Test
    public void emptyResultShowsHotWordsAndRecommendedBooksThatOpenTheirPages() {
        // A keyword that matches no book.
        search("没有这本书");
        RecyclerView hot = view(R.id.flow_recyclerview);
        RecyclerView books = view(R.id.recycler_bottom);
        // The empty page shows once the hot words and all 20 recommended books have loaded.
        TestSupport.waitUntil(() -> view(R.id.myMainScrollView).getVisibility() == View.VISIBLE
                && hot.getChildCount() > 0 && books.getAdapter().getItemCount() == 20);
        // The result list is hidden while the empty page shows.
        assertEquals(View.GONE, view(R.id.refresh).getVisibility());
        assertEquals("搜索到0条结果，试试热搜词吧", text(activity.getWindow().getDecorView(), R.id.zero));

        // A plain hot word opens the browser on a search url for that word.
        hotWord(hot, "都市").performClick();
        assertEquals(Constant.HOST + "search.do?keyword=都市", nextPage());
        // A hot word that is a book title opens that book's page, id 105.
        hotWord(hot, "大唐之长安风云").performClick();
        assertEquals(Constant.HOST + "books/105", nextPage());
        // A recommended book opens the detail screen, with the book id as a string in the bid
        // extra.
        item(books, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDeatailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("bid"));
    }

    @Test
    public void openingAResultOpensItsDetailPage() {
        RecyclerView list = search("之");
        View third = item(list, 3);   // the header is position 0
        assertEquals("都市之最强医圣", text(third, R.id.search_book_name));
        third.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("103", detail.getStringExtra("bid"));
        // Only created: in that step the detail screen starts the browser on the book's page and
        // finishes itself.
        BookDeatailActivity page = Robolectric.buildActivity(BookDeatailActivity.class, detail).create().get();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Constant.HOST + "books/103", browser.getStringExtra("go_url"));
        assertTrue(page.isFinishing());
    }

    /**
     * Uses the word's index among the children's texts as the child index, so the two orders must
     * match. A missing word gives -1, and getChildAt then returns null.
     */
    private static View hotWord(RecyclerView hot, String word) {
        return hot.getChildAt(texts(hot, 0).indexOf(word));
    }

    /**
     * Takes the next started activity, checks that it is the browser and returns its go_url extra.
     * Each call uses up one started intent.
     */
    private String nextPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("go_url");
    }
}
