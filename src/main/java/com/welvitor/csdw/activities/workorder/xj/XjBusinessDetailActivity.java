/*
 * Shows the detail of one business record that arrives in the "businessBean" intent extra.
 * onCreate binds the list and creates the request helper, then initData reads the bean and
 * queryData posts its business type, id and warning number to the server. DataUtils flattens a
 * successful reply into baseList as "name/value" strings, and DetailAdapter splits each one across
 * two text views per row. The title is set in onPostCreate, which runs after onCreate has read the
 * bean.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.entity.BusinessInfoBean;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DataUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XjBusinessDetailActivity extends BaseActivity {

  /**
   * The adapter built in the callback shares this list by reference, and each successful reply
   * clears and refills it.
   */
  private ArrayList<String> baseList = new ArrayList<>();
  private WorkOrderInf workOrderInf;
  private BusinessInfoBean businessInfoBean;

  @BindView(R.id.lv_data)
  ListView lvData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_business_detail);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);
    // workOrderInf must exist before initData, because queryData uses it straight away.
    workOrderInf = new WorkOrderInf(this);
    initData();
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Both checks matter: without the extra the bean stays null, and the title view is inherited
    // from the base class rather than set up here.
    if (titleTextView != null && businessInfoBean != null) {
      titleTextView.setText(businessInfoBean.getBusinessTypeName());
    }
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    // With no extras nothing is queried and the list stays empty.
    if (bundle != null) {
      businessInfoBean = (BusinessInfoBean) bundle.getSerializable("businessBean");
      queryData();
    }
  }

  private void queryData() {

    if (businessInfoBean == null) {
      return;
    }

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("businessType", businessInfoBean.getBusinessType());
    params.put("intId", businessInfoBean.getIntId());
    params.put("warningNo", businessInfoBean.getWarningNo());
    workOrderInf.requestServerNotEncrypt(
        "https://203.0.113.9:8901/isa-service-app/GroupCustomerController/queryInspectionOrderResDetail.do",
        params,
        new callBackListener() {
          @Override public void updateData(JsonObject value) {
            try {
              JSONObject jb = new JSONObject(value.toString());
              int resultCode = jb.optInt("resultCode");

              // Any other result code leaves the list as it was and shows nothing; a JSONException
              // is only printed.
              if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {

                JSONObject json = jb.optJSONObject("resultData");
                // Clearing first keeps a repeated reply from adding a second copy of the rows.
                baseList.clear();
                DataUtils.parseXJBusinessOrderDetail(baseList, json,
                    businessInfoBean.getBusinessType());
                // A fresh adapter over the same list replaces any earlier one, which redraws all
                // rows.
                DetailAdapter detailAdapter = new DetailAdapter(baseList);
                lvData.setAdapter(detailAdapter);
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  class DetailAdapter extends BaseAdapter {
    /**
     * The empty list assigned here is replaced by the constructor's argument, so the adapter reads
     * the activity's list directly.
     */
    ArrayList<String> mList = new ArrayList<>();

    public DetailAdapter(ArrayList<String> mList) {
      this.mList = mList;
    }

    @Override public int getCount() {
      return mList.size();
    }

    @Override public Object getItem(int i) {
      return mList.get(i);
    }

    @Override public long getItemId(int i) {
      // Rows carry no ids of their own, so the position serves as the id.
      return i;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {

      // A recycled row view is reused as it is, and only its two texts are rewritten below.
      if (view == null) {
        view = LayoutInflater.from(XjBusinessDetailActivity.this)
            .inflate(R.layout.item_xj_detail_list, null);
      }

      String tx = mList.get(i);
      TextView textName = (TextView) view.findViewById(R.id.textName);
      TextView textView = (TextView) view.findViewById(R.id.textView);
      // "Pole/12" shows "Pole：" and "12". With no "/", or with more than one, only the name view
      // is set and the value view is cleared.
      String[] narray = tx.split("/");
      String name = narray[0] == null ? "" : narray[0] + "：";
      textName.setText(name);
      if (narray.length == 2) {
        String values = narray[1] == null ? "" : narray[1];
        textView.setText(values);
      } else {
        textView.setText("");
      }
      return view;
    }
  }
}
