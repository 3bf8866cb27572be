package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvalio.mall.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The checkout and address routes of the stand-in server, over HTTP. Run by Robolectric so that it
 * shares TestServer's server with the screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderApiTest {

    private static final int PORT = MallServer.DEFAULT_PORT;

    @Before
    public void reset() throws Exception {
        TestServer.start();
    }

    private static Store.User user(String token, int points) {
        Store.User u = new Store.User();
        u.id = Store.nextId();
        u.mobile = "1380000" + u.id;
        u.points = points;
        Store.users.put(u.id, u);
        Store.tokens.put(token, u.id);
        return u;
    }

    private static JsonObject call(String token, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(MallServer.readAll(c.getInputStream()), StandardCharsets.UTF_8);
        return new Gson().fromJson(body, JsonObject.class);
    }

    private static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
        return answer.get("data").isJsonNull() ? null : answer.getAsJsonObject("data");
    }

    @Test
    public void addresses() throws Exception {
        user("t1", 0);
        assertEquals("请输入收货人", call("t1", "api/address/save").get("msg").getAsString());
        ok(call("t1", "api/address/save", "username", "张三", "mobile", "13800001111", "province", "浙江", "city", "杭州",
                "area", "西湖区", "address", "文三路1号", "is_default", "1"));
        ok(call("t1", "api/address/save", "username", "李四", "mobile", "13800002222", "province", "浙江", "city", "杭州",
                "area", "滨江区", "address", "江南大道2号", "is_default", "1"));
        JsonObject list = ok(call("t1", "api/address/list"));
        assertEquals(2, list.getAsJsonArray("list").size());
        assertEquals(0, list.getAsJsonArray("list").get(0).getAsJsonObject().get("is_default").getAsInt());
        assertEquals(1, list.getAsJsonArray("list").get(1).getAsJsonObject().get("is_default").getAsInt());
        String id = list.getAsJsonArray("list").get(0).getAsJsonObject().get("address_id").getAsString();
        ok(call("t1", "api/address/save", "address_id", id, "username", "张三丰", "mobile", "13800001111", "province", "浙江",
                "city", "杭州", "area", "西湖区", "address", "文三路1号", "is_default", "0"));
        list = ok(call("t1", "api/address/list"));
        assertEquals("张三丰", list.getAsJsonArray("list").get(0).getAsJsonObject().get("username").getAsString());
        ok(call("t1", "api/address/delete", "address_id", id));
        assertEquals(1, ok(call("t1", "api/address/list")).getAsJsonArray("list").size());
        user("t2", 0);
        assertEquals(0, ok(call("t2", "api/address/list")).getAsJsonArray("list").size());
    }

    @Test
    public void cartOrderWithCouponAndPoints() throws Exception {
        Store.User u = user("t1", 500);
        ok(call("t1", "api/address/save", "username", "张三", "mobile", "13800001111", "province", "浙江", "city", "杭州",
                "area", "西湖区", "address", "文三路1号", "is_default", "1"));
        ok(call("t1", "api/cart/add", "goods_id", "1", "product_id", "0", "buy_num", "2"));
        Store.UserCoupon coupon = Store.grantCoupon(u.id, 1);
        Store.grantCoupon(u.id, 3);
        String cartId = ok(call("t1", "api/cart/list")).getAsJsonArray("list").get(0).getAsJsonObject().get("cart_id").getAsString();

        JsonObject info = ok(call("t1", "api/order/confirm_info", "cart_ids", cartId, "is_point", "0"));
        assertEquals("59.80", info.get("total_money").getAsString());
        assertEquals(1, info.getAsJsonArray("deliver").get(0).getAsJsonObject().get("deliver_type").getAsInt());
        assertEquals("67.80", info.get("real_money").getAsString());
        assertEquals(2, info.get("conpons_count").getAsInt());
        assertEquals("5.00", info.get("point_money").getAsString());
        assertEquals("张三", info.getAsJsonObject("address").get("username").getAsString());

        info = ok(call("t1", "api/order/confirm_info", "cart_ids", cartId, "coupon_id", "1", "is_point", "1"));
        assertEquals("10.00", info.get("coupon_money").getAsString());
        assertEquals("52.80", info.get("real_money").getAsString());

        String addressId = info.getAsJsonObject("address").get("id").getAsString();
        JsonObject order = ok(call("t1", "api/order/create", "cart_ids", cartId, "address_id", addressId,
                "user_coupon_id", String.valueOf(coupon.id), "is_point", "1", "pay_way", "wxpay", "deliver_type", "1", "message", "快点"));
        String orderId = order.get("order_id").getAsString();
        assertEquals(0, ok(call("t1", "api/cart/list")).getAsJsonArray("list").size());
        assertEquals(1, coupon.status);
        assertEquals(0, u.points);
        assertEquals(0, ok(call("t1", "api/order/pay_result", "order_id", orderId)).get("is_pay").getAsInt());

        JsonObject params = ok(call("t1", "api/pay/params", "order_id", orderId, "pay_way", "wxpay"));
        ok(call("t1", "api/pay/notify", "pay_no", params.get("pay_no").getAsString()));
        JsonObject result = ok(call("t1", "api/order/pay_result", "order_id", orderId));
        assertEquals(1, result.get("is_pay").getAsInt());
        assertEquals("52.80", result.get("real_money").getAsString());
        assertTrue(result.get("groupon_info").isJsonNull());
    }

    @Test
    public void groupStartAndJoin() throws Exception {
        user("a", 0);
        user("b", 0);
        for (String t : new String[]{"a", "b"}) {
            ok(call(t, "api/address/save", "username", "王五", "mobile", "13800003333", "province", "浙江", "city", "杭州",
                    "area", "西湖区", "address", "文三路3号", "is_default", "1"));
        }
        JsonObject info = ok(call("a", "api/order/confirm_info", "goods_id", "1", "sku_id", "11", "activity_goods_id", "1",
                "buy_num", "1", "groupon_record_id", "0", "is_point", "0"));
        assertEquals("25.00", info.get("total_money").getAsString());
        JsonObject order = ok(call("a", "api/order/create", "goods_id", "1", "sku_id", "11", "activity_goods_id", "1",
                "buy_num", "1", "groupon_record_id", "0", "is_point", "0", "pay_way", "alipay", "deliver_type", "1",
                "address_id", info.getAsJsonObject("address").get("id").getAsString()));
        String orderId = order.get("order_id").getAsString();
        JsonObject params = ok(call("a", "api/pay/params", "order_id", orderId, "pay_way", "alipay"));
        ok(call("a", "api/pay/notify", "pay_no", params.get("pay_no").getAsString()));
        JsonObject result = ok(call("a", "api/order/pay_result", "order_id", orderId));
        assertEquals(1, result.getAsJsonObject("groupon_info").get("left_count").getAsInt());
        String record = result.getAsJsonObject("groupon_info").get("groupon_record_id").getAsString();

        assertEquals("您已参加该拼团", call("a", "api/order/confirm_info", "goods_id", "1", "sku_id", "11",
                "activity_goods_id", "1", "buy_num", "1", "groupon_record_id", record).get("msg").getAsString());
        info = ok(call("b", "api/order/confirm_info", "goods_id", "1", "sku_id", "11", "activity_goods_id", "1",
                "buy_num", "1", "groupon_record_id", record, "is_point", "0"));
        order = ok(call("b", "api/order/create", "goods_id", "1", "sku_id", "11", "activity_goods_id", "1",
                "buy_num", "1", "groupon_record_id", record, "is_point", "0", "pay_way", "wxpay", "deliver_type", "1",
                "address_id", info.getAsJsonObject("address").get("id").getAsString()));
        orderId = order.get("order_id").getAsString();
        params = ok(call("b", "api/pay/params", "order_id", orderId, "pay_way", "wxpay"));
        ok(call("b", "api/pay/notify", "pay_no", params.get("pay_no").getAsString()));
        result = ok(call("b", "api/order/pay_result", "order_id", orderId));
        assertEquals(0, result.getAsJsonObject("groupon_info").get("left_count").getAsInt());
    }
}
