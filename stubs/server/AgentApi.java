/*
 * Part of the stand-in server: agent deposit, application, review, quit.
 * Agent states (Store.User.isAgent): -1 none; 0 deposit paid (a recharge, paid through PayApi);
 * 1 application under review; 2 agent; 3 refused. No code of the app reviews an application, so
 * this server decides it mall.reviewSeconds (default 3) after it is submitted: it is approved unless the id card
 * or the mobile number is malformed or another agent already holds the city; a refusal gives
 * those reasons. Either outcome is also a system message. Quitting refunds the deposit into the
 * wallet (WalletApi) and starts over at -1.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class AgentApi {


    static class Application {
        int userId;
        String realname;
        String mobile;
        String idCard;
        int sex;
        String address;
        String company;
        String applyArea;
        String provinceCode;
        String cityCode;
        String refuseReason = "";
    }

    /** A payment of the agent deposit, payable as "recharge:ID". */
    static class Recharge implements Store.Payable {
        int id;
        int userId;
        BigDecimal money;
        boolean paid;

        @Override
        public int userId() {
            return userId;
        }

        @Override
        public BigDecimal amount() {
            return money;
        }

        @Override
        public boolean isPaid() {
            return paid;
        }

        @Override
        public void paid(String way) {
            paid = true;
            deposits.merge(userId, money, BigDecimal::add);
            Store.User u = Store.users.get(userId);
            if (u.isAgent == -1) {
                u.isAgent = 0;
            }
        }
    }

    static final Map<Integer, Application> applications = new HashMap<>();
    static final Map<Integer, Recharge> recharges = new HashMap<>();
    /** The deposit each user has paid and not had back. */
    static final Map<Integer, BigDecimal> deposits = new HashMap<>();
    private static final Timer REVIEWER = new Timer("agent-review", true);

    static void register(MallServer s) {
        Store.resets.add(applications::clear);
        Store.resets.add(recharges::clear);
        Store.resets.add(deposits::clear);

        s.route("api/agent/apply_info", req -> Store.obj("deposit", deposit().toPlainString(),
                "deposit_explain", Store.seed.getAsJsonObject("agent").get("deposit_explain").getAsString()));
        s.route("api/recharge/create", req -> {
            Store.User u = req.user();
            if (u.isAgent != -1) {
                throw MallServer.fail("您已缴纳保证金");
            }
            BigDecimal money;
            try {
                money = Store.money(req.need("money", "保证金金额有误"));
            } catch (NumberFormatException e) {
                throw MallServer.fail("保证金金额有误");
            }
            if (money.compareTo(deposit()) != 0) {
                throw MallServer.fail("保证金金额有误");
            }
            Recharge r = new Recharge();
            r.id = Store.nextId();
            r.userId = u.id;
            r.money = money;
            recharges.put(r.id, r);
            Store.payables.put("recharge:" + r.id, r);
            return Store.obj("recharge_id", String.valueOf(r.id));
        });
        s.route("api/recharge/result", req -> {
            Recharge r = recharges.get(req.intParam("recharge_id", 0));
            if (r == null || r.userId != req.user().id) {
                throw MallServer.fail("订单不存在");
            }
            if (!r.paid) {
                throw MallServer.fail("订单未支付");
            }
            return "支付成功";
        });
        s.route("api/agent/info", req -> {
            Application a = applications.get(req.user().id);
            if (a == null) {
                a = new Application();
            }
            return Store.obj("realname", a.realname, "mobile", a.mobile, "id_card", a.idCard, "sex", a.sex,
                    "address", a.address, "company", a.company, "apply_area", a.applyArea,
                    "province_code", a.provinceCode, "city_code", a.cityCode, "refuse_reason", a.refuseReason);
        });
        s.route("api/agent/apply", req -> {
            Store.User u = req.user();
            if (u.isAgent == -1) {
                throw MallServer.fail("请先缴纳保证金");
            }
            if (u.isAgent == 1 || u.isAgent == 4) {
                throw MallServer.fail("您的申请正在审核中");
            }
            if (u.isAgent == 2) {
                throw MallServer.fail("您已是代理");
            }
            final Application a = new Application();
            a.userId = u.id;
            a.realname = req.need("realname", "请输入您的真实姓名");
            a.mobile = req.need("mobile", "请输入您的手机号码");
            a.idCard = req.need("id_card", "请输入您的身份证号码");
            a.sex = req.intParam("sex", 0);
            if (a.sex != 1 && a.sex != 2) {
                throw MallServer.fail("请选择您的性别");
            }
            a.address = req.need("address", "请输入您的常用地址");
            a.company = req.need("company", "请输入您的公司名称");
            a.applyArea = req.need("apply_area", "请选择申请区域");
            a.provinceCode = req.need("province_code", "请选择申请区域");
            a.cityCode = req.need("city_code", "请选择申请区域");
            applications.put(u.id, a);
            u.isAgent = 1;
            REVIEWER.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (Store.class) {
                        review(a);
                    }
                }
            }, Long.getLong("mall.reviewSeconds", 3) * 1000);
            return "资料提交成功";
        });
        s.route("api/agent/quit", req -> {
            Store.User u = req.user();
            if (u.isAgent != 2) {
                throw MallServer.fail("您还不是代理");
            }
            req.need("quit_reason", "退出申请理由不能为空");
            WalletApi.own(req, req.intParam("bank_id", 0));
            u.isAgent = -1;
            BigDecimal refund = deposits.remove(u.id);
            if (refund != null) {
                WalletApi.addIncome(u, "退还代理保证金", refund);
            }
            return "退出代理成功";
        });
    }

    private static BigDecimal deposit() {
        return Store.money(Store.seed.getAsJsonObject("agent").get("deposit").getAsString());
    }

    /** Decides an application still under review (the state may have been reset meanwhile). */
    static void review(Application a) {
        Store.User u = Store.users.get(a.userId);
        if (u == null || applications.get(a.userId) != a || u.isAgent != 1) {
            return;
        }
        List<String> reasons = new ArrayList<>();
        if (!a.idCard.matches("\\d{17}[\\dXx]")) {
            reasons.add("身份证号码有误");
        }
        if (!a.mobile.matches("1\\d{10}")) {
            reasons.add("手机号码有误");
        }
        for (Application other : applications.values()) {
            if (other != a && other.cityCode.equals(a.cityCode) && Store.users.get(other.userId).isAgent == 2) {
                reasons.add("该区域已有代理");
            }
        }
        if (reasons.isEmpty()) {
            u.isAgent = 2;
            Store.addSystemMsg(u.id, "您的代理申请已审核通过");
        } else {
            u.isAgent = 3;
            a.refuseReason = String.join("；", reasons);
            Store.addSystemMsg(u.id, "您的代理申请未通过审核：" + a.refuseReason);
        }
    }
}
