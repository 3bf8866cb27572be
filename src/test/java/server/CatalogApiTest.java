package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelvalio.mall.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home area's routes of the stand-in server: banners, categories, home page, goods lists, draw page. */
public class CatalogApiTest {

    @BeforeClass
    public static void up() throws Exception {
        TestServer.start();
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + MallServer.DEFAULT_PORT + "/" + path).openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    private static JsonObject data(String path) throws Exception {
        JsonObject envelope = new Gson().fromJson(get(path), JsonObject.class);
        assertEquals(envelope.toString(), 200, envelope.get("status").getAsInt());
        return envelope.getAsJsonObject("data");
    }

    @Test
    public void bannersOfASlotAndCategoriesWithChildren() throws Exception {
        JsonArray banners = data("api/banner/list?code=ad-index").getAsJsonArray("list");
        assertEquals(4, banners.size());
        assertEquals("category", banners.get(0).getAsJsonObject().get("link_type").getAsString());
        assertEquals(0, data("api/banner/list?code=none").getAsJsonArray("list").size());

        JsonArray categories = data("api/category/list?level=1").getAsJsonArray("list");
        assertEquals(10, categories.size());
        JsonObject fruit = categories.get(0).getAsJsonObject();
        assertEquals("水果", fruit.get("name").getAsString());
        assertEquals(12, fruit.getAsJsonArray("childlist").get(1).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void homePageFromTheCatalogueAndTheClock() throws Exception {
        JsonObject index = data("api/index");
        assertTrue(index.getAsJsonObject("draw_info").get("link_url").getAsString().endsWith("/api/sys/draw"));
        assertEquals(3, index.getAsJsonObject("groupon_info").getAsJsonArray("list").size());
        JsonObject seckill = index.getAsJsonObject("seckill_info");
        JsonObject running = seckill.getAsJsonArray("config").get(0).getAsJsonObject();
        assertEquals(1, running.get("status").getAsInt());
        int remain = running.get("remain_time").getAsInt();
        assertTrue(remain > 0 && remain <= 24 * 3600);
        JsonObject first = seckill.getAsJsonArray("seckill_list").get(0).getAsJsonObject();
        assertEquals("9.90", first.getAsJsonObject("seckill").getAsJsonArray("list").get(0).getAsJsonObject()
                .get("sale_price").getAsString());
        JsonObject feature = index.getAsJsonArray("feature_list").get(0).getAsJsonObject();
        assertEquals(3, feature.getAsJsonArray("goods").size());
        assertTrue(feature.getAsJsonArray("goods").get(1).getAsJsonObject().getAsJsonArray("tags").size() == 0);
    }

    @Test
    public void goodsOfACategoryFeatureSessionAndGroupBuys() throws Exception {
        // A first-level category lists its children's goods.
        assertEquals(4, data("api/goods/list?category_id=1").getAsJsonArray("list").size());
        JsonArray oranges = data("api/goods/list?category_id=12").getAsJsonArray("list");
        assertEquals(2, oranges.size());
        assertEquals(0, oranges.get(1).getAsJsonObject().get("left_stock").getAsInt());

        JsonObject feature = data("api/goods/feature?feature_id=1");
        assertEquals("早餐专题", feature.get("title").getAsString());
        assertEquals(12, feature.getAsJsonArray("list").get(0).getAsJsonObject().get("goods_id").getAsInt());

        JsonObject session = data("api/goods/seckill?time_id=1");
        assertEquals(1, session.get("status").getAsInt());
        assertEquals("0.250", session.getAsJsonArray("list").get(1).getAsJsonObject().get("left_rate").getAsString());

        Store.GrouponRecord r = new Store.GrouponRecord();
        r.id = Store.nextId();
        r.goodsId = 3;
        r.participants.add(1);
        r.participants.add(2);
        Store.groupons.put(r.id, r);
        JsonObject orange = data("api/goods/groupon").getAsJsonArray("list").get(1).getAsJsonObject();
        assertEquals("2", orange.get("count_sales").getAsString());
        Store.groupons.remove(r.id);
    }

    @Test
    public void unknownFeatureIsRefusedAndTheDrawIsAPage() throws Exception {
        JsonObject refused = new Gson().fromJson(get("api/goods/feature?feature_id=99"), JsonObject.class);
        assertEquals(400, refused.get("status").getAsInt());
        String page = get("api/sys/draw");
        assertTrue(page, page.contains("红富士苹果") && page.contains("199.00"));
    }
}
