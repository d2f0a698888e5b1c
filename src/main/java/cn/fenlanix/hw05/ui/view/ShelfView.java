/*
 * Declares the two sides of the shelf screen. The screen implements View and receives results
 * through its callbacks. The loader implements Presenter, and the screen calls its methods with a
 * shelf list, a book id, a client id or a shelf entry. Only the recommendation has a separate
 * error callback.
 */
package cn.fenlanix.hw05.ui.view;

import cn.fenlanix.hw05.entity.BookEntity;
import cn.fenlanix.hw05.entity.BookShelfBean;
import cn.fenlanix.hw05.entity.BookShelfRecommendEntity;

import java.util.List;
import java.util.Map;

/**
 * The shelf screen and what loads its data.
 */
public interface ShelfView {

    /**
     * Implemented by the screen. Each method hands it one result.
     */
    interface View {
        void getAllBookShelfSuccess(List<BookShelfBean> shelflist);

        /** Book id to the chapter order read. */
        void getChapterOrder(Map<Integer, String> orders);

        void showUpdateBookNums(int updateNums);

        /** bookEntity is null when the book could not be loaded. */
        void GetBookInfoSuccess(BookEntity bookEntity, int chapterid);

        /** Seconds read. */
        void getReadTimeSuccess(int read_times);

        void getBookShelfRecommendSuccess(BookShelfRecommendEntity mBookShelfRecommendEntity);

        void getBookShelfRecommendError();

        void getUserInfo(int yearValidFlag);
    }

    /**
     * Implemented by what loads the data. checkBookInfo and checkAllBookUpdate take the shelf list
     * the screen already holds, not one they fetch.
     */
    interface Presenter {
        void getAllBookShelf();

        void getBookShelfRecommend();

        /**
         * Takes the list as it stands; the screen passes what it last received.
         */
        void checkBookInfo(List<BookShelfBean> shelflist);

        void checkAllBookUpdate(List<BookShelfBean> shelflist, String clientId);

        void getBookInfo(String bookId);

        void checkUserCode();

        void getReadTime();

        /**
         * Takes the shelf entry itself, not its id.
         */
        void deleteShelf(BookShelfBean bookShelfBean);
    }
}
