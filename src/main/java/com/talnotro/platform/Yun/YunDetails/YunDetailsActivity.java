/*
 * Shows one order: its run status and counters, its list of adjustable parameters and its latest
 * log line, and lets the user pause, resume, end or switch account and change a parameter.
 * onResume fires three independent reads (getData, getCan, getNews). Each reply lands in the
 * @EventAnnotation method that takes its event type, which fills the views and the shared fields
 * status, Or_mode, or_url and mList. The two buttons and the parameter dialog act on those fields,
 * and each successful write re-reads what it changed. initData also schedules one details reload
 * 30 seconds later.
 */
package com.talnotro.platform.Yun.YunDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.Http.BaseInternet;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.MyActivity;
import com.talnotro.platform.Utils.NoDoubleClickUtils;
import com.talnotro.platform.Utils.URLString;
import com.talnotro.platform.Utils.View.CanDialog;
import com.talnotro.platform.Utils.WebActivity;
import com.talnotro.platform.Welfare.JinDu.JinDuActivity;
import com.talnotro.platform.Yun.YunDetails.Log.LogActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.aty_yun_details)
public class YunDetailsActivity extends MyActivity {
    @ViewInject(R.id.aty_text_status)
    private TextView text_status;
    @ViewInject(R.id.aty_listview)
    private RecyclerView listview;
    @ViewInject(R.id.aty_text_log)
    private TextView text_log;
    @ViewInject(R.id.aty_text_time)
    private TextView text_time;
    @ViewInject(R.id.aty_text_jinbi)
    private TextView text_jinbi;
    @ViewInject(R.id.aty_text_shengshui)
    private TextView text_shengshui;
    @ViewInject(R.id.aty_text_heishui)
    private TextView text_heishui;
    @ViewInject(R.id.aty_clean)
    private TextView aty_clean;
    @ViewInject(R.id.aty_post)
    private TextView aty_post;


    /**
     * Order id from the "id" intent extra. It is sent as orderId in every request and passed on to
     * LogActivity and JinDuActivity.
     */
    private String id;
    /**
     * pa_key of the row tapped last. It is set in the Select callback before the dialog opens, and
     * setting() sends it.
     */
    private String key = "";
    /**
     * Copied from the last successful details reply and null until then. onClick reads status and
     * Or_mode, and aty_title_more passes or_url to WebActivity.
     */
    private String status, or_url, Or_mode;
    /**
     * The same list object the adapter renders. GetCanEvent refills it in place, and
     * showRelationshipDialog indexes into it by row position.
     */
    private List<GetCanBean.DataListBean> mList;
    private CanAdapter adapter;
    private CanDialog canDialog;
    /**
     * Resume-toast flag. It is set to 1 before a resume request and to 3 on every confirmed pause,
     * end or switch; PostStatusEvent shows its toast only when it is 1. It starts at 0.
     */
    private int dianji = 0;

    /**
     * Runs getData when message 1 arrives. Nothing sends the message again, so the reload from
     * initData fires once rather than every 30 seconds.
     */
    private Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                getData();
            }
        }
    };

    @Override
    public void initView() {

        id = getIntent().getStringExtra("id");

        mList = new ArrayList<>();

        adapter = new CanAdapter(this, mList, R.layout.item_yun_set);

        // A tap stores the row's key, builds a fresh CanDialog from the row's option list and
        // opens it tied to the tapped position.
        adapter.ClickListener(new CanAdapter.Select() {
            @Override
            public void Select(GetCanBean.DataListBean data, int position) {
                key = data.getPa_key();
                canDialog = new CanDialog(YunDetailsActivity.this, data.getValue());
                canDialog.notifyWithData(data.getValue());
                showRelationshipDialog(position);
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        listview.setHasFixedSize(true);
        listview.setNestedScrollingEnabled(false);

        listview.setLayoutManager(manager);
        listview.setAdapter(adapter);
    }

    @OnClick({R.id.aty_back, R.id.aty_more, R.id.aty_title_more, R.id.aty_clean, R.id.aty_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_back:
                finish();
                break;

            case R.id.aty_clean:
                // Both buttons branch on Or_mode and status from the last details reply. Or_mode
                // "1" switches accounts with status 4; any other mode, or none before a details
                // reply, ends the order with status 3.
                if ("1".equals(Or_mode)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要换其他账号挂机吗?\n一天只能更换一次!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The request goes out only when NoDoubleClickUtils.isDoubleClick()
                            // returns false. dianji becomes 3 either way, so the status reply
                            // shows no resume toast.
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                getStatus("4");
                            }
                            dianji = 3;
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要结束挂机吗?\n如果只是玩一会儿建议暂停挂机!不需要结束!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                getStatus("3");
                            }
                            dianji = 3;
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }

                break;
            case R.id.aty_post:

                // Running ("1") asks before pausing with status 2; paused ("2") resumes with
                // status 1 and no dialog. Any other status, or none yet, does nothing.
                if ("1".equals(status)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定要暂停挂机吗?\n暂停正常收费!打算暂停6个小时以上建议结束挂机!");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                getStatus("2");
                            }
                            dianji = 3;
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else if ("2".equals(status)) {
                    // Set before sending, so that PostStatusEvent shows the resume toast on
                    // success.
                    dianji = 1;
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        getStatus("1");
                    }
                }


                break;

            case R.id.aty_more:
                // Opens the log page for the same order id.
                startActivity(new Intent(this, LogActivity.class).putExtra("id", id));
                break;
            case R.id.aty_title_more:
                // or_url is still null if no details reply has arrived yet.
                startActivity(new Intent(this, WebActivity.class).putExtra("url", or_url).putExtra("title", "最新截图"));
                break;
        }
    }

    @Override
    public void initData() {
        // Sends the single message 1 that the handler turns into one details reload, 30 seconds
        // after setup.
        handler.sendEmptyMessageDelayed(1, 30000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page closed within the 30 seconds drops its pending reload.
        handler.removeMessages(1);
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected void onResume() {
        // Runs on first show and on every return to the page, so all three areas are re-read each
        // time. Their replies are handled separately, each by its own event method.
        super.onResume();
        getData();
        getCan();
        getNews();
    }

    public void getNews() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", id);
        // limit 1 requests a single log entry, and the handler shows only entry 0.
        map.put("limit", "1");
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Order/getOrderLog", map, NewsBean.class, new NewsEvent<NewsBean>(), false);
    }

    @EventAnnotation
    public void NewsEvent(NewsEvent<NewsBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "订单日志获取失败");
        } else {
            // An empty list shows the "暂无进度" (no progress yet) placeholder instead of a log line.
            if (event.getData().getDataList().size() > 0) {
                text_log.setText(event.getData().getDataList().get(0).getOl_msg());
            } else {
                text_log.setText("暂无进度");
            }
        }
    }

    /**
     * Status codes sent by the callers: "1" resume, "2" pause, "3" end, "4" switch account.
     */
    public void getStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("status", status);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Order/updateGameStatus", map, YunDetailsBean.class, new PostStatusEvent<YunDetailsBean>(), false);
    }

    @EventAnnotation
    public void PostStatusEvent(PostStatusEvent<YunDetailsBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "订单状态修改失败，请重新修改");
        } else {
            // On success, details and parameters are re-read so the status text and both buttons
            // match the new state. The log line is not re-read here.
            getData();
            getCan();
            if (dianji == 1) {
                T.showShort(this, "挂机已恢复,马上开始工作!");
            }
        }
    }

    /**
     * Called from onResume, from the delayed handler and after each successful status change.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Order/getOrderInfo", map, YunDetailsBean.class, new YunDetailsEvent<YunDetailsBean>(), false);
    }

    @EventAnnotation
    public void YunDetailsEvent(YunDetailsEvent<YunDetailsBean> event) {
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, "订单详情获取失败");
        } else {
            // status is stored first so that the next aty_post tap branches on it. The server's
            // status name is shown and then replaced for codes "0" to "3"; any other code keeps
            // the server text and leaves aty_post as it was.
            status = event.getData().getOr_game_status();
            or_url = event.getData().getOr_url();
            text_status.setText(event.getData().getOr_game_status_name());
            if (status.equals("0")) {
                text_status.setText("即将开始");
                aty_post.setText("请稍后");
                // While the order is starting ("0"), the post button is made non-clickable.
                aty_post.setClickable(false);
            } else if (status.equals("1")) {
                text_status.setText("运行中");
                aty_post.setText("暂停挂机");
                aty_post.setClickable(true);
            } else if (status.equals("2")) {
                text_status.setText("暂停中");
                aty_post.setText("恢复挂机");
                aty_post.setClickable(true);
            } else if (status.equals("3")) {
                // Ended orders show a toast and close the page. For example, after a confirmed end
                // sends status 3, the re-read from PostStatusEvent lands here.
                text_status.setText("已结束");
                aty_post.setText("已结束");
                aty_post.setClickable(false);
                T.showShort(this, "订单已结束");
                finish();
            }

            // Stored for onClick; the label set below matches the branch that onClick takes.
            Or_mode = event.getData().getOr_mode();
            if (event.getData().getOr_mode().equals("1")) {
                aty_clean.setText("切换账号");
            } else {
                aty_clean.setText("结束挂机");
            }

            // Days, hours and minutes are joined as text. For example, day "2", hour "5" and min
            // "30" give 2天5小时30分钟. Seconds are not shown.
            text_time.setText(event.getData().getOr_create_time_diff().getDay() + "天" + event.getData().getOr_create_time_diff().getHour() + "小时" + event.getData().getOr_create_time_diff().getMin() + "分钟");
            text_jinbi.setText(event.getData().getOr_gold_medal());
            text_shengshui.setText(event.getData().getOr_silver_medal());
            text_heishui.setText(event.getData().getOr_bronze_medal());

            // If either the code or the account is the literal "错误", the user is sent to
            // JinDuActivity with the same id and this page closes.
            if (event.getData().getOr_code().equals("错误") || event.getData().getOr_account().equals("错误")) {
                startActivity(new Intent(this, JinDuActivity.class).putExtra("id", id));
                finish();
            }
        }
    }

    /**
     * Reads the order's adjustable parameters. Called from onResume and after each successful
     * status or parameter change.
     */
    public void getCan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new BaseInternet().getData(URLString.BASE + "Order/getParams", map, GetCanBean.class, new GetCanEvent<GetCanBean>(), false);
    }

    @EventAnnotation
    public void GetCanEvent(GetCanEvent<GetCanBean> event) {
        // A failed read leaves the list unchanged and shows no message.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS) {
            // Cleared and refilled in place because the adapter holds this same list object.
            mList.clear();
            mList.addAll(event.getData().getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The chosen option index is looked up in mList when the choice is made, at the row position
     * captured when the row was tapped. That option's pav_value is then sent by setting().
     */
    private void showRelationshipDialog(final int mPosition) {

        canDialog.setChooseListener(new CanDialog.ChooseListener() {
            @Override
            public void choose(int options1) {
                setting(mList.get(mPosition).getValue().get(options1).getPav_value());
            }
        });
        canDialog.show();
    }


    /**
     * Uses the library's BaseInternet rather than the app's, with a String reply type. key must
     * already hold the tapped row's pa_key.
     */
    public void setting(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", id);
        map.put("key", key);
        map.put("value", value);
        map.put("token_app", LittleUtils.token_app);
        map.put("time_app", LittleUtils.time_app);
        new com.zendatra.lsfbbasetemplate.internet.BaseInternet().getData(URLString.BASE + "Order/updateOrderParams", map, String.class, new XiugaiEvent<String>(), false);
    }


    @EventAnnotation
    public void XiugaiEvent(XiugaiEvent<String> event) {
        // Failure shows the server's own message. Success reloads the parameters and tells the
        // user the change takes effect in half an hour.
        if (event.getCode() != BaseInternet.MSGCODE_SUCCESS) {
            T.showShort(this, event.getMsg());
        } else {
            getCan();
            T.showShort(this, "修改成功,半小时后生效!");
        }
    }


}
