/*
 * Base for request callbacks: the HTTP layer asks getType what to parse a reply into, then calls
 * onSuccess or onError. onSuccess only forwards to onResult, so a subclass that overrides
 * onSuccess without calling super skips onResult.
 */
package com.commonlibrary.http.callback;

import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The answer to one request. T is read from the subclass's type argument and parsed from the
 * server's JSON. An envelope with status OK reaches onSuccess, which hands it to onResult; any other
 * status, and a failure without an answer, reach onError (body() is null when nothing was parsed).
 */
public abstract class HttpCallback<T> {

    /**
     * Reads T from the runtime class's direct generic superclass, so the subclass must name T
     * itself. new HttpCallback<ResponseBean<User>>(){} yields ResponseBean<User>, while a raw
     * subclass gives a plain Class and the cast throws.
     */
    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    /**
     * A refused token asks for login (event 7, which MainActivity answers by logging out and
     * opening the login screen). Callers show body().msg themselves.
     */
    public void onError(Response<T> response) {
        // T need not be an envelope, hence the type check before status is read.
        if (response != null && response.body() instanceof ResponseBean
                && ((ResponseBean) response.body()).status == ResponseBean.NOT_LOGGED_IN) {
            EventBusUtil.post(new EventMessage(7));
        }
    }
}
