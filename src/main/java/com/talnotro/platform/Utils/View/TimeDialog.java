/*
 * Shows a full-width dialog anchored to the bottom of the screen, with two non-cyclic number
 * wheels, and reports the positions the user picks. The constructor copies both input lists and
 * sets the inflated layout as the content view. onCreate then styles the window and binds the
 * wheels and buttons to those copies. The sure button closes the dialog and passes both wheel
 * indices to the listener; cancel only closes it.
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

import java.util.ArrayList;
import java.util.List;

public class TimeDialog extends Dialog {
    private WheelView wheelView,wheelView2;
    private ArrayWheelAdapter<Integer> adapter,adapter2;
    /**
     * Private copies of the caller's items; the wheel adapters are built on these same list
     * objects.
     */
    private List<Integer> list=new ArrayList<>();
    private List<Integer> list2=new ArrayList<>();
    private ChooseListener chooseListener;

    /**
     * The listener is read only when sure is tapped, so it may be set before or after the dialog
     * is shown.
     */
    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }


    public TimeDialog(Context context, List<Integer> list,List<Integer> list2) {
        super(context, R.style.FullScreenDialog);
        // Copies the items so later edits to the caller's list don't reach the wheels; a null list
        // throws NullPointerException.
        for (Integer l: list){
        this.list.add(l);
        }
        for (Integer l2: list2){
            this.list2.add(l2);
        }
        // The content view is set here, before onCreate, so the findViewById calls in operation
        // can find the layout's views.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_wheel, null);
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
         * Receives zero-based positions, not values: with a first list of [5, 10, 15] and 10
         * selected, one is 1.
         */
        void choose(int one, int two);
    }

    public void operation() {
        adapter = new ArrayWheelAdapter<Integer>(list);
        adapter2 = new ArrayWheelAdapter<Integer>(list2);
        wheelView = findViewById(R.id.dialog_one_wheel_view);
        wheelView2 = findViewById(R.id.dialog_two_wheel_view);
        wheelView.setCyclic(false);//设置非循环滚动
        wheelView.setMinimumHeight(300);//设置最小高度
        wheelView.setTextSize(16);//设置字体大小
        // Both wheels start at their first item.
        wheelView.setCurrentItem(0);//初始化时显示的数据
        wheelView.setAdapter(adapter);
        wheelView2.setCyclic(false);//设置非循环滚动
        wheelView2.setMinimumHeight(300);//设置最小高度
        wheelView2.setTextSize(16);//设置字体大小
        wheelView2.setCurrentItem(0);//初始化时显示的数据
        wheelView2.setAdapter(adapter2);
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
                // Dismisses before the callback; the wheels are still held in fields, so their
                // positions can be read afterwards.
                cancel();
                if (chooseListener != null) {
                    chooseListener.choose(wheelView.getCurrentItem(), wheelView2.getCurrentItem());
                }
            }
        });
    }

    /**
     * Replaces the contents of both copies in place, keeping the list objects the adapters were
     * given; a null argument throws NullPointerException.
     */
    public void notifyWithData(List<Integer> data, List<Integer> data2) {
        if (list == null) {
            return;
        }
        list.clear();
        list2.clear();
        for (Integer l:data){
            list.add(l);
        }
        for (Integer l2:data2){
            list2.add(l2);
        }
    }
}
