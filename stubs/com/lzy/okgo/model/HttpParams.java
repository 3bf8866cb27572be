/*
 * Stand-in for OkGo's HttpParams (com.lzy.okgo, not served): the request parameters as a data
 * holder. The HTTP work is done by the project's own com.pelvalio.mall.http.ApiClient on OkHttp.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {

    /** Text parameters in the order they were put. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    /** File parameters, sent as a multipart body. */
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /** The boolean flag of OkGo (replace an existing value) is the only behaviour here. */
    public void put(String key, String value, boolean... isReplace) {
        // isReplace is ignored and an existing key is always overwritten; in OkGo a false flag
        // keeps the old value and adds another.
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
