/*
 * Shows the single group-buy offer picked in AssembleDialog: the starter's name and avatar, how
 * many people are still needed, a countdown, the avatars of participants other than the starter,
 * and the joined count. setGoodsAndPosition must be called before show, because setUiBeforShow
 * reads the offer at that index and stores leftTime and grouponId. The ticker from onCreateView
 * reads leftTime, and the confirm button reads grouponId. Confirm opens GrouponJoinDialog for the
 * same offer and dismisses this dialog.
 */
package com.pelvalio.mall.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlibrary.utils.ImageLoader;
import com.flyco.dialog.widget.base.BaseDialog;
import com.pelvalio.mall.R;
import com.pelvalio.mall.entity.GoodsInfoEntity;
import com.pelvalio.mall.widget.PersonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与拼团
 */
public class AssembleNextDialog extends BaseDialog<AssembleNextDialog> implements View.OnClickListener {

    public ClearCacheDialog.DismissCallback listener;
    private TextView    titleText;//类似于 "参与 xxx 的拼团"
    private TextView    countText;//任然差多少人
    private TextView    timeText;//剩余时间
    private TextView    nameText;//发起人名称
    private PersonLayout personLayout;//参与的人
    private TextView    joinedText;//已参与多少人
    private ImageView avatarImage;

    //参与者头像
    private ArrayList<String> avatars = new ArrayList<>();
    //剩余时间
    private int leftTime;
    private GoodsInfoEntity goodsInfo;
    /**
     * The index into goodsInfo's groupon_list; an index out of range fails in setUiBeforShow.
     */
    private int  position;
    /**
     * Set from the offer's id in setUiBeforShow and passed to GrouponJoinDialog; it stays 0 until
     * then.
     */
    private int grouponId;

    public AssembleNextDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_assemble_next, null);
        titleText = inflate.findViewById(R.id.dialog_assemble_next_t1);
        timeText = inflate.findViewById(R.id.dialog_assemble_next_t3);
        countText = inflate.findViewById(R.id.dialog_assemble_next_t2);
        nameText = inflate.findViewById(R.id.dialog_assemble_next_t4);
        joinedText = inflate.findViewById(R.id.dialog_assemble_next_t5);
        personLayout = inflate.findViewById(R.id.dialog_assemble_next_person);
        avatarImage = inflate.findViewById(R.id.dialog_assemble_next_img);
        // The confirm button's tap lands in this dialog's own onClick.
        inflate.findViewById(R.id.dialog_get_coupon_ok).setOnClickListener(this);
        // Counts leftTime down by one each second, down to zero. The first run comes at delay 0
        // and reposts while the dialog is showing. setUiBeforShow writes leftTime as raw seconds,
        // and later ticks replace it with HH:MM:SS.
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //剩余时间
                if (leftTime > 0) leftTime--;
                timeText.setText(formatTime(leftTime));
                if (isShowing()) {
                    titleText.postDelayed(this, 1000);
                }
            }
        },0);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        GoodsInfoEntity.GrouponInfoBean grouponInfo = goodsInfo.getGroupon_info();
        List<GoodsInfoEntity.GrouponInfoBean.GrouponListBean> grouponList = grouponInfo.getGroupon_list();
        // The offer is looked up again here by index, so the list must still match the one the
        // index was chosen from.
        GoodsInfoEntity.GrouponInfoBean.GrouponListBean bean = grouponList.get(position);

        //剩余时间
        leftTime = bean.getLeft_time();
        //任然差多少人
        int leftCount = bean.getLeft_count();
        grouponId = bean.getId();
        GoodsInfoEntity.EvaluateBean.UserBean user = bean.getUser();
        String nickName = user.getUsername();
        String avatar = user.getAvatar();
        ImageLoader.loadAvatar(mContext, avatar, avatarImage);

        titleText.setText("参与" + nickName + "的拼团");
        countText.setText(leftCount + "");
        timeText.setText(leftTime + "");
        nameText.setText(nickName);
        List<GoodsInfoEntity.GrouponInfoBean.GrouponListBean.ParticipateUserBean> participateUser = bean.getParticipate_user();
        // Skips each participant whose is_master is 1, so three participants with one starter add
        // two avatars.
        for (int i = 0; i < participateUser.size(); i++) {
            GoodsInfoEntity.GrouponInfoBean.GrouponListBean.ParticipateUserBean participant = participateUser.get(i);
            boolean isMaster = participant.getIs_master() == 1;
            if (!isMaster) {
                String participantAvatar = participant.getAvatar();
                avatars.add(participantAvatar);
            }
        }
        personLayout.setData(avatars);
        // The joined count includes every participant, the starter too, so it can be one more than
        // the avatars shown.
        int size = participateUser.size();
        joinedText.setText("已拼" + size + "人");

    }

    public void setListener(ClearCacheDialog.DismissCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_get_coupon_ok:
                //加入拼单
                GrouponJoinDialog grouponJoinDialog = new GrouponJoinDialog(mContext, goodsInfo, position,grouponId);
                grouponJoinDialog.setCallback(new GrouponJoinDialog.GrouponJoinCallback() {
                    @Override
                    public void onConfirm(int product_id, int quantity) {
                    }
                });
                grouponJoinDialog.show();
                // Dismissing right after showing the join dialog swaps this step for the next one,
                // and the ticker stops reposting once isShowing turns false.
                dismiss();
                break;
        }
    }
    /************************get and set部分**********************************************************************************/
    public GoodsInfoEntity getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsAndPosition(GoodsInfoEntity info, int position) {
        this.goodsInfo = info;
        this.position = position;
    }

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

    public interface NextDialogListener {
        void onAction();
    }
}
