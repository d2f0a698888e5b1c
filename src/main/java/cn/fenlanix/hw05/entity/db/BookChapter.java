/*
 * Entity with a single nullable Long id, given by the constructor or setId and null by default.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_chapter". */
public class BookChapter {
    private Long id;

    public BookChapter(Long id) {
        this.id = id;
    }

    public BookChapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
