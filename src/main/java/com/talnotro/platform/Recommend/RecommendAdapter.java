/*
 * Binds each recommendation to its item layout: an image loaded from picture_url, the black text
 * as the title and the grey text as the content. Tapping an item opens WebActivity with that
 * item's url and a fixed title.
 */
package com.talnotro.platform.Recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.LittleUtils;
import com.talnotro.platform.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.adapter.CommonRecycAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolderRecyc;

import java.util.List;

public class RecommendAdapter extends CommonRecycAdapter<RecommendBean.VersionListBean> {
    /**
     * Kept so the click listener and image loader can use the context that was passed in.
     */
    private Context context;
    public RecommendAdapter(Context context, List<RecommendBean.VersionListBean> list, int id) {
        super(context, list, id);
        this.context=context;
    }

    @Override
    public void convert(ViewHolderRecyc holder, RecommendBean.VersionListBean versionListBean) {
        ImageView item_img=holder.getView(R.id.item_img);
        LittleUtils.setImg(context,versionListBean.getPicture_url(),item_img);
        holder.setText(R.id.item_text_title,versionListBean.getBlack());
        holder.setText(R.id.item_text_content,versionListBean.getGrey());

        // A new listener is created on every bind, capturing the bean for this position.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url",versionListBean.getUrl()).putExtra("title","详细信息"));
            }
        });
    }
}
