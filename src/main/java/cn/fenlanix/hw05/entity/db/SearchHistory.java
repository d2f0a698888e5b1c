/*
 * Holds a search term name with its insert time and a nullable Long row id; the full constructor
 * and the setters fill the same three fields.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "search_history". */
public class SearchHistory {
    private Long id;
    private String name;
    /**
     * A java.util.Date is mutable, and the getter and setter hand over the same object, so
     * changing it from outside also changes this entity.
     */
    private java.util.Date insert_time;

    public SearchHistory(Long id, String name, java.util.Date insert_time) {
        this.id = id;
        this.name = name;
        this.insert_time = insert_time;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(java.util.Date insert_time) {
        this.insert_time = insert_time;
    }

}
