/*
 * Entity holding a single nullable Long id, set through the constructor or setId and null
 * otherwise.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "offline_router_bean". */
public class OfflineRouterBean {
    private Long id;

    public OfflineRouterBean(Long id) {
        this.id = id;
    }

    public OfflineRouterBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
