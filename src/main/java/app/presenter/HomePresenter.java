/*
 * Fetches remote data for the home screens and hands each result to the attached HomeView. Each
 * load method packs its arguments as plain-text request bodies keyed by field name, asks the
 * short-timeout API service for an observable, runs the call on the IO scheduler and delivers
 * callbacks on the main thread. The stream is bound to the host lifecycle through
 * lifecycleProvider, and every callback checks view for null first, so a late response with no
 * view attached is dropped. Only the config call drives the shared loading dialog; the material
 * call reports completion through the view's hideLoading instead.
 */
package app.presenter;

import mainthread.MainThreadScheduler;
import mvp.BasePresenter;
import ui.PresenterHost;
import observer.ListApiObserver;
import observer.ApiObserver;
import app.network.api.ShortTimeoutApiClient;
import background.IoScheduler;
import app.ui.ActivityRegistry;
import ui.LoadingDialog;
import app.util.AppInfo;
import app.view.HomeView;

import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.copywriting.material.MaterialScene;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(PresenterHost host, HomeView v) {
        super(host, v);
    }

    public void loadConfig(String configKey) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("configKey", RequestBody.create(configKey, AppInfo.getPlainTextMediaType()));

        // throttleFirst passes only the first emission in each 2-second window, subscribeOn puts
        // the request on IO, and observeOn must come before subscribe so the view and
        // LoadingDialog are touched on the main thread.
        ShortTimeoutApiClient.getService()
                .fetchConfigData(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ApiObserver<ConfigData>() {
                    // Failure and error both report null to showConfig, so the view has to treat
                    // null as "no config" rather than expect a value.
                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        if (view != null) {
                            view.showConfig(null);
                        }
                    }

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        LoadingDialog.dismiss();
                    }

                    // The dialog opened here is closed in onRequestFinish, so each start should be
                    // paired with a finish.
                    @Override
                    public void onRequestStart() {
                        super.onRequestStart();
                        LoadingDialog.show(ActivityRegistry.getInstance().getCurrentContext(), true);
                    }

                    @Override
                    public void onSuccess(ConfigData data) {
                        if (view != null) {
                            view.showConfig(data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view != null) {
                            view.showConfig(null);
                        }
                    }
                });
    }

    /**
     * A number of 0 means no quantity: materialQuantity is then left out, so for scenesId with
     * number 0 the server receives only scenesAbbreviation.
     */
    public void loadMaterials(int scenesId, int number) {
        HashMap<String, RequestBody> params = new HashMap<>();
        final MediaType TEXT_PLAIN = AppInfo.getPlainTextMediaType();
        // The scene id is turned into its abbreviation, which is what the request carries, not the
        // numeric id.
        params.put("scenesAbbreviation", RequestBody.create(MaterialScene.getScenesAbbreviationById(scenesId), TEXT_PLAIN));
        if (number != 0) {
            params.put("materialQuantity", RequestBody.create(String.valueOf(number), TEXT_PLAIN));
        }

        ShortTimeoutApiClient.getService()
                .getMaterialArticles(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ListApiObserver<MaterialData>() {

                    // These empty overrides skip the super calls, so the base observer's handling
                    // of messages, failures and request start does not run for this call.
                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }

                    // hideLoading is the only completion signal sent to the view here, whatever
                    // the outcome.
                    @Override
                    public void onRequestFinish() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(List<MaterialData> data) {
                        if (view != null) {
                            // scenesId is captured from the method argument so the view can tell
                            // which scene the list is for.
                            view.showMaterials(data, scenesId);
                        }
                    }
                });
    }

    public void loadGuideTypes() {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("", RequestBody.create("", AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getGuideTypes(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ListApiObserver<GuideTypeData>() {
                    // Only success is handled, so on failure the view gets no call at all.
                    @Override
                    public void onSuccess(List<GuideTypeData> data) {
                        if (view != null) {
                            view.showGuideTypes(data);
                        }
                    }
                });
    }

    public void loadGuides(int guideTypeId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("guideTypeId", RequestBody.create(String.valueOf(guideTypeId), AppInfo.getPlainTextMediaType()));

        ShortTimeoutApiClient.getService()
                .getGuides(params)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new ListApiObserver<GuideData>() {
                    @Override
                    public void onSuccess(List<GuideData> data) {
                        if (view != null) {
                            // guideTypeId is passed back so the view knows which group this list
                            // belongs to.
                            view.showGuides(data, guideTypeId);
                        }
                    }
                });
    }
}
