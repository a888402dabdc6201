/*
 * Builds a list of display names from the given values up front, then inflates the wheel layout.
 * On creation it pins the window to the bottom at full width and wires up the wheel and buttons.
 * The wheel's positions follow the order of values, so a caller maps the reported index back to
 * its own list.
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
import com.talnotro.platform.Yun.YunDetails.GetCanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with one wheel of a parameter's values, shown by their pav_name. Confirming
 * reports the selected position.
 */
public class CanDialog extends Dialog {
    private WheelView wheelView;
    private List<String> list = new ArrayList<>();
    private ChooseListener chooseListener;

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public CanDialog(Context context, List<GetCanBean.DataListBean.ValueBean> values) {
        super(context, R.style.FullScreenDialog);
        // The names must be in list before onCreate runs operation, which builds the wheel adapter
        // over this list.
        notifyWithData(values);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_wheel, null);
        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the sheet closes it without reporting a choice.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // A transparent decor view leaves only the inflated layout's own background visible.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        operation();
    }

    public interface ChooseListener {
        /**
         * options1 is the position in the value list the dialog was built or refreshed with.
         */
        void choose(int options1);
    }

    private void operation() {
        wheelView = findViewById(R.id.dialog_one_wheel_view);
        // Not cyclic, so scrolling past the last name doesn't wrap around to the first.
        wheelView.setCyclic(false);
        wheelView.setMinimumHeight(300);
        wheelView.setTextSize(16);
        wheelView.setCurrentItem(0);
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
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
                // The dialog closes first; the wheel keeps its position, so the index is still
                // read correctly. With no listener set, confirm only closes the dialog.
                cancel();
                if (chooseListener != null) {
                    chooseListener.choose(wheelView.getCurrentItem());
                }
            }
        });
    }

    public void notifyWithData(List<GetCanBean.DataListBean.ValueBean> data) {
        list.clear();
        // data must not be null. Names are added in order, so for values [A, B, C] choosing B
        // reports 1, and values.get(1) is B.
        for (GetCanBean.DataListBean.ValueBean v : data) {
            list.add(v.getPav_name());
        }
    }
}
