/*
 * Gson bean for the shelfrecommend response, filled by field name.
 */
package cn.fenlanix.hw05.entity;

import java.util.List;

/**
 * Books the server recommends for the top of the shelf (shelfrecommend).
 */
public class BookShelfRecommendEntity {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        // Null when the response has no data array.
        return data;
    }

    public static class DataBean {
        private int bid;
        private String name;
        private String cover;
        private String target;

        /**
         * 0 when the JSON item lacks a bid.
         */
        public int getBid() {
            return bid;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getTarget() {
            return target;
        }
    }
}
