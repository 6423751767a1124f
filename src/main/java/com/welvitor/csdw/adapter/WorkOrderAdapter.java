/*
 * Lists work orders, each a map of string fields, with a view holder cached in each row's tag so
 * recycled rows skip the view lookups. Tapping a row first sets the app-wide order code and photo
 * folder. It then stores the row position in a static field of the list activity and opens the
 * detail screen for a result. updateItemView patches one visible row in place. addFromFooter
 * appends a page and removeAllItems clears the list, and both refresh the view.
 */
package com.welvitor.csdw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.welvitor.csdw.activities.workorder.jc.WorkOrderDetailActivity;
import com.welvitor.csdw.activities.workorder.jc.WorkOrderListJCActivity;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 工单列表Item
 */
public class WorkOrderAdapter extends BaseAdapter implements
        CDConstants {
    /**
     * Must be an Activity because rows start the detail screen with startActivityForResult.
     */
    private Activity mContext;
    private WorkOrderInf workOrderInf;
    private LayoutInflater mInflater;
    private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

    public WorkOrderAdapter(Activity context, List<Map<String, String>> list) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A given list is used directly, not copied, so the caller and the adapter see the same
        // changes; null leaves the empty list.
        if (list != null) {
            mList = list;
        }
        workOrderInf = new WorkOrderInf(mContext);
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
        // The position doubles as the item id.
        return id;
    }

    private String callNumber = "10086";

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final WorkFormItemViewHolder mWorkViewHolder;

        // A new row is inflated and its holder filled and tagged; a recycled row reuses the holder
        // from its tag, so the views are looked up once per row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_workorder_query_item, null);
            mWorkViewHolder = new WorkFormItemViewHolder();
            convertView.setTag(mWorkViewHolder);

            mWorkViewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.info_ll);
            mWorkViewHolder.isOverTime = (ImageView) convertView.findViewById(R.id.isOverTime);
            mWorkViewHolder.isCuiDan = (ImageView) convertView.findViewById(R.id.isCuiDan);
            mWorkViewHolder.immediatelyOvertime = (ImageView) convertView.findViewById(R.id.immediatelyOvertime);

            mWorkViewHolder.tvFlowType = (TextView) convertView.findViewById(R.id.tv_flowType);
            mWorkViewHolder.tvOrderCode = (TextView) convertView.findViewById(R.id.tv_orderCode);
            mWorkViewHolder.tvOrderTitle = (TextView) convertView.findViewById(R.id.tv_orderTitle);
            mWorkViewHolder.tvCreateDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            mWorkViewHolder.tvLimitDate = (TextView) convertView.findViewById(R.id.tv_limitDate);
            mWorkViewHolder.tvUrgencyDegree = (TextView) convertView.findViewById(R.id.tv_urgencyDegree);
            mWorkViewHolder.tvTacheName = (TextView) convertView.findViewById(R.id.tv_tacheName);
        } else {
            mWorkViewHolder = (WorkFormItemViewHolder) convertView.getTag();
        }

        // Any key missing from the map gives null, which the text views show as empty.
        final Map<String, String> data = mList.get(position);

        final String workOrderId = data.get("workOrderId");
        final String orderId = data.get("orderId");
        final String serviceId = data.get("serviceId");
        final String strOrderCode = data.get("workOrderCode");
        final String serviceName = data.get("serviceName");
        final String strOrderTitle = data.get("orderTitle");
        final String strCreateDate = data.get("createDate");
        final String limitDate = data.get("limitDate");
        final String urgencyDegree = data.get("ermgLevelName");
        final String tacheName = data.get("workOrderStateName");

        mWorkViewHolder.tvFlowType.setText(serviceName);
        mWorkViewHolder.tvOrderCode.setText(strOrderCode);
        mWorkViewHolder.tvOrderTitle.setText(strOrderTitle);
        mWorkViewHolder.tvCreateDate.setText(strCreateDate);
        mWorkViewHolder.tvLimitDate.setText(limitDate);
        mWorkViewHolder.tvUrgencyDegree.setText(urgencyDegree);
        mWorkViewHolder.tvTacheName.setText(tacheName);

        // The listener is rebound on every bind, so the values it captures and its position always
        // match the row's current data.
        mWorkViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the detail screen opens only once.
                if (ViewUtils.isFastDoubleClick()) {
                    return;
                }
                // Sets app-wide static values: the current order code and a per-order photo
                // folder, formed as the photos folder plus the code and a slash.
                AppContext.GLOBAL_ORDERCODE = strOrderCode;
                AppContext.CONSTRUCT_PHOTOS = CDConstants.BaseFolder.PHOTOS_FOLDER + strOrderCode + "/";
                Bundle bundle = new Bundle();
                Intent intent = new Intent(v.getContext(), WorkOrderDetailActivity.class);
                bundle.putString("WorkOrderID", workOrderId);
                bundle.putString("OrderID", orderId);
                bundle.putString("ServiceID", serviceId);
                bundle.putString("CreateDate", strCreateDate);
                bundle.putString("workOrderState", data.get("workOrderState"));//状态编码
                // Stores the row position in a static field of the list activity and starts the
                // detail screen with request code 111.
                WorkOrderListJCActivity.posi = position;
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, 111);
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
        // Only a row on screen is patched. Its child index is its offset from the first visible
        // position, so first visible 10 and position 12 gives child 2. Rows off screen are left as
        // they are.
        int visiblePosition = lv.getFirstVisiblePosition();
        int lastVisiblePosition = lv.getLastVisiblePosition();
        if (resultPosition >= visiblePosition && resultPosition <= lastVisiblePosition) {
            View view = lv.getChildAt(resultPosition - visiblePosition);
            WorkFormItemViewHolder workViewHolder = (WorkFormItemViewHolder) view.getTag();
            Map<String, String> map = mList.get(resultPosition);
            // Changes only when the row's orderId equals resultString. The map is edited in place
            // so later binds show the new state, and the state text is set directly without
            // notifyDataSetChanged.
            if (map.get("orderId").equals(resultString)) {
                map.put("workOrderState", "10I");
                map.put("workOrderStateName", "施工中");

                workViewHolder.tvTacheName.setText("施工中");

                mList.set(resultPosition, map);
            }
        }
    }

    /**
     * 加载跟多使用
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

        TextView tvFlowType;
        TextView tvOrderCode;
        TextView tvOrderTitle;
        TextView tvCreateDate;
        TextView tvLimitDate;
        TextView tvUrgencyDegree;
        TextView tvTacheName;
    }
}
