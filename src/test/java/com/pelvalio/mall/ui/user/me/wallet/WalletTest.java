package com.pelvalio.mall.ui.user.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.user.me.MyIntegralActivity;
import com.pelvalio.mall.ui.user.me.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;
import server.WalletState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet against the stand-in server: payout accounts, withdrawal, exchange into points, the
 * records.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13900000001");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void accountsAreAddedEditedAndPicked() {
        ZhListActivity.type = 0;
        ZhListActivity zh = Robolectric.buildActivity(ZhListActivity.class).setup().get();
        click(zh, R.id.zh_list_add);
        AddZhActivity add = next(zh, AddZhActivity.class);
        assertEquals(2, ((ViewPager) add.findViewById(R.id.viewpager)).getAdapter().getCount());
        ((EditText) add.findViewById(R.id.add_zh_et3)).setText("alice@example.com");
        ((EditText) add.findViewById(R.id.add_zh_et4)).setText("张三");
        click(add, R.id.add_zh_bt);
        TestServer.await(add::isFinishing);
        assertEquals(1, WalletState.accounts(user));
        TestServer.await(() -> list(zh).getAdapter().getItemCount() >= 1);

        // Edit: the row opens its own form alone.
        list(zh).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        AddZhActivity edit = next(zh, AddZhActivity.class);
        assertEquals(1, ((ViewPager) edit.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("alice@example.com", text(edit, R.id.add_zh_et3));
    }

    @Test
    public void withdrawToAlipayAndExchangeIntoPoints() {
        WalletState.income(user, "100.00");
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestServer.await(() -> "¥100.00".equals(text(w, R.id.my_wallet_t1)));
        assertEquals("¥100.00", text(w, R.id.my_wallet_t2));
        click(w, R.id.my_wallet_item1);
        ToWalletActivity to = next(w, ToWalletActivity.class);
        ViewPager pager = to.findViewById(R.id.viewpager);

        // Tab 0 → 2 → 0 keeps the pages (each page is on the bus once).
        pager.setCurrentItem(2);
        idle();
        pager.setCurrentItem(0);
        idle();

        // Alipay tab: pick an account through the list (event 29).
        pager.setCurrentItem(1);
        idle();
        ToWalletFragment alipay = (ToWalletFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        WalletState.account(user, 1, "alice@example.com", "张三");
        alipay.toWalletChoose.performClick();
        idle();
        ZhListActivity zh = next(to, ZhListActivity.class);
        TestServer.await(() -> list(zh).getAdapter().getItemCount() == 1);
        list(zh).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(zh.isFinishing());
        assertEquals("alice@example.com", alipay.toWalletCode.getText().toString());
        assertEquals("张三", alipay.toWalletName.getText().toString());

        alipay.toWalletEt.setText("150");
        assertEquals("100.00", alipay.toWalletEt.getText().toString());
        alipay.toWalletEt.setText("30");
        alipay.toWalletBt.performClick();
        TestServer.await(to::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.balance.compareTo(new BigDecimal("70")));

        WalletRecordActivity record = Robolectric.buildActivity(WalletRecordActivity.class).setup().get();
        TestServer.await(() -> "¥30.0".equals(text(record, R.id.wallet_record_t1)));
        TestServer.await(() -> list(record).getAdapter().getItemCount() >= 1);
        RecyclerView.ViewHolder row = list(record).findViewHolderForAdapterPosition(0);
        assertEquals("支付宝 alice@example.com", ((TextView) row.itemView.findViewById(R.id.item_wallet_record_t1)).getText().toString());

        // Exchange 20 into points.
        ToWalletActivity.withdrawAmount = "70.00";
        ToWalletActivity to2 = Robolectric.buildActivity(ToWalletActivity.class).setup().get();
        ViewPager pager2 = to2.findViewById(R.id.viewpager);
        pager2.setCurrentItem(2);
        idle();
        ToWalletFragment exchange = (ToWalletFragment) ((android.support.v4.app.FragmentPagerAdapter) pager2.getAdapter()).instantiateItem(pager2, 2);
        exchange.toWalletEt.setText("20");
        exchange.toWalletBt.performClick();
        TestServer.await(to2::isFinishing);
        assertEquals(20, user.points);

        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        TestServer.await(() -> "当前通宝：20".equals(text(points, R.id.my_integral_t)));
        assertEquals("20", text(points, R.id.my_integral_t1));
        points.onTitleBarAction(com.commonlibrary.widget.TitleBarLayout.Action.RIGHT);
        RecordActivity records = next(points, RecordActivity.class);
        TestServer.await(() -> list(records).getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder r = list(records).findViewHolderForAdapterPosition(0);
        assertEquals("兑换20通宝", ((TextView) r.itemView.findViewById(R.id.item_record_t1)).getText().toString());
    }

    @Test
    public void nothingToWithdraw() {
        MyWalletActivity w = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TestServer.await(() -> "¥0.00".equals(text(w, R.id.my_wallet_t1)));
        click(w, R.id.my_wallet_item1);
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
    }
}
