/*
 * Part of the stand-in server: goods detail: detail, recommendations, goods evaluations, favourites, arrival reminders.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DetailApi {

    /** Arrival reminders by id: {user id, goods id}. */
    static final Map<Integer, int[]> reminds = new LinkedHashMap<>();

    static void register(MallServer s) {
        Store.resets.add(reminds::clear);
        // The goods id is the last part of the path, so each goods gets its own route.
        for (JsonObject g : Store.allGoods()) {
            final int id = g.get("id").getAsInt();
            s.route("api/goods/detail/" + id, req -> detail(optUser(req), Store.goods(id)));
        }
        s.route("api/goods/recommend", req -> {
            JsonObject goods = Store.goods(req.intParam("goods_id", 0));
            int top = topCategory(goods.get("category_id").getAsInt());
            List<Object> same = new ArrayList<>();
            List<Object> others = new ArrayList<>();
            for (JsonObject g : Store.allGoods()) {
                if (g.get("id").getAsInt() != goods.get("id").getAsInt()) {
                    (topCategory(g.get("category_id").getAsInt()) == top ? same : others).add(row(g));
                }
            }
            same.addAll(others);
            return Store.obj("list", Store.page(same, 1, req.intParam("page_size", 10)));
        });
        s.route("api/goods/evaluations", req -> {
            int goodsId = Store.goods(req.intParam("goods_id", 0)).get("id").getAsInt();
            List<Object> list = new ArrayList<>();
            for (Store.Evaluation e : evaluationsOf(goodsId)) {
                List<Object> images = new ArrayList<>();
                for (String image : e.images) {
                    images.add(Store.obj("url", image.contains("://") ? image : MallServer.filesUrl + image));
                }
                list.add(Store.obj("user", user(e.userId), "content", e.content, "create_time", e.createTime,
                        "images", images));
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/favorite/add", req -> {
            Store.User u = req.user();
            int goodsId = Store.goods(req.intParam("favoriteable_id", 0)).get("id").getAsInt();
            Store.Favorite f = favorite(u.id, goodsId);
            if (f == null) {
                f = new Store.Favorite();
                f.id = Store.nextId();
                f.userId = u.id;
                f.goodsId = goodsId;
                Store.favorites.add(f);
            }
            return Store.obj("id", f.id);
        });
        s.route("api/favorite/cancel", req -> {
            Store.User u = req.user();
            List<Integer> ids = CartApi.ids(req.need("favorite_ids", "请选择收藏"));
            Store.favorites.removeIf(f -> f.userId == u.id && ids.contains(f.id));
            return "取消成功";
        });
        s.route("api/remind/add", req -> {
            Store.User u = req.user();
            int goodsId = Store.goods(req.intParam("goods_id", 0)).get("id").getAsInt();
            int id = remindId(u.id, goodsId);
            if (id == 0) {
                id = Store.nextId();
                reminds.put(id, new int[]{u.id, goodsId});
            }
            return Store.obj("remind_message_id", id);
        });
        s.route("api/remind/cancel", req -> {
            Store.User u = req.user();
            int[] remind = reminds.get(req.intParam("remind_message_id", 0));
            if (remind == null || remind[0] != u.id) {
                throw MallServer.fail("提醒不存在");
            }
            reminds.remove(req.intParam("remind_message_id", 0));
            return "取消成功";
        });
    }

    /** The logged-in user, or null: the detail is readable without login. */
    static Store.User optUser(MallServer.Req req) {
        Integer id = req.token == null ? null : Store.tokens.get(req.token);
        return id == null ? null : Store.users.get(id);
    }

    static Map<String, Object> detail(Store.User u, JsonObject g) {
        int id = g.get("id").getAsInt();
        String image = MallServer.filesUrl + "goods.png";
        JsonObject sku = CartApi.sku(g, 0);
        int stock = 0;
        List<Object> skus = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            stock += k.get("stock").getAsInt();
            skus.add(Store.obj("id", k.get("id").getAsInt(), "spec", k.get("spec").getAsString(),
                    "sale_price", Store.money(CartApi.price(g, k)), "market_price", k.get("market_price").getAsString(),
                    "stock", k.get("stock").getAsInt()));
        }
        List<Object> images = new ArrayList<>();
        images.add(Store.obj("url", image));
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(Store.obj("name", t.getAsString()));
        }
        List<Object> traits = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("trait_info")) {
            traits.add(Store.obj("name", t.getAsString(), "image", image));
        }
        List<Object> desc = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("app_desc")) {
            desc.add(Store.obj("text", t.getAsString(), "image", null));
        }
        desc.add(Store.obj("text", "", "image", Store.obj("url", image)));
        List<Store.Evaluation> evaluations = evaluationsOf(id);
        Object evaluate = null;
        if (!evaluations.isEmpty()) {
            Store.Evaluation e = evaluations.get(0);
            evaluate = Store.obj("user", user(e.userId), "create_time", e.createTime, "content", e.content);
        }
        Map<String, Object> info = Store.obj("id", id, "name", g.get("name").getAsString(),
                "shot_desc", g.get("shot_desc").getAsString(), "unit", g.get("unit").getAsString(),
                "sale_price", Store.money(CartApi.price(g, sku)), "market_price", sku.get("market_price").getAsString(),
                "left_stock", stock, "skus", skus, "images", images, "tags", tags,
                "trait_info", traits, "app_desc", desc,
                "evaluate_count", String.valueOf(evaluations.size()), "evaluate", evaluate,
                "is_groupon", g.get("is_groupon").getAsInt(), "groupon_info", groupon(u, g),
                "is_timing", 0, "activity_info", null,
                "share_title", g.get("name").getAsString(), "share_desc", g.get("shot_desc").getAsString(),
                "share_pic", image, "share_url", MallServer.filesUrl.replace("files/", "api/goods/detail/" + id),
                "favorite_id", 0, "remind_message_id", 0);
        for (JsonElement e : Store.array("seckill")) {
            JsonObject session = e.getAsJsonObject();
            for (JsonElement sg : session.getAsJsonArray("goods")) {
                JsonObject item = sg.getAsJsonObject();
                if (session.get("status").getAsInt() == 1 && item.get("goods_id").getAsInt() == id) {
                    info.put("is_timing", 1);
                    info.put("activity_info", Store.obj("show_time", secondsLeft(session),
                            "left_rate", String.format("%.3f", item.get("stock").getAsFloat() / item.get("count").getAsFloat())));
                }
            }
        }
        if (u != null) {
            Store.Favorite f = favorite(u.id, id);
            info.put("favorite_id", f == null ? 0 : f.id);
            info.put("remind_message_id", remindId(u.id, id));
        }
        return info;
    }

    /** The goods' group buy: price, stock and the groups open now; null for goods without one. */
    static Object groupon(Store.User u, JsonObject g) {
        JsonObject groupon = g.getAsJsonObject("groupon");
        if (groupon == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        int people = 0;
        for (Store.GrouponRecord r : Store.groupons.values()) {
            if (r.goodsId != g.get("id").getAsInt() || r.participants.size() >= r.size || r.endMillis <= now) {
                continue;
            }
            List<Object> participants = new ArrayList<>();
            for (int p : r.participants) {
                Map<String, Object> user = user(p);
                user.put("is_master", p == r.masterUserId ? 1 : 0);
                participants.add(user);
            }
            people += r.participants.size();
            boolean own = u != null && (u.id == r.masterUserId || r.participants.contains(u.id));
            list.add(Store.obj("id", r.id, "user", user(r.masterUserId), "left_count", r.size - r.participants.size(),
                    "left_time", (int) ((r.endMillis - now) / 1000), "is_able_join_groupon", own ? 0 : 1,
                    "participate_user", participants));
        }
        return Store.obj("price", groupon.get("price").getAsString(), "left_stock", groupon.get("stock").getAsInt(),
                "groupon_list", list, "groupon_count", people);
    }

    /** Seconds until a running flash-sale session ends: its start time of day plus its hours. */
    static int secondsLeft(JsonObject session) {
        String[] hm = session.get("config").getAsString().split(":");
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = LocalDate.now().atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]))
                .plusHours(session.get("hours").getAsInt());
        while (end.isBefore(now)) {
            end = end.plusDays(1);
        }
        return (int) Duration.between(now, end).getSeconds();
    }

    /** The goods' evaluations, newest first. */
    static List<Store.Evaluation> evaluationsOf(int goodsId) {
        List<Store.Evaluation> list = new ArrayList<>();
        for (Store.Evaluation e : Store.evaluations) {
            if (e.goodsId == goodsId) {
                list.add(0, e);
            }
        }
        return list;
    }

    static Map<String, Object> user(int id) {
        Store.User u = Store.users.get(id);
        return Store.obj("username", u.username, "avatar", u.avatar);
    }

    static Store.Favorite favorite(int userId, int goodsId) {
        for (Store.Favorite f : Store.favorites) {
            if (f.userId == userId && f.goodsId == goodsId) {
                return f;
            }
        }
        return null;
    }

    static int remindId(int userId, int goodsId) {
        for (Map.Entry<Integer, int[]> e : reminds.entrySet()) {
            if (e.getValue()[0] == userId && e.getValue()[1] == goodsId) {
                return e.getKey();
            }
        }
        return 0;
    }

    /** The first-level category a category belongs to (itself when it is one). */
    static int topCategory(int categoryId) {
        for (JsonElement c : Store.array("categories")) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsInt() == categoryId) {
                    return c.getAsJsonObject().get("id").getAsInt();
                }
            }
        }
        return categoryId;
    }

    /** A goods as a list row (GoodEntity.ListBean). */
    static Object row(JsonObject g) {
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
                "shot_desc", g.get("shot_desc").getAsString(), "image", MallServer.filesUrl + "goods.png",
                "sale_price", sku.get("sale_price").getAsString(), "market_price", sku.get("market_price").getAsString(),
                "unit", g.get("unit").getAsString(), "left_stock", stock, "tags", tags);
    }
}
