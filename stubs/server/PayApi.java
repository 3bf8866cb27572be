/*
 * Part of the stand-in server: payment of orders and agent deposits. pay_way balance pays at once
 * from the user's wallet; wxpay and alipay answer the parameters that the payment app (the
 * billing stand-in payment.PaymentApp) takes, and that app reports a payment to /api/pay/notify,
 * as a payment provider reports to a shop's server.
 */
package server;

import java.util.HashMap;
import java.util.Map;

class PayApi {

    /** Payments handed to the payment app and not yet reported, by pay number. */
    static final Map<String, Store.Payable> pending = new HashMap<>();
    static final Map<String, String> pendingWay = new HashMap<>();

    static void register(MallServer s) {
        Store.resets.add(pending::clear);
        Store.resets.add(pendingWay::clear);
        s.route("api/pay/params", req -> {
            Store.User user = req.user();
            String key = req.param("order_id").isEmpty() ? "recharge:" + req.param("recharge_id") : "order:" + req.param("order_id");
            Store.Payable payable = Store.payables.get(key);
            if (payable == null || payable.userId() != user.id) {
                throw MallServer.fail("订单不存在");
            }
            if (payable.isPaid()) {
                throw MallServer.fail("订单已支付");
            }
            String way = req.need("pay_way", "请选择支付方式");
            if ("balance".equals(way)) {
                if (user.balance.compareTo(payable.amount()) < 0) {
                    throw MallServer.fail("余额不足");
                }
                user.balance = user.balance.subtract(payable.amount());
                payable.paid(way);
                return Store.obj("pay_way", way);
            }
            if (!"wxpay".equals(way) && !"alipay".equals(way)) {
                throw MallServer.fail("不支持的支付方式");
            }
            String payNo = "P" + Store.nextId() + Store.randomDigits(6);
            pending.put(payNo, payable);
            pendingWay.put(payNo, way);
            String notifyUrl = MallServer.filesUrl.replace("files/", "api/pay/notify");
            return Store.obj("pay_way", way, "pay_no", payNo, "notify_url", notifyUrl, "amount", Store.money(payable.amount()),
                    "sign", Store.obj("sign", "pay_no=" + payNo + "&notify_url=" + notifyUrl));
        });
        s.route("api/pay/notify", req -> {
            String payNo = req.need("pay_no", "缺少支付单号");
            Store.Payable payable = pending.remove(payNo);
            if (payable == null) {
                throw MallServer.fail("支付单不存在");
            }
            payable.paid(pendingWay.remove(payNo));
            return "支付成功";
        });
    }
}
