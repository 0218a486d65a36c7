/*
 * The read-only reply to a captcha request; both strings stay null if the server omits them.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Answer of the captcha request: the code itself and a tip to show.
 */
@Keep
public class VerCodeData {

    private String captcha;
    private String tips;

    public String getCaptcha() {
        return captcha;
    }

    public String getTips() {
        return tips;
    }
}
