/*
 * Runs a screen for entering a complaint work order by hand. On creation it requests a new order
 * code and the first-level complaint classes. Choosing an item in one class spinner fetches the
 * next level's list, so the three spinners fill in order from one to three. Each edit of the
 * account field restarts a one-second delay, after which an account lookup fills the city,
 * neighbourhood and address and decides whether the neighbourhood must be picked on a separate
 * screen. Submitting checks that the listed fields are non-empty, maps the chosen class
 * descriptions back to ids, sends the order with the current staff member as next handler, and
 * closes the screen on success.
 */
package com.welvitor.csdw.activities.manualorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.manualorder.ManualOrderExch;
import com.welvitor.csdw.entity.manualorder.ManualOrderSubmit;
import com.welvitor.csdw.entity.manualorder.ManualOrderTrouble;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.common.DateTimePickDialogUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 用处：manual order 页面
 */
public class ManualOrderActivity extends BaseActivity {
    private static final String TAG = "ManualOrderActivity";
    private LinearLayout llTimePicker;// 日期选择布局
    private EditText etOrderTime;// 订单日期

    private Spinner spComplainOne;// 一级投诉分类
    private Spinner spComplainTwo;// 二级投诉分类
    private Spinner spComplainThree;// 三级投诉分类

    private EditText etAccount;// 固话号码
    private TextView tvCity;// 客户归属地市
    private TextView tvCellName;// 小区
    private EditText etAddress;// 用户装机地址
    private EditText etNextDeal;// 下一处理人
    private EditText etOrderTitle;// 工单标题
    private EditText etComplainNbr;// 其他联系电话
    private TextView tvOrderCode;// 工单编码
    private EditText etComment;// 投诉内容
    private TextView tvCreator;// 工单创建人
    private TextView tvCreateDate;// 创建日期

    /**
     * Service wrapper for every server call on this screen; its results come back through
     * RequestCallBack.
     */
    private ManualOrderInf orderInf;
    /**
     * Delays the account lookup until typing pauses; it holds this activity only weakly.
     */
    private StaticHandler mHandler;
    /**
     * Set only by a successful account lookup and stays null until then; submit sends it without
     * checking it.
     */
    private String areaId;// 归属地市id
    /**
     * Set either by the account lookup or by the neighbourhood picker result, and reset to null
     * when the lookup returns no neighbourhood.
     */
    private String exchId;// 小区id

    /**
     * Raw class arrays from the server; a spinner position indexes straight into the matching
     * array, because both are built in the same loop. Levels two and three stay null until their
     * first fetch.
     */
    private JsonArray complainClassLevelOne;
    private JsonArray complainClassLevelTwo;
    private JsonArray complainClassLevelThree;

    /**
     * Id and description pairs for each level, used at submit time to turn the selected
     * description text back into its id.
     */
    private ArrayList<ManualOrderTrouble> manualOrderTroubleOne;
    private ArrayList<ManualOrderTrouble> manualOrderTroubleTwo;
    private ArrayList<ManualOrderTrouble> manualOrderTroubleThree;

    /**
     * The three adapters are reused: each fetch clears and refills one, then sets it on its
     * spinner again.
     */
    private ArrayAdapter<String> adapterOne;
    private ArrayAdapter<String> adapterTwo;
    private ArrayAdapter<String> adapterThree;

    /**
     * True only after a lookup came back without a neighbourhood; the default false makes a tap on
     * the neighbourhood field do nothing before any lookup.
     */
    private boolean isChooseExch;// 是否需要手工选择小区地址

    /**
     * Message code for the delayed account lookup, removed and re-sent on every edit.
     */
    private static final int MANUAL_QUERY_INFO_BY_ACC = 0x100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_order);

        // Both objects must exist before initView and initData, which attach the text watcher and
        // start server requests that rely on them.
        orderInf = new ManualOrderInf(this);
        mHandler = new StaticHandler(this);

        initView();
        initData();
    }

    /**
     * Binds the views and wires one shared click listener, one shared selection listener and the
     * account text watcher.
     */
    private void initView() {
        llTimePicker = (LinearLayout) findViewById(R.id.ll_complaint_time_picker);
        etOrderTime = (EditText) findViewById(R.id.et_complaint_order_time);
        llTimePicker.setOnClickListener(mListener);
        findViewById(R.id.btn_submit).setOnClickListener(mListener);

        spComplainOne = (Spinner) findViewById(R.id.sp_complain_reason_first);
        spComplainTwo = (Spinner) findViewById(R.id.sp_complain_reason_second);
        spComplainThree = (Spinner) findViewById(R.id.sp_complain_reason_third);

        // The adapters start empty and reach their spinners only after data arrives, so
        // getSelectedItem returns null until then.
        adapterOne = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        adapterTwo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        adapterThree = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);

        // One listener serves all three spinners and dispatches on the spinner's view id; a
        // selection in the third spinner starts no request.
        spComplainOne.setOnItemSelectedListener(mSelectedListener);
        spComplainTwo.setOnItemSelectedListener(mSelectedListener);
        spComplainThree.setOnItemSelectedListener(mSelectedListener);

        etAccount = (EditText) findViewById(R.id.et_account);
        etNextDeal = (EditText) findViewById(R.id.et_next_deal);

        etOrderTitle = (EditText) findViewById(R.id.et_order_title);
        etComplainNbr = (EditText) findViewById(R.id.et_complain_nbr);
        etComment = (EditText) findViewById(R.id.et_comment);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCellName = (TextView) findViewById(R.id.tv_cell_name);
        etAddress = (EditText) findViewById(R.id.et_address);
        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvCreateDate = (TextView) findViewById(R.id.tv_create_date);

        tvCellName.setOnClickListener(mListener);
        etAccount.addTextChangedListener(mTextWatcher);
    }

    /**
     * Starts the order-code and first-level class requests and fills the creator, create date and
     * next-handler fields from the session.
     */
    private void initData() {
        manualOrderTroubleOne = new ArrayList<>();
        manualOrderTroubleTwo = new ArrayList<>();
        manualOrderTroubleThree = new ArrayList<>();

        orderInf.queryOrderCode(new RequestCallBack() {
            @Override
            public void success(JsonObject object) {
                Log.e(TAG, object.toString());
                // The order code shown here is read back at submit time, and an empty code blocks
                // submission.
                String orderCode = object.get("orderCode").getAsString();
                tvOrderCode.setText(orderCode);
            }

            @Override
            public void fail(String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        });

        // First argument is the class level; for levels two and three the second argument is the
        // id of the item selected one level up.
        orderInf.queryComplainClassInfo(1, 1, new RequestCallBack() {
            @Override
            public void success(JsonObject object) {
                try {
                    complainClassLevelOne = object.get("data").getAsJsonArray();
                    manualOrderTroubleOne.clear();
                    ArrayList<String> listOne = new ArrayList<>();
                    // The display list and the id and description list are filled together, so
                    // index i refers to the same item in both lists and in the raw array.
                    for (int i = 0; i < complainClassLevelOne.size(); i++) {
                        JsonObject item = complainClassLevelOne.get(i).getAsJsonObject();
                        listOne.add(item.get("troubleDesc").getAsString());

                        ManualOrderTrouble trouble = new ManualOrderTrouble();
                        trouble.setId(item.get("id").getAsString());
                        trouble.setTroubleDesc(item.get("troubleDesc").getAsString());
                        manualOrderTroubleOne.add(trouble);
                    }
                    adapterOne.clear();
                    adapterOne.addAll(listOne);
                    // Setting the adapter selects its first item, which fires mSelectedListener
                    // and starts the level-two fetch without any tap.
                    spComplainOne.setAdapter(adapterOne);
                } catch (Exception e) {
                    // A missing or malformed field stops the loop; the exception is only printed
                    // and the spinner is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String response) {
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        });

        // The create date is shown in this format and sent unchanged as createDate at submit.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        tvCreator.setText(SessionManager.getInstance().getStaffName());
        tvCreateDate.setText(sdf.format(new Date()));

        etNextDeal.setText(SessionManager.getInstance().getStaffName());

    }

    /**
     * 根据账号查询信息，地址为空时允许编辑，否则显示查询到的地址
     */
    private void queryInfoByAcc() {
        // Reads the field when the delayed message fires, so only the latest text is looked up.
        String account = etAccount.getText().toString();
        orderInf.queryOrderInfoByAcc(account, new RequestCallBack() {
                    @Override
                    public void success(JsonObject object) {
                        // The address stays editable only when the lookup gave no address; a
                        // non-empty address is shown and locked.
                        if (null == object.get("addrName")
                                || TextUtils.isEmpty(object.get("addrName").getAsString())) {
                            etAddress.setFocusableInTouchMode(true);
                            etAddress.setFocusable(true);
                        } else {
                            etAddress.setFocusable(false);
                            etAddress.setFocusableInTouchMode(false);
                        }
                        // Both exchId and exchName must be present to accept the neighbourhood; if
                        // either is missing, the field is cleared and a manual pick is enabled.
                        if (null == object.get("exchId") || null == object.get("exchName")) {
                            tvCellName.setText("");
                            exchId = null;
                            isChooseExch = true;
                        } else {
                            tvCellName.setText(object.get("exchName").getAsString());
                            // The looked-up address is filled in only in this branch, so an
                            // account without a neighbourhood leaves the address field as the user
                            // typed it.
                            if (null != object.get("addrName")) {
                                etAddress.setText(object.get("addrName").getAsString());
                            }
                            exchId = object.get("exchId").getAsString();
                            isChooseExch = false;
                        }
                        // City name and id are read in both branches, so the city is refreshed on
                        // every successful lookup.
                        tvCity.setText(object.get("areaName").getAsString());
                        areaId = object.get("areaId").getAsString();
                    }

                    // On failure nothing is shown, and the fields keep the values from any earlier
                    // lookup.
                    @Override
                    public void fail(String response) {
                    }
                }
        );
    }

    /**
     * Collects the form, checks it, converts the class selections to ids and sends the order.
     */
    private void doSubmitOrder() {
        String orderTitle = etOrderTitle.getText().toString();
        String areaName = tvCity.getText().toString();
        String orderCode = tvOrderCode.getText().toString();
        String complainPhone = etComplainNbr.getText().toString();
        String accountNbr = etAccount.getText().toString();
        String uptownName = tvCellName.getText().toString();
        String addrName = etAddress.getText().toString();
        String complainDate = etOrderTime.getText().toString();
        // 分类尚未加载时下拉框没有选中项，按未填写处理
        String one = spComplainOne.getSelectedItem() == null ? "" : spComplainOne.getSelectedItem().toString();
        String two = spComplainTwo.getSelectedItem() == null ? "" : spComplainTwo.getSelectedItem().toString();
        String three = spComplainThree.getSelectedItem() == null ? "" : spComplainThree.getSelectedItem().toString();
        String comments = etComment.getText().toString();
        String createDate = tvCreateDate.getText().toString();
        // Every listed field must be non-empty. For example, if no account lookup has succeeded,
        // the city text is still empty, so a toast is shown and nothing is sent.
        if (orderTitle.equals("") || areaName.equals("") || orderCode.equals("") || complainPhone.equals("") ||
                accountNbr.equals("") || uptownName.equals("") || addrName.equals("") || complainDate.equals("") ||
                one.equals("") || two.equals("") || three.equals("") || comments.equals("") || createDate.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写所有信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces the description with the id of the first entry whose description matches, e.g.
        // a selected description paired with id 12 becomes 12. If nothing matches, the description
        // text itself is sent.
        for (ManualOrderTrouble i : manualOrderTroubleOne) {
            if (one.equals(i.getTroubleDesc())) {
                one = i.getId();
                break;
            }
        }
        for (ManualOrderTrouble i : manualOrderTroubleTwo) {
            if (two.equals(i.getTroubleDesc())) {
                two = i.getId();
                break;
            }
        }
        for (ManualOrderTrouble i : manualOrderTroubleThree) {
            if (three.equals(i.getTroubleDesc())) {
                three = i.getId();
                break;
            }
        }

        ManualOrderSubmit manualOrderSubmit = new ManualOrderSubmit();
        // The next-handler list holds one entry: the logged-in staff member, with party type STA.
        ArrayList<ManualOrderSubmit.TacheParties> tps = new ArrayList<>();
        //nextTacheParties
        ManualOrderSubmit.TacheParties tp = manualOrderSubmit.new TacheParties();
        tp.dealPartyId = SessionManager.getInstance().getStaffId().toString();
        tp.dealPartyName = SessionManager.getInstance().getStaffName();
        tp.dealPartyType = "STA";
        tps.add(tp);

        manualOrderSubmit.setOrderTitle(orderTitle);
        manualOrderSubmit.setAreaId(areaId);
        manualOrderSubmit.setAreaName(areaName);
        manualOrderSubmit.setOrderCode(orderCode);
        manualOrderSubmit.setComplainPhone(complainPhone);
        manualOrderSubmit.setAccountNbr(accountNbr);
        manualOrderSubmit.setUptownName(uptownName);
        manualOrderSubmit.setExchId(exchId);
        manualOrderSubmit.setAddrName(addrName);
        manualOrderSubmit.setComplainDate(complainDate);
        manualOrderSubmit.setComplainClassOne(one);
        manualOrderSubmit.setComplainClassTwo(two);
        manualOrderSubmit.setComplainClassThree(three);
        manualOrderSubmit.setComments(comments);
        manualOrderSubmit.setStaffId(SessionManager.getInstance().getStaffId().toString());
        manualOrderSubmit.setStaffName(SessionManager.getInstance().getStaffName());
        manualOrderSubmit.setCreateDate(createDate);
        manualOrderSubmit.setNextTacheParties(tps);

        // Success shows the server's resultMsg and closes the screen; failure shows the response
        // and leaves the form filled so it can be sent again.
        orderInf.submitOrder(manualOrderSubmit, new RequestCallBack() {
                    @Override
                    public void success(JsonObject object) {
                        Log.e(TAG, object.toString());
                        String toastMsg = object.get("resultMsg").getAsString();
                        Toast.makeText(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void fail(String response) {
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_complaint_time_picker) {
                // The picker dialog writes its result into the order-time field, which submit
                // requires.
                new DateTimePickDialogUtil(ManualOrderActivity.this, "").hideYearOrMonthOrDateDialog(etOrderTime).show();
            } else if (id == R.id.btn_submit) {
                doSubmitOrder();
            } else if (id == R.id.tv_cell_name) {
                // The picker opens only when the last lookup found no neighbourhood; request code
                // 0 is the one onActivityResult checks.
                if (isChooseExch) {
                    Intent intent = new Intent(ManualOrderActivity.this, ChooseExchActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    return;
                }

            }
        }
    };

    private AdapterView.OnItemSelectedListener mSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            final int parentId = parent.getId();
            if (parentId == R.id.sp_complain_reason_first) {
                // Guards against a selection arriving before the level-one data has loaded.
                if (null == complainClassLevelOne)
                    return;
                // The id is read as an int for the request, though the id lists keep it as a
                // string.
                int firstId = complainClassLevelOne.get(position).getAsJsonObject().get("id").getAsInt();
                // On failure of this request nothing happens, and the second spinner keeps the
                // list from the previous first-level choice.
                orderInf.queryComplainClassInfo(2, firstId, new RequestCallBack() {
                            @Override
                            public void success(JsonObject object) {
                                try {
                                    complainClassLevelTwo = object.get("data").getAsJsonArray();
                                    manualOrderTroubleTwo.clear();
                                    ArrayList<String> listTwo = new ArrayList<>();
                                    for (int i = 0; i < complainClassLevelTwo.size(); i++) {
                                        JsonObject item = complainClassLevelTwo.get(i).getAsJsonObject();
                                        listTwo.add(item.get("troubleDesc").getAsString());

                                        ManualOrderTrouble trouble = new ManualOrderTrouble();
                                        trouble.setId(item.get("id").getAsString());
                                        trouble.setTroubleDesc(item.get("troubleDesc").getAsString());
                                        manualOrderTroubleTwo.add(trouble);
                                    }
                                    adapterTwo.clear();
                                    adapterTwo.addAll(listTwo);
                                    // Replacing the level-two adapter selects its first item
                                    // again, which cascades into a level-three fetch.
                                    spComplainTwo.setAdapter(adapterTwo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void fail(String response) {

                            }
                        }
                );
            } else if (parentId == R.id.sp_complain_reason_second) {
                // Null until the first level-two list has loaded.
                if (null == complainClassLevelTwo)
                    return;
                int secondId = complainClassLevelTwo.get(position).getAsJsonObject().get("id").getAsInt();
                orderInf.queryComplainClassInfo(3, secondId, new RequestCallBack() {
                            @Override
                            public void success(JsonObject object) {
                                try {
                                    // Level three is the last level; its selection only feeds the
                                    // submit.
                                    complainClassLevelThree = object.get("data").getAsJsonArray();
                                    ArrayList<String> listThree = new ArrayList<>();
                                    manualOrderTroubleThree.clear();
                                    for (int i = 0; i < complainClassLevelThree.size(); i++) {
                                        JsonObject item = complainClassLevelThree.get(i).getAsJsonObject();
                                        listThree.add(item.get("troubleDesc").getAsString());

                                        ManualOrderTrouble trouble = new ManualOrderTrouble();
                                        trouble.setId(item.get("id").getAsString());
                                        trouble.setTroubleDesc(item.get("troubleDesc").getAsString());
                                        manualOrderTroubleThree.add(trouble);
                                    }
                                    adapterThree.clear();
                                    adapterThree.addAll(listThree);
                                    spComplainThree.setAdapter(adapterThree);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void fail(String response) {

                            }
                        }
                );
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Dropping the pending message makes only the last edit in a one-second window trigger
            // a lookup. For example, eight quick keystrokes lead to one query, one second after
            // the last key, and clearing the field also queries with an empty account.
            mHandler.removeMessages(MANUAL_QUERY_INFO_BY_ACC);
            mHandler.sendEmptyMessageDelayed(MANUAL_QUERY_INFO_BY_ACC, 1000);
        }
    };

    /**
     * Static, so queued messages don't keep a finished activity in memory; if the activity has
     * been collected, the message is dropped.
     */
    static class StaticHandler extends Handler {
        WeakReference<ManualOrderActivity> mWeakReference;

        StaticHandler(ManualOrderActivity manualOrderActivity) {
            mWeakReference = new WeakReference<ManualOrderActivity>(manualOrderActivity);
        }

        /**
         * Created in onCreate with the default constructor, so messages run on the main thread and
         * queryInfoByAcc may touch the views.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ManualOrderActivity manualOrderActivity = mWeakReference.get();

            if (manualOrderActivity != null) {
                switch (msg.what) {
                    case MANUAL_QUERY_INFO_BY_ACC:
                        manualOrderActivity.queryInfoByAcc();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Handles the neighbourhood picker started with request code 0; a cancelled result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Expects a Serializable under the key chooseExch; a null intent or a wrong
                    // type ends in the catch and is only logged.
                    ManualOrderExch manualOrderExch = (ManualOrderExch) data.getSerializableExtra("chooseExch");
                    // Only the neighbourhood name and id change; isChooseExch stays true, so the
                    // user can pick again.
                    if (manualOrderExch != null) {
                        tvCellName.setText(manualOrderExch.getExchName());
                        exchId = manualOrderExch.getExchId();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }
}
