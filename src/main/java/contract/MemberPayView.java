/*
 * Callbacks for the membership pay screen: the rights and plans to list, then an Alipay or WeChat
 * Pay order that is ready for the matching payment helper.
 */
package contract;

import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;

import java.util.List;

import mvp.BaseView;

public interface MemberPayView extends BaseView {

    void onRightsLoaded(List<MemberRightsData> list);

    void onPlansLoaded(List<MemberPlanData> list);

    void onAlipayOrderCreated(AlipayBean alipayBean);

    void onWxPayOrderCreated(WxPayBean wxPayBean);
}
