/*
 * Lets the user pick one group to reassign a complaint order to, from a paged, searchable list
 * loaded from the server. onCreate reads orderId and workOrderId from the starting intent, fires
 * the first request through initData, then builds the list and its footer. Each response passes
 * through getData's callback into inputListData and the adapter. A search restarts at page 1 with
 * a fresh adapter, scrolling to the bottom requests the next page, and confirm hands the selected
 * item back to the caller under the "party" extra with RESULT_OK.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JKComplainTransferAdapter;
import com.welvitor.csdw.entity.complain.ComplainTransferUserBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JKComplainTransferListActivity extends BaseActivity {

  @BindView(R.id.listViewWorkOrder) ListView listViewWorkOrder;
  @BindView(R.id.et_search) EditText etSearch;
  private JKComplainTransferAdapter adapter;
  private LinearLayout listFooter;
  /**
   * Total row count reported by the last onScroll call; the scroll listener compares it with
   * lastVisibility to tell when the bottom is on screen.
   */
  private int itemCount;
  private int lastVisibility;
  /**
   * True while a next-page request is outstanding, so the scroll listener cannot send another one
   * until the callback clears it.
   */
  private boolean loadMore;
  /**
   * Set by a search so that the next non-empty response replaces the list instead of appending to
   * it.
   */
  private boolean resetIndex = false;
  private int pageIndex = 1;
  private int pageSize = 10;
  private TextView tvMsg;
  /**
   * currCount and totalCount drive both the footer text and whether the scroll listener may load
   * another page.
   */
  private long currCount = 0;
  private long totalCount = 0;
  private String orderId;
  private String workOrderId;
  private GroupWorkOrderInf workOrderInf;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jk_complain_transfer_list);
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);

    workOrderInf = new GroupWorkOrderInf(this);
    initData();
    initListView();
  }

  @OnClick({ R.id.confirm, R.id.tv_search }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.confirm:
        if (adapter != null) {
          // A value of -1 from getCurSelectIndex means no group is selected, so a prompt is shown
          // and the screen stays open.
          if (adapter.getCurSelectIndex() == -1) {
            showTipsDialog("请选择指派小组");
          } else {
            Intent transferIntent = new Intent();
            // JKComplainTransferOrderActivity reads this item back with
            // getSerializableExtra("party").
            transferIntent.putExtra("party", adapter.getItem(adapter.getCurSelectIndex()));
            setResult(RESULT_OK, transferIntent);
            finish();
          }
        }
        break;
      case R.id.tv_search:
        // A new search starts again from the first page, and resetIndex makes inputListData swap
        // in an empty adapter so earlier pages are not kept.
        pageIndex = 1;
        resetIndex = true;
        getData();
        break;
    }
  }

  private void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      orderId = bundle.getString("orderId");
      workOrderId = bundle.getString("workOrderId");
    }
    getData();
  }

  /**
   * Sends the trimmed search text with pageIndex and pageSize. On success with rows, the callback
   * appends them, updates the counts and sets the footer text. An empty page or a failed
   * resultCode instead empties the adapter and shows a no-data footer.
   */
  private void getData() {
    String condition = etSearch.getText().toString().trim();
    workOrderInf.redeploySearch(orderId, workOrderId, condition, pageSize, pageIndex,
        new callBackListener() {
          @Override public void updateData(JsonObject jsonObject) {
            try {
              JSONObject jsonBack = new JSONObject(jsonObject.toString());
              int resultCode = jsonBack.optInt("resultCode");
              if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                JSONObject resultData = jsonBack.optJSONObject("resultData");
                JSONArray jsonArray = resultData.optJSONArray("partyList");
                // An empty page returns before the flag reset at the end, so loadMore is cleared
                // here to let scrolling request again.
                if (jsonArray.length() == 0) {
                  adapter.removeAllItems();
                  tvMsg.setText("暂无数据");
                  loadMore = false;
                  return;
                } else {
                  List<ComplainTransferUserBean> userBeans = new Gson().fromJson(jsonArray.toString(),
                      new TypeToken<List<ComplainTransferUserBean>>() {
                      }.getType());
                  inputListData(userBeans);
                  currCount = adapter.getCount();
                  totalCount = resultData.optLong("totalCount");
                  // With pageSize 10 and totalCount 25, pages end at 10, 20 and 25 items: the
                  // first two show "load more" and the third shows "no more data".
                  if (currCount < totalCount && totalCount != 0) {
                    tvMsg.setText("加载更多…");
                  } else {
                    tvMsg.setText("无更多数据");
                  }
                  resetIndex = false;
                }
              } else {
                adapter.removeAllItems();
                tvMsg.setText("暂无数据");
              }
              // Both flags are cleared after a non-success response too, so a failed request does
              // not leave paging blocked.
              if (loadMore) loadMore = false;
              if (resetIndex) resetIndex = false;
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  private void initListView() {
    initAdapter();
    setListAdapter();
    listFooter =
        (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list2, null);

    listFooter.setBackgroundColor(getResources().getColor(R.color.white));
    tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);

    listViewWorkOrder.addFooterView(listFooter);
    listViewWorkOrder.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int
          scrollState) {
        // Loads the next page only when no request is outstanding, the last row is visible,
        // scrolling has stopped, and the server reported more rows than are shown.
        if (!loadMore && itemCount == lastVisibility && scrollState == SCROLL_STATE_IDLE && currCount < totalCount && totalCount != 0) {
          loadMore = true;
          pageIndex++;
          getData();
        }
      }

      @Override public void onScroll(AbsListView view, int
          firstVisibleItem, int visibleItemCount, int numItems) {
        // lastVisibility equals itemCount exactly when the bottom of the list, footer included, is
        // on screen.
        lastVisibility = firstVisibleItem + visibleItemCount;
        itemCount = numItems;
      }
    });
  }

  private void inputListData(List<ComplainTransferUserBean> data) {
    // After a search, the old adapter is discarded and a new empty one is set on the list before
    // the rows are added.
    if (resetIndex) {
      initAdapter();
      setListAdapter();
    }
    this.adapter.addFromFooter(data);
  }

  /**
   * 初始化适配器
   */
  private void initAdapter() {
    List<ComplainTransferUserBean> userBeans = new ArrayList<>();
    adapter = new JKComplainTransferAdapter(this, userBeans);
  }

  /**
   * 设置适配器
   */
  private void setListAdapter() {
    listViewWorkOrder.setAdapter(adapter);
  }
}
