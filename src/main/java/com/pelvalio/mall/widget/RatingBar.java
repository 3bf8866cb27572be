/*
 * Five stars drawn by hand. Each is a grey star with an orange copy clipped to the filled
 * fraction, and touch positions map to half-step ratings. Sizes come from the display density,
 * 22dp stars with 6dp gaps, and the view measures itself to exactly that row whatever its parent
 * asks. The listener hears only actual changes.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, rated in half steps by touch (0.5 to 5, default 5); each change goes to the
 * OnRatingChangeListener.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * One star's side length in pixels, 22dp.
     */
    private final float size;
    /**
     * Space between two stars in pixels, 6dp.
     */
    private final float gap;
    private float rating = COUNT;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        size = 22 * density;
        gap = 6 * density;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. At density 2 the view is 5 × 44 + 4 × 12 = 268px wide
        // and 44px high.
        setMeasuredDimension((int) (COUNT * size + (COUNT - 1) * gap), (int) size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Each half of a star is one step: a touch on the left half of the third star gives 2.5.
            float x = event.getX();
            // A gap belongs to the star on its left. With density 1, x = 75 gives index 2 and 19px
            // into the star, so the value is 3; x = 25 lands in the first gap and gives 1.
            int index = (int) (x / (size + gap));
            float inStar = x - index * (size + gap);
            float value = index + (inStar < size / 2 ? 0.5f : 1f);
            // Touches left of the row give 0.5 and touches past the last star give 5, so the
            // rating can never reach 0.
            value = Math.max(0.5f, Math.min(COUNT, value));
            // Moving inside the same half star neither redraws nor calls the listener again.
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            }
        }
        // Taking every event keeps the move events coming after the press, so dragging changes the
        // rating.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            float left = i * (size + gap);
            starPath(left);
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(star, paint);
            // With a rating of 2.5, stars 0 and 1 are full, star 2 is half filled, and stars 3 and
            // 4 are only grey.
            float filled = Math.min(1f, rating - i);
            if (filled > 0) {
                canvas.save();
                // The clip keeps the orange copy inside the filled part of this star's square, and
                // restore lifts the clip before the next star.
                canvas.clipRect(left, 0, left + size * filled, size);
                paint.setColor(Color.parseColor("#FFA000"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at left. */
    private void starPath(float left) {
        star.reset();
        float r = size / 2;
        float cx = left + r;
        float cy = r;
        for (int p = 0; p < 10; p++) {
            // Ten points 36 degrees apart, starting straight up. Even points sit on the outer
            // radius and odd ones on the inner radius.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float radius = p % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + radius * Math.cos(angle));
            // Lowering by a tenth of r moves the top tip to 0.1r and the lower tips to about
            // 1.91r, so the star sits more evenly in its square.
            float y = (float) (cy + radius * Math.sin(angle) + r * 0.1f);
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
