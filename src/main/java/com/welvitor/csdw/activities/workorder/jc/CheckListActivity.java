/*
 * Loads the quality-check items of one work order from the server, lists them, lets the user grade
 * each one in GradeActivity, and submits the grades. onCreate calls initData, which reads the
 * order id and wires row taps, and then calls qryCheckList. qryCheckList builds two parallel lists
 * from the same JSON array: string maps for display and CheckListInfo objects for submission. A
 * row tap stores its index and opens GradeActivity, and onActivityResult copies the returned pass
 * flag and comments into that same CheckListInfo. Confirm asks first, then commit posts the whole
 * list and closes the screen on success.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.CheckListInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质检打分 检查列表
 */
public class CheckListActivity extends BaseActivity {

    @BindView(R.id.lvCheck)
    ListView lvCheck;

    /**
     * Posts requests for qryCheckList and commit and hands the reply to a callBackListener; it is
     * created in initData, which onCreate runs before qryCheckList.
     */
    private WorkOrderInf workOrderInf;
    /**
     * Taken from the launching intent's "orderId" extra; it stays null when the intent has no
     * extras and becomes "" when the bundle lacks the key.
     */
    private String orderId;
    /**
     * What commit sends; entry i matches row i of mList and of the list view, and onActivityResult
     * edits entries in place.
     */
    private ArrayList<CheckListInfo> checkList = new ArrayList<>();
    /**
     * One map per server item holding all nine fields as strings; CheckAdapter reads it, and so
     * does the tap handler for the "checkPoint" extra.
     */
    private ArrayList<Map<String, String>> mList = new ArrayList<>();
    List<String> bigClassList = new ArrayList<>();
    List<String> smallClassList = new ArrayList<>();
    /**
     * Index of the row being graded; it starts at -1 and is set only by a row tap.
     */
    private int selectPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
        ButterKnife.bind(this);
        // Must come before qryCheckList, which needs workOrderInf and orderId.
        initData();
        qryCheckList();
    }


    private void initData() {
        workOrderInf = new WorkOrderInf(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            orderId = extras.getString("orderId", "");
        }
        lvCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stored because the result from GradeActivity carries the edited item but not its
                // position.
                selectPos = position;
                Intent intent = new Intent(CheckListActivity.this, GradeActivity.class);
                intent.putExtra("checkListInfo", checkList.get(position));
                // checkPoint is read from the display map, because the CheckListInfo built in
                // qryCheckList is never given that field.
                intent.putExtra("checkPoint", mList.get(position).get("checkPoint"));
                // Request code 1; onActivityResult does not check it.
                startActivityForResult(intent, 1);
            }
        });
    }

    /*
     * 查询质检项 /isa-service-app/app/order/qryCheckListByOrderId
     * orderId (String,工单编码)
     * */
    private void qryCheckList() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The reply is handled in updateData below.
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/qryCheckListByOrderId", map, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                LogUtil.e("qryCheckList", jsonObject.toString());
                try {
                    // Converts the Gson object to org.json, whose opt* getters return "" or null
                    // for missing keys instead of throwing.
                    JSONObject result = new JSONObject(jsonObject.toString());
                    // Any other result code leaves both lists and the adapter as they were; a
                    // missing resultCode throws JSONException, which is caught below.
                    if (result.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject jsonResultData = result.optJSONObject("resultData");
                        JSONArray arrCheckList = jsonResultData.optJSONArray("checkList");
                        // Both lists are cleared together so their indexes stay aligned; a reply
                        // with no or empty checkList shows an empty list.
                        checkList.clear();
                        mList.clear();
                        if (null != arrCheckList && arrCheckList.length() > 0) {
                            for (int i = 0; i < arrCheckList.length(); i++) {
                                JSONObject object = arrCheckList.optJSONObject(i);
                                LogUtil.e("object", object.toString());
                                Map<String, String> map = new HashMap<>();
                                map.put("projectCheckId", object.optString("projectCheckId"));
                                map.put("projectSmallClass", object.optString("projectSmallClass"));
                                map.put("comments", object.optString("comments"));
                                map.put("projectBigClass", object.optString("projectBigClass"));
                                map.put("checkContent", object.optString("checkContent"));
                                map.put("orderProjCheckId", object.optString("orderProjCheckId"));
                                map.put("state", object.optString("state"));
                                map.put("isPass", object.optString("isPass"));
                                map.put("checkPoint", object.optString("checkPoint"));
                                mList.add(map);

                                // Only five of the nine fields go into the object that commit
                                // sends: project check id, order project check id, pass flag,
                                // comments and state. The class names, the content and checkPoint
                                // are kept for display only.
                                CheckListInfo checkListInfo = new CheckListInfo();

                                checkListInfo.setProjectCheckId(object.optString("projectCheckId"));
                                checkListInfo.setOrderProjCheckId( object.optString("orderProjCheckId"));
                                checkListInfo.setIsPass(object.optString("isPass"));
                                checkListInfo.setComments(object.optString("comments"));
                                checkListInfo.setState(object.optString("state"));

                                checkList.add(checkListInfo);
                            }
                        }
                        // The adapter holds mList itself, not a copy, so it shows whatever mList
                        // contains.
                        CheckAdapter adapter = new CheckAdapter(mList);
                        lvCheck.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; no message is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        // Cancel has no action here; only confirm opens the dialog.
        switch (view.getId()) {
            case R.id.confirm:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确定提交？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request starts and the dialog closes at once, without waiting for
                        // the reply.
                        commit();
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The dialog buttons can be fetched only after show(), so they are recolored here.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
                break;
            case R.id.cancel:
                break;
        }
    }


    /*
    * isa-service-app/app/order/updateCheckByOrderId
    * staffId (String,操作员工号)
    * orderId (String,工单编码)
    * checkList (List,检查项列表)
    * */
    private void commit() {
        Map<String, Object> mapParams = new HashMap<>();
        try {
            mapParams.put("orderId", orderId);
            mapParams.put("staffId", SessionManager.getInstance().getStaffId());
            // The list is passed as CheckListInfo objects, including any pass flags and comments
            // edited in GradeActivity.
            mapParams.put("checkList", checkList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/order/updateCheckByOrderId", mapParams, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                // On success the caller receives OPT_ORDER_SUCCESS and this screen closes; the
                // toast on the next line shows the server's resultMsg in either case.
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    CheckListActivity.this.finish();
                }
                showToast("打分提交" + jsonObject.get("resultMsg").getAsString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A back press in GradeActivity gives RESULT_CANCELED, so the item stays unchanged; only a
        // confirmed grade with extras reaches this block.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            CheckListInfo info = (CheckListInfo) data.getExtras().get("checkListInfo");
            // Only isPass and comments are copied into the stored item; its ids and state keep
            // their loaded values.
            CheckListInfo info1 = checkList.get(selectPos);
            info1.setIsPass( info.getIsPass());
            info1.setComments(info.getComments());
            LogUtil.d("checkList", checkList.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows each map in mapList as a row with big class, small class and check content; an item's
     * id is its position.
     */
    class CheckAdapter extends BaseAdapter {

        ArrayList<Map<String, String>> mapList = new ArrayList<>();
        public CheckAdapter(ArrayList<Map<String, String>> mapList) {
            this.mapList = mapList;
        }
        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row view is inflated once and its three TextViews are cached in a ViewHolder
            // stored as the view's tag, so recycled rows skip the findViewById calls.
            if (null == convertView) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(CheckListActivity.this);
                convertView = inflater.inflate(R.layout.item_check, null);

                holder.textView = (TextView) convertView.findViewById(R.id.textView);
                holder.tvBigClass = (TextView) convertView.findViewById(R.id.tvBigClass);
                holder.tvSmallClass = (TextView) convertView.findViewById(R.id.tvSmallClass);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String,String> map = mapList.get(position);
            String bigClass = map.get("projectBigClass");
            String smallClass =  map.get("projectSmallClass");
            holder.tvBigClass.setText(bigClass);
            holder.tvSmallClass.setText(smallClass);
            holder.textView.setText( map.get("checkContent"));
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            TextView tvBigClass;
            TextView tvSmallClass;
        }
    }
}
