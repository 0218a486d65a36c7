/*
 * Holds the callbacks that MainPresenter uses to hand server results back to the main screen,
 * always on the main thread.
 */
package mainpage;

import com.dortanor.base.bean.AppControlInfo;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;

import mvp.BaseView;

public interface MainView extends BaseView {

    /**
     * Called only when the config request succeeds; a failure never reaches this method.
     */
    void onConfigLoaded(ConfigData data);

    void onVersionChecked(UpdateData data);

    /**
     * The server's pay and update switches.
     */
    void onAppControlLoaded(AppControlInfo data);

    void onMemberInfoLoaded(MemberInfo data);

    /**
     * The login check passed, so the member info can be refreshed.
     */
    void onRefresh();

    /**
     * A request failed with errCode ("205": the login token has expired).
     */
    void onTokenExpired(String errCode);
}
