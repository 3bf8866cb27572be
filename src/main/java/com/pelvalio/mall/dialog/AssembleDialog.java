/*
 * Shows a product's open group-buy offers as a list of rows, each with the starter's avatar, name,
 * how many people are still missing and a live countdown. setGoodsInfo must be called before show,
 * because setUiBeforShow reads goodsInfo to rebuild the rows and to reset leftTimes, timeViews and
 * elapsed. A ticker started in onCreateView reads that same state each second. Tapping a row opens
 * AssembleNextDialog for that offer when joining is allowed, and shows a toast otherwise.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonlibrary.utils.ImageLoader;
import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodsInfoEntity;
import com.pelvalio.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼单选择
 */
public class AssembleDialog extends BaseDialog<AssembleDialog> {

    private AssembleSelectListener listener;

    private ArrayList<String> names = new ArrayList<>();
    private LinearLayout barLayout;
    /**
     * leftTimes and timeViews are parallel lists, so index i holds row i's starting seconds and
     * its time view. setUiBeforShow fills both together, which keeps the ticker's get(i) lined up,
     * and elapsed counts ticks since the last rebuild.
     */
    private List<Integer>  leftTimes = new ArrayList<>();
    private List<TextView>  timeViews = new ArrayList<>();
    //花费的总时间
    private  int elapsed;
    private TextView countText;
    private GoodsInfoEntity goodsInfo;

    public AssembleDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        names.add(null);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_assemble, null);
//       初始化按钮
        inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        barLayout = inflate.findViewById(R.id.dialog_assemble_bar);
        countText = inflate.findViewById(R.id.dialog_assemble_count);

        // This one-second ticker first runs at delay 0 and already increments elapsed, so the
        // first shown value is left_time - 1. Shown seconds are left_time - elapsed, at least 0.
        // For example, 3700 after 100 ticks shows 3600, "01:00:00". It reposts itself while the
        // dialog is showing.
        barLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                // elapsed advances only while rows exist, so ticks that run before setUiBeforShow
                // fills the lists do not eat into any countdown.
                if (leftTimes != null && leftTimes.size() > 0) {
                    elapsed++;
                    for (int i = 0;i < leftTimes.size();i++) {
                        Integer leftTime = leftTimes.get(i);
                        int realTime = Math.max(leftTime - elapsed, 0);
                        timeViews.get(i).setText(formatTime(realTime));
                    }
                }

                if (isShowing()) {
                    barLayout.postDelayed(this,1000);
                }
            }
        },0);


        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Clearing the views and both lists and zeroing elapsed makes a later show restart every
        // countdown from fresh left_time values instead of adding rows after the old ones.
        barLayout.removeAllViews();
        leftTimes.clear();
        timeViews.clear();
        elapsed = 0;

        GoodsInfoEntity.GrouponInfoBean grouponInfo = goodsInfo.getGroupon_info();
        List<GoodsInfoEntity.GrouponInfoBean.GrouponListBean> grouponList = grouponInfo.getGroupon_list();
        for (int i = 0;i < grouponList.size();i++) {
            // The index is copied into a final local for the click handler, which reads the offer
            // from goodsInfo again at tap time.
            final int position = i;
            GoodsInfoEntity.GrouponInfoBean.GrouponListBean bean = grouponList.get(i);
            GoodsInfoEntity.EvaluateBean.UserBean user = bean.getUser();
            String avatar = user.getAvatar();
            String username = user.getUsername();
            int left_count = bean.getLeft_count();
            int left_time = bean.getLeft_time();
            leftTimes.add(left_time);
            View itemView = LayoutInflater.from(mContext).
                    inflate(R.layout.item_dialog_assemble, null);


            ImageView imgView = itemView.findViewById(R.id.
                    fragment_goods_info1_pintuan_item1_img);
            TextView nameView = itemView.findViewById(R.id.
                    fragment_goods_info1_pintuan_item1_name);
            TextView leftNumView = itemView.findViewById(R.id.
                    fragment_goods_info1_pintuan_item1_left_num);
            TextView timeView = itemView.findViewById(R.id.
                    fragment_goods_info1_pintuan_item1_time);
            timeViews.add(timeView);

            ImageLoader.loadImage(mContext, avatar, imgView);
            nameView.setText(username);
            leftNumView.setText("还差" + left_count + "人拼成");

//            加入这个拼单
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsInfoEntity.GrouponInfoBean.GrouponListBean bean =
                            goodsInfo.getGroupon_info().getGroupon_list().get(position);
//                    是否能参加别人的拼单
                    int isAbleJoinGroupon = bean.getIs_able_join_groupon();
                    // Only an is_able_join_groupon of 1 opens the next dialog; any other value
                    // shows the toast.
                    if (isAbleJoinGroupon == 1) {
                        AssembleNextDialog assembleNextDialog = new AssembleNextDialog(mContext);
                        assembleNextDialog.setGoodsAndPosition(goodsInfo,position);
                        assembleNextDialog.show();
                    } else {
//                        提示不能加入自己的拼单
                        ToastUtil.show("不能加入自己发起的拼单");
                    }

                }
            });

            barLayout.addView(itemView);


        }

        // The headline count comes from groupon_count, not from the number of rows built above.
        int grouponCount = grouponInfo.getGroupon_count();
        //背景数值改变
        countText.setText(grouponCount + "人正在拼单");

    }

    public void replaceNames(List<String> newNames) {
        names.clear();
        names.addAll(newNames);
    }

    /************************get and set部分**********************************************************************************/
    public GoodsInfoEntity getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoEntity goodsInfo) {
        this.goodsInfo = goodsInfo;
    }


    public void setListener(AssembleSelectListener listener) {
        this.listener = listener;
    }

    public interface AssembleSelectListener {
        void onItemSelected(int pos, int leftCount);
    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, with hours not capped at 24:
     * 3725 gives minutes 62, hour 1, minutes 2 and seconds 5, so "01:02:05", and 90000 gives
     * "25:00:00".
     */
    private String formatTime(int time) {
        int min = time / 60;//计算分钟
        int hour = min / 60;//计算小时
        min = min % 60;
        int second=time%60;//秒
        StringBuffer sb=new StringBuffer();
        if(hour<10){
            sb.append("0"+hour+":");
        }else{
            sb.append(hour+":");
        }
        if(min<10){
            sb.append("0"+min+":");
        }else{
            sb.append(min+":");
        }
        if(second<10){
            sb.append("0"+second);
        }else{
            sb.append(second);
        }
        return sb.toString();
    }
}
