/*
 * Feeds a RecyclerView with one row per MenuInfo in the given list, showing the entry's name and
 * an icon chosen from its id. onCreateViewHolder inflates a row and MyViewHolder caches its title
 * and image views. onBindViewHolder then fills those views for each position, calling
 * getBitmapByMenuId to turn the id into a drawable. The list is held by reference, so the item
 * count and the bound rows follow whatever that list contains when RecyclerView asks.
 */
package com.welvitor.jsdw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.MenuInfo;

import java.util.List;

public class MenuOrderAdapter extends RecyclerView.Adapter<MenuOrderAdapter.MyViewHolder>{
	private Context context;
	private Activity activity;
	private List<MenuInfo> list;
	
	public MenuOrderAdapter(Context context,Activity activity,List<MenuInfo> list){
		this.context = context;
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing parent with attachToRoot false gives the row layout params from the RecyclerView
		// without adding it to the parent; RecyclerView attaches the row itself.
		View view = LayoutInflater.from(activity).inflate(R.layout.adapter_menu_order_item,parent,false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	class MyViewHolder extends RecyclerView.ViewHolder{
		TextView title;
		ImageView img;
	
		public MyViewHolder(View view) {
			super(view);
			title=(TextView) view.findViewById(R.id.title);
			img=(ImageView)view.findViewById(R.id.img);
		}
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		holder.title.setText(list.get(position).getName());
		// The id is turned into its decimal string so it can match the string cases below; an id
		// of 8052 becomes "8052".
		Drawable bitmap  = getBitmapByMenuId(String.valueOf(list.get(position).getId()));
		holder.img.setImageDrawable(bitmap);
	}
	/**
	 * Loads a drawable by resource name through ImageUtils using context. Several ids share one
	 * icon: "8072" and "8074" both load icon_xjgd. "-1" loads icon_more. Any id not listed falls
	 * to replace_icon1, so an unknown id still gets an image.
	 */
	private Drawable getBitmapByMenuId(String menuId){
		Drawable drawable = null;
		switch(menuId){
		case "8052":
			drawable = ImageUtils.getDrawable(context,"icon_jcgd");
			break;
		case "8054":
			drawable = ImageUtils.getDrawable(context,"icon_qdgl");
			break;
		case "8058":
			drawable = ImageUtils.getDrawable(context,"icon_zcy");
			break;
		case "8060":
			drawable = ImageUtils.getDrawable(context,"icon_kdhj");
			break;
		case "8062":
			drawable = ImageUtils.getDrawable(context,"icon_zwgd");
			break;
		case "8068":
			drawable = ImageUtils.getDrawable(context,"icon_znjj");
			break;
		case "8070":
			drawable = ImageUtils.getDrawable(context,"icon_kdhh");
			break;
		case "8072":
			drawable = ImageUtils.getDrawable(context, "icon_xjgd");
			break;
		case "8074":
			drawable = ImageUtils.getDrawable(context, "icon_xjgd");
			break;
		case "8076":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "8078":
			drawable = ImageUtils.getDrawable(context, "icon_gjgd");
			break;
		case "8080":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "8081":
			drawable = ImageUtils.getDrawable(context, "icon_zwgd");
			break;
		case "8082":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "8083":
			drawable = ImageUtils.getDrawable(context, "icon_kdhj");
			break;
		case "8085":
			drawable = ImageUtils.getDrawable(context, "icon_gjgd");
			break;	
		case "8086":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "8087":
			drawable = ImageUtils.getDrawable(context, "icon_yhup_report");
			break;
		case "8088":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "8090":
			drawable = ImageUtils.getDrawable(context, "icon_tsgd");
			break;
		case "-1":
			drawable = ImageUtils.getDrawable(context,"icon_more");
			break;
		default:
			drawable = ImageUtils.getDrawable(context,"replace_icon1");
			break;
		}
		return drawable;
	}
}
