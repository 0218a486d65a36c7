/*
 * Holds one member's account profile decoded from JSON. A static factory parses a JSON string
 * through Gson, and plain getters and setters cover every field. The class has no logic of its
 * own.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class MemberInfo {

    private String appCode;
    private String appMemberId;
    private String avatar;
    private String delFlag;
    private String deviceUniqueCode;
    private String email;
    /**
     * Kept as the raw text from the JSON with no date parsing, so its format is whatever the
     * source sends.
     */
    private String loginDate;
    private String loginIp;
    private String loginName;
    private String memberFlag;
    private String memberType;
    private String password;
    private String phonenumber;
    /**
     * Like loginDate, this is stored as raw text and not parsed here.
     */
    private String pwdUpdateDate;
    private String sex;
    private String status;
    private String userName;
    /**
     * Also raw text; nothing in this class compares it with the current time.
     */
    private String vipExpirationTime;
    /**
     * This is a primitive long, so when the JSON omits the key or gives null, Gson leaves the
     * default 0. A missing count therefore reads the same as a real zero.
     */
    private long vipTotalCount;
    /**
     * The same default of 0 as vipTotalCount applies when the key is absent.
     */
    private long vipUsageCount;

    /**
     * Builds a fresh Gson on each call and copies matching JSON keys onto the fields above.
     * Unknown keys are ignored, missing keys leave String fields null, a null argument returns
     * null, and malformed JSON throws JsonSyntaxException.
     */
    public static MemberInfo objectFromData(String str) {
        return new Gson().fromJson(str, MemberInfo.class);
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppMemberId() {
        return appMemberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPwdUpdateDate() {
        return pwdUpdateDate;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipExpirationTime() {
        return vipExpirationTime;
    }

    public long getVipTotalCount() {
        return vipTotalCount;
    }

    public long getVipUsageCount() {
        return vipUsageCount;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppMemberId(String appMemberId) {
        this.appMemberId = appMemberId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPwdUpdateDate(String pwdUpdateDate) {
        this.pwdUpdateDate = pwdUpdateDate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipExpirationTime(String vipExpirationTime) {
        this.vipExpirationTime = vipExpirationTime;
    }

    public void setVipTotalCount(long vipTotalCount) {
        this.vipTotalCount = vipTotalCount;
    }

    public void setVipUsageCount(long vipUsageCount) {
        this.vipUsageCount = vipUsageCount;
    }

}
