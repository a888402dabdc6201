/*
 * Requests an SMS verification code for a phone number and, when the reply succeeds, turns the
 * given TextView into a disabled countdown button that restores itself when the count ends. The
 * static server overloads check the number, store the view and context on one shared instance,
 * register that instance for events and send the request. recCheckCode receives the reply event,
 * starts the countdown and unregisters. The countdown runs through the handler: each TIMING
 * message shows the seconds left and posts itself again a second later, and RESET puts back the
 * saved text, background color and enabled state. serverStop cancels a running countdown.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.CheckCode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

/**
 * 获取验证码
 */
public class LsfbServerCheckCode {
    /**
     * Single shared instance used by every static method, so there is one view, context and
     * countdown at a time; a later request replaces the view stored by an earlier one.
     */
    private static LsfbServerCheckCode server = new LsfbServerCheckCode();

    /**
     * 逻辑处理 handler
     */
    private static final int HANDLER_CODE_TIMING = 1000;
    /**
     * TIMING (1000) drives one countdown tick; RESET (1001) restores the button.
     */
    private static final int HANDLER_CODE_RESET = 1001;
    /**
     * Seconds left in the countdown; set back to 120 both when a countdown starts and on RESET.
     */
    private int  time = 120;
    /**
     * Created without a looper argument, so it uses the looper of the thread that first loads this
     * class, and the view updates in handleMessage run on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_CODE_RESET:
                    LsfbServerCheckCode.this.time = 120;
                    if(mView!=null) {
                        mView.setText(mTitle);
                        mView.setBackgroundColor(mColor);
                        mView.setEnabled(true);
                    }
                    break;
                case HANDLER_CODE_TIMING:
                    // At zero the tick hands over to RESET instead of posting another tick.
                    // Starting from 120, the ticks show 120 down to 1, and the 121st tick, about
                    // 121 seconds after the start, resets the button.
                    if(LsfbServerCheckCode.this.time<=0){
                        handler.sendEmptyMessage(HANDLER_CODE_RESET);
                    }else{
                        String tempStr = "请等待"+String.valueOf(LsfbServerCheckCode.this.time)+"秒";
                        mView.setText(tempStr);
                        LsfbServerCheckCode.this.time--;
                        handler.sendEmptyMessageDelayed(HANDLER_CODE_TIMING,1000);
                    }
                    break;
            }
        }
    };
    /**
     * Background color and label captured from the view when a countdown starts; RESET writes them
     * back.
     */
    private int mColor;
    private CharSequence mTitle;

    private Context mContext;
    private android.widget.TextView mView;

    //背景色
    private int mResBgColor = 0;
    private void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private void setmView(android.widget.TextView mView) {
        this.mView = mView;
    }

    public int getmResBgColor() {
        return mResBgColor;
    }

    /**
     * A value of 0 means no drawable resource is set, and recCheckCode then uses gray.
     */
    public void setmResBgColor(int mResBgColor) {
        this.mResBgColor = mResBgColor;
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param view
     * @param phoneView
     */
    public static void server(Context context,TextView view, TextView phoneView) {
        // Uses the registration code endpoint by default.
        server(context,view,phoneView.getText().toString(),CHECKCODE.REGISTER);
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param view
     * @param phoneView
     */
    public static void server(Context context,TextView view, TextView phoneView,CHECKCODE f) {
        server(context,view,phoneView.getText().toString(),f);
    }

    /**
     * 停止
     */
    public static void serverStop(){
        server.stop();
    }

    /**
     * 停止
     */
    public void stop(){
        // Drops any pending tick before resetting, so the countdown cannot post itself again after
        // the button is restored.
        handler.removeMessages(HANDLER_CODE_TIMING);
        handler.sendEmptyMessage(HANDLER_CODE_RESET);
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param view
     * @param phone
     */
    public static void server(Context context,TextView view, String phone,CHECKCODE f) {

        // An invalid number only shows a toast; no view is stored, nothing is registered and no
        // request is sent.
        if (Valid.phone(phone)) {
            LsfbServerCheckCode.server.setmView(view);
            LsfbServerCheckCode.server.setmContext(context);

            /**
             * 注册事件
             */
            LsfbServerCheckCode.server.regEvent();

            // The phone number is sent under the key username.
            HashMap<String, String> map = new HashMap<>();
            map.put("username", phone);

            // REGISTER uses the registration checkcode endpoint; FORGET, the only other value,
            // uses the forgot-password code endpoint.
            if(f == CHECKCODE.REGISTER) {
                BaseInternet beanBase = new BaseInternet();
                beanBase.getData(LsfbURLString.Build().GETCHECKCODE(),
                        map,
                        LsfbCheckCodeBean.class,
                        new LsfbCheckCodeEvent<LsfbCheckCodeBean>(),false);
            }else{
                BaseInternet beanBase = new BaseInternet();
                beanBase.getData(LsfbURLString.Build().GETCHECKCODE_FORGETPWD(),
                        map,
                        LsfbCheckCodeBean.class,
                        new LsfbCheckCodeEvent<LsfbCheckCodeBean>(),false);
            }
        }else{
            T.showShort(context,"非法手机号");
        }

    }

    /**
     * 注册
     */
    private void regEvent(){
        /**
         * 注册事件接收
         */
        LsfbEvent.getInstantiation().register2(this);

    }

    /**
     * 接收到验证码后的接口回调--使用LsfbEvent
     *
     * @param checkCodeEvent
     */
    @EventAnnotation
    public void recCheckCode(LsfbCheckCodeEvent<LsfbCheckCodeBean> checkCodeEvent) {
        LsfbLog.e("code:" + checkCodeEvent.getCode());
        LsfbLog.e("msg:" + checkCodeEvent.getMsg());
        T.showShort(LsfbServerCheckCode.this.mContext,checkCodeEvent.getMsg());
        // Only CODE_SUCCESS (200) starts the countdown; any other reply only shows its message.
        if (checkCodeEvent.getCode() == LsfbURLString.CODE_SUCCESS) {
            try{
                // Works only when the background is a ColorDrawable; otherwise the exception is
                // ignored and mColor keeps its previous value, 0 at first.
                this.mColor = ((ColorDrawable) mView.getBackground()).getColor();
            }catch (Exception e){}

            // Clears any running countdown so two tick chains do not overlap when a new code
            // arrives during a count.
            this.handler.removeMessages(HANDLER_CODE_TIMING);
            this.time = 120;
            // Saved before the label changes so RESET can restore the original text.
            mTitle  = this.mView.getText();
            mView.setEnabled(false);
            mView.post(new Runnable() {
                @Override
                public void run() {
                    // A resource id of 0 means none was set, so plain gray is used.
                    if(LsfbServerCheckCode.this.mResBgColor==0) {
                        mView.setBackgroundColor(Color.GRAY);
                    }else{
                        mView.setBackground(LsfbServerCheckCode.this.mContext.getResources().getDrawable(LsfbServerCheckCode.this.mResBgColor));
                    }
                }
            });
            // The first tick fires one second after the code arrives.
            this.handler.sendEmptyMessageDelayed(HANDLER_CODE_TIMING,1000);
        }
        // Unregisters after every reply, success or not; the next server call registers the
        // instance again.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    /**
     * 设置背景图标
     * @param rs
     */
    public static void setBackgroundRes(int rs){
        // Stored on the shared instance, so it applies to every later countdown.
        server.setmResBgColor(rs);
    }

    public static enum CHECKCODE{
        REGISTER,FORGET
    }

}
