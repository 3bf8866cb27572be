/*
 * Drives the agent screens while a local test server answers their requests, and checks both what
 * the screens show and the server's records of the user. setUp starts the server and logs in a
 * fixed phone number. The me helper then reaches each screen from the me tab, keeping one
 * MainActivity per test in the main field. The deposit goes through agent and then pay, and
 * whether it succeeds depends on the PaymentApp paid flag. tearDown settles the server and clears
 * that flag, so every test starts unpaid.
 */
package com.pelvalio.mall.ui.user.dl;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.commonlibrary.widget.picker.view.OptionPicker;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;
import com.pelvalio.mall.ui.user.me.wallet.MyWalletActivity;
import com.pelvalio.mall.ui.user.me.wallet.ToWalletActivity;
import com.pelvalio.mall.ui.user.me.wallet.ZhListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import payment.PaymentApp;
import server.AgentState;
import server.Store;
import server.WalletState;

import static com.pelvalio.mall.ui.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agent jobs from the me tab against the stand-in server: the deposit, the application with
 * its area picker, the review, the agent's data and quitting with the deposit back in the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * The server-side record of the logged-in user. Tests read its isAgent field directly to see
     * what a payment did: -1 after a failed deposit, 0 once it is paid.
     */
    private Store.User user;
    /**
     * Null at the start of every test, since JUnit makes a new instance for each test method. me
     * builds it on first use and reuses it after that, so every me-tab check in a test looks at
     * the same activity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The test makes the server decide an application when it asks (AgentState.review).
        System.setProperty("mall.reviewSeconds", "3600");
        // Started before login, which goes to this server.
        TestServer.start();
        user = TestServer.login("13900000002");
    }

    @After
    public void tearDown() {
        // Settling first lets work the test left pending run while the paid flag still holds that
        // test's value.
        TestServer.settle();
        // Restores the unpaid default. theDepositPaidInThePaymentAppOpensTheApplication relies on
        // it when it expects its first payment to fail.
        PaymentApp.setPaid(false);
    }

    /** The me tab, back from other screens (it reloads the user), once it shows the agent state. */
    private MainActivity me(String state) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // Only the first call switches the new activity to the me tab.
            click(main.get(), R.id.nav_item_me);
        } else {
            // Reuses the same activity, so views found earlier through main.get() stay valid.
            main.pause().resume();
        }
        // Awaited rather than asserted, because the label is filled by an answer that arrives
        // after the tab shows. A wrong expected state never satisfies the wait.
        TestServer.await(() -> state.equals(text(main.get(), R.id.tv_dl_text)));
        return main.get();
    }

    /**
     * Reads only the newest toast, so each assertion must come right after the tap that raised it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The deposit screen from the me tab, once its amount has come. */
    private ActivityController<AgentActivity> agent() {
        // The deposit row is tapped only once the tab shows 申请代理, the label of a user who has not
        // applied.
        MainActivity me = me("申请代理");
        ActivityController<AgentActivity> c = start(me, me.findViewById(R.id.tv_dl), AgentActivity.class);
        // Returns the screen only once the server's amount shows, so pay can compare the dialog
        // against the same ¥1000.00.
        TestServer.await(() -> "¥1000.00".equals(text(c.get(), R.id.agent_money)));
        return c;
    }

    /** Pays with WeChat; the screen closes and is gone (no longer on the bus). */
    private static AgentActivity pay(ActivityController<AgentActivity> c) {
        AgentActivity a = c.get();
        click(a, R.id.agent_pay);
        // Read as the latest dialog, so nothing else may open a dialog between the tap and this
        // line.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("¥1000.00", ((TextView) d.findViewById(R.id.dialog_pay_type_money)).getText().toString());
        click(d.findViewById(R.id.dialog_pay_type_ok));
        // The screen finishes whether the payment fails or succeeds, which lets the first test pay
        // while unpaid and still get past this wait.
        TestServer.await(a::isFinishing);
        c.pause().stop().destroy();
        return a;
    }

    @Test
    public void theDepositPaidInThePaymentAppOpensTheApplication() {
        ActivityController<AgentActivity> c = agent();
        AgentActivity a = c.get();
        // The agreement page is checked to open from the screen before the checkbox is touched.
        open(a, R.id.agent_xy, WebDataViewActivity.class);
        // After this single tap the pay button refuses with the agreement toast; the second tap
        // below lets payment go ahead.
        click(a, R.id.agent_is_sure);
        click(a, R.id.agent_pay);
        assertEquals("请同意代理协议", toast());
        click(a, R.id.agent_is_sure);

        // The billing stand-in answers unpaid.
        pay(c);
        assertEquals("支付失败", toast());
        // A failed payment leaves the user a non-applicant, isAgent -1.
        assertEquals(-1, user.isAgent);

        PaymentApp.setPaid(true);
        // A fresh deposit screen is opened, since pay destroyed the first one.
        AgentActivity paid = pay(agent());
        assertEquals("订单支付成功", toast());
        // A paid deposit starts the application form next.
        assertEquals(AgentSqActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, user.isAgent);
    }

    /** An apply-info answer without data: the screen stays, with no amount. */
    @Test
    public void theDepositScreenWithoutItsInfo() {
        // The null answer replaces the apply_info reply for the rest of this test, so the screen
        // gets a reply with no data.
        TestServer.answer("api/agent/apply_info", req -> null);
        AgentActivity a = open(me("申请代理"), R.id.tv_dl, AgentActivity.class);
        // Settled instead of awaited, because the check is that the amount is never filled.
        TestServer.settle();
        assertEquals("", text(a, R.id.agent_money));
    }

    /** Every view under v. */
    private static List<View> views(View v, List<View> into) {
        // Adds the view before its children, giving depth-first pre-order. For a leaf the loop
        // condition is false at once, so only v is added.
        into.add(v);
        // The instanceof test sits in the loop condition so the cast runs only for view groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** Chooses the province at p and its city at c in the area picker, which reads its asset first. */
    private static void pickArea(AgentSqActivity sq, int p, int c) {
        // The dialog appears only after the picker has read its data, hence the wait on its type.
        click(sq, R.id.tv_area);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof OptionPicker);
        List<ListView> lists = new ArrayList<>();
        View confirm = null;
        // Finds the two lists and the button reading 确定 by walking the dialog's whole window
        // rather than by id.
        for (View v : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof ListView) {
                lists.add((ListView) v);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                confirm = v;
            }
        }
        // The first ListView found is taken as provinces and the second as cities. With p 2 and c
        // 1 the area becomes 江苏省 苏州市.
        lists.get(0).performItemClick(null, p, p);
        lists.get(1).performItemClick(null, c, c);
        click(confirm);
    }

    @Test
    public void anApplicationRefusedThenApprovedThenTheAgentQuits() throws Exception {
        PaymentApp.setPaid(true);
        // Paid with the flag set, so the tab moves on to 待提交申请 and the same row opens the form.
        pay(agent());
        AgentSqActivity sq = open(me("待提交申请"), R.id.tv_dl, AgentSqActivity.class);
        // The form's prefill must be in before typing.
        TestServer.settle();
        // Submitting the empty form shows that the name is checked first.
        click(sq, R.id.tv_submit);
        assertEquals("请输入您的真实姓名", toast());
        type(sq, R.id.et_name, "李四");
        type(sq, R.id.et_mobile, "13900000002");
        type(sq, R.id.et_sfz, "123");
        click(sq, R.id.sex_girl);
        type(sq, R.id.et_address, "南京市1号");
        type(sq, R.id.et_gsmc, "某公司");
        click(sq, R.id.tv_submit);
        // With every text field filled, the missing area is the one refusal left.
        assertEquals("请选择申请区域", toast());
        pickArea(sq, 2, 1);
        assertEquals("江苏省 苏州市", text(sq, R.id.tv_area));
        click(sq, R.id.tv_submit);
        TestServer.await(sq::isFinishing);
        assertEquals("资料提交成功", toast());
        assertEquals(AgentShActivity.class.getName(), shadowOf(sq).getNextStartedActivity().getComponent().getClassName());
        // Event 26 reloads the me tab.
        TestServer.await(() -> "审核中".equals(text(main.get(), R.id.tv_dl_text)));
        // While the application is under review, the same row opens the review screen.
        open(main.get(), R.id.tv_dl, AgentShActivity.class);

        // The server refuses the malformed id card; the form comes back filled in.
        AgentState.review(user);
        // After the refusal the row opens the refused screen, which shows the server's reason.
        AgentSbActivity sb = open(me("审核未通过"), R.id.tv_dl, AgentSbActivity.class);
        TestServer.await(() -> "身份证号码有误".equals(text(sb, R.id.tv_agent_requse_quit_reason)));
        // Applying again reopens the form already filled from the server, which the wait on the
        // area shows.
        AgentSqActivity again = open(sb, R.id.tv_submit, AgentSqActivity.class);
        TestServer.await(() -> "江苏省 苏州市".equals(text(again, R.id.tv_area)));
        // Only the id card is replaced. This 18-character number is approved by the next review,
        // where 123 was refused.
        type(again, R.id.et_sfz, "32050119900101123X");
        click(again, R.id.tv_submit);
        TestServer.await(() -> again.isFinishing() && "审核中".equals(text(main.get(), R.id.tv_dl_text)));

        // The second review approves, so the row now opens the agent's data.
        AgentState.review(user);
        AgentDataActivity data = open(me("代理"), R.id.tv_dl, AgentDataActivity.class);
        TestServer.await(() -> "李四".equals(text(data, R.id.et_name)));
        assertEquals("女", text(data, R.id.et_sex));
        assertEquals("江苏省 苏州市", text(data, R.id.et_area));

        // Quitting pays the deposit back to the wallet.
        AgentOutActivity out = open(data, R.id.tv_submit, AgentOutActivity.class);
        type(out, R.id.cancel_accout_et, "不做了");
        // The counter shows typed characters over the limit: 不做了 is three characters, giving
        // 3/100.
        assertEquals("3/100", text(out, R.id.cancel_accout_t));
        click(out, R.id.cancel_accout_ok);
        // Confirming without a payout account is refused.
        assertEquals("请选择到账账号", toast());
        // Adds a payout account on the server directly; the account list reads it when opened.
        WalletState.account(user, 2, "6222000011112222", "李四");
        ZhListActivity zh = open(out, R.id.to_wallet_choose, ZhListActivity.class);
        TestServer.await(() -> rows(zh) == 1);
        click(row(zh, 0));
        assertTrue(zh.isFinishing());
        // The chosen account shows as its last four digits, 2222 of 6222000011112222.
        assertEquals("尾号2222", text(out, R.id.to_wallet_code));
        click(out, R.id.cancel_accout_ok);
        TestServer.await(out::isFinishing);
        // Quitting also closes the data screen it was opened from.
        assertTrue(data.isFinishing());
        TestServer.await(() -> "申请代理".equals(text(main.get(), R.id.tv_dl_text)));
        MyWalletActivity wallet = open(main.get(), R.id.tv_wallet, MyWalletActivity.class);
        // The ¥1000.00 deposit is now withdrawable in the wallet, and the withdraw screen opens
        // from there.
        TestServer.await(() -> "¥1000.00".equals(text(wallet, R.id.my_wallet_t1)));
        open(wallet, R.id.my_wallet_item1, ToWalletActivity.class);
    }
}
