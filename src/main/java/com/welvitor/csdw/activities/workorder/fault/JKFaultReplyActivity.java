/*
 * Drives a fault reply form whose dropdowns, clear time and saved text come from server callbacks,
 * and whose save or submit sends one flat parameter map. onCreate binds the views, reads orderId,
 * workOrderId and submitType from the intent extras, and fills five yes/no spinners locally. It
 * then starts the clear-time, saved-receipt and root dropdown requests. The four cascading
 * spinners share index-aligned arrays: loading level L fills levelLists at L and then requests
 * level L+1 using the item selected at L, and a user selection at L does the same, so data flows
 * from level 0 down to level 3. Preview fetches a detail text into etDealDet, which save and
 * submit later send along with every other field.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.SpinnerForClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政企故障 回复/回单：故障区段、一级/二级专业、故障原因四级联动(queryDropDown)，告警清除时间(queryClearTimeInfo)，
 * 生成处理描述(getDealDesc)，保存(saveWorkOrderReceipt)或提交(workOrderReceipt)。submitType "1"为回单。
 */
public class JKFaultReplyActivity extends BaseActivity {

    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.tv_oper_time)
    TextView tvOperTime;
    @BindView(R.id.tv_org_name)
    TextView tvOrgName;
    @BindView(R.id.tv_clear_time)
    TextView tvClearTime;
    @BindView(R.id.tv_sync_time)
    TextView tvSyncTime;
    @BindView(R.id.sp_section)
    Spinner spSection;
    @BindView(R.id.sp_confirm)
    SpinnerForClick spConfirm;
    @BindView(R.id.sp_major_one)
    Spinner spMajorOne;
    @BindView(R.id.sp_major_two)
    Spinner spMajorTwo;
    @BindView(R.id.sp_reason)
    Spinner spReason;
    @BindView(R.id.et_deal_description)
    EditText etDealDescription;
    @BindView(R.id.et_deal_det)
    EditText etDealDet;
    @BindView(R.id.sp_type)
    Spinner spType;
    @BindView(R.id.sp_deal_confirm)
    Spinner spDealConfirm;
    @BindView(R.id.ll_photo_group)
    LinearLayout llPhotoGroup;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_elec_code)
    EditText etElecCode;
    @BindView(R.id.sp_affect)
    Spinner spAffect;
    @BindView(R.id.sp_saved)
    Spinner spSaved;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_focus)
    EditText etFocus;

    /** 联动的四级：故障区段、一级专业、二级专业、故障原因 */
    private Spinner[] levelSpinners;
    /**
     * One mutable list per level, and the adapter at the same index is built over that very list
     * object. The code therefore clears and refills each list in place and then notifies the
     * matching adapter, instead of assigning a new list.
     */
    private List<List<PopDownBean>> levelLists = new ArrayList<>();
    /**
     * Sized 4 to match levelSpinners. Index i in levelSpinners, levelLists and levelAdapters
     * always refers to the same level, 0 being the section and 3 the failure cause.
     */
    private FaultSpinnerAdapter[] levelAdapters = new FaultSpinnerAdapter[4];

    private String orderId;
    private String workOrderId;
    /**
     * Never null after onCreate. It is sent verbatim as the submitType parameter, and only the
     * exact value "1" changes the result code set after a successful submit.
     */
    private String submitType = "";
    private GroupWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_fault_reply);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout, and every field used below depends on it.
        ButterKnife.bind(this);
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, orderId and workOrderId stay null and are passed as null to every
        // request.
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            // The two-argument getString returns "" both when the key is absent and when it maps
            // to null.
            submitType = bundle.getString("submitType", "");
        }
        tvStaffName.setText(SessionManager.getInstance().getStaffName());
        tvOrgName.setText(SessionManager.getInstance().getOrgName());
        tvOperTime.setText(DateUtils.getCurrentDateStr());
        // 是/否 选项
        for (Spinner spinner : new Spinner[]{spConfirm, spType, spDealConfirm, spAffect, spSaved}) {
            // Each spinner gets a fresh two-item list. The ids "1" and "0" are what yesNo() reads
            // back for the is* parameters, and since a spinner starts on its first item, each one
            // sends "1" until changed.
            List<PopDownBean> yesNo = new ArrayList<>();
            yesNo.add(new PopDownBean("1", "是"));
            yesNo.add(new PopDownBean("0", "否"));
            spinner.setAdapter(new FaultSpinnerAdapter(this, yesNo));
        }
        levelSpinners = new Spinner[]{spSection, spMajorOne, spMajorTwo, spReason};
        for (int i = 0; i < levelSpinners.length; i++) {
            final int level = i;
            levelLists.add(new ArrayList<PopDownBean>());
            levelAdapters[i] = new FaultSpinnerAdapter(this, levelLists.get(i));
            levelSpinners[i].setAdapter(levelAdapters[i]);
            levelSpinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Level 3 has no child level, so a selection there loads nothing. For levels 0
                    // to 2, the chosen item's id becomes the parent id of the next level's query.
                    if (level < 3) {
                        queryDropDown(level + 1, levelLists.get(level).get(position).getId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // These three requests are independent of each other. The root dropdown uses parent id "0"
        // and level 0, which queryDropDown sends to the server as level "1".
        queryClearTime();
        getSaved();
        queryDropDown(0, "0");
    }

    /**
     * Converts the 0-based level to the server's 1-based value, so levels 0..3 go out as "1".."4"
     * with category "fault". Example: queryDropDown(0, "0") fills the section list, then asks for
     * level 1 with the selected section's id, and so on until level 3 loads or a level comes back
     * empty or fails. A level can be requested both by this chain and by the selection listener,
     * and every response replaces that level's whole list.
     */
    private void queryDropDown(final int level, String parentId) {
        workOrderInf.queryDropDown(parentId, String.valueOf(level + 1), "fault", new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    // On a non-success code, this level and every deeper one are emptied, so
                    // options from an earlier parent can no longer be selected and submitted.
                    if (result.optInt("resultCode") != CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        clearFrom(level);
                        showToast(result.optString("resultMsg"));
                        return;
                    }
                    JSONArray array = result.optJSONArray("resultData");
                    List<PopDownBean> list = levelLists.get(level);
                    list.clear();
                    // A missing resultData array counts as an empty list, which ends the chain
                    // through the else branch.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        list.add(new PopDownBean(item.optString("id"), item.optString("name")));
                    }
                    levelAdapters[level].notifyDataSetChanged();
                    // Continues eagerly with selected(level), which is the spinner's current item,
                    // or item 0 if nothing is selected yet.
                    if (!list.isEmpty() && level < 3) {
                        queryDropDown(level + 1, selected(level).getId());
                    } else {
                        // Reached on an empty result or at the last level. At level 3 this becomes
                        // clearFrom(4), which clears nothing.
                        clearFrom(level + 1);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the level keeps whatever list it
                    // had.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第level级选中的项，未加载时为空
     */
    private PopDownBean selected(int level) {
        // An empty level yields a bean with empty id and name, so callers can read getId and
        // getName without null checks and send blank values.
        List<PopDownBean> list = levelLists.get(level);
        // getSelectedItemPosition returns -1 when nothing is selected, and the clamp maps that to
        // item 0. For example, a three-item list with position -1 yields its first item.
        int position = levelSpinners[level].getSelectedItemPosition();
        return list.isEmpty() ? new PopDownBean("", "") : list.get(position < 0 ? 0 : position);
    }

    /**
     * 清空第level级及更深级的选项
     */
    private void clearFrom(int level) {
        // Bounded by levelLists.size(), which is 4, so clearFrom(0) clears every level and
        // clearFrom(4) does nothing.
        for (int i = level; i < levelLists.size(); i++) {
            levelLists.get(i).clear();
            levelAdapters[i].notifyDataSetChanged();
        }
    }

    private static String yesNo(Spinner spinner) {
        // Relies on the spinner holding PopDownBean items with a current selection, which onCreate
        // provides for the five yes/no spinners. Returns "1" or "0".
        return ((PopDownBean) spinner.getSelectedItem()).getId();
    }

    /**
     * 告警清除时间
     */
    private void queryClearTime() {
        // Runs at start and again on the tv_sync_time click. Submit is refused while tvClearTime
        // is empty, so a successful call here is what allows submitting.
        workOrderInf.queryClearTimeInfo(orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    JSONObject data = result.optJSONObject("resultData");
                    // Needs both a success code and a resultData object; otherwise the old text
                    // stays and the server message is shown.
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue() && data != null) {
                        tvClearTime.setText(data.optString("clearTime"));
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
     * 上次保存的回复
     */
    private void getSaved() {
        // Only the four text fields are prefilled. A failed or empty response leaves them as they
        // are and shows no message.
        workOrderInf.getSavedReceipt(false, orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    JSONObject data = result.optJSONObject("resultData");
                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue() && data != null) {
                        etDealDescription.setText(data.optString("dealDescription"));
                        etContact.setText(data.optString("contact"));
                        etContactPhone.setText(data.optString("contactPhone"));
                        etElecCode.setText(data.optString("elecCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One handler serves all four clickable ids. Save and submit share doCommit and differ only in
     * the flag.
     */
    @OnClick({R.id.tv_sync_time, R.id.tv_preview, R.id.tv_save, R.id.tv_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_sync_time) {
            queryClearTime();
        } else if (id == R.id.tv_preview) {
            doPreview();
        } else if (id == R.id.tv_save) {
            doCommit(false);
        } else if (id == R.id.tv_submit) {
            doCommit(true);
        }
    }

    private void doPreview() {
        // Sends the id and name of every level, as blank strings for unloaded levels, plus the
        // trimmed description. On success, the returned resultData string replaces etDealDet,
        // which doCommit sends as dealDet.
        workOrderInf.getDealDesc(orderId, workOrderId, selected(0).getId(), selected(0).getName(),
                selected(1).getId(), selected(1).getName(), selected(2).getId(), selected(2).getName(),
                selected(3).getId(), selected(3).getName(), etDealDescription.getText().toString().trim(),
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject value) {
                        try {
                            JSONObject result = new JSONObject(value.toString());
                            if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                                etDealDet.setText(result.optString("resultData"));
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
     * 保存或提交，提交成功后返回OPT_ORDER_SUCCESS(回单)或RESULT_OK(回复)
     */
    private void doCommit(final boolean submit) {
        String desc = etDealDescription.getText().toString().trim();
        // Only submit is validated; save goes through with empty fields. The description is
        // checked first, so if both are empty the toast asks for the description. For example, a
        // description of "  " trims to "" and fails.
        if (submit && (TextUtils.isEmpty(desc) || TextUtils.isEmpty(tvClearTime.getText()))) {
            showToast(TextUtils.isEmpty(desc) ? "请填写处理描述" : "请同步告警清除时间");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orgName", SessionManager.getInstance().getOrgName());
        params.put("faultOrderId", orderId);
        params.put("workOrderId", workOrderId);
        params.put("submitType", submitType);
        params.put("clearTime", tvClearTime.getText().toString());
        params.put("faultSectionId", selected(0).getId());
        params.put("faultSection", selected(0).getName());
        params.put("levelOneId", selected(1).getId());
        params.put("levelOne", selected(1).getName());
        params.put("levelTwoId", selected(2).getId());
        params.put("levelTwo", selected(2).getName());
        params.put("failureCauseId", selected(3).getId());
        params.put("failureCause", selected(3).getName());
        params.put("isConfirm", yesNo(spConfirm));
        params.put("isType", yesNo(spType));
        params.put("isDealConfirm", yesNo(spDealConfirm));
        params.put("isAffect", yesNo(spAffect));
        params.put("isSaved", yesNo(spSaved));
        params.put("dealDescription", desc);
        params.put("dealDet", etDealDet.getText().toString().trim());
        params.put("contact", etContact.getText().toString().trim());
        params.put("contactPhone", etContactPhone.getText().toString().trim());
        params.put("elecCode", etElecCode.getText().toString().trim());
        callBackListener listener = new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject result = new JSONObject(value.toString());
                    // After a successful submit, the result is set before finish() so the caller
                    // receives it. A save never closes the screen.
                    if (submit && result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        setResult("1".equals(submitType) ? CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue() : RESULT_OK);
                        finish();
                    }
                    // The server message is shown in every parsed case, whether success or
                    // failure, save or submit.
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The same map and listener go to one of two calls, and the submit flag alone chooses
        // between the receipt call and the save call.
        if (submit) {
            workOrderInf.workOrderReceipt(false, params, listener);
        } else {
            workOrderInf.saveWorkOrderReceipt(false, params, listener);
        }
    }
}
