/*
 * Lets the user move an enterprise complaint or fault order to a next node with a written comment.
 * On creation it reads the order ids and the fault flag from the extras and asks the server for
 * process info. That reply fills the spinner from "nodeList" and a text block from "processList".
 * Submitting sends the chosen node's id and name with the comment; on success the page finishes
 * with RESULT_OK.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政企投诉/故障 进度反馈：列出可流转的节点(processInfo)，选一个节点填写描述后上报(processReport)
 */
public class JKComplainProgressActivity extends BaseActivity {

    private Spinner spProgress;
    private EditText etComment;
    private TextView tvHistory;

    private FaultSpinnerAdapter progressAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place and never
     * replaced.
     */
    private List<PopDownBean> progressList = new ArrayList<>();
    private String orderId;
    private String workOrderId;
    /**
     * Passed to both server calls; it stays false when the extras are missing or omit "isFault".
     */
    private boolean isFault = false;
    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_complain_progress);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            isFault = bundle.getBoolean("isFault", false);
        }
        spProgress = findViewById(R.id.sp_progress);
        etComment = findViewById(R.id.et_progress_comment);
        tvHistory = findViewById(R.id.tv_progress_history);
        progressAdapter = new FaultSpinnerAdapter(this, progressList);
        spProgress.setAdapter(progressAdapter);
        findViewById(R.id.btn_progress_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReport();
            }
        });
        // The spinner stays empty until this reply arrives, and doReport refuses to send while it
        // is empty.
        getProcessInfo();
    }

    /**
     * 历史流转节点：resultData.processList [{progressId, progressName, operator, operTime, progressComment}]
     */
    private void getProcessInfo() {
        workOrderInf.processInfo(isFault, orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    // On a non-success code only the server message is shown; the nodes and
                    // history are left as they were.
                    if (result.optInt("resultCode") != CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        showToast(result.optString("resultMsg"));
                        return;
                    }
                    JSONObject data = result.optJSONObject("resultData");
                    // Each node becomes a PopDownBean from its "id" and "name"; a missing array
                    // leaves the spinner empty.
                    JSONArray nodes = data.optJSONArray("nodeList");
                    progressList.clear();
                    for (int i = 0; nodes != null && i < nodes.length(); i++) {
                        JSONObject node = nodes.getJSONObject(i);
                        progressList.add(new PopDownBean(node.optString("id"), node.optString("name")));
                    }
                    progressAdapter.notifyDataSetChanged();
                    JSONArray history = data.optJSONArray("processList");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; history != null && i < history.length(); i++) {
                        JSONObject item = history.getJSONObject(i);
                        // Each entry takes two lines, for example an operation time, node name and
                        // operator on the first line and the comment below it.
                        sb.append(item.optString("operTime")).append("  ").append(item.optString("progressName"))
                                .append("  ").append(item.optString("operator")).append("\n")
                                .append(item.optString("progressComment")).append("\n");
                    }
                    tvHistory.setText(sb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doReport() {
        // An empty list means the process info has not loaded or returned no nodes, so there is no
        // node to send.
        if (progressList.isEmpty()) {
            showToast("请选择流转节点");
            return;
        }
        // Trimmed before the check, so a comment of only spaces counts as empty.
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            showToast("请填写流转描述");
            return;
        }
        // Reads the node through the adapter at the spinner's current position.
        PopDownBean node = progressAdapter.getItem(spProgress.getSelectedItemPosition());
        // The two empty strings are extra report fields that this page never fills.
        workOrderInf.processReport(isFault, orderId, workOrderId, node.getId(), node.getName(), comment, "", "", new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    // After a success the page finishes, and the server message is still shown as
                    // a toast in both cases.
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
