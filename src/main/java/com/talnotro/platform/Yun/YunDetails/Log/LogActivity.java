/*
 * Shows the log entries of one order in a RecyclerView. initView takes the order id from the
 * launching intent and binds a LogAdapter to the list mList. initData then calls getNews, which
 * requests up to 50 log entries for that id. The reply arrives as a LogEvent in NewsEvent, which
 * refills mList and redraws. initView must run before NewsEvent, since it creates the list and
 * adapter that the handler changes.
 */
package com.talnotro.platform.Yun.YunDetails.Log;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_log)
public class LogActivity extends MyActivity {

    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;

    private List<LogBean.DataListBean> mList;
    private LogAdapter adapter;
    private String id;

    @Override
    public void initView() {
        // If the intent has no "id" extra, this is null, and null is put into the request
        // parameters as orderId.
        id = getIntent().getStringExtra("id");

        mList = new ArrayList<>();
        adapter = new LogAdapter(this, mList, R.layout.item_log);
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.setAdapter(adapter);
    }

    @OnClick(R.id.aty_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_back:
                finish();
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getNews();
    }

    /**
     * 获取订单日志
     */
    public void getNews() {
        HashMap<String, String> parms = new HashMap<String, String>();  //参数
        parms.put("orderId", id);
        parms.put("limit", "50");
        parms.put("token_app", LittleUtils.token_app);
        parms.put("time_app", LittleUtils.time_app);
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.BASE + "Order/getOrderLog", parms, LogBean.class, new LogEvent(), false);
    }

    @EventAnnotation
    public void NewsEvent(LogEvent<LogBean> event) {
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // The rows update because the handler clears and refills the same list object the
            // adapter holds, so notifyDataSetChanged sees the new contents; assigning a new list
            // would leave the adapter on the old one. If getDataList() returns null, addAll
            // throws.
            mList.clear();
            mList.addAll(event.getData().getDataList());
            adapter.notifyDataSetChanged();
        } else {
            // On failure the list keeps whatever it showed before.
            T.showShort(this, "订单日志获取失败");
        }
    }
}
