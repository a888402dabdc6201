package com.talnotro.platform.My.Recharge;

/**
 * Response of Public/paymentmethod. A mode of "0" pays through WeChat; any other mode opens url.
 */
public class PayMentmethodBean {

    private String mode;
    private String url;

    public String getMode() {
        return mode;
    }

    public String getUrl() {
        return url;
    }
}
