/*
 * Holds the help page's question list. Each item pairs a plain title with content that has to be
 * rendered as HTML rather than shown as text.
 */
package com.pelvalio.mall.entity;

import java.util.List;

public class HelpEntity {

    private List<ItemBean> item;

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String question_title;
        /** HTML. */
        private String question_content;

        public String getQuestion_title() {
            return question_title;
        }

        public String getQuestion_content() {
            return question_content;
        }
    }
}
