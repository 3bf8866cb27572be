/*
 * An AppCompatTextView with no added behaviour. The context-and-attributes constructor lets it be
 * declared in layout XML.
 */
package com.commonlibrary.widget.state_view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView used for the app's buttons and labels; its look comes from the layout.
 */
public class StateTextView extends AppCompatTextView {

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
