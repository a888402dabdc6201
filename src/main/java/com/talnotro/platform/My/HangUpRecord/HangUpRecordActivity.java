/*
 * Lists the user's orders with status "2" and lets the user resubmit any of them as a new order.
 * initView creates the list shared with HangUpRecordAdapter and routes the row button to post.
 * initData sends the list request, and its reply arrives in HangUpRecordEvent, which refills that
 * shared list. A resubmission sends the record's stored values to Order/applyOrder; its reply,
 * handled in HanfUpAgainEvent, opens JinDuActivity with the new order id.
 */
package com.talnotro.platform.My.HangUpRecord;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_hang_up_record)
public class HangUpRecordActivity extends MyActivity {

    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    private HangUpRecordAdapter adapter;
    /**
     * The same instance the adapter holds; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<HanfUpRecordBean.DataListBean> mList;
    @Override
    public void initView() {
        mList = new ArrayList<>();
        adapter = new HangUpRecordAdapter(this,mList,R.layout.item_hang_up_record);
        // Every row button press goes straight to post with that record's values.
        adapter.setClickListener(new HangUpRecordAdapter.clickListener() {
            @Override
            public void again(String version, String versionId, String account, String password, String isVip, String mode, String duration) {
                post(version,versionId,account,password,isVip,mode,duration);
            }
        });
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.aty_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.aty_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each call builds a fresh map and BaseInternet; the result is not returned but delivered as a
     * HangUpRecordEvent to the annotated handler below.
     */
    public void getData(){
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Config.getUserId());
        // Restricts the list to orders whose status is 2.
        params.put("or_status","2");
        params.put("token_app", LittleUtils.token_app);
        params.put("time_app",LittleUtils.time_app);
        BaseInternet baseInternet =new BaseInternet();
        baseInternet.getData(URLString.BASE + "Order/getOrderList",params,HanfUpRecordBean.class,new HangUpRecordEvent(),false);
    }

    @EventAnnotation
    public void HangUpRecordEvent(HangUpRecordEvent<HanfUpRecordBean> hangUpRecordEvent){
        // On a non-success code only a toast appears and the existing rows stay as they were.
        if (hangUpRecordEvent.getCode() != BaseInternet.MSGCODE_SUCCESS){
            T.showShort(this,"订单列表信息获取失败");
        }else {
            mList.clear();
            mList.addAll(hangUpRecordEvent.getData().getDataList());
            // Required because the list was changed without the adapter's knowledge; without it
            // the RecyclerView would keep drawing the old rows.
            adapter.notifyDataSetChanged();
        }
    }

    // Submits a new order with the parameters of a previous record
    public void post(String version,String versionId,String account,String password,String isVip,String mode,String duration){
        // The record's or_expire arrives here as duration and or_vip as isVip, and both are sent
        // under those request names.
        HashMap<String,String> params = new HashMap<>();
        params.put("userId",Config.getUserId());
        params.put("version",version);
        params.put("account",account);
        params.put("password",password);
        params.put("isVip",isVip);
        params.put("token_app",LittleUtils.token_app);
        params.put("time_app",LittleUtils.time_app);
        params.put("versionId",versionId);
        params.put("mode",mode);
        params.put("duration",duration);
        BaseInternet baseInternet =new BaseInternet();
        // The reply is delivered to the HanfUpAgainEvent handler, not returned from this call.
        baseInternet.getData(URLString.BASE + "Order/applyOrder",params,HanfUpAgainBean.class,new HanfUpAgainEvent(),false);
    }

    @EventAnnotation
    public void HanfUpAgainEvent(HanfUpAgainEvent<HanfUpAgainBean> hanfUpAgainEvent){
        // On failure, the server's own message is shown instead of a fixed text.
        if (hanfUpAgainEvent.getCode() != BaseInternet.MSGCODE_SUCCESS){
            T.showShort(this,hanfUpAgainEvent.getMsg());
        }else {
            T.showShort(this,"订单提交成功");
            Intent intent = new Intent(HangUpRecordActivity.this, JinDuActivity.class);
            // The new order id is passed under the extra key "id"; this relies on the success
            // reply carrying data.
            intent.putExtra("id",hanfUpAgainEvent.getData().getOs_order_id());
            startActivity(intent);
        }
    }
}
