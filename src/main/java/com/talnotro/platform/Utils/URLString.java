/*
 * Holds the service endpoint names as static strings for network calls made elsewhere; there are
 * no methods.
 */
package com.talnotro.platform.Utils;

public class URLString {
    /**
     * Not final, so it can be assigned at run time; SEND_CODE is also not final, while every other
     * field is a constant.
     */
    public static String BASE = "";
    public static String SEND_CODE = "Public/send_code";
    /**
     * Paths from here on have no leading slash and are grouped by a controller prefix: Public,
     * User or Order.
     */
    public static final String RECOMMEND = "Public/getRecommend";
    public static final String REGISTER = "Public/registration";
    public static final String LOGIN = "Public/login";
    public static final String CHECKUSERBYPHONE = "User/checkUserByPhone";
    public static final String GETVERSIONS = "Public/getVersions";
    public static final String GETUSERINFO = "User/getUserInfo";
    /**
     * KEFU and XIEYI name .php pages, not controller/action paths like their neighbours.
     */
    public static final String KEFU = "rengong.php";
    public static final String XIEYI = "xieyi.php";
    public static final String GETPAYMENT = "Public/getPayment";
    public static final String CHECKSTOCK = "Order/checkStock";
    public static final String GETORDERINFO = "Order/getOrderInfo";
    public static final String GETDEVICELIST = "Order/getOrderList";
    public static final String APPLYORDER = "Order/applyOrder";
    public static final String FORGETPWD = "Public/forgetPwd";
    public static final String GETORDERSCHEDULE = "Order/getOrderSchedule";
    public static final String GETORDERLOG = "Order/getOrderLog";
    public static final String EDITORDERREMARK = "Order/editOrderRemark";
    public static final String UPDATEORDERGAMEINFO = "Order/updateOrderGameInfo";
    public static final String GETHTMLURLDATA = "Public/getHtmlUrlData";
    public static final String ACTUALCOST = "Order/actualCost";
    public static final String ZHIFU = "Order/zhiFu";
    public static final String RECHARGE = "User/recharge";
    public static final String GETSYSMSG = "Public/getSysMsg";
    public static final String UPDATEORDERPARAMS = "Order/updateOrderParams";
    public static final String UPDATEGAMESTATUS = "Order/updateGameStatus";
    public static final String GETPARAMS = "Order/getParams";
    public static final String GETAWARDLOG = "User/getAwardLog";

    /**
     * The only absolute URL in the class; every other entry is a relative path.
     */
    public static final String DOMAINNAME = "http://api.platform.example/domainName.php";

    /**
     * Lower-case name, but the same Public/ path form as the constants above.
     */
    public static final String paymentmethod = "Public/paymentmethod";

}
