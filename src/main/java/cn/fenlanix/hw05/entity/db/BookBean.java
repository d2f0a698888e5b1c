/*
 * Entity holding just a nullable Long id, set through the constructor or setId and null otherwise.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_bean". */
public class BookBean {
    private Long id;

    public BookBean(Long id) {
        this.id = id;
    }

    public BookBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
