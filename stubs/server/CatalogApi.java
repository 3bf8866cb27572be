/*
 * Part of the stand-in server: catalogue: banners, categories, home page, goods lists and detail, favourites, reminders.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CatalogApi {

    static void register(MallServer s) {
        s.route("api/banner/list", req -> {
            List<Object> list = new ArrayList<>();
            JsonElement banners = Store.seed.getAsJsonObject("banners").get(req.param("code"));
            if (banners != null) {
                for (JsonElement e : banners.getAsJsonArray()) {
                    JsonObject b = e.getAsJsonObject();
                    list.add(Store.obj("banner", image(), "name", b.get("name").getAsString(),
                            "link_type", b.get("link_type").getAsString(), "link_url", b.get("link_url").getAsString()));
                }
            }
            return Store.obj("list", list);
        });
        // Level 1: the first-level categories with their children; level 2: all the children.
        s.route("api/category/list", req -> {
            boolean children = req.intParam("level", 1) == 2;
            List<Object> list = new ArrayList<>();
            for (JsonElement c : Store.array("categories")) {
                List<Object> childlist = new ArrayList<>();
                for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                    childlist.add(category(child.getAsJsonObject()));
                }
                if (children) {
                    list.addAll(childlist);
                } else {
                    Map<String, Object> top = category(c.getAsJsonObject());
                    top.put("childlist", childlist);
                    list.add(top);
                }
            }
            return Store.obj("list", list);
        });
        s.route("api/index", req -> {
            JsonObject draw = Store.seed.getAsJsonObject("draw");
            List<Object> groupons = new ArrayList<>();
            for (JsonObject g : Store.allGoods()) {
                if (g.has("groupon")) {
                    groupons.add(Store.obj("goods_id", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                            "image", image(), "sale_price", g.getAsJsonObject("groupon").get("price").getAsString()));
                }
            }
            List<Object> config = new ArrayList<>();
            List<Object> seckillList = new ArrayList<>();
            for (JsonElement e : Store.array("seckill")) {
                JsonObject session = e.getAsJsonObject();
                config.add(Store.obj("status", session.get("status").getAsInt(),
                        "config", session.get("config").getAsString(), "remain_time", remainTime(session)));
                List<Object> goods = new ArrayList<>();
                for (JsonElement item : session.getAsJsonArray("goods")) {
                    JsonObject sku = CartApi.sku(Store.goods(item.getAsJsonObject().get("goods_id").getAsInt()), 0);
                    goods.add(Store.obj("goods_id", item.getAsJsonObject().get("goods_id").getAsInt(), "image", image(),
                            "sale_price", item.getAsJsonObject().get("price").getAsString(),
                            "market_price", sku.get("market_price").getAsString()));
                }
                seckillList.add(Store.obj("time_id", session.get("time_id").getAsInt(),
                        "seckill", Store.obj("list", goods)));
            }
            List<Object> features = new ArrayList<>();
            for (JsonElement e : Store.array("features")) {
                JsonObject feature = e.getAsJsonObject();
                features.add(Store.obj("feature_id", feature.get("feature_id").getAsInt(), "image", image(),
                        "goods", featureGoods(feature)));
            }
            return Store.obj("draw_info", Store.obj("banner", image(),
                            "link_url", MallServer.filesUrl.replace("files/", "") + draw.get("link_path").getAsString()),
                    "groupon_info", Store.obj("list", groupons),
                    "seckill_info", Store.obj("config", config, "seckill_list", seckillList),
                    "feature_list", features);
        });
        // The goods of a category and of its children.
        s.route("api/goods/list", req -> {
            int id = req.intParam("category_id", 0);
            List<Object> list = new ArrayList<>();
            for (JsonObject g : Store.allGoods()) {
                int category = g.get("category_id").getAsInt();
                if (category == id || parent(category) == id) {
                    list.add(row(g));
                }
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", list.size())));
        });
        s.route("api/goods/feature", req -> {
            JsonObject feature = find("features", "feature_id", req.intParam("feature_id", 0), "专题不存在");
            return Store.obj("title", feature.get("title").getAsString(), "list", featureGoods(feature));
        });
        s.route("api/goods/seckill", req -> {
            // Without a time_id (the detail page's flash-sale bar) the session running now.
            int timeId = req.intParam("time_id", 0);
            JsonObject session = timeId == 0 ? find("seckill", "status", 1, "场次不存在")
                    : find("seckill", "time_id", timeId, "场次不存在");
            List<Object> list = new ArrayList<>();
            for (JsonElement e : session.getAsJsonArray("goods")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = Store.goods(item.get("goods_id").getAsInt());
                int stock = item.get("stock").getAsInt();
                int count = item.get("count").getAsInt();
                list.add(Store.obj("goods_id", g.get("id").getAsInt(), "count_stock", count, "left_stock", stock,
                        "left_rate", String.format("%.3f", (float) stock / count), "name", g.get("name").getAsString(),
                        "shot_desc", g.get("shot_desc").getAsString(), "image", image(),
                        "sale_price", item.get("price").getAsString(),
                        "market_price", CartApi.sku(g, 0).get("market_price").getAsString()));
            }
            return Store.obj("status", session.get("status").getAsInt(), "list", list);
        });
        // count_sales: how many have joined the goods' groups.
        s.route("api/goods/groupon", req -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject g : Store.allGoods()) {
                if (g.has("groupon")) {
                    int sales = 0;
                    for (Store.GrouponRecord r : Store.groupons.values()) {
                        if (r.goodsId == g.get("id").getAsInt()) {
                            sales += r.participants.size();
                        }
                    }
                    list.add(Store.obj("goods_id", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                            "sale_price", g.getAsJsonObject("groupon").get("price").getAsString(),
                            "count_sales", String.valueOf(sales), "image", image()));
                }
            }
            return Store.obj("list", list);
        });
        // The draw page the home page links to: its prize and who may take part.
        s.route(Store.seed.getAsJsonObject("draw").get("link_path").getAsString(), req -> {
            JsonObject prize = Store.goods(Store.seed.getAsJsonObject("draw").get("banner_goods").getAsInt());
            return new MallServer.Page("<html><head><meta charset=\"utf-8\"><title>抽奖</title></head>"
                    + "<body style=\"text-align:center\"><h2>幸运抽奖</h2>"
                    + "<img src=\"" + image() + "\" width=\"120\"><p>奖品：" + prize.get("name").getAsString() + "</p>"
                    + "<p>单笔订单满" + Store.seed.get("lottery_money").getAsString() + "元即可参加抽奖</p></body></html>");
        });
    }

    private static String image() {
        return MallServer.filesUrl + "goods.png";
    }

    private static Map<String, Object> category(JsonObject c) {
        return Store.obj("id", c.get("id").getAsInt(), "name", c.get("name").getAsString(), "image", image());
    }

    /** The first-level category of a child category; 0 for a first-level one. */
    private static int parent(int categoryId) {
        for (JsonElement c : Store.array("categories")) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsInt() == categoryId) {
                    return c.getAsJsonObject().get("id").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The entry of the seed array whose key has this value, or a refusal. */
    private static JsonObject find(String array, String key, int value, String msg) {
        for (JsonElement e : Store.array(array)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        throw MallServer.fail(msg);
    }

    private static List<Object> featureGoods(JsonObject feature) {
        List<Object> goods = new ArrayList<>();
        for (JsonElement id : feature.getAsJsonArray("goods")) {
            goods.add(row(Store.goods(id.getAsInt())));
        }
        return goods;
    }

    /** A goods as a list row: its first SKU's prices, the stock of all its SKUs, its tags. */
    private static Map<String, Object> row(JsonObject g) {
        JsonObject sku = CartApi.sku(g, 0);
        int stock = 0;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            stock += e.getAsJsonObject().get("stock").getAsInt();
        }
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(Store.obj("name", t.getAsString()));
        }
        return Store.obj("goods_id", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                "shot_desc", g.get("shot_desc").getAsString(), "image", image(),
                "sale_price", sku.get("sale_price").getAsString(), "market_price", sku.get("market_price").getAsString(),
                "unit", g.get("unit").getAsString(), "left_stock", stock, "tags", tags);
    }

    /**
     * Seconds the home countdown shows for a flash-sale session: to its end while it runs (status
     * 1), to its start before it opens (2), none once it is over. A session runs daily from its
     * time of day for its hours.
     */
    private static int remainTime(JsonObject session) {
        String[] hm = session.get("config").getAsString().split(":");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime at = LocalDate.now().atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        int status = session.get("status").getAsInt();
        if (status == 1) {
            at = at.plusHours(session.get("hours").getAsInt());
        } else if (status != 2) {
            return 0;
        }
        while (at.isBefore(now)) {
            at = at.plusDays(1);
        }
        return (int) Duration.between(now, at).getSeconds();
    }
}
