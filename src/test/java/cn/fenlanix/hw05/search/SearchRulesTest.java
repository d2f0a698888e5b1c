/*
 * Checks the search screen's edge rules through the shared SearchScreen steps: a blank keyword, a
 * search that replaces an earlier one, a slow or failing network, an empty result after paging,
 * categories cached per gender, and the hot-word panel. Each test types a keyword, clicks search,
 * then polls with TestSupport.waitUntil until the expected count line, adapter size or toast
 * appears. Tests that swap the static service field of RetrofitWithStringHelper set it back to
 * null in a finally block, because the field is static and would otherwise carry the replaced
 * client into later tests.
 */
package cn.fenlanix.hw05.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.TestSupport;
import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.api.StringApiService;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.utils.ACache;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** The rules the search jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest extends SearchScreen {

    @Test
    public void emptyKeywordOnlyToastsAndANewSearchReplacesTheList() {
        // A single space counts as no keyword: the test expects only a toast, with no result
        // fragment added to the activity.
        search(" ");
        TestSupport.waitUntil(() -> "请输入搜索关键词".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        // The first search gives 23 hits; the second must replace them rather than append, so both
        // the count line and the rows reflect only its 3 hits.
        RecyclerView list = search("之");
        TestSupport.waitUntil(() -> count().equals("搜索到23条结果"));
        search("林远舟");
        TestSupport.waitUntil(() -> count().equals("搜索到3条结果"));
        // all three fit one page: load-more ends at once
        assertEquals(View.VISIBLE, item(list, 4).findViewById(R.id.loadding_done).getVisibility());
        // texts keeps only children that have a search_book_name text view, so non-result rows
        // drop out and the list holds exactly the three titles in server order.
        assertEquals(Arrays.asList("星海之门", "机甲之黎明", "长夜将明"), texts(list, R.id.search_book_name));
        // Three result rows plus two more adapter items give 5; the last of these, at position 4,
        // is the row whose load-more end marker is checked above.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resultRowsShowOnASlowConnection() {
        // With real fonts the count line grows when its text comes; the screen lays out before the reply.
        ReflectionHelpers.setStaticField(RetrofitWithStringHelper.class, "service", new Retrofit.Builder()
                .baseUrl(Constant.API_BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    try {
                        // Every request waits 300 ms before going out, so the reply lands after
                        // the screen's first layout pass.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // An OkHttp interceptor may only throw IOException, so the interrupt is
                        // wrapped to fit that signature.
                        throw new IOException(e);
                    }
                    // The request is forwarded unchanged; only its timing differs.
                    return chain.proceed(chain.request());
                }).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(StringApiService.class));
        try {
            RecyclerView list = search("林远舟");
            // Both conditions are needed: the count text alone would pass even if the three rows
            // were never laid out after the late reply.
            TestSupport.waitUntil(() -> count().equals("搜索到3条结果") && texts(list, R.id.search_book_name).size() == 3);
        } finally {
            // Restored even when the wait fails, so the next test builds its normal client.
            ReflectionHelpers.setStaticField(RetrofitWithStringHelper.class, "service", null);
        }
    }

    @Test
    public void aSearchWithoutHitsAfterPagingShowsTheEmptyState() {
        RecyclerView list = search("之");
        // Page 1 yields 12 adapter items; with the two extra items seen in the first test, that is
        // 10 hits, and 22 after paging is 20 hits.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Scrolling to position 11 brings the footer into view, which requests page 2.
        item(list, 11);   // the footer loads page 2
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        // A keyword with no hits must drop the paged list rather than leave page 2 on screen.
        search("没有这本书");
        RecyclerView hot = view(R.id.flow_recyclerview);
        // The empty state is the scroll view holding the hot-word list; children in that list show
        // it has been filled.
        TestSupport.waitUntil(() -> view(R.id.myMainScrollView).getVisibility() == View.VISIBLE && hot.getChildCount() > 0);
        // Only one adapter item is left, against 22 before the search.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageOnlyToastsAndKeepsTheList() throws Exception {
        RecyclerView list = search("之");
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves a
        // port nothing listens on, so every request to it fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Retrofit requires the base URL to end in a slash, hence the trailing /api/.
        ReflectionHelpers.setStaticField(RetrofitWithStringHelper.class, "service", new Retrofit.Builder()
                .baseUrl("http://localhost:" + closedPort + "/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(StringApiService.class));
        try {
            // Reaching the footer asks the unreachable server for page 2.
            item(list, 11);
            TestSupport.waitUntil(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
            // Page 1's 12 items stay: the failure neither clears nor grows the list.
            assertEquals(12, list.getAdapter().getItemCount());
        } finally {
            ReflectionHelpers.setStaticField(RetrofitWithStringHelper.class, "service", null);
        }
    }

    @Test
    public void categoriesAreCachedPerGenderAndASecondScreenUsesTheCache() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        search("之");
        // The default gender writes the key ending in false; waiting for it gives the edit below
        // an entry to change.
        TestSupport.waitUntil(() -> cache.getAsString("store_category_newfalse") != null);
        // a changed cache shows on the next screen: it does not ask the server again
        cache.put("store_category_newfalse", cache.getAsString("store_category_newfalse").replace("玄幻", "奇幻"), 60);
        // The edit renamed the first category, so a new screen that reads the cache must show the
        // new name as its first filter tile.
        assertEquals("奇幻", firstCategoryOfANewScreen());
        // the other gender has its own entry
        RuntimeEnvironment.getApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE)
                .edit().putString("sex_flag_key", "nan").commit();
        // After the preference changes, the screen uses the key ending in true, which is still
        // empty, so it shows the server's first category again and then stores its own entry.
        assertEquals("玄幻", firstCategoryOfANewScreen());
        TestSupport.waitUntil(() -> cache.getAsString("store_category_newtrue") != null);
    }

    /**
     * Opens a fresh activity, runs a search, waits until the first filter list holds six items and
     * returns the title of its first tile.
     */
    private String firstCategoryOfANewScreen() {
        open();
        search("之");
        RecyclerView one = view(R.id.filter_one);
        TestSupport.waitUntil(() -> one.getAdapter().getItemCount() == 6);
        return text(item(one, 0), R.id.filter_title);
    }

    @Test
    public void refilledHotWordsStayAndShowInTwoLinesAtMost() {
        // A keyword without hits shows the hot-word panel, first filled with six words from the
        // server.
        search("没有这本书");
        RecyclerView hot = view(R.id.flow_recyclerview);
        TestSupport.waitUntil(() -> hot.getChildCount() == 6);
        // Builds a status 1 reply listing 30 words, 热词1 to 热词30, with a comma before every word
        // from the second on.
        StringBuilder words = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 1; i <= 30; i++) {
            words.append(i > 1 ? "," : "").append("{\"id\":\"\",\"name\":\"热词").append(i).append("\"}");
        }
        // Calls the fragment's success handler directly, so no network request is involved.
        fragment().getHotTagSuccess(words + "]}");
        TestSupport.waitUntil(() -> hot.getAdapter().getItemCount() == 30 && hot.getChildCount() > 6);
        Set<Integer> lines = new HashSet<>();
        // Each distinct child top is one line of the flow layout, so two distinct tops mean
        // exactly two lines.
        for (int i = 0; i < hot.getChildCount(); i++) {
            lines.add(hot.getChildAt(i).getTop());
        }
        assertEquals(2, lines.size());
        // Fewer laid-out children than the adapter's 30 items means the words past the second line
        // are not laid out.
        assertTrue(hot.getChildCount() < 30);
        // Child id 0 reads the child view itself, so this is the first word's own text.
        assertEquals("热词1", texts(hot, 0).get(0));
        // a failed answer keeps the words shown
        fragment().getHotTagSuccess("{\"status\":0,\"data\":[]}");
        TestSupport.waitUntil(() -> true);
        // The adapter still holds all 30 words after the status 0 reply.
        assertEquals(30, hot.getAdapter().getItemCount());
    }
}
