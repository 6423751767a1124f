/*
 * Lists every available menu entry with its icon and name and lets the user toggle which ones are
 * selected. The selection lives in selectedList, a list passed in by the caller and changed in
 * place. A click adds or removes the tapped item, except that four default entries cannot be
 * removed, and then calls updateSelectedMenu on the MenuActivity that must serve as the context.
 * Items are matched by uri, not by identity, both when toggling and when getView draws the check
 * mark.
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
import android.widget.Toast;

import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.MenuActivity;
import com.welvitor.jsdw.entity.MenuInfo;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<MenuInfo> mList;
    /**
     * Shared with the caller. Every MenuInfo in both lists must have a non-null uri, since equals
     * is called on it.
     */
    private List<MenuInfo> selectedList;

    public MenuAdapter(Context context, List<MenuInfo> list, List<MenuInfo> selected) {
        mContext = context;
        mList = list;
        selectedList = selected;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_menu_item, null);
            holder = new MenuHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.menu_layout = (LinearLayout) convertView.findViewById(R.id.menu_layout);
            holder.selectedImg = (ImageView) convertView.findViewById(R.id.selected_img);
            // This is the same view as holder.selectedImg. The listener is attached only when a
            // row is first inflated, so it cannot rely on a position, and it reads the current
            // item from the layout's tag instead.
            final ImageView selectedImg = (ImageView) convertView.findViewById(R.id.selected_img);

            holder.menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuInfo menuInfo = (MenuInfo) v.getTag();
                    //选中
                    if (v.isSelected()) {
                        // The layout's selected state serves as the toggle flag. Entries whose
                        // icon uri is one of these four order types are default menus: they cannot
                        // be deselected, the toast says so, and nothing changes. Selected items
                        // must have a non-null icon uri.
                        if (menuInfo.getIconUri().equals("complaint_order")
                                || menuInfo.getIconUri().equals("fault_order")
                                || menuInfo.getIconUri().equals("install_order")
                                || menuInfo.getIconUri().equals("dismantle_order")) {
                            Toast.makeText(mContext, "默认菜单不可取消", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        selectedImg.setVisibility(View.GONE);
                        v.setSelected(false);
                        // Removes only the first entry with a matching uri, then stops.
                        for (int i = 0; i < selectedList.size(); i++) {
                            if (selectedList.get(i).getUri().equals(menuInfo.getUri())) {
                                selectedList.remove(i);
                                break;
                            }
                        }
                    }
                    else {
                        selectedImg.setVisibility(View.VISIBLE);
                        v.setSelected(true);
                        // Adds the tapped object itself, and the deselect branch later removes it
                        // by uri. Both branches end by calling updateSelectedMenu on the context,
                        // which must be a MenuActivity.
                        selectedList.add(menuInfo);
                    }
                    ((MenuActivity) mContext).updateSelectedMenu();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        Drawable drawable=getBitmapByMenuId(String.valueOf(mList.get(position).getId()));
        holder.img.setImageDrawable(drawable);
        holder.title.setText(mList.get(position).getName());
        holder.menu_layout.setTag(mList.get(position));
        // A recycled row keeps its old check mark and selected state, so both are cleared first
        // and set again only if the item's uri appears in selectedList. For example, a row reused
        // from a selected item but now showing an unselected one ends up unchecked.
        holder.selectedImg.setVisibility(View.GONE);
        holder.menu_layout.setSelected(false);
        for (int i = 0; i < selectedList.size(); i++) {
            if (mList.get(position).getUri().equals(selectedList.get(i).getUri())) {
                holder.selectedImg.setVisibility(View.VISIBLE);
                holder.menu_layout.setSelected(true);
                break;
            }
        }

        return convertView;
    }
    
    /**
     * 根据meunId 获取对应的资源
     */
    private Drawable getBitmapByMenuId(String menu_id) {
    	
    	Drawable drawable = null;
    	// Same id-to-icon table as in MainAdapter, except that 8052 uses icon_jcgd here. Unlisted
    	// ids, including "null", fall back to replace_icon1.
    	switch (menu_id) {
    	case "8058": {//在场验
    		drawable = ImageUtils.getDrawable(mContext, "icon_zcy");
    	}
    	break;
        case "8052": {//基础工单
            drawable = ImageUtils.getDrawable(mContext, "icon_jcgd");
        }
        break;
        case "8070": {//宽带话虎
        	drawable = ImageUtils.getDrawable(mContext, "icon_kdhh");
        }
        break;
        case "8060": {//宽带护劫
        	drawable = ImageUtils.getDrawable(mContext, "icon_kdhj");
        }
        break;
        case "8054": {//渠道管理
        	drawable = ImageUtils.getDrawable(mContext, "icon_qdgl");
        }
        break;
            
        case "8080": {//投诉处理
        	drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8087": {//用户上报
        	drawable = ImageUtils.getDrawable(mContext, "icon_yhup_report");
        }
        break;
        case "8068": {//智能家居
        	drawable = ImageUtils.getDrawable(mContext, "icon_znjj");
        }
        break;
        case "8081": {//装维管家报表
            drawable = ImageUtils.getDrawable(mContext, "icon_zwgd");
        }
        break;
        case "8062": {//自我管理报表
            drawable = ImageUtils.getDrawable(mContext, "icon_zwgd");
        }
        break;
        case "8076": {//自办宽带终端
            drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8082": {//自办宽带装移机改造工单
            drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8083": {//自办宽带工单
            drawable = ImageUtils.getDrawable(mContext, "icon_kdhj");
        }
        break;
        case "8090": {//自办业务工单列表
            drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8085": {//集团自办业务工单
            drawable = ImageUtils.getDrawable(mContext, "icon_gjgd");
        }
        break;
        case "8086": {//移网政企工单
            drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8088": {//极光政企工单
            drawable = ImageUtils.getDrawable(mContext, "icon_tsgd");
        }
        break;
        case "8074": {//省集团信界工单（单个代维公司）
            drawable = ImageUtils.getDrawable(mContext, "icon_xjgd");
        }
        break;
        case "8072": {//省一级信界工单
            drawable = ImageUtils.getDrawable(mContext, "icon_xjgd");
        }
        break;
        case "8078": {//集团信界工单
            drawable = ImageUtils.getDrawable(mContext, "icon_gjgd");
        }
        break;
        case "-1": {//查看更多
            drawable = ImageUtils.getDrawable(mContext, "icon_more");
        }
        break;
        default: {
        	drawable = ImageUtils.getDrawable(mContext, "replace_icon1");
        }
        break;
    }
    	
    	return drawable;
		
	}
    
    
    
    /**
     * Child views of one row, cached in its tag so that reuse skips the lookups.
     */
    class MenuHolder {
        ImageView img;
        TextView title;
        ImageView selectedImg;
        LinearLayout menu_layout;
    }
}
