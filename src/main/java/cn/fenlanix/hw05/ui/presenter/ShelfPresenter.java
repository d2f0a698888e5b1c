/*
 * Holds one optional view and reports each result only while a view is attached, so answers that
 * arrive after detachView() are dropped. Database work (the shelf, chapter orders, read time and
 * deletion) runs on the calling thread and reports at once. Server calls go through
 * RxUtil::toSimpleSingle and report in their subscribe callbacks. Shelf entries are built from
 * database rows alone, each wrapped with a null isrecommend, which checkAllBookUpdate and the
 * adapter treat as marking a book.
 */
package cn.fenlanix.hw05.ui.presenter;

import android.text.TextUtils;

import cn.fenlanix.hw05.api.RetrofitWithGsonHelper;
import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.base.BaseContract;
import cn.fenlanix.hw05.db.DbSeeionHelper;
import cn.fenlanix.hw05.entity.BookShelfBean;
import cn.fenlanix.hw05.entity.db.BookShelf;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.ui.view.ShelfView;
import cn.fenlanix.hw05.utils.RxUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the shelf from the database and the recommends, updates, book info and user info from the
 * book server; answers arrive on the main thread.
 */
public class ShelfPresenter implements ShelfView.Presenter, BaseContract.BasePresenter<ShelfView.View> {
    private ShelfView.View view;

    @Override
    public void attachView(ShelfView.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void getAllBookShelf() {
        List<BookShelfBean> list = new ArrayList<>();
        for (BookShelf book : DbSeeionHelper.getInstance().getAllBookShelf()) {
            list.add(new BookShelfBean(book, null));
        }
        if (view != null) {
            view.getAllBookShelfSuccess(list);
        }
    }

    @Override
    public void getBookShelfRecommend() {
        RetrofitWithGsonHelper.getService().getBookShelfRecommend()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(entity -> {
                    if (view != null) {
                        view.getBookShelfRecommendSuccess(entity);
                    }
                }, e -> {
                    if (view != null) {
                        view.getBookShelfRecommendError();
                    }
                });
    }

    /** The chapter orders of the books that have a local record. */
    @Override
    public void checkBookInfo(List<BookShelfBean> shelflist) {
        Map<Integer, String> orders = new HashMap<>();
        for (BookShelfBean bean : shelflist) {
            // Runs one query for each shelf entry; entries without a row are left out of the map,
            // and only the first row of each query is used.
            List<BookShelf> rows = DbSeeionHelper.getInstance().getBookShelf(bean.getBookShelf().getBookid());
            if (!rows.isEmpty()) {
                // The key is the row's own bid and the value is its current chapter as text; bid 7
                // at chapter 12 maps 7 to "12".
                orders.put(rows.get(0).getBookid(), "" + rows.get(0).getCurrentchapter());
            }
        }
        if (view != null) {
            view.getChapterOrder(orders);
        }
    }

    /**
     * A book that has been opened (chapterid not 0) needs an update when the server's last chapter
     * id is beyond its stored chapter id; otherwise the mark is cleared. Changed marks are stored.
     */
    @Override
    public void checkAllBookUpdate(List<BookShelfBean> shelflist, String clientId) {
        List<BookShelf> books = new ArrayList<>();
        for (BookShelfBean bean : shelflist) {
            if (bean.getIsrecommend() == null) {
                books.add(bean.getBookShelf());
            }
        }
        // With no books there is nothing to ask the server, and the view is still told the count
        // is zero.
        if (books.isEmpty()) {
            if (view != null) {
                view.showUpdateBookNums(0);
            }
            return;
        }
        List<String> bids = new ArrayList<>();
        for (BookShelf book : books) {
            bids.add("" + book.getBookid());
        }
        // All bids go out in one request as a comma-separated list such as "7,12,30". If
        // markUpdates throws on a malformed reply, the error reaches the second callback and the
        // view gets no count.
        RetrofitWithStringHelper.getService().checkBookUpdate(TextUtils.join(",", bids))
                .map(body -> markUpdates(books, body))
                .compose(RxUtil::toSimpleSingle)
                .subscribe(count -> {
                    if (view != null) {
                        view.showUpdateBookNums(count);
                    }
                }, Throwable::printStackTrace);
    }

    private int markUpdates(List<BookShelf> books, String body) throws Exception {
        JSONArray data = new JSONObject(body).optJSONArray("data");
        Map<Integer, Integer> last = new HashMap<>();
        // A reply without a data array leaves the map empty, so every book is skipped and the
        // count is 0.
        for (int i = 0; data != null && i < data.length(); i++) {
            last.put(data.getJSONObject(i).getInt("bid"), data.getJSONObject(i).getInt("lastchapterid"));
        }
        int count = 0;
        for (BookShelf book : books) {
            Integer lastId = last.get(book.getBookid());
            // Books the server did not report are neither counted nor changed.
            if (lastId == null) {
                continue;
            }
            // For example, stored chapter id 120 and server last id 130 give 1, while a book still
            // at chapter id 0 gives 0 however far the server has gone.
            int need = book.getChapterid() != 0 && lastId > book.getChapterid() ? 1 : 0;
            if (need != book.getNeedupdate()) {
                book.setNeedupdate(need);
                DbSeeionHelper.getInstance().updateBookShelf(book);
            }
            count += need;
        }
        return count;
    }

    @Override
    public void getBookInfo(String bookId) {
        RetrofitWithGsonHelper.getService().getBookInfo(bookId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(entity -> {
                    if (view != null) {
                        // A reply counts only with status 1 and data present; anything else, like
                        // a failed request, reaches the view as a null entity and chapter 0.
                        boolean ok = entity.getStatus() == 1 && entity.getData() != null;
                        view.GetBookInfoSuccess(ok ? entity : null, ok ? entity.getData().getFirstchapterid() : 0);
                    }
                }, e -> {
                    if (view != null) {
                        view.GetBookInfoSuccess(null, 0);
                    }
                });
    }

    /** Asks the server for the signed-in user's flags; nothing when nobody is signed in. */
    @Override
    public void checkUserCode() {
        MyApplication app = MyApplication.getMyApplication();
        if (TextUtils.isEmpty(app.getUserEntity(app).usercode)) {
            return;
        }
        RetrofitWithStringHelper.getService().getUserInfo()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(body -> {
                    JSONObject json = new JSONObject(body);
                    // Only a status 1 reply reaches the view, carrying the yearValidFlag from
                    // data, which defaults to 0 when absent.
                    if (view != null && json.optInt("status") == 1) {
                        view.getUserInfo(json.getJSONObject("data").optInt("yearValidFlag"));
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void getReadTime() {
        if (view != null) {
            // The stored read time is cast to int before reporting.
            view.getReadTimeSuccess((int) DbSeeionHelper.getInstance().getReadTime());
        }
    }

    /** Deletes the book and its recent read, closes its update notices and reloads the shelf. */
    @Override
    public void deleteShelf(BookShelfBean bookShelfBean) {
        BookShelf book = bookShelfBean.getBookShelf();
        // The single book goes through the batch delete as a one-element list.
        DbSeeionHelper.getInstance().deleteMoreBookShelf(Collections.singletonList(book));
        DbSeeionHelper.getInstance().deleteRecentRead2(book.getBookid() + "");
        Tools.setBookUpdateSwitch("close", MyApplication.pushClientID, book.getBookid() + "");
        // Reloading last means the view receives a shelf that no longer holds the deleted book.
        getAllBookShelf();
    }
}
