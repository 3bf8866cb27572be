/*
 * Carries one server reply's status code, message and typed payload as public fields that the JSON
 * parser fills directly.
 */
package com.commonlibrary.http.bean;

/**
 * The server's envelope: {status, msg, data}. HttpCallback decides from status which hook runs.
 */
public class ResponseBean<T> {

    /** Success. */
    public static final int OK = 200;
    /** The request needs a logged-in user and none (or an expired token) was sent. */
    public static final int NOT_LOGGED_IN = 401;

    public int status;
    public String msg;
    public T data;
}
