/*
 * Gson fills these fields from the reply by matching names, and WXPresenter.payWeixin copies each
 * one unchanged into the matching PayReq field before sending it.
 */
package com.talnotro.platform.My.Recharge;

import com.google.gson.annotations.SerializedName;

/**
 * Response of Order/zhiFu: the WeChat prepay order that WXPresenter sends as a PayReq.
 */
public class PayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, a Java keyword, so this maps it onto packageX, which becomes
     * PayReq.packageValue.
     */
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
