/*
 * The category tree: top-level categories with id, name and image, each with a list of child
 * categories that have the same three fields.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class ClassifyEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String image;
        /**
         * Null for the synthetic cell, which the constructor below never fills.
         */
        private List<ChildlistBean> childlist;
        /**
         * Not from the server: "ALL" marks the "全部分类" cell the home grid appends after the
         * first nine categories (id 0).
         */
        private transient String marker;

        /**
         * Builds the synthetic cell, where only name and marker carry values and image stays null.
         * marker is transient, so field-based serializers skip it and categories parsed from the
         * server have null there.
         */
        public ListBean(String name, String marker) {
            this.name = name;
            this.marker = marker;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<ChildlistBean> getChildlist() {
            return childlist;
        }

        public String getMarker() {
            return marker;
        }

        public static class ChildlistBean {

            private int id;
            private String image;
            private String name;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }
    }
}
