/*
 * Drives the home screen: a grid of the user's chosen menu tiles plus a trailing "more" tile, rows
 * of order counters, a notice badge and shortcut buttons. onCreateView binds the views, builds the
 * adapter, loads the saved tile list and starts the menu query. Responses are handed to the public
 * parse methods, which fill the counters and tile badges and push the shared list field to the
 * adapter. Totals parsed from responses are cached in fields so updateMenu can reapply them after
 * the saved tiles are reloaded. parseMenuResult rebuilds the full menu catalog, reconciles the
 * saved selection against it, and stores the catalog tree in AppContext.appParams.
 */
package com.welvitor.jsdw.fragments;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.android.IntegrateActivity;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.FontUtils;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.util.ResCommonUtil;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.activities.notice.NoticeActivity;
import com.welvitor.jsdw.activities.search.SearchActivity;
import com.welvitor.jsdw.adapter.MainAdapter;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.interfaces.MainInf;
import com.welvitor.jsdw.interfaces.NoticeInf;
import com.welvitor.jsdw.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every shortcut and counter row itself; onClick dispatches on the
 * view id.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    public static final int REQUESTCODE = 1001;
    public static final int REQUESTCODE_SCAN = 1002;

    private ImageView gis_icon;


    private GridView gridView;
    private MainAdapter mainAdapter;

    /**
     * Tiles bound to the grid. initData replaces this reference with the saved list and appends a
     * placeholder with id -1 and icon URI add_more, so the list is never empty after initData. The
     * parse methods update badges on it by matching icon URI.
     */
    private List<MenuInfo> list = new ArrayList<MenuInfo>();
    /**
     * Flat list of every menu from the last menu response. It is cleared at the start of
     * parseMenuResult and used to drop saved tiles that the response no longer contains.
     */
    private List<MenuInfo> allMenuList = new ArrayList<MenuInfo>();

    private MainInf mainInf;
    private NoticeInf noticeInf;
    private Context mContext;

    private TextView area_name,main_urge_tv,main_timeout_tv,main_soon_timeout_tv,main_vip_tv,fault_urge_tv,fault_timeout_tv,fault_soon_timeout_tv,fault_vip_tv,complaint_urge_tv,complaint_timeout_tv,complaint_soon_timeout_tv,complaint_vip_tv;
    private LinearLayout main_urge_ly,main_timeout_ly,main_soon_timeout_ly,main_vip_ly,fault_urge_ly,fault_timeout_ly,fault_soon_timeout_ly,fault_vip_ly,complaint_urge_ly,complaint_timeout_ly,complaint_soon_timeout_ly,complaint_vip_ly;

    private EditText search;
    private ImageView notice;
    private ImageView scan_code;
    private TextView notice_num_tv;

    /**
     * Badge totals cached from the count responses. They stay null until the matching parse method
     * runs, and updateMenu copies whatever is cached onto the reloaded tiles.
     */
    private String faultTotal;
    private String installNum;
    private String unInstallNum;
    private String complainTotal;
    /**
     * Set by initData to whether the saved tile list was empty; parseMenuResult seeds default
     * tiles only while this is true.
     */
    private boolean isNullData = true;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflater's context is kept for the adapter, the interfaces, toasts and intents. The
        // scan click later casts it to MainActivity, so the host must be that activity.
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        area_name = (TextView) view.findViewById(R.id.area_name);
        search = (EditText) view.findViewById(R.id.main_search);
        notice = (ImageView) view.findViewById(R.id.main_notice);
        scan_code = (ImageView) view.findViewById(R.id.scan_code);
        gis_icon = (ImageView) view.findViewById(R.id.gis_icon);
        gridView = (GridView) view.findViewById(R.id.gridView);

        main_urge_tv = (TextView) view.findViewById(R.id.main_urge_tv);
        main_timeout_tv = (TextView) view.findViewById(R.id.main_timeout_tv);
        main_soon_timeout_tv = (TextView) view.findViewById(R.id.main_soon_timeout_tv);
        main_vip_tv = (TextView) view.findViewById(R.id.main_vip_tv);
        fault_urge_tv = (TextView) view.findViewById(R.id.fault_urge_tv);
        fault_timeout_tv = (TextView) view.findViewById(R.id.fault_timeout_tv);
        fault_soon_timeout_tv = (TextView) view.findViewById(R.id.fault_soon_timeout_tv);
        fault_vip_tv = (TextView) view.findViewById(R.id.fault_vip_tv);
        complaint_urge_tv = (TextView) view.findViewById(R.id.complaint_urge_tv);
        complaint_timeout_tv = (TextView) view.findViewById(R.id.complaint_timeout_tv);
        complaint_soon_timeout_tv = (TextView) view.findViewById(R.id.complaint_soon_timeout_tv);
        complaint_vip_tv = (TextView) view.findViewById(R.id.complaint_vip_tv);

        main_urge_ly = (LinearLayout) view.findViewById(R.id.main_urge_ly);
        main_timeout_ly = (LinearLayout) view.findViewById(R.id.main_timeout_ly);
        main_soon_timeout_ly = (LinearLayout) view.findViewById(R.id.main_soon_timeout_ly);
        main_vip_ly = (LinearLayout) view.findViewById(R.id.main_vip_ly);
        fault_urge_ly = (LinearLayout) view.findViewById(R.id.fault_urge_ly);
        fault_timeout_ly = (LinearLayout) view.findViewById(R.id.fault_timeout_ly);
        fault_soon_timeout_ly = (LinearLayout) view.findViewById(R.id.fault_soon_timeout_ly);
        fault_vip_ly = (LinearLayout) view.findViewById(R.id.fault_vip_ly);
        complaint_urge_ly = (LinearLayout) view.findViewById(R.id.complaint_urge_ly);
        complaint_timeout_ly = (LinearLayout) view.findViewById(R.id.complaint_timeout_ly);
        complaint_soon_timeout_ly = (LinearLayout) view.findViewById(R.id.complaint_soon_timeout_ly);
        complaint_vip_ly = (LinearLayout) view.findViewById(R.id.complaint_vip_ly);

        // One typeface loaded from the named font file is shared by all twelve counter text views.
        Typeface mTypeFace = FontUtils.getTypeface("Square721-Cn-BT-Bold.ttf", mContext);
        main_urge_tv.setTypeface(mTypeFace);
        main_timeout_tv.setTypeface(mTypeFace);
        main_soon_timeout_tv.setTypeface(mTypeFace);
        main_vip_tv.setTypeface(mTypeFace);
        fault_urge_tv.setTypeface(mTypeFace);
        fault_timeout_tv.setTypeface(mTypeFace);
        fault_soon_timeout_tv.setTypeface(mTypeFace);
        fault_vip_tv.setTypeface(mTypeFace);
        complaint_urge_tv.setTypeface(mTypeFace);
        complaint_timeout_tv.setTypeface(mTypeFace);
        complaint_soon_timeout_tv.setTypeface(mTypeFace);
        complaint_vip_tv.setTypeface(mTypeFace);

        notice_num_tv = (TextView) view.findViewById(R.id.notice_num_tv);

        // Order matters: initView creates mainAdapter, which initData then feeds, and initData
        // creates mainInf, which the menu query on the next line needs.
        initView();
        initData();
        mainInf.queryMenuAll("main");
        return view;
    }

    /**
     * Binds the adapter to the field list as it is at this moment; later tile changes reach the
     * grid only through mainAdapter.setData.
     */
    private void initView() {
        mainAdapter = new MainAdapter(mContext,list);
        gridView.setAdapter(mainAdapter);

        scan_code.setOnClickListener(this);
        search.setOnClickListener(this);
        notice.setOnClickListener(this);
        gis_icon.setOnClickListener(this);
        main_urge_ly.setOnClickListener(this);
        main_timeout_ly.setOnClickListener(this);
        main_soon_timeout_ly.setOnClickListener(this);
        main_vip_ly.setOnClickListener(this);
        fault_urge_ly.setOnClickListener(this);
        fault_timeout_ly.setOnClickListener(this);
        fault_soon_timeout_ly.setOnClickListener(this);
        fault_vip_ly.setOnClickListener(this);
        complaint_urge_ly.setOnClickListener(this);
        complaint_timeout_ly.setOnClickListener(this);
        complaint_soon_timeout_ly.setOnClickListener(this);
        complaint_vip_ly.setOnClickListener(this);

    }

    /**
     * Each call creates fresh MainInf and NoticeInf instances, fires a notice-count query and
     * replaces list with the saved tiles. Badge numbers set earlier on list are therefore lost
     * unless the caller reapplies them, as updateMenu does.
     */
    private void initData() {
        mainInf = new MainInf(mContext);
        noticeInf = new NoticeInf(mContext);
        noticeInf.queryNoticeNum();
        list = SharedPreferencesUtil.getMenuList(mContext);
        LogUtil.d("getMenuList",list.toString());
        // Checked before the placeholder is appended; afterwards the list always holds at least
        // one entry.
        isNullData = list.size() == 0;
        MenuInfo info = new MenuInfo();
        info.setId((long) -1);
        info.setIconUri("add_more");
        info.setName("更多");
        list.add(info);

        mainAdapter.setData(list);

    }

    /**
     * Reloads the saved tiles and restores the cached totals by icon URI. For example, if
     * parseResultData stored faultTotal as "7", the reloaded fault_order tile shows 7 again, while
     * install_order and dismantle_order receive null until parseHomePageNumData has run.
     */
    public void updateMenu(){
        initData();

        for (int i = 0; i < list.size(); i++) {
            String imgUrl = list.get(i).getIconUri();
            // A switch on a String throws NullPointerException if a tile has no icon URI; the
            // placeholder from initData always has one.
            switch (imgUrl){
                case "fault_order":
                    list.get(i).setNum(faultTotal);
                    break;
                case "complaint_order":
                    list.get(i).setNum(complainTotal);
                    break;
                case "install_order":
                    list.get(i).setNum(installNum);
                    break;
                case "dismantle_order":
                    list.get(i).setNum(unInstallNum);
                    break;
                default:
                    break;
            }
        }
        mainAdapter.setData(list);
    }

    /**
     * Re-runs the same menu query that onCreateView starts, without reloading tiles here.
     */
    public void refreshData(){
        mainInf.queryMenuAll("main");
    }

    /**
     * Fills the fault and complaint counter rows and the fault_order and complaint_order tile
     * badges from one response. Gson's JsonObject.get returns null for an absent key, so each key
     * read here must be present or the getAsString call throws.
     */
    public void parseResultData(JsonObject data){
        String complainUrge = data.get("complainUrge").getAsString();
        String complainOvertime = data.get("complainOvertime").getAsString();
        String complainWarn = data.get("complainWarn").getAsString();
        String complainVip = data.get("complainVip").getAsString();
        // Kept in a field so updateMenu can restore it. parseBzHomePageNumData also writes this
        // field, and whichever runs later wins.
        this.complainTotal = data.get("complainTotal").getAsString();

        String faultUrge = data.get("faultUrge").getAsString();
        String faultOvertime = data.get("faultOvertime").getAsString();
        String faultWarn = data.get("faultWarn").getAsString();
        String faultVip = data.get("faultVip").getAsString();
        this.faultTotal = data.get("faultTotal").getAsString();

        fault_urge_tv.setText("0");
        fault_timeout_tv.setText(faultOvertime);
        fault_soon_timeout_tv.setText(faultWarn);
        fault_vip_tv.setText("0");
        complaint_urge_tv.setText(complainUrge);
        complaint_timeout_tv.setText(complainOvertime);
        complaint_soon_timeout_tv.setText(complainWarn);
        complaint_vip_tv.setText(complainVip);

        // Updates badges in place on the shared list, then hands the whole list back to the
        // adapter to redraw.
        for (int i = 0; i < list.size(); i++) {
            MenuInfo info = list.get(i);
            if (info.getIconUri().equals("complaint_order")) {
                list.get(i).setNum(complainTotal);
            }else if (info.getIconUri().equals("fault_order")){
                list.get(i).setNum(faultTotal);
            }
        }
        mainAdapter.setData(list);
    }

    /**
     * Fills the top counter row and caches the totals shown on the install_order and
     * dismantle_order tiles. Every key read here must be present, as in parseResultData.
     */
    public void parseHomePageNumData(JsonObject data){
        String urgeNum = data.get("urgeNum").getAsString();
        String overNum = data.get("overNum").getAsString();
        String imOverNum = data.get("imOverNum").getAsString();
        String importNum = data.get("importNum").getAsString();
        this.installNum = data.get("installNum").getAsString();
        this.unInstallNum = data.get("unInstallNum").getAsString();


        main_urge_tv.setText(urgeNum);
        main_timeout_tv.setText(overNum);
        main_soon_timeout_tv.setText(imOverNum);
        main_vip_tv.setText(importNum);
        for (int i = 0; i < list.size(); i++) {
            MenuInfo info = list.get(i);
            if (info.getIconUri().equals("install_order")) {
                list.get(i).setNum(installNum);
            }else if (info.getIconUri().equals("dismantle_order")){
                list.get(i).setNum(unInstallNum);
            }
        }
        mainAdapter.setData(list);
    }


    /**
     * Reads its counts from a nested data object rather than the top level. It writes them into
     * the first three counters of the complaint row, replacing values parseResultData may have set
     * there.
     */
    public void parseBzHomePageNumData(JsonObject data){
        JsonObject dataObj = data.get("data").getAsJsonObject();
        String settleNum = dataObj.get("urgeNum").getAsString();
        String imSettleNum = dataObj.get("overNum").getAsString();
        String stop100Num = dataObj.get("imOverNum").getAsString();
        // Overwrites the complaint total, so the complaint_order badge shows whichever of the two
        // responses was parsed last.
        this.complainTotal = dataObj.get("bzNum").getAsString();

        complaint_urge_tv.setText(settleNum);
        complaint_timeout_tv.setText(imSettleNum);
        complaint_soon_timeout_tv.setText(stop100Num);
        for (int i = 0; i < list.size(); i++) {
            MenuInfo info = list.get(i);
            if (info.getIconUri().equals("complaint_order")) {
                list.get(i).setNum(complainTotal);
            }
        }
        mainAdapter.setData(list);

    }

    /**
     * Rebuilds the menu catalog from three arrays joined by id: menuCatalog gives the groups, menu
     * gives items linked by menuCatalogId, and menuConfig gives each item's uri linked by menuId.
     * It then decides which tiles to save and reloads the grid through initData.
     */
    public void parseMenuResult(JsonObject data) {
        allMenuList.clear();
        JsonArray menuConfigList = data.get("menuConfig").getAsJsonArray();
        JsonArray menuList = data.get("menu").getAsJsonArray();
        JsonArray menuCatalogList = data.get("menuCatalog").getAsJsonArray();
        // This local list shadows the tile field. It collects catalog MenuInfo objects whose
        // children are their menus, and it ends up in AppContext.appParams, not in the grid.
        List<Object> list = new ArrayList<Object>();
        List<MenuInfo> myMenuList = new ArrayList<MenuInfo>();
        for (int i = 0 ; i < menuCatalogList.size() ; i++){
            MenuInfo info = new MenuInfo();
            List<MenuInfo> list2 = new ArrayList<MenuInfo>();
            info.setChildren(list2);

            JsonObject catalogJo =  menuCatalogList.get(i).getAsJsonObject();
            Long catalogId = catalogJo.get("menuCatalogId").getAsLong();
            info.setId(catalogJo.get("menuCatalogId").getAsLong());
            info.setName(catalogJo.get("catalogName").getAsString());

            // Every menu is scanned once for every catalog, so a menu whose menuCatalogId matches
            // no catalog is skipped entirely and never reaches allMenuList. Example: catalog 5
            // collects all menu entries with menuCatalogId 5, in array order.
            for (int j = 0;j < menuList.size();j++){
                JsonObject meuJo = menuList.get(j).getAsJsonObject();
                Long menuCatalogId = meuJo.get("menuCatalogId").getAsLong();
                // Ids are compared with longValue because the boxed Long values from getAsLong
                // need not be the same instance, and == on them would compare references.
                if (catalogId.longValue() == menuCatalogId.longValue()){
                    MenuInfo info2 = new MenuInfo();
                    Long menuId = meuJo.get("menuId").getAsLong();
                    info2.setId(menuId);
                    info2.setName(meuJo.get("menuName").getAsString());
                    info2.setCatalogId(meuJo.get("menuCatalogId").getAsLong());
                    info2.setIconUri(meuJo.get("menuIconUri").getAsString());

                    // The first config with the same menuId sets the uri and ends the search; a
                    // menu with no matching config keeps whatever uri MenuInfo starts with.
                    for (int k = 0;k < menuConfigList.size(); k++){
                        JsonObject menuConfigJo = menuConfigList.get(k).getAsJsonObject();

                        Long menuId2 = menuConfigJo.get("menuId").getAsLong();
                        if (menuId2.longValue() == menuId.longValue()){
                            info2.setUri(menuConfigJo.get("menuUri").getAsString());
                            break;
                        }
                    }
                    list2.add(info2);
                    allMenuList.add(info2);
                    // When nothing was saved, menus with one of these three icon URIs become the
                    // default tiles, in catalog-then-menu order.
                    if (isNullData && (info2.getIconUri().equals("jc_order") || info2.getIconUri().equals("sign_in") || info2.getIconUri().equals("danger_report"))) {
                        myMenuList.add(info2);
                    }
                }
            }
            list.add(info);
        }
        // Non-empty only in the seeding case. Saving first lets initData read the new defaults
        // back as the grid tiles.
        if (myMenuList.size() > 0) {
            SharedPreferencesUtil.setMenuList(mContext, myMenuList);
            initData();
        } else {
            LogUtil.d("allMenu", allMenuList.toString());
            // Otherwise keeps, in saved order, only the saved tiles still present in the new full
            // list, matched with MenuInfo's equals, and saves that filtered list. If seeding ran
            // but found none of the three defaults, the saved list is empty, so an empty list is
            // saved.
            List<MenuInfo> myList = SharedPreferencesUtil.getMenuList(mContext);
            for (MenuInfo info_test : myList) {
                if (allMenuList.contains(info_test)) {
                    LogUtil.d("menuInfo", info_test.toString());
                    myMenuList.add(info_test);
                }
            }
            LogUtil.d("menuInfoList", myList.toString());
            SharedPreferencesUtil.setMenuList(mContext, myMenuList);
            initData();
        }
        // Stores the catalog tree under the key menuList in AppContext.appParams.
        AppContext.appParams.put("menuList", list);


    }


    /**
     * Hides the badge only when the count text is exactly "0"; any other text, including one with
     * leading zeros, is shown as it is.
     */
    public void parseNoticeNum(JsonObject data){
        String count = data.get("count").getAsString();
        if (count.equals("0")){
            notice_num_tv.setVisibility(View.GONE);
        } else {
            notice_num_tv.setText(count);
            notice_num_tv.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        // Only the ids listed below act; clicks from other registered views fall through the
        // switch.
        switch (v.getId()) {
            case R.id.scan_code:
                // Empty JSON object, so extraInfo is sent as {}.
                JsonObject object = new JsonObject();
                Intent intent = new Intent(mContext, IntegrateActivity.class);
                Bundle bundle = new Bundle();
                // The activity to open is passed by class name in funClass inside the resInfos
                // bundle. The launch goes through ResCommonUtil with the host context cast to
                // MainActivity.
                bundle.putString("loginInfo", AppContext.appParams.get("res_loginInfo").toString());
                bundle.putString("extraInfo", object.toString());
                bundle.putString("funClass", "com.welvitor.android.platform_manager.ui.enters.ResCodeScanActivity");
                intent.putExtra("resInfos", bundle);
                ResCommonUtil.startActivity((MainActivity) mContext, intent);


                break;
            case R.id.main_notice:
                startActivity(new Intent(mContext,NoticeActivity.class));
                break;
            case R.id.main_search:
                startActivity(new Intent(mContext,SearchActivity.class));
                break;
            case R.id.fault_timeout_ly:
            try {
                // startActivity throws ActivityNotFoundException when the named external component
                // is not installed. The catch turns that, and any other launch failure, into a
                // toast asking the user to install the app.
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                //跳转到EOMS
                ComponentName componentName = new ComponentName(
                        "com.boco.fj.mobileom.worksheet",
                        "com.boco.fj.mobileom.Start");

                intent2.setComponent(componentName);
                // Passes the mobile number held in AppDomain as userMsisdn; searchWay and
                // searchValue are sent empty.
                intent2.putExtra("userMsisdn", AppDomain.mobile);
                intent2.putExtra("view", "list");
                intent2.putExtra("type", "fault");
                intent2.putExtra("status", "O");//W表示即将超时，O表示超时
                intent2.putExtra("searchWay", "");
                intent2.putExtra("searchValue", "");
                startActivity(intent2);
            } catch (Exception e) {
                Toast.makeText(mContext, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
            }
                break;
            case R.id.fault_soon_timeout_ly:
                // Same external launch as the overdue fault row, differing only in status W.
                try {
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    //跳转到EOMS
                    ComponentName componentName = new ComponentName(
                            "com.boco.fj.mobileom.worksheet",
                            "com.boco.fj.mobileom.Start");

                    intent2.setComponent(componentName);
                    intent2.putExtra("userMsisdn", AppDomain.mobile);
                    intent2.putExtra("view", "list");
                    intent2.putExtra("type", "fault");
                    intent2.putExtra("status", "W");//W表示即将超时，O表示超时
                    intent2.putExtra("searchWay", "");
                    intent2.putExtra("searchValue", "");
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(mContext, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.complaint_vip_ly:
                // Same external launch, but for the complaint list with type complain and status
                // V.
                try {
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    //跳转到EOMS
                    ComponentName componentName = new ComponentName(
                            "com.boco.fj.mobileom.worksheet",
                            "com.boco.fj.mobileom.Start");

                    intent2.setComponent(componentName);
                    intent2.putExtra("userMsisdn", AppDomain.mobile);
                    intent2.putExtra("view", "list");
                    intent2.putExtra("type", "complain");
                    intent2.putExtra("status", "V");
                    intent2.putExtra("searchWay", "");
                    intent2.putExtra("searchValue", "");
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(mContext, "请安装EOMS APP", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
