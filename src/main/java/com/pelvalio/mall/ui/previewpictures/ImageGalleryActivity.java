/*
 * Shows a row of pictures in a ViewPager, one ImageView per URL, built when the pager needs a page
 * and removed when it drops one. start puts the URL array and the start index on the intent. init
 * reads them back, installs an inline PagerAdapter, and keeps the title in the "n/total" form both
 * at start and on every page change.
 */
package com.pelvalio.mall.ui.previewpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseActivity;

/**
 * The pictures of the given URLs, one page each, opened at the given index; the title tells which
 * of them is shown ("2/5").
 */
public class ImageGalleryActivity extends BaseActivity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    private String[] urls;

    /**
     * index is zero-based and should fall inside urls, because it feeds both setCurrentItem and
     * the first title.
     */
    public static void start(Context context, String[] urls, int index) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        urls = getIntent().getStringArrayExtra(EXTRA_URLS);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        ViewPager viewPager = findViewById(R.id.gallery_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView, added to the container here. The view itself is
                // returned, which is what isViewFromObject compares against.
                ImageView imageView = new ImageView(mContext);
                ImageLoader.loadImage(mContext, urls[position], imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager lets go are taken out of the container, so only the pages near
                // the one shown hold views and images.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third page of five gives the title "3/5".
                setTitleText((position + 1) + "/" + urls.length);
            }
        });
        // onPageSelected does not fire when the start index is already the pager's current item
        // (index 0), so the title is also set directly below. Index 1 with five URLs gives "2/5".
        viewPager.setCurrentItem(index);
        setTitleText((index + 1) + "/" + urls.length);
    }
}
