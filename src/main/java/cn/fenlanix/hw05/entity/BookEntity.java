/*
 * Gson bean for the bookinfo response, filled by field name.
 */
package cn.fenlanix.hw05.entity;

/**
 * A book's info from the book server (bookinfo).
 */
public class BookEntity {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        // Null when the response has no data object.
        return data;
    }

    public static class DataBean {
        /**
         * Numeric fields missing from the JSON stay 0.
         */
        private int siteBookID;
        private String name;
        private String author;
        private String dftCover;
        private String source;
        private int firstchapterid;
        private int lastchapterid;

        public int getSiteBookID() {
            return siteBookID;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getDftCover() {
            return dftCover;
        }

        public String getSource() {
            return source;
        }

        public int getFirstchapterid() {
            return firstchapterid;
        }

        public int getLastchapterid() {
            return lastchapterid;
        }
    }
}
