/*
 * Fetches customer-service details and, on the main thread, passes the returned CustomerData to
 * the view's showCustomerData. The request runs on the IO scheduler, is tied to the host's
 * lifecycle and leaves errors to ApiObserver.
 */
package presenter;

import com.dortanor.base.bean.CustomerData;

import contract.CustomerServiceView;

import app.util.AppInfo;

import mainthread.MainThreadScheduler;

import app.network.api.ShortTimeoutApiClient;

import mvp.BasePresenter;

import observer.ApiObserver;

import ui.PresenterHost;

import background.IoScheduler;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class CustomerInfoPresenter extends BasePresenter<CustomerServiceView> {

    public CustomerInfoPresenter(PresenterHost host, CustomerServiceView view) {
        super(host, view);
    }

    public void loadCustomerInfo() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        // throttleFirst keeps only the first result in any two-second window, so a second emission
        // within it never reaches the view.
        ShortTimeoutApiClient.getService()
                .getCustomerService(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .compose(host.bindToLifecycle())
                .subscribe(new ApiObserver<CustomerData>() {
                    @Override
                    public void onSuccess(CustomerData customerData) {
                        if (view != null) {
                            view.showCustomerData(customerData);
                        }
                    }
                });
    }
}
