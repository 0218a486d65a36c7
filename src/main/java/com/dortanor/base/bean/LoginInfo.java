/*
 * The read-only result of a login. The token field keeps the server's snake_case name, and its
 * getter uses that name too.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * Session handed back by login: the user name and the sso token sent with later requests.
 */
@Keep
public class LoginInfo {

    private String userName;
    private String app_sso_token;

    public String getUserName() {
        return userName;
    }

    public String getApp_sso_token() {
        return app_sso_token;
    }
}
