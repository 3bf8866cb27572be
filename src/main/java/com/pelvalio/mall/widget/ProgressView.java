/*
 * A rounded bar with a grey track and a red fill whose width is the rate times the view's width.
 * setRate stores the rate and redraws.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvalio.mall.R;

/**
 * A bar filled to a rate from 0 to 1 (the share of a flash sale's stock that is left).
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float rate;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes values from 0 to 1. The rate is used as given, so a value outside that range draws a
     * fill shorter than zero or longer than the track.
     */
    public void setRate(float rate) {
        this.rate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both the track and the fill round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.background_color_gray_cd));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The same rect is reused with only its right edge moved. On a 200px-wide bar, a rate of
        // 0.3 fills up to 60px.
        rect.right = getWidth() * rate;
        paint.setColor(getResources().getColor(R.color.red));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
