/*
 * Part of the stand-in server: the user's orders after checkout: lists, receipt, evaluations, uploads, after-sales.
 * Nothing in the app ships an order, so this server ships a paid order by itself: an order paid at
 * least mall.shipDelaySeconds ago (system property, default 30) is shipped when orders are next
 * read here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MyOrderApi {

    /** An after-sales request for an order. */
    static class Repair {
        int id;
        int userId;
        int orderId;
        String reason;
        List<String> images;
        String createTime = Store.now();
    }

    static final List<Repair> repairs = new ArrayList<>();

    static void register(MallServer s) {
        Store.resets.add(repairs::clear);
        s.route("api/order/list", req -> {
            Store.User u = req.user();
            shipDue();
            int type = req.intParam("type", 0);
            List<Object> list = new ArrayList<>();
            for (Store.Order o : Store.orders.values()) {
                // Tabs 1 to 4 are the states 0 to 3; tab 0 is every state.
                if (o.user == u.id && (type == 0 || o.status == type - 1)) {
                    list.add(0, row(o));
                }
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/order/confirm_receipt", req -> {
            shipDue();
            Store.Order o = own(req);
            if (o.status != 2) {
                throw MallServer.fail("该订单不能确认收货");
            }
            o.status = 3;
            return "确认收货成功";
        });
        s.route("api/upload", req -> {
            req.user();
            if (req.files.isEmpty()) {
                throw MallServer.fail("请选择图片");
            }
            List<Object> list = new ArrayList<>();
            for (MallServer.Part part : req.files.values()) {
                int dot = part.filename.lastIndexOf('.');
                String name = "u" + Store.nextId() + (dot < 0 ? "" : part.filename.substring(dot));
                Store.files.put(name, part.bytes);
                list.add(Store.obj("url", MallServer.filesUrl + name));
            }
            return Store.obj("list", list);
        });
        s.route("api/order/evaluate", req -> {
            Store.Order o = own(req);
            if (o.status != 3) {
                throw MallServer.fail("该订单不能评价");
            }
            String content = req.need("content", "请填写商品印象");
            String distributorContent = req.need("distributor_content", "请对物流进行评价");
            float quality = score(req, "score_quality");
            float distribution = score(req, "score_distribution");
            List<String> images = images(req);
            for (Store.OrderGoods g : o.goods) {
                Store.Evaluation e = new Store.Evaluation();
                e.id = Store.nextId();
                e.userId = o.user;
                e.orderId = o.id;
                e.goodsId = g.goodsId;
                e.content = content;
                e.distributorContent = distributorContent;
                e.scoreQuality = quality;
                e.scoreDistribution = distribution;
                e.images.addAll(images);
                Store.evaluations.add(e);
            }
            o.status = 4;
            return "评价成功";
        });
        s.route("api/user/evaluations", req -> {
            Store.User u = req.user();
            List<Object> list = new ArrayList<>();
            // One evaluation is written per order; the server keeps it once per goods.
            Set<Integer> orders = new HashSet<>();
            for (Store.Evaluation e : Store.evaluations) {
                if (e.userId == u.id && orders.add(e.orderId)) {
                    List<Object> images = new ArrayList<>();
                    for (String image : e.images) {
                        images.add(Store.obj("url", image));
                    }
                    list.add(0, Store.obj("user", Store.obj("avatar", u.avatar, "username", u.username),
                            "content", e.content, "create_time", e.createTime, "images", images));
                }
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/order/repair", req -> {
            Store.Order o = own(req);
            if (o.status < 1) {
                throw MallServer.fail("该订单不能申请售后");
            }
            Repair r = new Repair();
            r.id = Store.nextId();
            r.userId = o.user;
            r.orderId = o.id;
            r.reason = req.need("reason", "请填写售后原因");
            r.images = images(req);
            repairs.add(r);
            Store.addTradeMsg(o.user, o.goods.isEmpty() ? "" : o.goods.get(0).image, "售后申请已提交",
                    "订单" + o.orderNo + "的售后申请已提交，我们会尽快处理", o.orderNo);
            return "提交成功";
        });
    }

    /** Ships every order paid at least mall.shipDelaySeconds ago. */
    static void shipDue() {
        long delay = Long.getLong("mall.shipDelaySeconds", 30) * 1000;
        for (Store.Order o : Store.orders.values()) {
            if (o.status == 1 && System.currentTimeMillis() - o.paidMillis >= delay) {
                o.status = 2;
                Store.addTradeMsg(o.user, o.goods.isEmpty() ? "" : o.goods.get(0).image, "订单已发货",
                        "订单" + o.orderNo + "已发货，请注意查收", o.orderNo);
            }
        }
    }

    private static Map<String, Object> row(Store.Order o) {
        List<Object> goods = new ArrayList<>();
        for (Store.OrderGoods g : o.goods) {
            goods.add(Store.obj("goods_name", g.name, "image", g.image, "buy_num", g.num));
        }
        return Store.obj("order_id", String.valueOf(o.id), "order_no", o.orderNo, "status", o.status,
                "real_money", Store.money(o.realMoney), "create_time", o.createTime, "goods", goods);
    }

    /** The user's order of the request's order_id, or a refusal. */
    private static Store.Order own(MallServer.Req req) {
        Store.User u = req.user();
        Store.Order o = Store.orders.get(req.intParam("order_id", 0));
        if (o == null || o.user != u.id) {
            throw MallServer.fail("订单不存在");
        }
        return o;
    }

    private static float score(MallServer.Req req, String name) {
        try {
            return Float.parseFloat(req.need(name, "请评分"));
        } catch (NumberFormatException e) {
            throw MallServer.fail("参数错误: " + name);
        }
    }

    /** The urls of the images parameter: "" or a JSON array of {url}. */
    private static List<String> images(MallServer.Req req) {
        List<String> urls = new ArrayList<>();
        if (!req.param("images").isEmpty()) {
            for (JsonElement image : new Gson().fromJson(req.param("images"), JsonArray.class)) {
                urls.add(image.getAsJsonObject().get("url").getAsString());
            }
        }
        return urls;
    }
}
