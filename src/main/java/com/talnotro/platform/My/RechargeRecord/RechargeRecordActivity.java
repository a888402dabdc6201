/*
 * Shows the user's award log as a paged, pull-to-refresh list. initView ties the adapter to a
 * shared list and sets the pull and load-more callbacks; each callback sets page and IsRefresh,
 * then calls getData. initData fetches the first page. getData posts to User/getAwardLog, and the
 * RechargeRecordEvent handler uses IsRefresh to replace or extend the list, rolling page back when
 * a load-more brings nothing.
 */
package com.talnotro.platform.My.RechargeRecord;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.URLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_recharge_record)
public class RechargeRecordActivity extends MyActivity{
    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    private RechargeRecordAdapter adapter;
    private List<RechargeRecordBean.DataListBean> list;
    /**
     * Zero-based page index sent as pageCurrent; a refresh resets it to 0 and each load-more adds
     * one.
     */
    private int page = 0;
    /**
     * True when the pending request replaces the list, false when it appends a further page; the
     * handler reads it to choose between clearing the list and rolling page back.
     */
    private boolean IsRefresh=true;
    @Override
    public void initView() {
        list=new ArrayList<>();
        // The adapter holds this same list instance, so the handler's clear and addAll calls
        // followed by notifyDataSetChanged are what update the screen.
        adapter=new RechargeRecordAdapter(this,list,R.layout.item_recharge_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                IsRefresh=false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=0;
                IsRefresh=true;
                getData();
            }

        });
    }
    @Override
    public void initEvent() {

    }
    @OnClick({R.id.aty_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.aty_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        getData();
    }
    public void getData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("userId", Config.getUserId());
        params.put("token_app",LittleUtils.token_app);
        params.put("time_app",LittleUtils.time_app);
        params.put("type","-1");
        params.put("pageSize","20");
        params.put("pageCurrent",""+page);
        // Requests 20 rows for the current page, with type fixed at -1; the event instance passed
        // here matches the annotated handler below.
        new BaseInternet().getData(URLString.BASE+"User/getAwardLog",params, RechargeRecordBean.class,new RechargeRecordEvent(),false);
    }
    @EventAnnotation
    public void RechargeRecordEvent(RechargeRecordEvent<RechargeRecordBean> e){
        // Both indicators are stopped whichever gesture started the request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if(e.getCode()!= BaseInternet.MSGCODE_SUCCESS){
            if(IsRefresh){
                list.clear();
            }else{
                // Undoes the load-more increment so the next load-more asks for the same page: at
                // page 2, a load-more sets 3, fails, and page returns to 2.
                page--;
            }
            adapter.notifyDataSetChanged();
        }else{
            if(e.getData().getCount()!=0){
                if(IsRefresh){
                    list.clear();
                }
                list.addAll(e.getData().getDataList());
                adapter.notifyDataSetChanged();
            }else{
                if(IsRefresh){
                    list.clear();
                }else{
                    page--;
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
