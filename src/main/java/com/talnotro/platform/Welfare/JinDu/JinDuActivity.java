/*
 * Shows the live progress of one order and collects whatever game details the server still asks
 * for. initData fires the progress and version-list requests. Each progress response in JinduEvent
 * toggles the input rows, fills up to three progress entries and queues a message that makes
 * handler call getData again 10 s later, so the screen polls until it closes. The code and account
 * values kept from that response drive both the visible rows and the checks in post(). When
 * neither value is "错误" the screen opens YunDetailsActivity; the end button instead sets the order
 * to status 3 and closes.
 */
package com.talnotro.platform.Welfare.JinDu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.View.VersionsDialog;
import com.talnotro.platform.Welfare.VersionsBean;
import com.talnotro.platform.Welfare.VersionsEvent2;
import com.talnotro.platform.Yun.YunDetails.YunDetailsActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_jindu)
public class JinDuActivity extends MyActivity {

    /**
     * Copied from each progress response. code or account equal to "错误" means the server needs
     * that input again, and versionid "10000" means a game version must be picked. Before the
     * first response all three are "", which post() treats as nothing to submit.
     */
    private String code = "";
    private String account = "";
    private String versionid = "";

    @ViewInject(R.id.aty_jindu_et_code)
    private EditText et_code;
    @ViewInject(R.id.aty_jindu_et_user)
    private EditText et_user;
    @ViewInject(R.id.aty_jindu_et_password)
    private EditText et_password;
    @ViewInject(R.id.aty_zhanghao)
    private LinearLayout aty_zhanghao;
    @ViewInject(R.id.aty_pwd)
    private LinearLayout aty_pwd;
    @ViewInject(R.id.aty_code)
    private LinearLayout aty_code;
    /**
     * Order id read from the launching intent's "id" extra and sent as orderId with every order
     * request on this screen.
     */
    private String id;
    @ViewInject(R.id.aty_clean)
    private TextView aty_clean;
    @ViewInject(R.id.aty_banben)
    RelativeLayout aty_banben;
    /**
     * Current version choice from the dialog: the label shown, its id and its list index.
     * versions_id stays "-1" until a choice is made, and post() rejects that when a version is
     * required. versions_num is handed back to the dialog as the preselected row.
     */
    private String versions = "";
    private String versions_id = "-1";
    private int versions_num = 0;

    @ViewInject(R.id.aty_content1)
    private RelativeLayout content1;
    @ViewInject(R.id.aty_content2)
    private RelativeLayout content2;
    @ViewInject(R.id.aty_content3)
    private RelativeLayout content3;
    @ViewInject(R.id.aty_text_time1)
    private TextView text_time1;
    @ViewInject(R.id.aty_text_content1)
    private TextView text_content1;
    @ViewInject(R.id.aty_text_time2)
    private TextView text_time2;
    @ViewInject(R.id.aty_text_content2)
    private TextView text_content2;
    @ViewInject(R.id.aty_text_time3)
    private TextView text_time3;
    @ViewInject(R.id.aty_text_content3)
    private TextView text_content3;
    @ViewInject(R.id.aty_text_banben)
    private TextView text_banben;
    private int vipNumber = -1;
    private int gvipNumber = -1;
    /**
     * The same list object is given to versionsDialog in initView, so VersionsEvent2 refills it in
     * place and the dialog's choose() index maps straight into it.
     */
    private List<VersionsBean.VersionListBean> mList;
    private VersionsDialog versionsDialog;

    /**
     * Message what 1 triggers getData. JinduEvent queues that message 10 s after every response,
     * forming the polling loop, and the hand-off to the details screen removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 1:

                    getData();

                    break;

            }
        }
    };

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");

        mList = new ArrayList<>();

        // Created with the still-empty list; entries arrive later through VersionsEvent2.
        versionsDialog = new VersionsDialog(JinDuActivity.this, mList);
    }

    @Override
    public void initData() {
        getData();
        getVersions();
    }

    /**
     * Fetches order progress for id, and the reply reaches JinduEvent. It is called at start, on
     * each handler tick and after a successful submission.
     */
    public void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", id);
        hashMap.put("token_app", LittleUtils.token_app);
        hashMap.put("time_app", LittleUtils.time_app);
        BaseInternet internet = new BaseInternet();
        internet.getData(URLString.BASE + "Order/getOrderSchedule", hashMap, JinDuBean.class, new JinduEvent(), false);
    }

    @EventAnnotation
    public void JinduEvent(JinduEvent<JinDuBean> data) {

        //定时刷新
        handler.sendEmptyMessageDelayed(1, 10000);

        if (data.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "进度信息获取失败");
        } else {

            // Kept in fields because post() and the next response both read them.
            code = data.getData().getOr_code();

            account = data.getData().getOr_account();

            versionid = data.getData().getOr_version_id();

            // or_mode "1" hides the end button; any other value shows it.
            if (data.getData().getOr_mode().equals("1")){
                aty_clean.setVisibility(View.GONE);
            }else {
                aty_clean.setVisibility(View.VISIBLE);
            }

            if (versionid.equals("10000")){//显示版本
                aty_banben.setVisibility(View.VISIBLE);
            }else{
                aty_banben.setVisibility(View.GONE);
            }

            // When both are flagged, the account and password rows show but the code row is
            // hidden. When only code is flagged, only the code row shows; when only account is
            // flagged, the account and password rows show. For example, code "错误" with account
            // "abc" leaves only the code row visible.
            if (code.equals("错误") && account.equals("错误")){
                aty_code.setVisibility(View.GONE);
                aty_zhanghao.setVisibility(View.VISIBLE);
                aty_pwd.setVisibility(View.VISIBLE);

            }else {
                if (code.equals("错误")) {
                    aty_code.setVisibility(View.VISIBLE);

                } else {
                    aty_code.setVisibility(View.GONE);
                }

                if (account.equals("错误")) {
                    aty_zhanghao.setVisibility(View.VISIBLE);
                    aty_pwd.setVisibility(View.VISIBLE);
                } else {
                    aty_zhanghao.setVisibility(View.GONE);
                    aty_pwd.setVisibility(View.GONE);
                }
            }

            // 验证码与账号都无误时跳转到详情页
            if (!code.equals("错误") && !account.equals("错误")) {
                startActivity(new Intent(this, YunDetailsActivity.class).putExtra("id", data.getData().getMsg_a().getOs_order_id()));
                finish();
                handler.removeMessages(1);
                T.showShort(this, "提交成功！");
            }

            // msg_a is always shown. The second and third entries appear only when their os_msg is
            // non-empty; otherwise their rows are hidden.
            text_time1.setText(data.getData().getMsg_a().getOs_create_time());
            text_content1.setText(data.getData().getMsg_a().getOs_msg());

            if (data.getData().getMsg_b().getOs_msg().isEmpty()) {
                content2.setVisibility(View.GONE);
            } else {
                content2.setVisibility(View.VISIBLE);
                text_time2.setText(data.getData().getMsg_b().getOs_create_time());
                text_content2.setText(data.getData().getMsg_b().getOs_msg());
            }

            if (data.getData().getMsg_c().getOs_msg().isEmpty()) {
                content3.setVisibility(View.GONE);
            } else {
                content3.setVisibility(View.VISIBLE);
                text_time3.setText(data.getData().getMsg_c().getOs_create_time());
                text_content3.setText(data.getData().getMsg_c().getOs_msg());
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_back, R.id.aty_post, R.id.aty_clean,R.id.aty_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aty_back:
                finish();
                break;
            case R.id.aty_select:
                showVersionsDialogDialog();
                break;
            // Ending needs confirmation first; only the positive button sends status 3 through
            // getStatus.
            case R.id.aty_clean:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确定要结束挂机吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            getStatus();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            case R.id.aty_post:
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    post();
                }
                break;
        }
    }

    /**
     * Sets the order to status "3" via updateGameStatus. JinduCleanEvent closes the screen on
     * success and keeps it open with a retry notice on failure.
     */
    public void getStatus() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", id);
        hashMap.put("status", "3");
        hashMap.put("token_app", LittleUtils.token_app);
        hashMap.put("time_app", LittleUtils.time_app);
        BaseInternet internet = new BaseInternet();
        internet.getData(URLString.BASE + "Order/updateGameStatus", hashMap, String.class, new JinduCleanEvent<String>(), false);
    }

    @EventAnnotation
    public void JinduCleanEvent(JinduCleanEvent<String> data) {
        if (data.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "订单状态修改失败，请重新修改");
        } else {
            finish();
        }
    }

    /**
     * Checks run in a fixed order. If nothing is flagged it stops with a notice. Next, the fields
     * for the flagged case must be non-empty, and last a version must be chosen if one is
     * required. The request is built only after every check passes.
     */
    public void post() {

        if (!code.equals("错误") && !account.equals("错误")) {
            T.showShort(this, "暂时不需要提交任何数据");
            return;
        }

        // The both-flagged case requires only account and password, matching the rows JinduEvent
        // shows for it; the hidden code field is not checked.
        if (code.equals("错误") && account.equals("错误")) {
            if (et_user.getText().toString().isEmpty()) {
                T.showShort(this, "请输入游戏账号");
                return;
            }

            if (et_password.getText().toString().isEmpty()) {
                T.showShort(this, "请输入账号密码");
                return;
            }


        } else if (code.equals("错误")) {

            if (et_code.getText().toString().isEmpty()) {
                T.showShort(this, "请输入验证码");
                return;
            }

        } else if (account.equals("错误")) {
            if (et_user.getText().toString().isEmpty()) {
                T.showShort(this, "请输入游戏账号");
                return;
            }

            if (et_password.getText().toString().isEmpty()) {
                T.showShort(this, "请输入账号密码");
                return;
            }

        }

        // Example: versionid "10000" with versions_id still "-1" stops here until the dialog sets
        // an id.
        if (versionid.equals("10000") && versions_id.equals("-1")) {
            T.showShort(this, "请选择游戏版本");
            return;
        }

        // All three input fields are sent whichever case applies, so hidden ones go with their
        // current text, which is empty after a successful submission cleared them.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("orderId", id);
        hashMap.put("account", et_user.getText().toString());
        hashMap.put("password", et_password.getText().toString());
        hashMap.put("code", et_code.getText().toString());
        hashMap.put("token_app", LittleUtils.token_app);
        hashMap.put("time_app", LittleUtils.time_app);

        // versionid is added only when the order requires a version, and it carries the chosen id.
        if (versionid.equals("10000")){
            hashMap.put("versionid", versions_id);
        }

        BaseInternet internet = new BaseInternet();
        internet.getData(URLString.BASE + "Order/updateOrderGameInfo", hashMap, GetPaymentBean.class, new GetPaymentEvent(), false);
    }

    @EventAnnotation
    public void GetPaymentEvent(GetPaymentEvent<GetPaymentBean> data) {

        if (data.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "提交失败");
        } else {
            // Clearing the inputs and calling getData refreshes the flags at once instead of
            // waiting for the next poll tick.
            et_user.setText("");
            et_password.setText("");
            et_code.setText("");
            getData();
            T.showShort(this, "提交成功");
        }
    }

    //获取游戏版本列表
    public void getVersions() {
        // Requested once from initData, with the reply reaching VersionsEvent2.
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("token_app", LittleUtils.token_app);
        hashMap.put("time_app", LittleUtils.time_app);

        BaseInternet baseInternet = new BaseInternet();

        baseInternet.getData(URLString.BASE + "Public/getVersions", hashMap, VersionsBean.class, new VersionsEvent2(), false);
    }

    @EventAnnotation
    public void VersionsEvent2(VersionsEvent2<VersionsBean> data) {
        // On failure the list and dialog keep their previous contents, and nothing retries the
        // request.
        if (data.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            mList.clear();
            mList.addAll(data.getData().getVersionList());
            // The dialog already holds this same list instance, so this passes it the refilled
            // contents.
            versionsDialog.notifyWithData(mList);
        }
    }

    private void showVersionsDialogDialog() {
        //植入点击监听
        versionsDialog.setChooseListener(new VersionsDialog.ChooseListener() {
            @Override
            public void choose(int i) {
                // Index i addresses mList, the list the dialog was built with.
                versions = mList.get(i).getVe_value();
                versions_id = mList.get(i).getVe_id();
                versions_num = i;
                text_banben.setText(versions);
            }
        }, versions_num);
        versionsDialog.show();
    }

}
