/*
 * Builds a title bar entirely in code: two side TextViews pinned left and right at full height,
 * and a single-line title centred over the whole bar. A click on a side goes to that side's
 * OnClickListener when one is set, otherwise to the shared OnActionListener with LEFT or RIGHT,
 * never to both. The bar is 48dp tall unless the layout fixes a height. setActionType,
 * setRightTextString and setLeftDrawable change what the sides show after construction.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar drawn by BaseActivity and used in layouts: a back control on the left, the title
 * in the middle and an optional text action on the right. A tap on a side goes to the listener set
 * for it, else to the OnActionListener.
 */
public class TitleBarLayout extends RelativeLayout {

    /**
     * Tells OnActionListener which side was tapped.
     */
    public enum Action {
        LEFT, RIGHT
    }

    /**
     * Chooses which sides setActionType shows: the back control alone, or both sides.
     */
    public enum ActionType {
        LEFT_IMG, LEFT_IMG_RIGHT_TXT
    }

    public interface OnActionListener {
        void onAction(Action action);
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;
    private OnActionListener actionListener;
    private OnClickListener leftListener;
    private OnClickListener rightListener;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in px, which is also the minimum height; on a density-2 screen that is 96px, with
        // 24px of side padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int padding = height / 4;
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        left = side(padding, RelativeLayout.ALIGN_PARENT_LEFT);
        left.setText("返回");
        // A bar written in a layout shows its back control only once setActionType asks for it.
        left.setVisibility(attrs == null ? VISIBLE : GONE);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                } else if (actionListener != null) {
                    actionListener.onAction(Action.LEFT);
                }
            }
        });

        right = side(padding, RelativeLayout.ALIGN_PARENT_RIGHT);
        // Hidden until setActionType or a non-empty setRightTextString shows it.
        right.setVisibility(GONE);
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                } else if (actionListener != null) {
                    actionListener.onAction(Action.RIGHT);
                }
            }
        });

        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        // The title is as tall as the bar's base height and centred in the parent, so it stays
        // centred however wide the sides are.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setGravity(Gravity.CENTER);
        addView(title, lp);
    }

    /** Its sides fill its height, so the bar takes its own height unless the layout sets one. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrap_content or unspecified height becomes exactly the minimum height, even when
            // the parent offers less.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds a full-height side control aligned by the given RelativeLayout rule; its MATCH_PARENT
     * height is why onMeasure pins the bar's height.
     */
    private TextView side(int padding, int rule) {
        TextView view = new TextView(getContext());
        view.setTextSize(15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(view, lp);
        return view;
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setActionType(ActionType type) {
        // Always shows the back control, and for LEFT_IMG hides the right side even if
        // setRightTextString showed it, so set the right text after this call.
        left.setVisibility(VISIBLE);
        right.setVisibility(type == ActionType.LEFT_IMG_RIGHT_TXT ? VISIBLE : GONE);
    }

    /** The drawable takes the place of the word on the back control. */
    public void setLeftDrawable(int resId) {
        // Does not change visibility, so an inflated bar still needs setActionType to show the
        // icon.
        left.setText("");
        left.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), null, null, null);
    }

    /** An empty text hides the right side. */
    public void setRightTextString(String text) {
        right.setText(text);
        right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightSideTxtColor(int colorRes) {
        // Takes a colour resource id, not a colour value; it is resolved through the context.
        right.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftListener = listener;
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightListener = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }
}
