/*
 * Backs an adapter view of home menu entries: each MenuInfo becomes a row with an icon chosen from
 * its id, its name and an optional count badge. A click reads the MenuInfo stored as the row's tag
 * and dispatches on its id and uri. It then opens the menu picker for a result, shows a toast, or
 * launches a screen by class name, an external app by component name or a LivenessStart capture
 * flow. The context must be a MainActivity, since several branches cast it to one. setData swaps
 * in a new list and redraws.
 */
package com.welvitor.jsdw.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.teltator.livesdk.publicutils.LivenessStart;

import com.google.gson.JsonObject;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.appcore.util.ResCommonUtil;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.activities.MenuActivity;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.fragments.MainFragment;
import com.welvitor.jsdw.util.UserInfoManager;

import java.util.List;

public class MainAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced wholesale by setData. getView reads it by position on every bind.
     */
    private List<MenuInfo> mList;

    public MainAdapter(Context context, List<MenuInfo> list){
        mContext = context;
        mList = list;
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
        // Inflation and view lookup happen only for a fresh row. A recycled row brings its
        // MenuHolder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_item, null);
            holder = new MenuHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.menu_layout = (LinearLayout) convertView.findViewById(R.id.menu_layout);

            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        // The id is turned into a string for the icon switch. A null id becomes "null" and so gets
        // the default icon.
        Drawable drawable = getBitmapByMenuId(String.valueOf(mList.get(position).getId()));
        holder.img.setImageDrawable(drawable);
        holder.title.setText(mList.get(position).getName());
        // The badge shows only for a positive count: "3" shows 3, while "0" or null hides it.
        // Setting GONE also clears a badge left on a recycled row. A non-null num must be a
        // decimal integer string, or parseInt throws NumberFormatException.
        if (mList.get(position).getNum() != null && Integer.parseInt(mList.get(position).getNum()) > 0) {
            holder.num.setText(mList.get(position).getNum());
            holder.num.setVisibility(View.VISIBLE);
        } else {
            holder.num.setVisibility(View.GONE);
        }
        // The item is stored on the row so the click listener acts on whatever item the row holds
        // when tapped, not on the position captured at bind time.
        holder.menu_layout.setTag(mList.get(position));
        holder.menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MenuInfo menuInfo = (MenuInfo) v.getTag();

                //选择菜单
                if (menuInfo.getId() != null && menuInfo.getId() == -1L) {
                    // An id of -1 marks the entry that opens the menu picker. The null check
                    // before the comparison avoids unboxing a null id. The picker is started for a
                    // result, so its answer arrives at MainActivity's onActivityResult under
                    // MainFragment.REQUESTCODE.
                    Intent intent = new Intent(mContext, MenuActivity.class);
                    ((MainActivity) mContext).startActivityForResult(intent, MainFragment.REQUESTCODE);
                } else {
                    // A null or empty uri shows the "not configured" toast. The literal "empty"
                    // shows a "feature not open" toast. Any other uri goes on to the dispatch
                    // below.
                    if (menuInfo.getUri() != null && !menuInfo.getUri().equals("")) {
                        if (menuInfo.getUri().equals("empty")) {
                            Toast.makeText(mContext, "功能未开放", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                Intent intent = new Intent();
                                // Set before any branch runs, so it stays "normal" even when the
                                // launch below fails.
                                AppDomain.entranceType = "normal";
                                //启动代维app

                                if (menuInfo.getUri().startsWith("com.welvitor.android")) {
                                    // Uris under this package open IntegrateActivity, which is
                                    // loaded by name. Its bundle carries the login info from
                                    // AppContext.appParams, an empty JSON object as extra info and
                                    // the uri itself as funClass. appParams must hold
                                    // "res_loginInfo", since toString is called on that entry.
                                    JsonObject jsonObject = new JsonObject();
                                    intent.setClass(mContext, Class.forName("com.welvitor.android.IntegrateActivity"));
                                    Bundle eomsBundle = new Bundle();
                                    eomsBundle.putString("loginInfo", AppContext.appParams.get("res_loginInfo").toString());
                                    eomsBundle.putString("extraInfo", jsonObject.toString());
                                    eomsBundle.putString("funClass", menuInfo.getUri());
                                    intent.putExtra("resInfos", eomsBundle);
                                    ResCommonUtil.startActivity(((MainActivity) mContext), intent);
                                }
                                //启动eoms
                                else if (menuInfo.getUri().startsWith("com.boco.fj.mobileom.worksheet.list")) {
                                    // The worksheet type defaults to fault. A uri ending in
                                    // "complain" switches it, so a uri ending in ".complain" sends
                                    // type "complain".
                                    String type = "fault";
                                    if (menuInfo.getUri().endsWith("complain")) {
                                        type = "complain";
                                    }
                                    Intent intent1 = new Intent(Intent.ACTION_MAIN);
                                    // The target is named by package and class, so starting it
                                    // fails when that app is absent. The catch turns any failure
                                    // into a toast asking the user to install it.
                                    try {
                                        intent1.setComponent(new ComponentName("com.boco.fj.mobileom.worksheet", "com.boco.fj.mobileom.Start"));
                                        intent1.putExtra("userMsisdn", AppDomain.mobile);
                                        intent1.putExtra("view", "list");
                                        intent1.putExtra("type", type);
                                        intent1.putExtra("status", "TerminalDevInfo");
                                        intent1.putExtra("searchWay", "");
                                        intent1.putExtra("searchValue", "");
                                        mContext.startActivity(intent1);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else if ("cn.com.teltator.livesdk.collectUserInfo".equals(menuInfo.getUri())) {//采集客户信息

                                    LivenessStart.collectUserInfo(((MainActivity) mContext), SessionManager.getInstance().getUsername());
                                } else if ("cn.com.teltator.livesdk.discernPlateNumber".equals(menuInfo.getUri())) {//识别车牌号

                                    // Plate recognition needs the user's organisation name and
                                    // region id. If either is null, a toast is shown and onClick
                                    // returns without launching anything.
                                    if (UserInfoManager.getInstance().getOrgname() == null) {
                                        ViewUtils.showToast(mContext, "代维公司名称不存在");
                                        return;
                                    }
                                    if (UserInfoManager.getInstance().getRegionid() == null) {
                                        ViewUtils.showToast(mContext, "区域ID不存在");
                                        return;
                                    }


                                    LivenessStart.discernPlateNumber(((MainActivity) mContext), UserInfoManager.getInstance().getOrgname(), UserInfoManager.getInstance().getRegionid());
                                } else if ("cn.com.teltator.livesdk.collectCard".equals(menuInfo.getUri())) {//采集集团大客户数据
                                    LivenessStart.collectCard(((MainActivity) mContext));
                                }else{
                                    // Any other uri is taken as a fully qualified activity class
                                    // name and started with an explicit intent. An unknown name
                                    // raises ClassNotFoundException, which is caught below.
                                    intent.setClass(mContext, Class.forName(menuInfo.getUri()));
                                    mContext.startActivity(intent);
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();

                                // This catch covers both this fallback and the IntegrateActivity
                                // lookup, and its toast reports a server configuration error.
                                Toast.makeText(mContext, "服务器配置错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "服务器未配置", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 根据meunId 获取对应的资源
     */
    private Drawable getBitmapByMenuId(String menu_id) {

        Drawable drawable = null;
        // Maps the menu id, as a string, to a named drawable through ImageUtils. Several ids share
        // one icon: 8081 and 8062 both use icon_zwgd. "-1" gets icon_more, and any unlisted id,
        // including "null", falls back to replace_icon1.
        switch (menu_id) {
            case "8058": {//在场验
                drawable = ImageUtils.getDrawable(mContext, "icon_zcy");
            }
            break;
            case "8052": {//基础服务
                drawable = ImageUtils.getDrawable(mContext, "icon_jcfw");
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

    public void setData(List<MenuInfo> list) {
        // Replaces the list reference, not its contents, and notifies the view so that visible
        // rows are bound again.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, kept in the row's tag between binds.
     */
    class MenuHolder {
        ImageView img;
        TextView title;
        TextView num;
        LinearLayout menu_layout;
    }

}
