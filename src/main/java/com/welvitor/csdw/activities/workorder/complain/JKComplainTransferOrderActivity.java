/*
 * Reassigns a complaint work order to another group. The screen takes orderId and workOrderId from
 * its intent and opens JKComplainTransferListActivity so the user can choose a group; the returned
 * item is kept in userBean. Confirm then sends both ids, the chosen group's type, name and id, and
 * the trimmed reason to the server. If no group has been chosen yet, confirm only shows a prompt.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.complain.ComplainTransferUserBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import org.json.JSONException;
import org.json.JSONObject;

public class JKComplainTransferOrderActivity extends BaseActivity {

  @BindView(R.id.et_reason) EditText etReason;
  @BindView(R.id.tv_trans_group) TextView tvTransGroup;
  /**
   * Request code matched in onActivityResult to recognise the group list's result.
   */
  private static final int REQUEST_CODE_TRANSFER = 0x4D03;
  private String orderId;
  private String workOrderId;
  private ComplainTransferUserBean userBean;
  private GroupWorkOrderInf workOrderInf;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jk_complain_transfer_order);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);

    workOrderInf = new GroupWorkOrderInf(this);
    initView();
  }

  private void initView() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      orderId = bundle.getString("orderId");
      workOrderId = bundle.getString("workOrderId");
    }
  }

  /**
   * Taps on the group text and on confirm both arrive here through the bound click listeners.
   */
  @OnClick({ R.id.tv_trans_group, R.id.confirm }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_trans_group:
        gotoTransferList();
        break;
      case R.id.confirm:
        orderRedeploy();
        break;
    }
  }

  private void gotoTransferList() {
    Intent intent = new Intent(this, JKComplainTransferListActivity.class);
    // The list screen passes both ids on to its group search request.
    intent.putExtra("orderId", orderId);
    intent.putExtra("workOrderId", workOrderId);
    startActivityForResult(intent, REQUEST_CODE_TRANSFER);
  }

  private void orderRedeploy() {
    if (userBean == null) {
      showToastCancelLast("请选择转派小组");
      return;
    }

    workOrderInf.orderRedeploy(orderId, workOrderId, userBean.getPartyType(),
        userBean.getPartyName(), userBean.getPartyId(), etReason.getText().toString().trim(),
        new callBackListener() {
          @Override public void updateData(JsonObject jsonObject) {
            try {
              JSONObject jsonBack = new JSONObject(jsonObject.toString());
              int resultCode = jsonBack.optInt("resultCode");
              if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                // OPT_ORDER_SUCCESS is one of the result codes that JKComplainWorkOrderActivity
                // treats as a reason to refresh its counts and list.
                setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS);
                finish();
              }
              // The server's resultMsg is shown on success and on failure alike; on failure the
              // screen stays open so the user can try again.
              showToast(jsonBack.optString("resultMsg"));
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or other result leaves any earlier group choice in place.
    if (requestCode == REQUEST_CODE_TRANSFER && resultCode == RESULT_OK) {
      if (data != null) {
        userBean = (ComplainTransferUserBean) data.getSerializableExtra("party");
        tvTransGroup.setText(userBean.getPartyName());
      }
    }
  }
}
