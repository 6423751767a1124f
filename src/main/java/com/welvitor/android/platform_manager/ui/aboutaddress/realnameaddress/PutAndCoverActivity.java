/*
 * Shows two swipeable tabs, one for the devices being placed (old) and one for the devices
 * covering them (new), each listing the chosen devices followed by their ports. The choice button
 * opens DevSearchConditionActivity for whichever tab is showing. Its result starts a two-step
 * request chain: an equipment query whose parsed devices replace that side's list, then a port
 * query whose ports are attached to the matching devices and sorted by position. A commit result
 * clears both sides. The selected id lists, the device lists and the two list adapters are shared
 * state between onActivityResult, getJson and parseResponse.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.portgraft.DevSearchConditionActivity;
import com.welvitor.android.platform_manager.ui.portgraft.Eqp;
import com.welvitor.android.platform_manager.ui.portgraft.Port;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PutAndCoverActivity extends MyManagerActivity {

    /**
     * Request types passed to sendRequest and switched on in getRequestContent, getJson and
     * parseResponse; they are a separate number space from the REQCODE_ activity request codes, so
     * equal values do not clash.
     */
    private static final int SEARCH_QUERY_EQP_INFO_OLD = 1;

    private static final int SEARCH_QUERY_EQP_INFO_NEW = 2;

    /** REQUEST CODE choice new device */
    private static final int REQCODE_CHOICE_NEW_DEV = 1;

    /** REQUEST CODE choice old device */
    private static final int REQCODE_CHOICE_OLD_DEV = 0;

    /** REQUEST CODE port commit check */
    private static final int REQ_CODE_COMMIT = 2;

    /**
     * Port query types are never sent directly from the UI; each is sent from parseResponse only
     * after the matching equipment query succeeds, so the device list exists before ports are
     * attached to it.
     */
    private static final int QUERY_PORT_INFO_OLD = 3;

    private static final int QUERY_PORT_INFO_NEW = 4;

    /**
     * Side tags handed to each ResListAdapter so an adapter instance is bound to either the old or
     * the new list.
     */
    private static final int OLD = 0;

    private static final int NEW = 1;

    TextView titleTV;

    ViewPager vPager;

    TabLayout mTabLayout;

    Button choiceBtn;

    /**
     * Only the first two inflated views are added to the pager, giving exactly two pages that
     * match the two titles in MyViewPagerAdapter.
     */
    private View communityLouView, communityCengView, communityHuView;

    // 数据源
    private DataSource mDataSource = DataSource.getInstance();

    private List<View> views;

    /**
     * Device ids returned by the search screen under "choiceEqps"; getJson joins them with commas
     * into the eqpId request field for both the equipment and the port query of the old side.
     */
    private List<String> choiceOldEqps = new ArrayList<String>();

    /**
     * Same as the old-side ids, but for the new side; replaced wholesale on each selection result
     * and cleared in place on commit.
     */
    private List<String> choiceNewEqps = new ArrayList<String>();
    
    /**
     * Devices shown on the first page; starts as ten blank Eqp objects and is replaced by the
     * parsed list after a successful equipment query, with the adapter pointed at the new list
     * through setEqps.
     */
    private ArrayList<Eqp> oldEqps = new ArrayList<Eqp>();
    
    /**
     * Devices shown on the second page, managed the same way as oldEqps; only ports with the state
     * id "170001" are attached to these.
     */
    private ArrayList<Eqp> newEqps = new ArrayList<Eqp>();
    
    private ResListAdapter resOldListAdapter;
    private ResListAdapter resNewListAdapter;

    private ListView resOldlistView, resNewlistView; 
    
    /**
     * Selection markers, cleared when a new device choice arrives and when a commit succeeds.
     */
    private List<Integer> choiceOldIndexs = new ArrayList<Integer>();

    private List<Integer> choiceNewIndexs = new ArrayList<Integer>();

    ImageButton ib_extend; // 拓展按钮

    View llExtendFun;

    /**
     * Inflates the layout and then wires all views; initView must run after setContentView because
     * it looks views up by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_address);
        initView();

    }

    /**
     * Sets the title, hides the choice button and extension controls, builds the two pager pages,
     * binds the tab strip to the pager and attaches one adapter per page.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        titleTV = (TextView) findViewById(R.id.txtTitle);
        vPager = (ViewPager) findViewById(R.id.view_pager);
        llExtendFun = findViewById(R.id.ll_extend_fun);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        choiceBtn = (Button) findViewById(R.id.choiceBtn);
        ib_extend = (ImageButton) findViewById(R.id.ib_extend);
        titleTV.setText("安放和覆盖");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        choiceBtn.setVisibility(View.GONE);
        llExtendFun.setVisibility(View.GONE);
        ib_extend.setVisibility(View.GONE);
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        communityLouView = inflater.inflate(R.layout.old_dev_and_port_list, null);
        communityCengView = inflater.inflate(R.layout.new_dev_and_port_list, null);
        communityHuView = inflater.inflate(R.layout.new_dev_and_port_list, null);
        views.add(communityLouView);
        views.add(communityCengView);

        // The pager adapter supplies the page titles that setupWithViewPager copies into the tab
        // strip, so the pager must get its adapter before the tabs are linked.
        vPager.setAdapter(new MyViewPagerAdapter(views));
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页卡切换监听
        // 设置viewpager联动
        mTabLayout.setupWithViewPager(vPager);

        // Ten blank devices per side give each list ten rows before any query has run; getCount
        // adds each device's port count on top of that.
        for(int i = 0 ; i < 10; i++) {
        	oldEqps.add(new Eqp());
        	newEqps.add(new Eqp());
        }
        resOldlistView = (ListView) communityLouView.findViewById(R.id.resOldlistView);
        resOldListAdapter = new ResListAdapter(this, oldEqps, OLD);
        resOldlistView.setAdapter(resOldListAdapter);
        
        resNewlistView = (ListView) communityCengView.findViewById(R.id.resNewlistView);
        resNewListAdapter = new ResListAdapter(this, newEqps, NEW);
        resNewlistView.setAdapter(resNewListAdapter);
        
        resNewlistView = (ListView) communityCengView.findViewById(R.id.resNewlistView);
        resNewListAdapter = new ResListAdapter(this, newEqps, NEW);
        resNewlistView.setAdapter(resNewListAdapter);
        
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both branches open the same search screen; only the request code differs, and
        // onActivityResult uses it to decide which side's id list and query to update. Page 0 is
        // the old side, any other page the new side.
        findViewById(R.id.choiceBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vPager.getCurrentItem() == 0) {// 旧设备，跳转到设备选择页面
                    Intent intent = new Intent(PutAndCoverActivity.this, DevSearchConditionActivity.class);
                    startActivityForResult(intent, REQCODE_CHOICE_OLD_DEV);
                } else {// 新设备，跳转到设备选择页面
                    Intent intent = new Intent(PutAndCoverActivity.this, DevSearchConditionActivity.class);
                    startActivityForResult(intent, REQCODE_CHOICE_NEW_DEV);
                }

            }
        });
    }

    /**
     * Routes results by request code; a non-OK result for any code leaves all state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQCODE_CHOICE_OLD_DEV:
                if (resultCode == RESULT_OK) {
                    // The new id list from the search screen replaces the old one entirely, then
                    // the equipment query for that side is sent behind a progress dialog.
                    choiceOldIndexs.clear();
                    choiceOldEqps = (List<String>) data.getSerializableExtra("choiceEqps");
                    showProgress(null, "正在获取数据...", null, null, true);
                    sendRequest(this, SEARCH_QUERY_EQP_INFO_OLD, 0);
                }

                break;
            case REQCODE_CHOICE_NEW_DEV:
                if (resultCode == RESULT_OK) {
                    choiceNewIndexs.clear();
                    choiceNewEqps = (List<String>) data.getSerializableExtra("choiceEqps");
                    showProgress(null, "正在获取数据...", null, null, true);
                    sendRequest(this, SEARCH_QUERY_EQP_INFO_NEW, 0);
                }

                break;
            // A successful commit empties every list in place; the adapters still reference the
            // same list objects, so notifying them shows empty pages.
            case REQ_CODE_COMMIT:
            	if (resultCode == RESULT_OK) {
            		choiceOldEqps.clear();
            		choiceNewEqps.clear();
            		oldEqps.clear();
            		newEqps.clear();// 清空新旧设备列表
            		choiceOldIndexs.clear();
            		choiceNewIndexs.clear();// 清空选中标记集合
            		resOldListAdapter.notifyDataSetChanged();
            		resNewListAdapter.notifyDataSetChanged();
            	}
                break;
        }
    }

    /**
     * Prefixes the JSON from getJson with the endpoint constant for equipment or port queries; an
     * unknown request type yields an empty string.
     */
    @Override
    public String getRequestContent(int requestType) {
        String reqContent = "";
        switch (requestType) {
            case SEARCH_QUERY_EQP_INFO_OLD:
            case SEARCH_QUERY_EQP_INFO_NEW:
                reqContent = MobliePlatform_GlobalVariable.QUERY_EQP_INFO + getJson(requestType);
                break;
            case QUERY_PORT_INFO_OLD:
            case QUERY_PORT_INFO_NEW:
                reqContent = MobliePlatform_GlobalVariable.QUERY_PORT_INFO + getJson(requestType);
                break;
        }
        return reqContent;
    }

    /**
     * Builds the request envelope: a body object holding eqpId and flag, plus the user name,
     * session id, user id and area id from DataSource. For ids ["A","B"] the loop produces "A,B";
     * an empty id list produces an empty eqpId. Any exception while building returns an empty
     * string.
     */
    public String getJson(int requestType) {
        try {
            JSONObject json = new JSONObject();
            JSONObject body = new JSONObject();
            switch (requestType) {
                case SEARCH_QUERY_EQP_INFO_OLD: {// 查询旧设备
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0, size = choiceOldEqps.size(); i < size; i++) {
                        if (i != 0) {
                            ids.append(",");
                        }
                        ids.append(choiceOldEqps.get(i));
                    }
                    body.put("eqpId", ids.toString());
                    // Equipment queries send flag "N" for the old side and "Y" for the new side;
                    // port queries send "0" and "1".
                    body.put("flag", "N");
                    break;
                }
                case SEARCH_QUERY_EQP_INFO_NEW: {// 查询新设备
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0, size = choiceNewEqps.size(); i < size; i++) {
                        if (i != 0) {
                            ids.append(",");
                        }
                        ids.append(choiceNewEqps.get(i));
                    }
                    body.put("eqpId", ids.toString());
                    body.put("flag", "Y");
                    break;
                }
                case QUERY_PORT_INFO_OLD: {// 查询旧设备端口
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0, size = choiceOldEqps.size(); i < size; i++) {
                        if (i != 0) {
                            ids.append(",");
                        }
                        ids.append(choiceOldEqps.get(i));
                    }
                    body.put("eqpId", ids.toString());
                    body.put("flag", "0");
                    break;
                }
                case QUERY_PORT_INFO_NEW: {// 查询新设备端口
                    StringBuffer ids = new StringBuffer();
                    for (int i = 0, size = choiceNewEqps.size(); i < size; i++) {
                        if (i != 0) {
                            ids.append(",");
                        }
                        ids.append(choiceNewEqps.get(i));
                    }
                    body.put("eqpId", ids.toString());
                    body.put("flag", "1");
                    break;
                }
            }
            json.put("body", body);
            json.put("userName", mDataSource.getStaffName());
            json.put("session_id", mDataSource.getSessionId());
            json.put("userId", mDataSource.getSuserId());
            json.put("areaId", mDataSource.getAreaID());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Handles both halves of the request chain and always returns true, including after an
     * exception, which is only printed.
     */
    @Override
    public boolean parseResponse(int requestType, String response) {
        // The dialog is removed before delegating to super so it goes away even when the
        // superclass consumes the response and this method returns early.
        removeDialog(2);
        if (super.parseResponse(requestType, response))
            return true;
        try {
            JSONObject jsonObject = new JSONObject(response);
            switch (requestType) {
                case SEARCH_QUERY_EQP_INFO_OLD:
                case SEARCH_QUERY_EQP_INFO_NEW: {
                    JSONObject body1 = jsonObject.optJSONObject("body");
                    JSONObject resp_state1 = body1.optJSONObject("resp_state");
                    // Only code "1000" is treated as success; any other code shows the server's
                    // error message through dealError and stops the chain.
                    if("1000".equals(resp_state1.getString("code"))) {
	                    ArrayList<Eqp> data = new ArrayList<Eqp>();
	                    // The device list arrives as an array of arrays; positions 2 to 6 of each
	                    // inner array hold id, name, number, resource type and region name, in
	                    // that order.
	                    JSONArray eqpsArray = body1.optJSONArray("body");
	                    int length1 = eqpsArray.length();
	                    for (int i = 0; i < length1; i++) {
	                        JSONArray eqpArray = eqpsArray.getJSONArray(i);
	                        Eqp eqp = new Eqp();
	                        eqp.eqpId = eqpArray.getString(2);
	                        eqp.eqpName = eqpArray.getString(3);
	                        eqp.eqpNo = eqpArray.getString(4);
	                        eqp.resType = eqpArray.getString(5);
	                        eqp.regionName = eqpArray.getString(6);
	                        data.add(eqp);
	                    }
	                    // The parsed list replaces the side's device list and the adapter is
	                    // repointed and refreshed before the port query for the same side is sent,
	                    // so incoming ports are matched against these devices.
	                    if (requestType == SEARCH_QUERY_EQP_INFO_OLD) {// 解析旧设备
	                    	oldEqps = data;
	                    	resOldListAdapter.setEqps(oldEqps);
	                        resOldListAdapter.notifyDataSetChanged();
	                        showProgress(null, "正在获取数据...", null, null, true);
	                        sendRequest(this, QUERY_PORT_INFO_OLD, 0);
	                    } else {// 解析新设备
	                    	newEqps = data;
	                    	resNewListAdapter.setEqps(newEqps);
	                        resNewListAdapter.notifyDataSetChanged();
	                        showProgress(null, "正在获取数据...", null, null, true);
	                        sendRequest(this, QUERY_PORT_INFO_NEW, 0);
	                    }
	        		} else {
	        			dealError(resp_state1);
	        		}
                    
                    break;
                }
                case QUERY_PORT_INFO_OLD:
                case QUERY_PORT_INFO_NEW: {
                    JSONObject body = jsonObject.optJSONObject("body");
                    JSONObject resp_state = body.optJSONObject("resp_state");
                    if("1000".equals(resp_state.getString("code"))) {
	                    List<Port> data = new ArrayList<Port>();
	                    // Ports arrive as objects keyed by upper-case field names; missing keys
	                    // become empty strings through optString.
	                    JSONArray ports = body.optJSONArray("body");
	                    int length = ports.length();
	                    for (int i = 0; i < length; i++) {
	                        JSONObject portJson = ports.optJSONObject(i);
	                        Port port = new Port();
	                        port.position = portJson.optString("POSITION");
	                        port.portId = portJson.optString("PORT_ID"); // 端口id
	                        port.portNo = portJson.optString("PORT_NO");
	                        port.eqpId = portJson.optString("EQP_ID");
	                        port.eqpNo = portJson.optString("EQP_NO");
	                        port.portName = portJson.optString("PORT_NAME");
	                        port.teleNo = portJson.optString("TELE_NO");
	                        port.prodName = portJson.optString("PROD_NAME");
	                        port.descChina = portJson.optString("DESC_CHINA");
	                        port.oprStateId = portJson.optString("OPR_STATE_ID"); // 端口状态
	                        port.linkId = portJson.optString("LINK_ID");
	                        port.regionCode = portJson.optString("REGION_CODE");
	                        // Each port is added to every device with an equal eqpId, so duplicate
	                        // device ids would each receive the port. After each port, all device
	                        // port lists are re-sorted and the adapter is refreshed.
	                        if(requestType == QUERY_PORT_INFO_OLD) {// 解析旧物理端口
	                        	for(int j = 0, size2 = oldEqps.size(); j < size2; j++) {
	                        		Eqp eqp = oldEqps.get(j);
	                        		if(eqp.eqpId.equals(port.eqpId))
	                        			eqp.ports.add(port);
	                        	}
	                        	for(Eqp eqp: oldEqps) {
	                        		sortPorts(eqp.ports);
	                        	}
	                        	resOldListAdapter.notifyDataSetChanged();
	                        } else if(requestType == QUERY_PORT_INFO_NEW) {// 解析新物理端口
	                        	for(int j = 0, size2 = newEqps.size(); j < size2; j++) {
	                        		Eqp eqp = newEqps.get(j);
	                        		// On the new side a port is attached only when its state id is
	                        		// "170001"; ports with any other state are skipped for
	                        		// display.
	                        		if(eqp.eqpId.equals(port.eqpId) && "170001".equals(port.oprStateId))// 端口状态 "OPR_STATE_ID":"170001"
	                        			eqp.ports.add(port);
	                        	}
	                        	for(Eqp eqp: newEqps) {
	                        		sortPorts(eqp.ports);
	                        	}
	                        	resNewListAdapter.notifyDataSetChanged();
	                        }
	                        data.add(port);
	                    }
					} else {
						dealError(resp_state);
					}
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * Shows the server's errorMessage, or a fixed fallback text when it is empty, in a dialog that
     * cannot be cancelled and closes only through its OK button.
     */
    private void dealError(JSONObject respState) throws JSONException {
        String errorMsg = respState.optString("errorMessage");
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "服务器错误，请检查接口";
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(errorMsg);
        builder.setTitle("提示");
        builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Pager adapter over a fixed list of prebuilt views; pages are added to and removed from the
     * container as views, not recreated.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));// 删除页卡
        }

        /**
         * Returns the page view itself as the key object, which is why isViewFromObject can
         * compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            container.addView(mListViews.get(position), 0);// 添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Positions 0 and 1 get the two fixed tab titles; any other position falls back to the
         * superclass title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "安放";
                case 1:
                    return "覆盖";
            }
            return super.getPageTitle(position);
        }
    }

    /**
     * Page changes need no handling; the current page is read directly from the pager when the
     * choice button is pressed.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) { // state ==1的时辰默示正在滑动，state==2的时辰默示滑动完毕了，state==0的时辰默示什么都没做。
        }
    }
    
    /**
     * Presents devices and their ports as one flat list: all devices first, then the ports of the
     * first device, then the ports of the second, and so on.
     */
    public class ResListAdapter extends BaseAdapter {

        private Context mcontext;

        private LayoutInflater inflater;

        private List<Eqp> eqps;

        private int type;


        public ResListAdapter(Context mcontext, List<Eqp> eqps, int type) {
            this.mcontext = mcontext;
            inflater = LayoutInflater.from(this.mcontext);
            this.eqps = eqps;
            this.type = type;
        }
        
        /**
         * Only swaps the backing list; callers must call notifyDataSetChanged afterwards for the
         * list to redraw.
         */
        public void setEqps(List<Eqp> eqps) {
        	this.eqps = eqps;
        }

        /**
         * Row count is devices plus all their ports. For two devices with 3 and 1 ports: 2 + 3 + 1
         * = 6. A null or empty list gives 0.
         */
        @Override
        public int getCount() {
        	if(eqps == null || eqps.isEmpty())
        		return 0;
        	int size =eqps.size();
        	int sum = size;
        	for(int i = 0; i < size; i++) {
        		sum += eqps.get(i).ports.size();
        	}
            return sum;
        }
        
        /**
         * Positions below the device count return a device; later positions walk the devices in
         * order, subtracting each port count. With ports 3 and 1, position 5 gives index 3, which
         * skips device 0 (index becomes 0) and returns port 0 of device 1. Positions past the end
         * return null.
         */
        @Override
        public Object getItem(int position) {
        	int size =eqps.size();
        	if(position < size)
        		return eqps.get(position);
        	else {
        		int index = position - size;
        		for(int i = 0; i < size; i++) {
            		Eqp eqp = eqps.get(i);
            		int size2 = eqp.ports.size();
            		if(index < size2) {
            			return eqp.ports.get(index);
            		} else {
            			index -= size2;
            		}
            	}
        	}
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the four text views of a row so a recycled view does not repeat the findViewById
         * lookups.
         */
        public class ViewHodler {
            public TextView tv_1, tv_2, tv_3, tv_4; // 控件1 ~ 控件4
        }

        /**
         * Reuses convertView through its tag when given one, otherwise inflates a row and stores a
         * new holder on it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHodler hodler;
            try {
                if (view != null) {
                    hodler = (ViewHodler) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.item_community_check, null);
                    hodler = new ViewHodler();
                    hodler.tv_1 = (TextView) view.findViewById(R.id.left1);
                    hodler.tv_2 = (TextView) view.findViewById(R.id.left2);
                    hodler.tv_3 = (TextView) view.findViewById(R.id.right1);
                    hodler.tv_4 = (TextView) view.findViewById(R.id.right2);
                    view.setTag(hodler);
                }

                // The right-hand pair of views is hidden, so only the two left texts show.
                hodler.tv_1.setText("富城小区一级分光器01");
                hodler.tv_2.setText("10/23");
                hodler.tv_3.setVisibility(View.GONE);
                hodler.tv_4.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

    }
    
    /**
     * Sorts ports in place by their position string; a null or empty list returns without work.
     */
    private void sortPorts(List<Port> ports) {
    	if(ports == null || ports.size() == 0) {
    		return;
    	}
    	Collections.sort(ports, new Comparator<Port>() {

			@Override
			public int compare(Port lhs, Port rhs) {
				String pos1 = lhs.position;
				String pos2 = rhs.position;
				boolean e1 = TextUtils.isEmpty(pos1);
				boolean e2 = TextUtils.isEmpty(pos2);
				// Empty positions sort before all others, and two empty positions are equal.
				if(e1 || e2)
					return e1 == e2 ? 0 : (e1 ? -1 : 1);
				Integer p1 = null;
				Integer p2 = null;
				try {
					p1 = Integer.valueOf(pos1);
				} catch (NumberFormatException e) {
				}
				try {
					p2 = Integer.valueOf(pos2);
				} catch (NumberFormatException e) {
				}
				// Numeric positions compare by value so "2" comes before "10", which plain string
				// order would reverse. For ["", "10", "A3", "2"] the result is "", "2", "10",
				// "A3".
				if(p1 != null && p2 != null)
					return p1.compareTo(p2);
				// 数字位置排在非数字位置之前
				if(p1 != null)
					return -1;
				// Non-numeric positions come after numeric ones and are ordered among themselves
				// by String.compareTo.
				if(p2 != null)
					return 1;
				// 位置不是数字时按字符串比较
				return pos1.compareTo(pos2);
			}
		});
    }

}
