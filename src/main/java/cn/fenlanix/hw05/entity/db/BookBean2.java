/*
 * Holds a nullable Long row id and a bookid string. BookBean2Dao binds them to statement slots 1
 * and 2 and reads them back from the same column order.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_bean2". */
public class BookBean2 {
    private Long id;
    /**
     * A String, unlike BookShelf's int bookid, so any text, or null, can be stored.
     */
    private String bookid;

    public BookBean2(Long id, String bookid) {
        this.id = id;
        this.bookid = bookid;
    }

    public BookBean2() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookid() {
        return this.bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

}
