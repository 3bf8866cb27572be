/*
 * Holds a page of trade messages. Each has an image, a title, text, the order number it concerns
 * and its time, all kept as strings from the server.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class TradeMsgEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The image reference, kept exactly as the server sends it.
         */
        private String image;
        /** The message's title, e.g. the order state. */
        private String titles;
        private String content;
        /** The order number the message is about. */
        private String obj_code;
        private String create_time;

        public String getImage() {
            return image;
        }

        public String getTitles() {
            return titles;
        }

        public String getContent() {
            return content;
        }

        public String getObj_code() {
            return obj_code;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
