/*
 * Pairs a title and an optional classid with a selected flag, the only field with a setter.
 */
package cn.fenlanix.hw05.entity;

/**
 * One checkable item of the search filter drawer.
 */
public class SelectFilter {
    private boolean select;
    private String classid;
    private String title;

    /**
     * Leaves classid null, for items that carry only a title.
     */
    public SelectFilter(boolean select, String title) {
        this.select = select;
        this.title = title;
    }

    public SelectFilter(boolean select, String classid, String title) {
        this.select = select;
        this.classid = classid;
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getClassid() {
        return classid;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Appends a marker when selected, so an item titled "Fantasy" prints as
        // "Fantasy(selected)" when checked and as plain "Fantasy" when not.
        return title + (select ? "(selected)" : "");
    }
}
