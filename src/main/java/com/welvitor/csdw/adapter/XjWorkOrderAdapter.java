/*
 * Lists inspection tasks, each a map of string fields. A row shows the plan, task, major, end
 * time, coordinates, distance in kilometres and a state that may offer an accept button. Rows
 * reuse a cached view holder. Tapping a row opens the task detail screen for a result, and tapping
 * accept hands the position and task id to the list activity's riTaskAccept. updateItemView then
 * moves a visible row from state 00 to 01 in place, while addFromFooter and removeAllItems append
 * a page or clear the list.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.WorkOrderListXJActivity;
import com.welvitor.csdw.activities.workorder.xj.XjWorkOrderDetailActivity;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XjWorkOrderAdapter extends BaseAdapter implements CDConstants {
    /**
     * Used only to get the inflater; the list activity below starts the detail screen and handles
     * accept.
     */
    private Context mContext;
    private WorkOrderListXJActivity activity;
    private LayoutInflater mInflater;
    private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

    public XjWorkOrderAdapter(WorkOrderListXJActivity activity, Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.activity = activity;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A given list is used directly, not copied, so the caller and the adapter share changes;
        // null leaves the empty list.
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int item) {
        return mList.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WorkFormItemViewHolder mWorkViewHolder;

        // A new row is inflated and its holder filled and tagged; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xj_workorder_query_item, null);
            mWorkViewHolder = new WorkFormItemViewHolder();
            convertView.setTag(mWorkViewHolder);

            mWorkViewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.info_ll);
            mWorkViewHolder.isOverTime = (ImageView) convertView.findViewById(R.id.isOverTime);
            mWorkViewHolder.isCuiDan = (ImageView) convertView.findViewById(R.id.isCuiDan);
            mWorkViewHolder.immediatelyOvertime = (ImageView) convertView.findViewById(R.id.immediatelyOvertime);

            mWorkViewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);

            mWorkViewHolder.tvAccept = (TextView) convertView.findViewById(R.id.tvAccept);
            mWorkViewHolder.tvLat = (TextView) convertView.findViewById(R.id.tvLat);
            mWorkViewHolder.tvLon = (TextView) convertView.findViewById(R.id.tvLon);
            mWorkViewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTime);
            mWorkViewHolder.tv_planName = (TextView) convertView.findViewById(R.id.tv_planName);
            mWorkViewHolder.tv_taskName = (TextView) convertView.findViewById(R.id.tv_taskName);
            mWorkViewHolder.tv_majorName = (TextView) convertView.findViewById(R.id.tv_majorName);
            mWorkViewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        } else {
            mWorkViewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }

        Map<String, String> data = mList.get(position);

        final String longitude = data.get("longitude");
        final String latitude = data.get("latitude");
        final String planName = data.get("planName");
        final String taskEndDate = data.get("taskEndDate");
        final String taskId = data.get("taskId");
        final String taskName = data.get("taskName");
        final String majorName = data.get("majorName");
        final String taskState = data.get("taskState");

        // The distance field must hold a parsable number, or parseDouble throws.
        double distance = Double.parseDouble(data.get("distance"));

        mWorkViewHolder.tvLon.setText(latitude);
        mWorkViewHolder.tvLat.setText(longitude);

        mWorkViewHolder.tv_planName.setText(planName);
        mWorkViewHolder.tvEndTime.setText(taskEndDate);
        mWorkViewHolder.tv_taskName.setText(taskName);
        mWorkViewHolder.tv_majorName.setText(majorName);

        // Rounds half up to two decimals (rounding mode 4 is HALF_UP), divides by 1000 and formats
        // with at least one integer digit and exactly two decimals. For example, 1234.567 becomes
        // 1234.57, then 1.23457, shown as 1.23 km, and 523 shows as 0.52 km.
        BigDecimal bigDecimal = new BigDecimal(distance);
        String string = bigDecimal.setScale(2, 4).toPlainString();
        double number = Double.parseDouble(string) / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        mWorkViewHolder.tv_distance.setText(decimalFormat.format(number) + " km");

        // State codes: 00 awaits acceptance and shows the accept button, 01 awaits completion, and
        // both 02 and 2 mean finished; only 00 leaves the button visible.
        if (taskState.equals("00")) {
            mWorkViewHolder.tv_state.setText("待受理");
            mWorkViewHolder.tvAccept.setText("受理");
            mWorkViewHolder.tvAccept.setVisibility(View.VISIBLE);
        } else if (taskState.equals("01")) {
            mWorkViewHolder.tv_state.setText("待完成");
            mWorkViewHolder.tvAccept.setVisibility(View.GONE);
        } else if (taskState.equals("02") || taskState.equals("2")) {
            mWorkViewHolder.tv_state.setText("已完成");
            mWorkViewHolder.tvAccept.setVisibility(View.GONE);
        }

        // Rebound on every bind so the captured task values match the row; rapid repeat taps are
        // ignored.
        mWorkViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(v.getContext(), XjWorkOrderDetailActivity.class);
                bundle.putString("taskId", taskId);
                bundle.putString("taskState", taskState);
                bundle.putString("titleText", taskName);
                intent.putExtras(bundle);
                // Started through the list activity so its result returns there under the
                // OPT_ORDER_SUCCESS request code.
                activity.startActivityForResult(intent, CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
            }
        });

        // Passes the bound position and task id to the list activity, which carries out the
        // acceptance.
        mWorkViewHolder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.riTaskAccept(position, taskId);
            }
        });

        return convertView;
    }

    /**
     * 更新Item
     *
     * @param resultString
     */
    public void updateItemView(String resultString, int resultPosition, ListView lv) {
        // Only a row on screen is patched, found by its offset from the first visible position;
        // first visible 5 and position 7 gives child 2.
        int visiblePosition = lv.getFirstVisiblePosition();
        int lastVisiblePosition = lv.getLastVisiblePosition();
        if (resultPosition >= visiblePosition && resultPosition <= lastVisiblePosition) {
            View view = lv.getChildAt(resultPosition - visiblePosition);
            WorkFormItemViewHolder workViewHolder = (WorkFormItemViewHolder) view.getTag();
            Map<String, String> map = mList.get(resultPosition);
            String taskState = map.get("taskState");
            // Only a task still in state 00 moves to 01. The map is edited in place so later binds
            // agree, and the row's views are set directly without notifyDataSetChanged.
            if (taskState.equals("00")) {
                map.put("taskState", "01");
                workViewHolder.tv_state.setText("待完成");
                workViewHolder.tvAccept.setText("完成");
                workViewHolder.tvAccept.setVisibility(View.GONE);
                mList.set(resultPosition, map);
            }
        }
    }

    /**
     * 加载更多使用
     *
     * @param orderCodeList
     */
    public synchronized void addFromFooter(List<Map<String, String>> orderCodeList) {
        // Appends a loaded page to the end and refreshes; synchronized on the adapter together
        // with removeAllItems.
        mList.addAll(orderCodeList);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public synchronized void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Views of one row, cached in the row tag by getView and read back by updateItemView.
     */
    private class WorkFormItemViewHolder {
        LinearLayout linearLayout;
        ImageView isOverTime;
        ImageView isCuiDan;
        ImageView immediatelyOvertime;

        TextView tv_distance;
        TextView tvAccept;
        TextView tvLon;
        TextView tvLat;

        TextView tvEndTime;
        TextView tv_planName;
        TextView tv_taskName;
        TextView tv_state;
        TextView tv_majorName;
    }
}
