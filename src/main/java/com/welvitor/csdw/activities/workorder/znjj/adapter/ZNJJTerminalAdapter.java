/*
 * Shows a work order's terminals in a RecyclerView, one row per device with its serial number,
 * class and check status. Each row's button opens one shared SNScanDialog, and confirming it sends
 * the new serial number and class to the server through saveSN. A successful save either reloads
 * the whole list through JiaKeIntelligenceBackfillActivity or patches the row from the reply, and
 * notifyDataSetChanged follows both success and failure. The list setters do not notify, so
 * callers must redraw after using them; setDialogSNStr passes a scanned number into the dialog
 * while it is open.
 */
package com.welvitor.csdw.activities.workorder.znjj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.znjj.JiaKeIntelligenceBackfillActivity;
import com.welvitor.csdw.activities.workorder.znjj.entity.TerminalDevBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.KeyValueBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.SNScanDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZNJJTerminalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TerminalDevBean> datas = new ArrayList<>();
    private JiaKeWorkOrderInf workOrderInf;
    private JKOrderInfo orderInfo;
    /**
     * Choices for the dialog; until they are set, the row buttons do nothing.
     */
    private List<KeyValueBean> typeList;

    public ZNJJTerminalAdapter(Context context, JiaKeWorkOrderInf workOrderInf, JKOrderInfo orderInfo) {
        this.context = context;
        this.workOrderInf = workOrderInf;
        this.orderInfo = orderInfo;
    }

    public void setTypeList(List<KeyValueBean> typeList) {
        this.typeList = typeList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_znjj_terminal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only ChildHolder rows are created, so this check always passes.
        if (holder instanceof ChildHolder) {
            final ChildHolder childHolder = (ChildHolder) holder;
            final TerminalDevBean bean = datas.get(position);
            // Only "1" is green; "2", null and any other value are red.
            if ("1".equals(bean.getVerified())) {//1=校验通过
                childHolder.tv_result.setTextColor(context.getResources().getColor(R.color.color_71cd53));
            } else {
                childHolder.tv_result.setTextColor(context.getResources().getColor(R.color.color_FE5E5E));
            }
            // Null or unknown values show as unchecked; calling equals on the literal avoids a
            // null check.
            if ("1".equals(bean.getVerified())) {//1=校验通过
                childHolder.tv_result.setText("校验通过");
            } else if ("2".equals(bean.getVerified())) {//2=校验失败
                childHolder.tv_result.setText("校验失败");
            } else {
                childHolder.tv_result.setText("未校验");
            }
            childHolder.tv_terminal_num.setText(bean.getSn());
            childHolder.tv_terminal_type.setText(bean.getTerminalClass());
            // A new listener on each bind ties the button to this row's bean and its bind-time
            // position.
            childHolder.backfill_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeList != null) {
                        // One dialog serves all rows; it is built on the first click and reused.
                        if (dialog == null) {
                            dialog = new SNScanDialog(context, R.style.base_corner_dialog_style, typeList);
                        }
                        // The listener is replaced on every click, so a confirm always applies to
                        // the row last clicked.
                        dialog.setClickListener(new SNScanDialog.ClickListenerData() {
                            @Override
                            public void sureClick(String sn, KeyValueBean keyValue) {
                                if (StringUtils.isEmpty(sn)) {
                                    ToastUtils.showShort("串号不能为空");
                                    return;
                                }
                                // The bean carries the new SN and class only while the save request
                                // is built. They are applied to the row when the save succeeds.
                                String oldSn = bean.getSn();
                                String oldClass = bean.getTerminalClass();
                                bean.setSn(sn);
                                // A null choice keeps the old class; for example a row of class A
                                // confirmed with serial S and no choice saves S with class A.
                                bean.setTerminalClass(keyValue == null ? oldClass : keyValue.getKv());
                                saveSN(bean, position);
                                // saveSN has already copied the new values into its request and
                                // its own locals, so they can be undone at once.
                                bean.setSn(oldSn);
                                bean.setTerminalClass(oldClass);
                            }
                        });
                        dialog.show();
                        // Clears any serial number left from an earlier row.
                        dialog.setSN("");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Like setDatas and addData, this does not notify the adapter; position must be an existing
     * index.
     */
    public void setData(TerminalDevBean bean, int position) {
        datas.set(position, bean);
    }

    public void setDatas(List<TerminalDevBean> list) {
        datas.clear();
        datas.addAll(list);
    }

    public void addData(TerminalDevBean bean) {
        datas.add(bean);
    }

    public List<TerminalDevBean> getDatas() {
        return datas;
    }

    private SNScanDialog dialog;

    /**
     * Ignored when no dialog exists or it is closed, so a scan that arrives then is dropped.
     */
    public void setDialogSNStr(String sn) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setSN(sn);
        }
    }


    /**
     * 补录摄像头
     *
     * @param bean
     * @param position
     */
    private void saveSN(final TerminalDevBean bean, final int position) {
        Map<String, Object> param = new HashMap<>();
        // Captured before the caller restores the bean, and applied to it again only on success.
        final String newSn = bean.getSn();
        final String newClass = bean.getTerminalClass();
        try {
            param.put("orderId", orderInfo.getOrderId());
            param.put("terminalId", bean.getTerminalId());
            param.put("terminalClass", bean.getTerminalClass());
            param.put("terminalSn", bean.getSn());
            param.put("manufacturer", bean.getManufacturer());
            param.put("QueryMethod", "saveSn");
            param.put("flag", "2");         // 1仅保存，其他保存并校验
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/saveSn", param, new BaseActivity.callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        // On success the new values are put back on the bean, which the caller had
                        // reverted.
                        bean.setSn(newSn);
                        bean.setTerminalClass(newClass);
                        JsonObject data = jsonObject.getAsJsonObject("resultData");
                        // Without resultData the bean keeps the new values but nothing else is
                        // updated.
                        if(data!=null){
                            // The backfill screen reloads the full list from the server; other
                            // hosts only copy terminalId and verified from the reply into the row
                            // at position, each only if present.
                            if(context instanceof JiaKeIntelligenceBackfillActivity){
                                ((JiaKeIntelligenceBackfillActivity)context).getTerminalList();
                            }else{
                                if (data.get("terminalId") != null) {
                                    datas.get(position).setTerminalId(data.get("terminalId").getAsString());
                                }
                                if (data.get("verified") != null) {
                                    datas.get(position).setVerified(data.get("verified").getAsString());
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(jsonObject.get("resultMsg").getAsString());
                    }
                    // Runs on both success and failure, so the row redraws with the saved SN or
                    // the previous one.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            // A failure here is only printed; no toast is shown.
            e.printStackTrace();
        }
    }


    /**
     * Looks up the row's three text views and the backfill button once per created view.
     */
    static class ChildHolder extends RecyclerView.ViewHolder {
        private TextView tv_terminal_type;
        private TextView tv_terminal_num;
        private TextView tv_result;
        private Button backfill_btn;

        public ChildHolder(View itemView) {
            super(itemView);
            tv_terminal_type = itemView.findViewById(R.id.tv_terminal_type);
            tv_terminal_num = itemView.findViewById(R.id.tv_terminal_num);
            tv_result = itemView.findViewById(R.id.tv_result);
            backfill_btn = itemView.findViewById(R.id.backfill_btn);
        }
    }
}
