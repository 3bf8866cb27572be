/*
 * A list of banners, each with an image, a name and a link whose meaning link_type selects.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class BannerEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String banner;
        private String name;
        /**
         * What link_url holds: "link" a web address, "category" a category id, "goods" a goods id,
         * "feature" a feature id.
         */
        private String link_type;
        /**
         * Always a string, even when it holds a numeric category, goods or feature id.
         */
        private String link_url;

        public String getBanner() {
            return banner;
        }

        public String getName() {
            return name;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
