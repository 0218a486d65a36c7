/*
 * Static accessors that persist the login session, per-user profile and app-wide switch values in
 * MMKV key-value stores. The TOKEN_ID instance holds the token, user id, username, login flag and
 * config value. TOKEN_ID plus the stored user id holds the phone, profile JSON, member flag and
 * member type. APP_ID holds the payment, update and agreement flags, and APP_ID plus the user id
 * holds the avatar. Every call reopens its instance by ID and, if mmkvWithID gives null, skips the
 * write or returns a default. Per-user IDs are rebuilt from getUserId on each call, so setUserId
 * should come before per-user values are stored, and changing it switches which instance later
 * calls read.
 */
package app.prefs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.dortanor.base.bean.MemberInfo;

public class MmkvStore {
    // ==================== ID
    private static final String APP_ID = "mmkv_data";
    /**
     * Names the session instance and, with the user id appended, the per-user instance.
     */
    private static final String TOKEN_ID = "copywriting";

    // ==================== Key ====================
    // 用户Token 键
    private static final String TOKEN_KEY = "sso_token";

    // ==================== Token 相关接口 ====================

    /**
     * 保存 token
     * @param token token
     */
    public static void setSsoToken(String token) {
        // MMKV has to be initialized before any accessor here is called.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            mmkv.encode(TOKEN_KEY, token);
        }
    }

    /**
     * sso_token
     * @return Token
     */
    public static String getSsoToken() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            // A missing key yields the same default as an unavailable instance.
            return mmkv.decodeString(TOKEN_KEY, "");
        }
        return "";
    }

    // ==================== Key ====================
    // 用户Id 键
    private static final String USER_ID_KEY = "user_id";

    // ==================== userID 相关接口 ====================

    /**
     * 保存 userId
     * @param id id
     */
    public static void setUserId(String id) {
        // Kept in the session instance because every per-user instance ID is built from it.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            mmkv.encode(USER_ID_KEY, id);
        }
    }

    /**
     * sso_userid
     * @return userid
     */
    public static String getUserId() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            return mmkv.decodeString(USER_ID_KEY, "");
        }
        return "";
    }

    // ==================== Key ====================
    // 用户名 键
    private static final String USER_NAME_KEY = "username";

    // ==================== userName 相关接口 ====================

    /**
     * 保存 userName
     * @param name name
     */
    public static void setUsername(String name) {
        // Stored in the session instance, so clearCopywriting removes it along with the token.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            mmkv.encode(USER_NAME_KEY, name);
        }
    }

    // ==================== 用户头像相关 Key ====================
    private static final String USER_AVATAR_KEY = "app_user_avatar";
    // ==================== 登录相关 Key ====================
    private static final String IS_LOGIN_KEY = "login";
    // ==================== 手机相关 Key ====================
    private static final String PHONE_KEY = "phone";
    // ==================== UserInfo 相关 Key ====================
    private static final String USER_INFO_KEY = "userinfo_key";
    // ===================== 会员相关 Key ===================
    private static final String IS_MEMBER_KEY = "is_member";
    // ===================== 会员类型 ==================
    private static final String MEMBER_TYPE_KEY = "member_type";
    // ==================== 用户协议相关 Key ====================
    private static final String IS_AGREE_KEY = "is_agree";
    // 配置值
    private static final String SALES_ID_KEY = "config_value";
    // 微信支付开关
    private static final String WXPAY_SWITCH_KEY = "wxpay_switch";
    // 支付宝支付开关
    private static final String ALIPAY_SWITCH_KEY = "alipay_switch";
    // 支付总开关
    private static final String PAY_SWITCH_KEY = "pay_switch";
    // 更新开关
    private static final String UPDATE_SWITCH_KEY = "update_switch";

    // ==================== 用户头像相关接口 ====================

    /**
     * 保存用户头像URL
     * @param avatarUrl 头像URL
     */
    public static void setUserAvatar(String avatarUrl) {
        // The avatar lives under APP_ID plus the user id, so clearUserData does not remove it.
        MMKV mmkv = MMKV.mmkvWithID(APP_ID + getUserId());
        if (null != mmkv) {
            mmkv.encode(USER_AVATAR_KEY, avatarUrl);
        }
    }

    /**
     * 获取用户头像URL
     * @return 用户头像URL，如果未设置则返回空字符串
     */
    public static String getUserAvatar() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID + getUserId());
        if (null != mmkv) {
            return mmkv.decodeString(USER_AVATAR_KEY, "");
        }
        return "";
    }

    // ==================== 登录状态相关接口 ====================

    /**
     * 保存登录状态
     * @param isLogin 是否已登录
     */
    public static void setLogin(boolean isLogin) {
        // The login flag lives in the session instance, so after clearCopywriting, isLogin reads
        // false.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            mmkv.encode(IS_LOGIN_KEY, isLogin);
        }
    }

    /**
     * 获取登录状态
     * @return 是否已登录
     */
    public static boolean isLogin() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            return mmkv.decodeBool(IS_LOGIN_KEY, false);
        }
        return false;
    }

    // ==================== 手机相关接口 ====================

    /**
     * 保存手机
     * @param phone phone
     */
    public static void setPhone(String phone) {
        // The instance ID is recomputed on each call, so the phone is stored for whichever user id
        // is current.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            mmkv.encode(PHONE_KEY, phone);
        }
    }

    /**
     * phone
     * @return phone
     */
    public static String getPhone() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            return mmkv.decodeString(PHONE_KEY, "");
        }
        return "";
    }

    // ==================== 用户信息相关接口 ====================

    /**
     * 保存用户信息
     * @param userInfo 用户信息对象
     */
    public static void setUserInfo(MemberInfo userInfo) {
        // Gson turns a null argument into the JSON text null, which getUserInfo later reads back
        // as a null object rather than a default one.
        Gson gson = new Gson();
        String userJson = gson.toJson(userInfo);
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            mmkv.encode(USER_INFO_KEY, userJson);
        }
    }

    /**
     * 获取用户信息
     * @return UserInfo 对象，如果未设置则返回默认对象
     */
    public static MemberInfo getUserInfo() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        String userJson = "";
        if (null != mmkv) {
            // This overload has no default, so a missing key gives null; TextUtils.isEmpty treats
            // null and empty text alike.
            userJson = mmkv.decodeString(USER_INFO_KEY);
        }
        if (!TextUtils.isEmpty(userJson)) {
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw here instead of falling back to the default object.
            return gson.fromJson(userJson, MemberInfo.class);
        }
        // A fresh MemberInfo is returned when nothing is stored or the instance is unavailable.
        return new MemberInfo();
    }
    // ==================== 会员相关接口 ====================

    /**
     * 保存会员
     * @param isMember isMember
     */
    public static void setMember(boolean isMember) {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            mmkv.encode(IS_MEMBER_KEY, isMember);
        }
    }

    /**
     * isMember
     * @return 是否已会员
     */
    public static boolean isMember() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            return mmkv.decodeBool(IS_MEMBER_KEY, false);
        }
        return false;
    }

    // ==================== 配置值相关接口 ====================

    /**
     * 保存配置值
     * @param salesId 配置值
     */
    public static void setConfigValue(String salesId) {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            // Stored under the config_value key in the session instance, so clearCopywriting
            // removes it.
            mmkv.encode(SALES_ID_KEY, salesId);
        }
    }

    /**
     * 获取配置值
     * @return 配置值
     */
    public static String getConfigValue() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            return mmkv.decodeString(SALES_ID_KEY, "");
        }
        return "";
    }

    // ==================== 微信支付开关相关接口 ====================

    /**
     * 保存微信支付开关
     * @param isWxpaySwitch 是否开启微信支付
     */
    public static void setWxpaySwitch(String isWxpaySwitch) {
        // Switches are stored as strings and read back by comparing them with 1.
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            mmkv.encode(WXPAY_SWITCH_KEY, isWxpaySwitch);
        }
    }

    /**
     * 获取微信支付开关
     * @return 是否开启微信支付
     */
    public static Boolean getWxpaySwitch() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        String isWxpay = "";
        if (null != mmkv) {
            // A missing key reads as 1, so the switch counts as on until a value is stored; a
            // stored 0 gives false, and an unavailable instance also gives false.
            isWxpay = mmkv.decodeString(WXPAY_SWITCH_KEY, "1");
        }
        return TextUtils.equals("1", isWxpay);
    }

    // ==================== 支付总开关相关接口 ====================

    /**
     * 保存支付总开关
     * @param isPaySwitch 是否开启支付
     */
    public static void setPaySwitch(String isPaySwitch) {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            mmkv.encode(PAY_SWITCH_KEY, isPaySwitch);
        }
    }

    /**
     * 获取支付总开关
     * @return 是否开启支付
     */
    public static Boolean getPaySwitch() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        String isPay = "";
        if (null != mmkv) {
            // Same rule as the other switches: an absent value means on, and any stored value
            // other than 1 means off.
            isPay = mmkv.decodeString(PAY_SWITCH_KEY, "1");
        }
        return TextUtils.equals("1", isPay);
    }

    // ==================== 支付宝支付开关相关接口 ====================

    /**
     * 保存支付宝支付开关
     * @param isAlipaySwitch 是否开启支付宝支付
     */
    public static void setAlipaySwitch(String isAlipaySwitch) {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            mmkv.encode(ALIPAY_SWITCH_KEY, isAlipaySwitch);
        }
    }

    /**
     * 获取支付宝支付开关
     * @return 是否开启支付宝支付
     */
    public static Boolean getAlipaySwitch() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        String isAlipay = "";
        if (null != mmkv) {
            isAlipay = mmkv.decodeString(ALIPAY_SWITCH_KEY, "1");
        }
        // Only the exact text 1 counts as on; a stored true or 01 reads as off.
        return TextUtils.equals("1", isAlipay);
    }

    // ==================== 会员类型相关接口 ====================

    /**
     * 保存会员类型
     * @param memberType 会员类型
     */
    public static void setMemberType(String memberType) {
        // Shares the per-user instance with the member flag, so clearUserData clears both
        // together.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            mmkv.encode(MEMBER_TYPE_KEY, memberType);
        }
    }

    /**
     * 获取会员类型
     * @return 会员类型
     */
    public static String getMemberType() {
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            return mmkv.decodeString(MEMBER_TYPE_KEY, "");
        }
        return "";
    }

    // ==================== 用户协议相关接口 ====================

    /**
     * 保存用户是否同意协议
     * @param isAgree 是否同意
     */
    public static void setAgree(boolean isAgree) {
        // The agreement flag is app-wide, so it survives clearUserData.
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            mmkv.encode(IS_AGREE_KEY, isAgree);
        }
    }

    /**
     * 获取用户是否同意协议
     * @return 是否同意
     */
    public static Boolean isAgree() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            // Reads false until setAgree has been called.
            return mmkv.decodeBool(IS_AGREE_KEY, false);
        }
        return false;
    }

    // ==================== 更新开关相关接口 ====================

    /**
     * 设置更新开关
     * @param isUpdate 是否更新
     */
    public static void setUpdateSwitch(String isUpdate) {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        if (null != mmkv) {
            mmkv.encode(UPDATE_SWITCH_KEY, isUpdate);
        }
    }

    /**
     * 获取更新开关
     * @return 是否更新
     */
    public static Boolean getUpdateSwitch() {
        MMKV mmkv = MMKV.mmkvWithID(APP_ID);
        String update = "";
        if (null != mmkv) {
            // Follows the same switch rule: an absent value reads as on.
            update = mmkv.decodeString(UPDATE_SWITCH_KEY, "1");
        }
        return TextUtils.equals("1", update);
    }

    // ==================== 数据清理相关接口 ====================

    /**
     * 清除 TOKEN_ID 存储中的数据
     */
    public static void clearCopywriting() {
        // Wipes every key in the session instance, including the token, user id, username and
        // login flag.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID);
        if (null != mmkv) {
            mmkv.clear();
        }
    }

    /**
     * 清除用户相关数据
     */
    public static void clearUserData() {
        // The per-user instance is cleared first because its ID needs the user id, which
        // clearCopywriting then erases; in the other order, this instance would be left untouched.
        MMKV mmkv = MMKV.mmkvWithID(TOKEN_ID + getUserId());
        if (null != mmkv) {
            mmkv.clear();
        }
        clearCopywriting();
    }
}
