/*
 * A read-only holder for one field of the customer service reply; nothing sets wxQr after parsing.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Customer service contact: the URL of the WeChat QR code.
 */
@Keep
public class CustomerData {

    private String wxQr;

    public String getWxQr() {
        return wxQr;
    }
}
