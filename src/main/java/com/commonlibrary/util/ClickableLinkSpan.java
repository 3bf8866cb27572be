/*
 * Makes a run of text a tappable link with a chosen colour and underline, for a TextView whose
 * movement method passes taps to spans, such as LinkMovementMethod.
 */
package com.commonlibrary.util;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: drawn in the given colour, underlined or not, a tap goes to the listener.
 */
public class ClickableLinkSpan extends ClickableSpan {

    private final int color;
    private final boolean underline;
    private final View.OnClickListener listener;

    public ClickableLinkSpan(int color, boolean underline, View.OnClickListener listener) {
        this.color = color;
        this.underline = underline;
        this.listener = listener;
    }

    /**
     * A null listener leaves the link drawn but inert.
     */
    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    /**
     * Replaces ClickableSpan's default drawing, which would use the theme's link colour and always
     * underline.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
