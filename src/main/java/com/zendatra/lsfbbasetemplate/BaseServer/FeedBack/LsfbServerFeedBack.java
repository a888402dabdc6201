/*
 * Sends user feedback text to the server and shows the server's reply message as a toast. server
 * checks that the EditText is not empty, stores the context on one shared instance and calls
 * feedBack. feedBack registers that instance for events, adds the user id when logged in and sends
 * the request. resultFeedBack shows the reply message and unregisters.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.FeedBack;

import android.content.Context;
import android.widget.EditText;

import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

/**
 * 反馈服务器
 */
public class LsfbServerFeedBack {
    private Context mContext;

    /**
     * One shared instance; each call overwrites its context.
     */
    private static LsfbServerFeedBack lsfbFeedback = new  LsfbServerFeedBack();
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 调用反馈接口
     * @param context
     * @param editText
     */
    public static void server(Context context,EditText editText){

        // Empty input returns early, before any registration or request.
        if(!Valid.noNull(editText)){
            T.showShort(context,"反馈内容不能为空");
            return;
        }

        lsfbFeedback.setmContext(context);
        lsfbFeedback.feedBack(editText.getText().toString());
    }

    /**
     * 反馈
     * @param content
     */
    private void feedBack(String content) {
        /**
         * 注册事件接收
         */
        LsfbEvent.getInstantiation().register2(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // uid is sent only for a logged-in user; the same login check is also passed as the last
        // getData argument.
        if (Valid.isLogin()) {
            map.put("uid", Config.getUserId());
        }

        BaseInternet beanBase = new BaseInternet();
        beanBase.getData(LsfbURLString.Build().FEEDBACK(),
                map,
                LsfbFeedBackBean.class, new LsfbFeedBackEvent<LsfbFeedBackBean>(), Valid.isLogin());
    }

    /**
     * 反馈结果返回
     * @param bean
     */
    @EventAnnotation
    public void resultFeedBack(LsfbFeedBackEvent<LsfbFeedBackBean> bean){
        T.showShort(this.mContext, bean.getMsg());
        // Unregisters after handling the reply; the next feedBack call registers again.
        LsfbEvent.getInstantiation().unregister2(this);
    }
}
