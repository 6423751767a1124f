/*
 * Shows a fixed list of five sample business-opening work orders in a ListView and opens a web
 * page when a row's layout is tapped. onCreateView inflates the layout, then initView finds the
 * list before initData builds the rows and attaches the adapter. Each row is a HashMap whose keys
 * match the holder fields that MytodoAdapter.getView fills. The inner adapter keeps a reference to
 * the same list the fragment built, so the fragment and adapter share one data source.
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

public class BusinessOpenhasHandlerFragment extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ListView listView;
    private MytodoAdapter mytodoAdapter;
    /**
     * Rows shown by the list; each map carries the keys taskId, addressNetWork, vpnTextView,
     * linkHandler, taskTime and status that getView reads.
     */
    private List<HashMap<String,String>> hashMapList;


    /**
     * Takes no arguments and sets no Bundle, so the fragment has no state beyond what onCreateView
     * builds.
     */
    public static BusinessOpenhasHandlerFragment newInstance(){
        BusinessOpenhasHandlerFragment fragment = new BusinessOpenhasHandlerFragment();
        return fragment;
    }

    public BusinessOpenhasHandlerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_has_handler, container,false);
        // initView must run first, because initData calls setAdapter on listView, which stays null
        // until initView has found it.
        initView(view);
        initData();
        return view;
    }


    private void initView(View view){
        listView = (ListView)view.findViewById(R.id.mytodo_ListView);

    }

    /**
     * Builds the rows in memory rather than loading them; every row uses the same taskId and time,
     * and only the process name, category label, step and status differ.
     */
    private void initData() {
        hashMapList = new ArrayList<HashMap<String, String>>();

        HashMap<String,String> entity = new HashMap<String,String>();
        entity.put("taskId","693-20150815-0001");
        entity.put("addressNetWork","互联网专线开通流程");
        entity.put("vpnTextView","业务开通：");
        entity.put("linkHandler","审核");
        entity.put("taskTime","0小时30分10秒");
        entity.put("status","处理中");

        HashMap<String,String> entity1 = new HashMap<String,String>();
        entity1.put("taskId","693-20150815-0001");
        entity1.put("addressNetWork","基站开通勘查流程");
        entity1.put("vpnTextView","资源勘查：");
        entity1.put("linkHandler","审核");
        entity1.put("taskTime","0小时30分10秒");
        entity1.put("status","处理中");

        HashMap<String,String> entity2 = new HashMap<String,String>();
        entity2.put("taskId","693-20150815-0001");
        entity2.put("addressNetWork","集客专线停闭流程");
        entity2.put("vpnTextView","业务调整：");
        entity2.put("linkHandler","施工确认");
        entity2.put("taskTime","0小时30分10秒");
        entity2.put("status","处理中");

        HashMap<String,String> entity3 = new HashMap<String,String>();
        entity3.put("taskId","693-20150815-0001");
        entity3.put("addressNetWork","集客专线开通流程");
        entity3.put("vpnTextView","业务开通：");
        entity3.put("linkHandler","代维确认");
        entity3.put("taskTime","0小时30分10秒");
        entity3.put("status","施工测试");

        HashMap<String,String> entity4 = new HashMap<String,String>();
        entity4.put("taskId","693-20150815-0001");
        entity4.put("addressNetWork","家客宽带开通流程");
        entity4.put("vpnTextView","业务开通：");
        entity4.put("linkHandler","光路配置");
        entity4.put("taskTime","0小时30分10秒");
        entity4.put("status","处理中");

        // Insertion order is the display order, since getView reads rows by list position.
        hashMapList.add(entity);
        hashMapList.add(entity1);
        hashMapList.add(entity2);
        hashMapList.add(entity3);
        hashMapList.add(entity4);
        // getActivity supplies the Context the adapter uses both to inflate rows and to start the
        // web activity on click.
        mytodoAdapter = new MytodoAdapter(getActivity(),hashMapList);
        listView.setAdapter(mytodoAdapter);
    }


    /**
     * Binds each map in the list to one row of the item layout using a view holder, so
     * findViewById runs only when a row view is first created.
     */
    public class MytodoAdapter extends BaseAdapter{

        private Context mContext;
        private LayoutInflater inflater;
        private List<HashMap<String,String>> hashMapList;

        public MytodoAdapter(Context context,List<HashMap<String,String>> hashMapList){
            this.hashMapList = hashMapList;
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
        }


        @Override
        public int getCount() {
            // Row count is the size of the shared list, which is 5 with the sample rows.
            return hashMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as its id, so an id stays tied to a row only while the list
            // order is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler ;
            // A null convertView means no recycled row is available: inflate a new one, look up
            // its child views once and store them in the tag for later reuse.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.fragment_my_to_do_item,null);
                hodler = new ViewHodler();
                hodler.taskId = (TextView)convertView.findViewById(R.id.taskIdTextView);
                hodler.addressNetWork = (TextView)convertView.findViewById(R.id.addressNetWorkTextView);
                hodler.linkHandler = (TextView)convertView.findViewById(R.id.linkHandlerTextView);
                hodler.taskTime = (TextView)convertView.findViewById(R.id.time_textview);
                hodler.status = (TextView)convertView.findViewById(R.id.status);
                hodler.vpnTextView = (TextView)convertView.findViewById(R.id.vpnTextView);
                hodler.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout);
                convertView.setTag(hodler);

            }else {
                // A recycled row already carries its holder in the tag, so the lookups are
                // skipped.
                hodler = (ViewHodler) convertView.getTag();

            }
            // Every field is set on each call, recycled rows included, because a reused view still
            // shows the text of the row it last displayed.
            hodler.taskId.setText(hashMapList.get(position).get("taskId"));
            hodler.addressNetWork.setText(hashMapList.get(position).get("addressNetWork"));
            hodler.linkHandler.setText(hashMapList.get(position).get("linkHandler"));
            hodler.taskTime.setText(hashMapList.get(position).get("taskTime"));
            hodler.status.setText(hashMapList.get(position).get("status"));
            hodler.vpnTextView.setText(hashMapList.get(position).get("vpnTextView"));
            // A new listener replaces the one from the row's previous use on each bind; it ignores
            // position, so every row opens the same page.
            hodler.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext,MyWebViewActivity.class);
                    // The page address is passed under the extra key WebUrl and is identical for
                    // every row.
                    intent.putExtra("WebUrl","http://203.0.113.10:18083/EomsMobile/module/phone/woPhone.jsp");
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views after the first lookup; it is stored as the row view's tag.
         */
        public class ViewHodler{
            public    TextView taskId;
            public    TextView linkHandler;
            public  TextView addressNetWork ;
            public   TextView taskTime;
            public TextView status;
            public TextView vpnTextView;
            public LinearLayout linearLayout;
        }
    }

}
