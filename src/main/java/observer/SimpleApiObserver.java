/*
 * Clears the stored user data on a token-expired answer, before the usual failure handling.
 */
package observer;

import app.prefs.MmkvStore;

import com.dortanor.base.api.result.ApiResult;

/**
 * ApiObserver for callers that only take the success: failures keep the default handling, and
 * a "205" (token expired) also clears the stored user data, since no view is told the code.
 */
public abstract class SimpleApiObserver<T> extends ApiObserver<T> {

    @Override
    public void onFailure(String code, String msg) {
        if (ApiResult.CODE_TOKEN_INVALID.equals(code)) {
            MmkvStore.clearUserData();
        }
        // Clearing comes before super, so ApiObserver's rule still skips the toast for "205".
        super.onFailure(code, msg);
    }
}
