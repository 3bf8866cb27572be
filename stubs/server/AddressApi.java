/*
 * Part of the stand-in server: each user's delivery addresses.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AddressApi {

    static class Address {
        int id;
        int userId;
        String username;
        String mobile;
        String province;
        String city;
        String area;
        String address;
        int isDefault;

        Map<String, Object> json() {
            return Store.obj("address_id", id, "id", id, "username", username, "mobile", mobile, "province", province,
                    "city", city, "area", area, "address", address, "is_default", isDefault);
        }
    }

    static final List<Address> addresses = new ArrayList<>();

    static void register(MallServer s) {
        Store.resets.add(addresses::clear);
        s.route("api/address/list", req -> {
            List<Object> list = new ArrayList<>();
            for (Address a : addresses) {
                if (a.userId == req.user().id) {
                    list.add(a.json());
                }
            }
            return Store.obj("list", list);
        });
        s.route("api/address/save", req -> {
            int user = req.user().id;
            int id = req.intParam("address_id", 0);
            Address a = id == 0 ? new Address() : own(user, id);
            a.username = req.need("username", "请输入收货人");
            a.mobile = req.need("mobile", "请输入手机号");
            if (!a.mobile.matches("1\\d{10}")) {
                throw MallServer.fail("手机号格式不正确");
            }
            a.province = req.need("province", "请输入省份");
            a.city = req.need("city", "请输入城市");
            a.area = req.need("area", "请输入区县");
            a.address = req.need("address", "请输入详细地址");
            a.isDefault = req.intParam("is_default", 0) == 1 ? 1 : 0;
            if (a.isDefault == 1) {
                for (Address other : addresses) {
                    if (other.userId == user) {
                        other.isDefault = 0;
                    }
                }
                a.isDefault = 1;
            }
            if (id == 0) {
                a.id = Store.nextId();
                a.userId = user;
                addresses.add(a);
            }
            return "保存成功";
        });
        s.route("api/address/delete", req -> {
            addresses.remove(own(req.user().id, req.intParam("address_id", 0)));
            return "删除成功";
        });
    }

    /** The address of the user with this id, or a refusal. */
    static Address own(int userId, int id) {
        for (Address a : addresses) {
            if (a.id == id && a.userId == userId) {
                return a;
            }
        }
        throw MallServer.fail("收货地址不存在");
    }

    /** The user's default address, or null. */
    static Address defaultOf(int userId) {
        for (Address a : addresses) {
            if (a.userId == userId && a.isDefault == 1) {
                return a;
            }
        }
        return null;
    }
}
