/*
 * Shows a reply form for one inspection task: it takes the task id from the launching intent,
 * fills the user and organisation labels from the session, asks the server for the task's check
 * items and lists them, and posts them back either as a save or as a commit. A background thread
 * reads the time from a web server's response header and passes it to the main thread through a
 * handler for the reply-time label. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, and it reloads the item list whenever its action arrives. The adapter
 * built by the load listener is the state that commit() reads back.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.adapter.ReplyRitemAdapter;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.interfaces.InspectionOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.util.XjCallBack;

import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyOrderXJActivity extends BaseActivity implements XjCallBack{


    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textTime)
    TextView textTime;
    @BindView(R.id.textOrgName)
    TextView textOrgName;
    @BindView(R.id.zyx_info_show_tv)
    TextView zyxInfoShowTv;
    @BindView(R.id.zyx_info_show_iv)
    ImageView zyxInfoShowIv;
    @BindView(R.id.zxy_info_ll)
    LinearLayout zxyInfoLl;
    @BindView(R.id.zyx_msg_list)
    ListView zyxMsgList;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.line)
    View line;

    /**
     * Set to 0 by the save button or 1 by the commit button just before commit(). It is sent as a
     * string and also handed back to the caller in the result intent.
     */
    int operateType;

    /**
     * Written on the time thread and read on the main thread by mHandler. It stays empty until a
     * time lookup succeeds.
     */
    private String currentTime = "";

    /**
     * Started once in onCreate. Both the back arrow and onDestroy interrupt it.
     */
    TimeThread timeThread = new TimeThread();


    /**
     * Cleared and refilled on each successful load, then handed to a new adapter.
     */
    private ArrayList<RiItemBean> riItemList = new ArrayList<RiItemBean>();
    /**
     * Stays null until a load returns at least one item. Until then commit() sends an empty riItem
     * list.
     */
    ReplyRitemAdapter busAdapter;

    private String taskId="";

    private final static String TAG = "ReplyOrderXJActivity";


    /**
     * Created in initData, so getReplyInfo() must run after initData.
     */
    InspectionOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_reply_order_xj);
        Watermark.getInstance().show(this);

        // The launching intent must carry extras that hold taskId. The same id is sent with both
        // the load request and the commit request.
        taskId=this.getIntent().getExtras().getString("taskId");


        // The looked-up time reaches the views only through mHandler on the main thread, after
        // onCreate has returned.
        timeThread.start();
        // 初始化控件
        ButterKnife.bind(this);
        // Binding must come first, because initData and the load listener write to bound views.
        // initData also creates workOrderInf, which getReplyInfo() needs.
        initData();
        //请求回单信息
        getReplyInfo();

        RegisterReceiver();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The back arrow closes the screen without sending anything and stops the time thread.
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (timeThread != null) {
                    timeThread.interrupt();
                }
            }
        });
    }



    /**
     * 加载数据
     */
    private void initData() {
        textName.setText("回单人员：" + SessionManager.getInstance().getUsername());
        textOrgName.setText("所属组织：" + SessionManager.getInstance().getOrgName());
        // Takes this activity as its context for the requests it sends.
        workOrderInf = new InspectionOrderInf(this);
    }


    @OnClick({R.id.btnSave, R.id.btnCommit, R.id.zxy_info_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zxy_info_ll:
                // Toggles the item list. Showing it switches the label to hand_in with a down
                // arrow, and hiding it switches back.
                if (zyxMsgList.getVisibility() == View.GONE) {
                    zyxMsgList.setVisibility(View.VISIBLE);
                    zyxInfoShowTv.setText(R.string.hand_in);
                    zyxInfoShowIv.setImageResource(R.drawable.arrow_down_gree1);

                } else {
                    zyxMsgList.setVisibility(View.GONE);
                    zyxInfoShowTv.setText(R.string.hand_out);
                    zyxInfoShowIv.setImageResource(R.drawable.arrow_up_gree1);
                }
                break;
            case R.id.btnSave:
                // Both buttons share commit(). Only operateType differs: 0 for save, 1 for commit.
                operateType=0;
                commit();
                break;
            case R.id.btnCommit:
                operateType=1;
                commit();
                break;
        }
    }






    /**
     * 智享云：回单信息
     */
    private void getReplyInfo() {
        // The body nests its fields under a params key, for example {params:{userName, staffId,
        // taskId}}. Here staffId is sent as a string, while commit() sends the raw value.
        Map<String, Object> requestParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("staffId", SessionManager.getInstance().getStaffId() + "");
        params.put("taskId", taskId);

        requestParams.put("params", params);

        // The response goes to listener, which rebuilds the item list.
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/OrderNoticeController/getRiTaskFinishInfo",
                requestParams, listener);
    }

    /**
     * 智享云：提交回单信息
     */
    private void commit() {
        Map<String, Object> requestParams = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // Each adapter item becomes a map of itemId, itemName, itemIsCheck (as a string) and
        // remark. hasRisk and hasDoc are not sent back.
        List<Map<String, Object>> riItemMapList = new ArrayList<>();

        try {
            params.put("staffId", SessionManager.getInstance().getStaffId());
            params.put("userName", SessionManager.getInstance().getUsername());
            params.put("taskId", taskId);
            params.put("operateType", operateType + "");


            // Items are read from the adapter, so values edited through it are included. With no
            // adapter or no items, riItem goes out as an empty list.
            if (busAdapter != null) {
                if (busAdapter.getDataList() != null && !busAdapter.getDataList().isEmpty() ) {
                    for (RiItemBean item : busAdapter.getDataList()) {
                        Map<String, Object> riItem = new HashMap<>();
                        riItem.put("itemId",item.getItemId());
                        riItem.put("itemName",item.getItemName());
                        riItem.put("itemIsCheck",item.getItemIsCheck()+"");
                        riItem.put("remark",item.getRemark());
                        riItemMapList.add(riItem);
                    }
                }
            }

            params.put("riItem", riItemMapList);
            requestParams.put("params", params);
        } catch (Exception e) {
            e.printStackTrace();
        }


        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/OrderNoticeController/riTaskFinish",
                requestParams, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                // On success the caller gets operateType with the order-success result code, the
                // list screen's static flag is set, and this screen closes. The toast shows the
                // server's resultMsg in either case.
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {


                    Intent intent=new Intent();
                    intent.putExtra("operateType",operateType);
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS,intent);

                    WorkOrderListXJActivity.isCommitOrderSuccess=true;
                    finish();
                }
                showToast("提交" + result.get("resultMsg").getAsString());
            }
        });


    }


    /**
     * Converts the Gson result to org.json for parsing. Only a success code together with a
     * non-empty riItem array installs a new adapter.
     */
    private BaseActivity.callBackListener listener = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject result) {
            LogUtil.e(TAG, result.toString());
            try {
                JSONObject json = new JSONObject(result.toString());

                if (json.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {

                    // optJSONArray returns null when riItem is absent. A missing resultData makes
                    // getJSONObject throw a JSONException, which is caught below.
                    JSONArray riItems = json.getJSONObject("resultData").optJSONArray("riItem");
                    // Clearing happens before the emptiness check, so an empty reply empties the
                    // backing list while the previous adapter stays attached.
                    riItemList.clear();

                    if (riItems != null && riItems.length() > 0) {

                        for (int i = 0; i < riItems.length(); i++) {
                            JSONObject item_json = riItems.optJSONObject(i);
                            RiItemBean riItemBean = new RiItemBean();
                            riItemBean.setItemName(item_json.optString("itemName"));
                            riItemBean.setRemark(item_json.optString("remark"));
                            // itemId and itemIsCheck arrive as strings and are parsed to ints, so
                            // "3" becomes 3. A missing or non-numeric value makes parseInt throw.
                            riItemBean.setItemId(Integer.parseInt(item_json.optString("itemId")));
                            riItemBean.setItemIsCheck(Integer.parseInt(item_json.optString("itemIsCheck")));
                            riItemBean.setHasRisk(item_json.optString("hasRisk"));
                            riItemBean.setHasDoc(item_json.optString("hasDoc"));
                            riItemList.add(riItemBean);
                        }

                        // Passes the activity twice, once as context and once as the XjCallBack,
                        // along with taskId.
                        busAdapter = new ReplyRitemAdapter(riItemList, ReplyOrderXJActivity.this, ReplyOrderXJActivity.this,taskId);
                        // Sizes the list view from the adapter's rows before the adapter is
                        // attached.
                        UIHelper.refreshListViewHeight(busAdapter, zyxMsgList);
                        zyxMsgList.setAdapter(busAdapter);
                        busAdapter.notifyDataSetChanged();

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };





    /**
     * Created during construction on the UI thread, so it handles messages there. Message 1 means
     * currentTime is ready.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    super.handleMessage(msg);
                    textTime.setText("回单时间：" + currentTime);
                    break;
            }
        }
    };


    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            getNetWorkTime();
        }
    }


    /**
     * Connects to a fixed web host and uses the Date header of its response as the time, so the
     * label does not depend on the device clock. Any failure is only logged, and the label is then
     * left unset.
     */
    public void getNetWorkTime() {
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection uc = url.openConnection();
            uc.connect();
            long ld = uc.getDate();
            DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            currentTime = timeFormat.format(calendar.getTime());
            // getDate() returns 0 when there is no Date header. A value of 0 formats to a date in
            // 1970, whose text before the first dash is 1970, so the device time from DateUtils is
            // used instead.
            if (currentTime.split("-")[0].equals("1970") || currentTime.equals("")) {
                currentTime = DateUtils.getCurrentDateStr();
            }

            // The view is updated on the main thread through mHandler, not from this worker
            // thread.
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with RegisterReceiver() in onCreate. unregisterReceiver throws if the receiver is
        // not registered.
        relaseRegisterMainActivityReceiver();
        if (timeThread != null) {
            timeThread.interrupt();
        }
    }

    /**
     * The adapter holds this activity as its XjCallBack, and back events coming from it do nothing
     * here.
     */
    @Override
    public void doBack() {

    }


    ReplyReceiver assetReceiver = new ReplyReceiver();


    /**
     * Any broadcast with the action registered below reloads the items from the server.
     */
    private class ReplyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getReplyInfo();
        }
    }


    private void RegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Senders must broadcast exactly this action. The receiver stays registered for the
        // activity's whole lifetime.
        intentFilter.addAction("ReplyOrderReceiver");
        registerReceiver(assetReceiver, intentFilter);
    }

    private void relaseRegisterMainActivityReceiver() {
        unregisterReceiver(assetReceiver);
    }

}
