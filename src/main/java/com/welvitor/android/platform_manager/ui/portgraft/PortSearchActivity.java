/*
 * Lets the user pick "old" and "new" equipment, loads their ports from the server, and starts
 * PortGraftActivity to move ports from the old side to the new one. Equipment is chosen through
 * DevSearchConditionActivity. The returned ids trigger an equipment query, and its response sends
 * a port query for the same ids. Both responses fill oldEqps and newEqps, which two ResListAdapter
 * instances show as one flat list: equipment rows first, then port rows. Checked ports are kept as
 * list positions and turned back into Port objects through getItem when a graft starts. With
 * fromType 0, the old side is a single port passed in the intent and only the new-device page is
 * built; a committed graft then returns the first new port's ids to the caller and finishes.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All selection and loading state lives on the activity. The inner adapters read choiceOldIndexs,
 * choiceNewIndexs and fromType directly, which is why they are inner (non-static) classes.
 */
public class PortSearchActivity extends MyManagerActivity {

    /**
     * Request codes for startActivityForResult that onActivityResult switches on. The two device
     * choices bring back the chosen equipment ids; COMMIT marks a finished graft.
     */
    private final static int REQCODE_CHOICE_OLD_DEV = 0;
    private final static int REQCODE_CHOICE_NEW_DEV = 1;
    private final static int REQ_CODE_COMMIT = 2;
    /**
     * OLD and NEW have three roles: the adapter type, the ViewPager page position in the two-page
     * layout, and, for OLD (equal to 0), the fromType value meaning one port was passed in.
     */
    private final static int OLD = 0;
    private final static int NEW = 1;
    /**
     * Request types shared by getRequestContent, getJson and parseResponse. In each old/new pair
     * the two types differ only in which id list is sent and in the flag value put in the body.
     */
    private final static int SEARCH_QUERY_EQP_INFO_OLD = 1;
    private final static int SEARCH_QUERY_EQP_INFO_NEW = 2;
    private final static int QUERY_PORT_INFO_OLD = 3;
    private final static int QUERY_PORT_INFO_NEW = 4;

    /**
     * Supplies the userName, session_id, userId and areaId fields that getJson adds to every
     * request.
     */
    private DataSource mDataSource = DataSource.getInstance();

    /**
     * Pages for the ViewPager in order: the old list (only when fromType is not 0), then the new
     * list.
     */
    private List<View> views;

    private View resOldView;
    private ListView resOldlistView;
    private View resNewView;
    private ListView resNewlistView;

    TextView choiceBtn;
    ImageButton devGraftIB;

    /**
     * Equipment ids returned by the device search, which getJson joins into the eqpId field. These
     * lists are replaced by the returned list rather than filled in place.
     */
    private List<String> choiceOldEqps = new ArrayList<>();
    private List<String> choiceNewEqps = new ArrayList<>();
    /**
     * Loaded equipment, each holding its ports. A successful equipment query replaces the whole
     * list and hands that same list object to the adapter, so clearing it here also empties what
     * is shown.
     */
    private ArrayList<Eqp> oldEqps = new ArrayList<>();
    private ArrayList<Eqp> newEqps = new ArrayList<>();
    /**
     * Checked rows, stored as flat adapter positions rather than port indexes. They point at other
     * rows once the list contents change, which is why a new equipment choice clears them. Values
     * are removed by object, not by index.
     */
    private List<Integer> choiceOldIndexs = new ArrayList<>();
    private List<Integer> choiceNewIndexs = new ArrayList<>();
    /**
     * Ports sent to PortGraftActivity by the last graft click. When that activity returns OK, this
     * list is read back so its first port can be handed to the caller.
     */
    private ArrayList<Port> newPorts;

    private ResListAdapter resNewListAdapter;
    private ResListAdapter resOldListAdapter;

    TextView titleTV;
    ViewPager vPager;
    TabLayout mTabLayout;
    View llExtendFun;

    /**
     * Launch mode read from the "fromType" extra, or -1 when absent. The value 0 means the old
     * port came in the intent.
     */
    private int fromType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_search);
        titleTV = (TextView) findViewById(R.id.txtTitle);
        vPager = (ViewPager) findViewById(R.id.view_pager);
        llExtendFun = findViewById(R.id.ll_extend_fun);
        mTabLayout = (TabLayout)findViewById(R.id.tab_layout);

        choiceBtn = (TextView) findViewById(R.id.choiceBtn);
        devGraftIB = (ImageButton) findViewById(R.id.ib_dev_graft);

        // With fromType 0, the extras describe one existing port. It is wrapped in a one-port Eqp
        // so the rest of the code can treat it like loaded old equipment.
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("fromType", -1);
            if (fromType == 0) {
                String eqpId = intent.getStringExtra("eqpId");
                String eqpNo = intent.getStringExtra("eqpNo");
                String portId = intent.getStringExtra("portId");
                String portNo = intent.getStringExtra("portNo");
                String teleNo = intent.getStringExtra("teleNo");
                String linkId = intent.getStringExtra("linkId");
                Eqp eqp = new Eqp();
                eqp.eqpId = eqpId;
                eqp.eqpNo = eqpNo;
                Port port = new Port();
                port.portId = portId;
                port.portNo = portNo;
                port.teleNo = teleNo;
                port.linkId = linkId;
                port.eqpId = eqpId;
                port.eqpNo = eqpNo;
                eqp.ports.add(port);
                oldEqps.add(eqp);
                // Position 0 is the equipment row, not the port. The entry only counts as one
                // selected old port so that the port graft size check passes; with fromType 0, the
                // old ports are read from oldEqps directly.
                choiceOldIndexs.add(0);
            }

        }
        initView();
    }

    private void initView() {
        titleTV.setText("设备端口选择");
        titleTV.setVisibility(View.VISIBLE);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        views = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // The old page, its adapter and the device graft button exist only when no port was passed
        // in. With fromType 0, resOldListAdapter stays null and the extended function bar starts
        // visible instead.
        if (fromType != 0) {
            resOldView = inflater.inflate(R.layout.old_dev_and_port_list, null);
            views.add(resOldView);
            resOldlistView = (ListView) resOldView.findViewById(R.id.resOldlistView);
            resOldListAdapter = new ResListAdapter(PortSearchActivity.this, oldEqps, OLD);
            resOldlistView.setAdapter(resOldListAdapter);
            resOldlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on equipment rows are ignored; a tap on a port row toggles its
                    // position. remove(Integer) removes the value, so tapping position 5 twice
                    // leaves the list as it was.
                    if (resOldListAdapter.getItem(position) instanceof Port) {
                        if (choiceOldIndexs.contains(position)) {
                            choiceOldIndexs.remove(new Integer(position));
                        } else {
                            choiceOldIndexs.add(new Integer(position));
                        }
                        resOldListAdapter.notifyDataSetChanged();
                    }
                }
            });

            devGraftIB.setVisibility(View.VISIBLE);
        } else {
            llExtendFun.setVisibility(View.VISIBLE);
        }

        // The new page is always added last, so it is page 1 in two-page mode and page 0 when
        // fromType is 0.
        resNewView = inflater.inflate(R.layout.new_dev_and_port_list, null);
        views.add(resNewView);

        vPager.setAdapter(new MyViewPagerAdapter(views));
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
        //将TabLayout和ViewPager关联起来。
        mTabLayout.setupWithViewPager(vPager);

        resNewlistView = (ListView) resNewView.findViewById(R.id.resNewlistView);
        resNewListAdapter = new ResListAdapter(PortSearchActivity.this, newEqps, NEW);
        resNewlistView.setAdapter(resNewListAdapter);
        resNewlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (resNewListAdapter.getItem(position) instanceof Port) {
                    if (choiceNewIndexs.contains(position)) {
                        choiceNewIndexs.remove(new Integer(position));
                    } else {
                        choiceNewIndexs.add(new Integer(position));
                    }
                    resNewListAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Toggles the extended function bar between visible and gone.
        findViewById(R.id.ib_extend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llExtendFun.getVisibility() == View.VISIBLE) {
                    llExtendFun.setVisibility(View.GONE);
                } else {
                    llExtendFun.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.ib_dev_graft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device graft takes every port of every loaded equipment and ignores the check
                // boxes. It needs at least one old port and at least as many new ports as old
                // ones; for example, 3 old ports against 2 new ones stops with a toast.
                Intent devIntent = new Intent(PortSearchActivity.this, PortGraftActivity.class);
                ArrayList<Port> oldPorts = new ArrayList<>();
                newPorts = new ArrayList<>();
                int oEqpsSize = oldEqps.size();
                for (int i = 0; i < oEqpsSize; i++) {
                    Eqp eqp = oldEqps.get(i);
                    oldPorts.addAll(eqp.ports);
                }
                if (oldPorts.size() == 0) {
                    showToast("原端口数量为零");
                    return;
                }
                int nEqpsSize = newEqps.size();
                for (int i = 0; i < nEqpsSize; i++) {
                    Eqp eqp = newEqps.get(i);
                    newPorts.addAll(eqp.ports);
                }
                if (oldPorts.size() > newPorts.size()) {
                    showToast("新端口数量小于原端口数量");
                    return;
                }

                devIntent.putExtra("oldPorts", oldPorts);
                devIntent.putExtra("newPorts", newPorts);
                devIntent.putExtra("title", "设备移植");

                startActivityForResult(devIntent, REQ_CODE_COMMIT);
            }
        });

        findViewById(R.id.ib_port_graft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Port graft uses only the checked rows, and the counts must match one to one: two
                // checked old ports need exactly two checked new ports. Ports go into the lists in
                // the order their rows were checked, because the index lists keep insertion order.
                Intent portIntent = new Intent(PortSearchActivity.this, PortGraftActivity.class);
                ArrayList<Port> oldPorts = new ArrayList<>();
                newPorts = new ArrayList<>();

                if (choiceOldIndexs.size() == 0) {
                    showToast("原端口数量为零");
                    return;
                }
                if (choiceOldIndexs.size() != choiceNewIndexs.size()) {
                    showToast("新端口和原端口数量不一致");
                    return;
                }

                // With fromType 0, the old side is the single port from the intent, read straight
                // from oldEqps. The placeholder 0 in choiceOldIndexs is never looked up.
                if (fromType == OLD) {
                    oldPorts.addAll(oldEqps.get(0).ports);
                } else {
                    int oldSize = choiceOldIndexs.size();
                    for (int i = 0; i < oldSize; i++) {
                        Integer integer = choiceOldIndexs.get(i);
                        // getItem maps the flat position back to a Port. The cast holds because
                        // the click listeners only ever add port rows to the index lists.
                        Port port = (Port) resOldListAdapter.getItem(integer);
                        oldPorts.add(port);
                    }
                }

                int newSize = choiceNewIndexs.size();
                for (int i = 0; i < newSize; i++) {
                    Integer integer = choiceNewIndexs.get(i);
                    Port port = (Port) resNewListAdapter.getItem(integer);
                    newPorts.add(port);
                }
                portIntent.putExtra("oldPorts", oldPorts);
                portIntent.putExtra("newPorts", newPorts);
                portIntent.putExtra("title", "端口移植");

                startActivityForResult(portIntent, REQ_CODE_COMMIT);
            }
        });

        findViewById(R.id.choiceBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fromType 0 there is no old page, so the search always picks new equipment.
                // Otherwise the current page decides: page 0 is the old list.
                if (fromType == OLD) {
                    Intent searchIntent = new Intent(PortSearchActivity.this, DevSearchConditionActivity.class);
                    startActivityForResult(searchIntent, REQCODE_CHOICE_NEW_DEV);
                } else {
                    if (vPager.getCurrentItem() == 0) {
                        Intent searchIntent = new Intent(PortSearchActivity.this, DevSearchConditionActivity.class);
                        startActivityForResult(searchIntent, REQCODE_CHOICE_OLD_DEV);
                    } else {
                        Intent searchIntent = new Intent(PortSearchActivity.this, DevSearchConditionActivity.class);
                        startActivityForResult(searchIntent, REQCODE_CHOICE_NEW_DEV);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQCODE_CHOICE_OLD_DEV:
                // A new equipment choice clears that side's checked positions, because they would
                // no longer match the rows. It then stores the chosen ids and starts the equipment
                // query; the port query follows from parseResponse.
                if (resultCode == RESULT_OK) {
                    choiceOldIndexs.clear();
                    choiceOldEqps = (List<String>) data.getSerializableExtra("choiceEqps");
                    showProgress(null, "正在获取数据...", null, null, true);
                    sendRequest(PortSearchActivity.this, SEARCH_QUERY_EQP_INFO_OLD, 0);
                }

                break;
            case REQCODE_CHOICE_NEW_DEV:
                if (resultCode == RESULT_OK) {
                    choiceNewIndexs.clear();
                    choiceNewEqps = (List<String>) data.getSerializableExtra("choiceEqps");
                    showProgress(null, "正在获取数据...", null, null, true);
                    sendRequest(PortSearchActivity.this, SEARCH_QUERY_EQP_INFO_NEW, 0);
                }
                break;
            // After a committed graft, every list and selection is reset and both lists are shown
            // empty. With fromType 0, the caller gets the ids and numbers of the first port in
            // newPorts, which is the port chosen on the new side, and the activity closes.
            case REQ_CODE_COMMIT:
                if (resultCode == RESULT_OK) {
                    choiceOldEqps.clear();
                    choiceNewEqps.clear();
                    oldEqps.clear();
                    newEqps.clear();
                    choiceOldIndexs.clear();
                    choiceNewIndexs.clear();
                    // resOldListAdapter is null when fromType is 0, because initView never builds
                    // the old page.
                    if (resOldListAdapter != null) {
                        resOldListAdapter.notifyDataSetChanged();
                    }
                    resNewListAdapter.notifyDataSetChanged();
                    if (fromType == OLD) {
                        Intent intent = new Intent();
                        intent.putExtra("portId", newPorts.get(0).portId);
                        intent.putExtra("eqpId", newPorts.get(0).eqpId);
                        intent.putExtra("portNo", newPorts.get(0).portNo);
                        intent.putExtra("eqpNo", newPorts.get(0).eqpNo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public String getRequestContent(int requestType) {
        String result = "";
        switch (requestType) {
            case SEARCH_QUERY_EQP_INFO_OLD:
            case SEARCH_QUERY_EQP_INFO_NEW:
                result = MobliePlatform_GlobalVariable.QUERY_EQP_INFO + getJson(requestType);
                break;
            case QUERY_PORT_INFO_OLD:
            case QUERY_PORT_INFO_NEW:
                result = MobliePlatform_GlobalVariable.QUERY_PORT_INFO + getJson(requestType);
                break;
        }
        return result;
    }

    /**
     * Each case joins the chosen ids with commas: ids a, b and c give "a,b,c", and an empty list
     * gives an empty eqpId. The flag is N for the old equipment query, Y for the new equipment
     * query, 0 for old ports and 1 for new ports. The body is wrapped with the user and session
     * fields; any exception is printed and an empty string is returned.
     */
    public String getJson(int requestType) {
        try {
            JSONObject jSonObjReq = new JSONObject();
            JSONObject bodyJson = new JSONObject();

            switch (requestType) {
                case SEARCH_QUERY_EQP_INFO_OLD:
                    StringBuffer sb1 = new StringBuffer();
                    int choice1Count = choiceOldEqps.size();
                    for (int i = 0; i < choice1Count; i++) {
                        if (i == 0) {
                            sb1.append(choiceOldEqps.get(i));
                        } else {
                            sb1.append(",");
                            sb1.append(choiceOldEqps.get(i));
                        }
                    }
                    bodyJson.put("eqpId", sb1.toString());
                    bodyJson.put("flag", "N");
                    break;
                case SEARCH_QUERY_EQP_INFO_NEW:
                    StringBuffer sb2 = new StringBuffer();
                    int choice2Count = choiceNewEqps.size();
                    for (int i = 0; i < choice2Count; i++) {
                        if (i == 0) {
                            sb2.append(choiceNewEqps.get(i));
                        } else {
                            sb2.append(",");
                            sb2.append(choiceNewEqps.get(i));
                        }
                    }
                    bodyJson.put("eqpId", sb2.toString());
                    bodyJson.put("flag", "Y");
                    break;
                case QUERY_PORT_INFO_OLD:
                    StringBuffer sb3 = new StringBuffer();
                    int choice3Count = choiceOldEqps.size();
                    for (int i = 0; i < choice3Count; i++) {
                        if (i == 0) {
                            sb3.append(choiceOldEqps.get(i));
                        } else {
                            sb3.append(",");
                            sb3.append(choiceOldEqps.get(i));
                        }
                    }
                    bodyJson.put("eqpId", sb3.toString());
                    bodyJson.put("flag", "0");
                    break;
                case QUERY_PORT_INFO_NEW:
                    StringBuffer sb4 = new StringBuffer();
                    int choice4Count = choiceNewEqps.size();
                    for (int i = 0; i < choice4Count; i++) {
                        if (i == 0) {
                            sb4.append(choiceNewEqps.get(i));
                        } else {
                            sb4.append(",");
                            sb4.append(choiceNewEqps.get(i));
                        }
                    }
                    bodyJson.put("eqpId", sb4.toString());
                    bodyJson.put("flag", "1");
                    break;
            }


            jSonObjReq.put("body", bodyJson);
            jSonObjReq.put("userName", mDataSource.getStaffName());
            jSonObjReq.put("session_id", mDataSource.getSessionId());
            jSonObjReq.put("userId", mDataSource.getSuserId());
            jSonObjReq.put("areaId", mDataSource.getAreaID());

            return jSonObjReq.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public boolean parseResponse(int responseType, String jsonStr) {
        removeDialog(2);
        // The base class sees the response first. When it reports the response as handled, nothing
        // below runs.
        if (super.parseResponse(responseType, jsonStr)) {
            return true;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject subObj = null;

            switch (responseType) {
                case SEARCH_QUERY_EQP_INFO_OLD:
                case SEARCH_QUERY_EQP_INFO_NEW:
                    subObj = jsonObj.optJSONObject("body");
                    JSONObject state2 = subObj.optJSONObject("resp_state");

                    // A code of "1000" in body.resp_state means success; any other code shows the
                    // error dialog.
                    if ("1000".equals(state2.getString("code"))) {
                        ArrayList<Eqp> eqps = new ArrayList<>();
                        // Equipment rows are positional arrays: indexes 2 to 6 hold the id, name,
                        // number, type and region name, and indexes 0 and 1 are not read.
                        JSONArray arrays = subObj.optJSONArray("body");
                        int length = arrays.length();
                        for (int i = 0; i < length; i++) {
                            JSONArray eqpArray = arrays.getJSONArray(i);
                            Eqp eqp = new Eqp();
                            eqp.eqpId = eqpArray.getString(2);
                            eqp.eqpName = eqpArray.getString(3);
                            eqp.eqpNo = eqpArray.getString(4);
                            eqp.resType = eqpArray.getString(5);
                            eqp.regionName = eqpArray.getString(6);
                            eqps.add(eqp);
                        }
                        // The old branch runs only when fromType is not 0, since only then does
                        // the choice button ask for old equipment, so resOldListAdapter exists
                        // here. The equipment is shown first, and the ports are attached when the
                        // chained port query answers.
                        if (responseType == SEARCH_QUERY_EQP_INFO_OLD) {
                            oldEqps = eqps;
                            resOldListAdapter.setEqps(oldEqps);
                            resOldListAdapter.notifyDataSetChanged();
                            showProgress(null, "正在获取数据...", null, null, true);
                            sendRequest(PortSearchActivity.this, QUERY_PORT_INFO_OLD, 0);
                        } else {
                            newEqps = eqps;
                            resNewListAdapter.setEqps(newEqps);
                            resNewListAdapter.notifyDataSetChanged();
                            showProgress(null, "正在获取数据...", null, null, true);
                            sendRequest(PortSearchActivity.this, QUERY_PORT_INFO_NEW, 0);
                        }
                    } else {
                        dealError(state2);
                    }
                    break;
                case QUERY_PORT_INFO_OLD:
                case QUERY_PORT_INFO_NEW:
                    subObj = jsonObj.optJSONObject("body");
                    JSONObject state = subObj.optJSONObject("resp_state");
                    if ("1000".equals(state.getString("code"))) {
                        // Ports arrive as JSON objects. For a JSON null, optString returns the
                        // text "null", so TELE_NO, PROD_NAME and DESC_CHINA holding that text are
                        // shown as empty.
                        JSONArray arrays = subObj.optJSONArray("body");
                        int length = arrays.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject portObj = arrays.optJSONObject(i);
                            Port port = new Port();
                            port.position = portObj.optString("POSITION");
                            port.portId = portObj.optString("PORT_ID");
                            port.portNo = portObj.optString("PORT_NO");
                            port.eqpId = portObj.optString("EQP_ID");
                            port.eqpNo = portObj.optString("EQP_NO");
                            port.portName = portObj.optString("PORT_NAME");
                            port.teleNo = portObj.optString("TELE_NO").equals("null") ? "" : portObj.optString("TELE_NO");
                            port.prodName = portObj.optString("PROD_NAME").equals("null") ? "" : portObj.optString("PROD_NAME");
                            port.descChina = portObj.optString("DESC_CHINA").equals("null") ? "" : portObj.optString("DESC_CHINA");
                            port.oprStateId = portObj.optString("OPR_STATE_ID");
                            port.linkId = portObj.optString("LINK_ID");
                            port.regionCode = portObj.optString("REGION_CODE");

                            // Each port is added to every equipment whose id matches. A port with
                            // no matching equipment is dropped.
                            if (responseType == QUERY_PORT_INFO_OLD) {
                                int eqpsSize = oldEqps.size();
                                for (int j = 0; j < eqpsSize; j++) {
                                    Eqp eqp = oldEqps.get(j);
                                    if (eqp.eqpId.equals(port.eqpId)) {
                                        eqp.ports.add(port);
                                    }
                                }
                                // Every port list on this side is sorted by position after each
                                // port is added, so the order holds whatever order the server
                                // sends.
                                for (Eqp eqp : oldEqps) {
                                    sortPorts(eqp.ports);
                                }
                                resOldListAdapter.notifyDataSetChanged();
                            } else if (responseType == QUERY_PORT_INFO_NEW) {
                                int eqpsSize = newEqps.size();
                                for (int j = 0; j < eqpsSize; j++) {
                                    Eqp eqp = newEqps.get(j);
                                    // New-side ports are kept only when oprStateId equals
                                    // "170001"; any other port is not listed and cannot be picked.
                                    if (eqp.eqpId.equals(port.eqpId) && "170001".equals(port.oprStateId)) {
                                        eqp.ports.add(port);
                                    }
                                }
                                for (Eqp eqp : newEqps) {
                                    sortPorts(eqp.ports);
                                }
                                resNewListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        dealError(state);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the errorMessage from resp_state, or a generic server-error text when it is empty, in
     * a dialog that only its OK button closes.
     */
    private void dealError(JSONObject jsonObj) throws JSONException {
        String msg = jsonObj.optString("errorMessage");
        String showMsg = TextUtils.isEmpty(msg) ? "服务器错误，请检查接口" : msg;
        CommonDialog.Builder builder = new CommonDialog.Builder(PortSearchActivity.this);
        builder.setMessage(showMsg);
        builder.setTitle("提示");
        builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Orders ports by position. When both positions parse as integers the order is numeric, so "2"
     * comes before "10". Otherwise string comparison is used, where "10" would sort before "2". A
     * port with an empty position sorts ahead of a port that has one.
     */
    private void sortPorts(List<Port> ports) {
        if (ports == null || ports.size() == 0)
            return;
        Collections.sort(ports, new Comparator<Port>() {
            @Override
            public int compare(Port port1, Port port2) {

                String position1 = port1.position;
                String position2 = port2.position;
                // Two empty positions compare as equal.
                if (TextUtils.isEmpty(position1)) {
                    return TextUtils.isEmpty(position2) ? 0 : -1;
                } else if (TextUtils.isEmpty(position2)) {
                    return 1;
                }

                int int1;
                int int2;
                // Integer.valueOf throws NumberFormatException on text such as "A3". If either
                // value fails to parse, both are compared as strings, so "A3" against "12" falls
                // back to string order.
                try {
                    int1 = Integer.valueOf(position1);
                    int2 = Integer.valueOf(position2);
                } catch (Exception e) {
                    e.printStackTrace();
                    return position1.compareTo(position2);
                }

                if (int1 > int2) {
                    return 1;
                } else if (int1 == int2) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });
    }

    /**
     * Shows one side's equipment and ports as one flat list: all equipment rows first, then the
     * ports of each equipment in list order. type selects which selection list drives the check
     * boxes.
     */
    public class ResListAdapter extends BaseAdapter {
        private Context mcontext;
        private List<Eqp> eqps;
        private int type;
        private LayoutInflater inflater;

        public ResListAdapter(Context context, List<Eqp> eqps, int type) {
            this.mcontext = context;
            inflater = LayoutInflater.from(mcontext);
            this.eqps = eqps;
            this.type = type;
        }

        /**
         * Only swaps the list; the caller must then call notifyDataSetChanged, as parseResponse
         * does.
         */
        public void setEqps(List<Eqp> eqps) {
            this.eqps = eqps;
        }

        @Override
        public int getCount() {
            if (eqps == null || eqps.isEmpty()) {
                return 0;
            }
            int count = 0;
            count += eqps.size();
            int size = eqps.size();
            for (int i = 0; i < size; i++) {
                Eqp eqp = eqps.get(i);
                count += eqp.ports.size();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            int eqpSize = eqps.size();
            if (i < eqpSize) {
                return eqps.get(i);
            } else {
                int portPos = i - eqpSize;
                for (int j = 0; j < eqpSize; j++) {
                    Eqp eqp = eqps.get(j);
                    int portSize = eqp.ports.size();
                    if (portPos < portSize) {
                        return eqp.ports.get(portPos);
                    }
                    portPos -= portSize;
                }
            }


            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            try {
                ViewHodler viewHodler;
                if (v != null) {
                    viewHodler = (ViewHodler) v.getTag();
                } else {
                    v = inflater.inflate(R.layout.dev_or_port_list_item, null);
                    viewHodler = new ViewHodler();
                    viewHodler.tv_1 = (TextView) v.findViewById(R.id.tv_1);
                    viewHodler.tv_2 = (TextView) v.findViewById(R.id.tv_2);
                    viewHodler.tv_3 = (TextView) v.findViewById(R.id.tv_3);
                    viewHodler.tv_4 = (TextView) v.findViewById(R.id.tv_4);
                    viewHodler.ll_port_extra_info = v.findViewById(R.id.ll_port_extra_info);
                    viewHodler.tv_label_1 = (TextView) v.findViewById(R.id.tv_label_1);
                    viewHodler.tv_label_2 = (TextView) v.findViewById(R.id.tv_label_2);
                    viewHodler.tv_label_3 = (TextView) v.findViewById(R.id.tv_label_3);
                    viewHodler.tv_label_4 = (TextView) v.findViewById(R.id.tv_label_4);
                    viewHodler.tv_5 = (TextView) v.findViewById(R.id.tv_5);
                    viewHodler.tv_6 = (TextView) v.findViewById(R.id.tv_6);
                    viewHodler.cb_choice = (CheckBox) v.findViewById(R.id.cb_choice);
                    v.setTag(viewHodler);
                }
                Object itemObj = getItem(position);
                if (itemObj instanceof Eqp) {
                    viewHodler.tv_label_1.setText("设备编码");
                    viewHodler.tv_label_2.setText("设备名称");
                    viewHodler.tv_label_3.setText("安放地址");
                    viewHodler.tv_label_4.setText("所属区域");

                    viewHodler.ll_port_extra_info.setVisibility(View.GONE);

                    Eqp eqpItem = (Eqp) itemObj;
                    viewHodler.tv_1.setText(eqpItem.eqpNo);
                    viewHodler.tv_2.setText(eqpItem.eqpName);
                    viewHodler.tv_3.setText(eqpItem.resType);
                    viewHodler.tv_4.setText(eqpItem.regionName);

                    viewHodler.cb_choice.setVisibility(View.GONE);
                } else {
                    viewHodler.ll_port_extra_info.setVisibility(View.VISIBLE);

                    Port portItem = (Port) getItem(position);
                    viewHodler.tv_label_1.setText("端口编码");
                    viewHodler.tv_1.setText(portItem.portNo);
                    viewHodler.tv_label_2.setText("设备编码");
                    viewHodler.tv_2.setText(portItem.eqpNo);
                    viewHodler.tv_label_3.setText("端口名称");
                    viewHodler.tv_3.setText(portItem.portName);
                    viewHodler.tv_label_4.setText("业务号码");
                    viewHodler.tv_4.setText(portItem.teleNo);
                    viewHodler.tv_5.setText(portItem.prodName);
                    viewHodler.tv_6.setText(portItem.descChina);

                    viewHodler.cb_choice.setVisibility(View.VISIBLE);
                    if (type == OLD) {
                        if (choiceOldIndexs.contains(position)) {
                            viewHodler.cb_choice.setChecked(true);
                        } else {
                            viewHodler.cb_choice.setChecked(false);
                        }
                    } else {
                        if (choiceNewIndexs.contains(position)) {
                            viewHodler.cb_choice.setChecked(true);
                        } else {
                            viewHodler.cb_choice.setChecked(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        public class ViewHodler {
            public TextView tv_1;
            public TextView tv_2;
            public TextView tv_3;
            public TextView tv_4;
            public View ll_port_extra_info;
            public TextView tv_label_1;
            public TextView tv_label_2;
            public TextView tv_label_3;
            public TextView tv_label_4;
            public TextView tv_5;
            public TextView tv_6;

            public CheckBox cb_choice;
        }
    }

    /**
     * Pages are the views prebuilt in initView. A page's key object is the view itself, so
     * isViewFromObject is an identity check.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {

            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

            container.removeView(mListViews.get(position));
        }

        // 这个方法用来显示Tab上的名字
        @Override
        public CharSequence getPageTitle(int position) {

            // With fromType 0 only the new page exists, so every tab gets the new-device title.
            // Otherwise position 0 is the old page and 1 is the new page, reusing OLD and NEW as
            // page numbers.
            if (fromType == OLD) {
                return "新设备";
            } else {
                switch (position) {
                    case OLD:
                        return "原设备";
                    case NEW:
                        return "新设备";
                }
            }

            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(mListViews.get(position), 0);

            return mListViews.get(position);
        }

        @Override
        public int getCount() {

            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // With fromType 0 the only page is position 0, the new list, so selecting it hides the
            // choice button. Nothing in this listener shows the button again.
            if (position == OLD && fromType == OLD) {
                choiceBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }
}
