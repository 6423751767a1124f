/*
 * Lets the user search staff for a complaint work order, page through the results and return the
 * chosen person to the caller. orderId and workOrderId come from the launching intent and are sent
 * to queryStaffByOrgId along with the search text, page size and page index. getDatas parses each
 * response: a refresh clears the adapter first, a non-empty page is appended and advances
 * pageIndex, and the footer shows loaded versus total counts. The submit button sends the selected
 * party's id, name and type back with RESULT_OK.
 */
package com.welvitor.csdw.activities.workorder.complain;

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
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.ComplainTransferUserSelectAdapter;
import com.welvitor.csdw.entity.complain.ComplainTransferUserBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转单-人员选择
 */

public class ComplainTransferUserSelectActivity extends BaseActivity {

    private static final int pageSize = 10;
    /**
     * Next page to request, counted from 1; it advances only after a non-empty page arrives, and
     * the search button resets it to 1.
     */
    private int pageIndex = 1;


    private TextView tvMsg;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.et_searchValue)
    TextView et_searchValue;

    @BindView(R.id.lv_list)
    ListView lv_list;

    @BindView(R.id.submit_btn)
    Button submit_btn;

    private String workOrderId, orderId;
    private JiaKeWorkOrderInf workOrderInf;


    /**
     * currCount is the adapter's row count after the last response and totalCount is the server's
     * total; together they decide whether the footer may load more.
     */
    private long currCount = 0l, totalCount = 0l;

    private ComplainTransferUserSelectAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_transfer_user_select);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            workOrderId = extras.getString("workOrderId");
        }

        workOrderInf = new JiaKeWorkOrderInf(this);

        initView();

    }

    private void initView() {


        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list, null);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);


        //适配器
        myAdapter = new ComplainTransferUserSelectAdapter(ComplainTransferUserSelectActivity.this);
        lv_list.setAdapter(myAdapter);

        // footer to list
        lv_list.addFooterView(view);

        // Loads more only while fewer rows are shown than the server reports, e.g. 10 of 23; when
        // the total is 0 or all rows are loaded, the click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载更多数据
                if (currCount < totalCount && totalCount != 0) {
                    //加载更多数据
                    getDatas(false);
                }

            }
        });


        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search starts again from page 1, and getDatas(true) clears the old rows
                // when the reply comes.
                pageIndex = 1;
                getDatas(true);

            }
        });

        //确定
        submit_btn.setVisibility(View.VISIBLE);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of -1 from the adapter means no row is selected, so a tip is shown and
                // nothing is returned.
                if (myAdapter.getCurSelectIndex() == -1) {
                    showTipsDialog("请选择转派人员");
                    return;

                }
                if (myAdapter != null
                        && myAdapter.getDatas() != null
                        && myAdapter.getDatas().size() > 0) {

                    Intent intent = new Intent();
                    // The caller reads PartyId, PartyName and PartyType for the selected row from
                    // the result intent.
                    intent.putExtra("PartyId", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyId());
                    intent.putExtra("PartyName", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyName());
                    intent.putExtra("PartyType", myAdapter.getDatas().get(myAdapter.getCurSelectIndex()).getPartyType());

                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });


        //默认加载
        getDatas(true);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }


    private void getDatas(final boolean isRefresh) {

        // The requested page is kept so the reply can be checked against pageIndex when it
        // arrives.
        final int requestPage = pageIndex;
        workOrderInf.queryStaffByOrgId(
                et_searchValue.getText().toString(),
                orderId,
                workOrderId,
                pageSize,
                pageIndex,
                new callBackListener() {
                    @Override
                    public void updateData(JsonObject result) {
                        // A load-more reply is dropped if pageIndex moved since the request, e.g.
                        // a search reset it from 2 to 1 while page 2 was loading; refresh replies
                        // are always used.
                        if (!isRefresh && requestPage != pageIndex) {
                            return;
                        }
                        try {

                            // The Gson JsonObject is re-parsed from its string form into org.json
                            // objects; a JSONException here is only printed.
                            JSONObject strResult = new JSONObject(result.toString());
                            int resultCode = strResult.optInt("resultCode");

                            if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {

                                JSONObject resultData = strResult.optJSONObject("resultData");

                                JSONArray resultlistArr = resultData.optJSONArray("partyList");

                                if (isRefresh) {
                                    myAdapter.removeAllItems();
                                    // After a search, pageIndex is set back to the requested page,
                                    // so a search reply that has rows leaves it at 2.
                                    pageIndex = requestPage;
                                }

                                if (resultlistArr != null && resultlistArr.length() > 0) {
                                    //更新pageIndex
                                    pageIndex++;

                                    String str = resultlistArr.toString();
                                    //反序列化str
                                    List<ComplainTransferUserBean> _results =
                                            new Gson().fromJson(str, new TypeToken<List<ComplainTransferUserBean>>() {
                                            }.getType());
                                    //追加到列表
                                    myAdapter.addFromFooter(_results);
                                }

                                //更新footer视图
                                currCount = myAdapter.getCount();
                                totalCount = resultData.optLong("totalCount");
                                // After the first page of 23 in total, for example, the footer
                                // reads 当前(10/23) 更多.
                                tvMsg.setText("当前(" + currCount + "/" + totalCount + ") " + "更多");


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }


}
