/*
 * Stand-in for OkGo's Response (com.lzy.okgo, not served): what a failed request hands to
 * HttpCallback.onError. body() is the parsed envelope when the server answered, else null.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final String message;

    public Response(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
