/*
 * Shows the terminal groups of a work order as one list per group and lets the user fill in each
 * terminal's serial number. The terminal-query response adds one RecyclerView and one
 * TerminalPackageListAdapter per non-empty group. The adapters are kept in rvAdapterList in the
 * same order as the views. Clicking a row opens the shared SN dialog. A confirmed serial is saved
 * with saveSn, and each successful save clears every list and queries again. The confirm button
 * sends all button rows to the sync endpoint and closes the screen when it succeeds.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.TerminalPackageListAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.zwgd.TerminalPackageBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.PrefUtils;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.SNScanDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeTerminalBackfillActivity extends BaseActivity {

    /**
     * Built in onCreate before initData runs, because initData and every save send their requests
     * through it.
     */
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * One dialog serves every row; each row click replaces its confirm listener, so a confirmed
     * serial goes to the row clicked last.
     */
    private SNScanDialog snScanDialog;
    /**
     * Taken from the "OrderInfo" extra; its orderId goes into every request.
     */
    private JKOrderInfo orderInfo;
    private LinearLayout ll_list;
    /**
     * Holds the adapter built last in the response loop until scanCodeResult replaces it with the
     * adapter of the clicked group; saveSingleSN reads its row from this field.
     */
    TerminalPackageListAdapter adapter;
    private Button btn_confirm;
    /**
     * Index i holds the adapter of the i-th non-empty group, in the order the response listed
     * them; a row's adapterPosition is an index into this list.
     */
    private List<TerminalPackageListAdapter> rvAdapterList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_termianl_backfill);
        // Views and the dialog are created before initData, because the response listener adds
        // lists to ll_list and wires rows to snScanDialog.
        initView();
        Bundle bundle = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
        }
        workOrderInf = new JiaKeWorkOrderInf(this);
        initData();
    }

    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        snScanDialog = new SNScanDialog(this, R.style.base_corner_dialog_style, null);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifiyAndSynchronizeSn();
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("QueryMethod", "qryHNTerminalInfo");
        map.put("orderId", orderInfo.getOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        // A stored ZW_TYPE of exactly "ZW_OLD" uses the old query; any other value, including the
        // empty default, uses the new one.
        if(PrefUtils.getString("ZW_TYPE", "", JiaKeTerminalBackfillActivity.this).equals("ZW_OLD")){
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryHNTerminalInfo", map, listener);

        }else{
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryNewHNTerminalInfo", map, listener);

        }

    }




    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject object) {
            // Only a matching resultCode builds lists; any other code shows resultMsg and changes
            // nothing.
            int code = object.get("resultCode").getAsInt();
            if(code== CDConstants.OptCode.OPT_SUCCESS){
                JsonElement data = object.get("resultData");
                // A missing or JSON-null resultData is treated as no data, and the screen stays
                // empty.
                JsonObject resultData = (data == null || data.isJsonNull()) ? null : data.getAsJsonObject();
                if(resultData==null){
                    return;
                }
                Gson gson = new Gson();

                if(resultData.getAsJsonArray("terminalList")!=null
                        && !StringUtils.isEmpty(resultData.getAsJsonArray("terminalList").toString())){
                    if(resultData.getAsJsonArray("terminalList").size()>0){
                        // Counts only groups that get a list, so a group's adapterPosition equals
                        // its adapter's index in rvAdapterList. For [[a,b],[],[c]] the empty group
                        // is skipped, so c gets 1, the index of the second adapter.
                        int index =0;
                        // 每组终端数据生成一个列表
                        for(JsonElement a:resultData.getAsJsonArray("terminalList")){
                            if(a.getAsJsonArray()!=null
                                    && !StringUtils.isEmpty(a.getAsJsonArray().toString())){
                                if(a.getAsJsonArray().size()>0){
                                    List<TerminalPackageBean> result = new ArrayList<>();
                                    // The full group is kept for lookups, because rows that are
                                    // not displayed still hold each class's terminalId and
                                    // verified values.
                                    result = gson.fromJson(a.getAsJsonArray().toString(),new TypeToken<List<TerminalPackageBean>>(){}.getType());
                                    List<TerminalPackageBean> display = new ArrayList<>();
                                    for(TerminalPackageBean bean:result){
                                        bean.setAdapterPosition(index);
                                        // Only rows whose display is "1" are shown; the other rows
                                        // stay in the whole list.
                                        if("1".equals(bean.getDisplay())){
                                            display.add(bean);
                                        }
                                    }
                                    // Incremented after the beans are tagged and before the
                                    // adapter is added, so tags and list index stay in step.
                                    index++;

                                    LayoutInflater inflater= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View view=inflater.inflate(R.layout.rv_terminal_dec_list,null);
                                    // The inflated layout's root is used directly as the list, so
                                    // that layout's root must be a BaseRecyclerView.
                                    BaseRecyclerView rv = (BaseRecyclerView)view;
                                    LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    int px = ViewUtils.convertDpToPixel(JiaKeTerminalBackfillActivity.this,10);
                                    // Ten dp, turned into pixels for this screen, is applied on
                                    // all four sides of each group's list.
                                    ps.setMargins(px,px,px,px);
                                    ll_list.addView(rv,ps);

                                    adapter = new TerminalPackageListAdapter(JiaKeTerminalBackfillActivity.this);
                                    rvAdapterList.add(adapter);
                                    // Copied into a final local so the row callback keeps this
                                    // group's adapter; the field is overwritten by later groups.
                                    final TerminalPackageListAdapter groupAdapter = adapter;
                                    adapter.setWholeDatas(result);
                                    adapter.setDatas(display);
                                    adapter.setCliCkCallBack(new TerminalPackageListAdapter.CliCkCallBack() {
                                        @Override
                                        public void clickListener(final int position) {
                                            snScanDialog.setClickListener(new SNScanDialog.ClickListenerData() {
                                                @Override
                                                public void sureClick(String code, KeyValueBean bean) {
                                                    if (StringUtils.isEmpty(code)) {
                                                        ToastUtils.showShort("串号不能为空");
                                                        return;
                                                    }
                                                    scanCodeResult(code, groupAdapter, position);
                                                }
                                            });
                                            snScanDialog.show();
                                            // The SN is cleared after show, so a value typed or
                                            // scanned for an earlier row is not kept.
                                            snScanDialog.setSN("");
                                        }

                                        @Override
                                        public void clickListener_new(final TerminalPackageBean bean) {
                                            snScanDialog.setClickListener(new SNScanDialog.ClickListenerData() {
                                                @Override
                                                public void sureClick(String code, KeyValueBean kvb) {
                                                    if (StringUtils.isEmpty(code)) {
                                                        ToastUtils.showShort("串号不能为空");
                                                        return;
                                                    }
                                                    // Unlike the positional path, this path finds its
                                                    // group later through the bean's adapterPosition and
                                                    // needs no position.
                                                    scanCodeResult_new(code, bean);
                                                }
                                            });
                                            snScanDialog.show();
                                            snScanDialog.setSN("");
                                        }
                                    });
                                    rv.setLayoutManager(new LinearLayoutManager(JiaKeTerminalBackfillActivity.this));
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }
                }

            }else{
                JiaKeTerminalBackfillActivity.this.showToast(object.get("resultMsg").getAsString());
            }
        }
    };

    /**
     * 保存单个串号
     * @param p 数据在适配器中的位置
     * @param terminalId 终端ID
     * @param verified 验证
     */
    public void saveSingleSN(final int p, String terminalId, String verified){
        // Reads the displayed row at p from the adapter field, so the caller must first point
        // adapter at the right group; its kv is the serial just set.
        TerminalPackageBean bean = adapter.getDatas().get(p);
        Map<String, Object> map = new HashMap<>();
        try{
            map.put("orderId", orderInfo.getOrderId());
            map.put("terminalId", terminalId);
            map.put("terminalClass", bean.getK1());
            map.put("terminalSn", bean.getKv());
            // The manufacturer is always sent empty.
            map.put("manufacturer", "");
            map.put("verified",verified);
            map.put("QueryMethod", "saveSn");
            map.put("flag", "1");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    int code = object.get("resultCode").getAsInt();
                    if(code== CDConstants.OptCode.OPT_SUCCESS){
                        JsonObject resultData = object.getAsJsonObject("resultData");

                        // Old lists and adapters are removed before the new query; otherwise old
                        // adapters would stay at the front of rvAdapterList, and the rebuilt rows'
                        // adapterPosition would point at them.
                        ll_list.removeAllViews();
                        rvAdapterList.clear();
                        initData();
                    }else{
                        ToastUtils.showShort(object.get("resultMsg").getAsString());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void verifiyAndSynchronizeSn(){
        // Gathers every displayed row whose isButton is "1", across all groups, in group order.
        List<TerminalPackageBean> display = new ArrayList<>();
        for(TerminalPackageListAdapter a:rvAdapterList){
            List<TerminalPackageBean> beans=a.getDatas();
            for(TerminalPackageBean bean:beans){
                if("1".equals(bean.getIsButton())){
                    display.add(bean);
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        try{
            map.put("orderId", orderInfo.getOrderId());
            map.put("QueryMethod", "qrySHTerminalInfo");
            List<JsonElement> list = new ArrayList<>();
            for(TerminalPackageBean bean:display){
                JsonObject ob = new JsonObject();
                ob.addProperty("terminalSn",bean.getKv());
                // The class is the row's k1, as saveSn sends it.
                ob.addProperty("terminalClass",bean.getK1());
                ob.addProperty("terminalManufacturer","");
                list.add(ob);
            }
            // The terminals are sent as one JSON array string, with one object per collected row
            // holding its serial, class and an empty manufacturer.
            map.put("terminals",new Gson().toJson(list));
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/verifiyAndSynchronizeSn", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    LogUtil.e("dza", "====getTerminalList====" + object.toString());
                    int code = object.get("resultCode").getAsInt();
                    if(code== CDConstants.OptCode.OPT_SUCCESS){

                        // The screen closes only on success, but resultMsg is shown as a toast
                        // whatever the code.
                        finish();
                    }
                    ToastUtils.showShort(object.get("resultMsg").getAsString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only an OK result is used, and its codedContent extra fills the dialog only while the
        // dialog is still showing.
        if (resultCode == RESULT_OK) {
            final String codedContent = result.getStringExtra("codedContent");
            if (snScanDialog.isShowing()) {
                snScanDialog.setSN(codedContent);
            }
        }
    }

    private void scanCodeResult(final String code, TerminalPackageListAdapter a, int p) {
        // A null code or a position of -1 is ignored without a save.
        if (code != null && p!=-1) {
            a.getDatas().get(p).setKv(code);
            // Rows of the whole group with the same k1 carry the terminal's extra values, with k
            // naming the field and kv its value.
            String key = a.getDatas().get(p).getK1();
            String terminalId = "";
            // Sent as verified when no matching "verified" row exists.
            String verified ="其他";
            List<TerminalPackageBean> beans = a.getWholeDatas();
            for(TerminalPackageBean bean:beans){
                // If several rows match, the last one wins. For k1 "G1" and whole rows {G1,
                // terminalId, T9} and {G1, verified, Y}, the save sends terminalId T9 and verified
                // Y.
                if(key.equals(bean.getK1())){
                    if("terminalId".equals(bean.getK())){
                        terminalId = bean.getKv();
                    }
                    if("verified".equals(bean.getK())){
                        verified = bean.getKv();
                    }
                }
            }
            // Must come before saveSingleSN, which reads the row at p from this field and not from
            // a.
            adapter = a;
            saveSingleSN(p,terminalId,verified);

        }
    }

    private void scanCodeResult_new(final String code, TerminalPackageBean bean) {
            bean.setKv(code);
            String key = bean.getK1();
            String terminalId = "";
            String verified ="其他";
            // Picks the group's adapter by the tag set when the response was parsed; the tag is
            // only valid for the current set of lists.
            List<TerminalPackageBean> beans = rvAdapterList.get(bean.getAdapterPosition()).getWholeDatas();
            for(TerminalPackageBean b:beans){
                if(key.equals(b.getK1())){
                    if("terminalId".equals(b.getK())){
                        terminalId = b.getKv();
                    }
                    if("verified".equals(b.getK())){
                        verified = b.getKv();
                    }
                }
            }
            // The serial is saved from the bean itself, with no position lookup.
            saveSingleSN_new(bean, terminalId, verified);
    }

    public void saveSingleSN_new(TerminalPackageBean bean, String terminalId, String verified){
        Map<String, Object> map = new HashMap<>();
        try{
            map.put("orderId", orderInfo.getOrderId());
            // A null terminalId is sent as an empty string.
            map.put("terminalId", terminalId == null ? "" : terminalId);

            // Model fields are added only when ZW_TYPE is exactly "ZW_NEW"; otherwise the request
            // has no terminalItem or terminalModel.
            if(PrefUtils.getString("ZW_TYPE", "", JiaKeTerminalBackfillActivity.this).equals("ZW_NEW")) {
                String terminalItem="";
                String terminalModel="";
                List<TerminalPackageBean> beans;
                String seq = bean.getSeq();
                // Searches the displayed rows of the bean's group, not the whole list, for rows
                // with the same seq.
                beans = rvAdapterList.get(bean.getAdapterPosition()).getDatas();
                for(TerminalPackageBean _bean:beans){
                    if(seq.equals(_bean.getSeq())){
                        // The row whose kn is the fixed type label supplies the item from kv1 and
                        // the model from k; if several match, the last one wins, and both stay
                        // empty if none does.
                        if(_bean.getKn().equals("设备类型")){
                            terminalItem = _bean.getKv1();
                            terminalModel = _bean.getK();
                        }
                    }
                }

                map.put("terminalItem", terminalItem == null ? "" : terminalItem);
                map.put("terminalModel", terminalModel);
            }

            map.put("terminalClass", bean.getK1());
            map.put("terminalSn", bean.getKv());
            map.put("manufacturer", "");
            map.put("verified",verified);
            map.put("QueryMethod", "saveSn");
            map.put("flag", "1");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn", map, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    int code = object.get("resultCode").getAsInt();
                    if(code== CDConstants.OptCode.OPT_SUCCESS){
                        JsonObject resultData = object.getAsJsonObject("resultData");
                        // Same reset as in saveSingleSN: the lists and rvAdapterList are cleared
                        // together before requerying, so adapterPosition tags and list indexes
                        // match again.
                        ll_list.removeAllViews();
                        rvAdapterList.clear();
                        initData();
                    }else{
                        ToastUtils.showShort(object.get("resultMsg").getAsString());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
