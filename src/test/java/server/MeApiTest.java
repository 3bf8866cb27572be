package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.pelvalio.mall.TestServer;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;

/** The me tab's routes of the stand-in server: profile, counts, favourites. */
public class MeApiTest {

    private Store.User user;

    @Before
    public void up() throws Exception {
        TestServer.start();
        user = new Store.User();
        user.id = Store.nextId();
        user.mobile = "13700000001";
        user.username = "用户";
        Store.users.put(user.id, user);
        Store.tokens.put("me", user.id);
    }

    private static JsonObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + MallServer.DEFAULT_PORT + "/"
                + pathAndQuery).openConnection();
        c.setRequestProperty("token", "me");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new Gson().fromJson(body.toString("UTF-8"), JsonObject.class);
    }

    @Test
    public void userInfoShowsTheAgentState() throws Exception {
        user.isAgent = 3;
        JsonObject data = get("api/user/info").getAsJsonObject("data");
        assertEquals("13700000001", data.get("mobile").getAsString());
        assertEquals(3, data.get("is_agent").getAsInt());
        assertEquals("审核未通过", data.get("status_str").getAsString());
    }

    @Test
    public void countsOfCouponsAndOrdersByState() throws Exception {
        Store.grantCoupon(user.id, 1);
        Store.grantCoupon(user.id, 2).status = 1;
        Store.grantCoupon(user.id, 3).endTime = "2000-01-01";
        for (int status : new int[]{0, 0, 1, 2, 3, 4}) {
            Store.Order o = new Store.Order();
            o.id = Store.nextId();
            o.user = user.id;
            o.status = status;
            o.paidMillis = System.currentTimeMillis();
            Store.orders.put(o.id, o);
        }
        MyOrderApi.Repair repair = new MyOrderApi.Repair();
        repair.userId = user.id;
        MyOrderApi.repairs.add(repair);
        JsonObject data = get("api/coupon/info").getAsJsonObject("data");
        assertEquals(1, data.get("unuse_coupon_count").getAsInt());
        assertEquals(1, data.get("use_coupon_count").getAsInt());
        assertEquals(1, data.get("over_coupon_count").getAsInt());
        assertEquals(2, data.get("unpay_order_count").getAsInt());
        assertEquals(1, data.get("delivery_order_count").getAsInt());
        assertEquals(1, data.get("send_order_count").getAsInt());
        assertEquals(1, data.get("uncomment_order_count").getAsInt());
        assertEquals(1, data.get("refund_order_count").getAsInt());
    }

    @Test
    public void favouritesAreListedNewestFirstByPage() throws Exception {
        for (int goods = 1; goods <= 3; goods++) {
            Store.Favorite f = new Store.Favorite();
            f.id = Store.nextId();
            f.userId = user.id;
            f.goodsId = goods;
            Store.favorites.add(f);
        }
        JsonObject first = get("api/favorite/list?page=1&page_size=2").getAsJsonObject("data");
        assertEquals(2, first.getAsJsonArray("list").size());
        JsonObject goods = first.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("goods");
        assertEquals(3, goods.get("goods_id").getAsInt());
        JsonObject second = get("api/favorite/list?page=2&page_size=2").getAsJsonObject("data");
        assertEquals(1, second.getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("goods").get("goods_id").getAsInt());
    }
}
