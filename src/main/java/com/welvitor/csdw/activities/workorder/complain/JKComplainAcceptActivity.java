/*
 * Shows a prompt and a spinner with two choices, ids "1" and "0", and sends the choice to the
 * server through GroupWorkOrderInf. orderId, workOrderId and isFault come from the starting
 * intent's extras, and isFault decides both the prompt text and a flag on the request. On a
 * success resultCode the activity sets RESULT_CODE_ACCEPT and finishes.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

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

public class JKComplainAcceptActivity extends BaseActivity {

    /**
     * Result code handed back to the caller after the server confirms the choice.
     */
    public static final int RESULT_CODE_ACCEPT = 0x405;

    @BindView(R.id.sp_accept)
    Spinner spAccept;
    @BindView(R.id.tv_accept)
    TextView tvAccept;

    private FaultSpinnerAdapter acceptAdapter;
    private List<PopDownBean> acceptList = new ArrayList<>();
    private String orderId;
    private String workOrderId;
    /**
     * Defaults to false when the extra is absent. It picks the prompt text and is inverted into
     * the first argument of autoOrderAccept.
     */
    private boolean isFault = false;
    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_complain_accept);
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, both ids stay null and isFault stays false.
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            isFault = bundle.getBoolean("isFault", false);
        }
        tvAccept.setText(isFault ? "是否上门处理" : "是否去现场");
        // Cleared before the two entries are added, so the adapter always shows exactly those two.
        acceptList.clear();
        acceptList.add(new PopDownBean("1", "是"));
        acceptList.add(new PopDownBean("0", "否"));
        acceptAdapter = new FaultSpinnerAdapter(this, acceptList);
        spAccept.setAdapter(acceptAdapter);
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The selected position is mapped back through the adapter to its id. Choosing the second
        // entry, for example, sends "0".
        workOrderInf.autoOrderAccept(isFault ? false : true, orderId, workOrderId,
                acceptAdapter.getItem(spAccept.getSelectedItemPosition()).getId(), new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonInfo) {
                        try {
                            JSONObject result = new JSONObject(jsonInfo.toString());
                            if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                setResult(RESULT_CODE_ACCEPT);
                                finish();
                            }
                            // The server's resultMsg is shown whether or not the call succeeded,
                            // including just after finish. A parse failure is only printed and
                            // nothing is shown.
                            showToast(result.optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
