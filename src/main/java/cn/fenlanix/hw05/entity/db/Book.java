/*
 * Entity with only a nullable Long id; the no-argument constructor leaves the id null until one is
 * set.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book". */
public class Book {
    private Long id;

    public Book(Long id) {
        this.id = id;
    }

    public Book() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
