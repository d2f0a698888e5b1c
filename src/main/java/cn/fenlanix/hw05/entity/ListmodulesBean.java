/*
 * Nests a list of modules, each holding a content list of entries with a classid and a title; both
 * lists are returned as stored and stay null if never filled.
 */
package cn.fenlanix.hw05.entity;

import java.util.List;

/**
 * Store modules (listmodules); the category module lists the categories in its content.
 */
public class ListmodulesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * A classid and title pair, the same two values SelectFilter's three-argument constructor
         * takes.
         */
        public static class ContentBean {
            private String classid;
            private String title;

            public String getClassid() {
                return classid;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
