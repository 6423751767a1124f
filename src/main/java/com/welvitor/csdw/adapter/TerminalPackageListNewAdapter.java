/*
 * Binds TerminalPackageBean rows into a RecyclerView without reading any preference. The row
 * labelled 设备类型 always shows a spinner of TerminalItem values and writes the chosen terminal code
 * into the bean's kv1; every other row shows its kv text. The action button, when present, always
 * passes the bean to clickListener_new. Data comes in through setDatas, which does not refresh the
 * list on its own, and wholeDatas is only stored and returned.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.TerminalItem;
import com.welvitor.csdw.entity.zwgd.TerminalPackageBean;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalPackageListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount is usable before setDatas; a null passed to setDatas would make
     * getItemCount fail.
     */
    private List<TerminalPackageBean> datas = new ArrayList<>();
    private List<TerminalPackageBean> wholeDatas;//完整的填单信息
    /**
     * Optional; button taps are ignored while it is null.
     */
    private CliCkCallBack cliCkCallBack;
    private Context context;

    public TerminalPackageListNewAdapter(Context context) {
        this.context = context;
    }

    public void setCliCkCallBack(CliCkCallBack cliCkCallBack) {
        this.cliCkCallBack = cliCkCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView gives the row default layout params in
        // place of the root's XML layout_ values.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_terminal_package_new, null);

        return new TerminalPackageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TerminalPackageHolder) {
            final TerminalPackageBean bean = datas.get(position);
            final TerminalPackageHolder tpHolder = (TerminalPackageHolder) holder;
            if (!StringUtils.isEmpty(bean.getKn())) {
                tpHolder.tvLeft.setText(bean.getKn());
            } else {
                tpHolder.tvLeft.setText("");
            }
            // The spinner row is chosen by exact label text. Both branches set both visibilities,
            // so a recycled holder is always reset to the right mode.
            if ("设备类型".equals(bean.getKn())) {
                tpHolder.tvRight.setVisibility(View.GONE);
                tpHolder.rel_select.setVisibility(View.VISIBLE);
                List<TerminalItem> mlist = bean.getTerminalItems();
                if (mlist != null && mlist.size() > 0) {
                    // Built on each bind from the bean's own items; ArrayAdapter displays each
                    // TerminalItem by its toString.
                    final ArrayAdapter<TerminalItem> contentAdapter = new ArrayAdapter<TerminalItem>(
                            context, R.layout.jiake_spinner_item_new, mlist);
                    tpHolder.spReason.setAdapter(contentAdapter);
                    tpHolder.spReason.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                            TerminalItem item = (TerminalItem) tpHolder.spReason.getSelectedItem();

                            // Saving the code into kv1 keeps the choice in the bean, so it can be
                            // restored when this row is bound again.
                            bean.setKv1(item.getTerminalCode());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Removing the listener and adapter stops a recycled spinner from showing
                    // another row's items or writing into this bean.
                    tpHolder.spReason.setOnItemSelectedListener(null);
                    tpHolder.spReason.setAdapter(null);
                }
                // Selects each index whose code matches kv1, so with duplicate codes the last one
                // wins; for example, codes [A,B,C] with kv1 B select index 1. An empty kv1 leaves
                // the spinner on its first item, which the listener then stores.
                if (mlist != null && bean.getKv1() != null && !"".equals(bean.getKv1())) {
                    for (int k = 0; k < mlist.size(); k++) {
                        if (mlist.get(k).getTerminalCode().equals(bean.getKv1())) {
                            tpHolder.spReason.setSelection(k);
                        }
                    }
                }

            } else {
                tpHolder.tvRight.setVisibility(View.VISIBLE);
                tpHolder.rel_select.setVisibility(View.GONE);
            }


            // An empty kv clears the right text. For "verified", "1" is passed, "2" is
            // failed, and any other value is 未校验.
            if (!StringUtils.isEmpty(bean.getKv())) {
                if ("verified".equals(bean.getK())) {
                    if ("1".equals(bean.getKv())) {
                        tpHolder.tvRight.setText("校验通过");
                        tpHolder.tvRight.setTextColor(context.getResources().getColor(R.color.color_71cd53));
                    } else if ("2".equals(bean.getKv())) {
                        tpHolder.tvRight.setText("校验失败");
                        tpHolder.tvRight.setTextColor(context.getResources().getColor(R.color.color_FE5E5E));
                    } else {
                        tpHolder.tvRight.setText("未校验");
                        tpHolder.tvRight.setTextColor(context.getResources().getColor(R.color.color_FE5E5E));
                    }
                } else {
                    tpHolder.tvRight.setText(bean.getKv());
                    tpHolder.tvRight.setTextColor(context.getResources().getColor(R.color.appRightTextColor));
                }
            } else {
                tpHolder.tvRight.setText("");
            }


            // The button shows only when isButton is "1"; the listener is rebound on each bind so
            // that it holds this row's bean.
            if ("1".equals(bean.getIsButton())) {
                tpHolder.btnOper.setVisibility(View.VISIBLE);
                tpHolder.btnOper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cliCkCallBack != null) {
                            cliCkCallBack.clickListener_new(bean);
                        }
                    }
                });
            } else {
                tpHolder.btnOper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts datas only; wholeDatas is never displayed.
        return datas.size();
    }


    /**
     * 用来更改需要展示的datas信息
     */
    public void setDatas(List<TerminalPackageBean> datas) {
        // Replaces the reference without calling notifyDataSetChanged, so the caller must trigger
        // the refresh.
        this.datas = datas;
    }

    public List<TerminalPackageBean> getDatas() {
        return datas;
    }

    /**
     * 设置完整的填单信息
     */
    public void setWholeDatas(List<TerminalPackageBean> wholeDatas) {
        // Only kept for getWholeDatas; nothing displayed comes from it.
        this.wholeDatas = wholeDatas;
    }

    /**
     * 获得完整的填单信息
     */
    public List<TerminalPackageBean> getWholeDatas() {
        return wholeDatas;
    }

    /**
     * Finds the row views once per holder.
     */
    static class TerminalPackageHolder extends RecyclerView.ViewHolder {
        TextView tvLeft;
        TextView tvRight;
        Button btnOper;
        RelativeLayout rel_select;
        Spinner spReason;

        public TerminalPackageHolder(View view) {
            super(view);
            tvLeft = view.findViewById(R.id.tvLeft);
            tvRight = view.findViewById(R.id.tvRight);
            btnOper = view.findViewById(R.id.btnOper);
            rel_select = view.findViewById(R.id.rel_select);
            spReason = view.findViewById(R.id.spReason);
        }
    }

    /**
     * Of the two methods, this adapter calls only clickListener_new.
     */
    public interface CliCkCallBack {
        void clickListener(int position);

        void clickListener_new(TerminalPackageBean bean);
    }
}
