/*
 * Callback for a confirmed OptionPicker: the chosen index of each level and the view that was
 * tapped.
 */
package com.commonlibrary.widget.picker.listener;

import android.view.View;

/**
 * Told the chosen position of each level when the picker is confirmed.
 */
public interface OnOptionSelectListener {

    void onOptionSelect(int options1, int options2, int options3, View v);
}
