/*
 * Entity with only a nullable Long id, left null by the empty constructor until setId gives one.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "vide_number_entity". */
public class VideNumberEntity {
    private Long id;

    public VideNumberEntity(Long id) {
        this.id = id;
    }

    public VideNumberEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
