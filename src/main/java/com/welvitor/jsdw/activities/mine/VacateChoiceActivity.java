package com.welvitor.jsdw.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.adapter.FaultSpinnerAdapter;
import com.welvitor.csdw.entity.faultorder.PopDownBean;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.VacateChoiceAdapter;
import com.welvitor.jsdw.entity.VacateChoiceBean;
import com.welvitor.jsdw.interfaces.VacateInf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VacateChoiceActivity extends BaseActivity implements View.OnClickListener {

    private VacateInf vacateInf;
    private EditText et_search;
    private Spinner sp_one;
    private Spinner sp_two;
    private Spinner sp_three;
    private ListView listViewWorkOrder;
    private LinearLayout listFooter;
    private VacateChoiceAdapter vacateChoiceAdapter;
    private TextView tvMsg;
    /**
     * One adapter per organization level; each is given its list below, and after that list
     * changes in place the adapter is notified.
     */
    private FaultSpinnerAdapter oneAdapter, twoAdapter, threeAdapter;
    /**
     * Index 0 of each list is a placeholder with an empty orgId, so position 0 means nothing
     * chosen and getOrgId yields an empty string for it.
     */
    private List<PopDownBean> oneList = new ArrayList<>();
    private List<PopDownBean> twoList = new ArrayList<>();
    private List<PopDownBean> threeList = new ArrayList<>();

    /**
     * Set while a next-page request is pending; the scroll listener starts no new request while it
     * is true, and a failed response uses it to roll pageIndex back.
     */
    private boolean loadMore; //加载更多
    /**
     * When true, the next non-empty page replaces the rows instead of being appended.
     */
    private boolean resetIndex = false; //重置页码
    /**
     * Both are filled by onScroll and compared when scrolling stops; equal values mean the last
     * row, the footer, is on screen.
     */
    private int itemCount;
    private int lastVisibility;

    /**
     * 1-based page number sent with each staff query; a search and a third-level selection reset
     * it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private long currCount = 0; //当前显示条数
    private long totalCount = 0; //总条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate_choice);
        vacateInf = new VacateInf(this);

        initView();
        // initListView creates the staff adapter and the footer text view that refreshAdapter and
        // the query callbacks write to.
        initListView();
    }

    private void initView() {
        et_search = findViewById(R.id.et_search);
        sp_one = findViewById(R.id.sp_one);
        sp_two = findViewById(R.id.sp_two);
        sp_three = findViewById(R.id.sp_three);
        listViewWorkOrder = findViewById(R.id.listViewWorkOrder);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        // Placeholders go in before the adapters are built, so each spinner has an entry at
        // position 0 from the start.
        oneList.add(new PopDownBean("", "请选择"));
        twoList.add(new PopDownBean("", "请选择"));
        threeList.add(new PopDownBean("", "请选择"));

        // 初始化适配器
        oneAdapter = new FaultSpinnerAdapter(VacateChoiceActivity.this, 7, oneList);
        twoAdapter = new FaultSpinnerAdapter(VacateChoiceActivity.this, 7, twoList);
        threeAdapter = new FaultSpinnerAdapter(VacateChoiceActivity.this, 7, threeList);
        sp_one.setAdapter(oneAdapter);
        sp_two.setAdapter(twoAdapter);
        sp_three.setAdapter(threeAdapter);

        // 设置监听器
        sp_one.setOnItemSelectedListener(new SpinnerItemSelectedListener(oneList, 0));
        sp_two.setOnItemSelectedListener(new SpinnerItemSelectedListener(twoList, 1));
        sp_three.setOnItemSelectedListener(new SpinnerItemSelectedListener(threeList, 2));

        // 请求1级数据
        queryOrgInfo("D03", "", oneAdapter, oneList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                doSubmit();
                break;

            case R.id.tv_search:
                doSearch();
                break;

        }
    }

    private void doSearch() {
        // A blank keyword shows the field's hint as a toast instead of searching.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            showToast(et_search.getHint().toString());
            return;
        }
        ViewUtils.hideIM(VacateChoiceActivity.this, et_search);
        // A new search starts at page 1 with resetIndex set, so its results replace the current
        // rows.
        pageIndex = 1;
        resetIndex = true;                //重置页码
        queryChangeShiftsPerson();
    }

    private void doSubmit() {
        if (vacateChoiceAdapter != null) {
            // -1 means no row is selected in the staff list.
            if (vacateChoiceAdapter.getCurSelectIndex() == -1) {
                showTipsDialog("请选择替班人员");
            } else {
                Intent intent = new Intent();
                // Taken from the third-level spinner's current entry, so it is an empty string
                // while that spinner shows its placeholder.
                intent.putExtra("groupOrgId", getOrgId(threeAdapter, sp_three));
                intent.putExtra("vacate", vacateChoiceAdapter.getItem(vacateChoiceAdapter.getCurSelectIndex()));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Loads the organizations of one category under parentOrgId into list and refreshes its
     * spinner; on failure the server's resultMsg is shown and the list is left as it was.
     */
    private void queryOrgInfo(String orgCate, String parentOrgId, FaultSpinnerAdapter adapter, List<PopDownBean> list) {
        vacateInf.queryOrgInfo(orgCate, parentOrgId, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject jsonResult = jsonObject.optJSONObject("resultData");
                        // Re-adding the placeholder keeps index 0 as the no-choice entry, so
                        // listener positions above 0 map to real organizations.
                        list.clear();
                        list.add(new PopDownBean("", "请选择"));
                        list.addAll(new Gson().fromJson(jsonResult.optString("data"), new TypeToken<List<PopDownBean>>() {
                        }.getType()));
                        if (adapter != null && list.size() > 0) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void queryChangeShiftsPerson() {
        // Sends the keyword, all three org ids (empty for placeholders), and pageSize and
        // pageIndex as strings.
        vacateInf.queryChangeShiftsPerson(et_search.getText().toString().trim(), getOrgId(oneAdapter, sp_one),
                getOrgId(twoAdapter, sp_two), getOrgId(threeAdapter, sp_three),
                pageSize + "", pageIndex + "", new callBackListener() {
                    @Override
                    public void updateData(JsonObject json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json.toString());
                            if (jsonObject.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                                JSONObject jsonResult = jsonObject.optJSONObject("resultData");
                                JSONArray jsonArray = jsonResult.optJSONArray("staffList");
                                // An empty page clears every row shown and sets the footer to
                                // 暂无数据, then returns before the flag handling below.
                                if (jsonArray.length() == 0) {
                                    loadMore = false;
                                    refreshAdapter();
                                    return;
                                } else {
                                    List<VacateChoiceBean> vacateChoiceBeans = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<VacateChoiceBean>>() {
                                    }.getType());
                                    inputListData(vacateChoiceBeans);

                                    // With pageSize 10 and totalCount 25, pages 1 and 2 leave
                                    // currCount at 10 and 20, so the footer offers more; page 3
                                    // brings it to 25, the footer reads 无更多数据 and the scroll
                                    // listener stops asking.
                                    currCount = vacateChoiceAdapter.getCount();              //当前页面总数
                                    totalCount = jsonResult.optLong("totalCount");         //总数
                                    if (currCount < totalCount && totalCount != 0) {        //还有数据
                                        tvMsg.setText("加载更多…");
                                    } else {
                                        tvMsg.setText("无更多数据");
                                    }

                                    resetIndex = false;
                                }
                            } else if (loadMore) {
                                // A failed next-page request steps pageIndex back, so the next
                                // scroll to the bottom asks for the same page again.
                                pageIndex--;
                            } else {
                                // A failed first-page request empties the list.
                                refreshAdapter();
                            }
                            // Both flags are cleared after a filled page or a failure; a failed
                            // reset request leaves the old rows in place.
                            if (loadMore) {
                                loadMore = false;
                            }
                            if (resetIndex) {        //重置
                                resetIndex = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getOrgId(FaultSpinnerAdapter adapter, Spinner spinner) {
        String orgId = "";
        // An adapter with no entries gives an empty string; this happens after the listener has
        // cleared a level and before its reload refills it.
        if (adapter.getCount() > 0) {
            orgId = adapter.getItem(spinner.getSelectedItemPosition()).getOrgId();
        }
        return orgId;
    }

    // 初始化ListView相关内容
    private void initListView() {
        initAdapter();
        setListAdapter();

        // The footer serves as the status line: tvMsg says whether more pages exist, none remain,
        // or nothing was found.
        listFooter = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_list2, null);
        listFooter.setBackgroundColor(getResources().getColor(R.color.white));
        tvMsg = listFooter.findViewById(R.id.tv_msg);

        listViewWorkOrder.addFooterView(listFooter);
        listViewWorkOrder.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // totalItemCount also counts the footer, so equality means the footer row is
                // visible.
                if (itemCount == lastVisibility) {            //滚动到底部
                    if (scrollState == 0) {            // SCROLL_STATE_IDLE=0;         //滚动停止
                        // loadMore blocks a second request while one is pending, and the counts
                        // end paging once all rows are loaded or the total is zero.
                        if (!loadMore && currCount < totalCount && totalCount != 0) {         //还有数据需要加载
                            loadMore = true;
                            pageIndex++;
                            queryChangeShiftsPerson();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibility = firstVisibleItem + visibleItemCount;     //屏幕中最后一条可见数据的position
                itemCount = totalItemCount;
            }
        });

    }

    //加载更多数据到当前adapter
    private void inputListData(List<VacateChoiceBean> list) {
        // With resetIndex set, a new empty adapter is installed first, so a fresh search or
        // selection replaces the old rows rather than appending to them.
        if (resetIndex) {
            initAdapter();
            setListAdapter();
        }

        vacateChoiceAdapter.addFromFooter(list);
    }

    private void initAdapter() {
        ArrayList<VacateChoiceBean> list = new ArrayList<>();
        vacateChoiceAdapter = new VacateChoiceAdapter(this, list);
    }

    private void setListAdapter() {
        listViewWorkOrder.setAdapter(vacateChoiceAdapter);
    }

    private void refreshAdapter() {
        // Called at the start of every spinner selection, so results from the earlier filter are
        // cleared.
        vacateChoiceAdapter.removeAllItems();
        tvMsg.setText("暂无数据");
    }

    /**
     * Spinner内容选择监听器
     */
    private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        private List<PopDownBean> dataList;
        /**
         * type stays -1 with the one-argument constructor; a selection then only clears the staff
         * list.
         */
        private int type = -1;

        public SpinnerItemSelectedListener(List<PopDownBean> dataList) {
            this.dataList = dataList;
        }

        public SpinnerItemSelectedListener(List<PopDownBean> dataList, int type) {
            this(dataList);
            this.type = type;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            refreshAdapter();
            if (position > 0) {
                if (type == 0) {
                    // Both lower lists stay empty, without placeholders, until the level-two
                    // response refills level two; level three stays empty until a level-two
                    // choice.
                    twoList.clear();
                    twoAdapter.notifyDataSetChanged();
                    threeList.clear();
                    threeAdapter.notifyDataSetChanged();

                    queryOrgInfo("D04", dataList.get(position).getOrgId(), twoAdapter, twoList);
                } else if (type == 1) {
                    threeList.clear();
                    threeAdapter.notifyDataSetChanged();

                    queryOrgInfo("D05", dataList.get(position).getOrgId(), threeAdapter, threeList);
                } else if (type == 2) {
                    // A third-level choice starts a fresh staff query from page 1 whose results
                    // replace the current rows.
                    pageIndex = 1;
                    resetIndex = true;
                    queryChangeShiftsPerson();
                }
            } else {
                // Picking a placeholder resets the levels below to their placeholder alone: case 0
                // falls through to case 1, so level one resets both lower levels, level two resets
                // only level three, and level three changes nothing.
                switch (type) {
                    case 0:
                        twoList.clear();
                        twoList.add(new PopDownBean("", "请选择"));
                        twoAdapter.notifyDataSetChanged();
                        // 继续重置3级
                    case 1:
                        threeList.clear();
                        threeList.add(new PopDownBean("", "请选择"));
                        threeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
