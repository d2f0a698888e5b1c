/*
 * Entity with one nullable Long id; the no-argument constructor leaves it null until setId is
 * called.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "offline_bean". */
public class OfflineBean {
    private Long id;

    public OfflineBean(Long id) {
        this.id = id;
    }

    public OfflineBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
