package com.talnotro.platform.Welfare.JinDu;

/**
 * Response of Public/getPayment (also the data of Order/updateOrderGameInfo): the hourly price
 * of each tier, as text.
 */
public class GetPaymentBean {

    private String ordinary;
    private String vip;

    public String getOrdinary() {
        return ordinary;
    }

    public String getVip() {
        return vip;
    }
}
