package server;

/** Test access to the server's carts and addresses, for states the app cannot reach by itself. */
public class CartRows {

    /** A cart row, even of goods without stock (the app can add only goods in stock). */
    public static int add(int userId, int goodsId, int skuId, int num) {
        CartApi.Row r = new CartApi.Row();
        r.id = Store.nextId();
        r.userId = userId;
        r.goodsId = goodsId;
        r.skuId = skuId;
        r.num = num;
        CartApi.rows.put(r.id, r);
        return r.id;
    }

    /**
     * Counts the rows of every user, not only one user.
     */
    public static int count() {
        return CartApi.rows.size();
    }

    /**
     * Adds a fixed Hangzhou address with isDefault stored as given; nothing here clears the flag
     * on the user's other addresses.
     */
    public static int address(int userId, int isDefault) {
        AddressApi.Address a = new AddressApi.Address();
        a.id = Store.nextId();
        a.userId = userId;
        a.username = "张三";
        a.mobile = "13800001111";
        a.province = "浙江省";
        a.city = "杭州市";
        a.area = "西湖区";
        a.address = "文三路1号";
        a.isDefault = isDefault;
        AddressApi.addresses.add(a);
        return a.id;
    }
}
