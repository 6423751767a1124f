/*
 * Lets the user search community addresses by keyword and hand the chosen address id and name back
 * to the calling screen through setResult. Every non-empty edit of the search box sends a request
 * whose body getGuideJson builds. The reply's rows are turned into a list of string maps, shown
 * through SearchViewAdapte, and a tapped row finishes the screen with that row's id and name. A
 * header button opens a web page for adding an address. When the screen resumes, a value left in
 * SharedPreferences under "JSCallbackReturnValue" can be offered back through a dialog, and that
 * stored value is cleared after every read.
 */
package com.welvitor.android.platform_manager.ui.aboutaddress.realnameaddress;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends its search through the request hooks inherited from MyManagerActivity. getRequestContent
 * and parseResponse are both keyed by the request code passed to sendRequest.
 */
public class CommunityAddressActivity extends MyManagerActivity {

    private TextView titleTV;
    private ListView searchListView;
    private EditText seachET;
    /**
     * Request code passed to sendRequest and matched in both the getRequestContent and
     * parseResponse switches. A new request type needs its own code and cases in both methods.
     */
    private static final int QUERYCOMADD = 0;
    private SearchViewAdapte searchViewAdapte;
    /**
     * Replaced with a new list on each successful reply rather than edited in place. The item
     * click listener reads this field at tap time, so it sees the same list the adapter shows.
     */
    private ArrayList<HashMap<String, String>> searchTextList = new ArrayList<>();
    private ImageView clearInputIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_address);
        initView();
    }

    private void initView() {
        titleTV = (TextView) findViewById(R.id.txtTitle);
        searchListView = (ListView) findViewById(R.id.searchListView);
        seachET = (EditText) findViewById(R.id.check_search);
        clearInputIV = (ImageView)findViewById(R.id.clearInputIV);
        titleTV.setText("小区地址");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        seachET.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box holds text.
                if (seachET.getText().toString().length()==0){
                    clearInputIV.setVisibility(View.GONE);
                }else {
                    clearInputIV.setVisibility(View.VISIBLE);
                }
                // Empty text hides the results and sends no request. Pressing the clear icon sets
                // the text to "", which runs this branch. Each other edit sends its own request,
                // so typing "ab" sends one search for "a" and one for "ab", and each reply
                // replaces the list.
                if (editable.toString().equals("")) {
                    searchListView.setVisibility(View.GONE);
                } else {
                    sendRequest(CommunityAddressActivity.this, QUERYCOMADD, 0);
                    searchListView.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.clearInputIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires afterTextChanged, which already hides the icon and the list.
                // The next line repeats the icon change.
                seachET.setText("");
                clearInputIV.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.ib_extend).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityAddressActivity.this, MainActivity.class);
                // The template has three %s slots, filled in order as resSpecId, longitude and
                // latitude. With ("214", "", "") it ends in
                // "resSpecId=214&btn=true&longitude=&latitude=".
                String url = DataSource.getInstance().getResUrl() + "/resweb/property/interface/addRes.spr?resSpecId=%s&btn=true&longitude=%s&latitude=%s";
                url = String.format(url, "214", "", "");
                // The ticket is appended after String.format, so any '%' in it is never read as a
                // format specifier.
                url = url + "&isAppLogin=true&ticket=" + DataSource.getTicket();
                intent.putExtra("RUL", url);
                intent.putExtra("title", "地址新增");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // The stored value is expected to be JSON with a "newDate" array of field/value objects.
        String returnValue = SharedPreferencesUtil.getInstance().getValue(this, "JSCallbackReturnValue", "returnValue", 0);
        if (!TextUtils.isEmpty(returnValue)){//新增地址返回后的结果
            try{
                JSONObject returnObj = new JSONObject(returnValue);
                JSONArray newDate = returnObj.optJSONArray("newDate");
                // If "newDate" is absent, optJSONArray returns null and length() throws a
                // NullPointerException. The catch below absorbs it, and finally still clears the
                // stored value.
                int length = newDate.length();
                String stand_name_f = null;
                String parent_segm_id_f = null;
                // Only the fields "id" and "standName" are kept, and a later duplicate overwrites
                // an earlier one. For example,
                // [{"field":"id","value":"7"},{"field":"standName","value":"Block A"}] yields id
                // "7" and name "Block A".
                for (int i = 0; i < length; i++){
                    JSONObject obj = newDate.getJSONObject(i);
                    String field = obj.getString("field");
                    if ("id".equals(field)){
                        parent_segm_id_f = obj.getString("value");
                    }else if ("standName".equals(field)){
                        stand_name_f = obj.getString("value");
                    }
                }
                // The dialog appears only when both values are non-empty. Otherwise nothing is
                // shown, but the value is still cleared.
                if (!TextUtils.isEmpty(parent_segm_id_f) && !TextUtils.isEmpty(stand_name_f)){//提示 是否使用新增的地址
                    // Final copies are needed because the anonymous click listener captures them.
                    final String stand_name = stand_name_f;
                    final String parent_segm_id = parent_segm_id_f;
                    CommonDialog.Builder builder = new CommonDialog.Builder(CommunityAddressActivity.this);
                    builder.setTitle("提示").setMessage("是否使用新增地址:" + stand_name).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // Uses the same "id" and "name" extras as a tapped search row, so the
                            // caller reads both results the same way.
                            intent.putExtra("id", parent_segm_id);
                            intent.putExtra("name", stand_name);
                            CommunityAddressActivity.this.setResult(RESULT_OK, intent);
                            CommunityAddressActivity.this.finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Runs on every path, including parse failures. Each stored value therefore
                // triggers the prompt at most once, and a later resume does not ask again.
                SharedPreferencesUtil.getInstance().setValue(CommunityAddressActivity.this, "JSCallbackReturnValue", "returnValue", "", 0);
            }
        }
    }

    @Override
    public String getRequestContent(int requestCode) {
        String result = "";
        switch (requestCode) {
            case QUERYCOMADD:
                // The search endpoint constant is followed directly by the JSON text. If
                // getGuideJson fails, it returns "" and the content is the bare endpoint.
                result = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getGuideJson();
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * 获取默认查询参数JSon
     */
    private String getGuideJson() {
        try {
            JSONObject guideJson = new JSONObject();
            guideJson.put("sysId", "YOUR_SYS_ID");
            guideJson.put("searchType", "1005");
            guideJson.put("categoryId", "");
            guideJson.put("resTypeId", "214");
            // Reads the box at build time, so the search uses the text present when the request is
            // built.
            guideJson.put("keyWord", seachET.getText().toString());
            guideJson.put("session_id", DataSource.getInstance().getSessionId());
            List<Map<String, String>> condition = new ArrayList<>();
            //查询限制区域查询范围，根据当前选中的区域过滤
            if (!MobliePlatform_GlobalVariable.QY_ID.equals("-1") && !TextUtils.isEmpty(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)){
                Map<String, String> regionId = new HashMap<>();
                regionId.put("fieldName", "regionId");
                regionId.put("fieldValue", MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID);
                condition.add(regionId);
            }
            //按地址类型 segm_type 过滤
            Map<String, String> map = new HashMap<>();
            map.put("fieldName","segm_type");
            map.put("fieldValue","180006");
            condition.add(map);
            // The condition list is serialized with JsonUtil.toJson before being placed under
            // "condition".
            guideJson.put("condition", JsonUtil.toJson(condition));
            return guideJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean parseResponse(int requestCode, String response) {
        removeDialog(2);
        // When the base class reports it has handled the response, nothing below runs.
        if (super.parseResponse(requestCode, response))
            return true;
        try {
            JSONObject obj = new JSONObject(response);
            // A missing "result" key throws, which the catch absorbs. The current list then stays
            // on screen.
            String result = obj.getString("result");
            switch (requestCode) {
                case QUERYCOMADD:
                    // Only a "000" result that contains "rows" changes the list. Any other reply
                    // leaves the previous results visible.
                    if (result.equals("000")) {
                        if (obj.has("rows")) {
                            JSONArray myResults = obj.optJSONArray("rows");
                            //将返回的JsonArray数据 转成List(HashMap)形式
                            TypeReference<ArrayList<HashMap<String, String>>> typeReference = new TypeReference<ArrayList<HashMap<String, String>>>() {
                            };
                            // Each row object becomes a HashMap from field name to string value.
                            // The adapter reads "name" and "type" from it, and a tap reads "id"
                            // and "name".
                            searchTextList = JsonUtil.fromJson(myResults.toString(), typeReference);
                            searchViewAdapte = new SearchViewAdapte(this, searchTextList);
                            searchListView.setAdapter(searchViewAdapte);
                            // The listener is set again on each reply. It reads searchTextList
                            // when tapped, not the list that existed when it was set.
                            searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    HashMap<String, String> hashMap = searchTextList.get(position);
                                    Intent resultIntent = new Intent();
                                    //id
                                    resultIntent.putExtra("id", hashMap.get("id"));
                                    //name
                                    resultIntent.putExtra("name", hashMap.get("name"));
                                    setResult(RESULT_OK, resultIntent);
                                    CommunityAddressActivity.this.finish();
                                }
                            });
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports the response as handled, including after a parse failure.
        return true;
    }

    /**
     * 适配器
     */
    public class SearchViewAdapte extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private List<HashMap<String, String>> mapList;

        /**
         * Keeps the given list reference without copying it. parseResponse builds a new adapter
         * for each new list.
         */
        public SearchViewAdapte(Context mContext, List<HashMap<String, String>> mapList) {
            this.mContext = mContext;
            this.mapList = mapList;
            inflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            return this.mapList.size();
        }

        @Override
        public HashMap<String, String> getItem(int position) {
            return this.mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView;
            // A view is inflated only when there is no recycled one. Its holder is stored as the
            // tag, so recycled views skip findViewById. A recycled view must carry the tag set
            // here, or the cast below fails.
            if (convertView == null) {
                mView = inflater.inflate(R.layout.searchview_listview_item, null);

                ViewHodler hodler = new ViewHodler();

                hodler.textViewName = (TextView) mView.findViewById(R.id.textviewName);
                hodler.textViewType = (TextView) mView.findViewById(R.id.textviewType);
                hodler.linearLayout_search_view = (LinearLayout) mView.findViewById(R.id.linearLayout_search_view);
                mView.setTag(hodler);
            } else {
                mView = convertView;
            }

            ViewHodler items = (ViewHodler) mView.getTag();


            // Each row shows the map's "name" and "type" values for that position.
            items.textViewName.setText(mapList.get(position).get("name"));
            items.textViewType.setText(mapList.get(position).get("type"));
            return mView;
        }


        public class ViewHodler {
            public TextView textViewName;
            public TextView textViewType;
            public LinearLayout linearLayout_search_view;
        }
    }
}
