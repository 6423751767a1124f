/*
 * Backs an adapter view of MenuInfo entries, each row showing an icon chosen by menu id and the
 * entry's name. getView inflates adapter_menu_item only for new rows and caches its views in a
 * MenuHolder tag. It then binds the icon, the title and a tag on menu_layout for each position.
 * getBitmapByMenuId maps the same ids to the same icon names as the RecyclerView menu adapter,
 * loading them through ImageUtils with mContext. setData swaps the backing list.
 */
package com.welvitor.jsdw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.MenuInfo;

import java.util.List;

public class SelectedMenuAdapter extends BaseAdapter{

	private Context mContext;
	private List<MenuInfo> selectedList;
	public SelectedMenuAdapter(Context mContext,List<MenuInfo> selectedList){
		this.mContext=mContext;
		this.selectedList=selectedList;
	}
	@Override
	public int getCount() {
		return selectedList.size();
	}

	@Override
	public Object getItem(int position) {
		return selectedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuHolder holder=null;
		// Views are looked up only when a view is first inflated; icon, title and menu_layout tag
		// are bound for every position, so a recycled view shows the entry at this position.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_menu_item, null);
			holder=new MenuHolder();
			holder.img=(ImageView)convertView.findViewById(R.id.img);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.menu_layout=(LinearLayout)convertView.findViewById(R.id.menu_layout);
			
			holder.selectedImg=(ImageView)convertView.findViewById(R.id.selected_img);
			convertView.setTag(holder);
		}else{
			holder=(MenuHolder)convertView.getTag();
		}
		Drawable bitmap = getBitmapByMenuId(String.valueOf(selectedList.get(position).getId()));
		holder.img.setImageDrawable(bitmap);
		holder.title.setText(selectedList.get(position).getName());
		// The MenuInfo itself is stored as menu_layout's tag. Code that receives that layout, for
		// example in a click listener, can read the entry back with getTag and cast it to
		// MenuInfo.
		holder.menu_layout.setTag(selectedList.get(position));
		return convertView;
	}
	/**
	 * Chooses an icon by the id's decimal string. For example, "8054" loads icon_qdgl, while
	 * "8080" and several other ids share icon_tsgd. "-1" loads icon_more, and any id not listed
	 * falls to replace_icon1, so every entry gets some drawable.
	 */
	private Drawable getBitmapByMenuId(String menuId){
		Drawable drawable = null;
		switch(menuId){
		case "8052":
			drawable = ImageUtils.getDrawable(mContext,"icon_jcgd");
			break;
		case "8054":
			drawable = ImageUtils.getDrawable(mContext,"icon_qdgl");
			break;
		case "8058":
			drawable = ImageUtils.getDrawable(mContext,"icon_zcy");
			break;
		case "8060":
			drawable = ImageUtils.getDrawable(mContext,"icon_kdhj");
			break;
		case "8062":
			drawable = ImageUtils.getDrawable(mContext,"icon_zwgd");
			break;
		case "8068":
			drawable = ImageUtils.getDrawable(mContext,"icon_znjj");
			break;
		case "8070":
			drawable = ImageUtils.getDrawable(mContext,"icon_kdhh");
			break;
		case "8072":
			drawable = ImageUtils.getDrawable(mContext, "icon_xjgd");
			break;
		case "8074":
			drawable = ImageUtils.getDrawable(mContext, "icon_xjgd");
			break;
		case "8076":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "8078":
			drawable = ImageUtils.getDrawable(mContext, "icon_gjgd");
			break;
		case "8080":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "8081":
			drawable = ImageUtils.getDrawable(mContext, "icon_zwgd");
			break;
		case "8082":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "8083":
			drawable = ImageUtils.getDrawable(mContext, "icon_kdhj");
			break;
		case "8085":
			drawable = ImageUtils.getDrawable(mContext, "icon_gjgd");
			break;	
		case "8086":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "8087":
			drawable = ImageUtils.getDrawable(mContext, "icon_yhup_report");
			break;
		case "8088":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "8090":
			drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
			break;
		case "-1":
			drawable = ImageUtils.getDrawable(mContext,"icon_more");
			break;
		default:
			drawable = ImageUtils.getDrawable(mContext,"replace_icon1");
			break;
		}
		return drawable;
	}
	/**
	 * Only the field is replaced; notifyDataSetChanged is not called here. The adapter view shows
	 * the new list only after the caller notifies it or it redraws for another reason.
	 */
	public void setData(List<MenuInfo>selectedList){
		this.selectedList = selectedList;
	}
	class MenuHolder{
		ImageView img;
		TextView title;
		ImageView selectedImg;
		LinearLayout menu_layout; 
	}

}
