/*
 * Lets a picker item supply its own row text in place of toString().
 */
package com.commonlibrary.widget.picker.model;

/**
 * An item of the picker's first level that names itself; other items show their toString().
 */
public interface IPickerViewData {

    String getPickerViewText();
}
