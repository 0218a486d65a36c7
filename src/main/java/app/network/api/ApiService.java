/*
 * Declares the app's HTTP endpoints for Retrofit. Every call is a multipart POST built from the
 * caller's map, and it comes back as a cold RxJava2 Observable that sends its request on each
 * subscribe. The short- and long-timeout clients each build an implementation of this interface.
 * AuthInterceptor then adds the SSO token part, the app code part and the check header, so
 * callers' maps carry only endpoint-specific fields. Replies are decoded by Gson into ApiResult or
 * ApiListResult, as each method declares.
 */
package app.network.api;

import com.dortanor.base.api.result.ApiListResult;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.AppControlInfo;
import com.dortanor.base.bean.ArticleData;
import com.dortanor.base.bean.ConfigData;
import com.dortanor.base.bean.CustomerData;
import com.dortanor.base.bean.DictData;
import com.dortanor.base.bean.EmptyData;
import com.dortanor.base.bean.GuideActionData;
import com.dortanor.base.bean.GuideData;
import com.dortanor.base.bean.GuideTypeData;
import com.dortanor.base.bean.LoginInfo;
import com.dortanor.base.bean.MaterialData;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.ReportType;
import com.dortanor.base.bean.UpdateData;
import com.dortanor.base.bean.VerCodeData;
import com.dortanor.base.bean.WxPayBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Each map key becomes a form part name and its RequestBody becomes that part's content. The map
 * must hold at least one entry, because OkHttp will not build an empty multipart body, and that
 * build happens before any interceptor runs.
 */
public interface ApiService {
    /**
     * Paths that start with a slash resolve from the base URL's host root. The two paths written
     * without one resolve against the base URL's own path, so both styles reach the same place
     * only when that base has no path.
     */
    @Multipart
    @POST("/app/sso/login")
    Observable<ApiResult<LoginInfo>> login(@PartMap HashMap<String, RequestBody> params);

    /**
     * This and the other login calls all decode into LoginInfo; they differ only in path and in
     * which fields the caller puts in the map.
     */
    @Multipart
    @POST("/app/sso/oneClickLogin")
    Observable<ApiResult<LoginInfo>> oneClickLogin(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/auth/wx")
    Observable<ApiResult<LoginInfo>> loginWithWx(@PartMap HashMap<String, RequestBody> params);

    //创建支付宝
    @Multipart
    @POST("/pay/aliPay/appPay")
    Observable<ApiResult<AlipayBean>> createAlipayOrder(@PartMap HashMap<String, RequestBody> params);

    //创建微信支付
    @Multipart
    @POST("/pay/wxPay/appPay")
    Observable<ApiResult<WxPayBean>> createWxPayOrder(@PartMap HashMap<String, RequestBody> params);

    /**
     * Decoded into EmptyData, so callers of this and the other EmptyData endpoints can rely only
     * on the ApiResult code and message.
     */
    @Multipart
    @POST("/app/member/countPay")
    Observable<ApiResult<EmptyData>> countPay(@PartMap HashMap<String, RequestBody> params);

    /**
     * Goes through AuthInterceptor like every call, so the server receives whatever SSO token is
     * stored at the moment of subscribing.
     */
    @Multipart
    @POST("/app/sso/logout")
    Observable<ApiResult<EmptyData>> logout(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/loginCheck")
    Observable<ApiResult<EmptyData>> checkLogin(@PartMap HashMap<String, RequestBody> params);

    //注册接口
    @Multipart
    @POST("/app/sso/registered")
    Observable<ApiResult<EmptyData>> register(@PartMap HashMap<String, RequestBody> params);

    //忘记密码接口
    @Multipart
    @POST("/app/member/forgetPassword")
    Observable<ApiResult<EmptyData>> forgetPassword(@PartMap HashMap<String, RequestBody> params);

    //删除账户
    @Multipart
    @POST("/app/member/destroy")
    Observable<ApiResult<EmptyData>> destroyMember(@PartMap HashMap<String, RequestBody> params);

    //获取验证码接口
    @Multipart
    @POST("/app/resources/captcha")
    Observable<ApiResult<VerCodeData>> requestCaptcha(@PartMap HashMap<String, RequestBody> params);

    //素材文章列表
    @Multipart
    @POST("/app/material/open/articleList")
    Observable<ApiListResult<MaterialData>> getMaterialArticles(@PartMap HashMap<String, RequestBody> params);

    //意见反馈
    @Multipart
    @POST("app/feedback/add")
    Observable<ApiResult<EmptyData>> addFeedback(@PartMap HashMap<String, RequestBody> params);

    //投诉举报分类列表
    @Multipart
    @POST("app/resources/getFeedbackType")
    Observable<ApiListResult<ReportType>> getFeedbackTypes(@PartMap HashMap<String, RequestBody> params);

    //获取会员的充值权益
    @Multipart
    @POST("/app/resources/getMemberJurisdiction")
    Observable<ApiListResult<MemberRightsData>> getMemberRights(@PartMap HashMap<String, RequestBody> params);

    //获取会员方案
    @Multipart
    @POST("/app/member/getAppMemberPlan")
    Observable<ApiListResult<MemberPlanData>> getMemberPlans(@PartMap HashMap<String, RequestBody> params);

    //获取会员信息
    @Multipart
    @POST("/app/member/getMemberInfo")
    Observable<ApiResult<MemberInfo>> getMemberInfo(@PartMap HashMap<String, RequestBody> params);

    //获取客服信息
    @Multipart
    @POST("/app/resources/getSysCustomerService")
    Observable<ApiResult<CustomerData>> getCustomerService(@PartMap HashMap<String, RequestBody> params);

    //启动页数据上报
    @Multipart
    @POST("/app/resources/appOpenScreenDataReport")
    Observable<ApiResult<EmptyData>> reportOpenScreen(@PartMap HashMap<String, RequestBody> params);

    //指南分组列表
    @Multipart
    @POST("/app/gptGuide/guideType")
    Observable<ApiListResult<GuideTypeData>> getGuideTypes(@PartMap HashMap<String, RequestBody> params);

    //指南列表
    @Multipart
    @POST("/app/gptGuide/guide")
    Observable<ApiListResult<GuideData>> getGuides(@PartMap HashMap<String, RequestBody> params);

    //指南操作列表
    @Multipart
    @POST("/app/gptGuide/guideAction")
    Observable<ApiListResult<GuideActionData>> getGuideActions(@PartMap HashMap<String, RequestBody> params);

    //指南树
    @Multipart
    @POST("/app/gptGuide/guideTree")
    Observable<ApiListResult<GuideTypeData>> getGuideTree(@PartMap HashMap<String, RequestBody> params);

    //获取app版本信息
    @Multipart
    @POST("/app/resources/getAppVersionInfo")
    Observable<ApiResult<UpdateData>> getAppVersion(@PartMap HashMap<String, RequestBody> params);

    //获取配置数据
    @Multipart
    @POST("/app/resources/getConfigData")
    Observable<ApiResult<ConfigData>> fetchConfigData(@PartMap HashMap<String, RequestBody> params);

    //获取app配置信息
    @Multipart
    @POST("/app/resources/getAppControlInfo")
    Observable<ApiResult<AppControlInfo>> getAppControlInfo(@PartMap HashMap<String, RequestBody> params);

    /**
     * Returns a DictData list; which entries come back depends entirely on the fields in the map.
     */
    @Multipart
    @POST("/app/resources/getDictData")
    Observable<ApiListResult<DictData>> getDictData(@PartMap HashMap<String, RequestBody> params);

    /**
     * This call and the next each return one complete ArticleData per request, unlike the event
     * stream that SseClient reads.
     */
    @Multipart
    @POST("/app/gpt/article")
    Observable<ApiResult<ArticleData>> fetchArticle(@PartMap HashMap<String, RequestBody> params);

    /**
     * Shares ArticleData with fetchArticle, so both replies must fit that one shape.
     */
    @Multipart
    @POST("/app/gpt/yuan")
    Observable<ApiResult<ArticleData>> fetchGptYuan(@PartMap HashMap<String, RequestBody> params);
}
