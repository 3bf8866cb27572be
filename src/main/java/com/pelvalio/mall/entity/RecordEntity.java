package com.pelvalio.mall.entity;

import java.util.List;

/**
 * The points exchange history.
 */
public class RecordEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Nothing reads a row yet: it gets the fields its adapter (RecordAdapter, not yet written)
     * reads.
     */
    public static class ListBean {
    }
}
