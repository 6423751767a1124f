/*
 * Collects a remark for one alarm work order and then either requests a postponement or cancels
 * one, depending on the delay extra, which defaults to true. initView reads orderId, workOrderId
 * and delay from the intent, fills a two-option spinner and shows only the section for the chosen
 * mode. The title follows the same flag. The confirm button checks the remark for that mode and
 * calls GroupWorkOrderInf. A shared callback then closes the screen with RESULT_OK on success.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JKFaultDelayActivity extends BaseActivity {
    @BindView(R.id.sp_progress)
    Spinner spProgress;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_delay)
    LinearLayout llDelay;
    @BindView(R.id.et_remark_cancel)
    EditText etRemarkCancel;
    @BindView(R.id.et_remark)
    EditText etRemark;

    private FaultSpinnerAdapter spAdapter;
    private GroupWorkOrderInf workOrderInf;
    private List<PopDownBean> dataList = new ArrayList<>();

    /**
     * Selects the mode. It stays true unless the intent says otherwise, including when there are
     * no extras at all.
     */
    private boolean delay = true;
    private String workOrderId;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_fault_delay);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            workOrderId = extras.getString("workOrderId");
            delay = extras.getBoolean("delay", true);
        }

        dataList.clear();
        // Position in this list equals spinner position, so the selected index maps straight back
        // to an id. For example, position 1 sends "1".
        dataList.add(new PopDownBean("0", "否"));
        dataList.add(new PopDownBean("1", "是"));

        spAdapter = new FaultSpinnerAdapter(this, dataList);
        spProgress.setAdapter(spAdapter);

        // Only one section is made visible here. The other keeps whatever visibility the layout
        // gives it.
        if (delay) {
            llDelay.setVisibility(View.VISIBLE);
        } else {
            llCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // titleTextView comes from the base class and is checked for null, so the title is set
        // only when that view exists.
        if (titleTextView != null) {
            titleTextView.setText(delay ? R.string.fault_delay_title_jk : R.string.fault_delay_cancel_title_jk);
        }
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (delay) {
                    // Trimmed, so a remark of only spaces counts as empty and blocks the request.
                    String remark = etRemark.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        showToast("请填写延期解决情况说明");
                        return;
                    }
                    // The progress id is read from dataList at the spinner's selected position,
                    // which gives the id of the chosen option.
                    workOrderInf.postponeAlarm(orderId, workOrderId, remark, dataList.get(spProgress.getSelectedItemPosition()).getId(), callBackListener);
                } else {
                    String remark = etRemarkCancel.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        showToast("请填写取消延期解决原因说明");
                        return;
                    }
                    workOrderInf.canclePostponeAlarm(orderId, workOrderId, remark, callBackListener);
                }
                break;
        }
    }

    /**
     * Initialised together with the instance, so it already exists when confirm is tapped. A
     * success code sets RESULT_OK and finishes. resultMsg is shown in every case, so the server
     * text also appears on failure, and a missing message shows an empty toast.
     */
    private BaseActivity.callBackListener callBackListener = new BaseActivity.callBackListener() {
        @Override
        public void updateData(JsonObject object) {
            try {
                JSONObject returnObj = new JSONObject(object.toString());
                if (returnObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    setResult(RESULT_OK);
                    finish();
                }
                showToast(returnObj.optString("resultMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
