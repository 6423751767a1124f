/*
 * Books an appointment for a complaint work order and lets the user call or text the customer.
 * initData copies the order ids and contact number from the launching intent's extras. One click
 * listener sends taps to submit, the date-time picker, calling or messaging. Submit and message
 * both require an appointment time and send a ManualOrderAppoint built from those ids plus staff
 * details read from SessionManager; only a successful submit closes the screen. Calling asks the
 * server for an AXB number, opens the dialer with it, and starts a ComplainCallingStateListener
 * whose deleteAXBInfo asks the server to delete that AXB record.
 */
package com.welvitor.csdw.activities.manualorder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.manualorder.ManualOrderAppoint;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.CallingStateListener;
import com.welvitor.csdw.util.common.DateTimePickDialogUtil;

public class ComplainWorkOrderAppointActivity extends BaseActivity {

    private static final String TAG = ComplainWorkOrderAppointActivity.class.getSimpleName();
    /**
     * Filled through the picker dialog. Its text is the appointment time sent by doSubmit and
     * doSendMessage, and an empty value stops both.
     */
    private EditText mEtTimePickerValue;

    /**
     * These four fields are set only in initData. If the intent carried no extras they stay null
     * and are sent as null in every request.
     */
    private String orderId;
    private String workOrderId;
    private String orderCode;
    private String contactNbr;

    private EditText etRemark;
    private TextView tvComplainNbr;

    private ManualOrderInf orderInf;

    /**
     * Holds at most one listener. A new one replaces the old one each time a number is dialed.
     */
    private ComplainCallingStateListener mComplainCallingStateListener;

    /**
     * The returned intent has no extras, so the caller must add orderId, workOrderId, orderCode
     * and contactNbr, or initData leaves them null.
     */
    public static Intent newIntent(Context context){
        return new Intent(context, ComplainWorkOrderAppointActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_work_appoint);
        orderInf = new ManualOrderInf(this);
        initView();
        initData();
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.titleTextView);
        title.setText(getResources().getString(R.string.manual_order_work_appoint));

        mEtTimePickerValue = (EditText)findViewById(R.id.et_custom_time_picker);
        findViewById(R.id.btn_custom_time_picker).setOnClickListener(mOnClickListener);
        findViewById(R.id.submit_btn).setOnClickListener(mOnClickListener);
        findViewById(R.id.img_phone).setOnClickListener(mOnClickListener);
        findViewById(R.id.img_news).setOnClickListener(mOnClickListener);
        tvComplainNbr = (TextView) findViewById(R.id.tv_complain_nbr);
        etRemark = (EditText) findViewById(R.id.et_remark);
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The "" default applies only when extras exist but a key is missing.
            orderId = bundle.getString("orderId","");
            workOrderId = bundle.getString("workOrderId","");
            orderCode = bundle.getString("orderCode","");
            contactNbr = bundle.getString("contactNbr","");
            tvComplainNbr.setText(contactNbr);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // These are separate ifs, not else-if, but a view has only one id, so each click runs
            // at most one action.
            if(R.id.submit_btn==id){
                // 预约完工信息提交
                doSubmit();
            }

            if(R.id.btn_custom_time_picker==id){
                // A new picker is built on every click. hideYearOrMonthOrDateDialog is given the
                // time field, and the dialog it returns is shown.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        ComplainWorkOrderAppointActivity.this, "");
                dateTimePicKDialog.hideYearOrMonthOrDateDialog(mEtTimePickerValue).show();
            }

            if(R.id.img_phone==id){
                // 拨打电话
                doCallPhone();
            }

            if(R.id.img_news==id){
                // 发送短信
                doSendMessage();
            }
        }
    };

    private void doSubmit(){
        ManualOrderAppoint appoint = new ManualOrderAppoint();
        String appointTime = mEtTimePickerValue.getText().toString();
        String comment = etRemark.getText().toString();
        // Only emptiness is checked; the time format is not validated here. The remark may be
        // empty.
        if(appointTime.equals("")){
            Toast.makeText(getApplicationContext(), "请填写预约时间", Toast.LENGTH_SHORT).show();
            return;
        }
        appoint.setWorkOrderId(workOrderId);
        appoint.setOrderId(orderId);
        appoint.setOrderCode(orderCode);
        appoint.setAppointmentDate(appointTime);
        appoint.setComment(comment);
        appoint.setContactNbr(contactNbr);

        // The workstation is fixed to "RSC". The toString calls below throw a NullPointerException
        // if a session getter returns null. userId and staffId both come from getStaffId.
        appoint.setWorkStationId("RSC");
        appoint.setUserName(SessionManager.getInstance().getUsername());
        appoint.setUserId(SessionManager.getInstance().getStaffId().toString());
        appoint.setStaffName(SessionManager.getInstance().getStaffName());
        appoint.setStaffId(SessionManager.getInstance().getStaffId().toString());
        appoint.setJobId(SessionManager.getInstance().getJobId().toString());
        appoint.setOrgId(SessionManager.getInstance().getOrgId().toString());
        appoint.setOrgName(SessionManager.getInstance().getOrgName());
        orderInf.appointOrder(appoint, new RequestCallBack() {
            @Override
            public void success(JsonObject jObject) {
                Log.e(TAG, jObject.toString());
                // Gson's get returns null for a missing key, so a reply without resultMsg throws
                // here. Otherwise the message is shown and the screen closes whatever the message
                // says.
                String message = jObject.get("resultMsg").getAsString();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the same appointment time as doSubmit but sends fewer fields: no orderCode, remark,
     * workstation or staff name. The screen stays open on success.
     */
    private void doSendMessage(){
        ManualOrderAppoint appoint = new ManualOrderAppoint();
        String appointTime = mEtTimePickerValue.getText().toString();
        if(appointTime.equals("")){
            Toast.makeText(getApplicationContext(), "请填写预约时间", Toast.LENGTH_SHORT).show();
            return;
        }
        appoint.setUserName(SessionManager.getInstance().getUsername());
        appoint.setUserId(SessionManager.getInstance().getStaffId().toString());
        appoint.setJobId(SessionManager.getInstance().getJobId().toString());
        appoint.setOrgId(SessionManager.getInstance().getOrgId().toString());
        appoint.setOrgName(SessionManager.getInstance().getOrgName());

        appoint.setAppointmentDate(appointTime);
        appoint.setWorkOrderId(workOrderId);
        appoint.setOrderId(orderId);
        appoint.setContactNbr(contactNbr);
        orderInf.sendMessage(appoint, new RequestCallBack() {
            @Override
            public void success(JsonObject jObject) {
                Log.e(TAG, jObject.toString());
                String message = jObject.get("resultMsg").getAsString();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Needs no appointment time. It sends the session details, order ids and contact number to
     * request the AXB number to dial.
     */
    private void doCallPhone(){
        ManualOrderAppoint appoint = new ManualOrderAppoint();
        appoint.setUserName(SessionManager.getInstance().getUsername());
        appoint.setUserId(SessionManager.getInstance().getStaffId().toString());
        appoint.setJobId(SessionManager.getInstance().getJobId().toString());
        appoint.setOrgId(SessionManager.getInstance().getOrgId().toString());
        appoint.setOrgName(SessionManager.getInstance().getOrgName());
        appoint.setWorkOrderId(workOrderId);
        appoint.setOrderId(orderId);
        appoint.setContactNbr(contactNbr);
        orderInf.queryAxbInfo(appoint, new RequestCallBack() {
            @Override
            public void success(JsonObject jObject) {
                String axbPhone = "";
                // If axbPhone is missing, get returns null and getAsString throws. That exception
                // is caught and logged, axbPhone stays "", and the failure toast below is shown.
                try{
                    axbPhone = jObject.get("axbPhone").getAsString();
                }catch(Exception e){
                    Log.e(TAG, e.getMessage());
                }
                if(axbPhone!=null&&!axbPhone.equals("")){
                    Log.e(TAG, "生成的AXB小号为："+axbPhone);
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + axbPhone);
                    intent.setData(data);
                    startActivity(intent);

                    // The previous listener is stopped and dropped before a new one is started, so
                    // repeated dialing never leaves more than one listener held by this activity.
                    if(mComplainCallingStateListener!=null){
                        mComplainCallingStateListener.stopListener();
                        mComplainCallingStateListener=null;
                    }
                    mComplainCallingStateListener = new ComplainCallingStateListener(mContext);
                    mComplainCallingStateListener.startListener();

                }else{
                    Toast.makeText(getApplicationContext(), "获取AXB小号失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * This is an inner class, so deleteAXBInfo reads the activity's current workOrderId, orderId
     * and orderInf when it runs.
     */
    class ComplainCallingStateListener extends CallingStateListener{

        ComplainCallingStateListener(Context context){
            super(context,"");
        }

        //删除AXB小号记录。
        @Override
        public void deleteAXBInfo() {
            // The delete request carries the session details and order ids but not the contact
            // number. A successful reply is only logged.
            ManualOrderAppoint appoint = new ManualOrderAppoint();
            appoint.setUserName(SessionManager.getInstance().getUsername());
            appoint.setUserId(SessionManager.getInstance().getStaffId().toString());
            appoint.setJobId(SessionManager.getInstance().getJobId().toString());
            appoint.setOrgId(SessionManager.getInstance().getOrgId().toString());
            appoint.setOrgName(SessionManager.getInstance().getOrgName());
            appoint.setWorkOrderId(workOrderId);
            appoint.setOrderId(orderId);
            orderInf.deleteAxbInfo(appoint, new RequestCallBack() {
                @Override
                public void success(JsonObject jObject) {
                    String message = jObject.get("resultMsg").getAsString();
                    Log.e(TAG, message);
                }

                @Override
                public void fail(String msg) {
                    // A failure is shown as a toast through the application context, so it can
                    // still appear if the activity has already been closed.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
