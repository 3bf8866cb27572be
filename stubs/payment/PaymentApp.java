/*
 * Billing stand-in for the payment apps (WeChat Pay, Alipay) that WxPayHelper and AliPayHelper
 * hand an order to. It answers unpaid: the user cancels. Only a test's own call to setPaid(true)
 * makes it pay; it then reports the payment to the notify_url of the signed order string, as a
 * payment provider reports to the shop's server, before answering.
 */
package payment;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaymentApp {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;

    /** For tests only. */
    public static void setPaid(boolean pay) {
        paid = pay;
    }

    /** Shows the order to the user (here: decides at once) and answers on the main thread. */
    public static void pay(final String signedOrder, final Callback callback) {
        final boolean pay = paid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = pay && notifyServer(signedOrder);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(ok));
            }
        }).start();
    }

    private static boolean notifyServer(String signedOrder) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : signedOrder.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("pay_no=" + URLEncoder.encode(fields.get("pay_no"), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = c.getResponseCode() == 200;
            c.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }
}
