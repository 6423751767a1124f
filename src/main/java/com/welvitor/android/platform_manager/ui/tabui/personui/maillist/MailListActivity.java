/*
 * Shows the user's department name, received as intent extras, above a list of followed contacts
 * that is requested as soon as the screen is created. The activity itself is the click listener
 * for the back button and two rows, and one of the rows opens DepartmentLevelActivity. Tapping a
 * contact opens PersonDetailActivity for a result, and a RESULT_OK return requests the list again.
 * getRequestContent and getJson build the GET_FOCUS_RES_LIST request, and parseResponse replaces
 * mFocusList, which FocusAdapter reads on every call.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui.maillist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通信录
 */
public class MailListActivity extends MyManagerActivity {

    private static final String TAG = "MailListActivity";

    /**
     * 获取通讯录中重点关注人员信息
     */
    private static final int GET_FOCUS_RES_LIST = 0;


    /**
     * 跳转到用户详情页面的请求码
     */
    private static final int REQUEST_CODE_DETIAL = 0;

    TextView myWorkNameTV;
    ListView focusLV;
    private FocusAdapter mFocusAdapter;

    private DataSource mDataSource = DataSource.getInstance();

    /** 我所在部门的ID */
    private String myWorkGroupId;

    /** 我所在部门的名称 */
    private String myWorkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);

        focusLV = (ListView) findViewById(R.id.focusLV);
        myWorkNameTV = (TextView) findViewById(R.id.myWorkNameTV);

        initTitle();

        Intent intent = getIntent();
        // Both extras are read as strings. A missing extra leaves the value null, and setText then
        // shows an empty label.
        myWorkGroupId = intent.getStringExtra("workGroupId");
        myWorkName = intent.getStringExtra("workName");

        myWorkNameTV.setText(myWorkName);

        showProgress(null, "正在获取数据...", null, null, true);

        // 获取通讯录中重点联系人列表
        sendRequest(MailListActivity.this,
                GET_FOCUS_RES_LIST,
                0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从人员详情页面返回后，刷新关注列表
        if(requestCode == REQUEST_CODE_DETIAL && RESULT_OK == resultCode){
            showProgress(null, "正在获取数据...", null, null, true);

            // 获取通讯录中重点联系人列表
            sendRequest(MailListActivity.this,
                    GET_FOCUS_RES_LIST,
                    0);
        }
    }

    private void initTitle() {

        TextView titleText = (TextView) findViewById(R.id.txtTitle);
        titleText.setText("通讯录");
        titleText.setVisibility(View.VISIBLE);
        // navBack, toDeparmentLevelRL and myDepartmentRL are all routed to onClick below, which
        // dispatches on the view id.
        findViewById(R.id.navBack).setOnClickListener(this);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);

        findViewById(R.id.toDeparmentLevelRL).setOnClickListener(this);
        findViewById(R.id.myDepartmentRL).setOnClickListener(this);

        mFocusAdapter = new FocusAdapter(this);
        focusLV.setAdapter(mFocusAdapter);
        focusLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // position indexes mFocusList as it stood at the last notifyDataSetChanged.
                PersonOrDepart person = mFocusList.get(position);

                Intent intent = new Intent(MailListActivity.this, PersonDetailActivity.class);
                intent.putExtra("personInfo", person);

                startActivityForResult(intent, REQUEST_CODE_DETIAL);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class receives each click first. Here navBack leaves the screen,
        // toDeparmentLevelRL opens the department browser without expecting a result, and
        // myDepartmentRL does nothing.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.navBack:
                onBackPressed();
                break;
            case R.id.toDeparmentLevelRL:

                //跳转到部门和人员搜索页面
                Intent intent = new Intent(this, DepartmentLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.myDepartmentRL:
                break;
        }

    }

    /**
     * Only GET_FOCUS_RES_LIST produces an address; any other code returns an empty string.
     */
    @Override
    public String getRequestContent(int request_state) {
        String url = "";
        switch (request_state) {

            case GET_FOCUS_RES_LIST:
                url = MobliePlatform_GlobalVariable.GET_FOCUS_RES_LIST
                        + getJson(request_state);
                break;
        }
        return url;
    }

    /**
     * The body carries the user id, the remote interface and method names and a resource type id.
     * Unlike the department screen's request, the envelope adds only the session id. Any exception
     * while building yields an empty string.
     */
    private String getJson(int requestStatus) {

        JSONObject volleyRequestJson;

        try {
            volleyRequestJson = new JSONObject();
            JSONObject body = new JSONObject();
            switch (requestStatus) {
                case GET_FOCUS_RES_LIST:

                    body.put("staffId", mDataSource.getSuserId());

                    body.put("interfaceName", "ResWebService");
                    body.put("methodName", "getFavListByStaff");
                    //通讯录中关注的人员
                    body.put("resTypeId", 4707);

                    break;

            }
            volleyRequestJson.put("body", body);
            volleyRequestJson.put("session_id", mDataSource.getSessionId());
        } catch (Exception exe) {
            exe.printStackTrace();
            return "";
        }

        return volleyRequestJson.toString();
    }

    /**
     * Runs only when the base class does not handle the response, and always returns true. The
     * list is touched only when result equals "000"; any other result leaves the current list as
     * it was.
     */
    @Override
    public boolean parseResponse(int request_state, String ret) {

        removeDialog(2);

        if (super.parseResponse(request_state, ret)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(ret);

            if (jsonObject.has("result") && jsonObject.getString("result").equals("000")) {


                switch (request_state) {

                    case GET_FOCUS_RES_LIST:

                        // The list is cleared and redrawn before parsing. If body or favlist is
                        // missing and the call on null throws, the screen is left empty rather
                        // than showing stale contacts. Exceptions are only printed, with no
                        // message to the user.
                        mFocusList.clear();
                        mFocusAdapter.notifyDataSetChanged();

                        JSONArray focusArray = jsonObject.optJSONObject("body").optJSONArray("favlist");

                        TypeReference<ArrayList<PersonOrDepart>> typeRef = new TypeReference<ArrayList<PersonOrDepart>>() {
                        };

                        // fromJson returns a new list that replaces the field. FocusAdapter and
                        // the click listener read mFocusList on each call, so they follow the new
                        // object.
                        mFocusList = JsonUtil.fromJson(focusArray.toString(), typeRef);

                        for (PersonOrDepart personOrDepart : mFocusList) {
                            // Type 1 marks every entry as a person, the same value
                            // DepartmentLevelActivity uses for staff rows.
                            personOrDepart.setType(1);
                        }

                        mFocusAdapter.notifyDataSetChanged();
                        break;
                }
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }

        return true;

    }


    /**
     * Initialised with the instance, before onCreate runs, so the adapter reports zero rows until
     * the first response arrives.
     */
    private ArrayList<PersonOrDepart> mFocusList = new ArrayList<PersonOrDepart>();

    /**
     * Shows one row per followed contact, with name and position. Views are looked up once per
     * recycled row through ViewHolder, and only the last row hides its separator; with two
     * contacts, only position 1 does.
     */
    public class FocusAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FocusAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mFocusList.size();
        }

        @Override
        public PersonOrDepart getItem(int position) {
            return mFocusList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.person_focus_list_item, null);

                holder.personNameTV = (TextView) convertView
                        .findViewById(R.id.personNameTV);
                holder.positionNameTV = (TextView) convertView
                        .findViewById(R.id.positionNameTV);

                holder.sepView = convertView.findViewById(R.id.sepView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PersonOrDepart personOrDepart = getItem(position);

            holder.personNameTV.setText(personOrDepart.getName());
            holder.positionNameTV.setText(personOrDepart.getPosition());

            if (position == getCount() - 1) {

                holder.sepView.setVisibility(View.GONE);

            } else {
                holder.sepView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView personNameTV;
            TextView positionNameTV;
            View sepView;
        }

    }

}
