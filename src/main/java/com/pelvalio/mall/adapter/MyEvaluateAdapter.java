/*
 * Binds a user's comment row: avatar, user name, time and text, plus up to six comment photos in
 * fixed image slots. Two container rows are revealed depending on how many photos there are.
 */
package com.pelvalio.mall.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.CommentEntity;

import java.util.List;

/**
 * @描述 我的评价适配器
 */
public class MyEvaluateAdapter extends BaseQuickAdapter {
    public MyEvaluateAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    /**
     * The six slot ids in display order. Image i of the list is drawn into imageIds[i], so at most
     * six images fit.
     */
    private int[] imageIds={R.id.item_my_evaluate_img1,R.id.item_my_evaluate_img2,R.id.item_my_evaluate_img3,R.id.item_my_evaluate_img4,
            R.id.item_my_evaluate_img5,R.id.item_my_evaluate_img6};

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment(helper, (CommentEntity.ListBean) item);
    }
    protected void bindComment(BaseViewHolder helper, CommentEntity.ListBean bean){
        ///用户数据
        CommentEntity.ListBean.UserBean user = bean.getUser();
        // getUser() must not be null, since the avatar and name are read from it directly.
        String avatar = user.getAvatar();//用户头像
        String username = user.getUsername();//用户名
        //评论内容
        String content = bean.getContent();
        String create_time = bean.getCreate_time();
        //照片集合
        List<CommentEntity.ListBean.ImagesBean> images = bean.getImages();

        helper.setText(R.id.item_my_evaluate_name,username);
        helper.setText(R.id.item_my_evaluate_time,create_time);
        helper.setText(R.id.item_my_evaluate_content,content);

        GlideImageView imageView = helper.getView(R.id.item_my_evaluate_img);
        imageView.setAvatarUrl(avatar);

        helper.setGone(R.id.item_my_evaluate_item1,false);
        helper.setGone(R.id.item_my_evaluate_item2,false);

        // Slots are reset with setVisible(false), which keeps their space. Every slot gets a child
        // click listener, even one that will stay empty.
        for (int i=0;i<6;i++){
            helper.setVisible(imageIds[i],false);
            helper.addOnClickListener(imageIds[i]);
        }
        for (int i=0;i<images.size();i++){
            String picUrl = images.get(i).getUrl();//评价图片
            ImageView pic = helper.getView(imageIds[i]);

            ImageLoader.loadImage(mContext,picUrl,pic);
            helper.setVisible(imageIds[i],true);
            // item1 appears with the first image and item2 only with the fourth. Four images show
            // both containers with slots 0 to 3 filled; zero images leave both hidden.
            if (i==0){
                helper.setGone(R.id.item_my_evaluate_item1,true);
            }
            if (i==3){
                helper.setGone(R.id.item_my_evaluate_item2,true);
            }
        }
    }
}
