/*
 * Stand-in for FlycoDialog's BaseDialog (not served): a title-less Dialog whose content comes from
 * onCreateView(), whose UI is filled by setUiBeforShow() each time it is shown, and whose width
 * can be set as a fraction of the screen width.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;

    /** Fraction of the screen width; 0 leaves the width to the window. */
    private float mWidthScale;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreateView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Runs on every show(), after onCreate and before the window appears. */
    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        // Only the width is set here; FlycoDialog's BaseDialog also offers a height scale and show
        // and dismiss animations.
        if (mWidthScale > 0) {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            getWindow().setLayout((int) (screenWidth * mWidthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
