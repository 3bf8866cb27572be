package com.pelvalio.mall.dialog;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvalio.mall.R;
import com.pelvalio.mall.TestServer;
import com.pelvalio.mall.base.UserManager;
import com.pelvalio.mall.entity.NewComerEntity;
import com.pelvalio.mall.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/**
 * The new-comer gift: the server's answer in NewComerDialog, a tap on a coupon, the grant; and the
 * other routes of the system area.
 */
@RunWith(RobolectricTestRunner.class)
public class NewComerGiftTest {

    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13900000001");
    }

    /** The envelope of a POST to the server, as the logged-in user. */
    private static JsonObject post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:8321/" + path)
                .header("token", UserManager.getInstance().getToken()).post(form.build()).build();
        return new Gson().fromJson(HTTP.newCall(request).execute().body().string(), JsonObject.class);
    }

    @Test
    public void theGiftIsShownReceivedOnceAndThenMarkedReceived() throws Exception {
        JsonObject gift = post("api/coupon/new_comer");
        NewComerEntity entity = new Gson().fromJson(gift.get("data"), NewComerEntity.class);
        assertEquals(0, entity.getIs_receive());
        assertEquals(2, entity.getList().size());

        NewComerDialog dialog = new NewComerDialog(Robolectric.buildActivity(LoginActivity.class).setup().get());
        dialog.setData(entity);
        final List<Integer> received = new ArrayList<>();
        dialog.setOnCouponListener(new NewComerDialog.OnCouponListener() {
            @Override
            public void onReceive(int id) {
                received.add(id);
            }
        });
        ViewGroup rows = dialog.findViewById(R.id.ll_new_comer_coupons);
        assertEquals(2, rows.getChildCount());
        assertEquals("新人满减券", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_coupon_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_coupon_receive).performClick();
        assertEquals(1, (int) received.get(0));

        assertEquals(200, post("api/coupon/receive", "coupon_id", "1").get("status").getAsInt());
        JsonObject again = post("api/coupon/receive", "coupon_id", "1");
        assertEquals(400, again.get("status").getAsInt());
        assertEquals("您已领取过该优惠券", again.get("msg").getAsString());
        assertEquals(1, post("api/coupon/new_comer").getAsJsonObject("data").get("is_receive").getAsInt());
        assertEquals("您获得了一张优惠券：新人满减券", post("api/push/latest").get("msg").getAsString());
    }

    @Test
    public void systemRoutes() throws Exception {
        assertEquals(2, post("api/sys/help", "page", "1", "page_size", "2").getAsJsonObject("data").getAsJsonArray("item").size());
        assertEquals(1, post("api/sys/help", "page", "2", "page_size", "2").getAsJsonObject("data").getAsJsonArray("item").size());
        assertEquals("提交成功", post("api/sys/feedback", "type", "2", "content", "很好").get("msg").getAsString());
        assertEquals(400, post("api/sys/feedback", "type", "1", "content", "").get("status").getAsInt());
        assertEquals("<p>配送时间：每日9:00-21:00，当日16点前下单次日送达。</p>",
                post("api/config/get", "type", "distribute_time_instruction").getAsJsonObject("data").get("value").getAsString());
        assertEquals("kefu001", post("api/config/kefu").getAsJsonObject("data").get("im_kefu_id").getAsString());
        assertEquals(1, post("api/config/version").getAsJsonObject("data").get("version_android").getAsInt());
    }
}
