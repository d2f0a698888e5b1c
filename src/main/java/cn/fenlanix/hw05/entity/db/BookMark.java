/*
 * Entity with one nullable Long id, set by its constructor or setId and otherwise null.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_mark". */
public class BookMark {
    private Long id;

    public BookMark(Long id) {
        this.id = id;
    }

    public BookMark() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
