/*
 * Carries the values a WeChat Pay request needs, each copied from the server reply. All of them
 * are strings, and none of them can change after parsing.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay order created by the server, with the fields of the SDK's PayReq.
 */
@Keep
public class WxPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * JSON key "package", a Java keyword.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    /**
     * Kept as a string, the type the SDK's PayReq field takes, so it is passed on without
     * conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * Its value goes into PayReq's packageValue field.
     */
    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
