/*
 * Shows a progress dialog that cannot be cancelled and closes itself after a timeout, unless it
 * was created to stay open. showdialog shows it and schedules message 1 on the handler. hidedialog
 * cancels that message and dismisses the dialog. If the message arrives first, the handler hides
 * the dialog, shows a timeout toast and posts a ChaoShiEvent so that other code can react.
 */
package com.talnotro.platform.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

public class myProgressDialog {

    private ProgressDialog mydialog;
    private Context mcontext;
    private String mtips;
    /**
     * Timeout in seconds; showdialog multiplies it by 1000, so the default of 30 waits 30000 ms.
     */
    private int time = 30;
    /**
     * When true, showdialog schedules no timeout, and only hidedialog closes the dialog.
     */
    private Boolean forever = false;

    public myProgressDialog(Context mcontext, String mtips, Boolean forever) {
        mydialog = new ProgressDialog(mcontext);
        this.mcontext = mcontext;
        mydialog.setMessage(mtips);
        mydialog.setCancelable(false);
        this.forever = forever;

    }

    public myProgressDialog(Context mcontext, String mtips, int time) {
        mydialog = new ProgressDialog(mcontext);
        this.mcontext = mcontext;
        mydialog.setMessage(mtips);
        mydialog.setCancelable(false);
        this.time = time;
    }

    public myProgressDialog(Context mcontext, String mtips) {
        mydialog = new ProgressDialog(mcontext);
        this.mcontext = mcontext;
        forever = false;
        this.time = 30;
        mydialog.setMessage(mtips);
        // Only this constructor records mtips, which the timeout log prints.
        this.mtips = mtips;
        mydialog.setCancelable(false);

    }

    public void showdialog() {
        // A second call while the dialog is showing does nothing, so it neither restarts nor
        // doubles the timeout.
        if (mydialog != null && !mydialog.isShowing()) {
            mydialog.show();
            LsfbLog.e(LittleUtils.getActivityName(mcontext) + "**********************----------------------");
            if (!forever) {
                handler.sendEmptyMessageDelayed(1, time * 1000);
            }
        }
    }

    public void hidedialog() {
        // A hidden dialog's timeout is dropped, so it cannot hide the next showing early.
        handler.removeMessages(1);
        if (mydialog != null && mydialog.isShowing()) {
            mydialog.dismiss();
        }
    }

    /**
     * Created along with the object and bound to the Looper of the constructing thread, so
     * construction needs a thread that has a Looper, such as the UI thread.
     */
    Handler handler = new Handler() {//消息机制，用来处理超时操作
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Checked after super.dispatchMessage; the hidedialog call also clears any other
            // pending timeout message before the toast and event.
            if (msg.what == 1 && mydialog.isShowing() && mydialog != null) {
                hidedialog();
                T.showShort(mcontext, "网络请求超时");
                LsfbLog.e("等待匡超时" + mtips);
                LsfbEvent.getInstantiation().post(new ChaoShiEvent<String>("chaoshi"));

            }
        }

    };

}
