/*
 * Stand-in for hongyang base-rvadapter's HeaderAndFooterWrapper (not served). The app only
 * declares a field of this type and calls none of its members.
 */
package com.zhy.adapter.recyclerview.wrapper;

public class HeaderAndFooterWrapper {
}
