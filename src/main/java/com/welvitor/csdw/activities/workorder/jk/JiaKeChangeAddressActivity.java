/*
 * Lets a user pick a new installation address for the work order passed in the "OrderInfo" extra
 * and submit it. The activity finishes with OPT_ADDRESS_SUCCESS when the server accepts. Address
 * levels 7, 8 and 9 load as a cascade: every reply goes through callBack, which fills the level
 * its first item reports, selects that first item and requests its children. The cascade stops at
 * a reply whose first item is not a cover point, and that reply fills the final checkable list.
 * When the "CHANGE_ADRESS" extra equals "CHANGE_ADRESS", a paged uptown search in a popup can
 * replace the starting area, and submission goes through modifySubmitByTool instead of
 * modifySubmit. Both submit paths share a static 20-second throttle per work order.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.AddressLastAdapter;
import com.welvitor.csdw.adapter.SelectAddressListAdapter;
import com.welvitor.csdw.entity.jiake.AddressBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.AddressInf;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.PopMenuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so that one onClick handles the level pickers, search, submit and
 * popup re-open buttons, told apart by view id.
 */
public class JiaKeChangeAddressActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.exch_name_tv)
    TextView exchNameTv;
    @BindView(R.id.seven_level_address_tv)
    TextView sevenLevelAddressTv;
    @BindView(R.id.eight_level_address_tv)
    TextView eightLevelAddressTv;
    @BindView(R.id.nine_level_address_tv)
    TextView nineLevelAddressTv;

    @BindView(R.id.custom_address_tv)
    TextView customAddressTv;
    @BindView(R.id.custom_appoint_date_et)
    TextView customAppointDateEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.rv_address)
    BaseRecyclerView rvAddress;
    @BindView(R.id.search_value_et)
    EditText search_value_et;

    /**
     * The order being edited. It is null when the extra is missing, and then initData returns
     * before wiring anything.
     */
    private JKOrderInfo orderInfo;
    private AddressInf addressInf;
    private AddressLastAdapter addressLastAdapter;
    /**
     * Candidate lists per level, filled by callBack. The tag of the matching TextView holds the
     * index of the chosen entry in its list, starting at 0. A null list means the level is not
     * loaded, and showMenuList then does nothing.
     */
    private List<AddressBean> sevenLevelList;
    private List<AddressBean> eightLevelList;
    private List<AddressBean> nineLevelList;
    /**
     * Final non-cover-point results, mirrored in addressLastAdapter. When this list is non-empty
     * at submit time, a checked item from it is required.
     */
    private List<AddressBean> lastLevelList;

    @BindView(R.id.search_type_iv)
    ImageView search_type_iv;
    @BindView(R.id.search_btn)
    Button search_btn;
    @BindView(R.id.linear_search)
    LinearLayout linear_search;
    /**
     * Area chosen from the search popup. It stays null until an item is tapped, and only
     * modifySubmitByTool reads it, sending uptownId and uptownName only when it is set.
     */
    AddressBean selectAddressBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_changeaddress);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
            // Only an exact match with "CHANGE_ADRESS" turns on search mode in initData and the
            // tool submit path in onClick.
            isFrom = bundle.getString("CHANGE_ADRESS");
        }

        initData();
    }
    public static final String ADDRESS_UPDATE_STRING = "ADDRESS_UPDATE_STRING";
    public static final String ADDRESS_ID = "AddressId";
    /**
     * Static, so it outlives this screen: reopening the activity for the same work order within 20
     * seconds of a submit still hits the throttle. Keys are work order ids and values are
     * millisecond timestamps of the last submit attempt.
     */
    public static final Map<String,Long> ChangeAddressClickTimeMap = new HashMap<>();
private String isFrom;
    private void initData() {
        // With no order, none of the listeners, adapters or request helpers are created, so the
        // screen does nothing.
        if(orderInfo == null){
            return;
        }
        if(isFrom != null && isFrom.equals("CHANGE_ADRESS")) {
             linear_search.setVisibility(View.VISIBLE);
            search_value_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is consumed; returning false for other
                    // actions leaves their default handling in place.
                    if(actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        //隐藏键盘
                        ((InputMethodManager)search_value_et.getContext()     .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(JiaKeChangeAddressActivity.this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                        //使用者操作
                        if (search_value_et.getText().toString().equals("")) {
                            showToast("请输入小区名称");
                            return true;
                        }
                        // A fresh search restarts paging at 0 and makes showSelectAddressPop clear
                        // the previous results instead of appending to them.
                        resetIndex = true;
                        pageIndex = 0;
                        qryUptownListInfo();
                        return true;
                    }
                    return false;
                }
            });
            // The popup is only built in search mode, so popUp and selectAddressListAdapter stay
            // null otherwise.
            createSelectAddressPop();


        }else{
            linear_search.setVisibility(View.GONE);
        }
        customAddressTv.setText(orderInfo.getAddrName());
        exchNameTv.setText(orderInfo.getExchName());
        sevenLevelAddressTv.setOnClickListener(this);
        eightLevelAddressTv.setOnClickListener(this);
        nineLevelAddressTv.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        search_type_iv.setOnClickListener(this);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        addressLastAdapter = new AddressLastAdapter();
        rvAddress.setAdapter(addressLastAdapter);
        addressInf = new AddressInf(JiaKeChangeAddressActivity.this);
        // Starts the address cascade from the order's current area id; the answer arrives in
        // callBack.
        addressInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QueryOrderService/listUptownAddresses",orderInfo.getExchId(),callBack);
        // Must exist before any submit or search, because both send their requests through it.
        workOrderInf = new JiaKeWorkOrderInf(this);
    }

    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Page size, sent as the pagination amount. pageIndex is the startPos of the next request and
     * grows by one for each non-empty page.
     */
    private static final int pageSize = 10;
    private int pageIndex = 0;
    /**
     * currCount is the row count of the popup adapter after a page loads, and totalCount is the
     * TotalPage value from the server. The footer loads more only while currCount < totalCount.
     */
    private  long currCount = 0;
    private  long totalCount= 0 ;



    /**
     * Sends the search text, the area code and service type "20" as a list of key-value pairs,
     * plus pagination starting at pageIndex, and shows the results in the popup. Example: a new
     * search sets pageIndex to 0. A reply of 10 rows with TotalPage 35 moves pageIndex to 1 and
     * sets the footer to "当前(10/35) 更多".
     */
    private void qryUptownListInfo() {
        List<KeyValue> dataList = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        KeyValue keyValue0 = new KeyValue();
        keyValue0.setKey("name");
        keyValue0.setValue(search_value_et.getText().toString());
        KeyValue keyValue = new KeyValue();
        keyValue.setKey("areaCode");
        keyValue.setValue(DataSource.getInstance().getAreaCode());
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setKey("serviceType");
        keyValue2.setValue("20");
        dataList.add(keyValue0);
        dataList.add(keyValue);
        dataList.add(keyValue2);
        Pagination pagination = new Pagination();
        pagination.setAmount(String.valueOf(pageSize));
        pagination.setAsc(false);
        pagination.setNeedsSort(false);
        pagination.setNeedsPaginate(true);
        pagination.setStartPos(pageIndex);
        map.put("userFlag", SessionManager.getInstance().getStaffInfo().getImsi());
        // The request timestamp is local device time in the format "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        map.put("requestTime", date);
        map.put("data", dataList);
        map.put("pagination", pagination);
        map.put("orderId",orderInfo.getOrderId());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QueryOrderService/listCapableUptown",map,new callBackListener(){

            @Override
            public void updateData(JsonObject object) {
                try{
                    // Only a success resultCode updates the popup; any other code leaves it
                    // unchanged without a message.
                    if(object.get("resultCode").getAsInt() ==  CDConstants.OptCode.OPT_SUCCESS){
                        JsonObject jsonResultDatas = object.get("resultData").getAsJsonObject();
                        JsonArray jsonCodeValues = jsonResultDatas.get("data").getAsJsonArray();
                        // An empty page leaves pageIndex and the list unchanged, but the counts
                        // below are still refreshed.
                        if(jsonCodeValues.size()!=0) {
                            pageIndex = pageIndex + 1;
                            List<AddressBean> mList = new Gson().fromJson(jsonCodeValues.toString(),new TypeToken<List<AddressBean>>() {
                            }.getType());
                            showSelectAddressPop(mList);
                        }
                        // Runs even when the page was empty, so the footer always shows the
                        // adapter's current size.
                        currCount = selectAddressListAdapter.getCount();
                        totalCount = jsonResultDatas.get("TotalPage").getAsLong();
                      String message ="当前("+currCount +"/"+totalCount+") 更多" ;
                        tvMsg.setText(message);


                    }

                }catch(Exception e){
                    // A missing field or wrong type in the reply is printed and otherwise ignored,
                    // leaving the popup as it was.
                    e.printStackTrace();
                }
            }

        });
    }

/**
 * Shared by every address request. Which level a reply fills depends only on the level and
 * isCoverPoint of its first element, not on which request produced it.
 */
private RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void success(JsonObject jo) {

            JsonObject jsonResultDatas = jo.getAsJsonObject("resultData");
            JsonArray jsonCodeValues = jsonResultDatas.getAsJsonArray("data");
            // A missing or empty data array ends the cascade with nothing changed; resultCode is
            // not checked here.
            if (jsonCodeValues != null && jsonCodeValues.size() > 0) {
                List<AddressBean> mList = new Gson().fromJson(jsonCodeValues.toString(),new TypeToken<List<AddressBean>>() {
                }.getType());
                // "1" means the reply is another selectable level. The final list is cleared
                // because the path above it is changing.
                if ("1".equals(mList.get(0).getIsCoverPoint())) {
                    lastLevelList = null;
                    addressLastAdapter.setDatas(new ArrayList<AddressBean>());
                    // Loading level 7 resets levels 8 and 9 to empty and disabled; each is
                    // re-enabled only when its own reply arrives.
                    if (mList.get(0).getLevel()==7) {
                        sevenLevelList = mList;
                        sevenLevelAddressTv.setText(mList.get(0).getName());
                        // Tag 0 marks the first entry as chosen, matching the text just shown;
                        // onClick reads this index on submit.
                        sevenLevelAddressTv.setTag(0);
                        eightLevelList = null;
                        nineLevelList = null;
                        eightLevelAddressTv.setText("");
                        nineLevelAddressTv.setText("");
                        eightLevelAddressTv.setEnabled(false);
                        nineLevelAddressTv.setEnabled(false);
                    } else if (mList.get(0).getLevel()==8) {
                        eightLevelList = mList;
                        eightLevelAddressTv.setText(mList.get(0).getName());
                        eightLevelAddressTv.setTag(0);
                        eightLevelAddressTv.setEnabled(true);
                        nineLevelList = null;
                        nineLevelAddressTv.setText("");
                        nineLevelAddressTv.setEnabled(false);
                    } else if(mList.get(0).getLevel()==9){
                        nineLevelList = mList;
                        nineLevelAddressTv.setText(mList.get(0).getName());
                        nineLevelAddressTv.setTag(0);
                        nineLevelAddressTv.setEnabled(true);
                    }
                    // Descends automatically by requesting the children of the first entry. One
                    // request can therefore trigger a chain of replies 7 → 8 → 9 → final list,
                    // with index 0 chosen at each step. A first element at any other level is not
                    // stored, but the chain still continues.
                    addressInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QueryOrderService/listAddresses",mList.get(0).getId(),callBack);
                }else{
                    // Any other isCoverPoint value marks the final level, shown in the recycler
                    // where the user checks one entry.
                    lastLevelList = mList;
                    addressLastAdapter.setDatas(mList);
                }
            }
        }

        // Failures are ignored, so the levels keep whatever the last successful reply set.
        @Override
        public void fail(String result) {
        }
    };

    //提交 地址选择是走工具的，
    private void modifySubmitByTool(AddressBean addressBean){
        // Rejects a repeat within 20 s of the last attempt for the same work order. Example: 7,500
        // ms after the last attempt, 7500/1000 truncates to 7, so the toast says 20 - 7 = 13
        // seconds.
        if(orderInfo == null){
            return;
        }
        if(ChangeAddressClickTimeMap.get(orderInfo.getWorkOrderID()) != null){
            long time = System.currentTimeMillis() - ChangeAddressClickTimeMap.get(orderInfo.getWorkOrderID());
            if(time < 20 * 1000){
                showToast("同一工单，" + (20 - time /1000) + "秒后，可再次点击提交修改");
                return;
            }
        }

        // Along with the new address, sends the uptown picked in the popup, the order's old uptown
        // and old address name, and the staff identity from SessionManager.
        Map<String,Object> params = new HashMap<>();

        params.put("workOrderId",orderInfo.getWorkOrderID());
        params.put("orderId",orderInfo.getOrderId());
        params.put("QueryMethod","submitCrossUptownAddress");
        params.put("addrId",addressBean.getId());
        params.put("addrName",addressBean.getFullName());
        params.put("isCoverPoint",addressBean.getIsCoverPoint());
        params.put("level",addressBean.getLevel());
        if(selectAddressBean != null) {
            params.put("uptownId", selectAddressBean.getId());
            params.put("uptownName", selectAddressBean.getName());
        }
        params.put("accNbr",orderInfo.getAccNbr());
        params.put("oldUptownId",orderInfo.getExchId());
        params.put("oldUptownName",orderInfo.getExchName());
        params.put("oldAddrName",orderInfo.getAddrName());
        params.put("custOrderCode",orderInfo.getCustOrderCode());

        params.put("nzme",addressBean.getName());
        params.put("userFlag",SessionManager.getInstance().getStaffInfo().getImsi());
        params.put("orgId",SessionManager.getInstance().getOrgId());
        params.put("staffId",SessionManager.getInstance().getStaffId());
        params.put("staffName",SessionManager.getInstance().getStaffName());
        params.put("staffPhone",SessionManager.getInstance().getMobile());
        // The timestamp is stored before the request is sent, so the 20-second wait applies
        // whatever the server answers.
        ChangeAddressClickTimeMap.put(orderInfo.getWorkOrderID(), System.currentTimeMillis());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/submitCrossUptownAddress",params,
                new callBackListener(){

                    @Override
                    public void updateData(JsonObject jo) {
                        // The server's resultMsg is shown on success and on failure alike.
                        if(jo.get("resultCode").getAsInt() ==  CDConstants.OptCode.OPT_SUCCESS) {

                            showToast(jo.get("resultMsg").getAsString());
                            // Success returns OPT_ADDRESS_SUCCESS with no data Intent, unlike
                            // modifySubmit.
                            setResult(CDConstants.OptCode.OPT_ADDRESS_SUCCESS);
                            finish();
                        }else{
                            showToast(jo.get("resultMsg").getAsString());
                        }
                    }

                });
    }


    //提交
    private void modifySubmit(AddressBean addressBean){
        if(orderInfo == null){
            return;
        }
        // Uses the same map as modifySubmitByTool, so an attempt through either method blocks both
        // for that work order.
        if(ChangeAddressClickTimeMap.get(orderInfo.getWorkOrderID()) != null){
            long time = System.currentTimeMillis() - ChangeAddressClickTimeMap.get(orderInfo.getWorkOrderID());
            if(time < 20 * 1000){
                showToast("同一工单，" + (20 - time /1000) + "秒后，可再次点击提交修改");
                return;
            }
        }

        Map<String,Object> params = new HashMap<>();

        params.put("workOrderId",orderInfo.getWorkOrderID());
        params.put("orderId",orderInfo.getOrderId());
        params.put("QueryMethod","submitAddress");
        // A null id, full name, cover flag or name is sent as an empty string; level is sent
        // unchanged.
        params.put("addrId",addressBean.getId() == null ? "" : addressBean.getId());
        params.put("addrName",addressBean.getFullName() == null ? "" : addressBean.getFullName());
        params.put("isCoverPoint",addressBean.getIsCoverPoint() == null ? "" : addressBean.getIsCoverPoint());
        params.put("level",addressBean.getLevel());
        // The uptown sent here is always the one stored on the order.
        params.put("uptownId",orderInfo.getExchId());
        params.put("uptownName",orderInfo.getExchName());

        params.put("nzme",addressBean.getName() == null ? "" : addressBean.getName());
        params.put("userFlag",SessionManager.getInstance().getStaffInfo().getImsi());
        ChangeAddressClickTimeMap.put(orderInfo.getWorkOrderID(), System.currentTimeMillis());
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/submitAddress",params,
                new callBackListener(){

            @Override
            public void updateData(JsonObject jo) {
                if(jo.get("resultCode").getAsInt() ==  CDConstants.OptCode.OPT_SUCCESS) {
                    // The caller receives the new full name and id under ADDRESS_UPDATE_STRING and
                    // ADDRESS_ID.
                    Intent intent = new Intent();
                    intent.putExtra(ADDRESS_UPDATE_STRING, addressBean.getFullName());
                    intent.putExtra(ADDRESS_ID, addressBean.getId());
                    setResult(CDConstants.OptCode.OPT_ADDRESS_SUCCESS, intent);
                    finish();
                }else{
                    showToast(jo.get("resultMsg").getAsString());
                }
            }

        });
    }

    public PopupWindow popUp;
    private TextView tvMsg ;
    SelectAddressListAdapter selectAddressListAdapter;
    private LinearLayout listFooter;
    List<AddressBean> mList;
    private boolean loadMore;
    /**
     * True for a new search, so the popup list is replaced; false when the footer loads the next
     * page, so rows are appended.
     */
    private boolean resetIndex = false;
    /**
     * Builds the full-screen popup once; later searches only change its adapter contents and show
     * it again.
     */
    private void createSelectAddressPop() {
        LayoutInflater mLayoutInflater = LayoutInflater
                .from(this);
        View v = mLayoutInflater.inflate(R.layout.dialog_slelect_uptown, null);
        popUp = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        ListView listView_town = (ListView) v.findViewById(R.id.listView_town);
        LinearLayout l_root = (LinearLayout) v.findViewById(R.id.l_root);
        mList = new ArrayList<>();
        selectAddressListAdapter = new SelectAddressListAdapter(this);
        listView_town.setAdapter(selectAddressListAdapter);
        listFooter = (LinearLayout)LayoutInflater.from(this).inflate(
                R.layout.footer_list, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
        // The footer is part of the list, so tapping it is how further pages are requested; its
        // text shows the loaded and total counts.
        listView_town.addFooterView(listFooter);
        listFooter.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // totalCount stays 0 until a search reply arrives,
                                              // so tapping the footer before then does nothing.
                                              if (currCount < totalCount && totalCount != 0) {
                                                  loadMore = true;
                                                  resetIndex = false;
                                                  qryUptownListInfo();
                                              }
                                          }
                                      });


        listView_town.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectAddressBean = (AddressBean) parent.getAdapter()
                        .getItem(position);
                // Picking an area replaces the displayed area name and restarts the address
                // cascade from that area's id through callBack.
                exchNameTv.setText(selectAddressBean.getName());
                addressInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QueryOrderService/listUptownAddresses",selectAddressBean.getId(),callBack);
                workOrderInf = new JiaKeWorkOrderInf(JiaKeChangeAddressActivity.this);
                if (null != popUp && popUp.isShowing()) {
                    popUp.dismiss();
                }
            }

        });
        // Tapping l_root closes the popup.
        l_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popUp && popUp.isShowing()) {
                    popUp.dismiss();

                }
            }
        });


        popUp.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 要为popWindow设置一个背景才有效
        popUp.setFocusable(true);
        // Outside touches, together with the background drawable set below, let a tap outside
        // dismiss the popup; setFocusable lets it receive key events such as back.
        popUp.setOutsideTouchable(true);
        popUp.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));

    }

    /**
     * Takes the page just parsed, not the mList field of the same name.
     */
    private void showSelectAddressPop(List<AddressBean> mList) {


        if(resetIndex){
            selectAddressListAdapter.clear();
        }
        selectAddressListAdapter.addFromFooter(mList);
        // Anchored below the search bar; update refreshes the popup's layout after the list
        // contents change.
        popUp.showAsDropDown(linear_search);
        popUp.update();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.seven_level_address_tv) {
                    showMenuList(sevenLevelAddressTv,sevenLevelList);
        } else if (id == R.id.eight_level_address_tv) {
                    showMenuList(eightLevelAddressTv,eightLevelList);
        } else if (id == R.id.nine_level_address_tv) {
                    showMenuList(nineLevelAddressTv,nineLevelList);
        } else if (id == R.id.submit_btn) {
               // In search mode, submission needs search text even though the address itself comes
               // from the lists below.
               if(isFrom!= null && isFrom.equals("CHANGE_ADRESS") && search_value_et.getText().toString().equals("")){
                   showToast("请输入小区名称查询地址");
                   return;
               }
                // Chooses the address by depth: first the first checked entry of the final list,
                // then the entry at the tag index of level 9, then 8, then 7.
                AddressBean addressBean = null;
                try {
                    List<AddressBean> lastAddressBeanList = addressLastAdapter.getDatas();
                    // A non-empty final list ends the choice here. With nothing checked, it shows
                    // the toast and does not fall back to the level lists.
                    if(lastAddressBeanList!= null && lastAddressBeanList.size()!= 0){
                        for(int i = 0 ; i < lastAddressBeanList.size() ; i ++){
                            if(lastAddressBeanList.get(i).getIsCheck()){
                                addressBean = lastAddressBeanList.get(i);
                                break;
                            }
                        }

                        if(addressBean!= null ){
                            if(isFrom!= null && isFrom.equals("CHANGE_ADRESS")){
                                modifySubmitByTool(addressBean);
                            }else{
                                modifySubmit(addressBean);
                            }

                        }else{
                            showToast("选择地址的地址为空");
                        }
                        return;
                    }

                    if(nineLevelList!= null && nineLevelList.size()!= 0){
                        // The tag is the index set by callBack or showMenuList for this level.
                        addressBean = nineLevelList.get((Integer)nineLevelAddressTv.getTag());
                        if(addressBean!= null ){
                            if(isFrom!= null && isFrom.equals("CHANGE_ADRESS")){
                                modifySubmitByTool(addressBean);
                            }else{
                                modifySubmit(addressBean);
                            }

                        }else{
                            showToast("选择地址的地址为空");
                        }
                        return;
                    }

                    if(eightLevelList!= null && eightLevelList.size()!= 0){
                        addressBean = eightLevelList.get((Integer)eightLevelAddressTv.getTag());
                        if(addressBean!= null ){
                            if(isFrom!= null && isFrom.equals("CHANGE_ADRESS")){
                                modifySubmitByTool(addressBean);
                            }else{
                                modifySubmit(addressBean);
                            }

                        }else{
                            showToast("选择地址的地址为空");
                        }
                        return;
                    }

                    // Level 7 is the last fallback; with no list at any level, the user only gets
                    // the toast.
                    if(sevenLevelList!= null && sevenLevelList.size()!= 0){
                        addressBean = sevenLevelList.get((Integer)sevenLevelAddressTv.getTag());
                    }else{
                        showToast("选择地址的地址为空");
                        return;
                    }
                    if(addressBean!= null ){
                        if(isFrom!= null && isFrom.equals("CHANGE_ADRESS")){
                            modifySubmitByTool(addressBean);
                        }else{
                            modifySubmit(addressBean);
                        }

                    }else{
                        showToast("选择地址的地址为空");
                    }
                }catch (Exception e){
                    // If a step throws after an address was chosen, that address is submitted from
                    // here; otherwise the toast is shown.
                    e.printStackTrace();
                    if(addressBean != null){
                        if(isFrom!= null && isFrom.equals("CHANGE_ADRESS")){
                            modifySubmitByTool(addressBean);
                        }else{
                            modifySubmit(addressBean);
                        }
                    }else{
                        showToast("选择地址的地址为空");
                    }
                }
        } else if (id == R.id.search_btn) {
                // Same as the keyboard search action: empty text is refused, and a new search
                // resets to the first page and clears old popup results.
                if (search_value_et.getText().toString().equals("")) {
                    showToast("请输入小区名称");
                    return;
                }
                resetIndex = true;
                pageIndex = 0;
                qryUptownListInfo();
        } else if (id == R.id.search_type_iv) {
                // Re-opens the popup with the results already loaded, without a new query. Nothing
                // happens outside search mode, where no popup was built.
                if (null != popUp) {
                    popUp.showAsDropDown(linear_search);
                    popUp.update();
                }
        }
    }

    /**
     * Shows one level's entry names in a dropdown as wide as that level's TextView. Picking one
     * stores its index in the tag and loads its children through callBack.
     */
    private void showMenuList(View v ,List<AddressBean> addressBeanList){
        if(addressBeanList == null){
            return;
        }
        List<String> keywords = new ArrayList<>();
        for(AddressBean addressBean : addressBeanList){
            keywords.add(addressBean.getName());
        }
        final PopMenuList popMenuList = new PopMenuList(mContext, false);
        popMenuList.setMenuList(keywords);
        popMenuList.updatePopupWidthPx(v.getWidth());
        popMenuList.showWithAlpha(v);

        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(v instanceof TextView){
                    TextView textView = (TextView)v;
                    // Picking the name already shown just closes the menu with no reload, so a
                    // different entry with the same name counts as the current one.
                    if(keywords.get(i).equals(textView.getText().toString())){
                        popMenuList.dismiss();
                        return;
                    }
                    textView.setText(keywords.get(i));
                    textView.setTag(i);
                    // The reply replaces deeper levels according to the level of its first
                    // element; if that element is not a cover point, the reply becomes the final
                    // list instead.
                    addressInf.requestServer("https://203.0.113.9:8901/isa-service-interface/QueryOrderService/listAddresses",addressBeanList.get(i).getId(),callBack);
                }
                popMenuList.dismiss();
            }
        });
    }
    /**
     * A name/value pair placed in the "data" list of the search request.
     */
    class KeyValue {
        String  key;
        String  value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Paging settings sent under "pagination": amount is the page size as a string and startPos is
     * the value of pageIndex.
     */
    class Pagination {
        String amount;
        boolean asc;
        int startPos;
        boolean needsPaginate;
        boolean needsSort;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }

        public int getStartPos() {
            return startPos;
        }

        public void setStartPos(int startPos) {
            this.startPos = startPos;
        }

        public boolean isNeedsPaginate() {
            return needsPaginate;
        }

        public void setNeedsPaginate(boolean needsPaginate) {
            this.needsPaginate = needsPaginate;
        }

        public boolean isNeedsSort() {
            return needsSort;
        }

        public void setNeedsSort(boolean needsSort) {
            this.needsSort = needsSort;
        }
    }
}
