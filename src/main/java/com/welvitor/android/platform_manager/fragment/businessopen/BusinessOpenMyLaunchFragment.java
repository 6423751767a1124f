/*
 * Fills a ListView with five generated sample rows, each a map of string fields, and opens a web
 * page when a row is tapped. onCreateView inflates the layout, then initView looks up the
 * ListView, then initData builds the rows and sets the adapter. initData relies on listView
 * already being set, so that order must hold. The inner adapter reads the same list the fragment
 * built, keyed by names such as "taskId" and "status", and reuses row views through a holder kept
 * as the view's tag. Every row's click starts MyWebViewActivity with one fixed address under the
 * "WebUrl" extra.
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
 * 我已发起的
 */
public class BusinessOpenMyLaunchFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ListView listView;
    private List<HashMap<String, String>> hashMapList;
    private MytodoAdapter mytodoAdapter;

    /**
     * Creates the fragment with no argument Bundle, so onCreate has nothing to read back.
     */
    public static BusinessOpenMyLaunchFragment newInstance() {
        BusinessOpenMyLaunchFragment fragment = new BusinessOpenMyLaunchFragment();
        return fragment;
    }

    public BusinessOpenMyLaunchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_launch, container, false);
        // initView must run before initData, because initData calls setAdapter on the ListView
        // that initView finds.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.mytodo_ListView);
    }

    /**
     * Builds five rows whose taskId, addressNetWork and taskTime texts are identical; only status
     * and linkHandler change, picked by the parity of the loop index.
     */
    private void initData() {
        hashMapList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("taskId", "693-20150815-0001");
            map.put("addressNetWork", "定单标题内容设计展示");
            map.put("taskTime", "0小时30分10秒");
            // Even indices 0, 2 and 4 get the first status/handler pair and odd indices 1 and 3
            // get the second, so the rows alternate and start with the first pair; linkHandler is
            // stored but this file's getView never shows it.
            if (i % 2 == 0) {
                map.put("status", "处理中");
                map.put("linkHandler", "配端口");

            } else {
                map.put("status", "已挂起");
                map.put("linkHandler", "审批");

            }
            hashMapList.add(map);
            mytodoAdapter = new MytodoAdapter(getActivity(), hashMapList);
            listView.setAdapter(mytodoAdapter);
        }

    }

    /**
     * Serves rows straight from the list reference it is given, so getCount follows that list's
     * current size.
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(final int position, View contentView,
                            ViewGroup parent) {
            // The holder is either built fresh for a new row view or taken back from the tag of a
            // recycled one.
            ViewHodler hodler = null;
            // A null contentView means the ListView has no recycled row to hand back, so a row is
            // inflated, its child views are looked up once and stored in a holder set as the
            // view's tag; a recycled view yields that holder from its tag and skips the lookups.
            if (contentView == null) {
                contentView = this.inflater.inflate(
                        R.layout.fragment_my_launch_item, null);
                hodler = new ViewHodler();
                hodler.taskId = (TextView) contentView.findViewById(R.id.taskIdTextView);
                hodler.addressNetWork = (TextView) contentView.findViewById(R.id.addressNetWorkTextView);
                hodler.taskTime = (TextView) contentView.findViewById(R.id.time_textview);
                hodler.status = (TextView) contentView.findViewById(R.id.status);
                hodler.linearLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout);
                contentView.setTag(hodler);
            } else {
                hodler = (ViewHodler) contentView.getTag();
            }
            // Every field is rebound on each call because a recycled view still shows the text of
            // the row it last displayed.
            hodler.taskId.setText(hashMapList.get(position).get("taskId"));
            hodler.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
            hodler.taskTime.setText(hashMapList.get(position).get("taskTime"));
            hodler.status.setText(hashMapList.get(position).get("status"));
            // A new listener replaces the previous one on each bind; it ignores position, so every
            // row leads to the same page.
            hodler.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter's context, the activity passed in from initData, to start
                    // the web view with the address under the "WebUrl" key.
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    String url = "http://203.0.113.10:18083/EomsMobile/module/phone/woPhone.jsp";
                    intent.putExtra("WebUrl", url);
                    mContext.startActivity(intent);
                }
            });
            return contentView;
        }

        /**
         * Caches the row's child views so getView can skip findViewById on recycled rows.
         */
        public class ViewHodler {
            public TextView taskId;
            public TextView addressNetWork;
            public TextView taskTime;
            public TextView status;
            public LinearLayout linearLayout;
        }
    }

}
