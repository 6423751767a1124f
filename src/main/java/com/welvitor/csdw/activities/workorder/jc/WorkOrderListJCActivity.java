/*
 * Shows a paged list of work orders with a state tab filter, a search box, a sort toggle and a
 * count badge for the pending tab. onCreate binds the views, builds the list and search header,
 * then fires a count request and the first page request. Each page reply reaches the shared
 * callBack, which appends rows and advances pageIndex. refreshList resets paging and empties the
 * adapter before asking for page 1 again. The filter fields state, searchValue and orderWayAsc are
 * read by every page request, so a filter change followed by refreshList keeps all loaded pages
 * consistent.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.WorkOrderAdapter;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DataUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 集客工单管理列表.
 */
public class WorkOrderListJCActivity extends BaseActivity {
  private static final String TAG = WorkOrderListJCActivity.class.getSimpleName();
  /**
   * Number of rows asked for in each request. Each footer tap fetches one more page of this size.
   */
  private static final int pageSize = 10;

  /** 当前选中列表项的索引. */
  public static int posi = -1;

  // 初始化控件
  private ListView listView;
  private LinearLayout listFooter;
  private WorkOrderAdapter adapter;
  private int pageIndex = 1;// 当前请求页
  /**
   * Set from the adapter's row count after each successful reply, so it covers every page appended
   * so far.
   */
  private long currCount = 0;// 当前已加载记录数
  /**
   * The server's "records" value. The footer loads more only while currCount is below it.
   */
  private long totalCount = 0;// 总记录数
  private TextView tvMsg;
  // 是否正在加载更多
  private boolean loadMore;
  // 重置索引,视同没有查到任何数据
  private boolean resetIndex = false;
  // 顺序
  private String orderWay = "";
  // 顺序类型默认为降序
  private String orderWayAsc = "DESC";
  // 查询类型，默认是工单编号
  private String searchType = "OrderCode";
  // 查询参数
  private String searchValue = "";
  private WorkOrderInf workOrderInf;
  // 工单状态
  private String state = "10I" + "," + "1WS";

  // 查询视图初始化，选项
  private ImageView search_type_iv;
  private ImageView search_click_iv;
  private EditText search_value_et;
  private TextView tv_search;
  private PopupWindow sPopWindow;
  private LinearLayout viewHeader;
  //工单标签
  @BindView(R.id.tv_dsl) TextView tv_dsl;
  @BindView(R.id.tv_ywc) TextView tv_ywc;
  //工单数量标签
  @BindView(R.id.tv_ws_count) TextView tv_ws_count;
  @BindView(R.id.tv_ywc_count) TextView tv_ywc_count;
  @BindView(R.id.view_line1) View view_line1;
  @BindView(R.id.view_line2) View view_line2;
  //时限
  private LinearLayout limit_ll;
  int count_dsl = 0;
  int count_dwc = 0;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_workorder_common_query);
    // Binding fills the @BindView fields and hooks up the tab clicks. It must come before anything
    // touches tv_dsl or the other bound views.
    ButterKnife.bind(this);
    Watermark.getInstance().show(this);
    workOrderInf = new WorkOrderInf(this);
    // The footer click fetches pageIndex, not page 1. refreshList and a failed reply reset
    // it.
    pageIndex = 1;
    // initControls creates adapter and tvMsg, which the reply callback writes to, so it must run
    // before initDataList.
    initControls();
    initSearchView();
    queryWorkOrderCounts();
    initDataList();
  }
  /**
   * Turns both tabs gray and hides both underline views, so the caller can then highlight only the
   * chosen tab.
   */
  public void clearState() {
    view_line1.setVisibility(View.GONE);
    view_line2.setVisibility(View.GONE);
    tv_dsl.setTextColor(getResources().getColor(R.color.gray6));
    tv_ywc.setTextColor(getResources().getColor(R.color.gray6));
    tv_ws_count.setTextColor(getResources().getColor(R.color.gray6));
    tv_ywc_count.setTextColor(getResources().getColor(R.color.gray6));
    tv_ws_count.setBackgroundResource(R.drawable.gray_xj_radius_8dp);
    tv_ywc_count.setBackgroundResource(R.drawable.gray_xj_radius_8dp);
  }
  /**
   * 查询不同标签的工单数量.
   */
  private void queryWorkOrderCounts() {
    // Sends the session's staff, user, org and job ids together with the two pending state codes.
    // In the reply, countsList entries are matched by workOrderState, and the badge shows the sum
    // of the two counts. For example, 10I with counts "3" and 1WS with "2" shows 5. Only
    // tv_ws_count is updated here.
    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("staffId", SessionManager.getInstance().getStaffId() + "");// 员工ID
    paramMap.put("userName", SessionManager.getInstance().getUsername());// 用户名
    paramMap.put("orgIds", SessionManager.getInstance().getOrgId() + "");// 归属组织ID
    paramMap.put("jobIds", SessionManager.getInstance().getJobId() + "");// 岗位ID用逗号隔开
    paramMap.put("workOrderStates", "10I" + "," + "1WS");// 待受理、已转派
    workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/qryWorkOrderCounts", paramMap,
      new callBackListener() {
        @Override
        public void updateData(JsonObject data) {
          LogUtil.e(TAG, data.toString());
          try {
            // Re-parses the Gson object as org.json so that optJSONObject and optString return
            // null or "" for missing keys. getInt("resultCode") still throws JSONException when
            // the key is absent, and that is caught below.
            JSONObject jsobj = new JSONObject(data.toString());
            if (jsobj.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
              JSONObject countsList = jsobj.optJSONObject("resultData");
              JSONArray countList = countsList.optJSONArray("countsList");
              // The badge becomes visible on any success reply. If countsList is empty, it keeps
              // its earlier text.
              tv_ws_count.setVisibility(View.VISIBLE);
              int count_dsl = 0;
              int count_dwc = 0;
              if (countList != null && countList.length() > 0) {
                for (int i = 0; i < countList.length(); i++) {
                  JSONObject jso = countList.optJSONObject(i);
                  if (jso.has("workOrderState")) {
                    if(jso.optString("workOrderState").equals("10I")){
                      count_dsl = Integer.parseInt(jso.optString("counts"));
                    }
                    if(jso.optString("workOrderState").equals("1WS")){
                      count_dwc = Integer.parseInt(jso.optString("counts"));
                    }
                  }
                  // Written on every pass through the loop. After the last entry, it holds the
                  // full sum.
                  tv_ws_count.setText(String.valueOf(count_dsl + count_dwc));
                }
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      });
  }

  /**
   * 初始化请求参数.
   */
  private void initDataList() {
    // Each call takes a new sequence number, and the wrapper forwards a reply only if no newer
    // list request has started since. Example: a footer request takes #3, then a tab click takes
    // #4. If reply #3 arrives afterwards, it is dropped instead of appending old-filter rows to
    // the cleared list.
    final int seq = ++requestSeq;
    workOrderInf.orderPageQuery(state, pageIndex, pageSize, orderWayAsc, searchValue,
      new callBackListener() {
        @Override
        public void updateData(JsonObject data) {
          if (seq == requestSeq) {
            callBack.updateData(data);
          }
        }
      });
  }

  // 最近一次列表请求的序号
  private int requestSeq = 0;

  /**
   * 初始化控件.
   */
  @SuppressLint("InflateParams")
  private void initControls() {
    listView = (ListView) findViewById(R.id.listViewWorkOrder);
    initAdapter();
    setListAdapter();

    // Inflated with no parent, hence the lint suppression. The footer doubles as the "load more"
    // button.
    listFooter =
      (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list, null);
    tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);
    listView.addFooterView(listFooter);
    listFooter.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Loads the next page only when no page is in flight and the server has reported more
        // records than are shown. Example: 10 of 23 shown, so page 2 is requested. totalCount 0
        // means no successful reply yet or an empty result, so taps do nothing.
        if (!loadMore && currCount < totalCount && totalCount != 0) {
          loadMore = true;
          initDataList();
        }
      }
    });
  }

  /**
   * 初始化查询视图.
   */
  @SuppressLint("InflateParams")
  private void initSearchView() {
    viewHeader = (LinearLayout) findViewById(R.id.viewHeader);
    search_type_iv = (ImageView) viewHeader.findViewById(R.id.search_type_iv);
    search_click_iv = (ImageView) viewHeader.findViewById(R.id.search_click_iv);
    search_value_et = (EditText) viewHeader.findViewById(R.id.search_value_et);
    tv_search = (TextView) viewHeader.findViewById(R.id.tv_search);
    initSearchViewPopWindow();
    initSearchForEvent();

    limit_ll = (LinearLayout) viewHeader.findViewById(R.id.limit_ll);
    initSequenceChangeEvent();
  }

  /**
   * 初始化查询类型下拉视图.
   */
  @SuppressLint("InflateParams")
  private void initSearchViewPopWindow() {
    // 利用layoutInflater获得View
    LayoutInflater inflater =
      (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    // A null root makes inflate return the popup layout itself. It then becomes the PopupWindow's
    // content.
    final View view = inflater.inflate(R.layout.popwindow_search_list, null);

    // 根据查询类型初始化不同的查询选项
    initSearchByOpt(view);
    sPopWindow = new PopupWindow(view);
    // 控制popupwindow点击屏幕其他地方消失
    sPopWindow.setFocusable(true);
    // 计算PopupWindow的width和height
    view.measure(0, 0);
    // 获取屏幕的分辨率
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    sPopWindow.setWidth(width);
    sPopWindow.setHeight(view.getMeasuredHeight());
    sPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.popwindow_white_bg));
    // With focusable, outside-touchable and a background drawable all set, a tap outside the popup
    // dismisses it.
    sPopWindow.setOutsideTouchable(true);
    // 弹窗消失后恢复背景透明度
    sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override
      public void onDismiss() {
        // Restores the full opacity that the search-type button dims to 0.4. This runs however the
        // popup gets dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
      }
    });
  }

  /**
   * 初始化查询类型下拉列表触发事件.
   */
  private void initSearchForEvent() {
    // 设置查询条件按钮
    search_type_iv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The same button toggles the popup. Dimming happens only on show, and the dismiss
        // listener undoes it.
        if (sPopWindow != null && sPopWindow.isShowing()) {
          sPopWindow.dismiss();
        } else if (sPopWindow != null) {
          sPopWindow.showAsDropDown(v);
          WindowManager.LayoutParams lp = getWindow().getAttributes();
          lp.alpha = 0.4f;
          getWindow().setAttributes(lp);
        }
      }
    });

    // 点击搜索
    search_click_iv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Fills in a default search type when it is empty. searchType is not among the values
        // initDataList sends.
        if (searchType.equals("") || searchType == null) {
          // 默认为号码查询
          searchType = "AccNbr";
        }
        // searchValue is already current because of the text watcher. Dismissing afterwards does
        // nothing if the popup is not showing.
        refreshList();
        sPopWindow.dismiss();
      }
    });

    // 点击搜索
    tv_search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (searchType.equals("") || searchType == null) {
          // 默认为号码查询
          searchType = "AccNbr";
        }
        refreshList();
        sPopWindow.dismiss();
      }
    });

    search_value_et.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Keeps searchValue in step with the box on every edit. The next request, including a
        // footer page load, uses the current text even before search is tapped.
        searchValue = search_value_et.getText().toString();
      }
    });
  }

  /**
   * 根据查询类型初始化不同的查询选项.
   */
  private void initSearchByOpt(final View layout) {
    // 默认初始化为工单编号查询提示
    search_value_et.setHint(getResources().getString(R.string.search_value_et_prompt_1));

    layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clears the text, which also empties searchValue through the watcher. It marks the chosen
        // option, hides the other option's mark, and does not reload the list.
        searchType = "OrderCode";
        search_value_et.setText("");
        search_value_et.setHint(getResources().getString(
          R.string.search_value_et_prompt_1));
        layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.order_title_correct).setVisibility(View.GONE);
        sPopWindow.dismiss();
      }
    });

    layout.findViewById(R.id.order_title_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        searchType = "OrderTitle";
        search_value_et.setText("");
        search_value_et.setHint(getResources().getString(
          R.string.search_value_et_prompt_2));
        layout.findViewById(R.id.order_title_correct).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
        sPopWindow.dismiss();
      }
    });
  }
  /**
   * Both tabs are cleared first. Then the clicked tab sets state, gets highlighted, and the list
   * reloads from page 1. Any other id leaves both tabs gray and the list unchanged.
   */
  @OnClick({R.id.rel_dsl, R.id.rel_ywc})
  public void onViewClicked(View view) {
    int id = view.getId();
    clearState();
    switch (id) {
      case R.id.rel_dsl: //待受理
        state = "10I" + "," + "1WS";
        tv_dsl.setTextColor(getResources().getColor(R.color.color_27c56e));
        tv_ws_count.setTextColor(getResources().getColor(R.color.color_27c56e));
        tv_ws_count.setBackgroundResource(R.drawable.gree_xj_radius_8dp);
        view_line1.setVisibility(View.VISIBLE);
        refreshList();
        break;
      case R.id.rel_ywc: //已完成
        state = "10F";
        view_line2.setVisibility(View.VISIBLE);
        tv_ywc.setTextColor(getResources().getColor(R.color.color_27c56e));
        tv_ywc_count.setTextColor(getResources().getColor(R.color.color_27c56e));
        tv_ywc_count.setBackgroundResource(R.drawable.gree_xj_radius_8dp);
        refreshList();
        break;
    }
  }

  /**
   * 切换列表展示顺序.
   */
  private void initSequenceChangeEvent() {
    limit_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The first tap switches to limitDate ordering, descending. Later taps flip between ASC
        // and DESC. Example: "" becomes limitDate DESC, then ASC, then DESC. Only orderWayAsc is
        // sent with the page query.
        if (orderWay == null || !orderWay.equals("limitDate")) {
          orderWay = "limitDate";
          orderWayAsc = "DESC";
        } else {
          if (orderWayAsc.equals("ASC")) {
            orderWayAsc = "DESC";
          } else {
            orderWayAsc = "ASC";
          }
        }
        refreshList();
      }
    });
  }

  /**
   * 功能说明：解析返回的json
   */
  private callBackListener callBack = new callBackListener() {

    // The one handler for page replies, reached only through the sequence check in initDataList.
    // On success, rows are parsed and appended, and the footer shows progress, for example
    // "当前(20/23) 更多".
    @Override
    public void updateData(JsonObject data) {
      LogUtil.e(TAG, data.toString());
      // A failure code empties the list and resets the footer text and paging. totalCount keeps
      // its previous value.
      if (data.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
        JsonObject countObejct = data.get("resultData").getAsJsonObject();
        JsonArray rowsArray = countObejct.get("rows").getAsJsonArray();
        int size = rowsArray.size();

        if (size != 0) {
          // pageIndex advances only when rows arrived. An empty page leaves the next footer tap
          // asking for the same page again.
          pageIndex++;
          List<Map<String, String>> workList = new ArrayList<Map<String, String>>(size);
          for (int i = 0; i < size; i++) {
            workList.add(DataUtils.parseJCListResult(
              rowsArray.get(i).getAsJsonObject()));
          }
          inputListData(workList);
        }
        // Taken from the adapter, not the server, so it counts every row appended across pages.
        currCount = adapter.getCount();
        totalCount = countObejct.get("records").getAsLong();
        tvMsg.setText("当前(" + currCount + "/" + totalCount + ") 更多");
        resetIndex = false;
      }else{
        adapter.removeAllItems();
        pageIndex = 1;
        currCount = 0;
        tvMsg.setText("更多");
      }
      // Clearing this re-enables the footer for the next page.
      if (loadMore) {
        loadMore = false;
      }
      if (resetIndex) {
        resetIndex = false;
      }
    }
  };

  /**
   * 填充列表.
   *
   * @param workList
   *             列表的内容
   */
  private void inputListData(List<Map<String, String>> workList) {
    // With resetIndex set, a new empty adapter is attached first, so the incoming rows replace the
    // old contents instead of adding to them.
    if (resetIndex) {
      initAdapter();
      setListAdapter();
    }
    adapter.addFromFooter(workList);
  }

  /**
   * 设置adapter.
   */
  private void setListAdapter() {
    listView.setAdapter(adapter);
  }

  /**
   * 初始化适配器.
   */
  private void initAdapter() {
    // A fresh list for each new adapter, so items from a replaced adapter are not carried over.
    ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
    adapter = new WorkOrderAdapter(this, items);
  }

  /**
   * 刷新列表.
   */
  public void refreshList() {
    // Resets to page 1 and clears loadMore, so an earlier footer load no longer blocks taps. The
    // list is emptied right away, and the sequence check in initDataList drops any reply still
    // pending. The footer totals change only when the new reply arrives.
    pageIndex = 1;
    loadMore = false;
    adapter.removeAllItems();
    initDataList();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only OPT_ORDER_SUCCESS results are handled. When the returned state is 1WS and an orderId is
    // present, the adapter updates the row at posi in place.
    if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
      if (data != null) {
        String curWorkOrderState = data.getStringExtra("workOrderState");
        String orderId = data.getStringExtra("orderId");
        // 已转派返回
        if (curWorkOrderState != null && orderId != null && curWorkOrderState.equals("1WS")) {
          adapter.updateItemView(orderId, posi, listView);
        }
      }
      // resultCode is already known to match here, so only requestCode 111 or 0 decides whether
      // the list and badge reload.
      if ((resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS
        && requestCode == 111)
        || (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS
        && requestCode == 0)) {
        // Reloads the list from page 1, then refreshes the tab badge.
        refreshList();
        queryWorkOrderCounts();
      }
      // 通知其他页面刷新数据
      LocalBroadcastManager.getInstance(this)
        .sendBroadcast(new Intent("refresh_data"));

    }
  }
}
