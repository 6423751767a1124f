/*
 * Collects a field worker's completion reply for a work order and sends it to the server. On
 * creation it reads the order from the intent extras, then requests a reason list for the failure
 * spinner and a material list for the quantity table. Submitting asks for confirmation and starts
 * a location fix; the request map is built only in the location callback, so coordinates are ready
 * for a success reply. A success reply needs a terminal type and a quantity for every required
 * material, while a failure reply needs a selected reason. A photo screen launched for result
 * updates the photo status text when it returns OK.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.StringUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jkrh.RhUploadPhotoCommonActivity;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.MaterialInfo;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.kdhj.KDHJCompletionInfoBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DialogHelper;
import com.welvitor.csdw.util.LocationHelper;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeRhOTTJDHCompletionConfirmActivity extends BaseActivity {
    /**
     * Request code passed to the photo screen and matched again in onActivityResult.
     */
    private final static int REQUEST_CODE_UPLOAD_PHOTO = 1;

    /**
     * Chooses between a successful and an unsuccessful reply; its checked id selects the branch in
     * submit and which of layout_yes and layout_no is visible.
     */
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.et_remarks)
    EditText et_remark;

    @BindView(R.id.layout_yes)
    LinearLayout layout_yes;

    @BindView(R.id.layout_no)
    LinearLayout layout_no;

    @BindView(R.id.radio_group_white_order)
    RadioGroup radioGroup_white_order;

    @BindView(R.id.et_bwx)
    EditText etbwx;

    @BindView(R.id.layout_l_bwx)
    LinearLayout l_wx;

    @BindView(R.id.layout_l_bwx_des)
    LinearLayout l_des;

    @BindView(R.id.et_cxbx_des)
    EditText etCxbxDes;

    @BindView(R.id.l_jdhsb)
    LinearLayout lJdhsb;

    @BindView(R.id.radio_group_bwx)
    RadioGroup radioGroupBwx;

    @BindView(R.id.rb_bwx_yes)
    RadioButton rbBwxYes;

    @BindView(R.id.rb_bwx_no)
    RadioButton rbBwxNo;

    /**
     * Terminal type choice; submit maps its checked id onto the four isOnu, isRouter, isPower and
     * isExchange flags.
     */
    @BindView(R.id.radio_group_sl)
    RadioGroup radioGroupSl;

    @BindView(R.id.rb_gm)
    RadioButton rbGm;

    @BindView(R.id.rb_lyq)
    RadioButton rbLyq;

    @BindView(R.id.rb_jhj)
    RadioButton rbJhj;

    @BindView(R.id.rb_dlm)
    RadioButton rbDlm;

    /**
     * Filled by the reason request; the selected ReasonInfo supplies reasonId and reasonName for a
     * failure reply.
     */
    @BindView(R.id.sp_reason_list)
    Spinner spReason;

    @BindView(R.id.lv_material)
    ListViewForScrollView materialListView;

    /**
     * Created only when the material request returns a non-empty list; submit refuses a success
     * reply while it is null.
     */
    private MaterilaAdapter materAdapter;
    /**
     * Read from the "OrderInfo" extra in onCreate; supplies the ids sent with every request and is
     * passed on to the photo screen.
     */
    private JKOrderInfo orderInfo;
    private JiaKeWorkOrderInf workOrderInf;
    private Button btnTakePhoto, submit_btn;
    private TextView tvPhoto;
    /**
     * Holds the last over-limit warning, so a second warning is not opened while one is still
     * showing.
     */
    private AlertDialog materialDialog;

    /**
     * Set to "Y" after a successful photo upload when completionInfoBean is null.
     */
    private String isSubmitPhoto;

    private KDHJCompletionInfoBean completionInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_rh_completion_ottjdh);
        ButterKnife.bind(this);
        // The caller must put a serializable JKOrderInfo under "OrderInfo", because the extras are
        // read without a null check.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        // Order matters: orderInfo must be set before initView reads its photo flag, and
        // workOrderInf must exist before the two requests below.
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();

        // Both requests run asynchronously, and their callbacks fill the spinner and the material
        // list in whichever order they return.
        getReasonData();
        getMaterialData();


    }


    private void initView() {
        // These views have no @BindView field, so they are looked up directly after
        // ButterKnife.bind.
        tvPhoto = (TextView) findViewById(R.id.tvPhoto);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        btnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);


        // Switching between success and failure only changes visibility; values already entered in
        // the hidden section stay in their views.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sucess) {
                    layout_yes.setVisibility(View.VISIBLE);
                    layout_no.setVisibility(View.GONE);

                } else if (checkedId == R.id.rb_fail) {


                    layout_yes.setVisibility(View.GONE);
                    layout_no.setVisibility(View.VISIBLE);
                }
            }
        });

        radioGroupBwx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_bwx_yes) {
                    l_wx.setVisibility(View.VISIBLE);
                    l_des.setVisibility(View.GONE);
                    etCxbxDes.setVisibility(View.GONE);
                } else if (i == R.id.rb_bwx_no) {
                    l_wx.setVisibility(View.GONE);
                    l_des.setVisibility(View.VISIBLE);
                    etCxbxDes.setVisibility(View.VISIBLE);
                }

            }
        });


        // Passes the main work order id, the main order id and the whole order; a RESULT_OK return
        // is handled under REQUEST_CODE_UPLOAD_PHOTO.
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(JiaKeRhOTTJDHCompletionConfirmActivity.this, RhUploadPhotoCommonActivity.class);
                intent.putExtra("workOrderId", orderInfo.getMainWorkOrderId());
                intent.putExtra("orderId", orderInfo.getMainOrderId());
                intent.putExtra("OrderInfo", orderInfo);
                startActivityForResult(intent, REQUEST_CODE_UPLOAD_PHOTO);
            }
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing focus lets the focused material row store its typed quantity.
                View focused = getCurrentFocus();
                if (focused != null) {
                    focused.clearFocus();
                }
                // The first listener dismisses the dialog and starts location, which leads to
                // submission; the second finishes the activity, so declining leaves the screen
                // instead of returning to the form.
                DialogHelper.getConfirmDialog(JiaKeRhOTTJDHCompletionConfirmActivity.this,
                        getResources().getString(R.string.rh_reply_order_note), "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                getLocationX_Y();

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).create().show();


            }
        });


        // The initial photo status comes from the order's isHavePic flag: "Y" shows the selected
        // text in green, and any other value, including null, shows the not-selected text in red.
        if ("Y".equals(orderInfo.getIsHavePic())) {
            tvPhoto.setText("已选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_71cd53));
        } else {
            tvPhoto.setText("未选择");
            tvPhoto.setTextColor(getResources().getColor(R.color.color_FE5E5E));
        }

    }

    //获取施工材料
    private void getMaterialData() {
        Map<String, Object> map = new HashMap<>();
        try {
            // The material query is keyed by the sub work order id, the order id and the area.
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            map.put("areaId", orderInfo.getArea_id());
            map.put("QueryMethod", "");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/emosResMaterial", map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // On any result code other than OPT_SUCCESS, the server's resultMsg is shown
                    // and no adapter is created.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonObject object = jsonObject.getAsJsonObject("resultData");
                        JsonArray materialArray = object.getAsJsonArray("mosResMaterialList");
                        object.getAsJsonArray("failReasonList");
                        Gson gson = new Gson();
                        // A missing or empty list leaves materAdapter null, which later blocks a
                        // success reply.
                        if (materialArray != null && materialArray.size() > 0) {
                            List<MaterialInfo> mMateria = gson.fromJson(materialArray.toString(), new TypeToken<List<MaterialInfo>>() {
                            }.getType());
                            // The server's materialUnitId is moved into maxUnitNum as the upper
                            // limit and then cleared, so materialUnitId afterwards holds only the
                            // typed quantity; for example, a row arriving with "10" keeps 10 as
                            // its limit and starts empty.
                            for (int i = 0; i < mMateria.size(); i++) {
                                mMateria.get(i).setMaxUnitNum(mMateria.get(i).getMaterialUnitId());
                                mMateria.get(i).setMaterialUnitId(null);
                            }
                            materAdapter = new MaterilaAdapter(mMateria);
                            materialListView.setAdapter(materAdapter);

                        }
                    } else {
                        showToast(jsonObject.get("resultMsg").getAsString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取原因列表
    private void getReasonData() {
        Map<String, Object> map = new HashMap<>();
        try {
            // The reason type code is sent as it stands and selects which reasons the server
            // returns.
            map.put("reasonType", "1RH-3");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/queryForReturnReason", map, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    // Non-success results are ignored here, which leaves the spinner empty, so a
                    // failure reply stops at the select-reason toast.
                    if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                        JsonArray materialArray = jsonObject.getAsJsonArray("resultList");
                        Gson gson = new Gson();
                        if (materialArray != null && materialArray.size() > 0) {
                            List<ReasonInfo> mMateria = gson.fromJson(materialArray.toString(), new TypeToken<List<ReasonInfo>>() {
                            }.getType());
                            // The ArrayAdapter displays each ReasonInfo through its toString.
                            ArrayAdapter<ReasonInfo> spreasonAdapter = new ArrayAdapter<>(JiaKeRhOTTJDHCompletionConfirmActivity.this, R.layout.jiake_spinner_item, mMateria);
                            //将adapter 添加到spinner中
                            spReason.setAdapter(spreasonAdapter);


                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取位置
    private void getLocationX_Y() {
        // Nothing is sent until a fix arrives, because submit runs inside the location callback,
        // once each time this listener is called.
        LocationHelper mInstance = LocationHelper.getInstance();
        mInstance.setBaiduLocatinListener(new LocationHelper.BaiduLocationListener() {
            @Override
            public void onLocationChanged(BDLocation bdLocation) {
                submit(bdLocation);
            }
        });
        mInstance.startLocation();
    }

    //提交回复
    private void submit(BDLocation bdLocation) {
        Map<String, Object> map = new HashMap<>();

        // A failure reply sends instruction "1", dealResult "0", the chosen reason and the free
        // remarks, with no location or materials.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_fail) {//不成功回复
            map.put("instruction", "1");
            //不成功原因
            ReasonInfo reason = (ReasonInfo) spReason.getSelectedItem();
            // getSelectedItem returns null when the spinner has no items, for example after the
            // reason request failed.
            if (reason == null) {
                showToast("请选择原因");
                return;
            }
            map.put("dealResult", "0");
            map.put("reasonId", reason.getREASON_ID());
            map.put("reasonName", reason.getRETURN_REASON_NAME());
            map.put("comments", et_remark.getText().toString());
        } else {
            //施工回复上报
            // 是否是改造终端
            map.put("isReformBoxTerminal", "1");
            //终端类型
            int rbId = radioGroupSl.getCheckedRadioButtonId();
            // Exactly one flag is "1" and the others are "2"; for example, rb_lyq sends isOnu=2,
            // isRouter=1, isPower=2 and isExchange=2. If no button is checked, the reply stops
            // with a toast.
            if (rbId == R.id.rb_gm) {
                map.put("isOnu", "1");
                map.put("isRouter", "2");
                map.put("isPower", "2");
                map.put("isExchange", "2");
            } else if (rbId == R.id.rb_lyq) {
                map.put("isOnu", "2");
                map.put("isRouter", "1");
                map.put("isPower", "2");
                map.put("isExchange", "2");
            } else if (rbId == R.id.rb_dlm) {
                map.put("isOnu", "2");
                map.put("isRouter", "2");
                map.put("isPower", "1");
                map.put("isExchange", "2");
            } else if (rbId == R.id.rb_jhj) {
                map.put("isOnu", "2");
                map.put("isRouter", "2");
                map.put("isPower", "2");
                map.put("isExchange", "1");
            } else {
                showToast("请选择设备");
                return;
            }

            // A success reply sends dealResult "1", and only this branch adds coordinates, as
            // strings built from the double values.
            map.put("dealResult", "1");
            //经纬度
            map.put("x", bdLocation.getLongitude() + "");
            map.put("y", bdLocation.getLatitude() + "");


            // This guard is needed because the adapter exists only after a successful, non-empty
            // material response.
            if (materAdapter == null) {
                showToast("材料加载未成功，先加载材料成功再提交！");
                return;
            }

            // The returned index is zero-based, so the toast adds 1; with rows [filled, "其它"
            // empty, empty] it returns 2 and asks for item 3.
            if (materAdapter.isHaveNullMaterila() != -1) {
                //有为空数据
                showToast("请填写第" + (materAdapter.isHaveNullMaterila() + 1) + "项必填材料数量再提交!");
                return;
            }
            if (materAdapter != null && materAdapter.getData() != null) {
                // The adapter's live list is sent, with typed quantities in materialUnitId and
                // limits in maxUnitNum.
                map.put("materialList", materAdapter.getData());
            }


        }

        // Order ids and the task number are added in both branches.
        map.put("mainWorkOrderId", orderInfo.getMainWorkOrderId());
        map.put("mainOrderId", orderInfo.getMainOrderId());
        map.put("workOrderId", orderInfo.getWorkOrderID());
        map.put("orderId", orderInfo.getOrderId());
        map.put("taskNo", orderInfo.getTaskNo());


        Log.e("sss", map.toString());

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/JKIntegraterService/workOrderFinishConfirm", map, new callBackListener() {
            @Override
            public void updateData(JsonObject jsonObject) {
                // On success, the dialog's button broadcasts the order detail action locally, sets
                // OPT_ORDER_SUCCESS as the result and closes the screen.
                if (jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    DialogHelper.getOneButtonDialog(mContext, "提交成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent("com.welvitor.csdw.order.detail");
                            LocalBroadcastManager.getInstance(JiaKeRhOTTJDHCompletionConfirmActivity.this).sendBroadcast(intent);
                            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                            finish();

                        }
                    }).create().show();
                }
                // This line runs for every response, success or not, so the server message is
                // always shown as a toast.
                showToast(jsonObject.get("resultMsg").getAsString());
            }
        });
    }


    /**
     * Backs the material list; each row edits one MaterialInfo in mList, and a quantity is written
     * back only when that row's EditText loses focus.
     */
    public class MaterilaAdapter extends BaseAdapter {

        /**
         * Replaced by the constructor argument when that is non-null; the same list object is then
         * edited in place by the rows.
         */
        private List<MaterialInfo> mList = new ArrayList<>();
        private Activity mContext;
        private LayoutInflater mInflater;

        public MaterilaAdapter(List<MaterialInfo> list) {
            this.mContext = JiaKeRhOTTJDHCompletionConfirmActivity.this;
            this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (list != null) this.mList = list;
        }

        /**
         * The returned list is the one submit sends as materialList.
         */
        public List<MaterialInfo> getData() {
            return mList;
        }

        public MaterialInfo getData(int position) {
            return mList.get(position);
        }

        /**
         * 返回第一项未填数量的必填材料位置，全部已填返回 -1
         */
        public int isHaveNullMaterila() {
            // Rows named "其它" or "其他" are optional free-text rows and are skipped, as are null
            // rows.
            for (int i = 0; i < mList.size(); i++) {
                MaterialInfo info = mList.get(i);
                if (info == null) continue;
                if ("其它".equals(info.getMaterialName()) || "其他".equals(info.getMaterialName()))
                    continue;
                // A row that was never focused still has the null that was set when the data
                // loaded, so it counts as empty here.
                if (StringUtil.isEmpty(info.getMaterialUnitId())) return i;
            }
            return -1;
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
            // The position doubles as the item id.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final WorkFormItemViewHolder holder;
            // Uses the usual view-holder pattern: a new row is inflated and tagged with its holder
            // only when there is no convertView; otherwise the holder is read back from the tag.
            if (convertView == null) {
                // The row is inflated with a null parent, so the parent's layout params are not
                // applied to it.
                view = mInflater.inflate(R.layout.activity_jiake_complete_material_item, null);
                holder = new WorkFormItemViewHolder();
                view.setTag(holder);
                holder.tvLeft = (TextView) view.findViewById(R.id.tvLeft);
                holder.etRight = (EditText) view.findViewById(R.id.etRight);
                holder.tvAsterisk = (TextView) view.findViewById(R.id.tvAsterisk);
                holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
            } else {
                view = convertView;
                holder = (WorkFormItemViewHolder) view.getTag();
            }
            final MaterialInfo materialInfo = mList.get(position);
            holder.tvLeft.setText(materialInfo.getMaterialName());

            //“其它”、“其他”填写内容，且为非必填
            if ("其它".equals(materialInfo.getMaterialName()) || "其他".equals(materialInfo.getMaterialName())) {
                holder.etRight.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.tvAsterisk.setVisibility(View.GONE);
            } else {
                holder.etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.tvAsterisk.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the unit column's space, so the rows stay aligned.
            if (TextUtils.isEmpty(materialInfo.getMaterialUnitName())) {
                holder.tvUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText(materialInfo.getMaterialUnitName());
            }

            // A new listener is attached on each getView call, replacing the one from the row's
            // previous position, so it saves into the position now shown.
            holder.etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            String unit = holder.etRight.getText().toString();
                            // The typed text is stored before the limit check, so submission sends
                            // exactly what was typed even when it exceeds the limit.
                            mList.get(position).setMaterialUnitId(unit);
                            if (!TextUtils.isEmpty(holder.etRight.getText().toString()) && !"其它".equals(materialInfo.getMaterialName()) && !"其他".equals(materialInfo.getMaterialName())) {
                                // Both values are parsed as ints; for example, typing "12" against
                                // a maxUnitNum of "10" opens the warning, while "10" does not.
                                if (Integer.parseInt(holder.etRight.getText().toString()) > Integer.parseInt(materialInfo.getMaxUnitNum())) {
                                    // A warning opens only if no earlier warning is still showing.
                                    if (materialDialog != null) {
                                        if (!materialDialog.isShowing()) {
                                            showDialog(materialInfo.getMaterialName());
                                        }
                                    } else {
                                        showDialog(materialInfo.getMaterialName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If either number fails to parse, for example when the limit is
                            // empty, the typed text is stored again and no warning is shown.
                            mList.get(position).setMaterialUnitId(holder.etRight.getText().toString());
                            e.printStackTrace();
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Caches the four row views, so reused rows skip the findViewById lookups.
         */
        public class WorkFormItemViewHolder {
            TextView tvLeft, tvAsterisk, tvUnit;
            EditText etRight;
        }
    }

    private void showDialog(String materialName) {
        // A fresh dialog is built on each call and kept in materialDialog for the isShowing check
        // in the focus listener.
        materialDialog = DialogHelper.getOneButtonDialog(mContext, materialName + "数量超出范围，请填写备注原因", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        materialDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK returns are handled, so a cancelled photo screen leaves the status
        // unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_UPLOAD_PHOTO:
                    //照片页面上传
                    tvPhoto.setText("已上传");
                    tvPhoto.setTextColor(ContextCompat.getColor(this, R.color.color_71cd53));
                    // The order's own flag is updated too, so the order passed to a later photo
                    // screen reflects the upload.
                    orderInfo.setIsHavePic("Y");
                    // The photo state goes to completionInfoBean when it exists and to the
                    // isSubmitPhoto field otherwise.
                    if (completionInfoBean != null) {
                        completionInfoBean.setIsSubmitPhoto("Y");
                    } else {
                        isSubmitPhoto = "Y";
                    }
                    break;

            }

        }
    }
}
