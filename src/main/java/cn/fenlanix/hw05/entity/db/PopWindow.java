/*
 * Entity with only a nullable Long id, which the empty constructor leaves null until one is set.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "pop_window". */
public class PopWindow {
    private Long id;

    public PopWindow(Long id) {
        this.id = id;
    }

    public PopWindow() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
