/*
 * Wraps the cart endpoints. Adding, changing a count and deleting all go through the private
 * change method. It posts the request, shows the server's message, answers the optional callback
 * and then calls postCount. loadCart splits the server's rows by usability and totals the usable
 * quantities, and postCount reuses it to publish the new count. Adding needs a login, and asks for
 * one otherwise. One lazily created instance is shared app-wide.
 */
package com.pelvalio.mall.utils;

import android.app.Activity;
import android.content.Context;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.util.ConfirmCallback;
import com.commonlibrary.util.DialogUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.entity.ShopCarEntity;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's cart on the server. After every change it posts the cart events: 14 and 23 with the
 * new count (the detail page's and the tab bar's badges) and 22 (the cart page reloads).
 */
public class CartManager {

    /**
     * Answer of loadCart: usable rows, unusable rows, and the summed buy_num of the usable rows.
     * onFailure is called only when the list request fails.
     */
    public interface CartLoadCallback {
        void onLoad(List<ShopCarEntity.ListBean> validList, List<ShopCarEntity.ListBean> invalidList, int shopCount);

        void onFailure();
    }

    /** The answer to a change of the cart; may be null. */
    public interface DeleteCallback {
        void onSuccess();

        void onFail();
    }

    private static CartManager instance;

    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /** Adds the goods' default SKU. */
    public void addToCart(Activity activity, int goodsId, int quantity, DeleteCallback callback) {
        addToCart(activity, goodsId, 0, quantity, callback);
    }

    public void addToCart(Activity activity, int goodsId, int productId, int quantity, DeleteCallback callback) {
        // Without a login checkLogin has already posted the login request. Nothing is sent and the
        // callback is never called.
        if (!LoginUtil.checkLogin(activity)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("goods_id", goodsId);
        params.put("product_id", productId);
        params.put("buy_num", quantity);
        // true: the server's message is toasted on success too, so the user sees that the goods
        // were added.
        change(activity, ApiUrls.Cart.ADD, params, true, callback);
    }

    public void changeCount(Activity activity, int cartId, int count, DeleteCallback callback) {
        HttpParams params = new HttpParams();
        params.put("cart_id", cartId);
        params.put("buy_num", count);
        // false: count changes stay quiet on success. A failure still toasts the server's message,
        // because change does that whatever the flag.
        change(activity, ApiUrls.Cart.CHANGE_NUM, params, false, callback);
    }

    /** Removes the rows of the comma-joined cart ids, after the user confirms when asked to. */
    public void deleteCart(final Activity activity, String ids, boolean confirm, final DeleteCallback callback) {
        final HttpParams params = new HttpParams();
        params.put("cart_ids", ids);
        // Without confirmation the delete is sent at once, with its success message shown.
        if (!confirm) {
            change(activity, ApiUrls.Cart.DELETE, params, true, callback);
            return;
        }
        // Cancelling the dialog sends nothing and calls neither callback method, so a caller
        // waiting on the callback hears nothing.
        DialogUtils.showConfirmDialog(activity, "确定删除选中的商品吗？", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                change(activity, ApiUrls.Cart.DELETE, params, true, callback);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The cart split into usable and unusable rows, and the count of the usable goods. Without a
     * logged-in user the cart is empty.
     */
    public void loadCart(Context context, final CartLoadCallback callback) {
        // Not logged in: the callback is answered at once, before this method returns, with two
        // empty lists and a count of 0.
        if (!LoginUtil.isLogin()) {
            callback.onLoad(new ArrayList<ShopCarEntity.ListBean>(), new ArrayList<ShopCarEntity.ListBean>(), 0);
            return;
        }
        // The request is tagged with the context's hashCode, the same tag change uses for requests
        // of that activity.
        ApiClient.get(context, ApiUrls.Cart.LIST, context.hashCode(), new HttpParams(), new HttpCallback<ResponseBean<ShopCarEntity>>() {
            @Override
            public void onResult(ResponseBean<ShopCarEntity> response) {
                List<ShopCarEntity.ListBean> valid = new ArrayList<>();
                List<ShopCarEntity.ListBean> invalid = new ArrayList<>();
                int count = 0;
                // Rows with is_useable equal to 1 are usable, and any other value is not. For
                // example, usable rows with buy_num 2 and 3 plus an unusable row with 4 give a
                // count of 5.
                for (ShopCarEntity.ListBean bean : response.data.getList()) {
                    if (bean.getIs_useable() == 1) {
                        valid.add(bean);
                        count += bean.getBuy_num();
                    } else {
                        invalid.add(bean);
                    }
                }
                callback.onLoad(valid, invalid, count);
            }

            @Override
            public void onError(Response<ResponseBean<ShopCarEntity>> response) {
                // The library's own error handling runs first, then the caller learns of the
                // failure with no data.
                super.onError(response);
                callback.onFailure();
            }
        });
    }

    /** The price of the rows: sale price times count, summed. */
    public double calculateMoney(List<ShopCarEntity.ListBean> list) {
        // The sum is kept in BigDecimal and turned into a double only at the end. Rows 19.9 × 3
        // and 0.1 × 1 give 59.8. An empty list gives 0.0.
        BigDecimal money = BigDecimal.ZERO;
        for (ShopCarEntity.ListBean bean : list) {
            money = money.add(new BigDecimal(bean.getSale_price()).multiply(new BigDecimal(bean.getBuy_num())));
        }
        return money.doubleValue();
    }

    /**
     * Shared by every cart change. The callback may be null. Only a success refreshes the counts;
     * a failure leaves them as they were.
     */
    private void change(final Activity activity, String url, HttpParams params, final boolean toast, final DeleteCallback callback) {
        ApiClient.post(activity, url, activity.hashCode(), params, new HttpCallback<ResponseBean<Void>>() {
            @Override
            public void onResult(ResponseBean<Void> response) {
                if (toast) {
                    ToastUtil.show(response.msg);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                // Called after the callback, so the caller's own update runs before the reload
                // events are posted.
                postCount(activity);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                // A failure without a parsed body, such as a network error, shows no toast here.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /** The cart changed: event 22, then 14 and 23 with the new count. */
    public void postCount(Context context) {
        // Event 22 goes out at once. Events 14 and 23 follow only when the list has loaded.
        // Without a login they carry 0, and after a failed load they are not posted at all.
        EventBusUtil.post(new EventMessage(22));
        loadCart(context, new CartLoadCallback() {
            @Override
            public void onLoad(List<ShopCarEntity.ListBean> validList, List<ShopCarEntity.ListBean> invalidList, int shopCount) {
                EventBusUtil.post(new EventMessage<>(14, shopCount));
                EventBusUtil.post(new EventMessage<>(23, shopCount));
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
