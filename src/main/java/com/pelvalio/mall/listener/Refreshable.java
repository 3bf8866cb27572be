/*
 * A single hook with no arguments; what reloading means is up to each page.
 */
package com.pelvalio.mall.listener;

/**
 * A tab page that reloads when its tab is selected.
 */
public interface Refreshable {
    void refresh();
}
