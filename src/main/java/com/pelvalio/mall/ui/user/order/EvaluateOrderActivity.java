/*
 * Collects a review for one order: a product-impression text with a quality star rating, a
 * distribution text with its own star rating, and up to six photos shown in a three-column grid.
 * Submitting first uploads any picked photos as multipart files, then sends the returned file list
 * with both texts and both scores. Without photos it goes straight to the second request.
 * selectedMedia and displayMedia share indexes, and displayMedia holds the picks plus one trailing
 * blank entry that serves as the add tile. A successful submit shows a dialog; either choice posts
 * event 15 carrying typeId and closes the screen.
 */
package com.pelvalio.mall.ui.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlibrary.utils.ImageLoader;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.adapter.EvaluateOrderAdapter;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.dialog.EvaluateDialog;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.FileEntity;
import com.pelvalio.mall.utils.ImageSelector;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.widget.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表评价
 */
public class EvaluateOrderActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Product-impression text; it is trimmed on submit and must not be empty.
     */
    @BindView(R.id.cancel_order_et)
    EditText cancelOrderEt;

    /**
     * Submit button, wired to onViewClicked.
     */
    @BindView(R.id.personal_info_outLogin)
    StateTextView personalInfoOutLogin;
    /**
     * Distribution text; it is checked after the impression text and must also be non-empty.
     */
    @BindView(R.id.cancel_order_et1)
    EditText cancelOrderEt1;
    @BindView(R.id.cancel_order_img)
    ImageView cancelOrderImg;
    @BindView(R.id.star_t)
    TextView starT;
    /**
     * Quality stars, feeding qualityScore and the starT label.
     */
    @BindView(R.id.star)
    RatingBar star;
    @BindView(R.id.star1_t)
    TextView star1T;
    /**
     * Distribution stars, feeding distributionScore and the star1T label.
     */
    @BindView(R.id.star1)
    RatingBar star1;

    private EvaluateOrderAdapter adapter;
    private String orderId;
    private int defaultCount = 1;
    /**
     * Both scores start at 5, so a review sent without touching the stars sends 10 for each (5 *
     * 2).
     */
    private float qualityScore = 5.0f;
    private float distributionScore = 5.0f;

    /**
     * Local photos to upload. A successful pick replaces the whole list, and upload order follows
     * this list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Grid data: the same photos in the same order, plus one trailing blank LocalMedia that the
     * last cell treats as the add tile.
     */
    private ArrayList<LocalMedia> displayMedia = new ArrayList<>();//点击展示的

    /**
     * File entries returned by the upload, sent as JSON in the images parameter; null when no
     * photos go with the review.
     */
    private List<FileEntity.ListBean> uploadedImages;//上传过的图片
    /**
     * Taken from the launching intent and sent back as the event data after a successful submit.
     */
    private String typeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeid");
        orderId = intent.getStringExtra("orderid");
        String img = intent.getStringExtra("img");
        // The order's product image comes from the "img" extra; orderId and typeId are read from
        // the same intent.
        ImageLoader.loadImage(mContext, img, cancelOrderImg);

        setTitleText("发表评价");

        // Seeds the grid with the blank add tile, so an empty review still shows one cell to tap.
        displayMedia.add(new LocalMedia());

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EvaluateOrderAdapter(R.layout.item_cancel_order, displayMedia);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_cancel_order_img:
                        // The last cell is the add tile: it opens the picker with a limit of 6,
                        // passing the current picks. Any other cell previews selectedMedia from
                        // that index, which works because both lists share indexes.
                        if (displayMedia.size() - 1 == position) {
                            ImageSelector.selectImages(EvaluateOrderActivity.this, 6, selectedMedia);
                        } else {
                            PictureSelector.create(EvaluateOrderActivity.this).themeStyle(R.style.picture_white_style).openExternalPreview(position, selectedMedia);
                        }
                        break;
                    case R.id.item_cancel_order_sc:
                        // Removes from both lists at the same position so their indexes stay
                        // aligned.
                        displayMedia.remove(position);
                        selectedMedia.remove(position);
                        EvaluateOrderActivity.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // Stores the raw star value, which is doubled on submit. Labels step at whole-star
                // limits; for example 3.5 passes the <= 3 test and gets the fourth label, and
                // anything above 4 gets the top one.
                qualityScore = rating;
                if (rating <= 1) {
                    starT.setText("非常差");
                } else if (rating <= 2) {
                    starT.setText("差");
                } else if (rating <= 3) {
                    starT.setText("一般");
                } else if (rating <= 4) {
                    starT.setText("好");
                } else {
                    starT.setText("非常好");
                }
            }
        });
        star1.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float rating) {
                // Same mapping as the quality stars, but it writes distributionScore and star1T.
                distributionScore = rating;
                if (rating <= 1) {
                    star1T.setText("非常差");
                } else if (rating <= 2) {
                    star1T.setText("差");
                } else if (rating <= 3) {
                    star1T.setText("一般");
                } else if (rating <= 4) {
                    star1T.setText("好");
                } else {
                    star1T.setText("非常好");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker's request code are handled. A null or empty pick
        // returns early and leaves the grid as it was.
        if (requestCode == ImageSelector.REQUEST_CODE && resultCode == RESULT_OK) {
            List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (null == picked || picked.size() < 1) {
                return;
            }
            // A pick replaces the earlier selection instead of adding to it, which is why the
            // picker is given the current picks. The grid is then rebuilt as the picks plus a
            // fresh blank add tile.
            selectedMedia = picked;
            displayMedia.clear();
            displayMedia.addAll(selectedMedia);
            displayMedia.add(new LocalMedia());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows loading before either path, and every failure or validation branch below hides it
     * again. With photos, submitEvaluation runs only from the upload's success callback. Otherwise
     * uploadedImages is cleared so a list from an earlier upload is not sent again.
     */
    @OnClick(R.id.personal_info_outLogin)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.personal_info_outLogin) {//发表评论
            showLoading();
            if (selectedMedia.size() > 0) {
                uploadImages();
            } else {
                uploadedImages = null;
                submitEvaluation();
            }
        }
    }

    /**
     * Sends each picked photo as a numbered field, files[0], files[1] and so on, in selectedMedia
     * order, with is_only_url set to 0 and the context hash code as the request tag. The text
     * fields are validated only after this upload succeeds, in submitEvaluation.
     */
    private void uploadImages() {
        HttpParams params = new HttpParams();
        for (int i = 0; i < selectedMedia.size(); i++) {
            LocalMedia media = selectedMedia.get(i);
            File file = ImageSelector.toFile(mContext, media.getPath());
            params.put("files[" + i + "]", file);
        }
        params.put("is_only_url", "0");
        ApiClient.post(mContext, ApiUrls.Order.UPLOAD_FILES, mContext.hashCode(), params, new HttpCallback<ResponseBean<FileEntity>>() {
            @Override
            public void onResult(ResponseBean<FileEntity> responseBean) {
                FileEntity data = responseBean.data;
                // The returned list is kept in a field so submitEvaluation can serialize it.
                uploadedImages = data.getList();
                submitEvaluation();
            }

            @Override
            public void onError(Response<ResponseBean<FileEntity>> response) {
                // On upload failure nothing is submitted; loading is hidden and the server message
                // is shown when a body exists.
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Validates the two texts in order, stopping at the first empty one with its own prompt. It
     * then posts the review with scores on a doubled scale as strings; for example 4.5 stars
     * becomes "9.0", because a float concatenated to a string keeps its decimal.
     */
    private void submitEvaluation() {
        String comment = cancelOrderEt.getText().toString().trim();
        if (comment.equals("")) {
            hideLoading();
            ToastUtil.show("请填写商品印象");
            return;
        }
        String distributorComment = cancelOrderEt1.getText().toString().trim();
        if (distributorComment.equals("")) {
            hideLoading();
            ToastUtil.show("请对物流进行评价");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("content", comment);
        params.put("score_quality", qualityScore * 2 + "");
        // With no uploaded images, an empty string is sent rather than leaving the field out.
        if (uploadedImages != null && uploadedImages.size() > 0) {
            params.put("images", new Gson().toJson(uploadedImages));
        } else {
            params.put("images", "");
        }
        params.put("order_id", orderId);
        params.put("score_distribution", distributionScore * 2 + "");
        params.put("distributor_content", distributorComment);

        ApiClient.post(mContext, ApiUrls.Order.ADD_EVALUATION, mContext.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> responseBean) {
                // Loading is hidden before the dialog opens. Both choices post event 15 with
                // typeId and finish; confirm also opens MyEvaluateActivity first.
                hideLoading();
                EvaluateDialog evaluateDialog = new EvaluateDialog(mContext);
                evaluateDialog.setEvaluateDialogListener(new EvaluateDialog.EvaluateDialogListener() {
                    @Override
                    public void onConfirm() {
                        EventMessage msg = new EventMessage<>(15);
                        msg.setData(typeId);
                        EventBusUtil.post(msg);
                        startActivity(MyEvaluateActivity.class);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        EventMessage msg = new EventMessage<>(15);
                        msg.setData(typeId);
                        EventBusUtil.post(msg);
                        finish();
                    }
                });
                evaluateDialog.show();
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                // A failed submit keeps the screen and its inputs, so the user can retry.
                super.onError(response);
                hideLoading();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
