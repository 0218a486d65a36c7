/*
 * Callbacks for the Mine page. Dictionary data and member info arrive on success; failures come
 * back as raw server codes through onLoginErrorCode or onLogoutCode, and onPageLoaded marks a
 * passed login check.
 */
package contract;

import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.MemberInfo;

import java.util.List;

import mvp.BaseView;

public interface MineView extends BaseView {

    void onDictDataLoaded(List<DictData> list);

    void onMemberInfoLoaded(MemberInfo memberInfo);

    /**
     * Member info failed; code is the server's failure code.
     */
    void onLoginErrorCode(String code);

    /**
     * The login check failed; code is the server's failure code ("205": the login is no longer
     * valid).
     */
    void onLogoutCode(String code);

    /**
     * The login check passed.
     */
    void onPageLoaded();
}
