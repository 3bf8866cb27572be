package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvalio.mall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The detail area's routes of the stand-in server: detail, recommendations, favourites, reminders. */
public class DetailApiTest {

    private static final int PORT = MallServer.DEFAULT_PORT;

    @BeforeClass
    public static void up() throws Exception {
        TestServer.start();
        for (int id = 1; id <= 2; id++) {
            Store.User u = new Store.User();
            u.id = id;
            u.mobile = "1390000000" + id;
            u.username = "用户" + id;
            Store.users.put(id, u);
            Store.tokens.put("t" + id, id);
        }
    }

    private static JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path
                + (form != null && !"POST".equals(method) ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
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
    public void detailShowsGroupsFavouriteAndReminderOfTheUser() throws Exception {
        Store.GrouponRecord r = new Store.GrouponRecord();
        r.id = 77;
        r.goodsId = 1;
        r.masterUserId = 2;
        r.participants.add(2);
        r.size = 2;
        r.endMillis = System.currentTimeMillis() + 600_000;
        Store.groupons.put(r.id, r);

        JsonObject guest = call("GET", "api/goods/detail/1", null, null).getAsJsonObject("data");
        assertEquals(70, guest.get("left_stock").getAsInt());
        assertEquals(0, guest.get("favorite_id").getAsInt());
        JsonObject group = guest.getAsJsonObject("groupon_info").getAsJsonArray("groupon_list").get(0).getAsJsonObject();
        assertEquals(77, group.get("id").getAsInt());
        assertEquals(1, group.get("left_count").getAsInt());
        assertEquals(1, group.get("is_able_join_groupon").getAsInt());
        JsonObject own = call("GET", "api/goods/detail/1", "t2", null).getAsJsonObject("data");
        assertEquals(0, own.getAsJsonObject("groupon_info").getAsJsonArray("groupon_list").get(0).getAsJsonObject()
                .get("is_able_join_groupon").getAsInt());

        int favorite = call("POST", "api/favorite/add", "t1", "favoriteable_id=1&favoriteable_type=goods")
                .getAsJsonObject("data").get("id").getAsInt();
        int remind = call("POST", "api/remind/add", "t1", "goods_id=1")
                .getAsJsonObject("data").get("remind_message_id").getAsInt();
        JsonObject mine = call("GET", "api/goods/detail/1", "t1", null).getAsJsonObject("data");
        assertEquals(favorite, mine.get("favorite_id").getAsInt());
        assertEquals(remind, mine.get("remind_message_id").getAsInt());

        call("DELETE", "api/favorite/cancel", "t1", "favorite_ids=" + favorite);
        call("POST", "api/remind/cancel", "t1", "remind_message_id=" + remind);
        mine = call("GET", "api/goods/detail/1", "t1", null).getAsJsonObject("data");
        assertEquals(0, mine.get("favorite_id").getAsInt());
        assertEquals(0, mine.get("remind_message_id").getAsInt());
        Store.groupons.clear();
    }

    @Test
    public void flashSaleGoodsCarryTheSession() throws Exception {
        JsonObject goods = call("GET", "api/goods/detail/2", null, null).getAsJsonObject("data");
        assertEquals(1, goods.get("is_timing").getAsInt());
        assertEquals("0.667", goods.getAsJsonObject("activity_info").get("left_rate").getAsString());
        assertTrue(goods.getAsJsonObject("activity_info").get("show_time").getAsInt() > 0);
    }

    @Test
    public void recommendationsStartWithTheSameCategory() throws Exception {
        JsonArray list = call("GET", "api/goods/recommend", null, "goods_id=1&page_size=10")
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(10, list.size());
        // goods 2, 3 and 4 are fruit like goods 1.
        assertEquals(2, list.get(0).getAsJsonObject().get("goods_id").getAsInt());
        assertEquals(4, list.get(2).getAsJsonObject().get("goods_id").getAsInt());
    }

    @Test
    public void favouriteNeedsLogin() throws Exception {
        assertEquals(401, call("POST", "api/favorite/add", null, "favoriteable_id=1&favoriteable_type=goods")
                .get("status").getAsInt());
    }
}
