/*
 * One search hit with an int book id, a name and an author, exposed through getters only.
 */
package cn.fenlanix.hw05.entity;

/**
 * One book of a search result page (search: bookinfo).
 */
public class SearchResult {
    private int bid;
    private String name;
    private String author;

    public int getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }
}
