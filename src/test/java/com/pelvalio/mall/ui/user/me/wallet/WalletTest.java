/*
 * Drives the wallet screens from the me tab while a local test server answers. Balances are seeded
 * on the server with WalletState.income before a screen loads them. setUp starts the server, logs
 * in a fixed number and keeps one MainActivity on the me tab in the me field. wallet opens the
 * wallet from there and waits for the withdrawable amount. tab shows a page of the withdraw screen
 * and returns its fragment, whose views tests use as fields. tearDown settles the server so
 * nothing a test started runs into the next.
 */
package com.pelvalio.mall.ui.user.me.wallet;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.commonlibrary.widget.TitleBarLayout;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.user.me.MyIntegralActivity;
import com.pelvalio.mall.ui.user.me.RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.WalletState;

import static com.pelvalio.mall.ui.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet from the me tab against the stand-in server: withdrawing to a payout account, the
 * record, exchanging into points, the accounts, the profit list. The app's one income, the agent
 * deposit paid back (AgentTest), is set here on the server directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private Store.User user;
    /**
     * Shared by the helpers; setUp builds a new one for every test.
     */
    private MainActivity me;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13900000001");
        me = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(me, R.id.nav_item_me);
    }

    @After
    public void settle() {
        TestServer.settle();
    }

    /**
     * Waits for the exact formatted amount, such as ¥100.00, so the caller knows the balance it
     * seeded has loaded before it taps anything.
     */
    private MyWalletActivity wallet(String withdrawable) {
        MyWalletActivity w = open(me, R.id.tv_wallet, MyWalletActivity.class);
        TestServer.await(() -> withdrawable.equals(text(w, R.id.my_wallet_t1)));
        return w;
    }

    /** The withdraw screen's tab i, shown. */
    private static ToWalletFragment tab(ToWalletActivity to, int i) {
        ViewPager pager = to.findViewById(R.id.viewpager);
        // Setting the item and then idling lets the pager attach the page before it is fetched
        // below.
        pager.setCurrentItem(i);
        idle();
        // instantiateItem of FragmentPagerAdapter hands back the fragment already attached at that
        // position, so this is the page on screen, not a new one.
        return (ToWalletFragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, i);
    }

    @Test
    public void withdrawToABankCardPickedInTheList() {
        // Seeds 100.00 before the wallet opens, so the balance is there on first load.
        WalletState.income(user, "100.00");
        MyWalletActivity wallet = wallet("¥100.00");
        ToWalletActivity to = open(wallet, R.id.my_wallet_item1, ToWalletActivity.class);
        tab(to, 2); // and back: each page stays on the bus once
        ToWalletFragment bank = tab(to, 0);
        // Waits for the bank tab's note, which also shows the tab has loaded.
        TestServer.await(() -> "提现说明：提现金额将在1-3个工作日内到账。".equals(bank.toWalletSm.getText().toString()));
        click(bank.toWalletBt);
        // Withdrawing before a card is chosen is refused.
        assertEquals("请选择到账银行卡", ShadowToast.getTextOfLatestToast());

        // The list picks bank cards; a card added there is listed, then picked (event 29).
        ZhListActivity zh = open(to, bank.toWalletChoose, ZhListActivity.class);
        AddZhActivity add = open(zh, R.id.zh_list_add, AddZhActivity.class);
        type(add, R.id.add_zh_et1, "李四");
        type(add, R.id.add_zh_et2, "6222000011112222");
        type(add, R.id.add_zh_et3, "招商银行");
        type(add, R.id.add_zh_et4, "深圳分行");
        click(add, R.id.add_zh_bt);
        // Both conditions are awaited together: the form closes and the list reloads with the new
        // card.
        TestServer.await(() -> add.isFinishing() && rows(zh) == 1);
        click(row(zh, 0));
        assertTrue(zh.isFinishing());
        // Picking the row fills the tab with the card's last four digits and its bank.
        assertEquals("尾号2222", bank.toWalletCode.getText().toString());
        assertEquals("招商银行", bank.toWalletName.getText().toString());

        // Typing 150 against a balance of 100.00 is capped at the balance and shown as 100.00.
        bank.toWalletEt.setText("150");
        assertEquals("100.00", bank.toWalletEt.getText().toString());
        bank.toWalletEt.setText("30");
        click(bank.toWalletBt);
        TestServer.await(to::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        WalletRecordActivity record = open(wallet, R.id.my_wallet_item2, WalletRecordActivity.class);
        TestServer.await(() -> rows(record) == 1);
        // The record lists the 30 withdrawn, formatted ¥30.0 rather than ¥30.00, with the card's
        // bank and last digits.
        assertEquals("¥30.0", text(record, R.id.wallet_record_t1));
        assertEquals("招商银行 尾号2222", text(record, 0, R.id.item_wallet_record_t1));

        // The me tab's cards manage the accounts, whatever the withdraw screen set.
        ZhListActivity cards = open(me, R.id.tv_card, ZhListActivity.class);
        TestServer.await(() -> rows(cards) == 1);
        // Tapping a row here opens that account's form.
        open(cards, row(cards, 0), AddZhActivity.class);
    }

    @Test
    public void exchangeIntoPointsShowsInMyPoints() {
        WalletState.income(user, "100.00");
        MyWalletActivity wallet = wallet("¥100.00");
        ActivityController<ToWalletActivity> screen = start(wallet, wallet.findViewById(R.id.my_wallet_item1), ToWalletActivity.class);
        // Made anew once loaded (a turn of the phone), each tab keeps its mode.
        TestServer.settle();
        // recreate builds a new activity, so to comes from it and not from the first get.
        ToWalletActivity to = screen.recreate().get();
        ToWalletFragment exchange = tab(to, 2);
        // The exchange tab shows no account chooser.
        assertEquals(View.GONE, exchange.toWalletChoose.getVisibility());
        TestServer.await(() -> "兑换说明：钱包余额按1:1兑换成通宝。".equals(exchange.toWalletSm.getText().toString()));
        // The all button fills in the whole balance, 100.00.
        click(exchange.toWalletAll);
        assertEquals("100.00", exchange.toWalletEt.getText().toString());
        exchange.toWalletEt.setText("20.5");
        click(exchange.toWalletBt);
        // A fractional amount such as 20.5 is refused. It is awaited, so the toast may follow an
        // answer.
        TestServer.await(() -> "兑换金额须为整数".equals(ShadowToast.getTextOfLatestToast()));
        exchange.toWalletEt.setText("20");
        click(exchange.toWalletBt);
        TestServer.await(to::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        MyIntegralActivity points = open(me, R.id.tv_integral, MyIntegralActivity.class);
        TestServer.await(() -> rows(points) == 1);
        // Exchanging 20 gives 20 points at the 1:1 rate the note states, and one +20 row.
        assertEquals("当前通宝：20", text(points, R.id.my_integral_t));
        assertEquals("+20", text(points, 0, R.id.item_my_integral_t3));
        // The title bar's right action starts the records screen, which is built here from the
        // intent it started.
        points.onTitleBarAction(TitleBarLayout.Action.RIGHT);
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        TestServer.await(() -> rows(records) == 1);
        assertEquals("兑换20通宝", text(records, 0, R.id.item_record_t1));
    }

    @Test
    public void nothingToWithdraw() {
        // With no income the balance is ¥0.00 and the withdraw item refuses at once.
        click(wallet("¥0.00"), R.id.my_wallet_item1);
        assertEquals("无可提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsOfTheMeTabAreAddedAndEdited() {
        ZhListActivity cards = open(me, R.id.tv_card, ZhListActivity.class);
        AddZhActivity add = open(cards, R.id.zh_list_add, AddZhActivity.class);
        // A new account form offers two pages.
        assertEquals(2, ((ViewPager) add.findViewById(R.id.viewpager)).getAdapter().getCount());
        type(add, R.id.add_zh_et3, "alice@example.com");
        type(add, R.id.add_zh_et4, "张三");
        click(add, R.id.add_zh_bt);
        TestServer.await(() -> add.isFinishing() && rows(cards) == 1);

        // A row opens its own form alone, filled in.
        AddZhActivity edit = open(cards, row(cards, 0), AddZhActivity.class);
        // Editing shows a single page, filled with the saved values.
        assertEquals(1, ((ViewPager) edit.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("alice@example.com", text(edit, R.id.add_zh_et3));
        type(edit, R.id.add_zh_et4, "张四");
        click(edit, R.id.add_zh_bt);
        // Saving an edit replaces the row rather than adding one, so the count stays 1.
        TestServer.await(() -> edit.isFinishing() && "张四".equals(text(cards, 0, R.id.item_zh_t3)));
        assertEquals(1, rows(cards));
    }

    @Test
    public void theProfitListIsPagedAndRefreshed() {
        // 21 incomes of 1.00 make ¥21.00, one row more than the first page of 20 holds.
        for (int i = 0; i < 21; i++) {
            WalletState.income(user, "1.00");
        }
        WalletActivity profit = open(wallet("¥21.00"), R.id.my_wallet_all, WalletActivity.class);
        TestServer.await(() -> rows(profit) == 20);
        // The profit total is formatted ¥21.0.
        assertEquals("¥21.0", text(profit, R.id.wallet_t1));
        // The last row shown asks for the next page.
        list(profit).scrollToPosition(20);
        // The second page brings the last row, 21 in all.
        TestServer.await(() -> rows(profit) == 21);
        // Refreshing starts over from the first page, back to 20 rows.
        profit.onRefresh();
        TestServer.await(() -> rows(profit) == 20);
        // A later page that comes without its list: the rows shown stay.
        TestServer.answer("api/wallet/profit", req -> Store.obj("total_profit", 21));
        list(profit).scrollToPosition(20);
        // Settled instead of awaited, because the check is that the row count does not change.
        TestServer.settle();
        assertEquals(20, rows(profit));
    }
}
