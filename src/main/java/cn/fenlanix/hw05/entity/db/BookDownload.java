/*
 * Entity holding only a nullable Long id; without the one-argument constructor or setId the id
 * stays null.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "book_download". */
public class BookDownload {
    private Long id;

    public BookDownload(Long id) {
        this.id = id;
    }

    public BookDownload() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
