/*
 * A screen for choosing paid service items for a work order, pricing them, creating the order on
 * the server, paying through a web page and cancelling. getResource walks a tree of pay items: the
 * root level fills the reason spinner, and an inner level fills the terminal-type spinner. A leaf
 * level fills the editable list in MyAdapter. Rows in that list change quantities and prices on
 * the shared PayItemsBean objects, and countTotalPrice sums them into tvTotalPrice. The order of
 * calls is submit, then getPayUrl, then the pay page result (which may trigger savePayResult),
 * with cancelPayOrder able to run at any point. The pbossOrderId and payResult fields carry state
 * between these steps.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.zwgd.PayItemsBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  付费接口
 */
public class JiaKeExtendServiceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "JiaKeExtendServiceActivity";
    /**
     * Sent to the server as the "resulturl" parameter of the pay request; the field is public so
     * that other classes can read it.
     */
    public static final String INTERCEPT_URL = "js://payresult?status=";//拦截的url
    /**
     * Request code for the pay web page; onActivityResult reacts only to results that carry this
     * code.
     */
    private static final int REQUEST_FOR_PAY_WEB=1101;//请求h5页面返回值

    /**
     * Sends every server request on this screen; each call passes its endpoint, its params and a
     * callback that receives the response JSON.
     */
    private JiaKeWorkOrderInf workOrderInf;

    /**
     * Order passed in under the "OrderInfo" extra; submit, getPayUrl, cancelPayOrder and
     * savePayResult all read its order id without checking it for null.
     */
    private JKOrderInfo orderInfo;

    private MyAdapter myAdapter;

    @BindView(R.id.tv_customerName)
    TextView tv_customerName;

    @BindView(R.id.tv_customerPhone)
    TextView tv_customerPhone;

    @BindView(R.id.tv_productNum)
    TextView tv_productNum;

    @BindView(R.id.sp_terminal_type)
    Spinner sp_terminal_type;

    @BindView(R.id.spReason)
    Spinner spReason;

    @BindView(R.id.ll_terminal_type)
    LinearLayout ll_terminal_type;

    /**
     * Root-level pay items that back spReason; submit and the reason listener index it with the
     * spinner's selected position, so it must stay in step with the spinner adapter.
     */
    private List<PayItemsBean> payItemsBeanList;

    /**
     * Second-level items that back sp_terminal_type, indexed by that spinner's selected position.
     */
    private List<PayItemsBean> payItemsSecondBeanList;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.contentListView)
    ListViewForScrollView contentListView;

    @BindView(R.id.line_pay)
    LinearLayout linePay;

    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    /**
     * Id whose children the first getResource call loads; it defaults to "1", and only that value
     * fills the reason spinner.
     */
    private String parentId;

    /**
     * Set once submit succeeds; MyAdapter then hides each row's plus and minus buttons.
     */
    private boolean isSubmit = false;

    private String pay_url;

    /**
     * Order id returned by the create call; it stays null until submit succeeds and is then sent
     * with the pay and cancel requests.
     */
    private String pbossOrderId;

    /**
     * Sent as actionType when cancelling: it is "1" after the pay page reports success, and "0"
     * otherwise.
     */
    private String payResult="0";//默认支付失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiake_zw_extend_service);
        ButterKnife.bind(this);
        // Without extras, orderInfo stays null and parentId stays at its default "1".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderInfo = (JKOrderInfo) bundle.getSerializable("OrderInfo");
            parentId=bundle.getString("parentId","1");
        }
        workOrderInf = new JiaKeWorkOrderInf(this);

        // initView runs first and registers spinner listeners that use myAdapter, which initData
        // creates; those listeners can only fire after getResource has given a spinner an adapter.
        initView();
        initData();
    }

    private void initView() {
        if (orderInfo != null)
        {
            tv_productNum.setText(orderInfo.getAccNbr());
            tv_customerName.setText(orderInfo.getCustName());
            tv_customerPhone.setText(orderInfo.getCustPhone());

            tv_productNum.setEnabled(false);
            tv_customerName.setEnabled(false);
            tv_customerPhone.setEnabled(false);
        }


        btn_confirm.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        // Choosing a reason clears everything that depends on the old reason before loading the
        // new subtree. It hides the terminal row, empties the item list, resets the total to "0元",
        // and then fetches the children of the chosen item.
        spReason.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ll_terminal_type.setVisibility(View.GONE);
                myAdapter.setDatas(new ArrayList<>());
                myAdapter.notifyDataSetChanged();
                countTotalPrice();
                // Setting the spinner adapter makes Android report position 0 as selected, so the
                // first reason's children load without a tap.
                getResource(payItemsBeanList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Works like the reason listener, but keeps the terminal row visible, because its children
        // are the next level down.
        sp_terminal_type.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                myAdapter.setDatas(new ArrayList<>());
                myAdapter.notifyDataSetChanged();
                countTotalPrice();
                getResource(payItemsSecondBeanList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // Each button first asks for confirmation, and only the positive dialog button runs the
        // action.
        if (id == R.id.btn_confirm) {   // 确认提交
            DialogHelper.getConfirmDialog(this, "确认提交？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submit();
                }
            }).show();
        } else if (id == R.id.btn_pay) {    // 确认支付
            DialogHelper.getConfirmDialog(this, "确认支付？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPayUrl();

                }
            }).show();
        } else if (id == R.id.btn_cancel) {   // 取消
            DialogHelper.getConfirmDialog(this, "确认取消该订单？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelPayOrder();
                }
            }).show();
        }
    }

    /*获得资源配置*/
    private void getResource(String parentId) {
        // The parameter hides the parentId field, so the "1" test below checks the id being
        // queried and not the id the screen started with.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("parentId", parentId);
            params.put("QueryMethod", "queryPayItems");
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryPayItems", params, new callBackListener() {
                @Override
                public void updateData(JsonObject responseObject) {
                    // On a failure code, the server message is shown and no list or spinner
                    // changes.
                    if (responseObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray payItemsArray = responseObject.getAsJsonArray("resultList");
                        // An empty or missing resultList leaves the spinners and the item list as
                        // they were.
                        if(payItemsArray!=null&&payItemsArray.size()>0) {
                            List<PayItemsBean> payItemsBeanSecondList = new Gson().fromJson(payItemsArray.toString(), new TypeToken<List<PayItemsBean>>() {
                            }.getType());
                            // The root query ("1") replaces the reason spinner's items. For any
                            // other id, the first child's isLastItem decides the case: "Y" means
                            // these are billable leaf items; anything else means they form another
                            // choice level for the terminal spinner.
                            if("1".equals(parentId)) {
                                payItemsBeanList = payItemsBeanSecondList;
                                ArrayAdapter<PayItemsBean> spinnerAdapter = new ArrayAdapter<>(JiaKeExtendServiceActivity.this, R.layout.jiake_spinner_item, payItemsBeanList);
                                spReason.setAdapter(spinnerAdapter);
                            }else {
                                if(!"Y".equals(payItemsBeanSecondList.get(0).getIsLastItem())) { //是否是最后一级
                                    ll_terminal_type.setVisibility(View.VISIBLE);
                                    payItemsSecondBeanList = payItemsBeanSecondList;
                                    ArrayAdapter<PayItemsBean> spinnerAdapter = new ArrayAdapter<>(JiaKeExtendServiceActivity.this, R.layout.jiake_spinner_item, payItemsBeanSecondList);
                                    sp_terminal_type.setAdapter(spinnerAdapter);

                                }else{
                                    // Leaf items start at quantity 0 and amount 0. Items whose
                                    // price is typed in also start at price 0, so their field is
                                    // shown empty and the total starts at 0.
                                    for(PayItemsBean payItemsBean:payItemsBeanSecondList){
                                        payItemsBean.setAmount("0");
                                        payItemsBean.setNumber("0");
                                        if("1".equals(payItemsBean.getIsInput())){
                                            payItemsBean.setPayItemPrice("0");
                                        }
                                    }
                                    myAdapter.setDatas(payItemsBeanSecondList);
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        showToast(responseObject.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        // A null list gives an empty adapter, so getCount and countTotalPrice work before any data
        // arrives.
        myAdapter = new MyAdapter(JiaKeExtendServiceActivity.this, null);
        contentListView.setAdapter(myAdapter);

        getResource(parentId);


    }
    /*提交信息*/
    private void submit() {
        // Submit runs only when a reason list is loaded and some leaf items are shown. Otherwise
        // nothing is sent and no message appears.
        if (payItemsBeanList != null && payItemsBeanList.size() != 0
                && payItemsBeanList.size() >= spReason.getSelectedItemPosition()
                && myAdapter.getDatas() != null && myAdapter.getDatas().size() != 0) {

            Map<String, Object> params = new HashMap<>();
            try {
                params.put("orderId", orderInfo.getOrderId());
                params.put("accNbr", orderInfo.getAccNbr());
                params.put("custName", orderInfo.getCustName());
                params.put("contactNbr", orderInfo.getCustPhone());
                // The cost item is the selected reason, not the leaf rows; the leaf rows go
                // separately in itemList.
                params.put("costItemName", payItemsBeanList.get(spReason.getSelectedItemPosition()).getPayItemName());
                params.put("costItemId", payItemsBeanList.get(spReason.getSelectedItemPosition()).getId());
                // The total is taken from the label text, so "150元" is sent as "150".
                params.put("costTotalPrice", tvTotalPrice.getText().toString().replace("元",""));
                List<JsonObject> jsonObjectList = new ArrayList<>();
                for (PayItemsBean bean : myAdapter.getDatas()) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("payitemId", bean.getId());//付费项id
                    jsonObject.addProperty("payItemType", bean.getPayItemType());
                    jsonObject.addProperty("payItemName", bean.getPayItemName());
                    jsonObject.addProperty("payItemPrice", bean.getPayItemPrice());  //单位价格
                    jsonObject.addProperty("payItemTotalPrice", bean.getAmount());  //总金额
                    jsonObject.addProperty("payItemNum", bean.getNumber());//数量
                    jsonObject.addProperty("unitName", bean.getUnitName());
                    jsonObject.addProperty("ratio", bean.getRatio());
                    jsonObjectList.add(jsonObject);
                }
                // The item array is sent as a JSON string inside the params map, not as a nested
                // object. Its values come from the beans after the user's edits.
                params.put("itemList", new Gson().toJson(jsonObjectList));//付费项目列表
                params.put("QueryMethod", "orderCreate");

                workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/PbossExtend/orderCreate", params, new callBackListener() {
                    @Override
                    public void updateData(JsonObject responseObject) {
                        if (responseObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                            // order_id is optional in the response; without it pbossOrderId stays
                            // null, but the screen still switches to pay mode.
                            if (responseObject.get("order_id") != null) {
                                pbossOrderId = responseObject.get("order_id").getAsString();
                            }
                            // Success swaps the confirm button for the pay and cancel row. The
                            // list is then redrawn so that getView sees isSubmit and hides the
                            // quantity buttons.
                            btn_confirm.setVisibility(View.GONE);
                            linePay.setVisibility(View.VISIBLE);
                            isSubmit = true;
                            myAdapter.notifyDataSetChanged();
                        }

                        // The server message is shown for both success and failure.
                        showToast(responseObject.get("resultMsg").getAsString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /*从pboss获得付费页地址*/
    private void getPayUrl() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            params.put("pbossOrderId", pbossOrderId);
            // The pay service receives INTERCEPT_URL as its result URL.
            params.put("resulturl", INTERCEPT_URL);
            params.put("QueryMethod", "orderPay");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/PbossExtend/orderPay", params, new callBackListener() {
                @Override
                public void updateData(JsonObject responseObject) {
                    if (responseObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        if (responseObject.get("pay_url") != null) {
                            // The pay page opens only when the response has a pay_url. The message
                            // toast appears either way.
                            pay_url = responseObject.get("pay_url").getAsString();

                            Intent intent = new Intent(JiaKeExtendServiceActivity.this, JiaKeExtendPayWebActivity .class);
                            intent.putExtra("pay_url",pay_url);
                            startActivityForResult(intent,REQUEST_FOR_PAY_WEB);
                        }
                    }
                    showToast(responseObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*取消订单*/
    private void cancelPayOrder() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            params.put("pbossOrderId", pbossOrderId);
            // actionType tells the server whether a payment was reported: "0" by default or after
            // a failed payment, "1" after a successful one.
            params.put("actionType", payResult);
            params.put("QueryMethod", "orderCancel");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/PbossExtend/orderCancel", params, new callBackListener() {
                @Override
                public void updateData(JsonObject responseObject) {
                    // The result code changes nothing here; the server message is shown in both
                    // cases.
                    if (responseObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                    showToast(responseObject.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*付费成功 回调接口*/
    private void savePayResult() {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId", orderInfo.getOrderId());
            params.put("pbossOrderId", pbossOrderId);
            params.put("QueryMethod", "savePayResult");

            // The response is not acted on. The user sees only the tips dialog from
            // onActivityResult.
            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/savePayResult", params, new callBackListener() {
                @Override
                public void updateData(JsonObject responseObject) {
                    if (responseObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FOR_PAY_WEB:   //从付费页面获取状态
                // Success is signalled by result code 1, which is a custom code and not
                // Activity.RESULT_OK (-1); any other code, including a back press, counts as a
                // failed payment.
                if (resultCode == 1) { // 支付成功
                    payResult="1";
                    savePayResult();

                    showTipsDialog("支付成功");
                }else{
                    payResult="0";
                }
                break;

        }
    }

/*计算总金额*/
    private void countTotalPrice() {
        try {
            if(myAdapter!=null&&myAdapter.getDatas()!=null) {
                // Sums each row's amount, not price times quantity, so a row must have its amount
                // updated before this is called. For example, amounts "100" and "50" give "150元",
                // and an empty list gives "0元".
                int totalPrice=0;
                for (PayItemsBean bean : myAdapter.getDatas()) {
                    // A null or non-integer amount throws. The exception is caught, and the label
                    // keeps its old total.
                    int Num=Integer.parseInt(bean.getAmount());
                    totalPrice+=Num;

                }
                tvTotalPrice.setText(totalPrice+"元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 自定义adapter
     *
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Rows are bound straight to the PayItemsBean objects in mList. Edits in a row change
         * those beans, and submit and countTotalPrice later read them.
         */
        private LayoutInflater mInflater = null;
        private List<PayItemsBean> mList;
        private Activity mContext;

        public MyAdapter(Activity activity, List<PayItemsBean> list) {
            mContext = activity;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null list becomes an empty list, so getCount never sees null.
            if (list != null)
                mList = list;
            else
                mList = new ArrayList<>();
        }

        /**
         * Returns the live list, not a copy; callers that change it change what the adapter shows.
         */
        public List<PayItemsBean> getDatas() {
            return mList;
        }

        /**
         * Stores the caller's list as given, so later changes to that list show up here. The
         * caller must call notifyDataSetChanged afterwards.
         */
        public void setDatas(List<PayItemsBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used.
            return position;
        }

        /**
         * A new row view and holder are inflated on every call, and convertView is never reused.
         * Because of this, every call attaches fresh listeners to a new EditText and buttons, and
         * old views keep none.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //获得组件，实例化组件
            convertView = mInflater.inflate(R.layout.activity_jiake_zw_extend_service_item, null);
            final WorkFormItemViewHolder holder = new WorkFormItemViewHolder();
            convertView.setTag(holder);

            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tvUnitPrice);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
            holder.edUnitPrice = (EditText) convertView.findViewById(R.id.edUnitPrice);

            // All row handlers capture this bean and this holder, so they keep updating the same
            // item even after the list is redrawn.
            final PayItemsBean payItemsBean = mList.get(position);

            holder.tvContent.setText(payItemsBean.getPayItemName());
            holder.tvNum.setText(payItemsBean.getNumber());
            holder.tvUnit.setText(payItemsBean.getUnitName());
            holder.tvAmount.setText(payItemsBean.getAmount());

            // Only items with isInput "1" get an editable price field; for all others the price is
            // shown as text and cannot be changed.
            if("1".equals(payItemsBean.getIsInput())){  //是否可输入
                holder.edUnitPrice.setVisibility(View.VISIBLE);
                holder.tvUnitPrice.setVisibility(View.GONE);
                // The field shows the bean's price, set before the watcher is added; a price of 0
                // (an empty field counts as 0) leaves it empty with its hint.
                holder.edUnitPrice.setText("0".equals(payItemsBean.getPayItemPrice()) ? "" : payItemsBean.getPayItemPrice());
                // This watcher recomputes the row amount and the list total on every edit. It
                // reads the quantity from tvNum, so the amount follows whatever count is currently
                // shown.
                holder.edUnitPrice.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtil.e("dza","onTextChanged"+s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtil.e("dza","afterTextChanged"+s);
                        try {
                            // Clearing the field counts as price 0, so the row amount becomes 0.
                            if(StringUtil.isEmpty(s.toString())){
                                payItemsBean.setPayItemPrice("0");
                            }else{
                                // Checks against the price limit only when one is set. For
                                // example, with limit "100", typing "150" shows a toast and puts
                                // "100" back in the field. That setText runs this watcher again
                                // with "100", which is within the limit, so the price ends as 100
                                // either way.
                                if(!StringUtil.isEmpty(payItemsBean.getPayLimitPrice())&&Integer.parseInt(s.toString())>Integer.parseInt(payItemsBean.getPayLimitPrice())){
                                    ToastUtils.showShort("超过最大上限价格"+payItemsBean.getPayLimitPrice());
                                    holder.edUnitPrice.setText(payItemsBean.getPayLimitPrice());
                                    payItemsBean.setPayItemPrice(payItemsBean.getPayLimitPrice());
                                }else {
                                    payItemsBean.setPayItemPrice(s.toString());
                                }
                            }
                            // Amount is price times the shown quantity; price 100 with quantity 2
                            // gives 200.
                            int num = Integer.parseInt(holder.tvNum.getText().toString());
                            int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;

                            holder.tvAmount.setText(Amount + "");
                            payItemsBean.setAmount(Amount+"");

                            // Text that Integer.parseInt rejects throws before this line. The
                            // amount and total then keep their old values.
                            countTotalPrice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else{
                holder.edUnitPrice.setVisibility(View.GONE);
                holder.tvUnitPrice.setVisibility(View.VISIBLE);
                holder.tvUnitPrice.setText(payItemsBean.getPayItemPrice());
            }



            // After submit, quantities can no longer be changed from the row buttons.
            if (isSubmit) {
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivAdd.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivAdd.setVisibility(View.VISIBLE);
            }

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Quantity cannot go below 0. At 0, a tap only rewrites 0 and leaves the
                        // amount unchanged.
                        int num = Integer.parseInt(holder.tvNum.getText().toString());
                        if (num <= 0) {
                            holder.tvNum.setText(0 + "");
                            payItemsBean.setNumber("0");
                        } else {
                            // Example: price "50" and quantity 3 become quantity 2 and amount 100,
                            // and then the total is summed again.
                            num--;
                            holder.tvNum.setText(num + "");
                            payItemsBean.setNumber(num+"");

                            int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;

                            holder.tvAmount.setText(Amount + "");
                            payItemsBean.setAmount(Amount+"");
                            countTotalPrice();
                        }
                    } catch (Exception e) {
                        // A quantity or price that cannot be parsed resets the count to 0. The
                        // stored amount stays as it was.
                        e.printStackTrace();
                        holder.tvNum.setText(0 + "");
                        payItemsBean.setNumber("0");
                    }
                }
            });

            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Adding has no upper bound. For example, price "30" at quantity 1 becomes
                        // quantity 2 and amount 60.
                        int num = Integer.parseInt(holder.tvNum.getText().toString()) + 1;
                        holder.tvNum.setText(num + "");
                        payItemsBean.setNumber(num+"");

                        int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;

                        holder.tvAmount.setText(Amount + "");
                        payItemsBean.setAmount(Amount+"");
                        countTotalPrice();
                    } catch (Exception e) {
                        // If the price cannot be parsed, the count set above is reset to 0. The
                        // amount and total keep their previous values.
                        e.printStackTrace();
                        holder.tvNum.setText(0 + "");
                        payItemsBean.setNumber("0");
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one row. It is created fresh for each getView call and stored as the
         * row's tag.
         */
        private class WorkFormItemViewHolder {
            TextView tvContent;
            TextView tvNum;
            TextView tvUnitPrice;
            TextView tvUnit;
            TextView tvAmount;
            ImageView ivDelete;
            ImageView ivAdd;
            EditText edUnitPrice;

        }
    }
}
