/*
 * Reassigns a complaint work order to another staff member. On start it reads the order
 * identifiers from the launching intent and loads the reassignment reasons into a spinner. The
 * person row opens ComplainChangeOrderPersonActivity for a result with request code 100, and
 * result code 101 carries the chosen person back. Submit checks that reasons are loaded and a
 * person is chosen. It then builds the transfer request from the selected reason, the chosen
 * person, the order ids and the signed-in user's session data. The screen closes only when the
 * server answers with result code "1000".
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.manualorder.ManualOrderPerson;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块名: 投诉工单
 * 功能说明: 转派
 */
public class ComplainChangeOrderActivity extends BaseActivity {
    private static final String TAG = ComplainChangeOrderActivity.class.getSimpleName();

    private ManualOrderInf orderInf;
    private TextView tvChoosePerson;
    private Spinner spReason;

    /**
     * Set from the launching intent's extras; each defaults to an empty string when its key is
     * absent, and all stay null if no extras bundle was sent.
     */
    private String workOrderId, orderId, areaId;

    /**
     * Set only from the person picker's result; while it is null, submit stops and asks for a
     * person.
     */
    private ManualOrderPerson choosePerson;             //选择的人员
    /**
     * Index into both the spinner and mReasonList, which line up because spinner items are added
     * in list order; it starts at 0, so the first reason is used if the user never touches the
     * spinner.
     */
    private int mReasonIndex;                           //选中的原因序号
    private ArrayAdapter<String> mAdapter;
    /**
     * Reasons parsed from the server; null until the reason query succeeds.
     */
    private ArrayList<ChangeReason> mReasonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_change_order);

        orderInf = new ManualOrderInf(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used to open the person picker, and 101 is the result code
        // that picker sets when it submits.
        if (requestCode == 100) {
            if (resultCode == 101) {
                try {
                    // A result without the extra leaves choosePerson null, clearing any earlier
                    // pick, so submit will ask for a person again.
                    choosePerson = (ManualOrderPerson) data.getSerializableExtra("choosePerson");
                    if (choosePerson != null) {
                        tvChoosePerson.setText(choosePerson.getPARTYNAME());
                    }
                } catch (Exception e) {
                    Log.e(TAG,e.getMessage());
                }
            }
        }
    }

    private void initView() {
        tvChoosePerson = (TextView) findViewById(R.id.tv_choose_person);
        spReason = (Spinner) findViewById(R.id.sp_reason);

        // Starts empty; reason names are added when the reason query returns.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        //第四步：将适配器添加到下拉列表上
        spReason.setAdapter(mAdapter);
        //第五步：为下拉列表设置各种事件的响应，这个事响应菜单被选中
        spReason.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                // position是点击的下拉列表项的索引值,从0开始
                mReasonIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(R.id.ll_choose_person).setOnClickListener(mListener);
        findViewById(R.id.submit_btn).setOnClickListener(mListener);
    }


    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_choose_person:  //选择工号
                    // The picker needs both ids to query staff for this particular order.
                    Intent intent = new Intent(ComplainChangeOrderActivity.this, ComplainChangeOrderPersonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("workOrderId", workOrderId);
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,100);
                    break;

                case R.id.submit_btn:  //调用转派接口
                    doSubmit();
                    break;
            }
        }
    };



    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            orderId = bundle.getString("orderId","");
            workOrderId = bundle.getString("workOrderId","");
            areaId = bundle.getString("areaId","");
        }

        // Runs asynchronously; a submit before it returns finds mReasonList null and shows the
        // reason prompt.
        orderInf.queryChangeReason(new RequestCallBack() {
            @Override
            public void success(JsonObject object) {
                try {
                    //将查询到的原因添加到spinner
                    JsonElement sns = object.get("reasonList");
                    if (sns == null || sns.isJsonNull()) {
                        Toast.makeText(getApplicationContext(), "转派原因查询失败", Toast.LENGTH_SHORT).show();
                    } else {
                        JsonArray rl = sns.getAsJsonArray();
                        // Gson maps each JSON object onto ChangeReason by field name, so
                        // REASON_ID, RETURN_REASON_NAME and REASON_CODE must match the server's
                        // keys exactly.
                        mReasonList = new Gson().fromJson(rl, new TypeToken<ArrayList<ChangeReason>>() {
                        }.getType());
                        if(mReasonList != null && mReasonList.size() > 0){
                            for (ChangeReason change : mReasonList) {
                                // Only names are shown; spinner position i stays tied to
                                // mReasonList.get(i), which doSubmit relies on through
                                // mReasonIndex.
                                mAdapter.add(change.getRETURN_REASON_NAME());
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e(TAG,e.getMessage());
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 提交转派申请
     */
    private void doSubmit(){
        // Checks the loaded list rather than a user pick, because a filled spinner always has a
        // selection.
        if (mReasonList == null || mReasonList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请选择转派原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (choosePerson == null) {
            Toast.makeText(getApplicationContext(), "请选择转派人员", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("workOrderId",workOrderId);
        map.put("orderId",orderId);
        // The reason id is sent as a string, e.g. 5 becomes "5"; sDealDesc carries the same
        // reason's name.
        map.put("sExcpCode",""+mReasonList.get(mReasonIndex).getREASON_ID());
        map.put("sDealDesc",mReasonList.get(mReasonIndex).getRETURN_REASON_NAME());
        map.put("comments","");
        // The operator's identity comes from the current session, not from the intent.
        map.put("userName", SessionManager.getInstance().getUsername());
        map.put("userId", SessionManager.getInstance().getStaffId());
        map.put("jobId", SessionManager.getInstance().getJobId());
        map.put("orgId", SessionManager.getInstance().getOrgId());
        map.put("orgName", SessionManager.getInstance().getOrgName());
        map.put("areaId", areaId);
        // Fields of the chosen person; partyId takes its STAFF_ID.
        map.put("partyType",choosePerson.getPARTYTYPE());
        map.put("partyName",choosePerson.getPARTYNAME());
        map.put("partyId",choosePerson.getSTAFF_ID());

        orderInf.orderTransfer(map, new RequestCallBack() {
            @Override
            public void success(JsonObject object) {
                // The server's message is shown whatever the outcome; only "1000" closes the
                // screen, and any other code keeps it open for another try.
                Toast.makeText(getApplicationContext(),object.get("resultMsg").getAsString(),Toast.LENGTH_SHORT).show();
                if(object.get("resultCode").getAsString().equals("1000")){
                    ComplainChangeOrderActivity.this.finish();
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Holder that Gson fills from each reasonList entry; its field names double as the JSON keys.
     */
    class ChangeReason{
        private int REASON_ID;
        private String RETURN_REASON_NAME;
        private String REASON_CODE;

        public void setREASON_ID(int REASON_ID) {
            this.REASON_ID = REASON_ID;
        }
        public int getREASON_ID() {
            return REASON_ID;
        }

        public void setRETURN_REASON_NAME(String RETURN_REASON_NAME) {
            this.RETURN_REASON_NAME = RETURN_REASON_NAME;
        }
        public String getRETURN_REASON_NAME() {
            return RETURN_REASON_NAME;
        }

        public void setREASON_CODE(String REASON_CODE) {
            this.REASON_CODE = REASON_CODE;
        }
        public String getREASON_CODE() {
            return REASON_CODE;
        }
    }
}
