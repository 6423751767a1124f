/*
 * Shows a paged inventory list fetched from a query service, searched either by asset number or by
 * address code, with a drop-down popup to pick the search field and a scanner that can fill the
 * search box. onCreate builds the list, footer and popup, then asks for page 1. initDataList sends
 * the query, and its callback parses rows into InventoryBean items appended to the adapter, then
 * sets the footer text from the returned record total. Scrolling to the bottom while idle requests
 * the next page, while searching or returning OK from the add screen clears the list and restarts
 * at page 1.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.JKInventoryAdapter;
import com.welvitor.csdw.entity.inventory.InventoryBean;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集客资源库存查询
 */
public class JKInventoryActivity extends BaseActivity {

    /**
     * onActivityResult tells this code apart from 111, which the add-detail screen uses.
     */
    private final static int REQUEST_CODE_SCAN = 1; // 设置requestCode的值，处理二维码返回处理

    @BindView(R.id.search_value_et)
    EditText searchValueEt;
    @BindView(R.id.listViewWorkOrder)
    ListView listView;
    @BindView(R.id.tv_arrow)
    TextView tvArrow;

    private PopupWindow sPopWindow;
    private JKInventoryAdapter adapter;
    private LinearLayout listFooter;
    private TextView tvMsg;
    /**
     * First visible index plus visible count, so it equals itemCount only when the last row, the
     * footer, is on screen.
     */
    private int lastVisibility; //listView中最后一条数据的索引。
    /**
     * Comes from the scroll listener and includes the footer view.
     */
    private int itemCount;//listView的总条数。
    /**
     * True while a next-page request is pending; the scroll listener starts no other page load
     * until the callback clears it.
     */
    private boolean loadMore;//是否可以加载更多。
    /**
     * True searches by asset number, false by address code; initDataList puts the box text in the
     * first or second query argument accordingly.
     */
    private boolean searchType = true;

    private GroupWorkOrderInf workOrderInf;//资源库存查询接口
    private static final int pageSize = 10;// 每页大小
    private int pageIndex = 1;// 页索引
    /**
     * Items held by the adapter after the latest handled response; paging continues only while it
     * is below totalCount, the "records" value from the server.
     */
    private long currCount = 0;// 当前记录数
    private long totalCount = 0; //总数
    /**
     * When true, the next page of rows goes into a fresh adapter instead of being appended; each
     * handled response clears it.
     */
    private boolean resetIndex = false;//是否需要初始化配置
    /**
     * Incremented per query; each callback keeps its own copy and drops its result if a newer
     * query was sent since.
     */
    private int requestSeq = 0;// 最新请求序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jk_inventory);
        ButterKnife.bind(this);

        //集客-统一水印
        Watermark.getInstance().show(this);
        workOrderInf = new GroupWorkOrderInf(this);

        pageIndex = 1; // 初始化当前页
        // The adapter and footer text view must exist before the first query, since its callback
        // writes to both.
        initControls();//初始控件并设置显示监听
        initSearchViewPopWindow();//初始化搜索条件弹出框
        initDataList();//初始化数据
    }

    /**
     * 查询资源库存列表信息
     */
    private void initDataList() {
        /**
         * 将返回的rows解析为InventoryBean列表并添加到列表中
         */
        final int seq = ++requestSeq;
        // Example: in asset-number mode with box text "A1" on page 1 the call gets ("A1", "", 1,
        // 10); in address mode it gets ("", "A1", 1, 10).
        workOrderInf.queryRiAssetInventoryList(searchType ? searchValueEt.getText().toString().trim() : "",
                searchType ? "" : searchValueEt.getText().toString().trim(), pageIndex, pageSize, new callBackListener() {
                    @Override
                    public void updateData(JsonObject jsonObj) {
                        // A stale callback returns before touching loadMore or the list, so only
                        // the newest response clears the paging flag.
                        if (seq != requestSeq) {
                            return; // 忽略已被新请求取代的旧结果
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(jsonObj.toString());
                            // Any other resultCode empties the list and shows the no-data message.
                            if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                JSONObject resultData = jsonObject.optJSONObject("resultData");
                                JSONArray rowsArray = resultData.optJSONArray("rows");
                                // An empty rows array adds nothing, but the totals and footer text
                                // below are still updated.
                                if (rowsArray.length() != 0) {
                                    Gson gson = new Gson();//创建一个Gson对象
                                    //创建泛型对象
                                    List<InventoryBean> resultList = gson.fromJson(
                                            rowsArray.toString(), new TypeToken<List<InventoryBean>>() {
                                            }.getType()); //解析返回值直接为InventoryBean列表实体
                                    inputListData(resultList);
                                }

                                // Example: after two pages of 10 rows currCount is 20; with
                                // records 35 the footer shows load-more, with records 20 or 0 it
                                // shows no more data.
                                currCount = adapter.getCount();
                                totalCount = resultData.optLong("records");
                                if (currCount < totalCount && totalCount != 0) {
                                    tvMsg.setText("加载更多…");
                                } else {
                                    tvMsg.setText("无更多数据");
                                }
                                resetIndex = false;
                            } else {
                                adapter.removeAllItems();
                                tvMsg.setText("暂无数据");
                            }
                            // Clearing the flag here lets the next bottom scroll load another
                            // page.
                            if (loadMore) {
                                loadMore = false;
                            }
                            if (resetIndex)
                                resetIndex = false;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Resetting loadMore lets a later scroll retry, though pageIndex stays
                            // at the value that failed.
                            loadMore = false;
                        }
                    }
                });
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.tv_right, R.id.search_click_iv, R.id.tv_search, R.id.tv_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (view.getId() == R.id.tv_right) {
                    // Opens the detail screen in add mode under request code 111; an OK result
                    // reloads the list from page 1.
                    Intent intent = new Intent(this, JKInventoryDetailActivity.class);
                    intent.putExtra("operType", "add");
                    startActivityForResult(intent,111);
                }
                break;
            case R.id.search_click_iv:
                if (view.getId() == R.id.search_click_iv) {
                    // An OK result from the scanner fills the search box with codedContent but
                    // does not start a search.
                    Intent intent = new Intent(this, CaptureActivity.class);
                    intent.putExtra("barType", true);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
                break;
            case R.id.tv_search:
                if (view.getId() == R.id.tv_search) {
                    // Hides the keyboard, then reloads from page 1 with the current box text and
                    // search field.
                    ViewUtils.hideIM(JKInventoryActivity.this, searchValueEt);
                    refreshList(); // 刷新列表
                }
                break;
            case R.id.tv_arrow:
                if (view.getId() == R.id.tv_arrow) {
                    // A tap while the popup shows closes it, and the dismiss listener restores
                    // full opacity.
                    if (sPopWindow != null && sPopWindow.isShowing()) {
                        sPopWindow.dismiss();
                        return;
                    } else if (sPopWindow != null) {
                        sPopWindow.showAsDropDown(view);

                        //弹出框出现的时候，修改当前activity透明度
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Dims the activity to 40% opacity while the popup is open.
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                    }
                }
                break;
        }
    }

    /**
     * 初始化列表、FootView及滚动监听
     */
    @SuppressLint("InflateParams")
    private void initControls() {
        initAdapter(); // 初始化列表Adapter
        setListAdapter();
        // 加载底部刷新页面
        listFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list2, null);
        tvMsg = (TextView) listFooter.findViewById(R.id.tv_msg);//加载更多
        // The footer counts in totalItemCount, which is what makes the bottom check in the scroll
        // listener work.
        listView.addFooterView(listFooter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //滑动到最后、停止滚动且还有更多数据时加载下一页
                if (!loadMore && itemCount == lastVisibility && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && currCount < totalCount && totalCount != 0) {
                    // Example: 10 of 35 records loaded, footer visible and scrolling stopped, so
                    // pageIndex becomes 2 and page 2 is fetched.
                    loadMore = true;
                    pageIndex++;
                    initDataList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 5 with 6 visible gives 11.
                lastVisibility = firstVisibleItem + visibleItemCount;
                itemCount = totalItemCount;
            }
        });
    }

    /**
     * 搜索查询条件弹框
     */
    @SuppressLint("InflateParams")
    private void initSearchViewPopWindow() {
        // 加载popWindow的布局文件
        final View popView = LayoutInflater.from(this).inflate(R.layout.popwindow_search_list4, null);
        // Sets the default asset-number mode and wires both option buttons before the window is
        // built around the view.
        initSearchByOpt(popView);

        //创建PopupWindow对象。
        sPopWindow = new PopupWindow(popView);
        //设置焦点
        sPopWindow.setFocusable(true);
        // 设置 popWindow的布局界面
        popView.measure(0, 0);
        // The measure(0, 0) call above gives the popup its natural height, while its width is the
        // full screen width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int popWidth = outMetrics.widthPixels;

        //设置弹出窗体的宽
        sPopWindow.setWidth(popWidth);
        //设置弹出窗体的高
        sPopWindow.setHeight(popView.getMeasuredHeight());

        sPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(JKInventoryActivity.this, R.drawable.popwindow_white_bg));
        // The dismiss listener below runs however the popup closes, whether by outside tap, arrow
        // tap or an option choice.
        sPopWindow.setOutsideTouchable(true);

        //弹出框消失监听
        sPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //PopupWindow消失时，恢复当前activity透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 查询条件
     *
     * @param layout 包含查询条件布局
     */
    private void initSearchByOpt(final View layout) {
        // This initial state matches searchType starting as true.
        searchValueEt.setHint("请输入资产编号");
        tvArrow.setText("资产编号");
        // 资产编号查询条件
        layout.findViewById(R.id.order_code_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching field clears the box, updates hint and label, moves the check mark to
                // this option and closes the popup; no search runs until the search button is
                // tapped.
                searchType = true;
                searchValueEt.setText("");
                searchValueEt.setHint("请输入资产编号");
                tvArrow.setText("资产编号");
                layout.findViewById(R.id.order_code_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.order_title_correct).setVisibility(View.GONE);
                sPopWindow.dismiss();
            }
        });
        // 地址编码查询条件
        layout.findViewById(R.id.order_title_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the asset-number option, with the check mark moved to the
                // address-code option.
                searchType = false;
                searchValueEt.setText("");
                searchValueEt.setHint("请输入地址编码");
                tvArrow.setText("地址编码");
                layout.findViewById(R.id.order_title_correct).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.order_code_correct).setVisibility(View.GONE);
                sPopWindow.dismiss();
            }
        });
    }

    /**
     * 为ListView添加新的一页数据
     *
     * @param lstData 新的一页数据
     */
    private void inputListData(List<InventoryBean> lstData) {
        // A new empty adapter makes this page replace the old rows rather than follow them.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }
        adapter.addFromFooter(lstData);
    }

    /**
     * 设置列表适配器
     */
    private void setListAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        // Each call creates a new adapter over a fresh empty list; setListAdapter must follow for
        // the ListView to show it.
        ArrayList<InventoryBean> data = new ArrayList<>();
        adapter = new JKInventoryAdapter(this, data);

    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Clearing items first means the page-1 response lands in an empty list, and any older
        // pending response is dropped by the sequence check.
        pageIndex = 1; // 初始化当前页
        loadMore = false;
        adapter.removeAllItems();
        initDataList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK from either screen are ignored.
        if (resultCode == RESULT_OK) {
            if (REQUEST_CODE_SCAN == requestCode) {
                String strResult = data.getStringExtra("codedContent");
                if (strResult != null) {
                    searchValueEt.setText(strResult); // 结果返回显示在编辑框中
                }
            } else if (requestCode == 111) {
                refreshList();
            }
        }
    }

}
