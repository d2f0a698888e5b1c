/*
 * Holds a status code, a message and a list of recommended books, each reduced to an int book id,
 * a name and an author.
 */
package cn.fenlanix.hw05.entity;

import java.util.List;

/**
 * Recommended books (recommendbook).
 */
public class RecommendBook {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * bid is an int, like SearchResult's, while LocalBookEntityJson carries its book id as a
     * String.
     */
    public static class DataBean {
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
}
