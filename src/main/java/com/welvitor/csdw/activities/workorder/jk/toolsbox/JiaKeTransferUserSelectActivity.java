/*
 * Lets the user pick one staff member for an order from a paged, searchable server list and hands
 * the pick back to the calling activity. onCreate reads the order from the intent and calls
 * initView, which wires the list, the load-more footer, the search and submit controls, and loads
 * the first page. getDatas posts paging, order ids and the search text to the server. Its callback
 * appends the parsed staff rows to the adapter, advances pageIndex and rewrites the footer
 * counter. pageIndex, currCount, totalCount and searchValue are shared by the search, footer and
 * callback paths, so a search must reset pageIndex before it refreshes.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.jk.waitconstruct.terminalchoice.SelectSerialNumberActivity;
import com.welvitor.csdw.adapter.TransferUserSelectAdapter;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.entity.jiake.TransferUserInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiaKeTransferUserSelectActivity extends BaseActivity {

    private static final String TAG = SelectSerialNumberActivity.class.getSimpleName();
    /**
     * Rows asked for per request, sent as pageSize.
     */
    private static final int pageSize = 10;
    private static final int REQUEST_CODE_SCAN = 0x0001;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_searchValue)
    TextView et_searchValue;
    @BindView(R.id.lv_list)
    ListView lv_list;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    private JKOrderInfo orderInfo;
    private TransferUserSelectAdapter myAdapter;
    /**
     * 1-based page for the next request; reset to 1 by a search and advanced only when a response
     * brings rows.
     */
    private int pageIndex = 1;
    /**
     * Rows the adapter holds after the last response; compared with totalCount to decide whether
     * the footer may load more.
     */
    private long currCount = 0;
    /**
     * Total reported by the server in the last successful response; 0 until one arrives, which
     * blocks footer paging.
     */
    private long totalCount = 0;
    private TextView tvMsg;
    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Search text of the last refresh, reused by footer paging.
     */
    private String searchValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_transfer_user_select);
        ButterKnife.bind(this);
        // Expects a serializable JKOrderInfo under "OrderInfo"; its work-order and order ids go
        // with every page request.
        orderInfo = (JKOrderInfo) getIntent().getExtras().getSerializable("OrderInfo");
        workOrderInf = new JiaKeWorkOrderInf(this);
        initView();
    }

    private void initView() {
        LinearLayout footView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) footView.findViewById(R.id.tv_msg);
        myAdapter = new TransferUserSelectAdapter(this);
        lv_list.setAdapter(myAdapter);
        // The footer is a row of the list that shows the counter and doubles as the load-more
        // button.
        lv_list.addFooterView(footView);

        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // load the next page while more records remain on the server
                if (currCount < totalCount && totalCount != 0) {
                    // isRefresh false keeps searchValue from the last refresh, so later pages use
                    // the same filter even if the field was edited meanwhile; e.g. after searching
                    // "li" with 10 of 25 shown, a tap requests page 2 with "li".
                    getDatas(false);
                }
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restart at page 1 for a new search; the old rows are cleared in the callback.
                pageIndex =1;

                getDatas(true);
            }
        });
        submit_btn.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An index of -1 means no row is selected, so a tip is shown and the screen stays
                // open.
                if (myAdapter.getCurSelectIndex() == -1) {
                    showTipsDialog("\u8bf7\u9009\u62e9\u4e32\u53f7");
                    return;
                }
                if (myAdapter != null && myAdapter.getDatas() != null && myAdapter.getDatas().size() > 0) {
                    // The selected row's party id, name and type go back to the caller with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("PartyId", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyId());
                    intent.putExtra("PartyName", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyName());
                    intent.putExtra("PartyType", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyType());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Initial load, using whatever text the search field holds.
        getDatas(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * isRefresh true reads the search field and clears the list once the response arrives; false
     * appends the next page under the stored search text.
     */
    private void getDatas(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("workOrderId", orderInfo.getWorkOrderID());
            map.put("orderId", orderInfo.getOrderId());
            if (isRefresh) {
                searchValue = et_searchValue.getText().toString();
            }
            map.put("staffName", searchValue);

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-wfm/queryInfoService/queryStaffByOrgId", map, new callBackListener() {
                @Override
                public void updateData(JsonObject object) {
                    // Only a success resultCode changes anything; other codes leave rows, counters
                    // and footer as they were.
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JsonObject resultData =object.getAsJsonObject("resultData");
                        JsonArray deviceArray = resultData.getAsJsonArray("staffList");
                        if (isRefresh) {
                            // Clearing inside the callback keeps the old rows visible until the
                            // new page has arrived.
                            myAdapter.removeAllItems();
                        }
                        if (deviceArray != null && deviceArray.size() > 0) {
                            // The page advances only when rows came back, so an empty reply leaves
                            // the same page to be asked for again.
                            pageIndex++;

                            Gson gson = new Gson();
                            List<TransferUserInfo> listData = gson.fromJson(deviceArray.toString(),new TypeToken<List<TransferUserInfo>>() {}.getType() );
                            myAdapter.addFromFooter(listData);
                        }
                        // Example: first page brings 10 rows of 25, footer reads 10/25; two footer
                        // taps later it reads 25/25 and further taps send nothing.
                        currCount = myAdapter.getCount();
                        totalCount = resultData.get("totalCount").getAsLong();

                        String footMsg = "\u5f53\u524d(" + currCount + "/" + totalCount + ") \u66f4\u591a";
                        tvMsg.setText(footMsg);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request, such as a null orderInfo, are only logged; no
            // request is sent.
            e.printStackTrace();
        }
    }
}
