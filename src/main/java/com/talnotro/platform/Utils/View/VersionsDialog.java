/*
 * Shows a full-width dialog anchored to the bottom of the screen, with one non-cyclic wheel of
 * version strings, and reports the chosen position. The constructor turns each version bean into
 * its ve_value string and sets the inflated layout as the content view. onCreate then styles the
 * window and binds the wheel. The wheel opens at the index given to setChooseListener. The sure
 * button closes the dialog and passes the selected index to the listener.
 */
package com.talnotro.platform.Utils.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.talnotro.platform.R;
import com.talnotro.platform.Welfare.VersionsBean;

import java.util.ArrayList;
import java.util.List;

public class VersionsDialog extends Dialog {
    private WheelView wheelView;
    private ArrayWheelAdapter<String> adapter;
    private List<String> list=new ArrayList<>();
    private ChooseListener chooseListener;
    /**
     * The wheel's starting index, read once when operation binds the wheel.
     */
    private int number=0;

    /**
     * Call this before the dialog is first shown for d to set the starting position, because
     * operation reads number only once; d is a zero-based index into the versions.
     */
    public void setChooseListener(ChooseListener chooseListener, int d) {
        this.chooseListener = chooseListener;
        this.number =d;
    }


    public VersionsDialog(Context context, List<VersionsBean.VersionListBean> list) {
        super(context, R.style.FullScreenDialog);
        for (VersionsBean.VersionListBean l: list){
            // Keeps only each bean's display string, so a callback index points to the same
            // position in the caller's bean list.
            this.list.add(l.getVe_value());
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_wheel, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        init();
        operation();
    }

    private void init() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();

            // 设置 dialog 背景为透明
            decorView.setBackgroundColor(Color.TRANSPARENT);

            // 设置dialog显示位置
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // 设置宽屏显示
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 设置高度自适应
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    public interface ChooseListener {
        /**
         * Receives the zero-based position: with versions [a, b, c] and b selected, one is 1.
         */
        void choose(int one);
    }

    public void operation() {
        adapter = new ArrayWheelAdapter<>(list);
        wheelView = findViewById(R.id.dialog_one_wheel_view);
        wheelView.setCyclic(false);//设置非循环滚动
        wheelView.setMinimumHeight(300);//设置最小高度
        wheelView.setTextSize(16);//设置字体大小
        wheelView.setCurrentItem(number);//初始化时显示的数据
        wheelView.setAdapter(adapter);
        ((TextView) findViewById(R.id.dialog_one_wheel_tv_title)).setText("请选择");
        findViewById(R.id.dialog_one_wheel_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        findViewById(R.id.dialog_one_wheel_tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                if (chooseListener != null) {
                    chooseListener.choose(wheelView.getCurrentItem());
                }
            }
        });
    }

    /**
     * Rebuilds the strings in place from the new beans, keeping the list object the adapter was
     * given.
     */
    public void notifyWithData(List<VersionsBean.VersionListBean> data) {
        if (list == null) {
            return;
        }
        list.clear();
        for (VersionsBean.VersionListBean l:data){
            list.add(l.getVe_value());
        }
    }
}
