/*
 * Entity holding just a nullable Long id; without the one-argument constructor or setId it remains
 * null.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "popwindow_numbers". */
public class PopwindowNumbers {
    private Long id;

    public PopwindowNumbers(Long id) {
        this.id = id;
    }

    public PopwindowNumbers() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
