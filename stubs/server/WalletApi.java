/*
 * Part of the stand-in server: wallet, withdrawals, payout accounts, points.
 * The wallet's money is Store.User.balance. Its income is kept as entries here (the only one the
 * app's flows make is the agent deposit refunded on quitting, AgentApi); the profit figures are
 * sums of those entries. Money leaves by a withdrawal to a payout account or by an exchange into
 * points (通宝) 1:1. The points ledger is the exchanges (in) and the points orders used (out,
 * Store.Order.usedPoints).
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletApi {

    /** A payout account: type 1 Alipay (bank_code is the account), 2 bank card. */
    static class Account {
        int id;
        int userId;
        int type;
        String bankCode;
        String bankPerson;
        String bankName = "";
        String bankOpen = "";
    }

    static class Income {
        int userId;
        String title;
        BigDecimal money;
        String createTime = Store.now();
    }

    static class Withdrawal {
        int userId;
        int type;
        String bankName;
        String bankCode;
        BigDecimal cash;
        String createTime = Store.now();
    }

    static class Exchange {
        int userId;
        BigDecimal cash;
        int points;
        String createTime = Store.now();
    }

    static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    static final List<Income> incomes = new ArrayList<>();
    static final List<Withdrawal> withdrawals = new ArrayList<>();
    static final List<Exchange> exchanges = new ArrayList<>();

    /** Puts money into the user's wallet as income. */
    static void addIncome(Store.User user, String title, BigDecimal money) {
        Income income = new Income();
        income.userId = user.id;
        income.title = title;
        income.money = money;
        incomes.add(0, income);
        user.balance = user.balance.add(money);
    }

    /** A payout account of the logged-in user, or a refusal. */
    static Account own(MallServer.Req req, int id) {
        Account account = accounts.get(id);
        if (account == null || account.userId != req.user().id) {
            throw MallServer.fail("请选择到账账户");
        }
        return account;
    }

    static void register(MallServer s) {
        Store.resets.add(accounts::clear);
        Store.resets.add(incomes::clear);
        Store.resets.add(withdrawals::clear);
        Store.resets.add(exchanges::clear);

        s.route("api/wallet/info", req -> {
            Store.User u = req.user();
            return Store.obj("withdraw_profit", Store.money(u.balance), "total_profit", Store.money(profit(u, "")),
                    "month_profit", Store.money(profit(u, "month")), "year_profit", Store.money(profit(u, "year")));
        });
        s.route("api/wallet/profit", req -> {
            Store.User u = req.user();
            String time = req.param("time");
            List<Object> list = new ArrayList<>();
            for (Income i : incomes) {
                if (i.userId == u.id && inPeriod(i.createTime, time)) {
                    list.add(Store.obj("type", i.title, "create_time", i.createTime, "money", Store.money(i.money)));
                }
            }
            return Store.obj("total_profit", profit(u, time),
                    "list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/wallet/withdraw", req -> {
            Store.User u = req.user();
            BigDecimal cash;
            try {
                cash = Store.money(req.need("cash", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw MallServer.fail("金额有误");
            }
            if (cash.signum() <= 0) {
                throw MallServer.fail("金额有误");
            }
            if (cash.compareTo(u.balance) > 0) {
                throw MallServer.fail("可提现金额不足");
            }
            String type = req.param("type");
            if ("1".equals(type)) {
                Account account = own(req, req.intParam("bank_id", 0));
                Withdrawal w = new Withdrawal();
                w.userId = u.id;
                w.type = account.type;
                w.bankName = account.bankName;
                w.bankCode = account.bankCode;
                w.cash = cash;
                withdrawals.add(0, w);
                u.balance = u.balance.subtract(cash);
                return "提现申请已提交";
            }
            if ("2".equals(type)) {
                if (cash.stripTrailingZeros().scale() > 0) {
                    throw MallServer.fail("兑换金额须为整数");
                }
                Exchange e = new Exchange();
                e.userId = u.id;
                e.cash = cash;
                e.points = cash.intValue();
                exchanges.add(0, e);
                u.balance = u.balance.subtract(cash);
                u.points += e.points;
                return "兑换成功";
            }
            throw MallServer.fail("参数错误: type");
        });
        s.route("api/wallet/withdraw_record", req -> {
            Store.User u = req.user();
            BigDecimal used = BigDecimal.ZERO;
            List<Object> list = new ArrayList<>();
            for (Withdrawal w : withdrawals) {
                if (w.userId == u.id) {
                    used = used.add(w.cash);
                    list.add(Store.obj("type", w.type, "bank_name", w.bankName, "bank_code", w.bankCode,
                            "cash", Store.money(w.cash), "create_time", w.createTime));
                }
            }
            return Store.obj("used_withdraw", used,
                    "list", Store.page(list, req.intParam("page", 1), req.intParam("page_size", 20)));
        });

        s.route("api/account/list", req -> {
            int user = req.user().id;
            List<Object> list = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (a.userId == user) {
                    list.add(Store.obj("id", a.id, "type", a.type, "bank_code", a.bankCode, "bank_person", a.bankPerson,
                            "bank_name", a.bankName, "bank_open", a.bankOpen));
                }
            }
            return Store.obj("list", list);
        });
        // Adds an account, or edits the user's account with the id given.
        s.route("api/account/save", req -> {
            Store.User u = req.user();
            Account a = req.param("id").isEmpty() ? new Account() : own(req, req.intParam("id", 0));
            String type = req.param("type");
            if ("1".equals(type)) {
                a.bankCode = req.need("bank_code", "请输入支付宝账号");
                a.bankPerson = req.need("bank_person", "请输入支付宝实名");
                a.bankName = "";
                a.bankOpen = "";
            } else if ("2".equals(type)) {
                a.bankPerson = req.need("bank_person", "请输入您的户名");
                a.bankCode = req.need("bank_code", "请输入您的账号");
                a.bankName = req.need("bank_name", "请输入银行名称");
                a.bankOpen = req.need("bank_open", "请输入银行的开户行");
            } else {
                throw MallServer.fail("参数错误: type");
            }
            a.type = Integer.parseInt(type);
            if (a.id == 0) {
                a.id = Store.nextId();
                a.userId = u.id;
                accounts.put(a.id, a);
            }
            return "保存成功";
        });

        s.route("api/point/list", req -> {
            Store.User u = req.user();
            List<Map<String, Object>> ledger = new ArrayList<>();
            int gained = 0;
            int used = 0;
            BigDecimal saved = BigDecimal.ZERO;
            for (Exchange e : exchanges) {
                if (e.userId == u.id) {
                    gained += e.points;
                    ledger.add(Store.obj("type", "钱包余额兑换", "create_time", e.createTime, "inc_or_dec", 1, "points", String.valueOf(e.points)));
                }
            }
            for (Store.Order o : Store.orders.values()) {
                if (o.user == u.id && o.usedPoints > 0) {
                    used += o.usedPoints;
                    saved = saved.add(o.pointMoney);
                    ledger.add(Store.obj("type", "订单" + o.orderNo + "抵扣", "create_time", o.createTime, "inc_or_dec", 0, "points", String.valueOf(o.usedPoints)));
                }
            }
            // Newest first; the times are "yyyy-MM-dd HH:mm:ss".
            ledger.sort((a, b) -> ((String) b.get("create_time")).compareTo((String) a.get("create_time")));
            return Store.obj("point", u.points, "total_point", gained, "used_point", used,
                    "save_point", saved.setScale(0, RoundingMode.DOWN).intValue(),
                    "list", Store.page(ledger, req.intParam("page", 1), req.intParam("page_size", 20)));
        });
        s.route("api/point/exchange_record", req -> {
            int user = req.user().id;
            List<Object> list = new ArrayList<>();
            for (Exchange e : exchanges) {
                if (e.userId == user) {
                    list.add(Store.obj("cash", Store.money(e.cash), "points", e.points, "create_time", e.createTime));
                }
            }
            return Store.obj("list", list);
        });
    }

    /** The user's income of the period: "month" this month, "year" this year, else all. */
    private static BigDecimal profit(Store.User u, String time) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Income i : incomes) {
            if (i.userId == u.id && inPeriod(i.createTime, time)) {
                sum = sum.add(i.money);
            }
        }
        return sum;
    }

    private static boolean inPeriod(String createTime, String time) {
        String now = Store.now();
        if ("month".equals(time)) {
            return createTime.startsWith(now.substring(0, 7));
        }
        if ("year".equals(time)) {
            return createTime.startsWith(now.substring(0, 4));
        }
        return true;
    }
}
