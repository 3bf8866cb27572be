/*
 * Holds a page of system messages, filled by field name from the server's JSON. Each row holds
 * only its text and its creation time, both kept as strings.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class SystemMsgEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String content;
        private String create_time;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
