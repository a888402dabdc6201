/*
 * Shows a paged, pull-to-refresh list of recommendations inside a fragment. onAttach stores the
 * activity used as context, and onCreateView wires up the list, adapter and refresh callbacks.
 * Resume, the refresh button and pull-to-refresh all reload page 1, while load-more asks for the
 * next page. Every path goes through getData to Public/getRecommend. The RecommendEvent handler
 * uses IsRefresh to replace or extend the shared list and is_shu to confirm a button refresh.
 */
package com.talnotro.platform.Recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.URLString;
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

public class RecommendFragment extends LsfbFragment {
    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    private RecommendAdapter adapter;
    private List<RecommendBean.VersionListBean> list;
    private Activity mactivity;
    /**
     * One-based page number sent as "page"; reset to 1 on every reload.
     */
    private int page = 1;
    private boolean IsRefresh=true;
    private View view;
    private boolean is_shu=false;//判断是不是在点击刷新按钮
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across calls and injected only once, but the list, adapter
        // and listener below are built anew each time, so each call starts with an empty list.
        if (view == null) {
            view = inflater.inflate(R.layout.fg_recommend, null);
            ViewInjectUtils.inject(this, view);
        }
        list=new ArrayList<>();
        // mactivity is set in onAttach, which Android calls before onCreateView, so the adapter
        // and layout manager receive the host activity.
        adapter=new RecommendAdapter(mactivity,list,R.layout.item_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mactivity);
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
                page=1;
                IsRefresh=true;
                getData();
            }
        });
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity=activity;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void Resume() {
        // Each call restarts from page 1 in replace mode, discarding any pages added by load-more.
        page=1;
        IsRefresh=true;
        getData();
    }

    @OnClick({R.id.aty_shuaxin,R.id.aty_more,R.id.fg_recommend_title})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.aty_shuaxin:
                // Reloads page 1 in refresh mode, like Resume and onRefresh. is_shu makes the
                // handler show a toast when this response arrives.
                page=1;
                IsRefresh=true;
                getData();
                is_shu=true;
                break;
            case R.id.aty_more:
                T.showLong(mactivity,"试试点击详情按钮，可以查看更多的内容！");
                break;
        }
    }
    public void getData(){
        HashMap<String,String> params=new HashMap<>();
        params.put("page",""+page);
        params.put("userId", Config.getUserId());
        params.put("token_app",LittleUtils.token_app);
        params.put("time_app",LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE+"Public/getRecommend",params,RecommendBean.class,new RecommendEvent(),false);
    }
    @EventAnnotation
    public void RecommendEvent(RecommendEvent<RecommendBean> e){
        // Checked before anything else, so the confirmation appears whether the request succeeded
        // or failed; it is then cleared so later pull-to-refresh responses show no toast.
        if(is_shu){
            T.showShort(mactivity,"刷新成功");
            is_shu=false;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if(e.getCode()!= BaseInternet.MSGCODE_SUCCESS){
            if(IsRefresh){
                list.clear();
                adapter.notifyDataSetChanged();
            }else{
                // Rolls back the load-more increment so the next attempt repeats that page: from
                // page 1, a load-more asks for 2, fails, and page returns to 1.
                page--;
            }
            adapter.notifyDataSetChanged();
        }else{
            // A zero count is treated as an empty page: a refresh leaves the list empty and a
            // load-more rolls page back.
            if(e.getData().getCount()!=0){
                if(IsRefresh){
                    list.clear();
                }
                list.addAll(e.getData().getVersionList());
                adapter.notifyDataSetChanged();
            }else{
                if(IsRefresh){
                    list.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    page--;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
