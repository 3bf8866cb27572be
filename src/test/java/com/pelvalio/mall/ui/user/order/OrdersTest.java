package com.pelvalio.mall.ui.user.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.entity.FileEntity;
import com.pelvalio.mall.http.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import payment.PaymentApp;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, evaluations and after-sales against the stand-in server: pay an unpaid order from the
 * list, the server's shipping, confirm receipt, evaluate, my evaluations, an after-sales request.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private Store.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        user = TestServer.login("13800009999");
    }

    @After
    public void tearDown() {
        PaymentApp.setPaid(false);
        System.clearProperty("mall.shipDelaySeconds");
    }

    private Store.Order order(int status) {
        Store.Order o = new Store.Order();
        o.id = Store.nextId();
        o.orderNo = "D" + o.id;
        o.user = user.id;
        o.status = status;
        o.paidMillis = System.currentTimeMillis();
        o.realMoney = Store.money("12.50");
        Store.OrderGoods g = new Store.OrderGoods();
        g.goodsId = Store.allGoods().get(0).get("id").getAsInt();
        g.name = Store.allGoods().get(0).get("name").getAsString();
        g.image = "http://127.0.0.1:8321/files/goods.png";
        g.num = 2;
        o.goods.add(g);
        Store.orders.put(o.id, o);
        Store.payables.put("order:" + o.id, o);
        return o;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab of this type. */
    private static RecyclerView list(MyOrderActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static MyOrderActivity openOrders(int pos) {
        Intent intent = new Intent().putExtra("POS", pos);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** Lays the list out at the size of a phone screen. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void paysAnUnpaidOrderFromTheList() {
        Store.Order o = order(0);
        MyOrderActivity activity = openOrders(1);
        final RecyclerView list = list(activity, 1);
        TestServer.await(() -> list.getAdapter().getItemCount() >= 1);
        View pay = row(list, 0, R.id.item_my_order_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("待付款", ((TextView) row(list, 0, R.id.item_my_order_status)).getText().toString());

        // The payment app answers unpaid unless a test says otherwise.
        pay.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestServer.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, o.status);

        PaymentApp.setPaid(true);
        row(list, 0, R.id.item_my_order_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestServer.await(() -> "订单支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, o.status);
        assertEquals("alipay", o.payWay);
        // Event 15 reloads the tabs: the paid order leaves the unpaid tab.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void shipsThenConfirmsReceipt() {
        Store.Order o = order(1);
        MyOrderActivity activity = openOrders(3);
        final RecyclerView list = list(activity, 3);
        // Paid just now: not shipped within the 30 s.
        TestServer.await(() -> o.status == 1 && list.getAdapter().getItemCount() == 0);

        System.setProperty("mall.shipDelaySeconds", "0");
        EventBusUtil.post(new EventMessage(15));
        TestServer.await(() -> list.getAdapter().getItemCount() >= 1);
        assertEquals(2, o.status);
        assertEquals("订单已发货", Store.messages.get(0).titles);

        row(list, 0, R.id.item_my_order_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> o.status == 3);
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void evaluatesAnOrder() {
        Store.Order o = order(3);
        MyOrderActivity orders = openOrders(4);
        final RecyclerView list = list(orders, 4);
        TestServer.await(() -> list.getAdapter().getItemCount() >= 1);
        row(list, 0, R.id.item_my_order_evaluate).performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(EvaluateOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(o.id), started.getStringExtra("orderid"));
        assertEquals("4", started.getStringExtra("typeid"));

        EvaluateOrderActivity evaluate = Robolectric.buildActivity(EvaluateOrderActivity.class, started).setup().get();
        // A missing text is refused without a request, and the loading goes.
        evaluate.findViewById(R.id.personal_info_outLogin).performClick();
        idle();
        assertEquals("请填写商品印象", ShadowToast.getTextOfLatestToast());
        ((EditText) evaluate.findViewById(R.id.cancel_order_et)).setText("很好吃");
        ((EditText) evaluate.findViewById(R.id.cancel_order_et1)).setText("送得很快");
        evaluate.findViewById(R.id.personal_info_outLogin).performClick();
        TestServer.await(() -> o.status == 4);
        assertEquals(1, Store.evaluations.size());
        assertEquals(10f, Store.evaluations.get(0).scoreQuality, 0);

        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_evaluate_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_evaluate_confirm).performClick();
        assertEquals(MyEvaluateActivity.class.getName(),
                shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(evaluate.isFinishing());
        // Event 15 reloaded the list: the order left the awaiting-evaluation tab.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);

        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        final RecyclerView comments = mine.findViewById(R.id.recyclerView);
        TestServer.await(() -> comments.getAdapter().getItemCount() >= 1);
        layout(comments);
        TextView content = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_my_evaluate_content);
        assertEquals("很好吃", content.getText().toString());
    }

    @Test
    public void sendsAnAfterSalesRequest() {
        Store.Order unpaid = order(0);
        Store.Order paid = order(2);
        RepairActivity repair = Robolectric.buildActivity(RepairActivity.class).setup().get();
        repair.findViewById(R.id.repair_submit).performClick();
        assertEquals("请选择售后订单", ShadowToast.getTextOfLatestToast());

        repair.findViewById(R.id.repair_order).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the paid order is offered.
        assertEquals(1, choose.getListView().getAdapter().getCount());
        choose.getListView().performItemClick(null, 0, 0);
        ((EditText) repair.findViewById(R.id.repair_reason)).setText("少发了一件");
        repair.findViewById(R.id.repair_submit).performClick();
        TestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(repair.isFinishing());
        assertEquals("售后申请已提交", Store.messages.get(0).titles);
        assertTrue(Store.messages.get(0).content.contains(paid.orderNo));
    }

    @Test
    public void retriesAFailedPageOfMyEvaluations() {
        for (int i = 0; i < 25; i++) {
            Store.Evaluation e = new Store.Evaluation();
            e.id = Store.nextId();
            e.userId = user.id;
            e.orderId = e.id;
            e.content = "评价" + i;
            Store.evaluations.add(e);
        }
        MyEvaluateActivity mine = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        final RecyclerView comments = mine.findViewById(R.id.recyclerView);
        TestServer.await(() -> comments.getAdapter().getItemCount() == 21);

        // Page 2 fails: the token is refused for a moment.
        Map.Entry<String, Integer> token = Store.tokens.entrySet().iterator().next();
        Store.tokens.clear();
        comments.scrollToPosition(20);
        TestServer.await(() -> {
            layout(comments);
            RecyclerView.ViewHolder footer = comments.findViewHolderForAdapterPosition(20);
            return footer != null && "加载失败，点击重试".equals(((TextView) footer.itemView).getText().toString());
        });

        Store.tokens.put(token.getKey(), token.getValue());
        comments.findViewHolderForAdapterPosition(20).itemView.performClick();
        TestServer.await(() -> comments.getAdapter().getItemCount() == 26);
        comments.scrollToPosition(25);
        layout(comments);
        TextView last = comments.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.item_my_evaluate_content);
        assertEquals("评价0", last.getText().toString());
    }

    @Test
    public void uploadsPhotos() throws Exception {
        // As EvaluateOrderActivity and RepairActivity send them: files[i] and is_only_url.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HttpParams params = new HttpParams();
        params.put("files[0]", photo);
        params.put("files[1]", photo);
        params.put("is_only_url", "0");
        final List<FileEntity> answer = new ArrayList<>();
        ApiClient.post(RuntimeEnvironment.getApplication(),
                ApiUrls.Order.UPLOAD_FILES, 0, params,
                new HttpCallback<ResponseBean<FileEntity>>() {
                    @Override
                    public void onResult(ResponseBean<FileEntity> bean) {
                        answer.add(bean.data);
                    }
                });
        TestServer.await(() -> !answer.isEmpty());
        String json = new Gson().toJson(answer.get(0).getList());
        assertTrue(json, json.matches("\\[\\{\"url\":\"http://127.0.0.1:8321/files/u\\d+\\.png\"},\\{\"url\":\"[^\"]+\"}]"));
        String name = json.substring(json.indexOf("files/") + 6, json.indexOf(".png") + 4);
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Store.files.get(name)));
    }

    @Test
    public void evaluatesWithPhotos() throws Exception {
        Store.Order o = order(3);
        Intent intent = new Intent().putExtra("orderid", String.valueOf(o.id)).putExtra("img", "").putExtra("typeid", "0");
        EvaluateOrderActivity evaluate = Robolectric.buildActivity(EvaluateOrderActivity.class, intent).setup().get();
        RecyclerView grid = evaluate.findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());

        // The add cell opens Android's picker; it answers with three files.
        row(grid, 0, R.id.item_cancel_order_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(evaluate).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(188, picker.requestCode);
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = File.createTempFile("photo" + i, ".png");
            Files.write(photos[i].toPath(), new byte[]{(byte) i});
        }
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photos[0]));
        clip.addItem(new ClipData.Item(Uri.fromFile(photos[1])));
        clip.addItem(new ClipData.Item(Uri.fromFile(photos[2])));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals(4, grid.getAdapter().getItemCount());

        // The second photo goes.
        row(grid, 1, R.id.item_cancel_order_sc).performClick();
        assertEquals(3, grid.getAdapter().getItemCount());
        // An empty pick leaves the grid as it was.
        shadowOf(evaluate).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals(3, grid.getAdapter().getItemCount());

        ((EditText) evaluate.findViewById(R.id.cancel_order_et)).setText("不错");
        ((EditText) evaluate.findViewById(R.id.cancel_order_et1)).setText("很快");
        evaluate.findViewById(R.id.personal_info_outLogin).performClick();
        TestServer.await(() -> o.status == 4);
        List<String> images = Store.evaluations.get(0).images;
        assertEquals(2, images.size());
        byte[] first = Store.files.get(images.get(0).substring(images.get(0).indexOf("files/") + 6));
        byte[] second = Store.files.get(images.get(1).substring(images.get(1).indexOf("files/") + 6));
        assertTrue(Arrays.equals(new byte[]{0}, first));
        assertTrue(Arrays.equals(new byte[]{2}, second));
    }
}
