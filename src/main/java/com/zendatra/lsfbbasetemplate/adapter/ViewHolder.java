/*
 * Inflates one list-row layout and wraps it for an adapter's getView, tagging the row with its
 * holder so a recycled convertView leads back to the same holder. Child views are looked up by id
 * once and kept in a SparseArray for later binds of that row. All setters go through getView and
 * return this, so a bind can chain calls. The URL image setter picks Fresco, Picasso or
 * BaseInternet from Config flags.
 */
package com.zendatra.lsfbbasetemplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;

/**
 * 支持所有的viewholder 适配器
 */
public class ViewHolder {

	
	public static final String TAG = "ViewHolder";
	private SparseArray<View> viewArray;
	private View mView;
	private int mPosition;
	private Context context;
	private Object tag;
	private BaseInternet baseInternet;
	
	
	public ViewHolder(Context context,ViewGroup parent,int ItemId,int mPosition){
		baseInternet = new BaseInternet();
		viewArray = new SparseArray<View>();
		// attachToRoot is false: the list attaches the row itself, and parent only supplies layout
		// params.
		mView = LayoutInflater.from(context).inflate(ItemId, parent,false);
		// getViewHolder casts this tag back to ViewHolder, so other code must not replace the
		// row's tag.
		mView.setTag(this);
		this.mPosition = mPosition;
		this.context = context;
	}
	
	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public View getmView() {
		return mView;
	}

	public void setmView(View mView) {
		this.mView = mView;
	}

	/**
	 * convertView must have been created by this class, because its tag is cast to ViewHolder. On
	 * reuse only the position changes; cached children and listeners stay from the previous row.
	 */
	public static ViewHolder getViewHolder(Context context, View convertView,
			ViewGroup parent, int itemId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, itemId, position);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}
	}

    public <T extends View> T getView(int id)
    {
		// A stored null reads the same as a missing key, so an id absent from the layout is
		// searched again on each call.
		View childAt = viewArray.get(id);
	   	if (childAt == null)
	   	{
	   		childAt = mView.findViewById(id);
	   		viewArray.put(id, childAt);
	   	}
	   
		// Unchecked cast: a wrong target type fails with ClassCastException in the caller, not
		// here.
		return (T) childAt;
    }
    


	public ViewHolder setText(int viewId, String text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}
	
	
	public ViewHolder setText(int viewId, String text,String textColor) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		// Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
		// an unknown string.
		view.setTextColor(Color.parseColor(textColor));
		return this;
	}
	
	public ViewHolder setText(int viewId, Spanned html) {
		TextView view = (TextView) getView(viewId);
		view.setText(html);
		return this;
	}
	
	public ViewHolder setViewVisible(int viewId, Boolean visibility) {
		View view = getView(viewId);
		// The Boolean is unboxed, so null throws NullPointerException; false uses GONE, so the
		// view takes no space.
		if(visibility) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	public ViewHolder setImg(int viewid,int img)
	{
    	ImageView view = (ImageView) getView(viewid);
    	view.setImageResource(img);
    	return this;
	}
	
	public ViewHolder setImg(int imageid,String imageurl,int defaultime)
	{
		// Fresco is used only if its flag is on and this view is a SimpleDraweeView; defaultime
		// reaches only the BaseInternet branch.
		if(Config.userFresco && getView(imageid) instanceof SimpleDraweeView){
			((SimpleDraweeView) getView(imageid)).setImageURI(Uri.parse(imageurl));
		}else {
			if (Config.userPicasso) {
				// NO_CACHE and NO_STORE keep Picasso from reading or writing its memory cache, so
				// every bind loads the image again.
				Picasso.with(context).load(imageurl)
						.fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.into((ImageView) getView(imageid));
			} else {
				baseInternet.loadBitmap((ImageView) getView(imageid), imageurl, defaultime);
			}
		}
		return this;
	}
	
	
	public ViewHolder setOnclick(int viewId,View.OnClickListener clickListener) {
		View view = getView(viewId);
		view.setOnClickListener(clickListener);
		return this;
	}
	
	
	public ViewHolder setOnclick(View.OnClickListener clickListener) {
		// Targets the row's root view, not a child.
		mView.setOnClickListener(clickListener);
		return this;
	}
	 
	public ViewHolder setLongOnclick(View.OnLongClickListener clickListener) {
		mView.setOnLongClickListener(clickListener);
		return this;
	}
	
	public ViewHolder setColor(int viewId,int color)
	{
		View childAt = getView(viewId);
		childAt.setBackgroundColor(color);
		return this;
	}
	
	public ViewHolder setBackgoundRes(int viewId,int res)
	{
		View viewAt = getView(viewId);
		viewAt.setBackgroundResource(res);
		return this;
	}
}
