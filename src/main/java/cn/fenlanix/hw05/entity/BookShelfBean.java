/*
 * Pairs a shelf row with an optional recommend marker, both fixed at construction.
 */
package cn.fenlanix.hw05.entity;

import cn.fenlanix.hw05.entity.db.BookShelf;

/**
 * One shelf item: a stored book, or a recommended one (isrecommend not null).
 */
public class BookShelfBean {
    private BookShelf bookShelf;
    /**
     * Null for a stored book.
     */
    private String isrecommend;

    public BookShelfBean(BookShelf bookShelf, String isrecommend) {
        this.bookShelf = bookShelf;
        this.isrecommend = isrecommend;
    }

    public BookShelf getBookShelf() {
        return bookShelf;
    }

    public String getIsrecommend() {
        return isrecommend;
    }
}
