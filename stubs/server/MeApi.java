/*
 * Part of the stand-in server: the me tab: profile, coupon lists and counts, messages, favourites list.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MeApi {

    /** The agent states of Store.User.isAgent (-1 to 4) as the me tab shows them. */
    private static final String[] AGENT_STATES = {"申请代理", "待提交申请", "审核中", "代理", "审核未通过", "审核中"};

    static void register(MallServer s) {
        s.route("api/user/info", req -> {
            Store.User u = req.user();
            return Store.obj("username", u.username, "avatar", u.avatar, "mobile", u.mobile,
                    "is_agent", u.isAgent, "status_str", AGENT_STATES[u.isAgent + 1]);
        });
        s.route("api/user/save_info", req -> {
            Store.User u = req.user();
            if (req.params.containsKey("username")) {
                u.username = req.need("username", "请输入昵称");
            } else if (req.params.containsKey("avatar")) {
                u.avatar = req.need("avatar", "请选择头像");
            } else {
                throw MallServer.fail("参数错误");
            }
            return "保存成功";
        });
        // The SMS code comes from api/sms/send with type "change_mobile" (UserApi keeps the codes).
        s.route("api/user/change_mobile", req -> {
            Store.User u = req.user();
            String mobile = req.need("mobile", "请输入新手机号");
            String code = req.need("code", "请输入验证码");
            if (!code.equals(UserApi.codes.get("change_mobile:" + mobile))) {
                throw MallServer.fail("验证码错误");
            }
            if (Store.userByMobile(mobile) != null) {
                throw MallServer.fail("该手机号已注册");
            }
            u.mobile = mobile;
            UserApi.codes.remove("change_mobile:" + mobile);
            return "修改成功";
        });
        s.route("api/coupon/info", req -> {
            Store.User u = req.user();
            int[] coupons = new int[3];
            for (Store.UserCoupon c : Store.coupons.values()) {
                if (c.userId == u.id) {
                    coupons[state(c)]++;
                }
            }
            // Order states: 0 unpaid, 1 awaiting shipment, 2 shipped, 3 awaiting evaluation.
            MyOrderApi.shipDue();
            int[] orders = new int[5];
            for (Store.Order o : Store.orders.values()) {
                if (o.user == u.id) {
                    orders[o.status]++;
                }
            }
            // After-sales requests stay open: nothing here settles them.
            int repairs = 0;
            for (MyOrderApi.Repair r : MyOrderApi.repairs) {
                if (r.userId == u.id) {
                    repairs++;
                }
            }
            return Store.obj("unuse_coupon_count", coupons[0], "use_coupon_count", coupons[1],
                    "over_coupon_count", coupons[2], "unpay_order_count", orders[0],
                    "delivery_order_count", orders[1], "send_order_count", orders[2],
                    "uncomment_order_count", orders[3], "refund_order_count", repairs);
        });
        s.route("api/coupon/mine", req -> {
            Store.User u = req.user();
            int status = req.intParam("status", 0);
            List<Object> list = new ArrayList<>();
            for (Store.UserCoupon c : Store.coupons.values()) {
                if (c.userId == u.id && state(c) == status) {
                    JsonObject t = c.template;
                    list.add(0, Store.obj("coupon_id", t.get("id").getAsInt(), "user_coupon_id", c.id,
                            "coupon_type", t.get("coupon_type").getAsInt(), "title", t.get("title").getAsString(),
                            "desc", t.get("desc").getAsString(), "rule", t.get("rule").getAsString(),
                            "discount", t.get("discount").getAsString(), "rate", t.get("rate").getAsString(),
                            "use_start_time", c.startTime, "use_end_time", c.endTime, "is_useable", status == 0 ? 1 : 0));
                }
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/msg/system", req -> messages(req.user(), "system"));
        s.route("api/msg/trade", req -> messages(req.user(), "trade"));
        s.route("api/favorite/list", req -> {
            Store.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (Store.Favorite f : Store.favorites) {
                if (f.userId == u.id) {
                    list.add(0, Store.obj("favorite_id", f.id, "goods", goods(Store.goods(f.goodsId))));
                }
            }
            return Store.obj("list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
    }

    /** 0 unused, 1 used, 2 expired: an unused coupon past its end day has expired. */
    private static int state(Store.UserCoupon c) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return c.status == 0 && c.endTime.compareTo(today) < 0 ? 2 : c.status;
    }

    /** The user's messages of one type, newest first (Store keeps them so). */
    private static Object messages(Store.User u, String type) {
        List<Object> list = new ArrayList<>();
        for (Store.Msg m : Store.messages) {
            if (m.userId == u.id && m.type.equals(type)) {
                list.add(Store.obj("image", m.image, "titles", m.titles, "content", m.content,
                        "obj_code", m.objCode, "create_time", m.createTime));
            }
        }
        return Store.obj("list", list);
    }

    /** A favourite's goods as the list shows it: the first SKU's prices and the tags. */
    private static Object goods(JsonObject g) {
        JsonObject sku = g.getAsJsonArray("skus").get(0).getAsJsonObject();
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : g.getAsJsonArray("tags")) {
            tags.add(Store.obj("name", t.getAsString()));
        }
        return Store.obj("goods_id", g.get("id").getAsInt(), "name", g.get("name").getAsString(),
                "sale_price", sku.get("sale_price").getAsString(), "market_price", sku.get("market_price").getAsString(),
                "image", MallServer.filesUrl + "goods.png", "shot_desc", g.get("shot_desc").getAsString(), "tags", tags);
    }
}
