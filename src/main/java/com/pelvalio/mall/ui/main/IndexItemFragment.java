/*
 * Fills one page of three product slots from a shared groupon list, each slot showing an image, a
 * name and a sale price prefixed with "¥". The host calls setData with the full list and this
 * fragment's page number before the view is built. initView then maps page p to list indices 3p,
 * 3p+1 and 3p+2, and makes any slot with no item behind it invisible. A tap on a slot opens
 * GoodDetailActivity for the goods_id at that same index, read from the list at the moment of the
 * tap.
 */
package com.pelvalio.mall.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.utils.ImageLoader;
import com.pelvalio.mall.R;
import com.pelvalio.mall.base.BaseFragment;
import com.pelvalio.mall.entity.IndexDataEntity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexItemFragment extends BaseFragment {


    @BindView(R.id.img1)
    SquareImageView img1;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.item1)
    LinearLayout item1;
    @BindView(R.id.img2)
    SquareImageView img2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.t4)
    TextView t4;
    @BindView(R.id.item2)
    LinearLayout item2;
    @BindView(R.id.img3)
    SquareImageView img3;
    @BindView(R.id.t5)
    TextView t5;
    @BindView(R.id.t6)
    TextView t6;
    @BindView(R.id.item3)
    LinearLayout item3;

    /**
     * Set through setData before the view is built; a page restored with its screen has none.
     */
    private List<IndexDataEntity.GrouponInfoBean.ListBeanX> grouponItems = new ArrayList<>();
    private int pageIndex;//第几页 一页只放一行 一行放3个

    @Override
    protected void initView(View view) {


        // An empty list hides all three slots. A non-empty list must hold index pageIndex*3, or
        // get throws.
        if (grouponItems.size() == 0) {
            item1.setVisibility(View.INVISIBLE);
            item2.setVisibility(View.INVISIBLE);
            item3.setVisibility(View.INVISIBLE);
            return;
        }

        // Slot one reads index pageIndex*3. For example, pageIndex 2 reads index 6, which needs at
        // least seven items in the list.
        IndexDataEntity.GrouponInfoBean.ListBeanX info = grouponItems.get(pageIndex * 3);
        String img1Url = info.getImage();
        String title1 = info.getName();
        String price1 = info.getSale_price();
        ImageLoader.loadImage(context, img1Url, img1);
        t1.setText(title1);
        t2.setText("¥" + price1);

        // Worked case: with seven items and pageIndex 2, 7 > 7 is false, so slot two is hidden,
        // and at the next check 7 > 8 is also false, so only index 6 is shown.
        if (grouponItems.size() > pageIndex * 3 + 1) {
            info = grouponItems.get(pageIndex * 3 + 1);
            String img2Url = info.getImage();
            String title2 = info.getName();
            String price2 = info.getSale_price();
            ImageLoader.loadImage(context, img2Url, img2);
            t3.setText(title2);
            t4.setText("¥" + price2);
        } else {
            // INVISIBLE, unlike GONE, keeps the slot's space in the layout, so the slots that
            // remain keep their positions in the row.
            item2.setVisibility(View.INVISIBLE);
        }

        if (grouponItems.size() > pageIndex * 3 + 2) {
            info = grouponItems.get(pageIndex * 3 + 2);
            String img3Url = info.getImage();
            String title3 = info.getName();
            String price3 = info.getSale_price();
            ImageLoader.loadImage(context, img3Url, img3);
            t5.setText(title3);
            t6.setText("¥" + price3);
        } else {
            item3.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Stores the caller's list reference, not a copy, along with the page number. This must run
     * before initView, because only initView reads them to fill the slots, and a later call does
     * not redraw a view that already exists.
     */
    public void setData(List<IndexDataEntity.GrouponInfoBean.ListBeanX> grouponItems, int pageIndex) {
        this.grouponItems = grouponItems;
        this.pageIndex = pageIndex;
    }

    /**
     * Each slot recomputes its index the same way initView does, so the item opened matches the
     * one displayed as long as the list has not changed since then.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.item3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item1:
                GoodDetailActivity.start(context,grouponItems.get(pageIndex * 3).getGoods_id());
                break;
            case R.id.item2:
                IndexDataEntity.GrouponInfoBean.ListBeanX info2 = grouponItems.get(pageIndex * 3 + 1);
                GoodDetailActivity.start(context,info2.getGoods_id());
                break;
            case R.id.item3:
                IndexDataEntity.GrouponInfoBean.ListBeanX info3 = grouponItems.get(pageIndex * 3 + 2);
                GoodDetailActivity.start(context,info3.getGoods_id());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_item;
    }
}
