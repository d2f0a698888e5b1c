/*
 * Holds the hot search words answer: a status code and a list of entries, each with an id, a
 * display name and a related page string, read only through getters.
 */
package cn.fenlanix.hw05.entity;

import java.util.List;

/**
 * Hot search words (hotwords).
 */
public class HotTag {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String related_page;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRelated_page() {
            return related_page;
        }
    }
}
