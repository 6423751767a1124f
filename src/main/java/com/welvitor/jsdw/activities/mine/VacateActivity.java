/*
 * Shift-swap request form. The user picks a substitute in VacateChoiceActivity, which returns a
 * group org id and a serialized VacateChoiceBean through onActivityResult, and picks start and end
 * times from DateTimePickerDialog, which writes them into their labels. doSubmit checks that each
 * field is filled and that the end is after the start, then sends everything through
 * VacateInf.shiftDutyConfirm. On a success code the callback closes the screen; the server's
 * message is toasted either way. A toolbar button opens the request history.
 */
package com.welvitor.jsdw.activities.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.VacateChoiceBean;
import com.welvitor.jsdw.interfaces.VacateInf;

import org.json.JSONException;
import org.json.JSONObject;

public class VacateActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSubstitute;
    private VacateInf vacateInf;
    private EditText etReason;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private VacateChoiceBean vacateBean;
    /**
     * Both are set only in onActivityResult and stay null until a substitute has been returned.
     */
    private String groupOrgId;
    /**
     * Used for both VacateChoiceActivity and VacateHistoryActivity, so onActivityResult cannot
     * tell which one answered.
     */
    private static final int REQUEST_CODE_VACATE = 1125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate);
        vacateInf = new VacateInf(this);
        initView();
    }

    private void initView() {
        TextView tvApplier = (TextView) findViewById(R.id.tv_applier);
        tvSubstitute = (TextView) findViewById(R.id.tv_substitute);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        etReason = (EditText) findViewById(R.id.et_reason);
        // Shows the logged-in user as "orgName(staffName)" from the session.
        tvApplier.setText(SessionManager.getInstance().getOrgName() + "(" +
                SessionManager.getInstance().getStaffName() + ")");
        findViewById(R.id.submit_btn).setOnClickListener(this);
        tvSubstitute.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // toolbar comes from BaseActivity; the null check skips the history button when there is
        // none. Its click reaches onClick through the rightTextView id.
        if (toolbar != null) {
            Button toolbarRightTv = (Button) toolbar.findViewById(R.id.rightTextView);
            toolbarRightTv.setVisibility(View.VISIBLE);
            toolbarRightTv.setText("换班记录查询");
            toolbarRightTv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                doSubmit();
                break;
            case R.id.tv_substitute:
                gotoActivity(VacateChoiceActivity.class);
                break;
            case R.id.tv_start_time:
                showDateDialog(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDateDialog(tvEndTime);
                break;
            case R.id.rightTextView:
                gotoActivity(VacateHistoryActivity.class);
                break;
            default:
                break;
        }
    }

    private void gotoActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, REQUEST_CODE_VACATE);
    }

    /**
     * The picker opens at the current time. The chosen string is written into the label as given
     * and is later parsed back by DateTimeUtils.timeToSec in verifyDate.
     */
    private void showDateDialog(final TextView tv) {
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(DialogInterface dialog, String date) {
                tv.setText(date);
            }
        });
        dialog.show();
    }

    /**
     * The && chain stops at the first failed check, so the user sees only one toast per tap, in
     * field order.
     */
    private void doSubmit() {
        if (verifyData(tvSubstitute, "请选择替班人")
                && verifyData(tvStartTime, "请选择换班开始时间")
                && verifyData(tvEndTime, "请选择换班结束时间")
                && verifyDate()) {
            shiftDutyConfirm();
        }
    }

    /**
     * Sends the substitute's staff and org ids, the group org id, both time labels and the trimmed
     * reason. It reads vacateBean, which only onActivityResult assigns.
     */
    private void shiftDutyConfirm() {
        vacateInf.shiftDutyConfirm(vacateBean.getStaffId(), vacateBean.getOrgId(), groupOrgId
                , getTvString(tvStartTime), getTvString(tvEndTime), getTvString(etReason)
                , new callBackListener() {
                    @Override
                    public void updateData(JsonObject result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // finish() does not end this method, so the result message is toasted
                            // on success as well as on failure.
                            if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                finish();
                            }
                            showToast(jsonObject.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VACATE) {
            if (resultCode == RESULT_OK) {
                // Any RESULT_OK reply with extras under this request code overwrites the
                // substitute, whichever activity sent it.
                if (data != null) {
                    groupOrgId = data.getStringExtra("groupOrgId");
                    vacateBean = (VacateChoiceBean) data.getSerializableExtra("vacate");
                    tvSubstitute.setText(vacateBean.getOrgName() + "(" + vacateBean.getStaffName() + ")");
                }
            }
        }
    }

    /**
     * Because the text is trimmed first, a label holding only spaces counts as empty and fails.
     */
    private boolean verifyData(TextView tv, String hintMsg) {
        if (TextUtils.isEmpty(getTvString(tv))) {
            showToast(hintMsg);
            return false;
        }
        return true;
    }

    private boolean verifyDate() {
        long endTime = DateTimeUtils.timeToSec(getTvString(tvEndTime));
        long startTime = DateTimeUtils.timeToSec(getTvString(tvStartTime));
        // The difference must be strictly positive: an end equal to the start gives 0, and an
        // earlier end gives a negative value. Both fall through to the error toast.
        if ((endTime - startTime) > 0) {
            return true;
        }
        showToast("换班结束时间早于开始时间");
        return false;
    }

    /**
     * Trimmed text feeds both the empty checks and the values sent to the server.
     */
    private String getTvString(TextView tv) {
        return tv.getText().toString().trim();
    }
}
