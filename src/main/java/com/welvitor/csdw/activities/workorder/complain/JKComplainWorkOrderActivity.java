/*
 * Shows complaint work orders under two tabs, to-do and done. Each tab hosts a
 * JKComplainListFragment that TabManagerUtil creates with its own qryType. onCreate builds the
 * tabs and asks the server for the badge count, and a tab listener keeps currentTabId and the
 * green underline in step with the selected tab. When a child screen returns one of the accepted
 * result codes, the count is fetched again, the current tab's fragment reloads its list, and a
 * local "refresh_data" broadcast goes out.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.complain.JKComplainListFragment;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.TabManagerUtil;
import com.welvitor.csdw.util.Watermark;

import org.json.JSONException;
import org.json.JSONObject;

public class JKComplainWorkOrderActivity extends BaseActivity {

  /**
   * These tab tags are also the qryType values the fragments receive.
   */
  public static final String TAB_TODO = "operation";
  public static final String TAB_DONE = "finish";
  private TabHost mTabHost;
  private TextView tab_text_tv_one, tab_num_tv_one;
  private TextView tab_text_tv_two, tab_num_tv_two;
  public TabManagerUtil mTabManager;
  private GroupWorkOrderInf workOrderInf = new GroupWorkOrderInf(this);
  private String currentTabId;
  private View line_view_one;
  private View line_view_two;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jiake_workorder_query);
    Watermark.getInstance().show(this);
    initView();
    getTabCounts();
  }

  private void initView() {
    mTabHost = findViewById(android.R.id.tabhost);
    // setup must be called before tabs are added to a TabHost that was found by id.
    mTabHost.setup();
    mTabManager = new TabManagerUtil(this, mTabHost, R.id.real_tab_content);
    View tabOne = getLayoutInflater().inflate(R.layout.tab_badge, null);
    mTabManager.addTab(mTabHost.newTabSpec(TAB_TODO).setIndicator(tabOne),
        JKComplainListFragment.class, getBundleWithTab(TAB_TODO));
    tab_text_tv_one = (TextView) tabOne.findViewById(R.id.tabText);
    tab_num_tv_one = (TextView) tabOne.findViewById(R.id.number);
    tab_text_tv_one.setText("待办");
    line_view_one = tabOne.findViewById(R.id.line_view);
    // The change listener is not set until tabHostLineChangeEvent runs, so the starting tab's
    // underline and currentTabId are set by hand here.
    line_view_one.setBackgroundResource(R.color.color_27C56E);
    currentTabId = TAB_TODO;
    View tabTwo = getLayoutInflater().inflate(R.layout.tab_badge, null);
    mTabManager.addTab(mTabHost.newTabSpec(TAB_DONE).setIndicator(tabTwo),
        JKComplainListFragment.class, getBundleWithTab(TAB_DONE));
    tab_text_tv_two = (TextView) tabTwo.findViewById(R.id.tabText);
    tab_num_tv_two = (TextView) tabTwo.findViewById(R.id.number);
    tab_text_tv_two.setText("已办");
    line_view_two = tabTwo.findViewById(R.id.line_view);
    tabHostLineChangeEvent();
  }

  /**
   * Both tabs use the same fragment class; the qryType in this bundle is what tells them apart.
   */
  private Bundle getBundleWithTab(String qryType) {
    Bundle bundle = new Bundle();
    bundle.putString("qryType", qryType);
    return bundle;
  }

  private void tabHostLineChangeEvent() {
    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
      @Override public void onTabChanged(String tabId) {
        // After the tab manager is told of the change, currentTabId is updated; onActivityResult
        // later uses it to find the visible fragment.
        mTabManager.onTabChanged(tabId);
        currentTabId = tabId;
        switch (tabId) {
          case TAB_TODO:
            line_view_one.setBackgroundResource(R.color.color_27C56E);
            line_view_two.setBackgroundResource(R.color.transparent);
            break;
          case TAB_DONE:
            line_view_one.setBackgroundResource(R.color.transparent);
            line_view_two.setBackgroundResource(R.color.color_27C56E);
            break;
          // An unknown tag falls back to the to-do underline.
          default:
            line_view_one.setBackgroundResource(R.color.color_27C56E);
            line_view_two.setBackgroundResource(R.color.transparent);
        }
      }
    });
  }

  private void getTabCounts() {
    // Only operationCount is read, so only the to-do tab's badge is filled in and shown; the done
    // tab's badge stays as inflated.
    workOrderInf.sumForOrderList(true, new callBackListener() {
      @Override public void updateData(JsonObject jsonObject) {
        try {
          JSONObject jsonBack = new JSONObject(jsonObject.toString());
          int resultCode = jsonBack.optInt("resultCode");
          if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
            JSONObject resultData = jsonBack.optJSONObject("resultData");
            tab_num_tv_one.setText(resultData.optString("operationCount"));
            tab_num_tv_one.setVisibility(View.VISIBLE);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only results for request code 0x6F are handled; any other request code is ignored.
      case 0x6F:
        // Accepts RESULT_OK, the redeploy success code set by JKComplainTransferOrderActivity, and
        // the accept screen's RESULT_CODE_ACCEPT; any other result, such as a cancel, refreshes
        // nothing.
        if (resultCode == RESULT_OK || resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS ||
            resultCode == JKComplainAcceptActivity.RESULT_CODE_ACCEPT) {
          getTabCounts();
          // currentTabId selects the fragment on screen, so only that tab's list is reloaded
          // directly, and the broadcast reaches any other receivers.
          JKComplainListFragment fragment = (JKComplainListFragment) mTabManager.getTabs().get(
              currentTabId).getFragment();
          fragment.refreshList();
          LocalBroadcastManager.getInstance(this)
              .sendBroadcast(new Intent("refresh_data"));
        }
        break;
    }
  }
}
