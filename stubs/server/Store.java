/*
 * Part of the stand-in server: its state, in memory. The catalogue (categories, goods, banners,
 * home page, texts, help, version, coupon templates) comes from seed.json; users, tokens, SMS
 * codes and uploaded files are made at run time. Each *Api class keeps the state of its own area
 * and reads the shared parts here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class Store {

    /** A registered user and the parts of the account that several areas share. */
    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String username;
        public String avatar = "";
        public String imToken;
        /** Wallet money that can be withdrawn or spent (yuan). */
        public BigDecimal balance = BigDecimal.ZERO;
        public int points;
        /** Agent state: -1 none, 0 deposit paid, 1 and 4 under review, 2 agent, 3 refused. */
        public int isAgent = -1;
    }

    /** Something the pay route can take money for: an order or an agent's deposit. */
    public interface Payable {
        int userId();

        BigDecimal amount();

        boolean isPaid();

        /** Records the payment; way is balance, wxpay or alipay. */
        void paid(String way);
    }

    /** A coupon of a user, made from a template of seed.json's "coupons". */
    public static class UserCoupon {
        public int id;
        public int userId;
        public JsonObject template;
        /** 0 unused, 1 used, 2 expired. */
        public int status;
        public String startTime;
        public String endTime;
    }

    /** One goods line of an order. */
    public static class OrderGoods {
        public int goodsId;
        public int skuId;
        public String name;
        public String image;
        public String spec;
        public String unit;
        public BigDecimal price;
        public int num;
    }

    /** An order. Status: 0 unpaid, 1 paid (awaiting shipment), 2 shipped, 3 received (awaiting evaluation), 4 evaluated. */
    public static class Order implements Payable {
        public int id;
        public String orderNo;
        public int user;
        public List<OrderGoods> goods = new ArrayList<>();
        public Map<String, Object> address;
        public BigDecimal goodsMoney = BigDecimal.ZERO;
        public BigDecimal deliverMoney = BigDecimal.ZERO;
        public BigDecimal couponMoney = BigDecimal.ZERO;
        public BigDecimal pointMoney = BigDecimal.ZERO;
        public BigDecimal realMoney = BigDecimal.ZERO;
        public int userCouponId;
        public int usedPoints;
        public String message = "";
        public int deliverType;
        public String payWay = "";
        public int status;
        public int grouponRecordId;
        public String createTime = now();
        /** When it was paid (ms); MyOrderApi ships it some time after. */
        public long paidMillis;

        @Override
        public int userId() {
            return user;
        }

        @Override
        public BigDecimal amount() {
            return realMoney;
        }

        @Override
        public boolean isPaid() {
            return status > 0;
        }

        @Override
        public void paid(String way) {
            payWay = way;
            status = 1;
            paidMillis = System.currentTimeMillis();
            for (OrderGoods g : goods) {
                JsonObject stock = stockOf(g);
                stock.addProperty("stock", stock.get("stock").getAsInt() - g.num);
            }
            addTradeMsg(user, goods.isEmpty() ? "" : goods.get(0).image, "订单已支付", "订单" + orderNo + "已支付，我们会尽快为您发货", orderNo);
        }

        /** What a paid line sells from: its SKU. */
        JsonObject stockOf(OrderGoods g) {
            return CartApi.sku(goods(g.goodsId), g.skuId);
        }
    }

    /** A message to a user: type "system" or "trade". */
    public static class Msg {
        public int userId;
        public String type;
        public String image = "";
        public String titles = "";
        public String content;
        public String objCode = "";
        public String createTime = now();
    }

    /** A favourite goods of a user. */
    public static class Favorite {
        public int id;
        public int userId;
        public int goodsId;
    }

    /** An evaluation of an order's goods. Scores are 0 to 10. */
    public static class Evaluation {
        public int id;
        public int userId;
        public int orderId;
        public int goodsId;
        public String content;
        public String distributorContent;
        public float scoreQuality;
        public float scoreDistribution;
        public List<String> images = new ArrayList<>();
        public String createTime = now();
    }

    /** A group buy: started by a master, open until size users have paid or it ends. */
    public static class GrouponRecord {
        public int id;
        public int goodsId;
        public int masterUserId;
        public List<Integer> participants = new ArrayList<>();
        public int size;
        public long endMillis;
    }

    public static final List<Favorite> favorites = new ArrayList<>();
    public static final List<Evaluation> evaluations = new ArrayList<>();
    public static final Map<Integer, GrouponRecord> groupons = new LinkedHashMap<>();

    public static final Map<Integer, Order> orders = new LinkedHashMap<>();
    public static final Map<Integer, UserCoupon> coupons = new LinkedHashMap<>();
    public static final List<Msg> messages = new ArrayList<>();
    /** What PAY_PARAMS can be asked for, by "order:ID" or "recharge:ID". */
    public static final Map<String, Payable> payables = new HashMap<>();

    public static void addSystemMsg(int userId, String content) {
        Msg m = new Msg();
        m.userId = userId;
        m.type = "system";
        m.content = content;
        messages.add(0, m);
    }

    public static void addTradeMsg(int userId, String image, String title, String content, String objCode) {
        Msg m = new Msg();
        m.userId = userId;
        m.type = "trade";
        m.image = image;
        m.titles = title;
        m.content = content;
        m.objCode = objCode;
        messages.add(0, m);
    }

    /** Gives the user a coupon of the template with this id, valid for its "days". */
    public static UserCoupon grantCoupon(int userId, int templateId) {
        for (JsonElement t : array("coupons")) {
            JsonObject template = t.getAsJsonObject();
            if (template.get("id").getAsInt() == templateId) {
                UserCoupon c = new UserCoupon();
                c.id = nextId();
                c.userId = userId;
                c.template = template;
                Date start = new Date();
                c.startTime = new SimpleDateFormat("yyyy-MM-dd").format(start);
                c.endTime = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(start.getTime() + template.get("days").getAsLong() * 24 * 3600 * 1000));
                coupons.put(c.id, c);
                addSystemMsg(userId, "您获得了一张优惠券：" + template.get("title").getAsString());
                return c;
            }
        }
        throw MallServer.fail("优惠券不存在");
    }

    public static JsonObject seed;
    public static final Map<Integer, User> users = new LinkedHashMap<>();
    /** How each area clears the state it keeps itself, run by load(). */
    public static final List<Runnable> resets = new ArrayList<>();
    public static final Map<String, Integer> tokens = new HashMap<>();
    /** Uploaded and placeholder files by name, served at /files/NAME. */
    public static final Map<String, byte[]> files = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 1000;

    public static synchronized void load() throws IOException {
        String path = System.getProperty("mall.seed", "stubs/server/seed.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        // Links in the seed name this server as {base}.
        seed = new Gson().fromJson(text.replace("{base}", MallServer.filesUrl.replace("files/", "")), JsonObject.class);
        users.clear();
        tokens.clear();
        files.clear();
        orders.clear();
        coupons.clear();
        messages.clear();
        payables.clear();
        favorites.clear();
        evaluations.clear();
        groupons.clear();
        for (Runnable reset : resets) {
            reset.run();
        }
        files.put("goods.png", placeholder());
    }

    public static synchronized int nextId() {
        return ++nextId;
    }

    public static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    public static User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public static JsonArray array(String key) {
        return seed.getAsJsonArray(key);
    }

    /** The goods of the catalogue with this id, or a 400 refusal. */
    public static JsonObject goods(int id) {
        for (JsonElement g : array("goods")) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) {
                return g.getAsJsonObject();
            }
        }
        throw MallServer.fail("商品不存在");
    }

    public static List<JsonObject> allGoods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : array("goods")) {
            list.add(g.getAsJsonObject());
        }
        return list;
    }

    /** A text of seed.json's "texts" by key (agreements, explanations, ...). */
    public static String text(String key) {
        JsonElement t = seed.getAsJsonObject("texts").get(key);
        if (t == null) {
            throw MallServer.fail("没有该内容");
        }
        return t.getAsString();
    }

    public static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    public static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A map from alternating keys and values, for building answers. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of a list: page counts from 1. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEE, 0xEE, 0xEE));
        g.fillRect(0, 0, 120, 120);
        g.setColor(new Color(0x90, 0xCA, 0xF9));
        g.fillOval(20, 20, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
