/*
 * One tab-bar button made from an inflated layout: icon, label and count badge. init gives it its
 * icon, text and page class, and setSelected tints the icon and label together. The host keeps the
 * created page Fragment on the button through setFragment, so the button carries everything needed
 * to switch tabs.
 */
package com.pelvalio.mall.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalio.mall.R;

/**
 * One button of the tab bar: icon, label and a count badge, and the page it shows.
 */
public class NavigationButton extends FrameLayout {

    private ImageView icon;
    private TextView title;
    private TextView badge;
    /**
     * The page class passed to init; null until init is called.
     */
    private Class<?> clx;
    /**
     * The page class's full name, set by init.
     */
    private String tag;
    /**
     * Null until the host stores the page created for this button.
     */
    private Fragment fragment;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_nav_item, this, true);
        icon = findViewById(R.id.nav_iv_icon);
        title = findViewById(R.id.nav_tv_title);
        badge = findViewById(R.id.nav_tv_dot);
    }

    public void init(int iconRes, String text, Class<?> fragmentClass) {
        icon.setImageResource(iconRes);
        title.setText(text);
        clx = fragmentClass;
        tag = fragmentClass.getName();
        // Starts the button in the unselected grey, whatever state it had before.
        setSelected(false);
    }

    /** The selected button shows in the theme colour. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = ContextCompat.getColor(getContext(), selected ? R.color.theme_color : R.color.gray_light);
        // SRC_IN replaces the icon's colours with the tint and keeps its shape, so any
        // single-colour icon follows the selection state.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        title.setTextColor(color);
    }

    /** A count above 0 shows on the badge (more than 99 as "99+"); 0 hides it. */
    public void showCount(int count) {
        // For example, 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public Class<?> getClx() {
        return clx;
    }

    /**
     * Returning a String hides View's own getTag, so this view answers with the page class name,
     * not with a value stored by setTag.
     */
    public String getTag() {
        return tag;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
