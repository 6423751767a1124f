/*
 * Loads the terminal packages of one work order from the server and shows each non-empty inner
 * array of "terminalList" as its own RecyclerView, whose adapter is appended to rvAdapterList in
 * the same order. Each bean stores that index as its adapter position, so later steps can find the
 * list it came from. Tapping a row opens the SN scan dialog, and the entered serial is written
 * into the bean and posted to saveSn; on success every list is torn down and fetched again. The
 * confirm button gathers rows flagged by isButton from all adapters and posts them to
 * verifiyAndSynchronizeSn, closing the screen on success.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.app.Activity;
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
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.TerminalPackageListNewAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.entity.jiake.TerminalItem;
import com.welvitor.csdw.entity.zwgd.TerminalPackageBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.SNScanDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JiaKeTerminalBackfillNewActivity extends BaseActivity {

    private Button btn_confirm;
    private JiaKeWorkOrderInf workOrderInf;
    private SNScanDialog snScanDialog;
    private LinearLayout ll_list;
    private JKOrderInfo orderInfo;
    /**
     * One adapter per rendered RecyclerView. Its index here equals the adapterPosition stored in
     * that list's beans, and scanCodeResult_new and saveSingleSN_new use that value to look the
     * adapter up.
     */
    private List<TerminalPackageListNewAdapter> rvAdapterList = new ArrayList<>();
    private static final int REQUEST_CODE_CHOICE_SERIAL = 2;
    /**
     * Bean of the row last opened in the scan dialog, which onActivityResult uses as the save
     * target.
     */
    TerminalPackageBean mBean;
    TerminalPackageListNewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_termianl_backfill);
        initView();

        // initData reads orderInfo without a null check, so the launching Intent must carry a
        // Serializable "OrderInfo" extra.
        if((getIntent() != null) && (getIntent().getExtras() != null)){
            orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        }
        workOrderInf = new JiaKeWorkOrderInf(this);
        initData();
    }

    private void initView(){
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

    private void initData(){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("QueryMethod", "qryHNTerminalInfo");
        parameters.put("orderId", orderInfo.getOrderId());
        parameters.put("workOrderId", orderInfo.getWorkOrderID());
        workOrderInf.requestServer(
                "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/qryNewHNTerminalInfo", parameters,
                listener);
    }

    private void verifiyAndSynchronizeSn() {
        // Only the displayed rows (getDatas) of every adapter are checked, and only those whose
        // isButton is "1" are sent. With none flagged, "terminals" is posted as an empty JSON
        // array.
        List<TerminalPackageBean> datas = new ArrayList<TerminalPackageBean>();
        TerminalPackageListNewAdapter adapter;
        Iterator<TerminalPackageListNewAdapter> iterator = rvAdapterList.iterator();
        while (iterator.hasNext()) {
            adapter = iterator.next();
            List<TerminalPackageBean> mDatas = adapter.getDatas();
            for (TerminalPackageBean b : mDatas) {
                if ("1".equals(b.getIsButton())) {
                    datas.add(b);
                }
            }
        }

        Map<String, Object> parameters = new HashMap<>();
        try {
            parameters.put("orderId", orderInfo.getOrderId());
            parameters.put("QueryMethod", "qrySHTerminalInfo");
            List<JsonObject> params = new ArrayList<JsonObject>();
            JsonObject jb;
            // Each row becomes {terminalSn: kv, terminalClass: k1, terminalManufacturer: ""}. The
            // whole list is sent as one JSON string under "terminals", not as a nested map.
            for (TerminalPackageBean b : datas) {
                jb = new JsonObject();
                jb.addProperty("terminalSn", b.getKv());
                jb.addProperty("terminalClass", b.getK1());
                jb.addProperty("terminalManufacturer", "");
                params.add(jb);
            }
            parameters.put("terminals", new Gson().toJson(params));
            workOrderInf.requestServer(
                    "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/verifiyAndSynchronizeSn", parameters,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject json) {
                            LogUtil.e("dza", "====getTerminalList====" + json.toString());
                            int code = json.get("resultCode").getAsInt();
                            // Only a success code closes the screen; resultMsg is toasted in
                            // either case.
                            if (code == CDConstants.OptCode.OPT_SUCCESS) {
                                finish();
                            }
                            ToastUtils.showShort(json.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject json) {
            int optCode = json.get("resultCode").getAsInt();
            if (optCode == CDConstants.OptCode.OPT_SUCCESS) {
                JsonElement resultData = json.get("resultData");
                // A missing or JSON-null resultData ends the callback with no lists built.
                JsonObject jData = (resultData == null || resultData.isJsonNull()) ? null : resultData.getAsJsonObject();
                if (jData == null) {
                    return;
                }
                Gson gson = new Gson();
                LinearLayout.LayoutParams params;
                int margins;
                if (jData.getAsJsonArray("terminalList") != null && !StringUtils.isEmpty(jData.getAsJsonArray("terminalList").toString())
                    && jData.getAsJsonArray("terminalList").size() > 0) {
                    // Counts only the inner arrays that are actually rendered, so it stays in step
                    // with the indexes of rvAdapterList.
                    int position = 0;
                    for (JsonElement jsonElement : jData.getAsJsonArray("terminalList")) {
                        if (jsonElement.getAsJsonArray() != null && !StringUtils.isEmpty(jsonElement.getAsJsonArray().toString())
                            && jsonElement.getAsJsonArray().size() > 0) {
                            // wholeTerminalPackage keeps every row, including hidden ones such as
                            // terminalId and verified. packageData keeps only rows whose display
                            // is "1". The adapter is given both lists.
                            List<TerminalPackageBean> wholeTerminalPackage = gson.fromJson(jsonElement.getAsJsonArray().toString(), new TypeToken<List<TerminalPackageBean>>() {
                            }.getType());
                            List<TerminalPackageBean> packageData = new ArrayList<TerminalPackageBean>();
                            for (TerminalPackageBean p : wholeTerminalPackage) {
                                // The position is set on every row, hidden or not, because
                                // scanCodeResult_new can start from any bean.
                                p.setAdapterPosition(position);
                                if ("1".equals(p.getDisplay())) {
                                    packageData.add(p);
                                    if (p.getKn().equals("设备类型")) {
                                        // A list of its own for each 设备类型 row.
                                        List<TerminalItem> terminalItems = new ArrayList<TerminalItem>();
                                        // kv holds comma-separated "code-name" pairs
                                        String str = p.getKv();
                                        if (str != null && !"".equals(str)) {
                                            // For example, kv "A01-Router,A02-ONT" gives two
                                            // TerminalItems, (A01, Router) and (A02, ONT). Each
                                            // pair is split on "-" and only the first two parts
                                            // are used.
                                            String[] strArray = str.split(",");
                                            if (strArray != null && strArray.length > 0) {
                                                for (String s : strArray) {
                                                    String[] sArray = s.split("-");
                                                    TerminalItem tItem = new TerminalItem();
                                                    tItem.setTerminalCode(sArray[0]);
                                                    tItem.setTerminalName(sArray[1]);
                                                    terminalItems.add(tItem);
                                                }
                                                p.setTerminalItems(terminalItems);
                                            }
                                        }
                                    }
                                }
                            }
                            // Incremented only inside the non-empty branch, together with
                            // rvAdapterList.add below, so the two stay aligned.
                            position++;
                            LayoutInflater inflater = (LayoutInflater) JiaKeTerminalBackfillNewActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                            BaseRecyclerView recyclerView = (BaseRecyclerView) inflater.inflate(R.layout.rv_terminal_dec_list, null, false);
                            ll_list.addView(recyclerView, params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            margins = ViewUtils.convertDpToPixel(JiaKeTerminalBackfillNewActivity.this, 10);
                            // The margins are set on the params object that addView already
                            // attached to the view.
                            params.setMargins(margins, margins, margins, margins);
                            adapter = new TerminalPackageListNewAdapter(JiaKeTerminalBackfillNewActivity.this);
                            rvAdapterList.add(adapter);
                            adapter.setWholeDatas(wholeTerminalPackage);
                            adapter.setDatas(packageData);
                            // Only clickListener_new does anything: it opens the scan dialog for
                            // the tapped bean. The positional callback is left empty.
                            adapter.setCliCkCallBack(new TerminalPackageListNewAdapter.CliCkCallBack() {

                                @Override
                                public void clickListener_new(TerminalPackageBean bean) {
                                    JiaKeTSnScan(bean);
                                }

                                @Override
                                public void clickListener(int pos) {
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(JiaKeTerminalBackfillNewActivity.this));
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                showToast(json.get("resultMsg").getAsString());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with a non-empty "SerialNum" extra. The serial is saved against
        // mBean, so a row must already have been opened through JiaKeTSnScan.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOICE_SERIAL:
                    if ((data != null) && !StringUtil.isEmpty(data.getStringExtra("SerialNum"))) {
                        scanCodeResult_new(data.getStringExtra("SerialNum"), mBean);
                    }
                    break;
            }
        }
    }

    private void JiaKeTSnScan(TerminalPackageBean bean) {
        // The listener is replaced on each call, so the dialog always saves to the bean of the
        // most recent tap.
        snScanDialog.setClickListener(new SNScanDialog.ClickListenerData() {
            @Override
            public void sureClick(String SN, KeyValueBean kvBean) {
                // An empty serial only raises a toast and sends no request.
                if (StringUtils.isEmpty(SN)) {
                    ToastUtils.showShort("串号不能为空");
                    return;
                }
                scanCodeResult_new(SN, bean);
            }
        });
        snScanDialog.show();
        // The SN field is cleared after show, so the dialog never opens with a serial left over
        // from an earlier row.
        snScanDialog.setSN("");
        mBean = bean;
    }

    private void scanCodeResult_new(String snStr, TerminalPackageBean bean) {
        // The serial is stored in the bean before any request is sent, so it stays in the row even
        // if the save fails.
        bean.setKv(snStr);
        String key2 = bean.getK1();
        // Defaults sent when no sibling row supplies a value: an empty terminalId and "其他" for
        // verified.
        String terminalId = "", verified = "其他", k, kk2;
        List<TerminalPackageBean> datas
            = rvAdapterList.get(bean.getAdapterPosition()).getWholeDatas();
        // Searches the full list, hidden rows included, for rows that share the bean's K1. A K of
        // "terminalId" or "verified" supplies that value, and the last match wins. For example,
        // rows (K1 T1, K terminalId, kv 9) and (K1 T1, K verified, kv 1) give terminalId "9" and
        // verified "1".
        for (TerminalPackageBean b : datas) {
            kk2 = b.getK1();
            if (key2.equals(kk2)) {
                k = b.getK();
                if ("terminalId".equals(k)) {
                    terminalId = b.getKv();
                }
                if ("verified".equals(k)) {
                    verified = b.getKv();
                }
            }
        }
        saveSingleSN_new(bean, terminalId, verified);
    }

    public void saveSingleSN_new(TerminalPackageBean bean, String terminalId, String verified) {
        Map<String, Object> paramMap = new HashMap<>();
        try {
            paramMap.put("orderId", orderInfo.getOrderId());
            paramMap.put("terminalId", (terminalId == null) ? "" : terminalId);
            String kv1 = "", key = "", seq = bean.getSeq(), kn, pSeq;
            List<TerminalPackageBean> datas
                = rvAdapterList.get(bean.getAdapterPosition()).getDatas();
            // Among the displayed rows that share the bean's seq, the 设备类型 row supplies
            // terminalItem (kv1) and terminalModel (k). If none matches, both are sent as empty
            // strings.
            for (TerminalPackageBean b : datas) {
                pSeq = b.getSeq();
                if (seq.equals(pSeq)) {
                    kn = b.getKn();
                    if (kn.equals("设备类型")) {
                        kv1 = b.getKv1();
                        key = b.getK();
                    }
                }
            }
            paramMap.put("terminalItem", (kv1 == null) ? "" : kv1);
            paramMap.put("terminalModel", key);
            paramMap.put("terminalClass", bean.getK1());
            // This kv is the serial that scanCodeResult_new has just written.
            paramMap.put("terminalSn", bean.getKv());
            paramMap.put("manufacturer", "");
            paramMap.put("verified", verified);
            paramMap.put("QueryMethod", "saveSn");
            paramMap.put("flag", "1");
            workOrderInf.requestServer(
                    "https://203.0.113.10:8901/isa-service-wfm/queryInfoService/saveSn", paramMap,
                    new callBackListener() {
                        @Override
                        public void updateData(JsonObject jsonObject) {
                            int optCode = jsonObject.get("resultCode").getAsInt();
                            if (optCode == CDConstants.OptCode.OPT_SUCCESS) {
                                jsonObject.getAsJsonObject("resultData");
                                // The views and adapters are cleared before reloading because
                                // initData appends. If they were kept, lists would repeat and the
                                // rvAdapterList indexes would no longer match adapterPosition.
                                ll_list.removeAllViews();
                                rvAdapterList.clear();
                                initData();
                            }
                            ToastUtils.showShort(jsonObject.get("resultMsg").getAsString());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
