/*
 * Lets the user build a charge order for an existing work order, then pay for it or cancel it.
 * Order details from the launching intent fill read-only fields. A reason spinner is filled from
 * the pay-item query, and each selection queries that item's children; these either fill a second
 * spinner or, at the last level, become editable rows in the list adapter. Row edits change each
 * bean's number, price and amount, and countTotalPrice sums the amounts into the total label.
 * Confirming sends the rows to the create call and stores the returned order id, which the pay,
 * cancel and save-result calls reuse; the pay step opens a web page for a result, and that result
 * sets payResult for a later cancel.
 */
package com.welvitor.csdw.activities.workorder.jkrh;

import android.app.Activity;
import android.app.Dialog;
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
import com.welvitor.csdw.activities.workorder.zwgd.JiaKeExtendPayWebActivity;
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
 * 嘉科融合延伸业务
 */

public class JiaKeRhExtendServiceActivity extends com.welvitor.appcore.BaseActivity implements View.OnClickListener {

    /**
     * Top-level charge reason picker; its positions index payItemsBeanList, and each selection
     * reloads the pay items under the chosen reason.
     */
    @BindView(R.id.spReason)
    Spinner spReason;

    @BindView(R.id.tv_customerName)
    TextView tv_customerName;

    @BindView(R.id.tv_customerPhone)
    TextView tv_customerPhone;

    @BindView(R.id.tv_productNum)
    TextView tv_productNum;

    @BindView(R.id.contentListView)
    ListViewForScrollView contentListView;

    /**
     * Shows the sum of row amounts followed by the 元 suffix; submit strips that suffix to send the
     * total as a plain number.
     */
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;

    /**
     * Row holding the pay and cancel buttons, made visible only after a create call succeeds.
     */
    @BindView(R.id.linePay)
    LinearLayout linePay;



    @BindView(R.id.btn_confirm)
    Button btn_confirm;


    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Order passed in by the launching activity under the OrderInfo key; its id is sent by the
     * create, pay, cancel and save-result requests.
     */
    private JKOrderInfo orderInfo;


    @BindView(R.id.btn_cancel)
    Button btn_cancel;



    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Top-level reasons from the first query; its indexes match spReason positions, so submit
     * reads the chosen reason from it.
     */
    private List<PayItemsBean> payItemsBeanList;
    /**
     * Holds the leaf pay items shown as rows; submit and countTotalPrice read the same beans that
     * the row listeners edit.
     */
    private MyAdapter myAdapter;



    /**
     * Parent id for the first pay-item query, taken from extras with "1" as the default when the
     * key is absent; "1" is the value that makes the response fill the reason spinner.
     */
    private String parentId;

    /**
     * Set by a successful create and not reset anywhere here; getView checks it on each draw, and
     * nothing redraws the list at that moment, so rows already on screen keep their buttons until
     * redrawn.
     */
    private boolean isSubmit=false;

    /**
     * Order id returned by the create call; sent by pay, cancel and save-result, and left
     * unchanged if the create reply has no order_id.
     */
    private String pbossOrderId;
    private String pay_url;
    /**
     * Sent to the pay call as resulturl; declared public, so it can also be read outside this
     * class.
     */
    public static final String INTERCEPT_URL = "js://payresult?status=";
    /**
     * Request code that lets onActivityResult pick out the return from the payment web page.
     */
    private static final int REQUEST_FOR_PAY_WEB = 1101;
    /**
     * Sent as actionType by cancelPayOrder; starts at "0" and becomes "1" only after the payment
     * page returns result code 1.
     */
    private String payResult="0";


    private static final String TAG = "JiaKeRhExtendServiceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiake_zw_extend_service);
        ButterKnife.bind(this);
        // Extras are read before initView and initData because both use orderInfo and parentId; if
        // there are no extras at all, both stay null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            orderInfo = (JKOrderInfo) b.getSerializable("OrderInfo");
            parentId = b.getString("parentId","1");

        }
        // Must exist before initData, whose first query goes through it.
        workOrderInf = new JiaKeWorkOrderInf(this);

         initView();
         initData();
    }
    @BindView(R.id.ll_terminal_type)
    LinearLayout ll_terminal_type;
    @BindView(R.id.sp_terminal_type)
    Spinner sp_terminal_type;
    /**
     * Children of a chosen reason whose results are not the last level; its indexes match
     * sp_terminal_type positions.
     */
    private List<PayItemsBean> payItemsSecondBeanList;
    private void initView() {
        // Order fields are filled once and disabled so they serve as display only.
        if (orderInfo!=null){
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

        // A new reason clears the rows and hides the second spinner before querying the chosen
        // reason's children, so rows from the previous reason never mix with new ones. Android
        // reports a selection once an adapter is set, so the first reason's items load without a
        // tap.
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ll_terminal_type.setVisibility(View.GONE);
                myAdapter.setDatas(new ArrayList<PayItemsBean>());
                myAdapter.notifyDataSetChanged();
                getResource(payItemsBeanList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same clearing as the reason spinner, but the second spinner stays visible and the chosen
        // item's children are queried instead.
        sp_terminal_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                myAdapter.setDatas(new ArrayList<PayItemsBean>());
                myAdapter.notifyDataSetChanged();
                getResource(payItemsSecondBeanList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each button first asks for confirmation; the network call runs only from the dialog's
        // confirm click.
        switch (v.getId()) {
            case R.id.btn_confirm:
                Dialog dialogConfirm = DialogHelper.getConfirmDialog(this, "确认提交？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        submit();
                        // isSubmit is set only when the create request succeeds.
                        // Rows drawn after this hide the add and delete buttons.
                    }
                });
                dialogConfirm.show();
                break;
            case R.id.btn_pay:
                Dialog dialogCommit = DialogHelper.getConfirmDialog(this, "确认支付？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        getPayUrl();

                    }
                });
                dialogCommit.show();
                break;

            case R.id.btn_cancel:
                Dialog dialogCancel = DialogHelper.getConfirmDialog(this, "确认取消该订单？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        cancelPayOrder();

                    }
                });
                dialogCancel.show();
                break;

            default:
                break;
        }
    }

    //多次调用
    private void getResource(final String parentId) {
        // Serves every level of the pay-item tree; the parentId argument, not the field, decides
        // whether results fill a spinner or the rows.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("parentId", parentId);
            params.put("QueryMethod", "queryPayItems");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/queryPayItems", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonResult) {
                    int resultCode = jsonResult.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonArray resultList = jsonResult.getAsJsonArray("resultList");
                        // An empty or missing list leaves the screen as the spinner listener left
                        // it, with no rows.
                        if (resultList != null && resultList.size() > 0) {
                            Gson gson = new Gson();
                            List<PayItemsBean> payItemsBeanList= gson.fromJson(resultList.toString(), new TypeToken<List<PayItemsBean>>() {
                            }.getType());
                            // "1" marks the top level, so the results replace the reason list and
                            // spinner; any other parent is a chosen item whose children are either
                            // another level or the final rows.
                            if("1".equals(parentId)){
                                JiaKeRhExtendServiceActivity.this.payItemsBeanList =payItemsBeanList;
                                ArrayAdapter<PayItemsBean> adapterRes = new ArrayAdapter<PayItemsBean>(JiaKeRhExtendServiceActivity.this, R.layout.jiake_spinner_item, payItemsBeanList);
                                spReason.setAdapter(adapterRes);
                            }else {
                                // Only the first child's isLastItem flag is checked; any value
                                // other than "Y" treats the whole list as a second-level choice.
                                if(!"Y".equals(payItemsBeanList.get(0).getIsLastItem())){
                                    //二级支付项目

                                    ll_terminal_type.setVisibility(View.VISIBLE);
                                    payItemsSecondBeanList =payItemsBeanList;
                                    ArrayAdapter<PayItemsBean> adapterTerminal_type = new ArrayAdapter<PayItemsBean>(JiaKeRhExtendServiceActivity.this, R.layout.jiake_spinner_item, payItemsBeanList);
                                    sp_terminal_type.setAdapter(adapterTerminal_type);
                                }else {

                                    //数量设置为0
                                    for (PayItemsBean item:payItemsBeanList){
                                        // Each leaf row starts with zero count and amount, and
                                        // editable-price items also start at price zero, so the
                                        // total starts at 0 and grows only through row edits; a
                                        // fixed item priced 50 shows count 0 and amount 0 until
                                        // add is tapped.
                                        item.setAmount("0");
                                        item.setNumber("0");
                                        if("1".equals(item.getIsInput())){
                                            item.setPayItemPrice("0");
                                        }
                                    }
                                    myAdapter.setDatas(payItemsBeanList);
                                    myAdapter.notifyDataSetChanged();
                                    // Recomputed here so the label drops any total left over from
                                    // the previous reason.
                                    countTotalPrice();
                                }
                            }

                        }
                    } else {
                        // A failed query only shows the server message; the rows cleared by the
                        // listener stay empty.
                        showToast(jsonResult.get("resultMsg").getAsString());
                    }
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void initData() {
        //listView
        myAdapter = new MyAdapter(this,null);
        // The adapter starts with an empty list and exists before the first query, so the spinner
        // listeners can clear and refill it before any data arrives.
        contentListView.setAdapter(myAdapter);
        //收费原因枚举值
        getResource(parentId);



    }

    private void submit(){
        // The reason list must be loaded and the adapter must hold at least one row; rows with
        // count 0 still pass this check and are sent.
        if (payItemsBeanList!=null&&payItemsBeanList.size()!=0&&payItemsBeanList.size()>=spReason.getSelectedItemPosition()
                &&myAdapter.getDatas()!=null&&myAdapter.getDatas().size()!=0){
            Map<String, Object> params = new HashMap<>();
            try {
                params.put("orderId",orderInfo.getOrderId());
                params.put("accNbr",orderInfo.getAccNbr());
                params.put("custName",orderInfo.getCustName());
                params.put("contactNbr",orderInfo.getCustPhone());
                // Name and id come from the reason list at the spinner's position, not from the
                // second-level choice.
                params.put("costItemName",payItemsBeanList.get(spReason.getSelectedItemPosition()).getPayItemName());
                params.put("costItemId",payItemsBeanList.get(spReason.getSelectedItemPosition()).getId());
                // The total is read from the label, so it is the last value countTotalPrice wrote;
                // a label of 120元 is sent as 120.
                params.put("costTotalPrice",tvTotalPrice.getText().toString().replace("元",""));

                // Each row becomes one JSON object whose payItemTotalPrice holds the row amount;
                // for example, price 40 and count 3 give 120.
                List<JsonObject> list=new ArrayList<>();
                for (PayItemsBean item :myAdapter.getDatas()){
                    JsonObject object = new JsonObject();
                    object.addProperty("payitemId",item.getId());
                    object.addProperty("payItemType",item.getPayItemType());
                    object.addProperty("payItemName",item.getPayItemName());
                    object.addProperty("payItemPrice",item.getPayItemPrice());
                    object.addProperty("payItemTotalPrice",item.getAmount());
                    object.addProperty("payItemNum",item.getNumber());
                    object.addProperty("unitName",item.getUnitName());
                    object.addProperty("ratio",item.getRatio());

                    list.add(object);

                }
                // The item list travels as a JSON string inside the parameter map, not as a nested
                // object.
                params.put("itemList", new Gson().toJson(list));

                params.put("QueryMethod", "orderCreate");
                workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/PbossExtend/orderCreate", params, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonResult) {
                        int resultCode = jsonResult.get("resultCode").getAsInt();
                        if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                            // order_id is optional in the reply; without it pbossOrderId keeps its
                            // earlier value for later calls.
                            if (jsonResult.get("order_id")!=null){
                                pbossOrderId = jsonResult.get("order_id").getAsString();
                            }
                            // After a successful create, the confirm button is replaced by the pay
                            // and cancel row. The result message, when present, is toasted whether
                            // or not the call succeeded.
                            isSubmit=true;
                            btn_confirm.setVisibility(View.GONE);
                            linePay.setVisibility(View.VISIBLE);
                        }

                        if (jsonResult.get("resultMsg")!=null&&!jsonResult.get("resultMsg").isJsonNull()){
                            showToast(jsonResult.get("resultMsg").getAsString());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取支付链接
    private void getPayUrl(){
        // Relies on pbossOrderId from a create call, since the pay row becomes visible only after
        // a successful create.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId",orderInfo.getOrderId());
            params.put("pbossOrderId",pbossOrderId);

            params.put("resulturl",INTERCEPT_URL);
            params.put("QueryMethod", "orderPay");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/PbossExtend/orderPay", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonResult) {
                    int resultCode = jsonResult.get("resultCode").getAsInt();
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                        // The payment page opens for a result only when the reply carries pay_url;
                        // its return is handled in onActivityResult.
                        if (jsonResult.get("pay_url")!=null){
                            pay_url=jsonResult.get("pay_url").getAsString();
                            Intent intent = new Intent(JiaKeRhExtendServiceActivity.this,JiaKeExtendPayWebActivity.class);
                            intent.putExtra("pay_url",pay_url);
                            startActivityForResult(intent,REQUEST_FOR_PAY_WEB);
                        }
                    }
                    // The message is shown on success and on failure alike.
                    showToast(jsonResult.get("resultMsg").getAsString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消收费单
    private void cancelPayOrder(){
        // Cancels the created order; actionType carries payResult, so after a payment the page
        // reported as successful it is sent as "1".
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("orderId",orderInfo.getOrderId());
            params.put("pbossOrderId",pbossOrderId);

            params.put("actionType",payResult);//1-支付成功,0-取消
            params.put("QueryMethod", "orderCancel");
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-interface/PbossExtend/orderCancel", params, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonResult) {
                    int resultCode = jsonResult.get("resultCode").getAsInt();
                    // Success has no extra handling; the screen and buttons stay as they were.
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                    }
                    showToast(jsonResult.get("resultMsg").getAsString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //保存支付回复信息
   private void savePayResult(){
       // Records the payment for the order after the payment page reports success; only a failure
       // is shown to the user.
       Map<String, Object> params = new HashMap<>();
       try {
           params.put("orderId",orderInfo.getOrderId());
           params.put("pbossOrderId",pbossOrderId);

           params.put("QueryMethod", "savePayResult");
           workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-wfm/queryInfoService/savePayResult", params, new callBackListener() {
               @Override
               public void updateData(JsonObject jsonResult) {
                   int resultCode = jsonResult.get("resultCode").getAsInt();
                   if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                   } else {
                       showToast(jsonResult.get("resultMsg").getAsString());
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
        if (requestCode == REQUEST_FOR_PAY_WEB) {
            // Only result code 1 counts as paid; this equals Activity.RESULT_FIRST_USER, so
            // RESULT_OK (-1) and RESULT_CANCELED (0) both set payResult back to "0".
            if (resultCode==1){
                //支付成功
                payResult="1";
                // Saving runs before the tip dialog, and payResult is already "1" for any later
                // cancel call.
                savePayResult();
                showTipsDialog("支付成功");
            }else {
                payResult="0";
            }
        }

    }

    private void countTotalPrice(){
        // Sums the integer amounts of every row, so rows of 30 and 20 show 50元; if any amount does
        // not parse, the exception is printed and the label keeps its old value.
        try {
            if (myAdapter!=null&&myAdapter.getDatas()!=null){
                int totalprice=0;
                for (PayItemsBean item :myAdapter.getDatas()){
                    totalprice=totalprice+Integer.parseInt(item.getAmount());
                }
                tvTotalPrice.setText(totalprice+"元");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


        /**
         * 支付项目列表 Adapter
         */
        public class MyAdapter extends BaseAdapter {

            /**
             * Used only to get the layout inflater.
             */
            private Activity mContext;
            /**
             * Rows are drawn from these beans; setDatas stores the given list itself, so row edits
             * change the same beans that submit reads.
             */
            private List<PayItemsBean> mList;
            private LayoutInflater mInflater;

            /**
             * A null list becomes an empty one so getCount works before any data loads.
             */
            public MyAdapter(Activity context, List<PayItemsBean> list) {
                mContext =context;
                mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (list != null) {
                    mList = list;
                } else {
                    mList = new ArrayList<PayItemsBean>();
                }
            }
            public List<PayItemsBean> getDatas() {
                return mList;
            }
            public void setDatas(List<PayItemsBean> mList) {

                // Callers follow this with notifyDataSetChanged, as the spinner listeners and
                // getResource do, or the list is not redrawn.
                this.mList = mList;
            }

            public int getCount() {
                return mList.size();
            }

            public Object getItem(int position) {
                return mList.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call and convertView is not reused, so each
                // draw makes new views and a new text watcher; all lasting state lives in the
                // bean.
                View view = mInflater.inflate(R.layout.activity_jiake_zw_extend_service_item, null);

                final JiaKeRhExtendServiceActivity.MyAdapter.WorkFormItemViewHolder holder = new JiaKeRhExtendServiceActivity.MyAdapter.WorkFormItemViewHolder();
                view.setTag(holder);

                holder.tvContent = (TextView) view.findViewById(R.id.tvContent);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                holder.tvUnitPrice = (TextView) view.findViewById(R.id.tvUnitPrice);
                holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
                holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                holder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                holder.ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
                holder.edUnitPrice = (EditText) view.findViewById(R.id.edUnitPrice);

                // Shared by the listeners below, which write number, price and amount back into
                // it.
                final PayItemsBean payItemsBean = mList.get(position);

                    holder.tvContent.setText(payItemsBean.getPayItemName());
                    holder.tvNum.setText(payItemsBean.getNumber());
                    holder.tvUnit.setText(payItemsBean.getUnitName());
                    holder.tvAmount.setText(payItemsBean.getAmount());
                    // Items flagged "1" take a typed unit price; the others show their fixed price
                    // as text.
                    if("1".equals(payItemsBean.getIsInput())){
                        holder.edUnitPrice.setVisibility(View.VISIBLE);
                        holder.tvUnitPrice.setVisibility(View.GONE);
                        // The field shows the bean's price, set before the watcher is added; a
                        // price of 0 (an empty field counts as 0) leaves it empty with its hint.
                        holder.edUnitPrice.setText("0".equals(payItemsBean.getPayItemPrice()) ? "" : payItemsBean.getPayItemPrice());
                        //给EdittextView增加事件
                        holder.edUnitPrice.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                LogUtil.e("dza","onTextChanged"+s);

                            }
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }
                            @Override
                            public void afterTextChanged(Editable etb) {
                                LogUtil.e("dza","afterTextChanged"+etb);
                                //输入改变事件
                                try {
                                    // An emptied field sets the price to 0, so the row amount
                                    // drops to 0.
                                    if (StringUtil.isEmpty(etb.toString())){
                                        payItemsBean.setPayItemPrice("0");
                                    }else {

                                        //判断是否超过上限
                                        if(!StringUtil.isEmpty(payItemsBean.getPayLimitPrice())&&Integer.parseInt(etb.toString())>Integer.parseInt(payItemsBean.getPayLimitPrice())){
                                            // Above the limit, for example limit 100 and typed
                                            // 150, the field is reset to 100; that setText runs
                                            // this watcher again, which stores 100 and recomputes,
                                            // and then the outer call stores 100 as well.
                                            ToastUtils.showShort("超过最大上限价格"+payItemsBean.getPayLimitPrice());
                                            holder.edUnitPrice.setText(payItemsBean.getPayLimitPrice());
                                            payItemsBean.setPayItemPrice(payItemsBean.getPayLimitPrice());
                                        }else {
                                            payItemsBean.setPayItemPrice(etb.toString());
                                        }
                                    }
                                    // Amount is price times the count shown in the row, so 25 and
                                    // 4 give 100, and the total is then redone; text that is not
                                    // an integer lands in the catch, and amount and total are not
                                    // updated.
                                    int num= Integer.parseInt(holder.tvNum.getText().toString());
                                    int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;
                                    holder.tvAmount.setText(""+Amount);
                                    payItemsBean.setAmount(""+Amount);
                                    countTotalPrice();
                                }catch (Exception e){
                                    e.printStackTrace();
                                };
                            }
                        });
                    }else {
                        holder.edUnitPrice.setVisibility(View.GONE);
                        holder.tvUnitPrice.setVisibility(View.VISIBLE);
                        holder.tvUnitPrice.setText(payItemsBean.getPayItemPrice());
                    }


                // Checked only when the row is drawn.
                if (isSubmit){
                    holder.ivDelete.setVisibility(View.GONE);
                    holder.ivAdd.setVisibility(View.GONE);
                }else {
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivAdd.setVisibility(View.VISIBLE);
                }

                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The count is read from the row text, which getView set from the
                            // bean's number.
                            int num= Integer.parseInt(holder.tvNum.getText().toString());
                            // At 0 the count stays 0 and the amount is not recomputed.
                            if(num<=0){
                                num=0;
                                holder.tvNum.setText(num+"");
                                payItemsBean.setNumber(num+"");
                            }else {
                                num=num-1;
                                holder.tvNum.setText(num+"");
                                payItemsBean.setNumber(num+"");

                                // For example, price 30 with count 3 becomes count 2 and amount
                                // 60.
                                int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;
                                holder.tvAmount.setText(""+Amount);
                                payItemsBean.setAmount(""+Amount);
                                countTotalPrice();
                            }

                        }catch (Exception e){
                            // A count that does not parse is reset to 0 in both the view and the
                            // bean.
                            e.printStackTrace();
                            holder.tvNum.setText("0");
                            payItemsBean.setNumber("0");
                        }

                    }
                });

                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // No upper bound on the count; price 30 with count 2 becomes count 3
                            // and amount 90.
                            int num= Integer.parseInt(holder.tvNum.getText().toString());
                                num=num+1;
                                holder.tvNum.setText(num+"");
                                payItemsBean.setNumber(num+"");
                                int Amount = Integer.parseInt(payItemsBean.getPayItemPrice())*num;
                                holder.tvAmount.setText(""+Amount);
                                payItemsBean.setAmount(""+Amount);
                                countTotalPrice();
                        }catch (Exception e){
                            e.printStackTrace();
                            holder.tvNum.setText("0");
                            payItemsBean.setNumber("0");
                        }
                    }
                });

                return view;
            }

            /**
             * Built per row and attached as the tag; getView never reads it back.
             */
            private class WorkFormItemViewHolder {
                TextView tvContent;
                TextView tvNum;
                TextView tvUnitPrice;
                TextView tvUnit;
                TextView tvAmount;
                EditText edUnitPrice;
                ImageView ivAdd;
                ImageView ivDelete;
            }
        }





}
