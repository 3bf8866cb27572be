/*
 * Receives a yes/no dialog's answer: onConfirm for the positive button, onCancel for the negative
 * one.
 */
package com.commonlibrary.util;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
