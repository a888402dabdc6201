/*
 * Lists the orders for the user id from Config and lets the user rename each one. getData posts
 * userId, token_app and time_app to Order/getOrderList, and the ShebeiListEvent handler copies the
 * returned records into mList and refreshes YunAdapter. A tap on a row's remark area opens
 * showDialogs; its submit button calls beizhu, which posts to Order/editOrderRemark, and the
 * YunBeiZhuEvent handler reloads the list after a success code. A tap on a row's more button opens
 * either the progress screen or the details screen, depending on the type the adapter computes.
 * mactivity, stored in onAttach, is the context used for the adapter, dialogs, toasts and intents.
 */
package com.talnotro.platform.Yun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.talnotro.platform.Welfare.WelfareActivity;
import com.talnotro.platform.Yun.YunDetails.YunDetailsActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunFragment extends LsfbFragment {

    private View view;
    private Activity mactivity;

    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    private List<ShebeiListBean.DataListBean> mList;
    private YunAdapter adapter;

    /**
     * Set by the refresh button so that the next list response shows a "刷新成功" toast once, then
     * cleared.
     */
    private boolean is_shu = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view and its injected fields are created once and reused when onCreateView
        // runs again, but the list and adapter below are rebuilt on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fg_yun, null);
            ViewInjectUtils.inject(this, view);
        }
        mList = new ArrayList<>();
        // mactivity is already set here, because Android calls onAttach before onCreateView.
        adapter = new YunAdapter(mactivity, mList, R.layout.item_yun);
        // Adds the list_footer layout to the adapter.
        adapter.setFoodLayoutId(R.layout.list_footer);

        adapter.setClick(new YunAdapter.Click() {
            @Override
            public void beizhu(String id, String name) {
                showDialogs(id, name);
            }

            @Override
            public void details(String id, String type) {
                // Type "0" comes from YunAdapter when or_code or or_account is "错误".
                if (type.equals("0")) {//进度
                    startActivity(new Intent(mactivity, JinDuActivity.class).putExtra("id", id));
                } else {//详情
                    startActivity(new Intent(mactivity, YunDetailsActivity.class).putExtra("id", id));
                }

            }
        });

        listview.setLayoutManager(new LinearLayoutManager(mactivity));
        listview.setAdapter(adapter);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mactivity = activity;
    }


    @Override
    public void initData() {

    }

    /**
     * The listed ids are bound to this method by the injection done in onCreateView.
     */
    @OnClick({R.id.fg_shenqing, R.id.aty_more, R.id.aty_shuaxin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_shenqing:
                startActivity(new Intent(mactivity, WelfareActivity.class));
                break;

            case R.id.aty_shuaxin:
                getData();
                // The flag is read and reset in ShebeiListEvent, which shows the toast whenever a
                // response arrives, before the result code is checked.
                is_shu = true;
                break;
            case R.id.aty_more:
                T.showLong(mactivity, "试试点击左侧V或者G图标可以修改备注，方便区分挂机");
                break;

        }
    }

    /**
     * Reloads the list each time the base class calls this hook, so edits made on other screens
     * show up on return.
     */
    @Override
    protected void Resume() {
        getData();
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Config.getUserId());
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        // The handler below takes this event type and receives the mapped ShebeiListBean.
        new BaseInternet().getData(URLString.BASE + "Order/getOrderList", params, ShebeiListBean.class, new ShebeiListEvent(), false);
    }

    @EventAnnotation
    public void ShebeiListEvent(ShebeiListEvent<ShebeiListBean> event) {
        if (is_shu) {
            T.showShort(mactivity, "刷新成功");
            is_shu = false;
        }
        int code = event.getCode();
        if (code == BaseInternet.MSGCODE_SUCCESS) {
            // Refills mList, the list given to the adapter's constructor, and then notifies; on a
            // non-success code the rows already shown stay as they are.
            mList.clear();
            mList.addAll(event.getData().getDataList());
            adapter.notifyDataSetChanged();
        }

    }

    public void showDialogs(String id, String name) {
        View view = LayoutInflater.from(mactivity).inflate(R.layout.pop_beizhu, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mactivity, R.style.MyAlertDialogStyle);
        final EditText et_beizhu = view.findViewById(R.id.pop_content);
        et_beizhu.setText(name);
        builder.setView(view);
        // show is captured by the submit listener so the same dialog can be closed from it.
        final AlertDialog show = builder.show();
        view.findViewById(R.id.aty_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a remark that is too short closes it
                // too, and the user has to tap the row again to retry.
                show.dismiss();
                // Fewer than two characters is rejected: "a" shows the toast and sends nothing,
                // while "ab" is sent.
                if (et_beizhu.getText().toString().length() < 2) {
                    T.showShort(mactivity, "备注最少两个字");
                    return;
                }

                beizhu(id, et_beizhu.getText().toString());
            }
        });
    }

    public void beizhu(String yunid, String beizhu) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Config.getUserId());
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app", LittleUtils.time_app);
        params.put("or_id", yunid);
        params.put("or_remark", beizhu);
        // The response is mapped to a plain String and delivered to the YunBeiZhuEvent handler.
        new BaseInternet().getData(URLString.BASE + "Order/editOrderRemark", params, String.class, new YunBeiZhuEvent(), true);

    }


    @EventAnnotation
    public void YunBeiZhuEvent(YunBeiZhuEvent<String> S_Event) {
        int code = S_Event.getCode();
        if (code != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(mactivity, "修改失败");
        } else {
            T.showShort(mactivity, "修改成功");
            // Fetches the list again so the edited remark appears in its row.
            getData();
        }
    }


}
