/*
 * Shows a two-pane picker for adding a resource: a left list of parent categories and a right area
 * with up to two titled grids of resource types. onCreate looks up the views, then sends the 1002
 * search. parseResponse routes each reply through parseGetResSearch into resClassifyData or
 * mapList, and initResSearch hands the data to the list adapter or to setRightView. Tapping a left
 * row stores its categoryId and sends the 1003 search, whose reply refills the grids. The adapters
 * and click handlers share tempInt and tempLinearLayout to track the highlighted row, and tapping
 * a grid cell with a single type id opens the add page in a web view activity.
 */
package com.welvitor.android.platform_manager.ui.SearchEngine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;
import com.welvitor.android.platform_manager.util.ClassifyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddResActivity extends MyManagerActivity {
    private LinearLayout navBack;
    private TextView txtTitle;
    /**
     * Parent categories from the 1002 reply, shown in the left list.
     */
    private List<HashMap> resClassifyData;
    /**
     * Groups or types from the 1003 reply, passed on to setRightView.
     */
    private List<HashMap> mapList;
    private ListView resclassifyListView;
    private resClassifyAdapter resclassifyAdapter;
    private LinearLayout toplinearLayout;
    private LinearLayout tempLinearLayout;
    private TextView topTextview,bottomTextview;
    private GridView topGridview,bottomGridView;
    /**
     * Position of the highlighted left row; -1 means no row has been drawn or tapped yet, which
     * lets the first getView of position 0 select it.
     */
    private int tempInt = -1;
    /**
     * Category of the last tapped left row; getResSearchJson reads it when building the 1003
     * request, so it must be set before that request is sent.
     */
    private String categoryId;

    private static final int GET_RES_SEARCH02 = 2;// 初始化
    private static final int GET_RES_SEARCH03 = 3;// 资源分类点击


    private gridViewAdapter topGridViewAdapte, bottomGridViewAdapter;
    private LinearLayout bottomlinearLayout;

    /**
     * Supplies the right-pane data shown before any category is tapped.
     */
    private ClassifyUtil classifyUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res);
        navBack = (LinearLayout) findViewById(R.id.navBack);
        navBack.setVisibility(View.VISIBLE);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("资源新增");
        classifyUtil = new ClassifyUtil();
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // initView must run before initData, because the reply handlers use the list and grid
        // views it looks up.
        initView();
        initTitle();
        initData();
    }

    private void initData() {
        sendRequest(this, GET_RES_SEARCH02, 0);//请求服务
    }

    @Override
    public String getRequestContent(int requestId) {
        String request = "";
        // Both ids share the search prefix; only the JSON appended by getResSearchJson differs,
        // mainly its searchType.
        switch (requestId) {
            case GET_RES_SEARCH02:
                request = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestId);
                break;
            case GET_RES_SEARCH03:
                request = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestId);
                break;
            default:
                break;
        }
        return request;
    }

    private String getResSearchJson(int requestId) {
        try {
            JSONObject params = new JSONObject();
            // The initial request uses a fixed categoryId and searchType 1002, and its reply fills
            // the left pane with parent categories.
            if (requestId == GET_RES_SEARCH02) {//初始化
                params.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                params.put("searchType", "1002");
                params.put("categoryId", "00000000-00000000-00000000-00000000");
                params.put("session_id", DataSource.getInstance().getSessionId());
                return params.toString();
            }else if (requestId==GET_RES_SEARCH03){//点击某一个资源父分类
                params.put("sysId","9be3228c-266c-4fc2-94d5-c5aa7c97099c");
                params.put("searchType","1003");
                params.put("session_id",DataSource.getInstance().getSessionId());
                // Taken from the last tapped left row.
                params.put("categoryId",categoryId);
                params.put("keyWord","");
                params.put("mark","hideNum");//限定返回结果是否包含树节点的资源数量
                return params.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ClassifyPageActivity","getResSearchJson",e);
        }
        // Reached for any other id, or when building the JSON throws, so the request then carries
        // only the prefix.
        return "";
    }

    @Override
    public boolean parseResponse(int requestId, String responseText) {
        // Dialog 2 is dismissed first so it closes even when the base class handles the reply.
        removeDialog(2);
        // The base class looks at the reply first; when it returns true the reply counts as
        // handled and the lists here stay unchanged.
        if (super.parseResponse(requestId, responseText)) {
            return true;
        }
        switch (requestId) {
            case GET_RES_SEARCH02:
                parseGetResSearch(requestId,responseText);
                initResSearch(requestId);
                break;
            case GET_RES_SEARCH03:
                parseGetResSearch(requestId,responseText);
                initResSearch(requestId);
                break;
            default:
                break;
        }
        // Returns true for every id.
        return true;
    }
    private void parseGetResSearch(int requestId, String responseText) {
        try {
            if (requestId == GET_RES_SEARCH02) {
                // The list is replaced by an empty one before parsing, so a result other than 000,
                // a missing rows key or a parse error leaves the left pane empty rather than
                // stale.
                resClassifyData = new ArrayList<HashMap>();
                JSONObject obj = new JSONObject(responseText);
                String result = obj.getString("result");
                if (result.equals("000") && obj.has("rows")) {
                    JSONArray rows = obj.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap>> tf = new TypeReference<ArrayList<HashMap>>() {
                    };
                    List<HashMap> orderList_temp = JsonUtil.fromJson(rows.toString(), tf);
                    resClassifyData = orderList_temp;
                }
            } else if (requestId == GET_RES_SEARCH03){
                // Same reset for the right side: a failed 1003 reply reaches setRightView as an
                // empty list, which clears both grids.
                mapList = new ArrayList<HashMap>();
                JSONObject obj = new JSONObject(responseText);
                String result = obj.getString("result");
                if (result.equals("000") && obj.has("rows")) {
                    JSONArray rows = obj.optJSONArray("rows");
                    TypeReference<ArrayList<HashMap>> tf = new TypeReference<ArrayList<HashMap>>() {
                    };
                    List<HashMap> orderList_temp = JsonUtil.fromJson(rows.toString(), tf);
                    mapList = orderList_temp;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ClassifyPageActivity","parseGetResSearch",e);
        }
    }

    private void initResSearch(int requestId) {
        if (requestId == GET_RES_SEARCH02) {
            // A new adapter is made for each reply, and the left list draws from resClassifyData
            // through it.
            resclassifyAdapter = new resClassifyAdapter(resClassifyData);
            resclassifyListView.setAdapter(resclassifyAdapter);
        }else if (requestId == GET_RES_SEARCH03){
            // Passes the field mapList; setRightView's parameter has the same name.
            setRightView(mapList);
        }
    }

    private void initView() {
        topTextview = (TextView) findViewById(R.id.toptitle);
        bottomTextview = (TextView) findViewById(R.id.bottomtitle);
        topGridview = (GridView) findViewById(R.id.topGridview);
        bottomGridView = (GridView) findViewById(R.id.bottomGridview);
        resclassifyListView = (ListView) findViewById(R.id.resClassifyListView);
        toplinearLayout = (LinearLayout) findViewById(R.id.topLinearLayout);
        bottomlinearLayout = (LinearLayout) findViewById(R.id.bottomLinearLayout);
    }

    private void initTitle(){
        TextView titleTextView = (TextView) findViewById(R.id.txtTitle);
        titleTextView.setText("资源新增");
    }

    /**
     * Adapter for the left category list; it also handles the selection highlight and the tap that
     * loads a category into the right pane.
     */
    public class resClassifyAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<HashMap> listdtos;

        public resClassifyAdapter(List<HashMap> listdtos){
            if (listdtos!=null){
                this.listdtos = listdtos;
            }
            inflater = LayoutInflater.from(AddResActivity.this);
        }
        @Override
        public int getCount() {
            return listdtos.size();
        }
        @Override
        public Object getItem(int position) {
            return listdtos.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Rows are recycled without a holder, so the lookups below run on each call, and every
            // branch sets the background and arrow again so a reused row never keeps a stale
            // highlight.
            if (v == null)
                v = inflater.inflate(R.layout.res_classify_item, null);
            if (listdtos == null)
                return v;
            TextView textView = (TextView) v.findViewById(R.id.res_classify_item_textview);
            textView.setText(listdtos.get(position).get("categoryName")+"");
            ImageView imageview = (ImageView) v.findViewById(R.id.res_classify_iamgeview);
            final LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.res_classify_linearLayout);
            // The arrow image is stored on the row's tag, so a later tap can show or hide it from
            // the row view alone.
            linearLayout.setTag(imageview);
            // On the first draw of row 0 with nothing selected, that row becomes the selection and
            // the right pane is filled from classifyUtil for a fixed id, without a network
            // request.
            if (tempInt==-1&&position==0){
                linearLayout.setBackgroundResource(R.color.white);
                imageview.setVisibility(View.VISIBLE);
                tempInt = position;
                List<HashMap> list = classifyUtil.getList("f8a632c3-711d-400b-a078-2d9597cd674b");
                setRightView(list);
                tempLinearLayout = linearLayout;
            }else {
                if (position==tempInt){
                    linearLayout.setBackgroundResource(R.color.white);
                    imageview.setVisibility(View.VISIBLE);
                }else {
                    linearLayout.setBackgroundResource(R.color.res_classify_item);
                    imageview.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each draw and captures this position, so a recycled row
            // always reports its current index.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing selected yet, only the tapped row is highlighted; otherwise the
                    // row held in tempLinearLayout is returned to the plain colour first.
                    if (tempInt==-1){
                        tempInt = position;
                        v.setBackgroundResource(R.color.white);
                        ((ImageView)v.getTag()).setVisibility(View.VISIBLE);
                        tempLinearLayout = (LinearLayout) v;
                    }else {
                        ((ImageView)tempLinearLayout.getTag()).setVisibility(View.GONE);
                        tempLinearLayout.setBackgroundResource(R.color.res_classify_item);
                        v.setBackgroundResource(R.color.white);
                        ((ImageView)v.getTag()).setVisibility(View.VISIBLE);
                        tempInt = position;
                        tempLinearLayout = (LinearLayout) v;
                    }
                    // categoryId must be stored before sendRequest, because getRequestContent
                    // reads it when building the 1003 request.
                    categoryId = listdtos.get(position).get("categoryId")+"";
                    sendRequest(AddResActivity.this,GET_RES_SEARCH03,0);
                }
            });

            return v;
        }
    }

    /**
     * An empty or null list clears both grids and titles. If the first entry has no "rows" key,
     * the list itself is the items and goes to the top grid under "全部". Otherwise each entry is a
     * group with a categoryName and nested rows: the first group fills the top grid and the second
     * fills the bottom grid. Entries after the second are not shown.
     */
    private void setRightView(List<HashMap> mapList){
        // Nothing to show when the search returned no rows
        if (mapList == null || mapList.isEmpty()) {
            topGridview.setAdapter(new gridViewAdapter(new ArrayList<HashMap>()));
            bottomGridView.setAdapter(new gridViewAdapter(new ArrayList<HashMap>()));
            topTextview.setText("");
            bottomTextview.setText("");
            return;
        }
        // Only the first entry is checked, and later entries are handled the same way.
        if (!mapList.get(0).containsKey("rows")){
            topGridViewAdapte = new gridViewAdapter(mapList);
            topGridview.setAdapter(topGridViewAdapte);
            topTextview.setText("全部");
            bottomlinearLayout.setVisibility(View.GONE);
            bottomGridView.setVisibility(View.GONE);
        }else {
            // With one group, only the top grid is filled, and the bottom title and grid are
            // hidden.
            if (mapList.size()==1){
                topTextview.setText(mapList.get(0).get("categoryName")+"");
                TypeReference<ArrayList<HashMap>> tf = new TypeReference<ArrayList<HashMap>>() {
                };
                // The nested rows value is turned back into text and parsed again, so it comes out
                // as a list of maps like the outer list.
                List<HashMap> tempList = JsonUtil.fromJson(mapList.get(0).get("rows").toString(), tf);
                topGridViewAdapte = new gridViewAdapter(tempList);
                topGridview.setAdapter(topGridViewAdapte);
                toplinearLayout.setVisibility(View.VISIBLE);
                bottomTextview.setVisibility(View.GONE);
                bottomGridView.setVisibility(View.GONE);
            }else {
                topTextview.setText(mapList.get(0).get("categoryName")+"");
                TypeReference<ArrayList<HashMap>> tf = new TypeReference<ArrayList<HashMap>>() {
                };
                List<HashMap> tempList = JsonUtil.fromJson(mapList.get(0).get("rows").toString(), tf);
                topGridViewAdapte = new gridViewAdapter(tempList);
                topGridview.setAdapter(topGridViewAdapte);

                bottomTextview.setText(mapList.get(1).get("categoryName")+"");
                List<HashMap> bottomTempList = JsonUtil.fromJson(mapList.get(1).get("rows").toString(), tf);
                bottomGridViewAdapter = new gridViewAdapter(bottomTempList);
                bottomGridView.setAdapter(bottomGridViewAdapter);

                // Everything is made visible again, because an earlier one-group or flat reply may
                // have hidden the bottom section.
                toplinearLayout.setVisibility(View.VISIBLE);
                topGridview.setVisibility(View.VISIBLE);
                bottomlinearLayout.setVisibility(View.VISIBLE);
                bottomTextview.setVisibility(View.VISIBLE);
                bottomGridView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Adapter for one right-side grid; each cell shows an image and a name from its map and starts
     * the add flow when tapped.
     */
    private class gridViewAdapter extends BaseAdapter {
        private List<HashMap> hashMapList;
        private LayoutInflater inflater;

        public gridViewAdapter(List<HashMap> hashMapList) {
            this.hashMapList = hashMapList;
            inflater = LayoutInflater.from(AddResActivity.this);
        }

        @Override
        public int getCount() {
            return hashMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            View v;
            // View holder: the three child views are looked up once per inflated cell and cached
            // on the cell's tag.
            if (convertView ==null){
                viewHodler = new ViewHodler();
                v = inflater.inflate(R.layout.res_item, null);
                viewHodler.imageView = (ImageView) v.findViewById(R.id.imageview);
                viewHodler.textView = (TextView) v.findViewById(R.id.textview);
                viewHodler.linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
                v.setTag(viewHodler);
            }else {
                viewHodler = (ViewHodler) convertView.getTag();
                v = convertView;
            }
           // Glide loads the cell image from the entry's imgUrl, bound to this activity's
           // lifecycle.
           Glide.with(AddResActivity.this).load(hashMapList.get(position).get("imgUrl")+"").into(viewHodler.imageView);
            viewHodler.textView.setText(hashMapList.get(position).get("categoryName")+"");
            viewHodler.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resName = hashMapList.get(position).get("categoryName").toString();
                    JSONArray jsonArray;
                    String resSpecId;
                    try {
                        // resTypeIds is read as a JSON array of type ids, and a tap acts only when
                        // it holds exactly one id: ["12"] opens the add page for type 12, while
                        // ["200"] shows a notice instead. An empty or longer array, a missing key
                        // or bad JSON leaves the tap with no effect, because the catch ignores the
                        // error.
                        jsonArray = new JSONArray(hashMapList.get(position).get("resTypeIds").toString());
                        int length= jsonArray.length();
                        if (length==1){
                            resSpecId =jsonArray.get(0).toString();
                            if ("200".equals(resSpecId)){
                                showLoginError("提示","此资源不支持新增");
                            }else {
                                gotoResAddWebPage(resName,resSpecId);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            return v;
        }
        public class ViewHodler {
            public ImageView imageView;
            public TextView textView;
            public LinearLayout linearLayout;
        }
        private void gotoResAddWebPage(String resName,String resSpecId){
            // The longitude and latitude saved under uploadlocation go into the URL, and each is
            // an empty string when nothing is saved; the login flag and ticket are appended
            // afterwards.
            SharedPreferences location = getSharedPreferences("uploadlocation", MODE_PRIVATE);
            String url = String.format(DataSource.getInstance().getResUrl()+"/resweb/property/interface/addRes.spr?resSpecId=%s&btn=true&longitude=%s&latitude=%s", resSpecId,
                    location.getString("Location_longitude", ""), location.getString("Location_latitude", ""));
            url+="&isAppLogin=true";
            url+="&ticket="+DataSource.getTicket();
            Intent intent = new Intent(AddResActivity.this, MainActivity.class);
            // The URL goes under the extra key RUL, spelled exactly so, and the title is the type
            // name with 新增 appended.
            intent.putExtra("RUL", url);
            intent.putExtra("title", resName+"新增");
            startActivity(intent);
        }
    }
}
