/*
 * Entity holding only a nullable Long id, which stays null unless the constructor or setId
 * provides one.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "jiang_pin_pop". */
public class JiangPinPop {
    private Long id;

    public JiangPinPop(Long id) {
        this.id = id;
    }

    public JiangPinPop() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
