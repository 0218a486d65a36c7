/*
 * Holds four on/off switches from the server, each kept as a raw string. Callers therefore compare
 * each switch with "1" rather than testing a boolean, and nothing here changes them after parsing.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Server switches for the app; each is "1" (on) or another value (off), as MmkvStore keeps them.
 */
@Keep
public class AppControlInfo {

    private String paySwitch;
    private String wxpaySwitch;
    private String alipaySwitch;
    private String updateSwitch;

    public String getPaySwitch() {
        return paySwitch;
    }

    public String getWxpaySwitch() {
        return wxpaySwitch;
    }

    public String getAlipaySwitch() {
        return alipaySwitch;
    }

    public String getUpdateSwitch() {
        return updateSwitch;
    }
}
