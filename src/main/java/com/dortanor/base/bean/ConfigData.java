/*
 * Pairs one configuration key with its value as the server sent it; both stay null when the reply
 * omits them.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Value of one server configuration entry (getConfigData by configKey).
 */
@Keep
public class ConfigData {

    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }
}
