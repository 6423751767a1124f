/*
 * Lets a worker accept or reject the box resource matched to an order. onCreate reads the order;
 * when none was passed it shows a toast, finishes and skips all view setup. initView attaches
 * CheckBoxResourceAdapter to infoBeanList and calls matchBoxInfo, which refills that list from
 * matchInfo when matchFlag is true. The submit button sends checkBoxResource with the first
 * matched item and the radio choice. On success the activity sets result 1124 and finishes.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.CheckBoxResourceAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MatchInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起设备验收
 */
public class JiaKeCheckBoxResourceActivity extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.lv_list)
    ListView lvList;
    private JiaKeWorkOrderInf workOrderInf;
    private List<MatchInfoBean> infoBeanList = new ArrayList<>();
    private CheckBoxResourceAdapter resourceAdapter;
    private JKOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_check_box_resource);
        ButterKnife.bind(this);
        initData();
        // finish() in initData does not end onCreate. This return keeps initView and its request
        // from running with a null order.
        if (orderInfo == null) {
            return;
        }
        initView();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        workOrderInf = new JiaKeWorkOrderInf(this);
        // When there are no extras, orderInfo stays null and the check below handles it.
        if (extras != null)
            orderInfo = (JKOrderInfo) extras.getSerializable("OrderInfo");
        if (orderInfo == null) {
            showToast("工单信息为空");
            finish();
        }
    }

    private void initView() {
        resourceAdapter = new CheckBoxResourceAdapter(this, infoBeanList);
        lvList.setAdapter(resourceAdapter);
        matchBoxInfo();
    }

    private void matchBoxInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", orderInfo.getArea_id());
        map.put("orderId", orderInfo.getOrderId());
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/matchBoxInfo", map, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                try {
                    // Converts to an org.json JSONObject for the opt* getters. These return
                    // defaults (0, false, "") for missing keys instead of throwing.
                    JSONObject object1 = new JSONObject(object.toString());
                    if (object1.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        // A missing matchFlag reads as false, so the worker sees the
                        // empty-resource toast and the list is left unchanged.
                        if (!object1.optBoolean("matchFlag")) {
                            showEmptyData();
                        } else {
                            // Clears and refills the same list object that was given to the
                            // adapter instead of reassigning the field, then notifies the adapter.
                            infoBeanList.clear();
                            infoBeanList.addAll((Collection<MatchInfoBean>) new Gson().fromJson(object1.optString("matchInfo"), new TypeToken<List<MatchInfoBean>>() {
                            }.getType()));
                            resourceAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(object1.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // This guard makes sure getItem(0) in checkBoxResource has an item to read.
        if (resourceAdapter.getCount() == 0) showEmptyData();
        else checkBoxResource();
    }

    private void checkBoxResource() {
        Map<String, Object> map = new HashMap<>();
        map.put("areaId", orderInfo.getArea_id());
        map.put("orderId", orderInfo.getOrderId());
        map.put("checkStatus", getRadioBtnId(radioGroup, R.id.rb_sucess));
        // Only the first item is submitted. For view type 0 it sends jjxId with an empty fxxId;
        // for any other type it sends fxxId with an empty jjxId.
        if (resourceAdapter.getItemViewType(0) == 0) {
            map.put("jjxId", resourceAdapter.getItem(0).getJjxId());
            map.put("fxxId", "");
        } else {
            map.put("jjxId", "");
            map.put("fxxId", resourceAdapter.getItem(0).getFxxId());
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/checkBoxResource", map, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                try {
                    JSONObject object1 = new JSONObject(object.toString());
                    if (object1.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        // On success the caller receives result code 1124. The resultMsg toast
                        // below is shown for both success and failure, because finish() does not
                        // return here.
                        setResult(1124);
                        finish();
                    }
                    showToast(object1.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEmptyData() {
        showToast("当前没有资源需要验收");
    }

    private String getRadioBtnId(RadioGroup group, int childId) {
        // Gives "1" when the given child is the checked button and "2" otherwise, which includes
        // no selection (-1). For example, with rb_sucess checked and childId R.id.rb_sucess the
        // result is "1".
        return (group.getCheckedRadioButtonId() == childId) ? "1" : "2";
    }
}
