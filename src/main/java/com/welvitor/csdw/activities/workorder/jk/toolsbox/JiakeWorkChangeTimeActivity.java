/*
 * Lets a user reschedule the work order passed in the launching intent by picking a new time, a
 * change type, a change reason and a remark, then sends them to the server. On start it fetches
 * the type and reason lists into two name-to-code maps, which feed popup menus: a pick puts the
 * name in the TextView's text and the code in its tag, and commitData sends both. checkDate checks
 * the chosen time against the order's creation time twice, once when the time is picked and again
 * before submitting. The call button works only after a send-SMS request has succeeded, which is
 * tracked by isSendMsg.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.PopMenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JiakeWorkChangeTimeActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_time;
    TextView tv_type;
    TextView tv_reason;
    EditText et_remark;
    TextView tv_phone;
    ImageView iv_call_phone;
    ImageView iv_send_msg;
    Button btn_confirm;

    private JKOrderInfo orderInfo;
    JiaKeWorkOrderInf workOrderInf;
    /**
     * Set to true only when a sendMessage response reports success, and never set back to false
     * while the activity lives; it gates the call-phone button.
     */
    private boolean isSendMsg = false;
    /**
     * Maps change-type display name to type code. It stays null until the type list arrives, and
     * while it is null a tap on the type field does nothing. If two names are the same, the later
     * code wins.
     */
    private Map<String,String> typeMap;
    /**
     * Maps reason display name to reason code, filled the same way as typeMap from the reason
     * list.
     */
    private Map<String,String> reasonMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_change_time);
        Bundle bundle=getIntent().getExtras();
        workOrderInf = new JiaKeWorkOrderInf(this);
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        // Returning here skips initView and initData, so no click listeners are bound and no list
        // request is sent.
        if (orderInfo == null) {
            showToast("工单信息为空");
            return;
        }
        initView();
        initData();
    }
    private void initView(){
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        iv_call_phone = (ImageView) findViewById(R.id.iv_call_phone);
        iv_send_msg = (ImageView) findViewById(R.id.iv_send_msg);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_reason.setOnClickListener(this);
        iv_call_phone.setOnClickListener(this);
        iv_send_msg.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }
    private void initData() {
        tv_phone.setText(orderInfo.getCustPhone());
        // The number shown here is the one later sent with the SMS request and passed to the
        // dialer.
        getChangeTypeAndReason();
    }
    /*
    * 检测日期范围
    * */
    private boolean checkDate(){
        boolean isCorrect = true;
        if(StringUtils.isEmpty(tv_time.getText().toString())){
            return  false;
        }
        if(StringUtils.isEmpty(orderInfo.getCreate_date() )){
            return false;
        }
        // Both the creation-date string and the picked text must follow this pattern, or parse
        // throws and the check returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long fromData;
        long toData;
        long difData;
        try {
            Date fromDate = sdf.parse(orderInfo.getCreateDate());
            Date toDate = sdf.parse(tv_time.getText().toString());
            toData = toDate.getTime();
            fromData = fromDate.getTime();
            difData = toData - fromData;
        }catch (Exception e){
            return  false;
        }
        //一个月的毫秒数  30*24*60*60*1000 = 2592000000 ms
        if(difData > 2592000000l || difData < 0 ){
            isCorrect = false;
        }
        return  isCorrect;
    }
    /**
     * Checks time, range, reason, type and remark in that order. The first failing check shows a
     * tip dialog and nothing is sent.
     */
    private void commitData() {
        if (TextUtils.isEmpty(tv_time.getText().toString())) {
            showTipsDialog("请选择改约时间");
        } else if (!checkDate()){
            showTipsDialog("改约时间超出范围");
        } else if (TextUtils.isEmpty(tv_reason.getText().toString())) {
            showTipsDialog("请选择改约原因");
        } else if (TextUtils.isEmpty(tv_type.getText().toString())) {
            showTipsDialog("请选择改约类型");
        } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
            showTipsDialog("请输入备注");
        } else {
            Map<String, Object> params = new HashMap();
            params.put("QueryMethod", "appointmentConfirmation");
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("orderCode", orderInfo.getOrderCode());
            params.put("appointmentDate", tv_time.getText().toString());
            params.put("comment", et_remark.getText().toString());
            // The tag holds the code that showMenuList stored on pick, so an empty string is sent
            // if no menu item was ever chosen.
            params.put("noteType", tv_type.getTag() == null ? "" : String.valueOf(tv_type.getTag()));
            params.put("workStationId", "MBK");
            params.put("reasonCode", tv_reason.getTag() == null ? "" : String.valueOf(tv_reason.getTag()));
            // The reason's display name is sent next to its code.
            params.put("reasonName", tv_reason.getText() == null ? "" : String.valueOf(tv_reason.getText()));
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/appointmentConfirmation";
            // On success the activity finishes, and the server's resultMsg is shown as a toast
            // whether the request succeeded or not.
            workOrderInf.requestServer(url, params, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    if(object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                        finish();
                    }
                    showToast(object.get("resultMsg").getAsString());
                }
            });
        }
    }
    /**
     * Only a success response fills the maps. Otherwise both stay null and the type and reason
     * fields ignore taps.
     */
    private void getChangeTypeAndReason(){
        Map<String, Object> params= new HashMap();
        params.put("QueryMethod", "changeTypeAndReason");
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/changeTypeAndReason";
        workOrderInf.requestServer(url, params, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                if(object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                    JsonArray reasonList = object.getAsJsonArray("changeReasonList");
                    // Each list is handled on its own, so a missing list leaves just its own map
                    // null.
                    if (reasonList != null) {
                        reasonMap=new HashMap<>();
                        for (int i = 0; i < reasonList.size(); i++) {
                            JsonObject json = reasonList.get(i).getAsJsonObject();
                            // Keyed by display name so the menu can list names, and the code is
                            // then looked up from the chosen name.
                            reasonMap.put(json.get("RETURN_REASON_NAME").getAsString(),json.get("REASON_CODE").getAsString());
                        }
                    }
                    JsonArray typeList = object.getAsJsonArray("changeTypeList");
                    if (typeList != null) {
                        typeMap=new HashMap<>();
                        for (int i = 0; i < typeList.size(); i++) {
                            JsonObject json = typeList.get(i).getAsJsonObject();
                            typeMap.put(json.get("changeTypeName").getAsString(),json.get("changeType").getAsString());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_time) {
            // The picker opens at the current time.
            DateTimePickerDialog dialog = new DateTimePickerDialog(
                    mContext, System.currentTimeMillis());
            dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                @Override
                public void OnDateTimeSet(DialogInterface dialog, String date) {
                    tv_time.setText(date);
                   // An out-of-range pick is cleared right away, so a later submit stops at the
                   // empty-time check.
                   if(!checkDate()){
                       showTipsDialog("改约时间超出范围");
                       tv_time.setText("");
                   }
                }
            });
            dialog.show();
        } else if (vid == R.id.tv_type) {
            // Ignores taps until the type list has loaded.
            if (typeMap == null) {
                return;
            }
            showMenuList(v,typeMap);
        } else if (vid == R.id.tv_reason) {
            if (reasonMap == null) {
                return;
            }
            showMenuList(v,reasonMap);
        } else if (vid == R.id.iv_call_phone) {
            // Dialing is allowed only after an SMS request has succeeded in this session.
            if (isSendMsg) {
                if("".equals(tv_phone.getText().toString())){
                    showToast("请先输入电话号码");
                }else {
                    callPhone(tv_phone.getText().toString());
                }
            } else {
                showTipsDialog("请先发送短信，才可进行拨打电话");
            }
        } else if (vid == R.id.iv_send_msg) {
            // Asks for confirmation first, and sendMessage runs only from the positive button.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否确定发送短信？");
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            sendMessage();
                        }
                    });
            builder.create().show();
        } else if (vid == R.id.btn_confirm) {
            // commitData runs only when the user confirms in the dialog.
            showConfirmDialog("确定提交改约？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitData();
                }
            });
        }
    }
    /**
     * On a success response it shows the server message and unlocks the call button. A failure
     * response changes nothing and shows nothing.
     */
    private void sendMessage(){
        Map<String,Object>params =new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("phone", tv_phone.getText().toString());
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/sendMessage";
            workOrderInf.requestServer(url, params,new callBackListener(){
                @Override
                public void updateData(JsonObject object) {
                    if( object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                        showTipsDialog(object.get("resultMsg").getAsString());
                        isSendMsg = true;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a MultiDialog with one text item holding the message. Confirm dismisses the dialog
     * and then runs the listener, while cancel only dismisses it.
     */
    public void showConfirmDialog(String content,View.OnClickListener listener) {
        List<DialogInfo> dialogInfos = new ArrayList<DialogInfo>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue(content);
        dialogInfos.add(info);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);

            }
        }).show();
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
     */
    public void callPhone(final String phoneNumber){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * The menu items are the map's keys in HashMap iteration order, which is not defined, so the
     * order can differ from the server's list.
     */
    private void showMenuList(final View anchor, final Map<String,String> map){
        final List<String> list = new ArrayList<>();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            list.add(key);
        }
        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        popMenuList.updatePopupWidthPx(anchor.getWidth());
        popMenuList.showWithAlpha(anchor);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a TextView anchor gets the chosen name as text and its code as tag, which
                // commitData reads back.
                if(anchor instanceof TextView){
                    ((TextView) anchor).setText(list.get(position));
                    ((TextView) anchor).setTag(map.get(list.get(position)));
                }
                popMenuList.dismiss();
            }
        });
    }
}
