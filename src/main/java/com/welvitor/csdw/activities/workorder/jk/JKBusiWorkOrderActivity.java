/*
 * Shows the user's work orders in five tabs and keeps a count in each tab label. Each tab is
 * backed by a list fragment that TabManagerUtil registers under the fragment's simple class name,
 * and that name is the key every later lookup uses. onCreate clears the "JK_ORDER" preference,
 * registers a local broadcast receiver, builds the tabs and then asks the server for the per-state
 * counts. Tab switches move the highlight line and record the selected tag in currentTabId. A
 * result from a child screen, or the refresh broadcast, requests the counts again and calls
 * refreshList on one or all of the tab fragments.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.jiake.HadDoneListFragment;
import com.welvitor.csdw.fragments.jiake.HadReturnListFragment;
import com.welvitor.csdw.fragments.jiake.LaterInstallListFragment;
import com.welvitor.csdw.fragments.jiake.WaitAppointListFragment;
import com.welvitor.csdw.fragments.jiake.WaitConstructListFragment;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.TabManagerUtil;

import java.util.HashMap;

public class JKBusiWorkOrderActivity extends BaseActivity implements CDConstants{
    private static final String TAG = JKBusiWorkOrderActivity.class.getSimpleName();
    private TabHost mTabHost;
    /**
     * Owns the mapping from tab tag to fragment; getTabs() returns it keyed by fragment simple
     * class name, which onActivityResult and RefreshReceiver use to reach the fragments.
     */
    public TabManagerUtil mTabManager;

    /**
     * One label and one underline per tab, in tab order; getTabCounts rewrites the labels and the
     * tab change listener recolors the lines.
     */
    private TextView tab_text_tv_one,tab_text_tv_two,tab_text_tv_three,tab_text_tv_four,tab_text_tv_five;
    private View line_view_one,line_view_two,line_view_three,line_view_four,line_view_five;
    /**
     * Starts as "WaitAppointListYJFragment", which is not one of the tab tags; onTabChanged then
     * replaces it with the real tag, and onActivityResult maps both forms to the same tab index.
     */
    private String currentTabId;
    /**
     * Action that RefreshReceiver listens for; sending it through LocalBroadcastManager reloads
     * the counts and all five lists.
     */
    public static final String BROADCAST_ORDER_REFRESH_ACTION = "com.welvitor.csdw.order.refresh";
    public static final String BROADCAST_ORDER_DETAIL = "com.welvitor.csdw.order.detail";

    public static String accNbr ="";
    public static String searchType = "";
    public static String searchValue = "";
    /**
     * Built with this activity and used by getTabCounts to send the count request and deliver its
     * callback.
     */
    private JiaKeWorkOrderInf workorderInf = new JiaKeWorkOrderInf(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"onCreate");
        setContentView(R.layout.activity_jiake_workorder_query);

        PrefUtils.putString("JK_ORDER","",this);
        registerMessageReceiver();
        initView();
        // Runs after initView because its callback writes into the label views that initView
        // creates.
        getTabCounts();

    }

    private void initView(){
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() has to run before any addTab call when the TabHost is not hosted by a
        // TabActivity.
        mTabHost.setup();
        mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);

        View waitAppoint = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        // The tag is the fragment's simple class name; the tag switch in tabHostLineChangeEvent
        // and the map lookups elsewhere depend on that exact string.
        mTabManager.addTab(mTabHost.newTabSpec(WaitAppointListFragment.class.getSimpleName()).setIndicator(waitAppoint), WaitAppointListFragment.class);
        tab_text_tv_one = (TextView)waitAppoint.findViewById(R.id.tab_name_tv);
        
        // Every label starts at a count of 0 and keeps it until getTabCounts gets a successful
        // response.
        tab_text_tv_one.setText("待预约("+0+")");
        line_view_one = (View)waitAppoint.findViewById(R.id.line_view);
        // Only the first line is highlighted at start, because the first tab added becomes the
        // selected tab.
        line_view_one.setBackgroundResource(R.color.color_1e96f7);
        currentTabId = "WaitAppointListYJFragment";

        View waitInstall = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(WaitConstructListFragment.class.getSimpleName()).setIndicator(waitInstall),
                WaitConstructListFragment.class);
        tab_text_tv_two = (TextView)waitInstall.findViewById(R.id.tab_name_tv);
        tab_text_tv_two.setText("待施工("+0+")");
        line_view_two = (View)waitInstall.findViewById(R.id.line_view);


        View later_install = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(LaterInstallListFragment.class.getSimpleName()).setIndicator(later_install),
                LaterInstallListFragment.class);
        tab_text_tv_three = (TextView)later_install.findViewById(R.id.tab_name_tv);
        tab_text_tv_three.setText("缓装("+0+")");
        line_view_three = (View)later_install.findViewById(R.id.line_view);

        View had_done = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(HadDoneListFragment.class.getSimpleName()).setIndicator(had_done),
                HadDoneListFragment.class);
        tab_text_tv_four = (TextView)had_done.findViewById(R.id.tab_name_tv);
        tab_text_tv_four.setText("已竣工("+0+")");
        line_view_four = (View)had_done.findViewById(R.id.line_view);

        View had_return = getLayoutInflater().inflate(R.layout.tab_weight_item, null);
        mTabManager.addTab(mTabHost.newTabSpec(HadReturnListFragment.class.getSimpleName()).setIndicator(had_return),
                HadReturnListFragment.class);
        tab_text_tv_five = (TextView)had_return.findViewById(R.id.tab_name_tv);
        tab_text_tv_five.setText("已退单("+0+")");
        line_view_five = (View)had_return.findViewById(R.id.line_view);


        // The listener is attached after all tabs exist, so the automatic selection of the first
        // tab during addTab does not reach it; the first tab's highlight is set by hand above.
        tabHostLineChangeEvent();
    }

    /**
     * Forwards each tab switch to mTabManager, stores the new tag, and colors exactly one
     * underline while clearing the other four.
     */
    private void tabHostLineChangeEvent(){
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                mTabManager.onTabChanged(s);
                currentTabId = s;
                // Cases must match the fragment simple class names used as tags in initView;
                // renaming a fragment class makes its tab fall through to the default case, which
                // highlights the first tab.
                switch (s) {
                    case "WaitAppointListFragment"://待预约
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_three.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        line_view_five.setBackgroundResource(R.color.transparent);
                        break;
                    case "WaitConstructListFragment"://待施工
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.color_1e96f7);
                        line_view_three.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        line_view_five.setBackgroundResource(R.color.transparent);
                        break;
                    case "LaterInstallListFragment"://缓装
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_three.setBackgroundResource(R.color.color_1e96f7);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        line_view_five.setBackgroundResource(R.color.transparent);
                        break;
                    case "HadDoneListFragment"://已竣工
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_three.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.color_1e96f7);
                        line_view_five.setBackgroundResource(R.color.transparent);
                        break;
                    case "HadReturnListFragment"://已退单
                        line_view_one.setBackgroundResource(R.color.transparent);
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_three.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        line_view_five.setBackgroundResource(R.color.color_1e96f7);
                        break;
                    default:
                        line_view_one.setBackgroundResource(R.color.color_1e96f7);//设置默认值
                        line_view_two.setBackgroundResource(R.color.transparent);
                        line_view_three.setBackgroundResource(R.color.transparent);
                        line_view_four.setBackgroundResource(R.color.transparent);
                        line_view_five.setBackgroundResource(R.color.transparent);
                        break;
                }
            }
        });
    }

    /**
     * 获取tab的数量
     */
    private void getTabCounts(){
        // The count request carries no parameters.
        HashMap<String,Object> urlParams = new HashMap<>();
        try {
            workorderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/sumForList", urlParams,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject response) {
                           // Labels change only when resultCode equals OPT_SUCCESS; any other code
                           // leaves them showing their previous counts.
                           if(response.get("resultCode").getAsInt() == OptCode.OPT_SUCCESS.intValue()){
                               JsonObject resultObj = response.get("resultData").getAsJsonObject();
                               // Each entry carries a "sum" and a "state"; a null or empty list
                               // changes nothing.
                               JsonArray array = resultObj.getAsJsonArray("workOrderList");
                               if(array!=null && array.size() > 0){
                                   for(int i=0;i<array.size();i++){
                                       JsonObject obj = array.get(i).getAsJsonObject();
                                       String sum = obj.get("sum").getAsString();
                                       String state = obj.get("state").getAsString();
                                       // State codes map to tabs in order: "10Y" first, "10N"
                                       // second, "1HZ" third, "10F" fourth, "10R" fifth. Unknown
                                       // states are skipped, and a repeated state leaves the last
                                       // sum written. For example, {"sum":"3","state":"10N"} sets
                                       // the second label to 待施工(3).
                                       if("10Y".equals(state)){
                                           tab_text_tv_one.setText("待预约("+sum+")");
                                       }else if("10N".equals(state)){
                                           tab_text_tv_two.setText("待施工("+sum+")");
                                       }else if("1HZ".equals(state)){
                                           tab_text_tv_three.setText("缓装("+sum+")");
                                       }else if("10F".equals(state)){
                                           tab_text_tv_four.setText("已竣工("+sum+")");
                                       }else if("10R".equals(state)){
                                           tab_text_tv_five.setText("已退单("+sum+")");
                                       }
                                   }
                               }

                           }
                        }
                    });
        } catch (Exception e) {
            // An exception from the request is only printed, and the labels keep their current
            // text.
            e.printStackTrace();
        }
    }

    /**
     * Request 5001 with RESULT_OK refreshes the counts and the first tab's list, whichever tab is
     * showing. Request 111 with OPT_ORDER_SUCCESS or RESULT_OK refreshes the counts and only the
     * list of the currently selected tab. Any other combination does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String,TabManagerUtil.TabInfo> tabInfoHashMap = mTabManager.getTabs();
        // Remains -1 when currentTabId matches no case, so the second switch refreshes no list.
        int index = -1;
        if(requestCode == 5001 && resultCode == RESULT_OK){
            WaitAppointListFragment waiteYJFragment = (WaitAppointListFragment)tabInfoHashMap.get
                    (WaitAppointListFragment.class.getSimpleName())
                    .getFragment();
            waiteYJFragment.refreshList();
            getTabCounts();
        }else if(requestCode == 111){
            if(OptCode.OPT_ORDER_SUCCESS.intValue()==resultCode || resultCode == RESULT_OK){
                getTabCounts();
                // currentTabId holds either the initial id or the tab tag set in onTabChanged
                switch (currentTabId){
                    // The "YJ" names cover the initial value of currentTabId. Before any tab
                    // switch it is "WaitAppointListYJFragment", which gives index 0, so the first
                    // tab's list is refreshed.
                    case "WaitAppointListYJFragment": //待预约
                    case "WaitAppointListFragment":
                        index = 0;
                        break;
                    case "WaitConstructListYJFragment": //待施工
                    case "WaitConstructListFragment":
                        index = 1;
                        break;
                    case "LaterInstallListYJFragment"://缓装
                    case "LaterInstallListFragment":
                        index = 2;
                        break;
                    case "HadDoneListYJFragment" ://已竣工
                    case "HadDoneListFragment":
                        index = 3;
                        break;
                    case "HadReturnListYJFragment" ://已退单
                    case "HadReturnListFragment":
                        index = 4;
                        break;
                    default:
                        break;
                }
                // Each case fetches the fragment from the tab map by simple class name and casts
                // it to that tab's fragment type before calling refreshList.
                switch (index){
                    case 0:
                        WaitAppointListFragment waiteYJFragment = (WaitAppointListFragment)tabInfoHashMap.get
                                (WaitAppointListFragment.class.getSimpleName())
                                .getFragment();
                        waiteYJFragment.refreshList();
                        break;
                    case 1:
                        WaitConstructListFragment waitConstructListFragment = (WaitConstructListFragment)tabInfoHashMap.get
                                (WaitConstructListFragment.class.getSimpleName())
                                .getFragment();
                        waitConstructListFragment.refreshList();
                        break;
                    case 2:
                        LaterInstallListFragment laterInstallListFragment = (LaterInstallListFragment)tabInfoHashMap.get
                                (LaterInstallListFragment.class.getSimpleName())
                                .getFragment();
                        laterInstallListFragment.refreshList();
                        break;
                    case 3:
                        HadDoneListFragment hadDoneListFragment = (HadDoneListFragment)tabInfoHashMap.get
                                (HadDoneListFragment.class.getSimpleName())
                                .getFragment();
                        hadDoneListFragment.refreshList();
                        break;
                    case 4:
                        HadReturnListFragment hadReturnListFragment = (HadReturnListFragment)tabInfoHashMap.get
                                (HadReturnListFragment.class.getSimpleName())
                                .getFragment();
                        hadReturnListFragment.refreshList();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Kept as a field so that onDestroy unregisters the same instance that registerMessageReceiver
     * registered.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * The receiver is registered with LocalBroadcastManager, so only broadcasts sent through it
     * inside this app process reach it.
     */
    public void registerMessageReceiver() {
        LocalBroadcastManager broadcastManager =LocalBroadcastManager.getInstance(this);
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ORDER_REFRESH_ACTION);
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; it runs before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * On the refresh action it requests the counts again, then calls refreshList on all five tab
     * fragments in tab order.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception stops the remaining refreshes without notice, so the lists after a
            // failing lookup are not reloaded.
            try {
                if (BROADCAST_ORDER_REFRESH_ACTION.equals(intent.getAction())) {
                    getTabCounts();
                    HashMap<String,TabManagerUtil.TabInfo> tabInfoHashMap = mTabManager.getTabs();
                    WaitAppointListFragment waiteYJFragment = (WaitAppointListFragment)tabInfoHashMap.get
                            (WaitAppointListFragment.class.getSimpleName())
                            .getFragment();
                    waiteYJFragment.refreshList();
                    WaitConstructListFragment waitConstructListFragment = (WaitConstructListFragment)tabInfoHashMap.get
                            (WaitConstructListFragment.class.getSimpleName())
                            .getFragment();
                    waitConstructListFragment.refreshList();
                    LaterInstallListFragment laterInstallListFragment = (LaterInstallListFragment)tabInfoHashMap.get
                            (LaterInstallListFragment.class.getSimpleName())
                            .getFragment();
                    laterInstallListFragment.refreshList();

                    HadDoneListFragment hadDoneListFragment = (HadDoneListFragment)tabInfoHashMap.get
                            (HadDoneListFragment.class.getSimpleName())
                            .getFragment();
                    hadDoneListFragment.refreshList();

                    HadReturnListFragment hadReturnListFragment = (HadReturnListFragment)tabInfoHashMap.get
                            (HadReturnListFragment.class.getSimpleName())
                            .getFragment();
                    hadReturnListFragment.refreshList();
                }
            } catch (Exception e) {
            }
        }
    }
}
