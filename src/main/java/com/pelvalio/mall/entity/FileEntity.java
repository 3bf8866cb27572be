/*
 * Holds an upload response as a list of objects, each with one url. The list is exactly what was
 * deserialised, and it is null if the key was missing.
 */
package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The files just uploaded. EvaluateOrderActivity sends the list back, serialised by Gson, as the
 * evaluation's "images".
 */
public class FileEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
