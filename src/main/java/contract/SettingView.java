/*
 * Callbacks the settings screen implements for a completed logout or a completed account
 * cancellation.
 */
package contract;

import mvp.BaseView;

public interface SettingView extends BaseView {

    void onLogoutSuccess();

    void onCancelAccountSuccess();
}
