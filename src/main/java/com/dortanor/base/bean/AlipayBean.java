/*
 * Holds the payment string of one server-created Alipay order; it is read-only once parsed.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Alipay order created by the server: the signed order string handed to the Alipay SDK.
 */
@Keep
public class AlipayBean {

    private String payBody;

    public String getPayBody() {
        return payBody;
    }
}
