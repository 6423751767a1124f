/*
 * Lets a user book or reschedule a visit for a group complaint. It loads the current appointment
 * data and a paged list of call recordings through GroupWorkOrderInf, then lets the user pick a
 * time, dial the customer and submit. activityType is set by the overridable setActivityType
 * before the views are built, and it chooses every label and the type code sent on submit. The
 * recording list loads another page when scrolled to the bottom and reloads from page one when a
 * local phone-state broadcast arrives. Tapping a row plays that recording in a dialog, and a
 * successful submit returns the order-success code and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.widget.dialog.DateTimePickerDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.complain.JKComplainChangeBean;
import com.welvitor.csdw.entity.complain.JKComplainRecord2Bean;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.service.PhoneListenService;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.AudioPlayDialog;
import com.welvitor.csdw.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集客申告-改约界面
 */
public class JKComplainChangeTimeActivity extends BaseActivity {

  /**
   * Rows requested per page; it is sent to the server as a string.
   */
  private static final int pageSize = 30;

  @BindView(R.id.tv_dial_title)
  TextView tvDialTitle;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.tv_staff_name_title)
  TextView tvStaffNameTitle;
  @BindView(R.id.tv_staff_name)
  TextView tvStaffName;
  @BindView(R.id.tv_oper_time)
  TextView tvOperTime;
  @BindView(R.id.tv_org_name)
  TextView tvOrgName;
  @BindView(R.id.tv_info_title)
  TextView tvInfoTitle;
  @BindView(R.id.tv_appoint_time_title)
  TextView tvAppointTimeTitle;
  @BindView(R.id.tv_change_time)
  TextView tvChangeTime;
  @BindView(R.id.tv_result_title)
  TextView tvResultTitle;
  @BindView(R.id.et_remark)
  EditText etRemark;
  @BindView(R.id.lv_record)
  ListViewForScrollView lvRecord;
  @BindView(R.id.sp_accept)
  Spinner spAccept;
  @BindView(R.id.tv_description)
  TextView tvDescription;

  private TextView tvMsg;
  private List<PopDownBean> acceptList = new ArrayList<>();
  private FaultSpinnerAdapter acceptAdapter;
  private BaseListAdapter<JKComplainRecord2Bean> adapter;
  /**
   * Pages start at 1; scrolling to the end moves to the next page and a phone-state broadcast
   * resets it to 1.
   */
  private int pageIndex = 1;
  /**
   * currCount is the number of rows loaded so far and totalCount is the server's total; more pages
   * are requested only while currCount < totalCount.
   */
  private long currCount = 0;
  private long totalCount = 0;
  /**
   * Filled by onScroll; the two are equal when the last list position, footer included, is
   * visible.
   */
  private int itemCount, lastVisibility;
  private LinearLayout listFooter;
  /**
   * Set before a page request and cleared when its response arrives, so idle scroll events do not
   * start overlapping requests.
   */
  private boolean loadMore;
  private AudioPlayDialog audioPlayDialog;
  /**
   * Raw date-time string sent on submit; it comes from the server data or from the picker, while
   * tvChangeTime shows the formatted window.
   */
  protected String changeTimeStr = "";
  private BroadcastReceiver telephonyReceiver;
  private JKComplainChangeBean bean;
  protected String orderId;
  protected String workOrderId;
  protected GroupWorkOrderInf workOrderInf;
  /**
   * Protected so a subclass can set it in setActivityType; true gives appointment labels and type
   * "1", false gives reschedule labels and type "2".
   */
  protected boolean activityType = false;   //标记是改约/预约（true）

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jk_complain_change_time);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);

    // Created first because both the broadcast receiver and initData send requests through it.
    workOrderInf = new GroupWorkOrderInf(this);
    initTelephonyReceiver();
    // Must run before initView, which reads activityType to pick every title and hint.
    setActivityType();
    initView();
    initData();
  }

  protected void setActivityType() {
    activityType = false;
  }

  private void initView() {
    // 判断是改约/预约
    tvInfoTitle.setText(activityType ? "预约人信息" : "改约人信息");
    tvStaffNameTitle.setText(activityType ? "预约人员：" : "改约人员：");
    tvDialTitle.setText(activityType ? "预约通话" : "改约通话");
    tvAppointTimeTitle.setText(activityType ? "预约上门时间" : "改约上门时间");
    tvResultTitle.setText(activityType ? "预约结果描述" : "改约结果描述");
    etRemark.setHint(activityType ? "请填写预约结果描述" : "请填写改约结果描述");

    SessionManager sessionManager = SessionManager.getInstance();
    tvStaffName.setText(sessionManager.getStaffName());
    tvOperTime.setText(DateUtils.getCurrentDateStr());
    tvOrgName.setText(sessionManager.getOrgName());

    // The spinner offers id "1" for yes and "0" for no; the selected id is sent on submit.
    acceptList.clear();
    acceptList.add(new PopDownBean("1", "是"));
    acceptList.add(new PopDownBean("0", "否"));
    acceptAdapter = new FaultSpinnerAdapter(this, acceptList);
    spAccept.setAdapter(acceptAdapter);

    adapter = new BaseListAdapter<JKComplainRecord2Bean>(this, R.layout.item_record_phone) {
      @Override
      public void convert(BaseViewHolder holder, JKComplainRecord2Bean bean) {
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        tvPhone.setText(bean.getCustomerPhone());
        tvTime.setText(bean.getCustomerBeginTime());
      }
    };
    // Starts empty so that each page's response can be appended with addData.
    adapter.setData(new ArrayList<JKComplainRecord2Bean>());
    lvRecord.setAdapter(adapter);

    initControls();
  }

  @SuppressLint("InflateParams")
  private void initControls() {
    // The footer shows the paging status text, such as load more, no more data or no data.
    listFooter = (LinearLayout) LayoutInflater.from(this).inflate(
        R.layout.footer_list2, null);
    listFooter.setBackgroundColor(getResources().getColor(R.color.white));
    tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
    lvRecord.addFooterView(listFooter);
    lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (itemCount == lastVisibility && scrollState == SCROLL_STATE_IDLE
            && currCount < totalCount && totalCount != 0 && !loadMore) {
          {
            loadMore = true;
            pageIndex++;
            queryCallRecord();
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem,
                           int visibleItemCount, int totalItemCount) {
        // Stores the scroll position for onScrollStateChanged, which only learns that scrolling
        // stopped.
        lastVisibility = firstVisibleItem + visibleItemCount;
        itemCount = totalItemCount;
      }
    });

    lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // The footer counts as a list position, so with 30 rows a tap on the footer has position
        // 30, which is not below the count of 30 and is ignored.
        if (adapter.getCount() > position) {
          JKComplainRecord2Bean recordBean = adapter.getItem(position);
          // Only one player dialog exists at a time; the earlier one is closed before a new one
          // opens for the tapped recording.
          if (audioPlayDialog != null) {
            if (audioPlayDialog.isShowing()) {
              audioPlayDialog.dismiss();
            }
            audioPlayDialog = null;
          }

          audioPlayDialog = new AudioPlayDialog(mContext, recordBean.getFileName());
          audioPlayDialog.show();
        }
      }
    });
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      orderId = bundle.getString("orderId");
      workOrderId = bundle.getString("workOrderId");
    }

    // The appointment data and the first page of recordings are requested separately, and neither
    // response waits for the other.
    agreementModifyInfo();
    queryCallRecord();
  }

  private void agreementModifyInfo() {
    workOrderInf.agreementModifyInfo(orderId, workOrderId, new callBackListener() {
      @Override
      public void updateData(JsonObject jsonObject) {
        try {
          // The Gson object is converted to org.json so optInt and optString can be used; a
          // missing resultCode reads as 0.
          JSONObject jsonObj = new JSONObject(jsonObject.toString());
          int resultCode = jsonObj.optInt("resultCode");
          if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
            Gson gson = new Gson();
            // bean stays null until this succeeds, so gotoDial shows the invalid-phone toast if
            // used before then.
            bean = gson.fromJson(jsonObj.optString("resultData"),
                new TypeToken<JKComplainChangeBean>() {
                }.getType());

            // Only a masked number is shown; the full number stays in bean for dialing.
            tvPhone.setText(ViewUtils.hidePhone(bean.getCustMobile()));   // 客户电话
            tvDescription.setText(bean.getComplaintDesc());                 // 上门服务描述

            tvChangeTime.setText(bean.getAppointmentDateSlot());           // 改约时间
            // Preloads the stored appointment date so a submit without choosing a new time still
            // sends a date.
            changeTimeStr = bean.getAppiontmentDate();
            etRemark.setText(bean.getAppiontmentDesc());                   // 改约结果描述

          } else {
            String result = jsonObj.optString("resultMsg");
            showToast(result);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  private void queryCallRecord() {
    // Loads the page given by pageIndex, and the response is appended to the rows already shown.
    workOrderInf.queryCallRecord(pageIndex + "", pageSize + "", orderId, workOrderId, new callBackListener() {
      @Override
      public void updateData(JsonObject jsonObject) {
        try {
          JSONObject jsonObj = new JSONObject(jsonObject.toString());
          int resultCode = jsonObj.optInt("resultCode");
          if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
            JSONObject data = jsonObj.optJSONObject("resultData");
            // 录音
            JSONArray recordArr = data.optJSONArray("list");
            // An empty page adds no rows, but the counts and footer text are still updated below.
            if (recordArr.length() != 0) {
              Gson gson = new Gson();
              List<JKComplainRecord2Bean> recordList = gson.fromJson(recordArr.toString(),
                  new TypeToken<List<JKComplainRecord2Bean>>() {
                  }.getType());
              adapter.addData(recordList);
            }
            // The count comes from the adapter, so it covers all pages loaded; for example, page 1
            // gives 30 of 45 (load more) and page 2 gives 45 of 45 (no more).
            currCount = adapter.getCount();
            totalCount = data.optLong("totalCount");
            if (currCount < totalCount && totalCount != 0) {
              tvMsg.setText("加载更多…");
            } else {
              tvMsg.setText("无更多数据");
            }
          } else {
            // On a failed result, every loaded row is cleared and the footer says there is no
            // data.
            adapter.clear();
            tvMsg.setText("暂无数据");
            String result = jsonObj.optString("resultMsg");
            showToast(result);
          }
          // 下拉刷新 加载跟多
          if (loadMore) {
            // Allows the next bottom scroll to request a page; this runs for both success and
            // failure results.
            loadMore = false;
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @OnClick({R.id.tv_change_time, R.id.iv_phone, R.id.confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_change_time:       // 改约时间
        // The picker opens at the current time.
        final DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
          @Override
          public void OnDateTimeSet(DialogInterface dialog, String str) {
            // Shows a one-hour window centred on the chosen time; for example, 10:00:00 is shown
            // as 09:30:00 to 10:30:00, while changeTimeStr keeps 10:00:00.
            tvChangeTime.setText(getString(R.string.jk_change_time_str, minusHalfTime(str), plusHalfTime(str)));
            changeTimeStr = str;
          }
        });
        dialog.show();
        break;
      case R.id.iv_phone:             // 拨打电话
        gotoDial();
        break;
      case R.id.confirm:              // 提交
        appointmentModifyCommit();
        break;
      default:
        break;
    }
  }

  private String plusHalfTime(String timeStr) {  //将时间加半小时
    // Converts the time to seconds, adds 1800 seconds (half an hour), and multiplies by 1000 to
    // get milliseconds for formatting.
    long time = 1000L * (DateTimeUtils.timeToSec(timeStr) + 1800L);
    return DateTimeUtils.formatTimeString(time, "yyyy-MM-dd HH:mm:ss");
  }

  private String minusHalfTime(String timeStr) {  //将时间减半小时
    // Same as plusHalfTime but subtracts 1800 seconds.
    long time = 1000L * (DateTimeUtils.timeToSec(timeStr) - 1800L);
    return DateTimeUtils.formatTimeString(time, "yyyy-MM-dd HH:mm:ss");
  }

  private void gotoDial() {
    // Only an 11-character number is dialed; a null bean, an empty number or any other length
    // shows a toast.
    if (bean != null && !TextUtils.isEmpty(bean.getCustMobile()) && bean.getCustMobile().length() == 11) {
      Uri uri = Uri.parse("tel:" + bean.getCustMobile());
      // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
      // call.
      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } else {
      showToast("非法联系电话");
    }
  }

  /**
   * 提交改约
   */
  private void appointmentModifyCommit() {
    // Sends the raw time, the shown window text, the remark, the type code and the selected yes/no
    // id; the type is "1" for appointment and "2" for reschedule.
    workOrderInf.appointmentModifyCommit(orderId, workOrderId, changeTimeStr,
        tvChangeTime.getText().toString().trim(), etRemark.getText().toString().trim(),
        // 判断是改约(2)/预约(1)
        activityType ? "1" : "2",
        acceptAdapter.getItem(spAccept.getSelectedItemPosition()).getId(),
        new callBackListener() {
          @Override
          public void updateData(JsonObject jsonObject) {
            try {
              JSONObject jsonObj = new JSONObject(jsonObject.toString());
              int resultCode = jsonObj.optInt("resultCode");
              if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                // The order-success code is what JKComplainAppointActivity passes on to its own
                // caller before it finishes.
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue());
                finish();
              }
              // The server message is shown on both success and failure.
              String result = jsonObj.optString("resultMsg");
              showToast(result);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  //----------------电话状态广播接受器----------------
  private void initTelephonyReceiver() {
    // Only this action string triggers a reload of the recordings.
    IntentFilter phoneStateFilter = new IntentFilter(
        "action_phone_state");
    telephonyReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Starting again from page one with an empty list keeps the reloaded rows from being added
        // after the old ones.
        pageIndex = 1;
        // 从第一页重新加载，先清空已有记录
        adapter.clear();
        queryCallRecord();  //刷新电话列表
      }
    };
    // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
    // reach it.
    LocalBroadcastManager.getInstance(this).registerReceiver(
        telephonyReceiver, phoneStateFilter);
  }

  /**
   * This intent is used only to stop PhoneListenService when the screen is destroyed.
   */
  private Intent getServiceIntent() {
    Intent serviceIntent = new Intent(this, PhoneListenService.class);
    serviceIntent.setAction("action_register_listener");
    return serviceIntent;
  }

  @Override
  protected void onDestroy() {
    // The receiver is unregistered so it stops calling into this finished activity.
    if (telephonyReceiver != null)
      LocalBroadcastManager.getInstance(this).unregisterReceiver(telephonyReceiver);
    stopService(getServiceIntent());
    // Closes any open recording dialog before the activity goes away.
    if (audioPlayDialog != null && audioPlayDialog.isShowing()) {
      audioPlayDialog.dismiss();
    }
    super.onDestroy();
  }
}
