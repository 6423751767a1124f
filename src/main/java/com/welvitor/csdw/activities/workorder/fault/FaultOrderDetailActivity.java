/*
 * Shows the detail screen of one fault work order, lets the user fill in and save or submit its
 * handling form, and runs the order actions offered by the server. On creation it reads the order
 * ids and any saved form values from the intent, loads the detail sections and the first dropdown
 * levels through FaultOrderInf, and starts location updates. Dropdowns form two cascades (fault
 * class → reason 1 → reason 2 → deal mode, and network 1 → 2 → 3 → manufacturer): picking an item
 * clears the lower levels and requests the next one. The action menu is rebuilt from the button
 * list fetched on each resume, and most action responses close the menu and refetch that list. The
 * save and submit parameters are read back from the selection beans, text fields and radio groups
 * at the moment of the request.
 */
package com.welvitor.csdw.activities.workorder.fault;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.CallLog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.entity.OptionInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.entity.faultorder.FaultOrderBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderBtnBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderClearTimeBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderRowBean;
import com.welvitor.csdw.entity.faultorder.FaultOrderSaveBean;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.FaultOrderInf;
import com.welvitor.csdw.service.PhoneListenService;
import com.welvitor.csdw.util.BeanUtils;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
import com.welvitor.csdw.view.OptDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call here is asynchronous: a callBackListener parses the JsonObject reply, compares
 * resultCode with CDConstants.OptCode.OPT_SUCCESS, and then updates fields or views. Fields such
 * as emosOrderCode, mobileTel, btnList and clearTime are filled by these replies, so actions that
 * read them depend on the matching reply having arrived first.
 */
public class FaultOrderDetailActivity extends BaseActivity {

    @BindView(R.id.order_info_ll)
    LinearLayout orderInfoLl;
    @BindView(R.id.business_info_ll)
    LinearLayout businessInfoLl;
    @BindView(R.id.ll_link_base_info)
    LinearLayout llLinkBaseInfo;
    @BindView(R.id.ll_link_business_info)
    LinearLayout llLinkBusinessInfo;

    @BindView(R.id.order_info_show_tv)
    TextView orderMsgShowTv;
    @BindView(R.id.bus_info_show_tv)
    TextView busInfoShowTv;
    @BindView(R.id.link_baseinfo_show_tv)
    TextView linkBaseInfoShowTv;
    @BindView(R.id.link_business_info_show_tv)
    TextView linkBusinessInfoShowTv;
    @BindView(R.id.pretreatment_info_show_tv)
    TextView pretreatmentShowTv;
    @BindView(R.id.alarm_info_show_tv)
    TextView alarmInfoShowTv;

    @BindView(R.id.ll_order_base)
    LinearLayout llOrderBase;
    @BindView(R.id.ll_order_business)
    LinearLayout llOrderBusiness;
    @BindView(R.id.ll_link_base)
    LinearLayout llLinkBase;
    @BindView(R.id.ll_link_business)
    LinearLayout llLinkBusiness;
    @BindView(R.id.ll_pretreatment)
    LinearLayout llPretreatment;
    @BindView(R.id.ll_alarm)
    LinearLayout llAlarm;

    @BindView(R.id.menu_iv)
    ImageView menuIv;
    @BindView(R.id.sp_fault_class)
    Spinner spFaultClass;
    @BindView(R.id.sp_reason_1)
    Spinner spReason1;
    @BindView(R.id.sp_reason_2)
    Spinner spReason2;
    @BindView(R.id.sp_deal_mode)
    Spinner spDealMode;
    @BindView(R.id.sp_net_1)
    Spinner spNet1;
    @BindView(R.id.sp_net_2)
    Spinner spNet2;
    @BindView(R.id.sp_net_3)
    Spinner spNet3;
    @BindView(R.id.sp_equip_factory)
    Spinner spEquipFactory;
    @BindView(R.id.et_solution)
    EditText etSolution;
    @BindView(R.id.et_legacy)
    EditText etLegacy;
    @BindView(R.id.et_emerge)
    EditText etEmerge;
    @BindView(R.id.rg_net_change)
    RadioGroup rgNetChange;
    @BindView(R.id.rg_solution)
    RadioGroup rgSolution;
    @BindView(R.id.rg_fault)
    RadioGroup rgFault;
    @BindView(R.id.rg_emerge)
    RadioGroup rgEmerge;
    @BindView(R.id.rg_material)
    RadioGroup rgMaterial;

    /**
     * Issues every request for this screen. It is created in onCreate before initData, which sends
     * the first requests.
     */
    private FaultOrderInf faultOrderInf;
    private String orderId;//定单受理单唯一标识
    private String workOrderId;//工单唯一标识
    private String emosOrderCode;//定单编码
    private String isGroupBusiness;//是否集团业务
    /**
     * Saved form values passed in under "faultSaveInfo". Each dropdown id in it is used once to
     * restore a selection and is then blanked, so later reloads of that level start at the first
     * item.
     */
    private FaultOrderSaveBean faultOrderSaveBean;
    /**
     * Action buttons allowed for this order, sorted, and read by showMenu. The list is replaced on
     * each successful refresh.
     */
    private List<FaultOrderBtnBean> btnList = new ArrayList<FaultOrderBtnBean>();
    /**
     * Item lists for the eight dropdowns. Each list object is shared with its adapter and its
     * selection listener, so replies update it in place with clear and addAll rather than
     * assigning a new list.
     */
    private List<PopDownBean> faultClassList = new ArrayList<PopDownBean>();
    private List<PopDownBean> reasonList1 = new ArrayList<PopDownBean>();
    private List<PopDownBean> reasonList2 = new ArrayList<PopDownBean>();
    private List<PopDownBean> dealModeList = new ArrayList<PopDownBean>();
    private List<PopDownBean> netList1 = new ArrayList<PopDownBean>();
    private List<PopDownBean> netList2 = new ArrayList<PopDownBean>();
    private List<PopDownBean> netList3 = new ArrayList<PopDownBean>();
    private List<PopDownBean> factoryList = new ArrayList<PopDownBean>();
    /**
     * Progress stages offered by the progress report dialog. No spinner is bound to it, and an
     * empty list means no stages are left to report.
     */
    private List<PopDownBean> progressList = new ArrayList<PopDownBean>();
    /**
     * One bean per dropdown that mirrors the current selection. The listeners overwrite its fields
     * in place, and getFaultOrderSaveParams reads them when saving or submitting.
     */
    private PopDownBean faultClassBean = new PopDownBean();
    private PopDownBean reasonBean1 = new PopDownBean();
    private PopDownBean reasonBean2 = new PopDownBean();
    private PopDownBean dealModeBean = new PopDownBean();
    private PopDownBean netBean1 = new PopDownBean();
    private PopDownBean netBean2 = new PopDownBean();
    private PopDownBean netBean3 = new PopDownBean();
    private PopDownBean factoryBean = new PopDownBean();
    /**
     * Each adapter wraps the matching list field above and is notified after that list changes.
     */
    private FaultSpinnerAdapter faultClassAdapter;
    private FaultSpinnerAdapter reasonAdapter1;
    private FaultSpinnerAdapter reasonAdapter2;
    private FaultSpinnerAdapter dealModeAdapter;
    private FaultSpinnerAdapter netAdapter1;
    private FaultSpinnerAdapter netAdapter2;
    private FaultSpinnerAdapter netAdapter3;
    private FaultSpinnerAdapter factoryAdapter;
    /**
     * Action menu built by showMenu. Action callbacks dismiss it once the server replies.
     */
    private OptDialog optDialog;
    /**
     * Countdown shown on the clear-time row while a fetch is pending. It is cancelled when a clear
     * time arrives and again in onDestroy.
     */
    private RefreshCountDownTimer refreshCountDownTimer;
    /**
     * Last clear time returned by the server, or "" if none has been fetched yet. It is sent as-is
     * by save and submit.
     */
    private String clearTime = "";
    private String recordId;
    private BroadcastReceiver telephonyReceiver;
    /**
     * solutionId is set from the deal-mode selection or the saved form. mobileTel comes from the
     * order detail and is the number used by the phone support action.
     */
    private String solutionId, mobileTel;
    /**
     * Stays true until the saved solution text has been restored once, so later deal-mode
     * selections fill the solution box from the chosen item instead.
     */
    private boolean firstReason = true;

    /**
     * The order matters: views are bound before initView sets adapters and listeners on them, and
     * FaultOrderInf must exist before initData sends its requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_work_order_detail);
        ButterKnife.bind(this);

        faultOrderInf = new FaultOrderInf(this);
        initView();
        initData();
        initLocationClient();
    }

    /**
     * left_iv is inherited from BaseActivity and is wired here, after creation, so the top-left
     * icon follows the same path as the system back key, including the refresh broadcast.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (left_iv != null) {
            left_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * The button list is refetched on every resume, so the menu reflects actions taken on other
     * screens before returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doShowFaultOrderButton();
    }

    /**
     * Reads the order ids and saved form values from the intent, attaches an adapter and a
     * selection listener to each dropdown, and restores the text fields and radio groups from the
     * saved bean.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            workOrderId = bundle.getString("workOrderId");
            isGroupBusiness = bundle.getString("isGroupBusiness");
            faultOrderSaveBean = (FaultOrderSaveBean) bundle.getSerializable("faultSaveInfo");
            // A missing serialized form becomes an empty bean, so the getters below return null
            // instead of failing on the bean itself.
            if (faultOrderSaveBean == null) {
                faultOrderSaveBean = new FaultOrderSaveBean();
            }
        }
        faultClassAdapter = new FaultSpinnerAdapter(this, faultClassList);
        reasonAdapter1 = new FaultSpinnerAdapter(this, reasonList1);
        reasonAdapter2 = new FaultSpinnerAdapter(this, reasonList2);
        dealModeAdapter = new FaultSpinnerAdapter(this, 4, dealModeList);
        netAdapter1 = new FaultSpinnerAdapter(this, netList1);
        netAdapter2 = new FaultSpinnerAdapter(this, netList2);
        netAdapter3 = new FaultSpinnerAdapter(this, netList3);
        factoryAdapter = new FaultSpinnerAdapter(this, factoryList);
        spFaultClass.setAdapter(faultClassAdapter);
        spReason1.setAdapter(reasonAdapter1);
        spReason2.setAdapter(reasonAdapter2);
        spDealMode.setAdapter(dealModeAdapter);
        spNet1.setAdapter(netAdapter1);
        spNet2.setAdapter(netAdapter2);
        spNet3.setAdapter(netAdapter3);
        spEquipFactory.setAdapter(factoryAdapter);
        // The qryType passed here (1 to 4) sets which level a listener stands for and which lower
        // levels it clears and reloads. The same PopDownBean and list objects as the fields are
        // passed, so updates made by the listener are visible to the rest of the activity.
        spFaultClass.setOnItemSelectedListener(new SpinnerItemSelectedListener(1, faultClassBean, faultClassList));
        spReason1.setOnItemSelectedListener(new SpinnerItemSelectedListener(2, reasonBean1, reasonList1));
        spReason2.setOnItemSelectedListener(new SpinnerItemSelectedListener(3, reasonBean2, reasonList2));
        spDealMode.setOnItemSelectedListener(new SpinnerItemSelectedListener(4, dealModeBean, dealModeList));
        // Network levels use a separate listener class because they are loaded through
        // getFaultNetDic and have no solution text to update.
        spNet1.setOnItemSelectedListener(new SpinnerItemNetSelectedListener(1, netBean1, netList1));
        spNet2.setOnItemSelectedListener(new SpinnerItemNetSelectedListener(2, netBean2, netList2));
        spNet3.setOnItemSelectedListener(new SpinnerItemNetSelectedListener(3, netBean3, netList3));
        spEquipFactory.setOnItemSelectedListener(new SpinnerItemNetSelectedListener(4, factoryBean, factoryList));
        etSolution.setText(faultOrderSaveBean.getSolutionDesc());
        etLegacy.setText(faultOrderSaveBean.getLeftoverProblem());
        etEmerge.setText(faultOrderSaveBean.getInitEmergencyPlan());
        // Each radio group is set from a "1"/other flag in the saved bean. See setRadioBtnChecked.
        setRadioBtnChecked(rgNetChange, faultOrderSaveBean.getIsNetworkChanges());
        setRadioBtnChecked(rgSolution, faultOrderSaveBean.getIsSolutionChanges());
        setRadioBtnChecked(rgFault, faultOrderSaveBean.getIsMajorFailure());
        setRadioBtnChecked(rgEmerge, faultOrderSaveBean.getIsMetEmergencyConditions());
        setRadioBtnChecked(rgMaterial, faultOrderSaveBean.getIsUseConsumable());
    }

    /**
     * Sends four independent requests: the order detail, the top fault-class level (with "99" as
     * parent id), the top network level (with an empty key), and the progress stages (qryType 5,
     * with no adapter). The lower dropdown levels load only after a parent item is selected.
     */
    private void initData() {
        queryFaultOrderDetail();
        getFaultReasonDic(1, "99", faultClassAdapter, faultClassList);
        getFaultNetDic(1, "", netAdapter1, netList1);
        getFaultNetDic(5, "", null, progressList);
    }

    /**
     * Replaces btnList with the rows of a successful reply. On failure the previous list is kept
     * and nothing is shown to the user.
     */
    private void doShowFaultOrderButton() {
        faultOrderInf.doShowFaultOrderButton(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        btnList.clear();
                        // "rows" is parsed by Gson as a JSON array string into button beans. A
                        // null resultData would throw outside the JSONException catch.
                        btnList.addAll(new Gson().fromJson(resultData.optString("rows"), new TypeToken<List<FaultOrderBtnBean>>() {
                        }.getType()));
                        // Sorting uses FaultOrderBtnBean's own ordering, which fixes the order of
                        // entries in the menu.
                        Collections.sort(btnList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the order detail once. On success it stores the order code and contact phone for later
     * actions and fills five collapsible sections. On failure it toasts the server message.
     */
    private void queryFaultOrderDetail() {
        faultOrderInf.queryFaultOrderDetail(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        String resultData = jsonObject.optString("resultData");
                        FaultOrderBean faultOrderBean = new Gson().fromJson(resultData, new TypeToken<FaultOrderBean>() {
                        }.getType());
                        // Until this reply arrives, emosOrderCode and mobileTel are null, and
                        // actions that send them would pass null.
                        emosOrderCode = faultOrderBean.getEmosOrderCode();
                        mobileTel = faultOrderBean.getMobileTel();
                        showDetailLayout(faultOrderBean.getBaseList(), llOrderBase);//显示定单基本信息列表
                        showDetailLayout(faultOrderBean.getBusList(), llOrderBusiness);//显示定单产品信息列表
                        showDetailLayout(faultOrderBean.getLinkBaseList(), llLinkBase);//显示流程信息列表
                        showDetailLayout(faultOrderBean.getPrepareList(), llPretreatment);//显示预处理信息列表
                        showDetailLayout(faultOrderBean.getAddAlarmList(), llAlarm);//显示追加告警清单列表
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one label/value row per visible entry, in sorted order. Some labels get special
     * behaviour: opening another screen, or fetching the fault clear time.
     */
    private void showDetailLayout(List<FaultOrderRowBean> list, LinearLayout llView) {
        // The section is emptied first so that calling this again replaces the rows instead of
        // adding them twice.
        llView.removeAllViews();
        // Sorts the caller's list in place using FaultOrderRowBean's ordering. Entries with
        // isShow() false are skipped.
        Collections.sort(list);
        for (FaultOrderRowBean bean : list) {
            if (bean.isShow()) {
                String key = bean.getKey();
                View view5 = LayoutInflater.from(this).inflate(R.layout.order_info_item5, null);
                TextView tvLabel = (TextView) view5.findViewById(R.id.tv_label);
                TextView tvValue = (TextView) view5.findViewById(R.id.tv_value);
                // The key is rendered as HTML for the label and is also the value switched on
                // below, so the label text decides the row's behaviour.
                tvLabel.setText(Html.fromHtml(key));
                tvValue.setText(bean.getValue());
                // Matching is on exact label text. The pretreatment, alarm encyclopedia and
                // appended-alarm rows open other screens, and the last two replace their value
                // with the "click to view" text.
                switch (key) {
                    case "预处理信息":
                        tvValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoActivity(PretreatmentActivity.class);
                            }
                        });
                        break;
                    case "告警百科":
                        tvValue.setText("点击查看");
                        tvValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoActivity(EncyclopediaActivity.class);
                            }
                        });
                        break;
                    // For the fault clear time row, an empty value turns the row into a refresh
                    // control. A present value is just shown in the plain text colour.
                    case "故障清除时间":
                        if (TextUtils.isEmpty(tvValue.getText().toString().trim())) {
                            tvValue.setText("点击刷新");
                            tvValue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Disabling the view blocks further taps until the 60 s
                                    // countdown ends or the row stops being clickable.
                                    v.setEnabled(false);
                                    // 60000 ms total with a 1000 ms tick, so the row shows about
                                    // 59S, 58S, ... and then returns to the refresh text in
                                    // onFinish.
                                    refreshCountDownTimer = new RefreshCountDownTimer(60000, 1000, (TextView) v);
                                    refreshCountDownTimer.start();
                                    doFetchWarningClearTime(v);
                                }
                            });
                        } else {
                            tvValue.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        break;
                    case "追加告警清单":
                        tvValue.setText("点击查看");
                        tvValue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoActivity(AlarmAppendActivity.class);
                            }
                        });
                        break;
                    default:
                        tvValue.setTextColor(getResources().getColor(R.color.color_333333));
                }
                llView.addView(view5);
            }
        }
    }

    /**
     * Asks the server for the alarm clear time of this order. When one is returned it is stored
     * for save and submit and replaces the countdown on the tapped row.
     */
    private void doFetchWarningClearTime(final View v) {
        // The third constructor argument is passed as "", and the bean is flattened into a map by
        // BeanUtils for the request.
        FaultOrderClearTimeBean bean = new FaultOrderClearTimeBean(orderId, emosOrderCode, "");
        faultOrderInf.doFetchWarningClearTime(BeanUtils.objectToMap(bean), new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        clearTime = resultData.optString("clearTime");
                        if (!TextUtils.isEmpty(clearTime)) {
                            // The timer is cancelled first so a later onTick cannot overwrite the
                            // clear time with a seconds count. Removing the listener stops any
                            // further refreshes.
                            refreshCountDownTimer.cancel();
                            ((TextView) v).setText(clearTime);
                            ((TextView) v).setOnClickListener(null);
                        }
                    }
                    // A tips dialog with the server message appears for every parsed reply,
                    // whether or not a clear time was found.
                    showTipsDialog(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one level of the fault reason cascade into list. qryType 1 is fault class, 2 and 3 are
     * reason levels, and 4 is deal mode; the id passed is the parent selection.
     */
    private void getFaultReasonDic(final int qryType, final String classificationOneId, final FaultSpinnerAdapter adapter, final List<PopDownBean> list) {
        faultOrderInf.getFaultReasonDic(qryType, classificationOneId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        list.clear();
                        list.addAll(new Gson().fromJson(resultData.optString("rows"), new TypeToken<List<PopDownBean>>() {
                        }.getType()));
                        // The adapter is notified only for a non-empty result. An empty result
                        // needs no notify, because the listener's refresh step already cleared the
                        // list and notified.
                        if (adapter != null && list.size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                        // Runs even for an empty list, so the saved id for this level is blanked
                        // in that case as well.
                        setFirstReasonShow(qryType, list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one level of the network cascade, or the progress stages for qryType 5, keyed by the
     * parent id and this order's id.
     */
    private void getFaultNetDic(final int qryType, String keyCode, final FaultSpinnerAdapter adapter, final List<PopDownBean> list) {
        faultOrderInf.getFaultNetDic(qryType, keyCode, orderId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        list.clear();
                        list.addAll(new Gson().fromJson(resultData.optString("rows"), new TypeToken<List<PopDownBean>>() {
                        }.getType()));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // For qryType 5 this does nothing, since setFirstNetShow handles only
                        // levels 1 to 4.
                        setFirstNetShow(qryType, list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the initial selection for a freshly loaded reason level. The saved id is used if it is
     * in the list, otherwise the first item; the saved values are then blanked so the next reload
     * of the level starts at index 0.
     */
    private void setFirstReasonShow(int qryType, List<PopDownBean> list) {
        String bean = "";
        boolean flag = true;
        if (qryType == 1) {
            showFirstView(list, spFaultClass, faultOrderSaveBean.getClassificationDefectsId());
            faultOrderSaveBean.setClassificationDefects("");
            faultOrderSaveBean.setClassificationDefectsId("");
        } else if (qryType == 2) {
            showFirstView(list, spReason1, faultOrderSaveBean.getCauseClassificationOneId());
            faultOrderSaveBean.setCauseClassificationOne("");
            faultOrderSaveBean.setCauseClassificationOneId("");
        } else if (qryType == 3) {
            showFirstView(list, spReason2, faultOrderSaveBean.getCauseClassificationTwoId());
            faultOrderSaveBean.setCauseClassificationTwo("");
            faultOrderSaveBean.setCauseClassificationTwoId("");
        } else if (qryType == 4) {
            // Deal mode is matched on dealWayId rather than id, and the saved processModeId is
            // blanked before the search.
            bean = faultOrderSaveBean.getProcessModeId();
            faultOrderSaveBean.setProcessModeId("");
            flag = false;
            if (TextUtils.isEmpty(bean)) {
                bean = "";
            }
            for (int i = 0, size = list.size(); i < size; i++) {
                if (bean.equals(list.get(i).getDealWayId())) {
                    spDealMode.setSelection(i);
                    flag = true;
                    break;
                }
            }
            // Falls back to the first item when the saved deal mode is absent or empty. An empty
            // list leaves the spinner as it is.
            if (!flag && list.size() > 0) {
                spDealMode.setSelection(0);
            }
        }
    }

    /**
     * Network counterpart of setFirstReasonShow. Level 4 is the equipment manufacturer, and other
     * qryType values (such as the progress list's 5) are ignored.
     */
    private void setFirstNetShow(int qryType, List<PopDownBean> list) {
        if (qryType == 1) {
            showFirstView(list, spNet1, faultOrderSaveBean.getNetworkClassificationOneId());
            faultOrderSaveBean.setNetworkClassificationOne("");
            faultOrderSaveBean.setNetworkClassificationOneId("");
        } else if (qryType == 2) {
            showFirstView(list, spNet2, faultOrderSaveBean.getNetworkClassificationTwoId());
            faultOrderSaveBean.setNetworkClassificationTwo("");
            faultOrderSaveBean.setNetworkClassificationTwoId("");
        } else if (qryType == 3) {
            showFirstView(list, spNet3, faultOrderSaveBean.getNetworkClassificationThreeId());
            faultOrderSaveBean.setNetworkClassificationThree("");
            faultOrderSaveBean.setNetworkClassificationThreeId("");
        } else if (qryType == 4) {
            showFirstView(list, spEquipFactory, faultOrderSaveBean.getEquipmentManufacturerId());
            faultOrderSaveBean.setEquipmentManufacturer("");
            faultOrderSaveBean.setEquipmentManufacturerId("");
        }
    }

    /**
     * Selects the item whose id equals classId, for example saved id "B" in [A, B, C] selects
     * index 1. If there is no match, or classId is null or empty, index 0 is selected. An empty
     * list selects nothing.
     */
    private void showFirstView(List<PopDownBean> list, Spinner spinner, String classId) {
        boolean flag = false;
        // Null is turned into "" so that equals() can be called on it. An item whose id is ""
        // could then match an empty saved id.
        if (TextUtils.isEmpty(classId)) {
            classId = "";
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            if (classId.equals(list.get(i).getId())) {
                spinner.setSelection(i);
                flag = true;
                break;
            }
        }
        if (!flag && list.size() > 0) {
            spinner.setSelection(0);
        }
    }

    /**
     * Each header row toggles its section. The menu icon opens the action menu built from the
     * current btnList.
     */
    @OnClick({R.id.order_info_ll, R.id.business_info_ll, R.id.ll_link_base_info, R.id.ll_link_business_info,
            R.id.menu_iv, R.id.pretreatment_info_ll, R.id.alarm_info_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_info_ll://显示，隐藏定单基本信息
                doShowHideLayout(orderMsgShowTv, llOrderBase);
                break;
            case R.id.business_info_ll://显示，隐藏产品信息
                doShowHideLayout(busInfoShowTv, llOrderBusiness);
                break;
            case R.id.ll_link_base_info://显示，隐藏流程基本信息
                doShowHideLayout(linkBaseInfoShowTv, llLinkBase);
                break;
            case R.id.ll_link_business_info://显示，隐藏流程产品信息
                doShowHideLayout(linkBusinessInfoShowTv, llLinkBusiness);
                break;
            case R.id.pretreatment_info_ll://显示，隐藏预处理信息
                doShowHideLayout(pretreatmentShowTv, llPretreatment);
                break;
            case R.id.alarm_info_ll://显示，隐藏追加告警清单
                doShowHideLayout(alarmInfoShowTv, llAlarm);
                break;
            case R.id.menu_iv:
                showMenu();
                break;
        }
    }

    /**
     * Flips the section between VISIBLE and GONE and updates the header text and arrow to match. A
     * section that starts GONE is opened on the first tap.
     */
    private void doShowHideLayout(TextView textView, ViewGroup layout) {
        if (layout.getVisibility() == View.VISIBLE) {
            textView.setText(R.string.hand_out);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_up_blue), null);
            layout.setVisibility(View.GONE);
        } else {
            textView.setText(R.string.hand_in);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.arrow_down_blue), null);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the action menu from btnList in sorted order. Each known key k becomes an entry
     * created by PrivilegeManager from its value kv and a click handler; keys not listed here are
     * skipped.
     */
    private void showMenu() {
        // A new dialog is created on every call, and action callbacks dismiss whichever one was
        // created last.
        optDialog = new OptDialog(this);
        List<OptDialogInfo> valueList = new ArrayList<OptDialogInfo>();
        Map<String, String> map = new HashMap<String, String>();
        for (FaultOrderBtnBean bean : btnList) {
            String key = bean.getK();
            String value = bean.getKv();
            if ("faultSaveButton".equals(key)) {//保存
                valueList.add(PrivilegeManager.getFaultSavePriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save, submit and accept ask for confirmation first. The request is sent
                        // only from the positive button.
                        showAlertDialog("是否确定保存？", new DialogCallBack() {
                            @Override
                            public void callBack() {
                                doSaveFaultOrder();
                            }
                        });
                    }
                }));
            } else if ("faultSubmitButton".equals(key)) {//提交
                valueList.add(PrivilegeManager.getFaultSubmitPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("是否确定提交？", new DialogCallBack() {
                            @Override
                            public void callBack() {
                                doFaultOrderSubmit();
                            }
                        });
                    }
                }));
            } else if ("faultReportButton".equals(key)) {//故障进展上报
                valueList.add(PrivilegeManager.getFaultProgressPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProcessDialog();
                    }
                }));
            } else if ("faultPhoneSupportButton".equals(key)) {//电话支援
                valueList.add(PrivilegeManager.getFaultPhoneSupportPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoDial(mobileTel);

                    }
                }));
            } else if ("faultAlarmVerifyButton".equals(key)) {//告警校验
                valueList.add(PrivilegeManager.getFaultAlarmPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doFaultOrderAlarmCheck();
                    }
                }));
            } else if ("faultExtensionButton".equals(key)) {//延期申请
                // The extension request entry is added without a click listener from this class.
                valueList.add(PrivilegeManager.getDelayApplyPriv(value));
            } else if ("faultExtensionCancelButton".equals(key)) {//取消延期
                valueList.add(PrivilegeManager.getDelayApplyCancelPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doFaultOrderExtensionCancel();
                    }
                }));
            } else if ("faultAcceptButton".equals(key)) {//受理
                valueList.add(PrivilegeManager.getFaultAcceptPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog("是否确定受理？", new DialogCallBack() {
                            @Override
                            public void callBack() {
                                doFaultOrderAccept();
                            }
                        });
                    }
                }));
            } else if ("faultAssistantButton".equals(key)) {//故障办理助手
                valueList.add(PrivilegeManager.getFaultHelperPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOperDialog();
                    }
                }));
            } else if ("faultReachButton".equals(key)) {//到达按钮
                // Arrive and begin both record an operation track: arrive sends track key "2" and
                // begin sends "1". The boolean passed to PrivilegeManager is false for arrive and
                // true for begin.
                valueList.add(PrivilegeManager.getFaultRecordTime(value, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddOperTrack("2");
                    }
                }));
            } else if ("faultBeginButton".equals(key)) {//开始按钮
                valueList.add(PrivilegeManager.getFaultRecordTime(value, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAddOperTrack("1");
                    }
                }));
            } else if ("rejectTTButton".equals(key)) {//驳回铁塔信息
                valueList.add(PrivilegeManager.getFaultTTInfoPriv(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGetRejectTTInfo();
                    }
                }));
            }
        }
        // The order identifiers go to the dialog with the entries. emosOrderCode is null if the
        // detail reply has not yet arrived.
        map.put("workOrderId", workOrderId);
        map.put("orderId", orderId);
        map.put("emosOrderCode", emosOrderCode);
        // With no recognised buttons, for example before the first button reply, the dialog is
        // created but initDialog is not called.
        if (valueList.size() > 0) {
            optDialog.initDialog(valueList, map);
        }
    }

    /**
     * Shows a yes/no confirmation and runs callBack only when the positive button is pressed.
     */
    private void showAlertDialog(String msg, final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                // The callback runs before dismiss, so the request is already sent when the dialog
                // closes.
                callBack.callBack();
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set after show(), because AlertDialog provides its buttons through
        // getButton only once the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
    }

    /**
     * Action to run after the user confirms in showAlertDialog.
     */
    public interface DialogCallBack {
        void callBack();
    }

    /**
     * Collects a progress stage and an optional remark, then reports them. If no stages remain, it
     * shows a completion toast instead.
     */
    private void showProcessDialog() {
        if (progressList.size() == 0) {
            showToast("您已完成故障进展上报流程");
            return;
        }
        List<DialogInfo> dialogInfos = new ArrayList<>();
        // The "selectCode" field offers one option per progress stage, with the stage id as code
        // and its name as label.
        DialogInfo info = new DialogInfo();
        info.setCode("selectCode");
        info.setType("select");

        List<OptionInfo> values = new ArrayList<>();
        for (PopDownBean bean : progressList) {
            OptionInfo optionInfo = new OptionInfo();
            optionInfo.setCode(bean.getId());
            optionInfo.setName(bean.getName());
            values.add(optionInfo);
        }

        info.setValue(values);
        info.setName("请选择进展阶段");
        dialogInfos.add(info);
        // The "editCode" field is the free-text remark and is not validated.
        DialogInfo info2 = new DialogInfo();
        info2.setCode("editCode");
        info2.setType("multiedit");
        info2.setName("请输入阶段备注");
        dialogInfos.add(info2);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("故障进展上报");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open until a stage is chosen.
                if (dialog.getResult().get("selectCode") == null) {
                    showToast("请选择进展阶段");
                    return;
                }
                dialog.dismiss();
                doFaultOrderMomentSave(dialog.getResult());
            }
        }).show();
    }

    /**
     * Lists three helper entries whose codes are their indexes "0", "1" and "2", and passes the
     * chosen code to gotoLinkActivity.
     */
    private void showOperDialog() {
        List<OptionInfo> list = new ArrayList<>();
        String[] nameList = new String[]{"动环", "网元信息", "历史环节"};
        for (int i = 0; i < nameList.length; i++) {
            OptionInfo optionInfo = new OptionInfo();
            optionInfo.setCode(i + "");
            optionInfo.setName(nameList[i]);
            list.add(optionInfo);
        }

        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setCode("listCode");
        info.setType("list");
        info.setValue(list);
        dialogInfos.add(info);

        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("已完成环节列表");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes "listCode" has a value. With no selection, toString() would be called on
                // null.
                String code = dialog.getResult().get("listCode").toString();

                gotoLinkActivity(code);
                dialog.dismiss();
                // Both the helper list and the action menu are closed after navigating.
                optDialog.dismiss();
            }
        }).show();
    }

    /**
     * Code "2", the third helper entry, opens the historical link screen with this order's ids.
     * The switch has no other cases.
     */
    private void gotoLinkActivity(String code) {
        switch (code) {
            case "2":
                gotoActivity(HistoricalLinkActivity.class);
                break;
        }

    }

    /**
     * Shown first when the tower rejection count is already 2 or more. Confirming it leads on to
     * the rejection reason dialog.
     */
    public void showTTInfoTipsDialog(final String rejectDesc) {
        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setType("text");
        info.setDefaultValue("驳回超过两次以上，后续作为考核依据");
        dialogInfos.add(info);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("温馨提示");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTTInfoDialog(rejectDesc);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Collects the rejection reason, prefilled with the previous description from the server, and
     * submits it. An empty or missing reason keeps the dialog open.
     */
    private void showTTInfoDialog(String rejectDesc) {
        List<DialogInfo> dialogInfos = new ArrayList<>();
        DialogInfo info = new DialogInfo();
        info.setCode("editCode");
        info.setType("multiedit");
        info.setName("请输入驳回原因描述");
        info.setDefaultValue(rejectDesc);
        dialogInfos.add(info);
        final MultiDialog dialog = new MultiDialog(this);
        dialog.initDialog(dialogInfos);
        dialog.setTitle("驳回铁塔");
        dialog.setConfirmBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.getResult().get("editCode") == null || TextUtils.isEmpty(dialog.getResult().get("editCode").toString())) {
                    showToast("请输入驳回原因描述");
                    return;
                }
                doRejectTTInfoSubmit(dialog.getResult());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Fetches the earlier rejection count and description. For example, num "3" shows the warning
     * before the reason dialog, and a missing num defaults to "0" and goes straight to the reason
     * dialog.
     */
    private void doGetRejectTTInfo() {
        faultOrderInf.doGetRejectTTInfo(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        if (Long.parseLong(resultData.optString("num", "0")) >= 2) {
                            showTTInfoTipsDialog(resultData.optString("rejectDesc"));
                        } else {
                            showTTInfoDialog(resultData.optString("rejectDesc"));
                        }
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the entered rejection reason and toasts the server message whether or not it
     * succeeded.
     */
    private void doRejectTTInfoSubmit(Map<String, Object> map) {
        faultOrderInf.doRejectTTInfoSubmit(orderId, workOrderId, map.get("editCode").toString(), new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records an arrive or begin track with the current time and the latest Baidu location.
     * Nothing is sent until the location listener has delivered a fix.
     */
    private void doAddOperTrack(String trackKey) {
        if (mLocation == null) {
            showToast("正在获取位置信息，请稍后重试");
            return;
        }
        // Longitude and latitude are sent as strings in the bd09ll coordinate type set in
        // initLocationClient.
        faultOrderInf.doAddOperTrack(orderId, workOrderId, emosOrderCode, DateUtils.getCurrentDateStr(), trackKey, mLocation.getLongitude() + "", mLocation.getLatitude() + "", new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                    optDialog.dismiss();
                    // The buttons are refetched after any parsed reply, since recording a track
                    // can change which actions are offered.
                    doShowFaultOrderButton();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void doFaultAlarmNotify() {
        faultOrderInf.doFaultAlarmNotify(orderId, emosOrderCode, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject jsonData = jsonObject.optJSONObject("resultData");
                        recordId = jsonData.optString("recordId");
                        String phoneNumber = jsonData.optString("phoneNumber");
                        gotoDial(phoneNumber);
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call. A null number produces "tel:null".
     */
    private void gotoDial(String phoneNumber) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void doFaultAlarmTalkTimeSync(String usageTime, String startTime) {
        faultOrderInf.doFaultAlarmTalkTimeSync(orderId, emosOrderCode, usageTime, startTime, recordId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Cancels an extension request for the logged-in staff member. On success the menu closes and
     * the buttons are refetched; the server message is always toasted.
     */
    private void doFaultOrderExtensionCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("staffId", SessionManager.getInstance().getStaffId());
        map.put("staffName", SessionManager.getInstance().getStaffName());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        map.put("emosOrderCode", emosOrderCode);

        faultOrderInf.doFaultOrderExtensionCancel(map, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        optDialog.dismiss();
                        doShowFaultOrderButton();
                    }
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On success the buttons are refetched. The toast and menu dismissal happen for any parsed
     * reply.
     */
    private void doFaultOrderAccept() {
        faultOrderInf.doFaultOrderAccept(orderId, workOrderId, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        doShowFaultOrderButton();
                    }
                    showToast(jsonObject.optString("resultMsg"));
                    optDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the alarm check on the server, shows its message and closes the menu, whatever the
     * result code.
     */
    private void doFaultOrderAlarmCheck() {
        faultOrderInf.doFaultOrderAlarmCheck(orderId, workOrderId, emosOrderCode, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                    optDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the chosen stage id, its name and the remark. The name is looked up in progressList
     * and stays "" if no stage has that id.
     */
    private void doFaultOrderMomentSave(Map<String, Object> map) {
        String progressId = map.get("selectCode").toString();
        String remark = "";
        if (map.get("editCode") != null) {
            remark = map.get("editCode").toString();
        }
        String progressPoint = "";
        for (PopDownBean bean : progressList) {
            if (progressId.equals(bean.getId())) {
                progressPoint = bean.getName();
                break;
            }
        }
        faultOrderInf.doFaultOrderMomentSave(orderId, workOrderId, progressId, progressPoint, remark, new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                    optDialog.dismiss();
                    // The stage list is reloaded after any parsed reply, so the next report offers
                    // the server's updated stages. An empty reload makes the next report attempt
                    // show the completion toast.
                    getFaultNetDic(5, "", null, progressList);// 重新获取数据
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the current form without leaving the screen. The server message is toasted and the
     * menu closed for any parsed reply.
     */
    private void doSaveFaultOrder() {
        faultOrderInf.doFaultOrderSave(getFaultOrderSaveParams(), new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    showToast(jsonObject.optString("resultMsg"));
                    optDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Submits the current form. Only on success does it close the menu and leave through
     * onBackPressed, which also sends the refresh broadcast.
     */
    private void doFaultOrderSubmit() {
        faultOrderInf.doFaultOrderSubmit(getFaultOrderSaveParams(), new callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                        optDialog.dismiss();
                        onBackPressed();
                    }
                    showToast(jsonObject.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Local broadcast with action "refresh_fault" and extra type 2. It is sent from onBackPressed,
     * so every exit through it, back key, top-left icon or successful submit, sends it.
     */
    private void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("refresh_fault");
        intent.putExtra("type", 2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Builds a fresh bean from the current screen state rather than from faultOrderSaveBean, so
     * only what the widgets and selection beans hold now is sent. It is flattened to a map by
     * BeanUtils.
     */
    private Map<String, Object> getFaultOrderSaveParams() {
        FaultOrderSaveBean bean = new FaultOrderSaveBean();
        bean.setOrderId(orderId);
        bean.setWorkOrderId(workOrderId);
        bean.setIsGroupBusiness(isGroupBusiness);
        bean.setEmosWorkOrderId(emosOrderCode);
        // staffId is concatenated with "" to produce the string the bean expects.
        bean.setStaffId(SessionManager.getInstance().getStaffId() + "");
        bean.setStaffName(SessionManager.getInstance().getStaffName());
        bean.setIdentifyingMan(SessionManager.getInstance().getStaffName());
        bean.setHoldTime(DateUtils.getCurrentDateStr());
        // Each id and name pair comes from the bean kept in step with its spinner by the
        // listeners. A level never selected sends the empty bean's values.
        bean.setClassificationDefectsId(faultClassBean.getId());
        bean.setClassificationDefects(faultClassBean.getName());
        bean.setCauseClassificationOneId(reasonBean1.getId());
        bean.setCauseClassificationOne(reasonBean1.getName());
        bean.setCauseClassificationTwoId(reasonBean2.getId());
        bean.setCauseClassificationTwo(reasonBean2.getName());
        // Deal mode is sent through its dealWayId and dealWay fields, not id and name.
        bean.setProcessModeId(dealModeBean.getDealWayId());
        bean.setProcessMode(dealModeBean.getDealWay());
        bean.setSolutionId(solutionId);
        // The trimmed solution text fills both the solution and solutionDesc fields.
        bean.setSolution(etSolution.getText().toString().trim());
        bean.setSolutionDesc(etSolution.getText().toString().trim());
        bean.setLeftoverProblem(etLegacy.getText().toString().trim());
        bean.setNetworkClassificationOneId(netBean1.getId());
        bean.setNetworkClassificationOne(netBean1.getName());
        bean.setNetworkClassificationTwoId(netBean2.getId());
        bean.setNetworkClassificationTwo(netBean2.getName());
        bean.setNetworkClassificationThreeId(netBean3.getId());
        bean.setNetworkClassificationThree(netBean3.getName());
        bean.setEquipmentManufacturerId(factoryBean.getId());
        bean.setEquipmentManufacturer(factoryBean.getName());
        // Each yes/no group is sent twice: as "1"/"0" and as the display text "是"/"否".
        bean.setIsNetworkChanges(getRadioBtnId(rgNetChange, R.id.rb_net_yes));
        bean.setIsNetworkChangesName(getRadioBtnName(rgNetChange, R.id.rb_net_yes));
        bean.setIsSolutionChanges(getRadioBtnId(rgSolution, R.id.rb_solution_yes));
        bean.setIsSolutionChangesName(getRadioBtnName(rgSolution, R.id.rb_solution_yes));
        bean.setIsMajorFailure(getRadioBtnId(rgFault, R.id.rb_fault_yes));
        bean.setIsMajorFailureName(getRadioBtnName(rgFault, R.id.rb_fault_yes));
        bean.setIsMetEmergencyConditions(getRadioBtnId(rgEmerge, R.id.rb_emerge_yes));
        bean.setIsMetEmergencyConditionsName(getRadioBtnName(rgEmerge, R.id.rb_emerge_yes));
        bean.setInitEmergencyPlan(etEmerge.getText().toString().trim());
        bean.setIsUseConsumable(getRadioBtnId(rgMaterial, R.id.rb_material_yes));
        bean.setIsUseConsumableName(getRadioBtnName(rgMaterial, R.id.rb_material_yes));
        // The fetched clear time is sent, or "" if none has been fetched.
        bean.setClearTime(clearTime);
        return BeanUtils.objectToMap(bean);
    }

    /**
     * "1" checks the group's first child and any other value, including null, checks the second.
     * This relies on the yes button being child 0 in the layout.
     */
    private void setRadioBtnChecked(RadioGroup rg, String bean) {
        int line = "1".equals(bean) ? 0 : 1;
        ((RadioButton) rg.getChildAt(line)).setChecked(true);
    }

    /**
     * Returns "1" only when the checked button is the given yes id. With no button checked the id
     * is -1, so "0" is returned.
     */
    private String getRadioBtnId(RadioGroup rg, int txt) {
        return rg.getCheckedRadioButtonId() == txt ? "1" : "0";
    }

    private String getRadioBtnName(RadioGroup rg, int txt) {
        return rg.getCheckedRadioButtonId() == txt ? "是" : "否";
    }

    /**
     * Keeps one reason-cascade level's bean in step with its spinner, clears the lower levels, and
     * requests the next level using the new selection's id as parent.
     */
    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private int qryType;
        private PopDownBean bean;
        private List<PopDownBean> list;

        public SpinnerItemSelectedListener(int qryType, PopDownBean bean, List<PopDownBean> list) {
            this.qryType = qryType;
            this.bean = bean;
            this.list = list;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Deal-mode items carry a way id, a way name and a suggested reply with its id, which
            // are copied as well so the solution text can be filled.
            if (qryType == 4) {
                bean.setDealWay(list.get(position).getDealWay());
                bean.setDealWayId(list.get(position).getDealWayId());
                bean.setRelyComments(list.get(position).getRelyComments());
                bean.setReplyCommentsId(list.get(position).getReplyCommentsId());
            }
            bean.setId(list.get(position).getId());
            bean.setName(list.get(position).getName());

            // Clearing happens before the request, so lower spinners are empty until the new data
            // arrives.
            refreshFaultReasonDic(qryType);

            // Level 4 (deal mode) is the last level, so it requests nothing further.
            switch (qryType) {
                case 1:
                    getFaultReasonDic(qryType + 1, bean.getId(), reasonAdapter1, reasonList1);
                    break;
                case 2:
                    getFaultReasonDic(qryType + 1, bean.getId(), reasonAdapter2, reasonList2);
                    break;
                case 3:
                    getFaultReasonDic(qryType + 1, bean.getId(), dealModeAdapter, dealModeList);
                    break;
            }
        }

        /**
         * The cases fall through on purpose: level 1 clears reason 2, deal mode and the solution
         * text as well as reason 1; level 2 clears reason 2 onward; level 3 clears only deal mode
         * and the solution. Level 4 fills the solution text instead of clearing.
         */
        private void refreshFaultReasonDic(int qryType) {
            switch (qryType) {
                case 1:
                    reasonList1.clear();
                    reasonAdapter1.notifyDataSetChanged();
                case 2:
                    reasonList2.clear();
                    reasonAdapter2.notifyDataSetChanged();
                case 3:
                    dealModeList.clear();
                    dealModeAdapter.notifyDataSetChanged();
                    etSolution.setText("");
                    break;
                case 4:
                    // The first deal-mode selection restores the saved solution text and id once,
                    // if any were saved. After that, each selection replaces them with the chosen
                    // item's suggested reply.
                    if (firstReason && !TextUtils.isEmpty(faultOrderSaveBean.getSolutionDesc())) {
                        etSolution.setText(faultOrderSaveBean.getSolutionDesc());
                        solutionId = faultOrderSaveBean.getSolutionId();
                        faultOrderSaveBean.setSolutionDesc("");
                        firstReason = false;
                    } else {
                        etSolution.setText(bean.getRelyComments());
                        solutionId = bean.getReplyCommentsId();
                    }
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Network-cascade counterpart of SpinnerItemSelectedListener. Level 4 (manufacturer) clears
     * nothing and requests nothing.
     */
    private class SpinnerItemNetSelectedListener implements AdapterView.OnItemSelectedListener {
        private int qryType;
        private PopDownBean bean;
        private List<PopDownBean> list;

        public SpinnerItemNetSelectedListener(int qryType, PopDownBean bean, List<PopDownBean> list) {
            this.qryType = qryType;
            this.bean = bean;
            this.list = list;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            bean.setId(list.get(position).getId());
            bean.setName(list.get(position).getName());

            refreshFaultNetDic(qryType);

            switch (qryType) {
                case 1:
                    getFaultNetDic(qryType + 1, bean.getId(), netAdapter2, netList2);
                    break;
                case 2:
                    getFaultNetDic(qryType + 1, bean.getId(), netAdapter3, netList3);
                    break;
                case 3:
                    getFaultNetDic(qryType + 1, bean.getId(), factoryAdapter, factoryList);
                    break;
            }
        }

        /**
         * The cases fall through on purpose: level 1 clears network 2, network 3 and the
         * manufacturer list; level 2 clears network 3 onward; level 3 clears only the manufacturer
         * list.
         */
        private void refreshFaultNetDic(int qryType) {
            switch (qryType) {
                case 1:
                    netList2.clear();
                    netAdapter2.notifyDataSetChanged();
                case 2:
                    netList3.clear();
                    netAdapter3.notifyDataSetChanged();
                case 3:
                    factoryList.clear();
                    factoryAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Opens a related screen and passes it this order's id and code. The code is null if the
     * detail has not loaded yet.
     */
    private void gotoActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("orderId", orderId);
        intent.putExtra("emosOrderCode", emosOrderCode);
        startActivity(intent);
    }

    /**
     * Shows the remaining seconds on a view and re-enables it with the refresh text when time runs
     * out. It is not restarted automatically.
     */
    private class RefreshCountDownTimer extends CountDownTimer {
        private TextView textView;

        public RefreshCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are divided by 1000 and truncated, so 42700 ms left shows
            // "42S".
            textView.setText(String.valueOf((int) (millisUntilFinished / 1000)) + "S");
        }

        @Override
        public void onFinish() {
            textView.setEnabled(true);
            textView.setText("点击刷新");
        }
    }

    private void initTelephonyReceiver() {
        IntentFilter intentFilter = new IntentFilter("action_phone_state");
        telephonyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Thread.sleep(1000 * 5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getCallLog();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(telephonyReceiver, intentFilter);
    }

    private Intent getServiceIntent() {
        Intent intent = new Intent(this, PhoneListenService.class);
        intent.setAction("action_register_listener");
        return intent;
    }

    private void getCallLog() {
        @SuppressWarnings("MissingPermission") Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION}, //设置返回字段
                null,
                null, CallLog.Calls.DEFAULT_SORT_ORDER + " limit 1");
        if (cursor != null && cursor.getCount() > 0) {
            String date = "";
            String duration = "";
            SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                cursor.moveToFirst();
                int callType = cursor.getInt(0);
                date = sfd.format(new Date(cursor.getLong(1)));

                // 未接来电的通话时长记为0
                if (callType == CallLog.Calls.MISSED_TYPE) {
                    duration = "0";
                } else {
                    duration = cursor.getString(2);
                }
                doFaultAlarmTalkTimeSync(duration, date);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Broadcasts before finishing, so listeners of "refresh_fault" are told whenever this screen
     * closes through this path.
     */
    @Override
    public void onBackPressed() {
        sendBroadcast();
        super.onBackPressed();

    }

    /**
     * Releases what this screen started: location updates, the local receiver if one was
     * registered, and the countdown. This stops their callbacks from reaching views after destroy.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (telephonyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(telephonyReceiver);
        }

        if (refreshCountDownTimer != null) {
            refreshCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Most recent location fix, or null until the first one arrives. doAddOperTrack refuses to
     * send while it is null.
     */
    private BDLocation mLocation = null;
    private LocationClient mLocationClient = null;
    private BDAbstractLocationListener myListener = new MyLocationListener();

    /**
     * Starts Baidu location updates in high-accuracy mode with GPS enabled and bd09ll coordinates.
     * Each fix is stored by MyLocationListener.
     */
    @SuppressWarnings("MissingPermission")
    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode( LocationClientOption.LocationMode.Hight_Accuracy );
        option.setCoorType( "bd09ll" );
        // A scan span of 60000 ms asks for a new fix about once a minute while the client runs.
        option.setScanSpan( 1000 * 60 );
        option.setIsNeedAddress( true );
        option.setOpenGps( true );
        option.setLocationNotify( true );
        option.setIsNeedLocationDescribe( true );
        option.setIsNeedLocationPoiList( true );
        option.setIgnoreKillProcess( false );
        option.SetIgnoreCacheException( false );
        option.setEnableSimulateGps( false );

        mLocationClient = new LocationClient( this );
        mLocationClient.setLocOption( option );
        mLocationClient.registerLocationListener( myListener );
        mLocationClient.start();
        // An immediate request is made after start so a first fix can arrive without waiting for
        // the first scan interval.
        if ( mLocationClient != null && mLocationClient.isStarted() )
            mLocationClient.requestLocation();
    }

    /**
     * Keeps only the latest non-null fix. Null callbacks leave the previous fix in place.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mLocation = location;
        }
    }


}
