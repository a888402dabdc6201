/*
 * Subclasses supply only convert. The adapter picks the row type from the position, inflates the
 * item or footer layout for it, and binds each item row to the element at the same index.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's own list: change that list and call
 * notifyDataSetChanged. With a footer layout set, one extra row is shown after the items.
 */
public abstract class CommonRecycAdapter<T> extends RecyclerView.Adapter<ViewHolderRecyc> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private List<T> mData;
    private int itemLayoutId;
    /**
     * 0 means no footer; any other id turns the footer on.
     */
    private int footerLayoutId = 0;

    public CommonRecycAdapter(Context context, List<T> data, int itemLayoutId) {
        this.context = context;
        this.mData = data;
        this.itemLayoutId = itemLayoutId;
    }

    public void setFoodLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the row just past the last item: with 3 items it is position 3, and with
        // an empty list it is position 0.
        return footerLayoutId != 0 && position == mData.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ViewHolderRecyc onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_FOOTER ? footerLayoutId : itemLayoutId;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolderRecyc(context, view);
    }

    @Override
    public void onBindViewHolder(ViewHolderRecyc holder, int position) {
        // Footer rows get no data, so convert is never called for them.
        if (getItemViewType(position) == TYPE_ITEM) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer row.
        return footerLayoutId != 0 ? mData.size() + 1 : mData.size();
    }

    public abstract void convert(ViewHolderRecyc holder, T item);
}
