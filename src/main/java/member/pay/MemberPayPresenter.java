/*
 * Loads the member rights and plan lists and creates Alipay and WeChat Pay orders for a chosen
 * plan. Each answer reaches the MemberPayView on MainThreadScheduler's thread. Every method builds
 * a multipart map, sends it through ShortTimeoutApiClient and subscribes with an observer whose
 * onSuccess forwards to one view callback. Failure codes keep the observers' default toast. The
 * four requests are independent and may be called in any order. No host ends a request when the
 * dialog goes, so the view must be detached to keep late answers out.
 */
package member.pay;

import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;

import contract.MemberPayView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;
import observer.ListApiObserver;

import background.IoScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * Presenter of MemberPayDialog. A dialog is no lifecycle host, so there is no host and the
 * requests are not bound to a lifecycle; answers check view like the other presenters.
 */
public class MemberPayPresenter extends BasePresenter<MemberPayView> {

    public MemberPayPresenter(MemberPayView view) {
        // The host is null here, so no method of this class may use host or lifecycleProvider. The
        // request chains below therefore leave out the bindToLifecycle step the other presenters
        // use.
        super(null, view);
    }

    /**
     * The list goes to onRightsLoaded as received. A failure code only shows the server's message.
     * A transport error reaches no view callback, since ListApiObserver's message hooks are left
     * empty.
     */
    public void requestRightsList() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // throttleFirst lets the first answer through and drops any further emission within two
        // seconds. The call runs on IoScheduler's scheduler and the answer is delivered on
        // MainThreadScheduler's, where the view is touched.
        ShortTimeoutApiClient.getService()
                .getMemberRights(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ListApiObserver<MemberRightsData>() {
                    @Override
                    public void onSuccess(List<MemberRightsData> data) {
                        // detachView sets view to null, so this check keeps an answer that arrives
                        // after the dialog has gone from reaching it.
                        if (view != null) {
                            view.onRightsLoaded(data);
                        }
                    }
                });
    }

    /**
     * Same path as requestRightsList, with the plans going to onPlansLoaded.
     */
    public void requestPlanList() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getMemberPlans(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ListApiObserver<MemberPlanData>() {
                    @Override
                    public void onSuccess(List<MemberPlanData> data) {
                        if (view != null) {
                            view.onPlansLoaded(data);
                        }
                    }
                });
    }

    /**
     * Creates an Alipay order for the plan; the answer carries the pay body for the Alipay SDK.
     */
    public void createAlipayOrder(String planId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("planId", RequestBody.create(planId, AppInfo.getPlainTextMediaType()));

        // ApiObserver passes only a "200" answer to onSuccess. Any other code shows the message,
        // and a transport error only ends the request, so the view hears nothing.
        ShortTimeoutApiClient.getService()
                .createAlipayOrder(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserver<AlipayBean>() {
                    @Override
                    public void onSuccess(AlipayBean data) {
                        if (view != null) {
                            view.onAlipayOrderCreated(data);
                        }
                    }
                });
    }

    /**
     * Creates a WeChat Pay order for the plan; the answer carries the fields of the pay request.
     */
    public void createWxPayOrder(String planId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("planId", RequestBody.create(planId, AppInfo.getPlainTextMediaType()));

        // Mirrors createAlipayOrder except for the endpoint and the answer type.
        ShortTimeoutApiClient.getService()
                .createWxPayOrder(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserver<WxPayBean>() {
                    @Override
                    public void onSuccess(WxPayBean data) {
                        if (view != null) {
                            view.onWxPayOrderCreated(data);
                        }
                    }
                });
    }
}
