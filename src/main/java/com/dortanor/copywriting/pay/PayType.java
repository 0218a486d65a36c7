/*
 * Lists two payment channel constants, ALIPAY and WXPAY, with no data attached.
 */
package com.dortanor.copywriting.pay;

public enum PayType {

    ALIPAY,
    WXPAY
}
