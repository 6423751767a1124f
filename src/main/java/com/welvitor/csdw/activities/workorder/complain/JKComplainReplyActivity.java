/*
 * Lets the user pick a three-level handling reason for an enterprise complaint, write a handling
 * description, preview the server's wording and then save or submit it. The three spinners, their
 * lists and their adapters are parallel arrays indexed by level 0 to 2. Loading one level triggers
 * a load of the next level, keyed by the selected parent id. On creation the saved description is
 * fetched and level 0 is queried with parent "0". Save and submit send the same parameter map;
 * only a successful submit sets a result and finishes.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政企投诉 回复/回单：三级处理原因(queryHandleReason)，生成处理描述(getDealDescComplain)，
 * 保存(saveWorkOrderReceipt)或提交(workOrderReceipt)。submitType "1"为回单，其余为回复。
 */
public class JKComplainReplyActivity extends BaseActivity {

    /**
     * Index 0 is the top reason, 1 the second and 2 the third; reasonLists and reasonAdapters use
     * the same indexes.
     */
    private Spinner[] spReasons = new Spinner[3];
    private List<List<PopDownBean>> reasonLists = new ArrayList<>();
    private FaultSpinnerAdapter[] reasonAdapters = new FaultSpinnerAdapter[3];
    private EditText etDealDescription;

    private String orderId;
    private String workOrderId;
    /**
     * Only "1" changes behaviour, choosing OPT_ORDER_SUCCESS as the result code; it defaults to an
     * empty string when the extra is absent.
     */
    private String submitType = "";
    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_complain_reply);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            submitType = bundle.getString("submitType", "");
        }
        int[] ids = {R.id.sp_handle_reason, R.id.sp_handle_reason2, R.id.sp_handle_reason3};
        for (int i = 0; i < 3; i++) {
            // Copied into a final local so that each listener keeps its own level.
            final int level = i;
            reasonLists.add(new ArrayList<PopDownBean>());
            reasonAdapters[i] = new FaultSpinnerAdapter(this, reasonLists.get(i));
            spReasons[i] = findViewById(ids[i]);
            spReasons[i].setAdapter(reasonAdapters[i]);
            spReasons[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing at level 0 or 1 reloads the level below with the chosen id; level 2
                    // has nothing below it.
                    if (level < 2) {
                        queryReason(level + 1, reasonLists.get(level).get(position).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        etDealDescription = findViewById(R.id.et_deal_description);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_preview) {
                    doPreview();
                } else if (id == R.id.tv_save) {
                    doCommit(false);
                } else if (id == R.id.tv_submit) {
                    doCommit(true);
                }
            }
        };
        findViewById(R.id.tv_preview).setOnClickListener(listener);
        findViewById(R.id.tv_save).setOnClickListener(listener);
        findViewById(R.id.tv_submit).setOnClickListener(listener);
        // The saved-description request and the level 0 request are sent one after the other, and
        // their replies can return in either order.
        getSaved();
        // Level 0 is queried with parent id "0".
        queryReason(0, "0");
    }

    /**
     * 查询某一级的处理原因，选中后联动下一级
     */
    private void queryReason(final int level, String parentId) {
        // The server counts levels from 1, so index 0 is sent as "1".
        workOrderInf.queryHandleReason(parentId, String.valueOf(level + 1), new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    if (result.optInt("resultCode") != CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        showToast(result.optString("resultMsg"));
                        return;
                    }
                    JSONArray array = result.optJSONArray("resultData");
                    List<PopDownBean> list = reasonLists.get(level);
                    // The adapter holds this same list, so it is cleared in place before the
                    // refill.
                    list.clear();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        list.add(new PopDownBean(item.optString("id"), item.optString("name")));
                    }
                    reasonAdapters[level].notifyDataSetChanged();
                    if (!list.isEmpty() && level < 2) {
                        // When nothing is selected yet the position is -1, so the first item is
                        // used. For example, after level 0 loads, level 1 is queried with the
                        // first item's id, then level 2 follows the same way.
                        queryReason(level + 1, list.get(spReasons[level].getSelectedItemPosition() < 0 ? 0 : spReasons[level].getSelectedItemPosition()).getId());
                    } else {
                        // An empty result, or the last level, clears every level below. For
                        // example, an empty level 0 empties levels 1 and 2, while loading level 2
                        // runs no iterations.
                        for (int j = level + 1; j < 3; j++) {
                            reasonLists.get(j).clear();
                            reasonAdapters[j].notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 选中的第level级原因，未加载时为空
     */
    private PopDownBean selected(int level) {
        List<PopDownBean> list = reasonLists.get(level);
        int position = spReasons[level].getSelectedItemPosition();
        // A level that has not loaded yields an empty id and name, so unloaded levels are sent as
        // empty strings.
        return list.isEmpty() ? new PopDownBean("", "") : list.get(position < 0 ? 0 : position);
    }

    /**
     * 上次保存的处理描述
     */
    private void getSaved() {
        workOrderInf.getSavedReceipt(true, orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    JSONObject data = result.optJSONObject("resultData");
                    // A saved description replaces the text only on a success code with non-null
                    // data; otherwise the field is left as it is.
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue() && data != null) {
                        etDealDescription.setText(data.optString("dealDescription"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doPreview() {
        // The server writes the preview from the three reasons and the current text; it is shown
        // in a dialog and does not replace the edited text.
        workOrderInf.getDealDescComplain(orderId, workOrderId, selected(0).getId(), selected(0).getName(),
                selected(1).getId(), selected(1).getName(), selected(2).getId(), selected(2).getName(),
                etDealDescription.getText().toString().trim(), new callBackListener() {
                    @Override
                    public void updateData(JsonObject value) {
                        try {
                            JSONObject result = new JSONObject(value.toString());
                            if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                showMessage("处理描述", result.optString("resultData"));
                            } else {
                                showToast(result.optString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 保存或提交回复，提交成功后返回OPT_ORDER_SUCCESS(回单)或RESULT_OK(回复)
     */
    private void doCommit(final boolean submit) {
        String desc = etDealDescription.getText().toString().trim();
        // Saving accepts an empty description; only submitting requires one.
        if (submit && TextUtils.isEmpty(desc)) {
            showToast("请填写处理描述");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("submitType", submitType);
        // Every level sends both its id and its name, each as its own key.
        params.put("handleReason", selected(0).getId());
        params.put("handleReasonDesc", selected(0).getName());
        params.put("handleReason2", selected(1).getId());
        params.put("handleReason2Desc", selected(1).getName());
        params.put("handleReason3", selected(2).getId());
        params.put("handleReason3Desc", selected(2).getName());
        params.put("dealDescription", desc);
        callBackListener listener = new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    // A save never finishes the page, even when it succeeds; it only shows the
                    // server message.
                    if (submit && result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // For example, submitType "1" returns OPT_ORDER_SUCCESS and "" returns
                        // RESULT_OK.
                        setResult("1".equals(submitType) ? CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue() : RESULT_OK);
                        finish();
                    }
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Both calls pass true as their first argument and share one listener, which tells save
        // from submit by the captured flag.
        if (submit) {
            workOrderInf.workOrderReceipt(true, params, listener);
        } else {
            workOrderInf.saveWorkOrderReceipt(true, params, listener);
        }
    }
}
