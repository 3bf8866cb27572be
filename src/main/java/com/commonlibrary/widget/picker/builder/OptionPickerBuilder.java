/*
 * Collects an OptionPicker's settings in public fields that already hold defaults. Each setter
 * returns the builder so calls can be chained. build() passes the builder itself to the
 * OptionPicker constructor, which reads the fields while it makes its views. Changes made after
 * build() don't reach an existing picker's bar or divider, because those views were already made.
 * Row text and colours are different: the picker reads them from this builder each time a row is
 * drawn.
 */
package com.commonlibrary.widget.picker.builder;

import android.content.Context;
import android.graphics.Color;

import com.commonlibrary.widget.picker.listener.OnOptionSelectListener;
import com.commonlibrary.widget.picker.view.OptionPicker;

/**
 * Sets up an OptionPicker: its title, colours and text sizes (sp), and who is told the choice.
 */
public class OptionPickerBuilder {

    // Read by OptionPicker when it is built.
    public final Context context;
    /**
     * May be null; confirm then closes the picker without reporting anything.
     */
    public final OnOptionSelectListener listener;
    /**
     * Empty by default, so the bar's middle shows nothing until a title is set.
     */
    public String title = "";
    /**
     * OptionPicker passes these to TextView.setTextSize, whose default unit is sp.
     */
    public int titleSize = 16;
    public int cancelSize = 15;
    public int textSize = 18;
    /**
     * Colours are packed ARGB ints as in android.graphics.Color, not resource ids.
     */
    public int confirmColor = Color.BLUE;
    public int cancelColor = Color.GRAY;
    public int textColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;
    public int dividerColor = Color.LTGRAY;

    /**
     * Both arguments are stored as given; the picker later uses the context for its dialog and
     * views.
     */
    public OptionPickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public OptionPickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /** The size of both the cancel and the confirm text. */
    public OptionPickerBuilder setCancelSize(int cancelSize) {
        this.cancelSize = cancelSize;
        return this;
    }

    public OptionPickerBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** The colour of the confirm text and of the chosen items. */
    public OptionPickerBuilder setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public OptionPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public OptionPickerBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public OptionPickerBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public OptionPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /**
     * Each call makes a new, unshown picker. The caller still needs setData and show().
     */
    public OptionPicker build() {
        return new OptionPicker(this);
    }
}
