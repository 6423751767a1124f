/*
 * Shows a fixed list of five sample tasks, each a map of string fields, in a ListView and opens a
 * web page when a row is tapped. onCreateView inflates the layout, initView finds the ListView,
 * and initData builds the rows and hands them to the inner adapter. initData relies on listView
 * being set already, so that order is needed. The adapter binds six keys of each map to six text
 * views in the row layout, reusing row views through a holder stored as the view's tag. Every
 * row's click starts MyWebViewActivity with the same fixed address under the "WebUrl" extra.
 */
package com.welvitor.android.platform_manager.fragment.businessopen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的待办
 */
public class BusinessOpenMyToDoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ListView listView;
    private List<HashMap<String, String>> hashMapList;
    private MytodoAdapter mytodoAdapter;

    /**
     * Creates the fragment with no argument Bundle; all data comes from initData.
     */
    public static BusinessOpenMyToDoFragment newInstance() {
        BusinessOpenMyToDoFragment fragment = new BusinessOpenMyToDoFragment();
        return fragment;
    }

    public BusinessOpenMyToDoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_to_do, container, false);
        // initView must run first, since initData sets the adapter on the ListView it finds.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.mytodo_ListView);
    }

    /**
     * Builds five maps by hand, each carrying the same six keys that getView reads; the order they
     * are added, map through map4, is the order the rows appear.
     */
    private void initData() {
        hashMapList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("taskId", "693-20150815-0001");
        map.put("addressNetWork", "互联网专线开通流程");
        map.put("vpnTextView", "业务开通：");
        map.put("linkHandler", "审核");
        map.put("taskTime", "0小时30分10秒");
        map.put("status", "处理中");

        // Each map below repeats the key set of the first one; a key left out would reach setText
        // as null from HashMap.get.
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("taskId", "693-20150815-0001");
        map1.put("addressNetWork", "基站开通勘查流程");
        map1.put("vpnTextView", "资源勘查：");
        map1.put("linkHandler", "审核");
        map1.put("taskTime", "0小时30分10秒");
        map1.put("status", "处理中");
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("taskId", "693-20150815-0001");
        map2.put("addressNetWork", "集客专线停闭流程");
        map2.put("vpnTextView", "业务调整：");
        map2.put("linkHandler", "施工确认");
        map2.put("taskTime", "0小时30分10秒");
        map2.put("status", "处理中");
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("taskId", "693-20150815-0001");
        map3.put("addressNetWork", "集客专线开通流程");
        map3.put("vpnTextView", "业务开通：");
        map3.put("linkHandler", "代维确认");
        map3.put("taskTime", "0小时30分10秒");
        // map3 is the only row whose status text differs from the other four.
        map3.put("status", "施工测试");
        HashMap<String, String> map4 = new HashMap<String, String>();
        map4.put("taskId", "693-20150815-0001");
        map4.put("addressNetWork", "家客宽带开通流程");
        map4.put("vpnTextView", "业务开通：");
        map4.put("linkHandler", "光路配置");
        map4.put("taskTime", "0小时30分10秒");
        map4.put("status", "处理中");
        hashMapList.add(map);
        hashMapList.add(map1);
        hashMapList.add(map2);
        hashMapList.add(map3);
        hashMapList.add(map4);
        // The adapter is created and set once, after all five rows are in the list; getActivity
        // supplies the context used both for inflating rows and for starting the web activity.
        mytodoAdapter = new MytodoAdapter(getActivity(), hashMapList);
        listView.setAdapter(mytodoAdapter);
    }

    /**
     * Serves rows straight from the list reference it is given, so getCount follows that list's
     * size; here it is five.
     */
    public class MytodoAdapter extends BaseAdapter {
        private List<HashMap<String, String>> hashMapList;
        private Context mContext;
        private LayoutInflater inflater;

        public MytodoAdapter(Context mContext,
                             List<HashMap<String, String>> hashMapList) {
            this.hashMapList = hashMapList;
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return this.hashMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View contentView,
                            ViewGroup parent) {
            ViewHodler hodler = null;
            // With no recycled view to hand back, a row is inflated and its seven child views are
            // looked up once and kept in a holder as the view's tag; a recycled view returns that
            // holder from its tag instead.
            if (contentView == null) {
                contentView = this.inflater.inflate(
                        R.layout.fragment_my_to_do_item, null);
                hodler = new ViewHodler();
                hodler.taskId = (TextView) contentView.findViewById(R.id.taskIdTextView);
                hodler.addressNetWork = (TextView) contentView.findViewById(R.id.addressNetWorkTextView);
                hodler.linkHandler = (TextView) contentView.findViewById(R.id.linkHandlerTextView);
                hodler.taskTime = (TextView) contentView.findViewById(R.id.time_textview);
                hodler.status = (TextView) contentView.findViewById(R.id.status);
                hodler.vpnTextView = (TextView) contentView.findViewById(R.id.vpnTextView);
                hodler.linearLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout);
                contentView.setTag(hodler);
            } else {
                hodler = (ViewHodler) contentView.getTag();
            }
            // All six text fields are rebound on each call because a recycled view still shows the
            // previous row's text; the holder field names match the map keys one for one.
            hodler.taskId.setText(hashMapList.get(position).get("taskId"));
            hodler.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
            hodler.linkHandler.setText(hashMapList.get(position).get("linkHandler"));
            hodler.taskTime.setText(hashMapList.get(position).get("taskTime"));
            hodler.status.setText(hashMapList.get(position).get("status"));
            hodler.vpnTextView.setText(hashMapList.get(position).get("vpnTextView"));
            // A fresh listener replaces the one from the view's earlier row; it does not use
            // position, so every row opens the same page.
            hodler.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's context, the activity passed from initData, starts
                    // MyWebViewActivity with the address under the "WebUrl" key.
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    String url = "http://203.0.113.10:18083/EomsMobile/module/phone/woPhone.jsp";
                    intent.putExtra("WebUrl", url);
                    mContext.startActivity(intent);
                }
            });
            return contentView;
        }

        /**
         * Holds the six text views and the clickable layout of one row so recycled rows skip
         * findViewById.
         */
        public class ViewHodler {
            public TextView vpnTextView;
            public TextView taskId;
            public TextView addressNetWork;
            public TextView linkHandler;
            public TextView taskTime;
            public TextView status;
            public LinearLayout linearLayout;
        }
    }

}
