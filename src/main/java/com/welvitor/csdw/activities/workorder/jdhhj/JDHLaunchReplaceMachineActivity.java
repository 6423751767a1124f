/*
 * Collects a terminal replacement: the user picks the old and new terminal class, types or scans a
 * serial, checks it against a remote service, then submits. checkScanCode sends the serial with
 * the staff id and records both the serial it checked and the reply code.
 * requestSubmitReplaceMachine refuses to run unless the result field is filled, the current serial
 * equals the checked one, and that code was OPT_SUCCESS. The scanner returns its text through
 * onActivityResult into the serial field. A successful submit closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jdhhj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JDHLaunchReplaceMachineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.user_num_tv)
    EditText userNumTv;
    @BindView(R.id.before_replace_tv)
    TextView beforeReplaceTv;
    @BindView(R.id.after_replace_tv)
    TextView afterReplaceTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.btnCheck)
    TextView btnCheck;
    @BindView(R.id.rel_scan_btn)
    RelativeLayout rel_scan_btn;
    @BindView(R.id.etRight)
    EditText etRight;
    @BindView(R.id.check_result)
    EditText check_result;

    private JiaKeWorkOrderInf workOrderInf;
    private TextView after_tv;

    /**
     * Request code for the scanner screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    /**
     * Code of the latest check reply. It starts at 0 and is read only after the current serial
     * matches checkedSn.
     */
    private int checkResultCode;
    /**
     * Serial that the latest check was made for; submit needs the current serial to match it.
     */
    private String checkedSn;
    /**
     * Holds the single entry "OTT_STB", so both class labels start with it and the popup offers
     * nothing else.
     */
    private List<CharSequence> terminalType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdh_launch_replace_machine);
        ButterKnife.bind(this);

        workOrderInf = new JiaKeWorkOrderInf(this);
        terminalType.add("OTT_STB");

        after_tv = (TextView) findViewById(R.id.after_tv);

        beforeReplaceTv.setText(terminalType.get(0));
        afterReplaceTv.setText(terminalType.get(0));

        beforeReplaceTv.setOnClickListener(this);
        afterReplaceTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        rel_scan_btn.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
    }

    private void checkScanCode() {
        // An empty serial is stopped here, so no request is sent and checkedSn is not changed.
        if(StringUtils.isEmpty(etRight.getText().toString())){
            showTipsDialog("请输入或扫描串号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("operSource", "AMS");
            map.put("staffId", SessionManager.getInstance().getStaffInfo().getStaffId() + "");
            // Captured before sending, so the callback records the serial that was actually
            // checked. For example, check "A1", then change the field to "A2": checkedSn stays
            // "A1", and submit asks for a new check.
            final String sn = etRight.getText().toString();
            map.put("sn", sn);
            String url = "https://203.0.113.9:8901/isa-service-interface/IRMSService/checkImeisrc";
            workOrderInf.requestServer(url, map, new callBackListener() {

                @Override
                public void updateData(JsonObject obj) {

                    // Set on every reply, pass or fail, so a failed check still counts as done and
                    // submit then stops at the code test.
                    checkedSn = sn;
                    checkResultCode = obj.get("resultCode").getAsInt();
                    if (obj.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        check_result.setText("校验通过");
                    }
                    else {
                        check_result.setText("校验未通过");
                    }
                    ToastUtils.showShort(obj.get("resultMsg").getAsString());
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The tests run in order: a missing or stale check first, then a failed one. Only then is the
     * request built, and it carries the business code and both class labels but not the serial.
     */
    private void requestSubmitReplaceMachine() {
        // An empty result field, or a serial other than the checked one, means no check has been done yet.
        if (StringUtils.isEmpty(check_result.getText().toString())
                || !etRight.getText().toString().equals(checkedSn)) {
            showTipsDialog("请进行串号校验");
            return;
        }

        if(checkResultCode != CDConstants.OptCode.OPT_SUCCESS){
            showTipsDialog("串号校验未通过，不能提交");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        try {
            map.put("businessCode", userNumTv.getText().toString());
            map.put("oldTerminalClass", beforeReplaceTv.getText().toString());
            map.put("newTerminalClass", afterReplaceTv.getText().toString());
            map.put("QueryMethod", "changeTerminalNotifyCrm");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/CRMService/changeTerminalNotifyCrm", map, new callBackListener() {

                @Override
                public void updateData(JsonObject dataObj) {
                    LogUtil.e("dza", "========"+dataObj.toString());
                    int resultCode = dataObj.get("resultCode").getAsInt();
                    // Success closes the screen, and the resultMsg toast is shown on either
                    // outcome.
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        finish();
                    }
                    ToastUtils.showShort(dataObj.get("resultMsg").getAsString());
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    PopMenuList popMenuList;
    /**
     * The popup is built once, with the first list and the first anchor's width, and later calls
     * reuse it. The item listener is set again on each call, so a pick writes to the view passed
     * this time.
     */
    private void showMenuList(final View v, final List<CharSequence> list) {
        if (popMenuList == null) {
            popMenuList = new PopMenuList(mContext, false);
            popMenuList.setMenuList(list);
            popMenuList.updatePopupWidthPx(v.getWidth());
        }
        popMenuList.showWithAlpha(v);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.before_replace_tv) {
            showMenuList(beforeReplaceTv, terminalType);

        }
        else if (vId == R.id.after_replace_tv) {
            showMenuList(afterReplaceTv, terminalType);

        }
        else if (vId == R.id.submit_btn) {
            requestSubmitReplaceMachine();

        }
        else if (vId == R.id.rel_scan_btn) {
            // 启动扫描二维码的Activity
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("barType", true);
            startActivityForResult(intent, REQUEST_CODE_SCAN);

        }
        else if (vId == R.id.btnCheck) {
            checkScanCode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned text goes into the serial field whatever the result code. It does not run
        // the check, so the user must still press the check button before submitting.
        if (REQUEST_CODE_SCAN == requestCode) {
            // A cancelled scan with no data, or data without codedContent, leaves the field
            // unchanged.
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                if (content != null) {

                    etRight.setText(content);
                }
            }
        }
    }
}
