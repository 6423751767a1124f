/*
 * Binds ExamItem rows into item_exam views for the quiz list. Each row gets a lettered background
 * by position and a selected state from its item. It shows either the option text or, for text
 * starting with /images/, a loaded image that opens ImagesShowActivity. Taps on the row or its
 * button report the position to OnOptionClickListener, which owns all selection state.
 */
package cn.com.teltator.livesdk.activity.kaoshi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.renyuan.ImagesShowActivity;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.network.utils.GsonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ExamAdapter extends BaseQuickAdapter<ExamItem> {
    private Context context;
    private OnOptionClickListener listener;

    public ExamAdapter(Context context, OnOptionClickListener listener) {
        super(R.layout.item_exam);
        this.context = context;
        this.listener = listener;
    }

    public interface OnOptionClickListener {
        void onOptionClick(int position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final ExamItem item) {
        // Visibility is reset on every bind because a recycled row may last have shown an image
        // option.
        holder.setVisible(R.id.tv_content, true);
        holder.setVisible(R.id.iv, false);
        int res = -1;
        // Positions 0 to 5 get the A to F backgrounds, matching the letters ExamActivity assigns
        // by position; later positions keep res at -1.
        switch (holder.getLayoutPosition()) {
            case 0:
                res = R.drawable.bg_a_d;
                break;
            case 1:
                res = R.drawable.bg_b_d;
                break;
            case 2:
                res = R.drawable.bg_c_d;
                break;
            case 3:
                res = R.drawable.bg_d_d;
                break;
            case 4:
                res = R.drawable.bg_e_d;
                break;
            case 5:
                res = R.drawable.bg_f_d;
                break;
        }
        holder.setBackgroundRes(R.id.btn, res);
        // Cleared first because a recycled view keeps the selected state of the row it showed
        // before.
        holder.getView(R.id.btn).setSelected(false);
        if (item.isSelected()) {
            holder.getView(R.id.btn).setSelected(true);
        }
        holder.setText(R.id.tv_content, item.getText());
        holder.setOnClickListener(R.id.ll_xz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // reflects where the row is at that time.
                    listener.onOptionClick(holder.getPosition());
                }
            }
        });
        holder.setOnClickListener(R.id.btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionClick(holder.getPosition());
                }
            }
        });
        // Text starting with /images/ is treated as a server path: it is appended to the file base
        // URL and shown as an image in place of the text.
        if (item.getText().startsWith("/images/")) {
            holder.setVisible(R.id.tv_content, false);
            holder.setVisible(R.id.iv, true);
            Glide.with(context).load(BuildConfig.API_FILE_URL + "/" + item.getText()).into((ImageView) holder.getView(R.id.iv));
            holder.setOnClickListener(R.id.iv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImagesShowActivity.class);
                    List<String> s = new ArrayList<>();
                    // The preview gets a one-element JSON list and type "path", the same extras
                    // ExamActivity.previewImage sends.
                    s.add(item.getText());
                    String json = GsonUtil.toJson(s);
                    intent.putExtra("imgs", json);
                    intent.putExtra("type", "path");
                    context.startActivity(intent);
                }
            });
        }
    }
}
