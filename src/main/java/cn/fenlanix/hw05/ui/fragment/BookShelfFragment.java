/*
 * Shows the user's book shelf as a three-column grid filled by ShelfPresenter, with a banner ad
 * above it that can come from several ad networks. initView wires the views, asks the presenter
 * for shelf data and recommendations, and subscribes to two RxBus events. The presenter answers
 * through the ShelfView.View callbacks, and most of them hop to the UI thread before touching
 * views. Edit mode is shared state: editModel, selectList and shelfBottomMenuWindow are set
 * together when editing starts (menu item 0 or a long press) and reset together by the cancel
 * button, a bulk delete or a ShelfDissmiss event. Ads follow a fallback chain: loadAdView takes an
 * ordered network list from AdUtils, and each network's failure path calls reloadAdView to try the
 * next entry.
 */
package cn.fenlanix.hw05.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.adview.AdUtils;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.BaseLazyFragment;
import cn.fenlanix.hw05.base.Constant;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.dialog.CommonActionSheetDialog;
import cn.fenlanix.hw05.dialog.CustomDialog;
import cn.fenlanix.hw05.dialog.ShelfBottomMenuWindow;
import cn.fenlanix.hw05.dialog.ShelfPop;
import cn.fenlanix.hw05.dialog.ShelfPopWithNoGlod;
import cn.fenlanix.hw05.entity.BookEntity;
import cn.fenlanix.hw05.entity.BookShelfBean;
import cn.fenlanix.hw05.entity.BookShelfRecommendEntity;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.event.Event;
import cn.fenlanix.hw05.guide.BaseGuide;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.activity.DownloadListNew;
import cn.fenlanix.hw05.ui.activity.HomeActivity;
import cn.fenlanix.hw05.ui.activity.ReadActivity;
import cn.fenlanix.hw05.ui.activity.RecentReadActivity;
import cn.fenlanix.hw05.ui.activity.SearchActivity;
import cn.fenlanix.hw05.ui.adapter.ShelfRecyclerViewAdapter;
import cn.fenlanix.hw05.ui.presenter.ShelfPresenter;
import cn.fenlanix.hw05.ui.view.ShelfView;
import cn.fenlanix.hw05.utils.AppUtils;
import cn.fenlanix.hw05.utils.ButtonUtils;
import cn.fenlanix.hw05.utils.EventTool;
import cn.fenlanix.hw05.utils.MyToast;
import cn.fenlanix.hw05.utils.NetWorkUtils;
import cn.fenlanix.hw05.utils.RxBus;
import cn.fenlanix.hw05.utils.SharedPreferencesUtil;
import cn.fenlanix.hw05.utils.Utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.gyf.barlibrary.ImmersionBar;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书架页面
 */

public class BookShelfFragment extends BaseLazyFragment<ShelfPresenter> implements ShelfView.View, ShelfPop.ClickListener {
    private SwipeRefreshLayout mySwipeRefreshLayout;// 刷新
    private RecyclerView shelfRecyclerView;
    private ShelfRecyclerViewAdapter adapter;
    private ShelfPop shelfPop;
    private TextView time;
    private CommonActionSheetDialog bookMenuDialog;
    /**
     * A new window is built each time edit mode starts and is never set back to null here, so a
     * non-null value only means edit mode was entered at least once; the cancel button, the bulk
     * delete and the ShelfDissmiss handler all check it before leaving edit mode.
     */
    private ShelfBottomMenuWindow shelfBottomMenuWindow;
    /**
     * Set true when edit mode starts and set false by the cancel button, a completed delete or a
     * ShelfDissmiss event.
     */
    public boolean editModel = false;
    /**
     * True while the edit bottom window is up; the window's dismiss listener sets it back to
     * false. Because it is static, its value is shared by every instance of this fragment class
     * and can be read without a reference to one.
     */
    public static boolean isShowSelectDialog = false;
    private LinearLayout titlebar;
    /**
     * Holds the Facebook native banner; the closeAdView event hides it together with the other two
     * ad views.
     */
    NativeAdLayout nativeAdLayout;
    private LinearLayout facebookadView;
    /**
     * Kept only when the response has at least one item. Its data size is the offset the click
     * handlers use to turn an adapter position into a shelfEntityList index.
     */
    private BookShelfRecommendEntity mBookShelfRecommendEntity;
    private LinearLayout noBookrt;
    private ShelfPopWithNoGlod shelfPopWithNoGlod;
    private AdView faceBookAdView;
    private MoPubView moPubView;
    /**
     * Hosts whichever Google, MoPub or Facebook banner loaded last; each success path calls
     * removeAllViews first, so it holds at most one banner at a time.
     */
    private RelativeLayout ad_view_group;
    private RelativeLayout ad_line;
    /**
     * Starts at 5 but initView replaces it with 2dp in pixels before any ad loads; it is applied
     * to all four sides of ad_view_group when a banner is shown.
     */
    int padding = 5;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Collects the two RxBus subscriptions made in initView, so onDestroyView can end both with
     * one clear call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_shelf;
    }

    @Override
    protected ShelfPresenter initPresenter() {
        return new ShelfPresenter();
    }

    /**
     * The last list delivered to getAllBookShelfSuccess; the click handlers index into it, and the
     * select-all checks compare against its size.
     */
    private List<BookShelfBean> shelfEntityList;
    /**
     * Books picked in edit mode, created lazily the first time edit mode starts and reused
     * afterwards. The same list object is handed to adapter.updateData and to bookShelfDelete, so
     * clearing it clears the adapter's selection too.
     */
    private List<BookShelfBean> selectList;

    private boolean baoguang = false;
    /**
     * Maps a book id to its current chapter as a string, rebuilt from the local database on every
     * shelf load.
     */
    Map<Integer, String> map = new HashMap<>();
    /**
     * Set only by pull-to-refresh and cleared by showUpdateBookNums, so the update-count toast
     * appears once per refresh the user started and never for loads triggered by visibility or
     * resume.
     */
    private boolean isRefresh = false;
    List<BookShelfBean> newData = new ArrayList<>();

    /**
     * Runs when the view is built: imports the older shelf data, wires the title bar buttons and
     * the grid, starts the first shelf and recommendation requests, subscribes to the bus events,
     * starts the ad chain, and half a second later sets the close-ad button and asks for the read
     * time.
     */
    @Override
    protected void initView() {
        super.initView();
        padding = Utils.dipTopx(2);
        if (MyApplication.getMyApplication().getOldBookShelf() != null) {
            //把旧版本的书架数据导入到新版数据库
            DbSeeionHelper.getInstance().insertBookShelfsToDB(MyApplication.getMyApplication().getOldBookShelf());
            // Clearing the held list right after the insert keeps a later initView from inserting
            // the same books a second time.
            MyApplication.getMyApplication().setOldBookShelf(null);
        }
        initSwipeLayout();
        time = getView(R.id.time);
        getView(R.id.iv_search).setOnClickListener(view ->
                startActivity(new Intent(getActivity(), SearchActivity.class)));
        getView(R.id.shelf_nav_right_menu).setOnClickListener(view ->
                showMenuDialog());
        getView(R.id.shelf_nav_close_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTool.pointCount("shelf_no_ad");
                // The page path and its parameter are handed to Tools.openBroActivity as one
                // string; the shelf_no_ad count is recorded before the page opens.
                Tools.openBroActivity(getContext(), "buyAdVip.do?" + "@landmine=" + "ad_vip_view");
            }
        });
        getView(R.id.iv_qiandao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick is keyed by this view's id and drops a second tap that comes
                // too soon, so the task page is not opened twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_qiandao)) {
                    EventTool.pointCount("sjqdao");
                    Tools.openBroActivity(getContext(), "taskcenter.do?");
                }
            }
        });
        getView(R.id.shelf_nav_right_menu).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The icon drops to half opacity while the finger is down or moving and goes back
                // to full on release; returning false below leaves the tap to the OnClickListener
                // that opens the menu.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //注意在event.ACTION_DOWN里面进行alpha动画处理，否则就是事件的分发问题了，onTouch一直返回false保证事件分发就可以
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setAlpha(0.5f);
                        break;
                }
                return false;
            }
        });

        titlebar = getView(R.id.titlebar);
        noBookrt = getView(R.id.shelf_no_book);
        noBookrt.setOnClickListener(new ShelfViewOnclick());
        // Any exception from ImmersionBar is printed and swallowed, so the grid and the presenter
        // calls below still run.
        try {
            ImmersionBar.setTitleBar(getActivity(), getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }

        shelfRecyclerView = getView(R.id.shelf_recyclerView);
        // Three columns; the orientation is set to vertical after the adapter is attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        shelfRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ShelfRecyclerViewAdapter(getContext());
        // RecyclerView refuses to change stable ids once observers are registered, which is why
        // this comes before setAdapter.
        adapter.setHasStableIds(true);
        shelfRecyclerView.setAdapter(adapter);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // Both requests are answered later through getAllBookShelfSuccess and
        // getBookShelfRecommendSuccess, in either order, so each of those callbacks applies the
        // recommendation data when it is there.
        mPresenter.getAllBookShelf();
        mPresenter.getBookShelfRecommend();

        //RxBus事件监听，关闭书架编辑状态
        disposables.add(RxBus.getInstance().toObservable(Event.ShelfDissmiss.class)
                .subscribe(new Consumer<Event.ShelfDissmiss>() {
                    @Override
                    public void accept(Event.ShelfDissmiss bean) throws Exception {
                        // When edit mode was never entered the event does nothing; otherwise it
                        // performs the same reset as the cancel button in ShelfViewOnclick.
                        if (shelfBottomMenuWindow != null) {
                            editModel = false;
                            selectList.clear();
                            adapter.updateData(false, selectList);
                            shelfBottomMenuWindow.dissmissShelfBottomMenuWindow();
                        }
                    }
                }));
        //RxBus事件监听，用户已免广告，关闭书架广告
        disposables.add(RxBus.getInstance().toObservable(Event.closeAdView.class)
                .subscribe(new Consumer<Event.closeAdView>() {
                    @Override
                    public void accept(Event.closeAdView bean) throws Exception {
                        // Posted from the web page bridge's thread, so the views change on the UI thread.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ad_view_group.setVisibility(View.GONE);
                                ad_line.setVisibility(View.GONE);
                                nativeAdLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                }));
        System.out.println("页面统计显示2" + getClass().getSimpleName());

        // loadAdView also stamps requestadtime, which onVisible uses to allow a new ad request
        // only after 30 seconds.
        loadAdView();
        // Posting on the close-ad view runs both steps on the UI thread 500 ms later, after the
        // first layout pass has run.
        getView(R.id.shelf_nav_close_ad).postDelayed(new Runnable() {
            @Override
            public void run() {
                setCloseAdViewVisibity();
                mPresenter.getReadTime();
            }
        }, 500);

        // Shows the guide only when the home_shelf_guide flag is set; see showGuide.
        showGuide(mRootView);
    }

    /**
     * Shows the close-ad button only when the toolbar_no_ad value in gdt_ad_info is exactly 1; a
     * missing key reads as 0 and hides it. Edit mode hides the button, so every dismiss listener
     * of the edit window calls this instead of making it visible outright.
     */
    private void setCloseAdViewVisibity() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        int toolbar_no_ad = sharedPreferences.getInt("toolbar_no_ad", 0);
        //是否显示书架去广告按钮
        if (toolbar_no_ad == 1) {
            getView(R.id.shelf_nav_close_ad).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.shelf_nav_close_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Only the MoPub banner is destroyed here; the Google and Facebook banners go in
     * onDestroyView. Setting moPubView to null means a later MoPub initialization callback builds
     * a new view instead of reusing the destroyed one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        if (moPubView != null) {
            moPubView.destroy();
            moPubView = null;
        }
    }

    /**
     * Refreshes the read time and the shelf each time the fragment becomes visible, but only once
     * initView has created time and adapter.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (time != null) {
            mPresenter.getReadTime();
        }
        // Reloads ads at most once per 30 000 ms: with the last request 20 s ago nothing happens,
        // with it 45 s ago the whole network chain starts again from the front of a fresh list.
        if (System.currentTimeMillis() - requestadtime > 30 * 1000) {
            loadAdView();
        }
        if (adapter != null) {
            mPresenter.getAllBookShelf();
        }
        setCloseAdViewVisibity();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bus subscriptions made in initView end with the view.
        disposables.clear();
        // The Google and Facebook banners are destroyed together with the view; onPause and
        // onResume forward pause and resume to the Google one.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (faceBookAdView != null) {
            faceBookAdView.destroy();
        }
    }

    /**
     * checkUserCode runs on every resume. The shelf and read time are refreshed here only when the
     * fragment is both resumed and not hidden, which covers the fragment being shown on its own
     * rather than through the lazy visibility callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.checkUserCode();
        if (!isHidden() && isResumed()) {
            if (adapter != null) {
                mPresenter.getAllBookShelf(); //单界面展示的时候也要刷新
            }
            if (time != null) {
                mPresenter.getReadTime();
            }
            setUserVisibleHint(false);
        }
        // The Google banner gets resume and pause forwarded here; the other networks' views get no
        // lifecycle calls from these two methods.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * 下拉刷新
     */
    private void initSwipeLayout() {
        mySwipeRefreshLayout = getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                mPresenter.getAllBookShelf();
                mPresenter.getBookShelfRecommend();
            }
        });
    }

    /**
     * Everything runs inside AppUtils.runOnUI, and the outer try/catch prints and swallows any
     * exception, so a failure part way leaves the steps after it undone without crashing the
     * screen.
     */
    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> shelflist) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    shelfRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(shelflist);
                    // For each shelf book the first local BookShelf row with that id supplies its
                    // current chapter; books without a row get no entry.
                    map.clear();
                    for (int i = 0; i < shelflist.size(); i++) {
                        List<BookShelf> chapterOderList = DbSeeionHelper.getInstance().getBookShelf(shelflist.get(i).getBookShelf().getBookid());
                        if (chapterOderList != null && chapterOderList.size() != 0) {
                            map.put(chapterOderList.get(0).getBookid(), "" + chapterOderList.get(0).getCurrentchapter());
                        }
                    }
                    // The chapter order is applied straight away only when every shelf book has a
                    // local row: with 5 books and 5 entries getChapterOrder runs, while with 5
                    // books and 4 entries the presenter checks the books online, or offline just
                    // the spinner stops. An empty shelf gives an empty map and also takes the else
                    // branch.
                    if (map.size() != 0 && map.size() == shelflist.size()) {
                        getChapterOrder(map);
                    } else {
                        //本地章节信息不全时 通过 checkBookInfo 检查书架信息
                        if (NetWorkUtils.isNetworkConnected(getContext())) {
                            mPresenter.checkBookInfo(shelflist);
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // Stored after the adapter got the list, so the click handlers below index the
                    // same data the grid shows.
                    shelfEntityList = shelflist;

                    // The listeners are attached here, after a shelf list exists, and again on
                    // every later load.
                    adapter.setOnItemLongClickListener(new ShelfItemLongClick());
                    adapter.setmDeleteListener(new ItemDeleteClick());
                    adapter.setOnItemClickListener(new ShelfItemClick());

                    //书架刷新完成 检查书籍更新
                    mPresenter.checkAllBookUpdate(shelflist, MyApplication.pushClientID);

                    //加入推荐视图
                    if (mBookShelfRecommendEntity != null) {
                        adapter.setRecommendData(mBookShelfRecommendEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Handles ShelfPop items by index after closing the pop. Index 0 enters edit mode with the
     * same steps as the long press and the no-gold menu; 1 to 3 open downloads, recent reads and
     * feedback; 4 opens the user shelf only for a user with a non-empty usercode, while its count
     * is recorded in every case.
     */
    @Override
    public void click(int index) {
        shelfPop.dismiss();
        switch (index) {
            case 0://编辑
                // Guarded by editModel so choosing edit again while editing does not stack a
                // second bottom window.
                if (!editModel) {
                    getView(R.id.iv_search).setVisibility(View.GONE);
                    getView(R.id.shelf_nav_close_ad).setVisibility(View.GONE);
                    getView(R.id.shelf_nav_right_menu).setVisibility(View.GONE);
                    getView(R.id.iv_qiandao).setVisibility(View.GONE);
                    isShowSelectDialog = true;
                    editModel = true;
                    if (selectList == null) {
                        selectList = new ArrayList<>();
                    }
                    // Sends the adapter into edit mode with the current selection, then redraws
                    // every item.
                    adapter.updateData(true, selectList);
                    adapter.notifyDataSetChanged();
                    // The window gets a fresh ShelfViewOnclick, so its select-all, delete and done
                    // buttons all land in ShelfViewOnclick.onClick.
                    shelfBottomMenuWindow = new ShelfBottomMenuWindow(getContext(), new ShelfViewOnclick());
                    shelfBottomMenuWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                    shelfBottomMenuWindow.showShelfBottomMenuWindow(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    // The dismiss listener restores the title bar icons and isShowSelectDialog;
                    // editModel and selectList are reset by whichever path closed the window, not
                    // here.
                    shelfBottomMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            getView(R.id.iv_search).setVisibility(View.VISIBLE);
                            setCloseAdViewVisibity();
                            getView(R.id.shelf_nav_right_menu).setVisibility(View.VISIBLE);
                            getView(R.id.iv_qiandao).setVisibility(View.VISIBLE);
                            isShowSelectDialog = false;
                        }
                    });
                }
                break;
            case 1://列表下载
                startActivity(new Intent(getActivity(), DownloadListNew.class));
                break;
            case 2://最近阅读
                EventTool.pointCount("shelf_recentread_click");
                startActivity(new Intent(getActivity(), RecentReadActivity.class));
                break;
            case 3://问题反馈
                Tools.openBroActivity(getActivity(), Constant.FEEDBACK);
                break;
            case 4://用户书架

                if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null && MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                    Tools.openBroActivity(getActivity(), Constant.USER_SHELF);
                }
                EventTool.pointCount("ydshujia");
                break;
            default:
                break;
        }
    }

    /**
     * A false home_shelf_guide flag returns at once. Posting to the view delays the popup until
     * the root view is attached, since showAtLocation needs a window token; any exception is
     * swallowed, so a guide that cannot be shown is simply skipped.
     */
    private void showGuide(View view) {
        boolean guide = SharedPreferencesUtil.getGuide("home_shelf_guide", getContext());
        if (!guide) {
            return;
        }

        final BaseGuide baseGuide = new BaseGuide(getActivity(), R.layout.guide_showcontent_two);
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    baseGuide.showAtLocation(mRootView, Gravity.TOP, 0, 0);
                } catch (Exception e) {

                }
            }
        });
    }

    //书架删除
    private void bookShelfDelete(List<BookShelfBean> list) {
        // A null or empty list returns at once. Otherwise each book's update switch is closed and
        // its recent-read row deleted one by one, with per-book exceptions swallowed so one bad
        // entry does not stop the rest, and then all shelf rows go in a single deleteMoreBookShelf
        // call.
        if (list == null || list.size() == 0) {
            return;
        }
        List<BookShelf> deleteList = new ArrayList<>();
        // Used only to log how long the database work took.
        long time = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            deleteList.add(list.get(i).getBookShelf());
            //同时删除最近阅读表中的数据

            try {
                BookShelf bookShelf = list.get(i).getBookShelf();
                Tools.setBookUpdateSwitch("close", MyApplication.pushClientID, bookShelf.getBookid() + "");
                DbSeeionHelper.getInstance().deleteRecentRead2(bookShelf.getBookid() + "");

            } catch (Exception e) {
            }

        }
        DbSeeionHelper.getInstance().deleteMoreBookShelf(deleteList);
        Log.e("费时间，", "" + (System.currentTimeMillis() - time));
        // Reloading 300 ms later on the UI thread lets the grid show only the books that remain.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getAllBookShelf();
            }
        }, 300);

        // The list passed in is selectList from the delete button, so clearing it also clears the
        // selection before the adapter leaves edit mode and the window closes.
        if (shelfBottomMenuWindow != null) {
            editModel = false;
            list.clear();
            adapter.updateData(false, list);
            shelfBottomMenuWindow.dissmissShelfBottomMenuWindow();
        }
    }

    /**
     * Posting with a zero delay still runs the body on a later pass of the UI loop, also when
     * getAllBookShelfSuccess calls this from the UI thread. The spinner is stopped before the
     * empty check, so a refresh ends even when there are no orders to apply.
     */
    @Override
    public void getChapterOrder(Map<Integer, String> orders) {
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);

                if (orders == null || orders.size() == 0) {
                    return;
                }
                adapter.setOrders(orders);
            }
        }, 0);
    }

    /**
     * Acts only after a pull-to-refresh and clears isRefresh so the toast shows once. The count in
     * the toast is recounted from the adapter's items whose needupdate is 1: two such books give a
     * toast of 2, none gives the book_no_update string.
     */
    @Override
    public void showUpdateBookNums(int updateNums) {
        if (isRefresh) {
            isRefresh = false;
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mySwipeRefreshLayout.setRefreshing(false);
                    int updateNums = 0;
                    try {
                        if (adapter != null && adapter.getData() != null) {
                            List<BookShelfBean> listData = adapter.getData();
                            for (BookShelfBean itemData : listData) {
                                if (itemData != null) {
                                    try {
                                        if (itemData.getBookShelf() != null && itemData.getBookShelf().getNeedupdate() == 1) {
                                            updateNums += 1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (updateNums == 0) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), getResources().getString(R.string.book_no_update));
                    } else {
                        MyToast.showShortToast(MyApplication.getMyApplication(), "共有" + updateNums + "本更新");
                    }
                }
            });
            return;
        }
    }

    /**
     * Opens the reader at the given chapter from the fetched book data, or shows a load-failed
     * toast when the entity is null.
     */
    @Override
    public void GetBookInfoSuccess(BookEntity bookEntity, int chapterid) {
        if (bookEntity != null) {
            ReadActivity.startActivity(getContext(), bookEntity.getData().getSiteBookID() + "", "" + chapterid, bookEntity, false, bookEntity.getData().getName());
        } else {
            MyToast.showShortToast(MyApplication.getMyApplication(), "加载失败");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getReadTimeSuccess(int read_times) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                // Seconds to minutes, rounded to the nearest minute, so 150 becomes "3" and 29
                // becomes "0".
                time.setText((Math.round(read_times / 60f) + ""));
            }
        });

    }

    /**
     * Null or empty responses are dropped and the previous entity stays, so the click offsets keep
     * using the last non-empty recommendation.
     */
    @Override
    public void getBookShelfRecommendSuccess(BookShelfRecommendEntity mBookShelfRecommendEntity) {
        if (adapter == null || mBookShelfRecommendEntity == null || mBookShelfRecommendEntity.getData() == null || mBookShelfRecommendEntity.getData().size() == 0) {
            return;
        }
        this.mBookShelfRecommendEntity = mBookShelfRecommendEntity;
        adapter.setRecommendData(mBookShelfRecommendEntity);
    }

    @Override
    public void getBookShelfRecommendError() {
    }

    /**
     * The shelf_qiandao_readpoint view is hidden only when yearValidFlag is exactly 1; any other
     * value shows it.
     */
    @Override
    public void getUserInfo(int yearValidFlag) {
        if (yearValidFlag == 1) {
            getView(R.id.shelf_qiandao_readpoint).setVisibility(View.GONE);
        } else {
            getView(R.id.shelf_qiandao_readpoint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns an adapter position into a shelfEntityList index, then either toggles the book's
     * selection in edit mode or opens it.
     */
    class ShelfItemClick implements ShelfRecyclerViewAdapter.onItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // A tap on a recommendation opens its target page; this applies only to positions
            // below the recommendation count for which the adapter also returns a recommendation
            // view.
            if (mBookShelfRecommendEntity != null && mBookShelfRecommendEntity.getData().size() > position && adapter.getBookShelfRecommendViewFromList(position) != null) { // 如果点击的是推荐的
                Tools.openBroActivity(getActivity(), adapter.getBookShelfRecommendViewFromList(position).getTarget());
                return;
            }
            // The position is shifted only when the adapter holds exactly the recommendation count
            // more items than the shelf list: with 3 recommendations and 10 books the adapter
            // holds 13, and a tap at 5 becomes index 2. Without recommendations, exactly one extra
            // item shifts it by 1.
            if (mBookShelfRecommendEntity != null) {
                if (adapter.getData().size() - mBookShelfRecommendEntity.getData().size() == shelfEntityList.size()) {
                    position = position - mBookShelfRecommendEntity.getData().size();
                }

            } else {
                if ((adapter.getData().size() - 1) == shelfEntityList.size()) {
                    position = position - 1;
                }
            }

            // In edit mode a tap toggles the book in selectList; contains and remove rely on
            // BookShelfBean equality.
            if (editModel) {//编辑状态
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
                BookShelfBean bookShelfBean = shelfEntityList.get(position);
                if (selectList.contains(bookShelfBean)) {
                    selectList.remove(bookShelfBean);
                } else {
                    selectList.add(bookShelfBean);
                }
                adapter.updateData(editModel, selectList);
                // The select-all icon tracks whether every book is selected; exceptions, such as
                // when no window was ever built, are ignored.
                try {
                    if (selectList.size() == shelfEntityList.size()) {
                        shelfBottomMenuWindow.setAllSelectImag(true);
                    } else {
                        shelfBottomMenuWindow.setAllSelectImag(false);
                    }
                } catch (Exception e) {

                }

                return;
            }

            EventTool.pointCount("shelf_book_click");
            try {
                BookShelfBean bookShelfBean = shelfEntityList.get(position);
                // Entries with book id 0 are ignored.
                if (bookShelfBean.getBookShelf().getBookid() == 0) {
                    return;
                }
                // A book opens straight away when it has a non-zero chapter id and no isrecommend
                // value. Otherwise any local BookShelf row for its id is enough to open it, and
                // only when there is none does the presenter fetch the book, its reply arriving in
                // GetBookInfoSuccess.
                if (bookShelfBean.getBookShelf().getChapterid() != 0 && bookShelfBean.getIsrecommend() == null) {
                    goToBook(bookShelfBean, true);
                } else {
                    try {
                        List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(bookShelfBean.getBookShelf().getBookid());
                        if (list.size() > 0) {
                            goToBook(bookShelfBean, true);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPresenter.getBookInfo("" + bookShelfBean.getBookShelf().getBookid());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the reader from the BookShelf row alone: id, chapter, cover, source and name, with no
     * network request.
     */
    private void goToBook(BookShelfBean bookShelfBean, boolean isFav) {
        Log.e("isFav_asdksado", isFav + "");
        ReadActivity.startActivity(getContext(), bookShelfBean.getBookShelf().getBookid() + "", bookShelfBean.getBookShelf().getChapterid() + "", isFav, bookShelfBean.getBookShelf().getDefcover(), bookShelfBean.getBookShelf().getSource(), bookShelfBean.getBookShelf().getBookname());
    }

    /**
     * Acts only outside edit mode: it enters edit mode and selects the pressed book, with the same
     * position offset as ShelfItemClick. Unlike the menu path it also calls
     * setLookBookclickable(false) and does not call notifyDataSetChanged.
     */
    class ShelfItemLongClick implements ShelfRecyclerViewAdapter.onItemLongClickListener {

        @Override
        public void onItemLongClick(View view, int position) {
            if (!editModel) {

                if (mBookShelfRecommendEntity != null) {
                    if (adapter.getData().size() - mBookShelfRecommendEntity.getData().size() == shelfEntityList.size()) {
                        position = position - mBookShelfRecommendEntity.getData().size();
                    }
                } else {
                    if ((adapter.getData().size() - 1) == shelfEntityList.size()) {
                        position = position - 1;
                    }
                }


                editModel = true;
                getView(R.id.iv_search).setVisibility(View.GONE);
                getView(R.id.shelf_nav_close_ad).setVisibility(View.GONE);
                getView(R.id.shelf_nav_right_menu).setVisibility(View.GONE);
                getView(R.id.iv_qiandao).setVisibility(View.GONE);
                isShowSelectDialog = true;
                adapter.setLookBookclickable(!(isShowSelectDialog));
                shelfBottomMenuWindow = new ShelfBottomMenuWindow(getContext(), new ShelfViewOnclick());
                shelfBottomMenuWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                shelfBottomMenuWindow.showShelfBottomMenuWindow(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                shelfBottomMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        getView(R.id.iv_search).setVisibility(View.VISIBLE);
                        getView(R.id.shelf_nav_right_menu).setVisibility(View.VISIBLE);
                        getView(R.id.iv_qiandao).setVisibility(View.VISIBLE);
                        setCloseAdViewVisibity();
                        isShowSelectDialog = false;
                    }
                });
                if (selectList == null) {
                    selectList = new ArrayList<>();
                }
                try {
                    // The range check applies the offset position to shelfEntityList; an
                    // out-of-range position still leaves edit mode on, only with nothing selected.
                    if (shelfEntityList != null && shelfEntityList.size() > position && position >= 0) {
                        BookShelfBean bookShelfBean = shelfEntityList.get(position);
                        if (selectList.contains(bookShelfBean)) {
                            selectList.remove(bookShelfBean);
                        } else {
                            selectList.add(bookShelfBean);
                        }
                        adapter.updateData(editModel, selectList);
                        if (selectList.size() == shelfEntityList.size()) {
                            shelfBottomMenuWindow.setAllSelectImag(true);
                        } else {
                            shelfBottomMenuWindow.setAllSelectImag(false);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Asks for confirmation, then hands the single book to the presenter for deletion. The
     * position indexes adapter.getData() directly, with no recommendation offset.
     */
    class ItemDeleteClick implements ShelfRecyclerViewAdapter.onItemDeleteClickListener {
        @Override
        public void clickDelete(int position) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提醒")
                    .setMessage("确定要删除吗?")
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //删除操作
                            BookShelfBean bookShelfBean = adapter.getData().get(position);
                            if (bookShelfBean != null) {
                                mPresenter.deleteShelf(bookShelfBean);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    //编辑书架
    class ShelfViewOnclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shelf_bottom_all_select_btn://全选
                    // Select-all toggles: with all 10 of 10 books selected the list empties, with
                    // 4 of 10 it is refilled with all 10. The flag is then recomputed so the
                    // window's icon matches the new state.
                    boolean isAllSelect = selectList.size() == shelfEntityList.size();
                    //如果已经全选,那么清空回复为初始状态
                    if (isAllSelect) {
                        selectList.clear();
                    } else {
                        //选择未全选,那么选择所有为全选状态
                        selectList.clear();
                        for (int i = 0; i < shelfEntityList.size(); i++) {
                            selectList.add(shelfEntityList.get(i));
                        }
                    }
                    isAllSelect = selectList.size() == shelfEntityList.size();
                    if (shelfBottomMenuWindow != null) {
                        shelfBottomMenuWindow.setAllSelectImag(isAllSelect);
                    }
                    adapter.updateData(true, selectList);
                    break;
                case R.id.shelf_bottom_del_btn://删除


                    Log.e("seclakdsld", selectList.toString());
                    // With nothing selected only a toast shows and no dialog opens.
                    if (selectList.size() == 0) {
                        MyToast.showShortToast(getContext(), Tools.convertToCurrentLanguage("请选择需要删除的书籍"));
                        return;
                    }

                    new CustomDialog.Builder(getContext())
                            .setTitle(Tools.convertToCurrentLanguage("提醒"))
                            .setMessage(Tools.convertToCurrentLanguage("确定要删除所选书籍吗?"))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The selection list itself is passed, so bookShelfDelete
                                    // clears it once the rows are gone.
                                    bookShelfDelete(selectList);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    break;
                case R.id.shelf_bottom_cancel_btn://操作完成
                    // The done button leaves edit mode the same way as the ShelfDissmiss event:
                    // flag off, selection emptied, adapter told, window closed.
                    if (shelfBottomMenuWindow != null) {
                        editModel = false;
                        selectList.clear();
                        adapter.updateData(false, selectList);
                        shelfBottomMenuWindow.dissmissShelfBottomMenuWindow();
                    }
                    break;
                case R.id.shelf_no_book:
                    // The empty-shelf view opens HomeActivity with tab 0 in its extras.
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab", 0);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The current Facebook native banner; its onAdLoaded compares the loaded ad with this field to
     * drop a stale one.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Ad networks still left to try, consumed from the front by loadAdView and reloadAdView.
     */
    List<String> bannerQuDao;
    /**
     * Kept in a field because the MoPub initialization callback reads it after loadMoPubBanner has
     * returned.
     */
    String shelf_banner_mopubid;

    /**
     * getShowMoney picks between ShelfPop, whose item 4 opens the user shelf, and
     * ShelfPopWithNoGlod, which offers items 0 to 3. Each pop is built once and reused, and both
     * drop down from the title bar.
     */
    private void showMenuDialog() {
        if (MyApplication.getMyApplication().getShowMoney()) {
            if (shelfPop == null) {
                shelfPop = new ShelfPop(getContext(), BookShelfFragment.this);
            }
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            getActivity().getWindow().setAttributes(params);
            shelfPop.showAsDropDown(titlebar);
            shelfPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    getActivity().getWindow().setAttributes(params);
                }
            });
        } else {
            if (shelfPopWithNoGlod == null) {
                // The no-gold pop's listener repeats cases 0 to 3 of click, with the same edit
                // mode entry steps.
                shelfPopWithNoGlod = new ShelfPopWithNoGlod(getContext(), new ShelfPopWithNoGlod.ClickListener() {
                    @Override
                    public void click(int index) {
                        shelfPopWithNoGlod.dismiss();
                        switch (index) {
                            case 0://编辑
                                if (!editModel) {
                                    getView(R.id.iv_search).setVisibility(View.GONE);
                                    getView(R.id.shelf_nav_close_ad).setVisibility(View.GONE);
                                    getView(R.id.shelf_nav_right_menu).setVisibility(View.GONE);
                                    getView(R.id.iv_qiandao).setVisibility(View.GONE);
                                    isShowSelectDialog = true;
                                    editModel = true;
                                    if (selectList == null) {
                                        selectList = new ArrayList<>();
                                    }
                                    adapter.updateData(true, selectList);
                                    adapter.notifyDataSetChanged();

                                    shelfBottomMenuWindow = new ShelfBottomMenuWindow(getContext(), new ShelfViewOnclick());

                                    shelfBottomMenuWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                                    shelfBottomMenuWindow.showShelfBottomMenuWindow(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    shelfBottomMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            getView(R.id.iv_search).setVisibility(View.VISIBLE);
                                            getView(R.id.shelf_nav_right_menu).setVisibility(View.VISIBLE);
                                            getView(R.id.iv_qiandao).setVisibility(View.VISIBLE);
                                            setCloseAdViewVisibity();
                                            isShowSelectDialog = false;
                                        }
                                    });
                                }
                                break;
                            case 1://列表下载
                                Intent intent = new Intent(getActivity(), DownloadListNew.class);
                                startActivity(intent);
                                break;
                            case 2://最近阅读
                                EventTool.pointCount("shelf_recentread_click");
                                startActivity(new Intent(getActivity(), RecentReadActivity.class));
                                break;
                            case 3://问题反馈
                                Tools.openBroActivity(getActivity(), Constant.FEEDBACK);
                                break;
                        }
                    }
                });
            }
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            getActivity().getWindow().setAttributes(params);
            shelfPopWithNoGlod.showAsDropDown(titlebar);
            shelfPopWithNoGlod.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    getActivity().getWindow().setAttributes(params);
                }
            });
        }


    }


    /**
     * Time in milliseconds of the last ad request; onVisible compares against it.
     */
    private long requestadtime = 0;

    /**
     * Looks up the ad containers, gets the ordered network list for shelf_banner, stamps the
     * request time and starts the first network after removing it from the list. A name matching
     * none of the four branches stays at the front and nothing loads.
     */
    private void loadAdView() {

        ad_view_group = getView(R.id.ad_view_group);
        ad_line = getView(R.id.ad_view_group_line);
        nativeAdLayout = getView(R.id.native_banner_ad_container);

        bannerQuDao = AdUtils.getAdQuDao("shelf_banner");
        if (bannerQuDao == null || bannerQuDao.size() == 0) {
            return;
        }
        requestadtime = System.currentTimeMillis();
        if (bannerQuDao.get(0).equals("facebook_native")) {
            bannerQuDao.remove(0);
            loadFaceBookBanner();
        } else if (bannerQuDao.get(0).equals("google")) {
            bannerQuDao.remove(0);
            loadgoogleBanner();
        } else if (bannerQuDao.get(0).equals("moPub")) {
            bannerQuDao.remove(0);
            loadMoPubBanner();
        } else if (bannerQuDao.get(0).equals("facebook")) {
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();
        }


    }

    /**
     * The placement comes from the shelf_banner_facebookid preference; an empty value skips to the
     * next network. A previous view is destroyed before the new one is made, an error destroys it
     * and moves on, and a loaded ad replaces whatever ad_view_group showed.
     */
    private void loadFaceBookBannerNew() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",
                Context.MODE_PRIVATE);

        String placementId = sharedPreferences.getString("shelf_banner_facebookid", "");
        if (Constant.HOST.contains("mcdn")) {
            placementId = "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.isEmpty(placementId)) {
            reloadAdView();
            return;
        }
        if (faceBookAdView != null) {
            faceBookAdView.destroy();
        }
        faceBookAdView = new AdView(MyApplication.getMyApplication(), placementId, AdSize.BANNER_HEIGHT_50);
        // Request an ad
        faceBookAdView.loadAd();
        faceBookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(TAG, "横幅广告onErrorad failed to loa: " + adError.getErrorMessage());
                faceBookAdView.destroy();
                reloadAdView();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ad_view_group.removeAllViews();
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape1);
                ad_view_group.addView(faceBookAdView);
                ad_view_group.setPadding(padding, padding, padding, padding);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * MoPub callbacks: a loaded banner is shown only while both the container and moPubView exist,
     * and a failure destroys the view and moves to the next network.
     */
    MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            if (ad_view_group == null || moPubView == null) {
                return;
            }
            try {
                ad_view_group.removeAllViews();
                ad_view_group.addView(moPubView);
                ad_view_group.setPadding(padding, padding, padding, padding);
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape1);
            } catch (Exception e) {

            }


            Log.i(TAG, "mopub  onBannerLoaded: Mopub Banner LoadSuccessed");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            Log.i(TAG, "mopub   onBannerFailed: " + errorCode);
            if (moPubView != null) {
                moPubView.destroy();
            }
            reloadAdView();
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            // Do nothing in response to this event.
        }
    };

    private String TAG = "qqqqqqqqqqqq";

    /**
     * The SDK is initialized with the ad unit id from shelf_banner_mopubid, and the banner view is
     * built in the init callback only while the fragment still has a context and no view exists
     * yet. When there is no context at call time nothing is requested and no other network is
     * tried.
     */
    private void loadMoPubBanner() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        shelf_banner_mopubid = sharedPreferences.getString("shelf_banner_mopubid", "");
        if (Constant.HOST.contains("mcdn")) {
            shelf_banner_mopubid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        if (TextUtils.isEmpty(shelf_banner_mopubid)) {
            reloadAdView();
            return;
        }

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(shelf_banner_mopubid).build();
        SdkInitializationListener initslistener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                try {
                    if (getContext() != null && moPubView == null) {
                        moPubView = new MoPubView(getContext());
                    }
                    if (moPubView != null) {
                        moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);  // Set to HEIGHT_90 to load 728x90 ads.
                        moPubView.setAdUnitId(shelf_banner_mopubid);
                        moPubView.setBannerAdListener(bannerAdListener);
                        moPubView.loadAd();
                    }
                } catch (Exception e) {

                }

            }
        };

        if (getContext() != null) {
            MoPub.initializeSdk(getContext(), sdkConfiguration, initslistener);
        }


    }

    /**
     * Uses the same dispatch as loadAdView without looking the views up again. Each call consumes
     * one entry, so with [google, facebook] a Google failure tries Facebook, a Facebook failure
     * finds the list empty and the chain stops.
     */
    private void reloadAdView() {
        if (bannerQuDao == null || bannerQuDao.size() == 0) {
            return;
        }
        requestadtime = System.currentTimeMillis();
        if (bannerQuDao.get(0).equals("facebook_native")) {
            bannerQuDao.remove(0);
            loadFaceBookBanner();
        } else if (bannerQuDao.get(0).equals("google")) {
            bannerQuDao.remove(0);
            loadgoogleBanner();
        } else if (bannerQuDao.get(0).equals("moPub")) {
            bannerQuDao.remove(0);
            loadMoPubBanner();
        } else if (bannerQuDao.get(0).equals("facebook")) {
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();
        }


    }


    private int loadadViewFailcount = 0;


    /**
     * Makes ad_view_group visible before loading; an empty shelf_ad_id skips to the next network,
     * and an earlier Google view is destroyed before a new one is built.
     */
    public void loadgoogleBanner() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",
                Context.MODE_PRIVATE);
        ad_view_group.setVisibility(View.VISIBLE);
        String adid = sharedPreferences.getString("shelf_ad_id", "");
        if (Constant.HOST.contains("mcdn")) {
            adid = "ca-app-pub-3940256099942544/6300978111";
        }

        if (!TextUtils.isEmpty(adid)) {
            if (mAdView != null) {
                mAdView.destroy();
            }
            mAdView = new com.google.android.gms.ads.AdView(MyApplication.getMyApplication());
            mAdView.setAdSize(new com.google.android.gms.ads.AdSize(-1, -2));
            mAdView.setAdUnitId(adid);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            mAdView.loadAd(adRequest);

            // A loaded ad replaces the container's content on the UI thread; a failure records the
            // error code, destroys the view and moves to the next network.
            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("谷歌广告加载成功", "谷歌广告加载成功");
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ad_view_group.removeAllViews();
                                ad_view_group.addView(mAdView);
                                ad_view_group.setPadding(padding, padding, padding, padding);
                                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    EventTool.pointCountNotSelf("book_shelf_banner_google  errorCode：" + errorCode);
                    mAdView.destroy();
                    reloadAdView();
                    Log.e("谷歌广告加载失败", "错误码：" + errorCode);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        } else {
            reloadAdView();
        }
    }

    /**
     * An empty shelf_banner_facebooknativeid skips to the next network. Otherwise the native
     * container is shown, the ad line hidden and a new NativeBannerAd replaces the field before
     * loading.
     */
    private void loadFaceBookBanner() {
        SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",
                Context.MODE_PRIVATE);
        String placementId = sharedPreferences.getString("shelf_banner_facebooknativeid", "");
        if (Constant.HOST.contains("mcdn")) {
            placementId = "YOUR_PLACEMENT_ID";
        }

        if (TextUtils.isEmpty(placementId)) {
            reloadAdView();
            return;
        }
        nativeAdLayout.setVisibility(View.VISIBLE);
        ad_line.setVisibility(View.GONE);
        nativeBannerAd = new NativeBannerAd(MyApplication.getMyApplication(), placementId);

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                EventTool.pointCountNotSelf("book_shelf_banner_facebook:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                reloadAdView();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Race condition, load() called again before last ad was displayed
                    // 防止竞赛的情况，时间间隔太短，上一个广告还在显示，调用了load（）
                    return;
                }
                // Inflate Native Banner Ad into Container
                ad_view_group.removeAllViews();
                ad_view_group.setVisibility(View.GONE);
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        nativeBannerAd.loadAd();
    }

    /**
     * Unregisters views from earlier use of this ad, then inflates the banner layout using
     * nativeAdLayout only for layout parameters and adds it as the container's only child. The
     * options view goes first in the choices container, the call-to-action turns INVISIBLE,
     * keeping its space, when the ad has none, and the title and button are registered as the
     * clickable areas with the icon view.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(MyApplication.getMyApplication());

        // Inflate the Ad view.  The layout referenced should be the one you created in the last step.
        facebookadView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_banner, nativeAdLayout, false);
        if (nativeAdLayout == null) {
            return;
        }
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(facebookadView);
        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = facebookadView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MyApplication.getMyApplication(), nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = facebookadView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = facebookadView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = facebookadView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = facebookadView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = facebookadView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                facebookadView, nativeAdIconView, clickableViews);
    }
}
