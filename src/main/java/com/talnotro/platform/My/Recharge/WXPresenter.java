package com.talnotro.platform.My.Recharge;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands an Order/zhiFu prepay order to WeChat. The result comes back through
 * wxapi.WXPayEntryActivity as the "resp" broadcast.
 */
public class WXPresenter {

    public void payWeixin(IWXAPI api, Context context, PayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }
}
