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

import io.reactivex.m_2;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiService {
    @Multipart
    @POST("/app/sso/login")
    m_2<ApiResult<LoginInfo>> login(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/oneClickLogin")
    m_2<ApiResult<LoginInfo>> oneClickLogin(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/auth/wx")
    m_2<ApiResult<LoginInfo>> loginWithWx(@PartMap HashMap<String, RequestBody> params);

    //创建支付宝
    @Multipart
    @POST("/pay/aliPay/appPay")
    m_2<ApiResult<AlipayBean>> createAlipayOrder(@PartMap HashMap<String, RequestBody> params);

    //创建微信支付
    @Multipart
    @POST("/pay/wxPay/appPay")
    m_2<ApiResult<WxPayBean>> createWxPayOrder(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/member/countPay")
    m_2<ApiResult<EmptyData>> countPay(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/logout")
    m_2<ApiResult<EmptyData>> logout(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/sso/loginCheck")
    m_2<ApiResult<EmptyData>> checkLogin(@PartMap HashMap<String, RequestBody> params);

    //注册接口
    @Multipart
    @POST("/app/sso/registered")
    m_2<ApiResult<EmptyData>> register(@PartMap HashMap<String, RequestBody> params);

    //忘记密码接口
    @Multipart
    @POST("/app/member/forgetPassword")
    m_2<ApiResult<EmptyData>> forgetPassword(@PartMap HashMap<String, RequestBody> params);

    //删除账户
    @Multipart
    @POST("/app/member/destroy")
    m_2<ApiResult<EmptyData>> destroyMember(@PartMap HashMap<String, RequestBody> params);

    //获取验证码接口
    @Multipart
    @POST("/app/resources/captcha")
    m_2<ApiResult<VerCodeData>> requestCaptcha(@PartMap HashMap<String, RequestBody> params);

    //素材文章列表
    @Multipart
    @POST("/app/material/open/articleList")
    m_2<ApiListResult<MaterialData>> getMaterialArticles(@PartMap HashMap<String, RequestBody> params);

    //意见反馈
    @Multipart
    @POST("app/feedback/add")
    m_2<ApiResult<EmptyData>> addFeedback(@PartMap HashMap<String, RequestBody> params);

    //投诉举报分类列表
    @Multipart
    @POST("app/resources/getFeedbackType")
    m_2<ApiListResult<ReportType>> getFeedbackTypes(@PartMap HashMap<String, RequestBody> params);

    //获取会员的充值权益
    @Multipart
    @POST("/app/resources/getMemberJurisdiction")
    m_2<ApiListResult<MemberRightsData>> getMemberRights(@PartMap HashMap<String, RequestBody> params);

    //获取会员方案
    @Multipart
    @POST("/app/member/getAppMemberPlan")
    m_2<ApiListResult<MemberPlanData>> getMemberPlans(@PartMap HashMap<String, RequestBody> params);

    //获取会员信息
    @Multipart
    @POST("/app/member/getMemberInfo")
    m_2<ApiResult<MemberInfo>> getMemberInfo(@PartMap HashMap<String, RequestBody> params);

    //获取客服信息
    @Multipart
    @POST("/app/resources/getSysCustomerService")
    m_2<ApiResult<CustomerData>> getCustomerService(@PartMap HashMap<String, RequestBody> params);

    //启动页数据上报
    @Multipart
    @POST("/app/resources/appOpenScreenDataReport")
    m_2<ApiResult<EmptyData>> reportOpenScreen(@PartMap HashMap<String, RequestBody> params);

    //指南分组列表
    @Multipart
    @POST("/app/gptGuide/guideType")
    m_2<ApiListResult<GuideTypeData>> getGuideTypes(@PartMap HashMap<String, RequestBody> params);

    //指南列表
    @Multipart
    @POST("/app/gptGuide/guide")
    m_2<ApiListResult<GuideData>> getGuides(@PartMap HashMap<String, RequestBody> params);

    //指南操作列表
    @Multipart
    @POST("/app/gptGuide/guideAction")
    m_2<ApiListResult<GuideActionData>> getGuideActions(@PartMap HashMap<String, RequestBody> params);

    //指南树
    @Multipart
    @POST("/app/gptGuide/guideTree")
    m_2<ApiListResult<GuideTypeData>> getGuideTree(@PartMap HashMap<String, RequestBody> params);

    //获取app版本信息
    @Multipart
    @POST("/app/resources/getAppVersionInfo")
    m_2<ApiResult<UpdateData>> getAppVersion(@PartMap HashMap<String, RequestBody> params);

    //获取配置数据
    @Multipart
    @POST("/app/resources/getConfigData")
    m_2<ApiResult<ConfigData>> fetchConfigData(@PartMap HashMap<String, RequestBody> params);

    //获取app配置信息
    @Multipart
    @POST("/app/resources/getAppControlInfo")
    m_2<ApiResult<AppControlInfo>> getAppControlInfo(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/resources/getDictData")
    m_2<ApiListResult<DictData>> getDictData(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/gpt/article")
    m_2<ApiResult<ArticleData>> fetchArticle(@PartMap HashMap<String, RequestBody> params);

    @Multipart
    @POST("/app/gpt/yuan")
    m_2<ApiResult<ArticleData>> fetchGptYuan(@PartMap HashMap<String, RequestBody> params);
}
