// Stand-in for the carrier one-click sign-in SDK (package com.rich.oauth), which no registry here
// serves: the callback of RichAuth.login, the events of the carrier's auth page and its result token.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {

    void onTokenSuccessResult(String authToken, String carrier);

    void onTokenFailureResult(String errorMsg);

    void onCheckboxCheckedChange(boolean isChecked);

    void onAuthLoginListener(Context context);

    void onPressBackListener(Context context);

    void onCheckboxChecked(Context context, JSONObject jsonObject);

    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);
}
