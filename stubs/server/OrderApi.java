/*
 * Part of the stand-in server: checkout: order pricing, orders, payment results, coupons, addresses.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderApi {

    /** The priced order the user is about to place. */
    static class Quote {
        final List<Store.OrderGoods> goods = new ArrayList<>();
        final List<CartApi.Row> cartRows = new ArrayList<>();
        final List<Object> coupons = new ArrayList<>();
        int usableCoupons;
        AddressApi.Address address;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal deliver = BigDecimal.ZERO;
        int deliverType;
        Store.UserCoupon coupon;
        BigDecimal couponMoney = BigDecimal.ZERO;
        BigDecimal pointMoney = BigDecimal.ZERO;
        int usedPoints;
        BigDecimal real = BigDecimal.ZERO;
        /** A group order: the goods' group price; a record id above 0 joins that group. */
        boolean group;
        int grouponRecordId;
    }

    static void register(MallServer s) {
        s.route("api/order/confirm_info", req -> {
            Quote q = quote(req, req.user(), req.intParam("coupon_id", 0), 0);
            AddressApi.Address a = q.address;
            List<Object> goods = new ArrayList<>();
            for (Store.OrderGoods g : q.goods) {
                goods.add(Store.obj("goods_id", g.goodsId, "goods_name", g.name, "image", g.image, "sku_spec", g.spec,
                        "unit", g.unit, "sale_price", Store.money(g.price), "buy_num", String.valueOf(g.num)));
            }
            BigDecimal lottery = Store.money(Store.seed.get("lottery_money").getAsString()).subtract(q.real);
            return Store.obj("address", a == null ? null : a.json(), "goods", goods,
                    "deliver", deliverList(q),
                    "total_money", Store.money(q.total), "coupon_money", Store.money(q.couponMoney),
                    "point_money", Store.money(q.pointMoney), "real_money", Store.money(q.real),
                    "conpons_count", q.usableCoupons, "conpons", q.coupons,
                    "diff_lottery_money", Store.money(lottery.max(BigDecimal.ZERO)));
        });
        s.route("api/order/create", req -> {
            Store.User user = req.user();
            Quote q = quote(req, user, 0, req.intParam("user_coupon_id", 0));
            if (q.address == null) {
                throw MallServer.fail("请选择收货地址");
            }
            Store.Order order = q.group ? new GroupOrder() : new Store.Order();
            order.id = Store.nextId();
            order.orderNo = "D" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + order.id;
            order.user = user.id;
            order.goods.addAll(q.goods);
            order.address = q.address.json();
            order.goodsMoney = q.total;
            order.deliverMoney = q.deliver;
            order.couponMoney = q.couponMoney;
            order.pointMoney = q.pointMoney;
            order.realMoney = q.real;
            order.userCouponId = q.coupon == null ? 0 : q.coupon.id;
            order.usedPoints = q.usedPoints;
            order.message = req.param("message");
            order.deliverType = q.deliverType;
            order.payWay = req.param("pay_way");
            order.grouponRecordId = q.grouponRecordId;
            for (CartApi.Row r : q.cartRows) {
                CartApi.rows.remove(r.id);
            }
            if (q.coupon != null) {
                q.coupon.status = 1;
            }
            user.points -= q.usedPoints;
            Store.orders.put(order.id, order);
            Store.payables.put("order:" + order.id, order);
            return Store.obj("order_id", String.valueOf(order.id), "order_no", order.orderNo);
        });
        s.route("api/order/pay_result", req -> {
            Store.Order order = Store.orders.get(req.intParam("order_id", 0));
            if (order == null || order.user != req.user().id) {
                throw MallServer.fail("订单不存在");
            }
            Store.GrouponRecord record = Store.groupons.get(order.grouponRecordId);
            return Store.obj("is_pay", order.isPaid() ? 1 : 0, "order_id", String.valueOf(order.id),
                    "order_no", order.orderNo, "real_money", Store.money(order.realMoney), "pay_way", order.payWay,
                    "groupon_info", record == null ? null : Store.obj("groupon_record_id", record.id,
                            "size", record.size, "left_count", record.size - record.participants.size()));
        });
    }

    private static List<Object> deliverList(Quote q) {
        List<Object> list = new ArrayList<>();
        list.add(Store.obj("deliver_type", q.deliverType, "deliver_money", Store.money(q.deliver)));
        return list;
    }

    /**
     * Prices the order of the request: the cart rows of cart_ids, or buy_num of the goods_id's
     * sku_id at its group price (a group start, or a join of groupon_record_id). The coupon is a
     * usable one of the user, by template (couponTemplate) or by its own id (userCouponId).
     */
    static Quote quote(MallServer.Req req, Store.User user, int couponTemplate, int userCouponId) {
        Quote q = new Quote();
        int addressId = req.intParam("address_id", 0);
        q.address = addressId == 0 ? AddressApi.defaultOf(user.id) : AddressApi.own(user.id, addressId);
        if (!req.param("cart_ids").isEmpty()) {
            for (int id : CartApi.ids(req.param("cart_ids"))) {
                CartApi.Row r = CartApi.own(req, id);
                JsonObject sku = CartApi.sku(Store.goods(r.goodsId), r.skuId);
                if (r.num > sku.get("stock").getAsInt()) {
                    throw MallServer.fail("库存不足");
                }
                q.cartRows.add(r);
                q.goods.add(line(r.goodsId, r.skuId, r.num, CartApi.price(r)));
            }
        } else {
            JsonObject goods = Store.goods(req.intParam("goods_id", 0));
            JsonObject groupon = goods.getAsJsonObject("groupon");
            if (groupon == null) {
                throw MallServer.fail("该商品不支持拼团");
            }
            JsonObject sku = CartApi.sku(goods, req.intParam("sku_id", 0));
            int num = req.intParam("buy_num", 1);
            if (num < 1 || num > sku.get("stock").getAsInt() || num > groupon.get("stock").getAsInt()) {
                throw MallServer.fail("库存不足");
            }
            q.group = true;
            q.grouponRecordId = req.intParam("groupon_record_id", 0);
            if (q.grouponRecordId > 0) {
                Store.GrouponRecord record = Store.groupons.get(q.grouponRecordId);
                if (record == null || record.goodsId != goods.get("id").getAsInt()
                        || record.participants.size() >= record.size || record.endMillis < System.currentTimeMillis()) {
                    throw MallServer.fail("该拼团已结束");
                }
                if (record.participants.contains(user.id)) {
                    throw MallServer.fail("您已参加该拼团");
                }
            }
            q.goods.add(line(goods.get("id").getAsInt(), sku.get("id").getAsInt(), num,
                    Store.money(groupon.get("price").getAsString())));
        }
        if (q.goods.isEmpty()) {
            throw MallServer.fail("请选择商品");
        }
        for (Store.OrderGoods g : q.goods) {
            q.total = q.total.add(g.price.multiply(new BigDecimal(g.num)));
        }
        if (q.total.compareTo(Store.money(Store.seed.get("free_deliver_money").getAsString())) < 0) {
            q.deliverType = 1;
            q.deliver = Store.money(Store.seed.get("deliver_money").getAsString());
        }

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Store.UserCoupon c : Store.coupons.values()) {
            if (c.userId != user.id || c.status != 0 || c.endTime.compareTo(today) < 0) {
                continue;
            }
            JsonObject t = c.template;
            boolean usable = q.total.compareTo(Store.money(t.get("min_money").getAsString())) >= 0;
            if (usable) {
                q.usableCoupons++;
                if (q.coupon == null && (c.id == userCouponId || t.get("id").getAsInt() == couponTemplate)) {
                    q.coupon = c;
                }
            }
            q.coupons.add(Store.obj("coupon_id", t.get("id").getAsInt(), "user_coupon_id", c.id,
                    "coupon_type", t.get("coupon_type").getAsInt(), "title", t.get("title").getAsString(),
                    "desc", t.get("desc").getAsString(), "rule", t.get("rule").getAsString(),
                    "discount", t.get("discount").getAsString(), "rate", t.get("rate").getAsString(),
                    "use_start_time", c.startTime, "use_end_time", c.endTime, "is_useable", usable ? 1 : 0));
        }
        if ((couponTemplate != 0 || userCouponId != 0) && q.coupon == null) {
            throw MallServer.fail("该优惠券不可用");
        }
        if (q.coupon != null) {
            JsonObject t = q.coupon.template;
            q.couponMoney = t.get("coupon_type").getAsInt() == 1 ? Store.money(t.get("discount").getAsString()).min(q.total)
                    : q.total.subtract(q.total.multiply(new BigDecimal(t.get("rate").getAsString()))).setScale(2, RoundingMode.HALF_UP);
        }

        BigDecimal payable = q.total.subtract(q.couponMoney).add(q.deliver);
        // 1 通宝 = ¥1: whole 通宝, at most the user's and the amount payable.
        q.pointMoney = new BigDecimal(user.points).min(payable.setScale(0, RoundingMode.DOWN)).setScale(2);
        q.real = payable;
        if (req.intParam("is_point", 0) == 1) {
            q.usedPoints = q.pointMoney.intValue();
            q.real = payable.subtract(q.pointMoney);
        }
        return q;
    }

    private static Store.OrderGoods line(int goodsId, int skuId, int num, BigDecimal price) {
        JsonObject goods = Store.goods(goodsId);
        Store.OrderGoods g = new Store.OrderGoods();
        g.goodsId = goodsId;
        g.skuId = skuId;
        g.name = goods.get("name").getAsString();
        g.image = MallServer.filesUrl + "goods.png";
        g.spec = CartApi.sku(goods, skuId).get("spec").getAsString();
        g.unit = goods.get("unit").getAsString();
        g.price = price;
        g.num = num;
        return g;
    }

    /** A group order: once paid it starts its group, or joins the one it was placed for. */
    static class GroupOrder extends Store.Order {
        @Override
        public void paid(String way) {
            super.paid(way);
            Store.GrouponRecord record = Store.groupons.get(grouponRecordId);
            if (record == null) {
                int goodsId = goods.get(0).goodsId;
                JsonObject groupon = Store.goods(goodsId).getAsJsonObject("groupon");
                record = new Store.GrouponRecord();
                record.id = Store.nextId();
                record.goodsId = goodsId;
                record.masterUserId = user;
                record.size = groupon.get("size").getAsInt();
                record.endMillis = System.currentTimeMillis() + groupon.get("hours").getAsLong() * 3600 * 1000;
                Store.groupons.put(record.id, record);
                grouponRecordId = record.id;
            }
            record.participants.add(user);
        }

        /** A group order sells from the group buy's own stock. */
        @Override
        JsonObject stockOf(Store.OrderGoods g) {
            return Store.goods(g.goodsId).getAsJsonObject("groupon");
        }
    }
}
