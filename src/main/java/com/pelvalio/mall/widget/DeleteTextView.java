/*
 * A TextView whose paint always strikes through its text and draws with anti-aliasing;
 * setDeleteText only sets the text.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is struck through: the old price beside the current one.
 */
public class DeleteTextView extends AppCompatTextView {

    public DeleteTextView(Context context) {
        this(context, null);
    }

    public DeleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flags are combined with OR, so the paint's existing flags are kept and both
        // constructors get the strike-through.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setDeleteText(String text) {
        setText(text);
    }
}
