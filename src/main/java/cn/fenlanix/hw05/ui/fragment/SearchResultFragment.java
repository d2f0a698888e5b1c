/*
 * Shows book search results for a keyword taken from the fragment's "title" argument and fetches
 * them page by page from a search service. A filter drawer holds three selection grids: category,
 * word-count band and completion state. Their committed choices are kept as comma-joined strings,
 * and getData turns those strings into request codes. When a first-page search fails with a total
 * of zero, the result list is hidden and a scroll view with hot tags and recommended books is
 * shown instead. Network callbacks change views only through AppUtils.runOnUI. The fields page,
 * totalcount, data, selectedTitles, one_selected and loadmore tie the request, paging and drawer
 * code together.
 */
package cn.fenlanix.hw05.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.api.RetrofitWithGsonHelper;
import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.BaseContract;
import cn.fenlanix.hw05.base.BaseLazyFragment;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.HotTag;
import cn.fenlanix.hw05.entity.ListmodulesBean;
import cn.fenlanix.hw05.entity.RecommendBook;
import cn.fenlanix.hw05.entity.SearchResult;
import cn.fenlanix.hw05.entity.SelectFilter;
import cn.fenlanix.hw05.entity.db.SearchHistory;
import cn.fenlanix.hw05.flowlayout.FlowLayoutManager;
import cn.fenlanix.hw05.flowlayout.NestedRecyclerView;
import cn.fenlanix.hw05.flowlayout.SpaceItemDecoration;
import cn.fenlanix.hw05.thread.GeekThreadManager;
import cn.fenlanix.hw05.thread.ThreadPriority;
import cn.fenlanix.hw05.thread.ThreadType;
import cn.fenlanix.hw05.thread.task.GeekThread;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.activity.BookDeatailActivity;
import cn.fenlanix.hw05.ui.adapter.HotSearchAdapter;
import cn.fenlanix.hw05.ui.adapter.SearchResultAdapter;
import cn.fenlanix.hw05.ui.adapter.SearchResultFlow;
import cn.fenlanix.hw05.ui.adapter.SelectAdapter;
import cn.fenlanix.hw05.ui.widght.MyLinearLayoutManager;
import cn.fenlanix.hw05.utils.ACache;
import cn.fenlanix.hw05.utils.AppUtils;
import cn.fenlanix.hw05.utils.KeyboardUtils;
import cn.fenlanix.hw05.utils.MyToast;
import cn.fenlanix.hw05.utils.RxUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the load-more listener for the results adapter and as the click callback for hot-tag
 * items.
 */
public class SearchResultFragment extends BaseLazyFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, HotSearchAdapter.OnItemClick {
    private SwipeRefreshLayout refresh;
    /**
     * Current results page; pull-to-refresh sets it to 1, each successful response overwrites it
     * with the server's "pagenum", and onLoadMoreRequested increments it.
     */
    private int page = 1;
    private List<SearchResult> data;
    public static int pagesize;
    /**
     * title and keyword both hold the current search word; getData overwrites both, so refresh and
     * load-more reuse the last searched word.
     */
    private String title = "";
    private String keyword = "";
    private SearchResultAdapter adapter;
    private RecyclerView recycler_allcomment;
    private View headView;
    private LinearLayout shaixuan;
    private TextView zero, allcomment;
    /**
     * Backs hotSearchAdapter; getHotTagSuccess refills it in place, so the adapter keeps the same
     * list reference.
     */
    private List<HotTag.DataBean> hotdata = new ArrayList<>();
    /**
     * Stores a search-history entry with only its name set.
     */
    private void saveWithoutTime(String name){
        SearchHistory searchHistory=new SearchHistory();
        searchHistory.setName(name);
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    /**
     * Unlike saveWithoutTime, this version stamps the entry with its insert time.
     */
    private void save(String name) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(name);
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    @Override
    protected int setLayoutId() {
        // Layout inflated by the base fragment before initView looks up views by id.
        return R.layout.search_result_fragment;
    }

    private NestedScrollView nested;
    /**
     * Reset to 1 when a search finds nothing and incremented after each successful recommendation
     * load; loadMore shows the spinner only while it is 1.
     */
    private int recommendPage = 1;
    /**
     * Set to true before a recommendation request and cleared when the result is handled, so a
     * second request can't start while one is pending and the spinner is cleared only for loads
     * that set it.
     */
    private boolean loadmore = false;
    private NestedRecyclerView flow_recyclerview;

    private SearchResultFlow searchResultFlow;
    private RecyclerView recycler_bottom;
    private MyLinearLayoutManager manager_bottom;
    private List<RecommendBook.DataBean> recommendBooks;
    private HotSearchAdapter hotSearchAdapter;

    private LinearLayout drawer_content, shaixuan_on;
    private DrawerLayout mDrawerLayout;
    private RecyclerView filter_one, filter_two, filter_three;
    //第一个列表数据
    private List<SelectFilter> one;
    /**
     * two holds the four word-count bands and three holds the two completion states; initView
     * fills both with fixed entries.
     */
    private List<SelectFilter> two;
    private List<SelectFilter> three;

    private SelectAdapter adapter1, adapter2, adapter3;
    private ImageView shaixuan_you, shaixuan_image_null;
    private TextView shaixuan_you_tv, shaixuan_null, chongzhi;
    /**
     * Comma-joined classids of the selected category entries, with a trailing comma: choosing
     * classids 3 and 7 gives "3,7,". It is sent as the category code and is empty when no category
     * is chosen.
     */
    private String one_selected = "";
    private TextView wancheng;
    /**
     * Both come from the last successful response; totalcount is compared with data.size() to
     * decide whether more pages exist.
     */
    private int pageCount = 0;
    private int totalcount = 0;
    private View line;
    /**
     * Comma-joined titles of every selected entry across all three grids, as committed by the done
     * button; empty means no filter. Later checks use String.contains on it.
     */
    private String selectedTitles = "";
    /**
     * These labels are both the displayed filter titles and the keys that getData and
     * onDrawerClosed look for in selectedTitles, so changing one text changes the matching.
     */
    private String wanben = "完本";
    private String lianzai = "连载";
    private String baiwan = "100万字以上";
    private String baiwandao = "50～100万字";
    private String wushiwandao = "10～50万字";
    private String yixia = "10万字以下";


    @Override
    protected void initView() {
        super.initView();
        // Starts empty; category entries are added later from the cache or from queryCategoryData.
        one = new ArrayList<>();
        drawer_content = getView(R.id.drawer_content);
        filter_one = drawer_content.findViewById(R.id.filter_one);
        filter_two = drawer_content.findViewById(R.id.filter_two);
        filter_three = drawer_content.findViewById(R.id.filter_three);
        wancheng = drawer_content.findViewById(R.id.wancheng);
        chongzhi = drawer_content.findViewById(R.id.chongzhi);
        // Nested scrolling is off so the grids move with the drawer's content and don't scroll on
        // their own.
        filter_one.setNestedScrollingEnabled(false);
        filter_two.setNestedScrollingEnabled(false);
        filter_three.setNestedScrollingEnabled(false);

        two = new ArrayList<>();
        three = new ArrayList<>();
        // The order of the adds sets the display order in the three-column grid.
        two.add(new SelectFilter(false, yixia));
        two.add(new SelectFilter(false, wushiwandao));
        two.add(new SelectFilter(false, baiwandao));
        two.add(new SelectFilter(false, baiwan));
        three.add(new SelectFilter(false, wanben));
        three.add(new SelectFilter(false, lianzai));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager manager2 = new GridLayoutManager(getContext(), 3);
        adapter1 = new SelectAdapter(1, getContext(), R.layout.filter_item, one, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter filter) {

            }
        });
        // Single choice within the word-count grid: the clicked entry toggles and all others are
        // cleared. With "10万字以下" selected, clicking "10～50万字" deselects the first and selects the
        // second; clicking the selected entry again leaves none selected.
        adapter2 = new SelectAdapter(2, getContext(), R.layout.filter_item, two, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter filter) {
                for (SelectFilter item : two) {
                    if (filter.getTitle().equals(item.getTitle())) {
                        filter.setSelect(!filter.isSelect());
                    } else {
                        item.setSelect(false);
                    }
                }
                adapter2.notifyDataSetChanged();
            }
        });
        // Same single-choice toggle as the word-count grid, applied to the completion grid.
        adapter3 = new SelectAdapter(2, getContext(), R.layout.filter_item, three, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter filter) {
                for (SelectFilter item : three) {
                    if (filter.getTitle().equals(item.getTitle())) {
                        filter.setSelect(!filter.isSelect());
                    } else {
                        item.setSelect(false);
                    }
                }
                adapter3.notifyDataSetChanged();
            }
        });
        filter_one.setLayoutManager(manager);
        filter_two.setLayoutManager(manager1);
        filter_three.setLayoutManager(manager2);
        filter_one.setAdapter(adapter1);
        filter_two.setAdapter(adapter2);
        filter_three.setAdapter(adapter3);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buffer gathers the titles of selected entries from all three grids; buffer1
                // gathers only category classids. Each entry is followed by a comma.
                StringBuffer buffer = new StringBuffer();
                StringBuffer buffer1 = new StringBuffer();
                for (SelectFilter filter : one) {
                    if (filter.isSelect()) {
                        buffer1.append(filter.getClassid() + ",");
                        buffer.append(filter.getTitle() + ",");
                    }

                }
                for (SelectFilter filter : two) {
                    if (filter.isSelect()) {
                        buffer.append(filter.getTitle() + ",");
                    }

                }
                for (SelectFilter filter : three) {
                    if (filter.isSelect()) {
                        buffer.append(filter.getTitle() + ",");
                    }

                }
                // The strings are stored before closing the drawer, because onDrawerClosed
                // rebuilds every grid's selection from selectedTitles and getData reads both
                // strings.
                selectedTitles = buffer.toString();
                one_selected = buffer1.toString();
                mDrawerLayout.closeDrawer(drawer_content);
                Log.e("第1个", one.toString());
                Log.e("第2个", two.toString());
                Log.e("第3个", three.toString());
                // Requests page "1" with the current keyword and the new filters; the page field
                // is resynced from the response's pagenum.
                refresh.setRefreshing(true);
                getData(keyword, "1");
            }
        });
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selection and both committed strings, then reloads page 1 with no
                // filters.
                for (SelectFilter filter : one) {
                    filter.setSelect(false);
                }
                for (SelectFilter filter : two) {
                    filter.setSelect(false);
                }
                for (SelectFilter filter : three) {
                    filter.setSelect(false);
                }

                selectedTitles = "";
                one_selected = "";
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(drawer_content);
                refresh.setRefreshing(true);
                getData(keyword, "1");
            }
        });


        // Category data is cached per gender under "store_category_new" followed by the boolean
        // from Tools.isCurrentBoy(). A non-empty value that does not start with "[" is parsed
        // here; any other value triggers a network fetch that also fills the cache.
        String store_category_new = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new" + Tools.isCurrentBoy());
        if (!TextUtils.isEmpty(store_category_new) && !store_category_new.startsWith("[")) {
            try {
                // Only the first data entry's content is used for the category grid. Any parse
                // failure is swallowed and leaves that grid empty.
                ListmodulesBean bean = new Gson().fromJson(store_category_new, ListmodulesBean.class);
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        for (ListmodulesBean.DataBean.ContentBean content : bean.getData().get(0).getContent()) {
                            one.add(new SelectFilter(false, content.getClassid(), content.getTitle()));
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
            }
        } else {
            queryCategoryData();
        }


        zero = getView(R.id.zero);
        // Zero-result hint: the markup highlights the count and the hot-word prompt, and the text
        // is run through the language conversion before parsing.
        zero.setText(Html.fromHtml(Tools.convertToCurrentLanguage("搜索到<font color='#08d19a'>0</font>条结果，试试<font color='#08d19a'>热搜词</font>吧")));
        shaixuan_on = getView(R.id.shaixuan_on);
        shaixuan_image_null = getView(R.id.shaixuan_image);
        shaixuan_null = getView(R.id.shaixuan);

        // initBottom assigns nested, so both init calls must come before nested is hidden here.
        initHotTag();
        initBottom();
        nested.setVisibility(View.GONE);
        mDrawerLayout = getView(R.id.drawer_layout);
        // Locked closed, so a swipe cannot open the drawer; only the filter buttons open it,
        // through openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Posted to the UI thread, where the selection lists are also filled and bound;
                // adapters are notified and header views updated in later posts.
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {

                        // Selections are rebuilt from the committed selectedTitles on every close,
                        // so toggles made in the drawer without pressing done are discarded.
                        if (TextUtils.isEmpty(selectedTitles)) {
                            for (SelectFilter filter : one) {
                                filter.setSelect(false);
                            }
                            for (SelectFilter filter : two) {
                                filter.setSelect(false);
                            }
                            for (SelectFilter filter : three) {
                                filter.setSelect(false);
                            }
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                }
                            });

                        } else {

                            // A title counts as selected when it appears as a substring of the
                            // committed comma-joined string.
                            for (SelectFilter filter : one) {
                                if (selectedTitles.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            for (SelectFilter filter : two) {
                                if (selectedTitles.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            for (SelectFilter filter : three) {
                                if (selectedTitles.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                    Log.e("剩下的筛选想：", selectedTitles);
                                }
                            });
                        }
                        // Sets both filter buttons, the one in the empty-result area and the one
                        // in the list header, to the highlighted "filtered" state or the grey
                        // default.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(selectedTitles)) {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#08d19a"));
                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#08d19a"));
                                } else {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#999999"));
                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#999999"));
                                }

                            }
                        });


                    }
                });


            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        recycler_allcomment = getView(R.id.recycler_allcomment);
        refresh = getView(R.id.refresh);
        line = getView(R.id.line);
        // The search word comes from the fragment's "title" argument and also seeds keyword.
        title = getArguments().getString("title");
        keyword = title;
        // initAdapter binds a click listener to shaixuan_on, so shaixuan_on must already be looked
        // up; it is assigned earlier in this method.
        initAdapter();
        KeyboardUtils.hideSoftInput(getActivity());
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh restarts at page 1 with the current word and the committed filters.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(title, "" + page);
            }
        });

        refresh.setRefreshing(true);

    }

    /**
     * Builds the recommended-books list shown inside nested when a search finds nothing.
     */
    private void initBottom() {
        recommendBooks = new ArrayList<>();
        nested = getView(R.id.myMainScrollView);
        recycler_bottom = getView(R.id.recycler_bottom);
        recycler_bottom.setNestedScrollingEnabled(false);
        manager_bottom = new MyLinearLayoutManager(getContext());
        manager_bottom.setOrientation(LinearLayoutManager.VERTICAL);
        manager_bottom.setRecycleChildrenOnDetach(true);
        recycler_bottom.setLayoutManager(manager_bottom);
        searchResultFlow = new SearchResultFlow(R.layout.search_activity_item, recommendBooks);
        recycler_bottom.setAdapter(searchResultFlow);
        // Load-more is disabled on this adapter, because each recommendation load replaces the
        // whole list.
        setLoadMore();
        searchResultFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the book's bid as a string extra, skipping null
                // entries.
                if (recommendBooks.get(position) != null) {
                    Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("bid", "" + recommendBooks.get(position).getBid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


            }
        });

    }

    private void setLoadMore() {
        searchResultFlow.setEnableLoadMore(false);
    }

    /**
     * synchronized together with the loadmore flag lets only one recommendation request run at a
     * time; the spinner appears only for the first recommendation page.
     */
    private synchronized void loadMore() {
        if (!loadmore) {
            loadmore = true;
            if (recommendPage == 1) {
                refresh.setRefreshing(true);
            }
            Log.e("加载操作", "加载操作");
            queryBottomData("0", Tools.getSelectClassid(getContext()));

        }

    }


    /**
     * Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to 8.
     */
    public int dip2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Results adapter with a custom footer layout whose loading, failed and done views are found
     * by id.
     */
    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new SearchResultAdapter(R.layout.search_activity_item, data);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_shuju;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }
        });
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_allcomment.setAdapter(adapter);
        initHeadView();
        // The header holds the filter button and the total-count text and scrolls with the
        // results.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped result, passing its bid as a string
                // extra.
                Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", "" + data.get(position).getBid());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Both filter buttons hide the keyboard, log the "shaixuan" analytics event and open the
        // locked drawer.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                MobclickAgent.onEvent(getContext(), "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
        shaixuan_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                MobclickAgent.onEvent(getContext(), "shaixuan");
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
    }

    private void initHeadView() {
        // Inflated without a parent; its views are kept in fields so getData and onDrawerClosed
        // can update the count text and the filter state.
        headView = View.inflate(getContext(), R.layout.shaixuan, null);
        shaixuan = headView.findViewById(R.id.shaixuan);
        allcomment = headView.findViewById(R.id.allcomment);
        shaixuan_you = headView.findViewById(R.id.shaixuan_you);
        shaixuan_you_tv = headView.findViewById(R.id.shaixuan_you_tv);

    }

    private void initHotTag() {

        flow_recyclerview = getView(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Hot tags are limited to two lines, with 3dp spacing converted to pixels.
        flowLayoutManager.setMaxLine(2);
        flow_recyclerview.setLayoutManager(flowLayoutManager);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3)));
        // The fragment is passed as the item callback, so tag taps arrive in clickListener.
        hotSearchAdapter = new HotSearchAdapter(2, getContext(), hotdata, this);
        flow_recyclerview.setAdapter(hotSearchAdapter);
    }

    /**
     * Guarded because it can be called before initAdapter has created the list and adapter.
     */
    public void clearData() {
        if (data != null && adapter != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     *
     * @param searchWord 关键字
     * @param pageIndex 页面
     */
    public void getData(String searchWord, final String pageIndex) {
        // Both fields are overwritten so later refreshes and load-more requests reuse this word.
        this.title = searchWord;
        keyword = searchWord;
        String completeCode = "";//完结代码 1=完本 2=连载
        String categoryCode = "0";
        // Category code defaults to "0" when no category is committed; otherwise it is the
        // comma-joined classid string.
        if(!TextUtils.isEmpty(one_selected)){
            categoryCode = one_selected;
        }
        // The completion and word-count grids are single-choice, so at most one label of each
        // matches. The labels map to codes 1 and 2 for completion and 4 down to 1 for word count,
        // from the largest band to the smallest.
        if (selectedTitles.contains(wanben)) {
            completeCode = "1";
        }
        if (selectedTitles.contains(lianzai)) {
            completeCode = "2";
        }

        String totalBca = "";//字数
        if (selectedTitles.contains(baiwan)) {
            totalBca = "4";
        }
        if (selectedTitles.contains(baiwandao)) {
            totalBca = "3";
        }
        if (selectedTitles.contains(wushiwandao)) {
            totalBca = "2";
        }
        if (selectedTitles.contains(yixia)) {
            totalBca = "1";
        }

        // Asks for 10 results per page and sends "nan" or "nv" depending on Tools.isCurrentBoy().
        // View changes in the callbacks are posted through AppUtils.runOnUI.
        RetrofitWithStringHelper.getService().getsearch(title, pageIndex, "10", categoryCode, Tools.isCurrentBoy() ? "nan" : "nv", completeCode, totalBca)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe((String response) -> {

                    // An empty response returns here, before the try block whose finally clears
                    // the spinner.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    Log.e("搜索结果:", response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Status 1 means success; page is synced to the server's pagenum so
                        // load-more continues from the page the server reports.
                        if (object.getInt("status") == 1) {
                            pageCount = object.getInt("pagecount");
                            totalcount = object.getInt("totalcount");
                            page = object.getInt("pagenum");
                            String sout = "搜索到<font color='#08d19a'>" + totalcount + "</font>条结果";
                            AppUtils.runOnUI(() -> {
                                try {
                                    allcomment.setText(Html.fromHtml(Tools.convertToCurrentLanguage(sout)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                            // Only the "bookinfo" array is turned into SearchResult objects; the
                            // other fields were read above.
                            String bookinfo = object.getJSONArray("bookinfo").toString();
                            Gson gson = new Gson();
                            final List<SearchResult> list = gson.fromJson(bookinfo, new TypeToken<List<SearchResult>>() {
                            }.getType());
                            // Page 1 replaces the list and later pages append to it. With
                            // totalcount 23 and 10 per page, data reaches 23 after the third page
                            // and the footer switches to its done view.
                            if (page == 1) {
                                AppUtils.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.clear();
                                        refresh.setVisibility(View.VISIBLE);
                                        nested.setVisibility(View.GONE);
                                        data.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        if (totalcount == data.size()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                });
                                // Inside this lambda, this is the fragment, so its
                                // onLoadMoreRequested becomes the adapter's load-more callback.
                                adapter.setOnLoadMoreListener(this);
                            } else {
                                adapter.setOnLoadMoreListener(this);
                                AppUtils.runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.addAll(list);
                                        refresh.setVisibility(View.VISIBLE);
                                        nested.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        if (totalcount == data.size()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Only a failed first page reporting a total of zero switches to the
                            // fallback view; other failures just clear the spinner in the finally
                            // block.
                            if ("1".equals(pageIndex)) {
                                if (object.getInt("totalcount") == 0) {
                                    AppUtils.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            data.clear();
                                            adapter.notifyDataSetChanged();
                                            // Resets recommendation paging and fetches hot tags.
                                            // loadmore is set before queryBottomData, so the
                                            // recommendation result clears the spinner. The result
                                            // list is then hidden in favour of the scroll view.
                                            recommendPage = 1;
                                            getHotTag();
                                            loadmore = true;
                                            queryBottomData("0", Tools.getSelectClassid(getContext()));
                                            refresh.setRefreshing(true);
                                            refresh.setVisibility(View.GONE);
                                            nested.setVisibility(View.VISIBLE);
                                        }
                                    });


                                }

                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success and after a parse failure, so the spinner stops in
                        // both cases.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                refresh.setRefreshing(false);
                            }
                        });
                    }

                }, e -> {
                    // Request failure: stops the spinner and shows a network-error toast.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                            MyToast.showShortToast(MyApplication.getMyApplication(), "网络异常！");
                            e.printStackTrace();
                        }
                    });

                });
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; every request is made directly from this fragment.
        return null;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * A tag without an id opens the search URL template with "{#keyword}" replaced by the tag
     * name; a tag with an id opens its related page.
     */
    @Override
    public void clickListener(HotTag.DataBean data) {
        if (TextUtils.isEmpty(data.getId())) {
            //没有id时直接按热词搜索
            Tools.openBroActivity(getContext(), Constant.Search.replace("{#keyword}", data.getName()));

        } else {
            Log.e("open", data.getRelated_page());
            Tools.openBroActivity(getContext(), data.getRelated_page());

        }
    }

    /**
     * Requests 20 recommended books. A response with status 0 is dropped; a request error reaches
     * resolveBottomData as null.
     */
    public void queryBottomData(String classId, String redId) {
        RetrofitWithStringHelper.getService().clientGetRecommendBook("20")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle).subscribe(response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 0) return;
                Gson gson = new Gson();
                RecommendBook recommendBook = gson.fromJson(response, RecommendBook.class);
                resolveBottomData(recommendBook);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, throwable -> {
            resolveBottomData(null);
        });
    }

    /**
     * A null book only clears the spinner, if a load set it, and resets the flag; anything else is
     * handed to loadMoreCompile.
     */
    public void resolveBottomData(RecommendBook recommendBook) {
        if (recommendBook == null) {
            if (loadmore) {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
            loadmore = false;
        } else {
            loadMoreCompile(recommendBook);
        }
    }

    /**
     * The spinner is cleared only when a load set loadmore, and the flag is reset before the data
     * is applied.
     */
    private void loadMoreCompile(RecommendBook recommendBook) {
        if (loadmore) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });
        }
        loadmore = false;
        // The books replace the current list instead of being appended. recommendPage counts
        // completed loads.
        if (recommendBook != null && recommendBook.getStatus() == 1 && recommendBook.getData() != null) {
            recommendBooks.clear();
            recommendBooks.addAll(recommendBook.getData());
            recommendPage++;
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    searchResultFlow.notifyDataSetChanged();
                }
            });
        }
        // Callers pass a non-null book here; a non-success status shows the server's message as a
        // short toast.
        if (recommendBook.getStatus() != 1) {
            MyToast.showShortToast(null, recommendBook.getMessage());

        }
    }

    /**
     * Requests 10 hot words; an empty response or an error leaves the current tags unchanged.
     */
    public void getHotTag() {
        RetrofitWithStringHelper.getService().gethotwordslistWithString("10")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle).subscribe((response) -> {
            try {
                if (TextUtils.isEmpty(response)) return;
                getHotTagSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, (throwable) -> throwable.printStackTrace());
    }

    /**
     * A failed or empty result keeps the previous tags. Otherwise hotdata is refilled in place and
     * the adapter is refreshed on the UI thread.
     */
    public void getHotTagSuccess(String response) {
        if (response == null) return;
        Gson gson = new Gson();
        try {
            HotTag hotTag = gson.fromJson(response, HotTag.class);
            if (hotTag.getStatus() == 1 && hotTag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(hotTag.getData());
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        hotSearchAdapter.clearData();
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs 300 ms later. When all results are loaded it ends paging; otherwise it fetches the next
     * page, so with totalcount 23, 20 items loaded and page 2, it requests page 3.
     */
    @Override
    public void onLoadMoreRequested() {
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalcount == data.size()) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    getData(keyword, page + "");
                }
            }
        }, 300);

    }


    /**
     * On success the bean is cached as JSON for 24 * 60 * 60 = 86400 seconds on a background
     * GeekThread, under the same per-gender key initView reads. The subscriber then appends the
     * first data entry's categories to the grid, unless the drawer view is missing.
     */
    public void queryCategoryData() {
        RetrofitWithGsonHelper.getService().getlistmodulesWithNew("category")
                .doOnSuccess(new Consumer<ListmodulesBean>() {
                    @Override
                    public void accept(ListmodulesBean listmodulesBean) throws Exception {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                Gson gson = new Gson();
                                String json = gson.toJson(listmodulesBean);
                                try {
                                    ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), json, 24 * 60 * 60);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe((ListmodulesBean listmodulesBean) -> {
                    if (drawer_content != null && listmodulesBean != null) {
                        for (ListmodulesBean.DataBean.ContentBean bean : listmodulesBean.getData().get(0).getContent()) {
                            one.add(new SelectFilter(false, bean.getClassid(), bean.getTitle()));
                        }
                        adapter1.notifyDataSetChanged();
                    }
                }, (throwable) -> {
                    throwable.printStackTrace();
                });

    }


}
