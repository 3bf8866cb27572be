/*
 * Drives the order screens while a local test server answers. Tests seed the server's Store
 * directly with orders, cart rows, evaluations and tokens, then check both the screens and the
 * Store records. Each screen is built from the intent the previous screen started, so every hop
 * follows the app's own navigation. tab finds an order tab's list, item lays out a row at phone
 * size so its views exist, and picks and pickNothing answer the photo picker with content URIs
 * that the content resolver serves from byte arrays. tearDown settles the server and resets the
 * paid flag and the ship delay, so tests stay independent.
 */
package com.pelvalio.mall.ui.user.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.ui.MainActivity;
import com.pelvalio.mall.ui.detail.GoodDetailActivity;
import com.pelvalio.mall.ui.msg.MsgActivity;
import com.pelvalio.mall.ui.previewpictures.ImageGalleryActivity;
import com.pelvalio.mall.ui.shopcar.ConfirmOrderActivity;
import com.pelvalio.mall.ui.user.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import payment.PaymentApp;
import server.CartRows;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pelvalio.mall.ui.user.Screens.click;
import static com.pelvalio.mall.ui.user.Screens.text;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders against the stand-in server, as the app reaches them: an order bought at checkout is
 * paid from the list, shipped by the server and received; a received one is evaluated with photos
 * from the list; my evaluations; an after-sales request from the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The logged-in user; received stamps its id on the orders it builds.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800009999");
        // Unpaid by default, so payments fail until a test sets the flag.
        PaymentApp.setPaid(false);
    }

    @After
    public void tearDown() {
        TestServer.settle();
        PaymentApp.setPaid(false);
        // Cleared so that a later test's orders are not shipped at once.
        System.clearProperty("mall.shipDelaySeconds");
    }

    /** The list of the tab of this type, shown. */
    private static RecyclerView tab(MyOrderActivity orders, int type) {
        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(type).select();
        // Idling the main looper lets the pager create the selected tab's fragment before the
        // search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their type argument, which equals the tab index selected
            // above. The tests use 0 for all, 1 for unpaid, 3 for shipped and 4 for received.
            if (f instanceof MyOrderFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // A missing fragment fails the test here rather than with a null later on.
        throw new AssertionError("no tab " + type);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data, so cells that are not data, such as BaseQuickAdapter's
        // load-more cell, are left out. The trade list below uses getItemCount instead.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    /** The row at this position, laid out at the size of a phone screen. */
    private static View item(RecyclerView list, int position) {
        // The list is measured and laid out by hand at 1080 by 1920 after scrolling, so a holder
        // for the position exists. A position with no holder makes the return line throw.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /**
     * Grows by one with every photo, so no two photos share a URI. A first pick of three gets
     * media/0, media/1 and media/2.
     */
    private static int picked;

    /** Picks from Android's picker: content URIs, as the picker answers. */
    private static Intent picks(byte[]... photos) {
        ClipData clip = null;
        for (int i = 0; i < photos.length; i++) {
            Uri uri = Uri.parse("content://media/external/images/media/" + picked++);
            byte[] photo = photos[i];
            // The shadow content resolver serves each URI from its byte array, so the screen
            // uploads exactly the bytes the test later looks for in Store.files.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
            // The first URI starts the ClipData and the later ones are added to it. With no photos
            // the intent carries a null clip.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        return result;
    }

    /** The picker that the last tap opened answers OK with nothing picked. */
    private static void pickNothing(Activity screen) {
        PictureSelector.selectionMedia(new ArrayList<>(), 6);
        // Answers RESULT_OK with an empty intent, one carrying no clip data.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    private static byte[] file(String url) {
        // Files are keyed by the part of the URL after files/; the 6 skips that prefix, so
        // .../files/a.png gives a.png.
        return Store.files.get(url.substring(url.indexOf("files/") + 6));
    }

    @Test
    public void boughtOrderIsPaidShippedAndReceivedFromTheList() {
        // Gives the user an address and a cart row; the row's id goes to checkout as GOODSID.
        CartRows.address(user.id, 1);
        int cartRow = CartRows.add(user.id, 1, 11, 2);
        ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("GOODSID", cartRow + "")).setup().get();
        // The pay amount is filled once the order preview arrives, and checkout waits for it
        // before choosing WeChat and settling.
        TestServer.await(() -> text(checkout, R.id.tv_confirm_order_pay_money).length() > 0);
        click(checkout, R.id.layout_wx);
        click(checkout, R.id.tv_settled);
        TestServer.await(checkout::isFinishing);
        // Taken as the first order in Store.orders, the one checkout created.
        Store.Order order = Store.orders.values().iterator().next();

        // Not paid at checkout: the order waits in the unpaid tab, and can be paid there.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        RecyclerView unpaid = tab(orders, 1);
        TestServer.await(() -> rows(unpaid) == 1);
        assertEquals("待付款", rowText(unpaid, 0, R.id.item_my_order_status));
        // Clearing earlier toasts means the await below sees only this payment's toast.
        ShadowToast.reset();
        click(row(unpaid, 0, R.id.item_my_order_pay));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first pay option fails while the paid flag is off.
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        PaymentApp.setPaid(true);
        click(row(unpaid, 0, R.id.item_my_order_pay));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // With the flag on, the second option pays; the order leaves the unpaid tab and is
        // recorded with alipay.
        TestServer.await(() -> "订单支付成功".equals(ShadowToast.getTextOfLatestToast()) && rows(unpaid) == 0);
        assertEquals("alipay", order.payWay);
        RecyclerView all = tab(orders, 0);
        // The all tab shows the paid order as 待发货.
        TestServer.await(() -> "待发货".equals(rowText(all, 0, R.id.item_my_order_status)));

        // The server ships what was paid long enough ago.
        System.setProperty("mall.shipDelaySeconds", "0");
        RecyclerView shipped = tab(orders, 3);
        TestServer.await(() -> rows(shipped) == 1);
        click(row(shipped, 0, R.id.item_my_order_confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog marks the order received, status 3, and takes it off the shipped
        // tab.
        TestServer.await(() -> order.status == 3 && rows(shipped) == 0);

        RecyclerView received = tab(orders, 4);
        TestServer.await(() -> rows(received) == 1);

        // The messages tell of the payment and the shipping.
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ((TabLayout) msg.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView trade = msg.findViewById(R.id.recycler_view);
        // Counts whole cells: two messages, with the newest first, so shipping sits above payment.
        TestServer.await(() -> trade.getAdapter().getItemCount() == 2);
        assertEquals("订单已发货", rowText(trade, 0, R.id.tv_trade_msg_status));
        assertEquals("订单已支付", rowText(trade, 1, R.id.tv_trade_msg_status));
    }

    /** A received order of the user, as confirming receipt leaves it. */
    private Store.Order received() {
        Store.Order o = new Store.Order();
        o.id = Store.nextId();
        // The order number is D followed by the id.
        o.orderNo = "D" + o.id;
        o.user = user.id;
        o.status = 3;
        Store.OrderGoods g = new Store.OrderGoods();
        g.goodsId = 1;
        g.name = Store.goods(1).get("name").getAsString();
        // The image points at base_url's files path, the same form an uploaded image takes.
        g.image = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "files/goods.png";
        g.num = 1;
        o.goods.add(g);
        Store.orders.put(o.id, o);
        return o;
    }

    @Test
    public void evaluatesWithPhotosThenMyEvaluationsAndTheGoodsShowIt() {
        Store.Order order = received();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("POS", 4)).setup().get();
        RecyclerView received = tab(orders, 4);
        TestServer.await(() -> rows(received) == 1);
        click(row(received, 0, R.id.item_my_order_evaluate));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // The evaluate intent carries the order id as a string.
        assertEquals(String.valueOf(order.id), intent.getStringExtra("orderid"));
        EvaluateOrderActivity evaluate = Robolectric.buildActivity(EvaluateOrderActivity.class, intent).setup().get();
        RecyclerView grid = evaluate.findViewById(R.id.recyclerView);

        // The add cell opens Android's picker; three photos come back, the second goes again; a
        // second pick adds to the two left.
        click(row(grid, 0, R.id.item_cancel_order_img));
        ShadowActivity.IntentForResult picker = shadowOf(evaluate).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_OK, picks(new byte[]{0}, new byte[]{1}, new byte[]{2}));
        // Three photos plus the add cell make four cells.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(row(grid, 1, R.id.item_cancel_order_sc));
        // Deleting at position 1, the second photo, leaves two photos and the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The add cell has moved to position 2.
        click(row(grid, 2, R.id.item_cancel_order_img));
        shadowOf(evaluate).receiveResult(shadowOf(evaluate).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picks(new byte[]{3}));
        // One more photo makes three photos plus the add cell, four.
        assertEquals(4, grid.getAdapter().getItemCount());
        // An empty answer keeps the picks.
        click(row(grid, 3, R.id.item_cancel_order_img));
        pickNothing(evaluate);

        // Both texts are required.
        click(evaluate, R.id.personal_info_outLogin);
        // The impression text is the first one checked.
        TestServer.await(() -> "请填写商品印象".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) evaluate.findViewById(R.id.cancel_order_et)).setText("很好吃");
        ((EditText) evaluate.findViewById(R.id.cancel_order_et1)).setText("送得很快");
        click(evaluate, R.id.personal_info_outLogin);
        // Submission ends with a confirmation dialog; waiting for its button means the upload and
        // the save have happened.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evaluate_confirm) != null);
        // Images are stored in pick order after the deletion: bytes 0, 2 and 3, with byte 1 gone.
        List<String> images = Store.evaluations.get(0).images;
        assertTrue(Arrays.equals(new byte[]{0}, file(images.get(0))));
        assertTrue(Arrays.equals(new byte[]{2}, file(images.get(1))));
        assertTrue(Arrays.equals(new byte[]{3}, file(images.get(2))));
        assertEquals(3, images.size());
        // Evaluating moves the order from status 3 to 4.
        assertEquals(4, order.status);

        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evaluate_confirm));
        // Confirming closes the screen, and the screen starts my evaluations.
        assertTrue(evaluate.isFinishing());
        // Event 15: the list leaves out the evaluated order.
        TestServer.await(() -> rows(received) == 0);
        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class,
                shadowOf(evaluate).getNextStartedActivity()).setup().get();
        RecyclerView comments = mine.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(comments) == 1);
        assertEquals("很好吃", rowText(comments, 0, R.id.item_my_evaluate_content));
        // Tapping the second thumbnail opens the gallery at index 1 of the three photos.
        click(row(comments, 0, R.id.item_my_evaluate_img2));
        Intent gallery = shadowOf(mine).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        ViewPager photos = Robolectric.buildActivity(ImageGalleryActivity.class, gallery).setup().get().findViewById(R.id.gallery_viewpager);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());

        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra(GoodDetailActivity.EXTRA_ID, 1)).setup().get();
        // The comment view may not exist until the detail's data arrives, so the wait checks for
        // it before reading its text.
        TestServer.await(() -> detail.findViewById(R.id.goods_info_market_pl_content) != null
                && "很好吃".equals(text(detail, R.id.goods_info_market_pl_content)));
    }

    @Test
    public void retriesAFailedPageOfMyEvaluations() {
        // 25 evaluations make a first page of 20 and a second of 5.
        for (int i = 0; i < 25; i++) {
            Store.Evaluation e = new Store.Evaluation();
            e.id = Store.nextId();
            e.userId = user.id;
            e.orderId = e.id;
            e.content = "评价" + i;
            Store.evaluations.add(e);
        }
        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        RecyclerView comments = mine.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(comments) == 20);

        // Page 2 fails: the token is refused for a moment.
        Map.Entry<String, Integer> token = Store.tokens.entrySet().iterator().next();
        // With the tokens cleared the next request is refused. The saved token is put back once
        // the failure shows.
        Store.tokens.clear();
        // The cell after the 20 rows, at position 20, turns into the retry message.
        TestServer.await(() -> "加载失败，点击重试".equals(((TextView) item(comments, 20)).getText().toString()));
        Store.tokens.put(token.getKey(), token.getValue());
        // Tapping it requests page 2 again, and this time it is accepted.
        click(item(comments, 20));
        TestServer.await(() -> rows(comments) == 25);
        // The last row holds the first evaluation stored, so the list runs newest first.
        assertEquals("评价0", rowText(comments, 24, R.id.item_my_evaluate_content));
    }

    @Test
    public void afterSalesRequestFromTheMeTab() {
        // Two received orders are built and one is turned back to unpaid, status 0, so the chooser
        // should offer one.
        received();
        Store.Order unpaid = received();
        unpaid.status = 0;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.nav_item_me);
        RepairActivity repair = Screens.open(main.get(), R.id.tv_service, RepairActivity.class);
        click(repair, R.id.repair_submit);
        assertEquals("请选择售后订单", ShadowToast.getTextOfLatestToast());

        click(repair, R.id.repair_order);
        // The order chooser is an AlertDialog that appears after its list loads.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Only the paid order is offered.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, choose.getListView().getAdapter().getCount());
        choose.getListView().performItemClick(null, 0, 0);
        ((EditText) repair.findViewById(R.id.repair_reason)).setText("少发了一件");
        RecyclerView grid = repair.findViewById(R.id.recyclerView);
        // 5 photos, then 3 more: the first 6 are kept, at most the limit.
        click(item(grid, 0));
        shadowOf(repair).receiveResult(shadowOf(repair).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picks(new byte[]{1}, new byte[]{2}, new byte[]{3}, new byte[]{4}, new byte[]{5}));
        // After five photos the add cell sits at position 5.
        click(item(grid, 5));
        shadowOf(repair).receiveResult(shadowOf(repair).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picks(new byte[]{6}, new byte[]{7}, new byte[]{8}));
        // Six photos of the eight picked are kept, plus the add cell, making seven. From the
        // second pick only byte 6 fits.
        assertEquals(7, grid.getAdapter().getItemCount());
        click(item(grid, 6));
        pickNothing(repair);
        click(repair, R.id.repair_submit);
        TestServer.await(repair::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The uploads include a photo from each pick that fit, and not byte 7, the first photo
        // past the limit.
        assertTrue(Store.files.values().stream().anyMatch(photo -> Arrays.equals(new byte[]{1}, photo)));
        assertTrue(Store.files.values().stream().anyMatch(photo -> Arrays.equals(new byte[]{6}, photo)));
        assertFalse(Store.files.values().stream().anyMatch(photo -> Arrays.equals(new byte[]{7}, photo)));

        // Back on the me tab, the after-sales badge counts it.
        main.pause().resume();
        // Resuming reloads the tab, whose after-sales count shows 1.
        TestServer.await(() -> "1".equals(text(main.get(), R.id.tv_refund_order_count)));
    }
}
