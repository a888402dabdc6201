/*
 * Binds data to one RecyclerView item view through findViewById on itemView, with no cache, so
 * each setter searches the item again. The setters return void rather than the holder, so calls
 * can't be chained. The URL image setter prefers Fresco for a SimpleDraweeView when its Config
 * flag is on, else Picasso when that flag is on. The Bitmap setter also accepts any plain
 * ImageView.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * RecyclerView 的通用的 viewholder
 */
public class ViewHolderRecyc extends RecyclerView.ViewHolder{

	/** 上下文 **/
	private Context context;
	
	public ViewHolderRecyc(Context context ,View mView) {
		super(mView);
		this.context = context;
	}
	

	public <T extends View> T getView(int viewId) {
		return (T) itemView.findViewById(viewId);
	}

	public void setText(int viewid, String title) {
		((TextView) getView(viewid)).setText(title);
	}

	/**
	 * When Fresco does not apply and Picasso's flag is off, no image is set; defres is never read.
	 */
	public void setImg(int viewid, String titleImg, int defres) {
		if(Config.userFresco && getView(viewid) instanceof SimpleDraweeView) {
			((SimpleDraweeView) getView(viewid)).setImageURI(Uri.parse(titleImg));
		} else {
			if (Config.userPicasso) {
				Picasso.with(context).load(titleImg)
						.fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.into((ImageView) getView(viewid));
			}
		}
	}

	/**
	 * 设置图片
	 */
	public void setImg(int viewid,Bitmap bitmap)
	{
		// SimpleDraweeView extends ImageView, so a drawee still gets the bitmap through the second
		// branch when Fresco's flag is off; a view of any other type is left unchanged.
		if(Config.userFresco && getView(viewid) instanceof SimpleDraweeView) {
			((SimpleDraweeView) getView(viewid)).setImageBitmap(bitmap);
		}  else if (getView(viewid) instanceof ImageView) {
			((ImageView) getView(viewid)).setImageBitmap(bitmap);
		}
	}

	public void setOnclick(int viewid, View.OnClickListener listener) {
		getView(viewid).setOnClickListener(listener);
	}

	public void setOnLoingClick(int viewid, View.OnLongClickListener longlistener) {
		getView(viewid).setOnLongClickListener(longlistener);

	}

	public void setOnclick(View.OnClickListener listener) {
		itemView.setOnClickListener(listener);
	}

	public void setOnLoingClick(View.OnLongClickListener longlistener) {
		itemView.setOnLongClickListener(longlistener);
	}

	/**
	 * 设置控件是否显示
	 */
	public void setVisible(int res, boolean isshow) {
		// GONE rather than INVISIBLE, so a hidden view takes no space in the item.
		getView(res).setVisibility(isshow?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置背景色
	 * @param backgroudcolor 颜色值
	 */
	public void setBackgroudColor(int backgroudcolor) {
		itemView.setBackgroundColor(backgroudcolor);
	}
}
