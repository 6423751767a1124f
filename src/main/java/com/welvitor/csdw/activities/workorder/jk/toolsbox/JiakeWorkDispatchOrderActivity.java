/*
 * Submits a dispatch application for the work order passed in the intent, with a reason picked
 * from a server-provided list and an optional remark. onCreate loads the reason list into a
 * spinner. The confirm button opens a confirmation dialog, and on confirm submit sends the
 * selected reason's id and name. A success response shows a one-button dialog, and acknowledging
 * it sets the OPT_ORDER_SUCCESS result for the caller and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiakeWorkDispatchOrderActivity  extends BaseActivity implements View.OnClickListener{
    Spinner spReason;
    EditText et_remark;
    Button btn_confirm;

    private JKOrderInfo orderInfo;
    JiaKeWorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_dispatch_order);
        Bundle bundle=getIntent().getExtras();
        workOrderInf = new JiaKeWorkOrderInf(this);
        // The order info is read here and supplies the ids for both the reason query and the
        // submission.
        orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        initView();
        getReasonData();
    }

    private void initView(){
        spReason = (Spinner) findViewById(R.id.spReason);
        et_remark = (EditText) findViewById(R.id.et_remark);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }
    //获取派单原因
    private void getReasonData(){
        Map<String,Object>params=new HashMap<>();
        try {
            params.put("workOrderId", orderInfo.getWorkOrderID());
            params.put("orderId", orderInfo.getOrderId());
            params.put("reasonType", "1ZP");
            String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryForReasonList";
            workOrderInf.requestServer(url, params, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    if(object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                        JsonObject jsonObject = object.getAsJsonObject("resultData");
                        JsonArray jsonArray = jsonObject.getAsJsonArray("reasonList");
                        // A missing or empty list leaves the spinner without an adapter, so submit
                        // later finds no selection and stops.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            Gson gson =new Gson();
                            List<ReasonInfo> list = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<ReasonInfo>>(){}.getType());
                            ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<ReasonInfo>(JiakeWorkDispatchOrderActivity.this,
                                    R.layout.jiake_spinner_item,list);
                            spReason.setAdapter(adapter);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //提交
    private void submit(){
        ReasonInfo info= (ReasonInfo) spReason.getSelectedItem();
        // getSelectedItem is null when no reasons were loaded, and a reason without an id or name
        // is also rejected before any request.
        if(info ==null || info.getREASON_ID()== null || info.getRETURN_REASON_NAME()==null){
            showToast("查询原因为空，无法提交！");
            return;
        }
        Map<String, Object> params= new HashMap<>();
        params.put("workOrderId", orderInfo.getWorkOrderID());
        params.put("orderId", orderInfo.getOrderId());
        params.put("sExcpCode",info.getREASON_ID());
        params.put("sDealDesc", info.getRETURN_REASON_NAME() );
        params.put("comments", et_remark.getText().toString());
        String url = "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/orderDispatchApplication";
        workOrderInf.requestServer(url, params, new callBackListener() {
            @Override
            public void updateData(JsonObject object) {
                // A success response shows a dialog, a failure shows its message. The result code is
                // set when the user acknowledges the dialog, just before closing.
                if(object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                    DialogHelper.getOneButtonDialog(JiakeWorkDispatchOrderActivity.this,
                            object.get("resultMsg").getAsString(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
                                    finish();
                                }
                            }).show();
                } else {
                    // The message is checked for presence and for JSON null because getAsString on
                    // a JSON null element throws.
                    showToast(object.has("resultMsg") && !object.get("resultMsg").isJsonNull()
                            ? object.get("resultMsg").getAsString() : "提交失败！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The confirm button is the only view registered with this listener.
        if(v.getId() == R.id.btn_confirm){
            showConfirmDialog("确定提交？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
    }
    /**
     * Builds a MultiDialog with one text item. Confirm dismisses the dialog and then runs the
     * listener, while cancel only dismisses it.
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
     * Adds five identical fixed entries to the list the caller passed, so that list grows by five
     * on each call. It then shows the menu under the anchor at offset 0, and a pick sets a
     * TextView anchor's text.
     */
    private void showMenuList(final View anchor,final List<CharSequence> list){
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        list.add("改约时间的的");
        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(list);
        popMenuList.updatePopupWidthPx(anchor.getWidth());
        popMenuList.show(anchor,0);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(anchor instanceof TextView){
                    ((TextView) anchor).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });
    }
}
