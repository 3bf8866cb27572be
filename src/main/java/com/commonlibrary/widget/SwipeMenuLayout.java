/*
 * Implements swipe-to-reveal by scrolling itself. The menu child sits just past the right edge, so
 * a scrollX between 0 and the menu's width slides it into view. Both touch paths record the down
 * point through start and detect a drag through startsDrag, sharing the dragging flag.
 * onTouchEvent maps finger movement to scrollX, and settle animates to fully open or closed on
 * release.
 */
package com.commonlibrary.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to reveal its menu. The first child is the row, as wide as this
 * layout; the second is the menu (e.g. a delete button), laid out to its right. A drag past half
 * the menu's width leaves it open; a tap on an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * scrollX at touch-down, so a drag on an open row continues from where the menu was.
     */
    private int downScroll;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Rows are reused: setting this also closes the menu. */
    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Needs a content child first. The menu takes the width its layout params ask for,
            // unlimited by this layout, and exactly the content's height; it is left out of this
            // layout's own width.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    private int menuWidth() {
        // 0 without a menu, so the clamp keeps such a row from moving.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true once a drag starts sends the children a cancel and the rest of
                // the gesture to onTouchEvent.
                return startsDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                // Returning true keeps the rest of the gesture coming here, and super gives the
                // row its normal press and click handling.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    // A drag that begins here clears the pressed state super set on the down, so
                    // releasing the finger does not also click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Leftward movement opens the menu: with a menu width of 200, downScroll 0,
                    // the finger down at x 300 and now at 180, x is 120, clamped to 0..200.
                    int x = downScroll + (int) (downX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half the menu it opens fully, otherwise it closes: with width 200,
                    // scrollX 101 opens and 100 closes.
                    settle(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                    return true;
                }
                // A release without a drag on an open row closes it and cancels the click it would
                // have caused.
                if (getScrollX() != 0) {
                    settle(0);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void start(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downScroll = getScrollX();
        dragging = false;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A drag needs swipe enabled, travel beyond the slop, and more horizontal than vertical
        // movement, so vertical list scrolls pass through; once true, the flag stays true until
        // the next down.
        if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Stops the list from taking the gesture back for its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void settle(int scrollX) {
        ObjectAnimator.ofInt(this, "scrollX", scrollX).setDuration(200).start();
    }
}
