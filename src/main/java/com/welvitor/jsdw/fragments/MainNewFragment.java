/*
 * Builds a home screen with a search box, a grid of menu entries loaded from the server, and a
 * three-page ViewPager whose tab indicator shows a count for each tab. onCreateView builds the
 * view once and caches it, so the views, requests and child pages are set up only on the first
 * call. initView creates the three child pages and looks up the views, then initListener wires
 * adapters and listeners. After that, initData and initCounts send requests through workOrderInf,
 * and their callbacks fill menuList and mNumbers. currentPosition is updated both by page
 * selection and by indicator taps, and refreshTab reloads the child at that index.
 */
package com.welvitor.jsdw.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.ImageUtils;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.interfaces.GroupWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.KeyboardStateObserver;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.VerticalImageSpan;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.view.LetterSpacingTextView;
import com.welvitor.jsdw.view.SimpleViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainNewFragment extends Fragment {

    /**
     * Captured in onCreate and used as the context for adapters, toasts, the keyboard observer and
     * starting activities, so it must be set before onCreateView runs.
     */
    private Activity activity;
    private SimpleViewPagerIndicator indicator;
    private ViewPager vp_content;
    private FragmentPagerAdapter mVpAdapter;
    /**
     * One child per title, created once in initView; the pager adapter hands out these same
     * instances instead of building new ones.
     */
    private List<MainFragmentChild> childList;

    /**
     * String resource ids of the tab titles; their count (3) decides how many children are created
     * and how many pages the adapter reports.
     */
    private int[] mTitles = new int[]{
            R.string.home_tab_complain,
            R.string.home_tab_fault,
            R.string.home_tab_count,
    };
    /**
     * Counts shown on the indicator: slots 0 and 1 come from getTabCounts(true/false) and slot 2
     * from queryWorkOrderCounts. A slot stays null until its own response arrives.
     */
    private String[] mNumbers = new String[3];
    /**
     * Follows the selected page; refreshTab reloads the child at this index.
     */
    private int currentPosition = 0;

    private EditText etSearch;
    private GridView gv_card;
    private BaseListAdapter<MenuInfo> gvAdapter;
    /**
     * Backing list of the grid, cleared and refilled by parseMenuResult; the click handler indexes
     * it by grid position, so it must hold the same items in the same order as the adapter shows.
     */
    private List<MenuInfo> menuList;

    /**
     * Cached root view, kept across onCreateView calls so the page is not rebuilt and its data not
     * reloaded.
     */
    private View rootView;

    private GroupWorkOrderInf workOrderInf;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the cached view is detached from its old parent first; a view can have only one
        // parent, and returning it still attached makes the framework throw IllegalStateException
        // when it adds it to the new container.
        if (rootView != null) {
            ViewGroup viewParent = (ViewGroup) rootView.getParent();
            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_layout_home, container, false);
        // Must exist before initData and initCounts, which both send their requests through it.
        workOrderInf = new GroupWorkOrderInf(activity);
        // initView runs before initData because parseMenuResult, called from the response, needs
        // menuList and gvAdapter to exist already.
        initView();
        initData();
        initCounts();
        return rootView;
    }

    private void initView() {
        menuList = new ArrayList<>();
        childList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Each child gets its tab index, 0 to 2, matching the order of mTitles.
            childList.add(MainFragmentChild.newInstance(i));
        }
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LetterSpacingTextView tvTitleHint = (LetterSpacingTextView) rootView.findViewById(R.id.tv_title_hint);
        etSearch = (EditText) rootView.findViewById(R.id.et_search_home);
        gv_card = (GridView) rootView.findViewById(R.id.gv_card);
        indicator = (SimpleViewPagerIndicator) rootView.findViewById(R.id.indicator);
        vp_content = (ViewPager) rootView.findViewById(R.id.vp_content);

        SpannableString spannableString = new SpannableString(getString(R.string.search_hint_home));
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(activity, R.mipmap.icon_search_home_green);
        // Spans the range 0 to 1 of the hint, so the green search icon is drawn in place of the
        // hint's first character.
        spannableString.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSearch.setHint(spannableString);
        tvTitleHint.setText(R.string.home_title_hint, TextView.BufferType.NORMAL);
        tvTitleHint.setLetterSpacing(10f);
        indicator.setTitles(mTitles);
        initListener();
    }

    private void initListener() {
        KeyboardStateObserver.getKeyboardStateObserver(activity)
                .setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {

                    @Override
                    public boolean onKeyboardShow() {
                        return true;
                    }

                    @Override
                    public void onKeyboardHide() {

                    }
                });

        gvAdapter = new BaseListAdapter<MenuInfo>(activity, R.layout.layout_item_gv_home) {
            @Override
            public void convert(BaseViewHolder holder, MenuInfo item) {
                TextView tvMenu = (TextView) holder.getView(R.id.tv_menu);
                ImageView ivMenu = (ImageView) holder.getView(R.id.iv_menu);
                tvMenu.setText(item.getName());
                // Looks up the icon named by the entry's iconUri; when that gives no drawable, the
                // "replace_icon1" drawable is used instead.
                Drawable d = ImageUtils.getDrawable(mContext, item.getIconUri());
                if (d == null) {
                    d = ImageUtils.getDrawable(mContext, "replace_icon1");
                }
                ivMenu.setImageDrawable(d);
            }
        };
        gvAdapter.setData(menuList);
        gv_card.setAdapter(gvAdapter);
        gv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            //按钮点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 位置对应
                MenuInfo menu = menuList.get(position);
                // Three cases: a null or empty uri shows a toast, the literal "empty" shows a
                // different toast, and any other value is taken as a fully qualified activity
                // class name, for example "com.example.FooActivity", and started.
                String uri = menu.getUri();
                if (uri == null || uri.equals("")) {
                    ViewUtils.showToast(activity, "服务器未配置");
                } else if (uri.equals("empty")) {
                    ViewUtils.showToast(activity, "功能未开放");
                } else {
                    // Sets the shared static entrance type to "normal" before launching.
                    AppDomain.entranceType = "normal";
                    Intent intent = new Intent();
                    try {
                        intent.setClass(activity, Class.forName(uri));
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        ViewUtils.showToast(activity, "服务器配置错误");
                    }
                }
            }
        });

        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        mVpAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return childList.get(position);
            }
        };
        vp_content.setAdapter(mVpAdapter);
        // On first creation this selects page 0.
        vp_content.setCurrentItem(currentPosition);
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator highlight and currentPosition in step with swipes, while
                // onPageScrolled passes the fractional offset so the indicator can follow the
                // drag.
                indicator.setCurrentItem(position);
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.scroll(position, positionOffset);
            }
        });

        // Indicator taps drive the pager and record currentPosition. onPageSelected also
        // records it.
        indicator.setOnClick(new SimpleViewPagerIndicator.onItemClick() {
            @Override
            public void onClick(int position) {
                vp_content.setCurrentItem(position);
                currentPosition = position;
            }
        });
    }

    private void initData() {
        // The Gson result is reparsed as an org.json object through toString. Only a resultCode
        // equal to OPT_SUCCESS goes on to parsing, and a JSONException is printed and otherwise
        // ignored, which leaves the menu unchanged.
        workOrderInf.queryMenuAll(new BaseActivity.callBackListener() {

            @Override
            public void updateData(JsonObject isH) {
                try {
                    JSONObject jsonObject = new JSONObject(isH.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        parseMenuResult(resultData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds menuList from the "menu" array, taking menuUri from the first "menuConfig" entry
     * with the same menuId; entries with no match keep their uri unset. For example, menu
     * [{menuId:5}] and menuConfig [{menuId:3},{menuId:5,menuUri:"a.B"}] give one item with uri
     * "a.B" (j=0 misses, j=1 matches and breaks). A null resultJson or a missing "menu" array
     * leaves the list empty.
     */
    public void parseMenuResult(JSONObject resultJson) {
        menuList.clear();
        JSONArray menuConfigArray = resultJson == null ? null : resultJson.optJSONArray("menuConfig");
        JSONArray menuArray = resultJson == null ? null : resultJson.optJSONArray("menu");
        for (int i = 0; menuArray != null && i < menuArray.length(); i++) {
            JSONObject menu = menuArray.optJSONObject(i);
            MenuInfo item = new MenuInfo();
            // optLong returns 0 when menuId is missing, so such a menu matches a config entry that
            // also lacks menuId.
            Long order_id = menu.optLong("menuId");
            item.setId(order_id);
            item.setName(menu.optString("menuName"));
            item.setCatalogId(menu.optLong("menuCatalogId"));
            item.setIconUri(menu.optString("menuIconUri"));
            for (int j = 0; menuConfigArray != null && j < menuConfigArray.length(); j++) {
                JSONObject menuConfig = menuConfigArray.optJSONObject(j);
                Long menuId = menuConfig.optLong("menuId");
                // Compares primitive values, because == on two Long objects compares references
                // and fails for values outside the small cached range.
                if (menuId.longValue() == order_id.longValue()) {
                    String uri = menuConfig.optString("menuUri");
                    item.setUri(uri);
                    break;
                }
            }
            menuList.add(item);
            gvAdapter.setData(menuList);
        }
    }

    /**
     * Sends three independent requests; each response writes only its own slot of mNumbers, so the
     * order in which they arrive does not matter.
     */
    public void initCounts() {
        // 获取前两个标签的数量
        getTabCounts(true);
        getTabCounts(false);

        // 获取第三个标签的工单数量
        queryWorkOrderCounts();
    }

    public void refreshTab() {
        // Reloads only the visible child, chosen by currentPosition; childList exists only after
        // onCreateView has run once.
        childList.get(currentPosition).initData();
    }

    /**
     * 获取标签数量
     * isCity true为第一个标签  false为第二个标签
     */
    private void getTabCounts(final boolean isCity) {
        // isCity is final so the callback can read it and choose slot 0 (true) or slot 1 (false).
        workOrderInf.sumForOrderList(isCity, new BaseActivity.callBackListener() {

            @Override
            public void updateData(JsonObject isH) {
                try {
                    JSONObject jsonObject = new JSONObject(isH.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        // optString gives an empty string when operationCount is missing, and that
                        // empty text is what the tab then shows.
                        String counts = resultData.optString("operationCount");
                        if (isCity) {
                            mNumbers[0] = counts;
                        } else {
                            mNumbers[1] = counts;
                        }
                        // Passes the whole array so the indicator keeps the counts already
                        // received for the other tabs.
                        indicator.setTitleNumber(mNumbers);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 工单统计 状态为10I和1WS的工单数量之和
     */
    private void queryWorkOrderCounts() {
        // Adds up the "counts" of the entries whose workOrderState is "10I" or "1WS". For example,
        // [{10I,"3"},{1WS,"4"},{XYZ,"9"}] gives 7. A missing or empty countsList leaves slot 2 as
        // it was.
        workOrderInf.qryWorkOrderCounts(new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject isH) {
                try {
                    JSONObject jsonObject = new JSONObject(isH.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONArray orderListArray = resultData.optJSONArray("countsList");
                        if (orderListArray != null && orderListArray.length() > 0) {
                            int count = 0;
                            for (int i = 0; i < orderListArray.length(); i++) {
                                JSONObject jsonData = orderListArray.optJSONObject(i);
                                if ("10I".equals(jsonData.optString("workOrderState")) || "1WS".equals(jsonData.optString("workOrderState"))) {
                                    count += Long.parseLong(jsonData.optString("counts"));
                                }
                            }
                            mNumbers[2] = String.valueOf(count);
                            indicator.setTitleNumber(mNumbers);
                        }
                    }
                } catch (Exception e) {
                    // Catching Exception rather than JSONException also covers a
                    // NumberFormatException from a non-numeric counts value, which leaves the
                    // third tab's count unchanged.
                    e.printStackTrace();
                }
            }
        });

    }
}
