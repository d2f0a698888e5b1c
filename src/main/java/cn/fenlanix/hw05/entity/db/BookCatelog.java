/*
 * Entity holding only a nullable Long id; the empty constructor leaves it null until setId is
 * called.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_catelog". */
public class BookCatelog {
    private Long id;

    public BookCatelog(Long id) {
        this.id = id;
    }

    public BookCatelog() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
