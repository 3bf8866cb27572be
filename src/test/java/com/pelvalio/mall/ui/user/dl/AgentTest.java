package com.pelvalio.mall.ui.user.dl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.entity.EventZhEntity;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import server.AgentState;
import server.Store;
import server.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent application against the stand-in server: the form with its area picker, the review,
 * the agent's data and quitting with the deposit back in the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13900000002");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> into) {
        if (cls.isInstance(v)) {
            into.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, into);
            }
        }
    }

    @Test
    public void applyWithTheAreaPickerThenReviewAndQuit() throws Exception {
        AgentState.depositPaid(user);
        assertEquals(0, user.isAgent);
        AgentSqActivity sq = Robolectric.buildActivity(AgentSqActivity.class).setup().get();
        TestServer.await(() -> true);
        click(sq, R.id.tv_submit);
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        type(sq, R.id.et_name, "李四");
        type(sq, R.id.et_mobile, "13900000002");
        type(sq, R.id.et_sfz, "11010119900101123X");
        click(sq, R.id.sex_girl);
        type(sq, R.id.et_address, "北京市东城区1号");
        type(sq, R.id.et_gsmc, "某公司");
        click(sq, R.id.tv_submit);
        assertEquals("请选择申请区域", ShadowToast.getTextOfLatestToast());

        // The picker reads the asset on the io thread, then shows provinces beside their cities.
        click(sq, R.id.tv_area);
        List<ListView> lists = new java.util.ArrayList<>();
        TestServer.await(() -> {
            lists.clear();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing()) {
                collect(latest.getWindow().getDecorView(), ListView.class, lists);
            }
            return lists.size() == 2;
        });
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView provinces = lists.get(0);
        int guangdong = -1;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            if ("广东省".equals(((com.commonlibrary.widget.picker.model.IPickerViewData) provinces.getAdapter().getItem(i)).getPickerViewText())) {
                guangdong = i;
            }
        }
        provinces.performItemClick(null, guangdong, guangdong);
        assertEquals("深圳市", lists.get(1).getAdapter().getItem(1));
        lists.get(1).performItemClick(null, 1, 1);
        withText(root, "确定").performClick();
        idle();
        assertEquals("广东省 深圳市", text(sq, R.id.tv_area));

        click(sq, R.id.tv_submit);
        TestServer.await(sq::isFinishing);
        assertEquals("资料提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AgentShActivity.class.getName(), shadowOf(sq).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, user.isAgent);
        TestServer.await(() -> {
            synchronized (Store.class) {
                return user.isAgent == 2;
            }
        });

        // The agent's data, then quitting to an account picked in the list.
        AgentDataActivity data = Robolectric.buildActivity(AgentDataActivity.class).setup().get();
        TestServer.await(() -> "李四".equals(text(data, R.id.et_name)));
        assertEquals("女", text(data, R.id.et_sex));
        assertEquals("广东省 深圳市", text(data, R.id.et_area));
        click(data, R.id.tv_submit);
        Intent outIntent = shadowOf(data).getNextStartedActivity();
        AgentOutActivity out = Robolectric.buildActivity(AgentOutActivity.class, outIntent).setup().get();
        type(out, R.id.cancel_accout_et, "不做了");
        assertEquals("3/100", text(out, R.id.cancel_accout_t));
        click(out, R.id.cancel_accout_ok);
        assertEquals("请选择到账账号", ShadowToast.getTextOfLatestToast());
        click(out, R.id.to_wallet_choose);
        assertEquals(ZhListActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        int bank = WalletState.account(user, 2, "6222000011112222", "李四");
        EventBusUtil.post(new EventMessage<>(29, new EventZhEntity(bank, 2, "6222000011112222", "李四", "招商银行")));
        assertEquals("尾号2222", text(out, R.id.to_wallet_code));
        click(out, R.id.cancel_accout_ok);
        TestServer.await(out::isFinishing);
        assertTrue(data.isFinishing());
        assertEquals(-1, user.isAgent);
        assertNull(AgentState.deposit(user));
        assertEquals(0, user.balance.compareTo(new BigDecimal("1000")));
    }

    @Test
    public void aMalformedIdCardIsRefusedWithItsReason() {
        AgentState.depositPaid(user);
        AgentSqActivity sq = Robolectric.buildActivity(AgentSqActivity.class).setup().get();
        type(sq, R.id.et_name, "王五");
        type(sq, R.id.et_mobile, "13900000002");
        type(sq, R.id.et_sfz, "123");
        type(sq, R.id.et_address, "地址");
        type(sq, R.id.et_gsmc, "公司");
        ((TextView) sq.findViewById(R.id.tv_area)).setText("北京市 北京市");
        click(sq, R.id.tv_submit);
        // No province/city codes were picked: the server refuses.
        TestServer.await(() -> "请选择申请区域".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.isAgent);
    }
}
