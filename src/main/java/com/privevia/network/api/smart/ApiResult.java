package com.privevia.network.api.smart;

/**
 * The server's answer: code 200 is success, anything else is a refusal with msg.
 */
public class ApiResult<T> {
    public static final int CODE_OK = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
