/*
 * Shows the details of one appointment from a serialized bean passed in the launching intent, and
 * offers two actions: reschedule or sign in. Each action starts the next screen for a result with
 * request code 0, passing on the order id and work order id plus a fixed signType. If that screen
 * returns RESULT_OK or the order-success code, this screen hands the same code to its own caller
 * and finishes.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.JKComplainAppointBean;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

/**
 * 集客申告-预约界面
 */
public class JKComplainAppointActivity extends BaseActivity {

  @BindView(R.id.tv_order_code)
  TextView tvOrderCode;
  @BindView(R.id.tv_staff_name)
  TextView tvStaffName;
  @BindView(R.id.tv_oper_time)
  TextView tvOperTime;
  @BindView(R.id.tv_cust_name)
  TextView tvCustName;
  @BindView(R.id.tv_cust_phone)
  TextView tvCustPhone;
  @BindView(R.id.tv_description)
  TextView tvDescription;

  /**
   * Both ids come only from the intent extras and are forwarded unchanged to the screens started
   * from here.
   */
  private String orderId;
  private String workOrderId;
  private JKComplainAppointBean bean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jk_complain_appoint);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);

    initView();
  }

  private void initView() {
    // Extras can be null when the screen is opened with none; the ids and bean then stay null and
    // the text views keep their layout defaults.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      orderId = bundle.getString("orderId");
      workOrderId = bundle.getString("workOrderId");
      bean = (JKComplainAppointBean) bundle.getSerializable("appointBean");
    }

    if (bean != null) {
      tvOrderCode.setText(bean.getEomsFormNo());                   //工单编号
      tvStaffName.setText(bean.getAppointmentName());              //预约人员
      tvOperTime.setText(bean.getAppointmentTime());               //预约时间
      tvCustName.setText(bean.getCustomerName());                  //客户名称
      tvCustPhone.setText(bean.getCustomerTel());                  //联系电话
      tvDescription.setText(bean.getComplainDesc());               //上门描述
    }
  }

  /**
   * One handler serves both views and tells them apart by view id.
   */
  @OnClick({R.id.tv_change, R.id.tv_sign})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_change:      //改约
        gotoActivity(JKComplainChangeTimeActivity.class);
        break;
      case R.id.tv_sign:        //签到
        gotoActivity(JKComplainSignActivity.class);
        break;
      default:
        break;
    }
  }

  /**
   * A null class shows a "to be developed" toast instead of starting a screen; the two callers
   * here both pass real classes.
   */
  private void gotoActivity(Class c) {
    if (c == null) {
      showToast("该功能待开发");
    } else {
      Intent intent = new Intent(this, c);
      intent.putExtra("orderId", orderId);
      intent.putExtra("workOrderId", workOrderId);
      // signType is START for every target screen, whether it is reschedule or sign-in.
      intent.putExtra("signType", "START");
      startActivityForResult(intent, 0);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 0 is used here, so other results are ignored; the success code is passed
    // up so the caller can react to the finished operation.
    if (requestCode == 0 && (resultCode == RESULT_OK || resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue())) {
      setResult(resultCode);
      finish();
    }
  }
}
