/*
 * Holds one parsed server reply. Nothing in the class sets the fields, so they are filled only by
 * deserialization, and callers compare getCode with the two constants.
 */
package com.dortanor.base.api.result;

import androidx.annotation.Keep;

/**
 * Envelope of every server answer: code (a string), msg and data. Code "200" carries the data,
 * "205" means the login token is no longer valid; any other code is a failure told by msg.
 */
@Keep
public class ApiResult<T> {

    public static final String CODE_SUCCESS = "200";
    public static final String CODE_TOKEN_INVALID = "205";

    /**
     * A String, so it must be compared with equals against CODE_SUCCESS or CODE_TOKEN_INVALID.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
