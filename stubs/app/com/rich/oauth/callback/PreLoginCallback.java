// Stand-in for the carrier one-click sign-in SDK (package com.rich.oauth), which no registry here
// serves: the callback of RichAuth.preLogin (fetching the phone number ahead of the auth page).
package com.rich.oauth.callback;

public interface PreLoginCallback {

    void onPreLoginSuccess();

    void onPreLoginFailure(String code);
}
