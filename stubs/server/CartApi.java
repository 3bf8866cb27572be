/*
 * Part of the stand-in server: each user's cart. A row is one SKU of one goods; it is usable
 * while the goods has stock.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class CartApi {

    static class Row {
        int id;
        int userId;
        int goodsId;
        int skuId;
        int num;
    }

    static final Map<Integer, Row> rows = new LinkedHashMap<>();

    static void register(MallServer s) {
        Store.resets.add(rows::clear);
        s.route("api/cart/list", req -> {
            int user = req.user().id;
            List<Object> list = new ArrayList<>();
            for (Row r : rows.values()) {
                if (r.userId == user) {
                    list.add(rowJson(r));
                }
            }
            return Store.obj("list", list);
        });
        s.route("api/cart/add", req -> {
            int user = req.user().id;
            JsonObject goods = Store.goods(req.intParam("goods_id", 0));
            JsonObject sku = sku(goods, req.intParam("product_id", 0));
            int num = req.intParam("buy_num", 1);
            Row row = null;
            for (Row r : rows.values()) {
                if (r.userId == user && r.skuId == sku.get("id").getAsInt()) {
                    row = r;
                }
            }
            int total = num + (row == null ? 0 : row.num);
            if (num < 1 || total > sku.get("stock").getAsInt()) {
                throw MallServer.fail("库存不足");
            }
            if (row == null) {
                row = new Row();
                row.id = Store.nextId();
                row.userId = user;
                row.goodsId = goods.get("id").getAsInt();
                row.skuId = sku.get("id").getAsInt();
                rows.put(row.id, row);
            }
            row.num = total;
            return "已加入购物车";
        });
        s.route("api/cart/change_num", req -> {
            Row row = own(req, req.intParam("cart_id", 0));
            int num = req.intParam("buy_num", 0);
            if (num < 1) {
                throw MallServer.fail("数量至少为1");
            }
            if (num > sku(Store.goods(row.goodsId), row.skuId).get("stock").getAsInt()) {
                throw MallServer.fail("库存不足");
            }
            row.num = num;
            return "修改成功";
        });
        s.route("api/cart/delete", req -> {
            // The cart page's "清空" names its sold-out rows twice.
            for (int id : new LinkedHashSet<>(ids(req.need("cart_ids", "请选择商品")))) {
                rows.remove(own(req, id).id);
            }
            return "删除成功";
        });
        s.route("api/cart/info", req -> {
            BigDecimal total = BigDecimal.ZERO;
            for (int id : ids(req.param("goods_ids"))) {
                Row r = own(req, id);
                total = total.add(price(r).multiply(new BigDecimal(r.num)));
            }
            BigDecimal free = Store.money(Store.seed.get("free_deliver_money").getAsString());
            String msg = total.compareTo(free) >= 0 ? "已满" + Store.money(free) + "元，免配送费"
                    : "再买" + Store.money(free.subtract(total)) + "元免配送费";
            return Store.obj("deliver_msg", msg);
        });
    }

    /** The SKU of the goods with this id; 0 means the goods' first SKU. */
    static JsonObject sku(JsonObject goods, int skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            if (skuId == 0 || e.getAsJsonObject().get("id").getAsInt() == skuId) {
                return e.getAsJsonObject();
            }
        }
        throw MallServer.fail("规格不存在");
    }

    static BigDecimal price(Row r) {
        JsonObject goods = Store.goods(r.goodsId);
        return price(goods, sku(goods, r.skuId));
    }

    /** A SKU's price: the running flash-sale session's price for its goods' first SKU, else its own. */
    static BigDecimal price(JsonObject goods, JsonObject sku) {
        for (JsonElement e : Store.array("seckill")) {
            for (JsonElement item : e.getAsJsonObject().getAsJsonArray("goods")) {
                if (e.getAsJsonObject().get("status").getAsInt() == 1 && sku == sku(goods, 0)
                        && item.getAsJsonObject().get("goods_id").getAsInt() == goods.get("id").getAsInt()) {
                    return Store.money(item.getAsJsonObject().get("price").getAsString());
                }
            }
        }
        return Store.money(sku.get("sale_price").getAsString());
    }

    /** A cart row of the logged-in user, or a refusal. */
    static Row own(MallServer.Req req, int id) {
        Row row = rows.get(id);
        if (row == null || row.userId != req.user().id) {
            throw MallServer.fail("购物车商品不存在");
        }
        return row;
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }

    private static Object rowJson(Row r) {
        JsonObject goods = Store.goods(r.goodsId);
        JsonObject sku = sku(goods, r.skuId);
        return Store.obj("cart_id", r.id, "goods_id", r.goodsId, "product_id", r.skuId, "buy_num", r.num,
                "is_useable", sku.get("stock").getAsInt() > 0 ? 1 : 0, "is_check", 0,
                "goods_name", goods.get("name").getAsString(), "sku_spec", sku.get("spec").getAsString(),
                "sale_price", Store.money(price(goods, sku)), "market_price", sku.get("market_price").getAsString(),
                "unit", goods.get("unit").getAsString(), "image", MallServer.filesUrl + "goods.png");
    }
}
