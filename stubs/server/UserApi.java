/*
 * Part of the stand-in server: accounts: SMS codes, register, login, passwords, profile; the
 * new-comer gift.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserApi {

    /** The SMS codes sent and not yet used, by "type:mobile". */
    public static final Map<String, String> codes = new HashMap<>();

    static void register(MallServer s) {
        Store.resets.add(codes::clear);
        s.route("api/sms/send", req -> {
            String type = req.need("type", "参数错误: type");
            String account = req.need("account", "请输入手机号");
            boolean registered = Store.userByMobile(account) != null;
            if ("register_mobile".equals(type) && registered) {
                throw MallServer.fail("该手机号已注册");
            }
            if ("find_password_mobile".equals(type) && !registered) {
                throw MallServer.fail("该手机号未注册");
            }
            String code = Store.randomDigits(6);
            codes.put(type + ":" + account, code);
            MallServer.log("SMS code for " + account + " (" + type + "): " + code);
            return "验证码已发送";
        });
        s.route("api/user/register", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            checkCode("register_mobile", mobile, req.need("code", "请输入验证码"));
            String password = newPassword(req.param("password"), req.param("password_again"));
            if (Store.userByMobile(mobile) != null) {
                throw MallServer.fail("该手机号已注册");
            }
            Store.User u = new Store.User();
            u.id = Store.nextId();
            u.mobile = mobile;
            u.password = password;
            u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
            u.imToken = UUID.randomUUID().toString();
            Store.users.put(u.id, u);
            codes.remove("register_mobile:" + mobile);
            return login(u);
        });
        s.route("api/user/login", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            String password = req.need("password", "请输入登录密码");
            Store.User u = Store.userByMobile(mobile);
            if (u == null || !u.password.equals(password)) {
                throw MallServer.fail("手机号或密码错误");
            }
            return login(u);
        });
        s.route("api/user/reset_password", req -> {
            String mobile = req.need("mobile", "请输入手机号");
            checkCode("find_password_mobile", mobile, req.need("code", "请输入验证码"));
            String password = newPassword(req.param("password"), req.param("password_again"));
            Store.User u = Store.userByMobile(mobile);
            if (u == null) {
                throw MallServer.fail("该手机号未注册");
            }
            u.password = password;
            codes.remove("find_password_mobile:" + mobile);
            return "密码已重置";
        });
        s.route("api/user/change_password", req -> {
            Store.User u = req.user();
            if (!u.password.equals(req.param("old_password"))) {
                throw MallServer.fail("原始密码错误");
            }
            u.password = newPassword(req.param("new_password"), req.param("new_password_again"));
            return "修改成功";
        });
        s.route("api/coupon/new_comer", req -> {
            Store.User u = req.user();
            List<JsonObject> list = new ArrayList<>();
            int received = 0;
            for (JsonElement t : Store.array("coupons")) {
                JsonObject template = t.getAsJsonObject();
                if (template.get("new_comer").getAsInt() == 1) {
                    list.add(template);
                    if (holds(u.id, template.get("id").getAsInt())) {
                        received = 1;
                    }
                }
            }
            return Store.obj("is_receive", received, "list", list);
        });
        s.route("api/coupon/receive", req -> {
            Store.User u = req.user();
            int templateId = req.intParam("coupon_id", 0);
            if (holds(u.id, templateId)) {
                throw MallServer.fail("您已领取过该优惠券");
            }
            Store.grantCoupon(u.id, templateId);
            return "领取成功";
        });
    }

    /** A new token for the user; older tokens stay valid. */
    private static Object login(Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Store.tokens.put(token, u.id);
        return Store.obj("accessToken", token, "userId", u.id, "im_token", u.imToken);
    }

    private static void checkCode(String type, String mobile, String code) {
        if (!code.equals(codes.get(type + ":" + mobile))) {
            throw MallServer.fail("验证码错误");
        }
    }

    private static String newPassword(String password, String again) {
        if (password.length() < 6 || password.length() > 12) {
            throw MallServer.fail("请输入6-12位的登录密码");
        }
        if (!password.equals(again)) {
            throw MallServer.fail("两次输入密码不一致");
        }
        return password;
    }

    /** Whether the user has ever received a coupon of this template. */
    private static boolean holds(int userId, int templateId) {
        for (Store.UserCoupon c : Store.coupons.values()) {
            if (c.userId == userId && c.template.get("id").getAsInt() == templateId) {
                return true;
            }
        }
        return false;
    }
}
