/*
 * Overlays a full-size state panel on a screen's content and switches it between loading, empty,
 * error and hidden through setStatus. The panel is built in the constructor but added as the last
 * child only after inflation, or by the first setStatus when the layout is built in code. In the
 * error state a tap on the panel calls the reload listener first and then the retry listener.
 */
package com.commonlibrary.widget.loadDataLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a screen's content and shows one state over it: 10 loading, 11 the content, 12 empty,
 * 13 error. A tap on the error state asks the listeners to load again.
 */
public class LoadDataLayout extends FrameLayout {

    public static final int LOADING = 10;
    public static final int SUCCESS = 11;
    public static final int EMPTY = 12;
    public static final int ERROR = 13;

    public interface OnReloadListener {
        void onReload(View v, int status);
    }

    public interface OnRetryListener {
        void onRetry(View v, int status);
    }

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Starts at SUCCESS with the panel hidden, so the content shows until setStatus says
     * otherwise.
     */
    private int status = SUCCESS;
    private int emptyImage;
    private String emptyText = "暂无数据";
    private OnReloadListener reloadListener;
    private OnRetryListener retryListener;

    public LoadDataLayout(Context context) {
        this(context, null);
    }

    public LoadDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the shown panel never reach the content under it.
        stateView.setClickable(true);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        stateView.addView(progressBar);
        stateView.addView(textView);
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != ERROR) {
                    return;
                }
                if (reloadListener != null) {
                    reloadListener.onReload(v, status);
                }
                if (retryListener != null) {
                    retryListener.onRetry(v, status);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so it is the last child and draws over the inflated content.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(int status) {
        this.status = status;
        // Guards against adding the panel twice, which would throw because it already has a
        // parent; this covers layouts built in code, where onFinishInflate never runs.
        if (stateView.getParent() == null) {
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        progressBar.setVisibility(status == LOADING ? VISIBLE : GONE);
        // Resource 0 means no drawable, so only EMPTY shows the empty image, above the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, status == EMPTY ? emptyImage : 0, 0, 0);
        if (status == EMPTY) {
            textView.setText(emptyText);
        } else if (status == ERROR) {
            textView.setText("加载失败，点击重试");
        } else {
            // LOADING and any unknown status show blank text; an unknown status also hides the
            // spinner but still shows the panel.
            textView.setText("");
        }
        stateView.setVisibility(status == SUCCESS ? GONE : VISIBLE);
        // Keeps the panel above content children added after it.
        stateView.bringToFront();
    }

    public void setEmptyImage(int resId) {
        // Read at the next setStatus(EMPTY); an EMPTY panel that is already shown does not change.
        emptyImage = resId;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
