/*
 * A department picker screen that fetches the organisation list, shows top-level departments on
 * the left and a three-level tree of the selected department's descendants on the right.
 * onCreateView runs initView before getData, so the list view and both tree adapters exist when a
 * response is parsed. jsonDepartmentListParser splits the rows into left and right lists, and the
 * left adapter's first draw selects row 0 and calls refeshRightData to build the right tree.
 * Tapping a leaf group on the right adds or removes that department in the host activity's shared
 * selection list. The fields tempInt and tempLinearLayout track which left row is highlighted.
 */
package com.welvitor.android.platform_manager.fragment.person_or_department;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.adapter.SuperTreeViewAdapter;
import com.welvitor.android.platform_manager.adapter.TreeViewAdapter;
import com.welvitor.android.platform_manager.commondto.DepartmentTreeBean;
import com.welvitor.android.platform_manager.commondto.PersonOrDepartBean;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.SuperTreeNode;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择部门界面
 **/
public class ChooseDepartmentFragment extends BaseFragment {
    private ExpandableListView rightEpdListView;
    private PersonOrDepartmentFragmentActivity mActivity;
    private static final String TAG = "ChooseDepartmentFragment";
    private ListView leftListView;
    private TreeViewAdapter adapter;
    /**
     * Passed to both tree adapters in initView, so it must be set before the view is created;
     * nothing in this class assigns it, so it stays 0 unless a caller sets it.
     */
    public int beginCount;
    /**
     * 请求部门列表
     */
    private static final int TYPE_GET_DEPART_LIST = 1;
    /**
     * Rows whose PARENTID is exactly "1"; these feed the left list.
     */
    private List<DepartmentTreeBean> departTreeLeftList;
    /**
     * Every row whose PARENTID is not "1"; it is the search space for building the right tree and
     * is replaced on each parsed response.
     */
    private List<DepartmentTreeBean> departTreeRightList;
    private leftListViewAdapter leftAdapter;
    /**
     * Scratch list of direct children of the selected left department; refeshRightData clears and
     * refills it on every call.
     */
    private List<DepartmentTreeBean> departTreeRightListForAId = new ArrayList<>();
    // 记录上一次点击的位置
    private int tempInt = -1;

    private SuperTreeViewAdapter superAdapter;
    private String fromWhere;
    /**
     * The left row view currently highlighted, kept so its colours can be reset when another row
     * is clicked.
     */
    private RelativeLayout tempLinearLayout;

    /**
     * Stores the argument under key "hello", which onCreateView reads back, falling back to
     * "defaultValue" when the fragment has no arguments.
     */
    public static ChooseDepartmentFragment newInstance(String str) {
        Log.e(TAG, "@--> MyFragment.newInstance()");
        ChooseDepartmentFragment f = new ChooseDepartmentFragment();
        Bundle bdl = new Bundle();
        bdl.putString("hello", str);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Swaps in the given list reference without copying it; the right tree is not rebuilt until
     * refeshRightData runs, and a later response replaces this list again.
     */
    public void UpdateDepartList(List<DepartmentTreeBean> list) {
        departTreeRightList = list;
    }

    /*
     * 创建页面时调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the host is any other activity; the selection
        // list and the mode flags are all read through mActivity.
        mActivity = (PersonOrDepartmentFragmentActivity) getActivity();
    }

    /**
     * fragment的界面被绘制时调用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String hello = "defaultValue";
        Bundle args = getArguments();
        if (args != null) {
            hello = args.getString("hello");
        }
        View view = inflater.inflate(R.layout.fragment_choose_department, container, false);
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        leftListView = (ListView) view.findViewById(R.id.left_depart_listView);
        rightEpdListView = (ExpandableListView) view.findViewById(R.id.expandablelistview);
        rightEpdListView.setOnGroupClickListener(stvGroupClickEvent);
        // Both adapters receive the list returned by getPerDepHasChoiceList, so they can reflect
        // the same selection that the group click handler edits.
        adapter = new TreeViewAdapter(mActivity, mActivity.getPerDepHasChoiceList(), 38, beginCount);
        superAdapter = new SuperTreeViewAdapter(mActivity, mActivity.getPerDepHasChoiceList(), stvClickEvent, beginCount);
    }

    /**
     * Builds a demo tree from the hard-coded arrays: each child_grandchild entry is {{name},
     * {children}}, and every parent gets every entry, so "boys" and "girls" each get "Toms" with
     * A, AA and "Kelly" with B, BBB.
     */
    private void initData() {
        adapter.removeAll();
        adapter.notifyDataSetChanged();

        superAdapter.RemoveAll();
        superAdapter.notifyDataSetChanged();
        // The adapter's own node list is emptied above, refilled here and handed back through
        // UpdateTreeNode.
        List<SuperTreeNode> superNodes = superAdapter.GetTreeNode();

        int i1, i2, i3;

        for (i1 = 0; i1 < parent.length; i1++)
        {
            SuperTreeNode superParent = new SuperTreeNode();
            superParent.parent = parent[i1];
            for (i2 = 0; i2 < child_grandchild.length; i2++) {
                TreeNode parentNode = new TreeNode();
                parentNode.parent = child_grandchild[i2][0][0];
                for (i3 = 0; i3 < child_grandchild[i2][1].length; i3++) {
                    parentNode.childs.add(child_grandchild[i2][1][i3]);
                }
                superParent.childs.add(parentNode);
            }
            superNodes.add(superParent);
        }
        superAdapter.UpdateTreeNode(superNodes);
        rightEpdListView.setAdapter(superAdapter);
    }

    private void getData() {
        sendRequest(this, TYPE_GET_DEPART_LIST, 0);
    }

    @Override
    public String getRequestContent(int type) {
        // Stays empty when the type is unknown or building the JSON throws.
        String urlStr = "";
        if (type == TYPE_GET_DEPART_LIST) {
            try {
                urlStr = MobliePlatform_GlobalVariable.GET_WORK_ORDER_LIST + departmentRequestJson();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return urlStr;
    }

    /**
     * Produces {"body":{"method":...},"session_id":...}; the ticket and isAppLogin=true are
     * appended to the method string only when a non-empty ticket exists.
     */
    private String departmentRequestJson() throws JSONException {
        JSONObject requestJson = new JSONObject();
        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(DataSource.getTicket())) {
            body.put("method", "method=queryOrganization" + "&" + "ticket=" + DataSource.getTicket() + "&" + "isAppLogin"
                    + "=" + "true");
        } else {
            body.put("method", "method=queryOrganization");
        }
        requestJson.put("body", body);
        requestJson.put("session_id", DataSource.getInstance().getSessionId());
        return requestJson.toString();
    }

    @Override
    public boolean parseResponse(int type, String result) {
        // If the base class reports the response as handled, parsing is skipped; otherwise parse
        // errors are printed and swallowed, and the method returns true on every path.
        if (super.parseResponse(type, result)) {
            return true;
        }
        if (type == TYPE_GET_DEPART_LIST) {
            try {
                jsonDepartmentListParser(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 解析部门列表
     */
    public void jsonDepartmentListParser(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        JSONArray array = json.optJSONObject("value").getJSONArray("data");
        // Fresh lists on each response, so a repeated request replaces the data instead of
        // appending to it.
        departTreeLeftList = new ArrayList<>();
        departTreeRightList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            DepartmentTreeBean dtb = new DepartmentTreeBean();
            if ("1".equals(array.getJSONObject(i).optString("PARENTID"))) {
                dtb.setOrgId(array.getJSONObject(i).optString("ORGID"));
                dtb.setParentId(array.getJSONObject(i).optString("PARENTID"));
                dtb.setAreaId(array.getJSONObject(i).optString("AREA_ID"));
                dtb.setOrgName(array.getJSONObject(i).optString("ORGNAME"));
                dtb.setPathName(array.getJSONObject(i).optString("PATHNAME"));
                dtb.setPathCode(array.getJSONObject(i).optString("PATHCODE"));
                departTreeLeftList.add(dtb);
            } else {
                dtb.setOrgId(array.getJSONObject(i).optString("ORGID"));
                dtb.setParentId(array.getJSONObject(i).optString("PARENTID"));
                dtb.setAreaId(array.getJSONObject(i).optString("AREA_ID"));
                dtb.setOrgName(array.getJSONObject(i).optString("ORGNAME"));
                dtb.setPathName(array.getJSONObject(i).optString("PATHNAME"));
                dtb.setPathCode(array.getJSONObject(i).optString("PATHCODE"));
                departTreeRightList.add(dtb);
            }
        }
        // Building the left adapter is what triggers the first right-tree build, through getView
        // of row 0.
        initLeftListViewAdapter();
    }

    /**
     * A new adapter is created per response; its tempInt-based highlighting relies on the fragment
     * fields, not on the adapter.
     */
    private void initLeftListViewAdapter() {
        leftAdapter = new ChooseDepartmentFragment.leftListViewAdapter(departTreeLeftList);
        leftListView.setAdapter(leftAdapter);
    }

    // 刷新右listView 根据段左侧点击的不同Item 按照OrgId 和 ParentId 配对 显示不同数据
    private void refeshRightData(String parentIdGet) {
        departTreeRightListForAId.clear();
        for (int i = 0; i < departTreeRightList.size(); i++) {
            // A copy is made only for matching rows, so the scratch list holds new bean objects,
            // not the ones in departTreeRightList.
            DepartmentTreeBean dtb = new DepartmentTreeBean();
            if (parentIdGet.equals(departTreeRightList.get(i).getParentId())) {

                dtb.setOrgId(departTreeRightList.get(i).getOrgId());
                dtb.setParentId(departTreeRightList.get(i).getParentId());
                dtb.setAreaId(departTreeRightList.get(i).getAreaId());
                dtb.setOrgName(departTreeRightList.get(i).getOrgName());
                dtb.setPathName(departTreeRightList.get(i).getPathName());
                dtb.setPathCode(departTreeRightList.get(i).getPathCode());
                departTreeRightListForAId.add(dtb);
            }
        }
        // 更新右侧数据 先清除 再添加
        adapter.removeAll();
        // The child adapter is cleared too, even though only superAdapter is filled below.
        adapter.notifyDataSetChanged();
        superAdapter.RemoveAll();
        superAdapter.notifyDataSetChanged();
        List<SuperTreeNode> nodes = superAdapter.GetTreeNode();
        // Level one is each direct child, level two is that child's children, and level three is
        // their children. Example: the left org is 10, and the rows are 11 (parent 10), 12 (parent
        // 11) and 13 (parent 12); this gives super node 11, with tree node 12 holding child 13.
        for (int i1 = 0; i1 < departTreeRightListForAId.size(); i1++) {
            SuperTreeNode superParent = new SuperTreeNode();
            superParent.parent = departTreeRightListForAId.get(i1);
            for (int i = 0; i < departTreeRightList.size(); i++) {
                TreeNode n = new TreeNode();
                // Scans all rows for each candidate i, so the cost grows with the square of the
                // right list for every super node.
                for (int m = 0; m < departTreeRightList.size(); m++) {

                    // Both links must hold: row i is a child of the super node, and row m is a
                    // child of row i.
                    if (departTreeRightListForAId.get(i1).getOrgId().equals(departTreeRightList.get(i).getParentId())
                            && departTreeRightList.get(i).getOrgId().equals(departTreeRightList.get(m).getParentId())) {
                        n.childs.add(departTreeRightList.get(m));
                    }
                }
                // Tree nodes built for rows that are not children of the super node are simply
                // dropped here.
                if (departTreeRightListForAId.get(i1).getOrgId().equals(departTreeRightList.get(i).getParentId())) {
                    n.parent = departTreeRightList.get(i);
                    superParent.childs.add(n);
                }
            }
            nodes.add(superParent);
        }
        superAdapter.UpdateTreeNode(nodes);
        // The adapter is set again after its data changes so the list redraws from the new nodes.
        rightEpdListView.setAdapter(superAdapter);
    }

    /**
     * Returns false so child clicks are not consumed; as a field initializer it exists before
     * initView passes it to superAdapter.
     */
    ExpandableListView.OnChildClickListener stvClickEvent = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, int arg3, long arg4) {
            return false;
        }
    };

    /**
     * Only groups without children can be picked, so groups with children return early and the
     * list keeps its default expand behaviour. The selection is a toggle: tapping a picked
     * department removes it. With retState "one" and a department already chosen, a tap on a
     * different department shows a toast and adds nothing.
     */
    ExpandableListView.OnGroupClickListener stvGroupClickEvent = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            Log.e("回调----groupPosition", groupPosition + " ");
            if (superAdapter.getChildrenCount(groupPosition) > 0) {
                return false;
            }
            // In "staffOnly" mode departments cannot be selected at all, and the handler returns
            // before touching the selection or refreshing the activity.
            if ("staffOnly".equals(mActivity.selMode)) {
                Toast.makeText(mActivity, "只能选择人员", Toast.LENGTH_SHORT).show();
                return false;
            }
            RelativeLayout tempRelativeLayout = (RelativeLayout) v.findViewById(R.id.item_linearLayout);
            // With nothing selected, the department is added directly without scanning for a
            // duplicate.
            if (mActivity.getPerDepHasChoiceList().size() <= 0) {
                tempRelativeLayout.setBackgroundResource(R.color.calendar_select_day_bgcolor);
                PersonOrDepartBean pbp = new PersonOrDepartBean();
                // The org id is stored as staff_id as well as OrgId and DispObjId, because the
                // removal branch matches entries by getstaff_id.
                pbp.setstaff_id(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                pbp.setstaff_name(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());

                pbp.setOrgId(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                pbp.setOrgName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());
                pbp.setPathName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getPathName());
                pbp.setPathCode(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getPathCode());
                pbp.setDispObjId(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                pbp.setDispObjName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());
                pbp.setScopeType("O");
                pbp.setState("obj");
                pbp.setDispObjType("260000001");
                mActivity.getPerDepHasChoiceList().add(pbp);

            } else {
                boolean isRemove = false;
                // Any entry whose staff_id equals the tapped group's org id is treated as already
                // selected and is removed.
                for (int i = 0; i < mActivity.getPerDepHasChoiceList().size(); i++) {
                    if (mActivity.getPerDepHasChoiceList().get(i).getstaff_id()
                            .equals(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId())) {
                        // 如果已经有数据 那么再点击一次就取消选中
                        tempRelativeLayout.setBackgroundResource(R.color.color_setting_item_s);
                        mActivity.getPerDepHasChoiceList().remove(i);
                        isRemove = true;

                    }
                }
                // 1.可以取消选择 2 选择一个或多个
                if (!isRemove) {
                    // The single-choice limit applies only when exactly one item is already
                    // selected and retState is "one".
                    if (mActivity.getPerDepHasChoiceList().size() == 1 && "one".equals(mActivity.retState)) {
                        Toast.makeText(mActivity, "只能选择一项", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        tempRelativeLayout.setBackgroundResource(R.color.calendar_select_day_bgcolor);
                        PersonOrDepartBean pboa = new PersonOrDepartBean();
                        pboa.setstaff_id(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                        pboa.setstaff_name(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());
                        pboa.setOrgId(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                        pboa.setOrgName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());
                        pboa.setPathName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getPathName());
                        pboa.setPathCode(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getPathCode());
                        pboa.setDispObjId(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgId());
                        pboa.setDispObjName(((DepartmentTreeBean) superAdapter.getGroup(groupPosition)).getOrgName());
                        pboa.setScopeType("O");
                        pboa.setState("obj");
                        pboa.setDispObjType("260000001");
                        mActivity.getPerDepHasChoiceList().add(pboa);
                    }

                }
            }
            // Reached after every add or remove; the two toast branches return earlier and skip
            // this refresh.
            mActivity.refreshHoriDatas();
            // Returning false leaves the click to the list's default handling.
            return false;
        }
    };

    /**
     * Lists the top-level departments and keeps one row highlighted through the fragment's tempInt
     * and tempLinearLayout. A click moves the highlight and reloads the right tree for that row's
     * org id.
     */
    public class leftListViewAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public leftListViewAdapter(List<DepartmentTreeBean> dtos) {
            if (dtos != null) {
                listdtos = dtos;
            }
            inflater = LayoutInflater.from(mActivity);
        }

        /**
         * Stays null when the constructor was given null.
         */
        private List<DepartmentTreeBean> listdtos;

        public int getCount() {
            return listdtos.size();
        }

        public Object getItem(int position) {
            return listdtos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, so every branch below must set both the background
            // and the text colour.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.department_left_list_item, null);
            }
            if (listdtos == null) {
                return convertView;
            }

            TextView tv = (TextView) convertView.findViewById(R.id.left_item_text);
            tv.setText(listdtos.get(position).getOrgName() + "");
            ImageView iv = (ImageView) convertView.findViewById(R.id.left_item_image);
            final RelativeLayout tempRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.left_item_linearLayout);
            // The tag holds the row's TextView so the click handler can recolour the text of the
            // previously highlighted row through tempLinearLayout.getTag().
            tempRelativeLayout.setTag(tv);

            // Because tempInt becomes 0 here, later redraws of row 0 take the next branch instead
            // of rebuilding the right tree again.
            if (tempInt == -1 && position == 0) { // 只在刚进来该页面的时候执行一次
                tempRelativeLayout.setBackgroundResource(R.color.color_setting_item_s);
                tv.setTextColor(getResources().getColor(R.color.red_font));
                tempInt = position;
                tempLinearLayout = tempRelativeLayout;
                refeshRightData(listdtos.get(position).getOrgId());
            } else if (position == tempInt) {
                tempRelativeLayout.setBackgroundResource(R.color.color_setting_item_s);
                tv.setTextColor(getResources().getColor(R.color.red_font));
            } else {
                tempRelativeLayout.setBackgroundResource(R.color.white);
                tv.setTextColor(getResources().getColor(R.color.black_font));
            }

            // A new listener is set on each draw and captures this row's final position.
            tempRelativeLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only taken when no row has been highlighted yet, so there is no previous row
                    // to reset.
                    if (tempInt == -1) {
                        tempInt = position;
                        RelativeLayout tempRelativeLayout2 = (RelativeLayout) v;
                        tempRelativeLayout2.setBackgroundResource(R.color.color_setting_item_s);
                        TextView tv = (TextView) v.getTag();
                        tv.setTextColor(getResources().getColor(R.color.red_font));
                        tempLinearLayout = tempRelativeLayout2;
                    } else {
                        tempLinearLayout.setBackgroundResource(R.color.white);
                        TextView tv2 = (TextView) tempLinearLayout.getTag();
                        tv2.setTextColor(getResources().getColor(R.color.black_font));

                        RelativeLayout tempRelativeLayout2 = (RelativeLayout) v;
                        tempRelativeLayout2.setBackgroundResource(R.color.color_setting_item_s);
                        TextView tv = (TextView) v.getTag();
                        tv.setTextColor(getResources().getColor(R.color.red_font));

                        tempInt = position;
                        tempLinearLayout = tempRelativeLayout2;
                    }
                    // Both branches reload the right tree, even when the already-selected row is
                    // clicked again.
                    refeshRightData(listdtos.get(position).getOrgId());
                }
            });
            return convertView;
        }
    }

    /*
     * 启动页面时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under TAG; onPause ends it under the same name so the two calls
        // pair up.
        MobclickAgent.onPageStart(TAG);
    }

    /*
     * 停止页面时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Fixed parallel arrays: each group name lines up with one row of three strings in childs.
     */
    public String[] groups = {"friends", "family"};
    public String[][] childs = {
            {"A", "AA", "AAA"},
            {"B", "BB", "BBB"}};
    // 数组parent用于模拟服务器数据初始化,它可以为SuperAdapter提供组页面所需的数据
    public String[] parent = {"boys", "girls"};
    //数组child_grandchild用于模拟服务器数据初始化,它可以为SuperAdapter提供子页面所需的数据
    public String[][][] child_grandchild = new String[][][]
            {{{"Toms"}, {"A", "AA"}},
                    {{"Kelly"}, {"B", "BBB"}}};

}
