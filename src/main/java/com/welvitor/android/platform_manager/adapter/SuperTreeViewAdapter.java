/*
 * Shows a two-level department picker: each outer group is the DepartmentTreeBean held in a
 * SuperTreeNode's parent, and each of its child TreeNodes is drawn as a newly built inner
 * ExpandableListView backed by its own TreeViewAdapter. The PerDep_HasChosedList list is handed by
 * reference to every inner adapter, so a selection made at either level shows at both. Tapping a
 * leaf department in an inner tree toggles it in that list, following selMode and retState on the
 * host PersonOrDepartmentFragmentActivity, then calls refreshHoriDatas. Inner tree heights are set
 * explicitly: one row when collapsed, and one row per child plus the group row when expanded.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.DepartmentTreeBean;
import com.welvitor.android.platform_manager.commondto.PersonOrDepartBean;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.SuperTreeNode;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级树展示节点适配器
 * 
 * 一级节点的每个子项用于加载一棵二级树
 * 
 */
public class SuperTreeViewAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;

	/**
	 * Each entry gives one outer group (its parent object) and the child TreeNodes that become the
	 * nested trees.
	 */
	private List<SuperTreeNode> superTreeNodes = new ArrayList<SuperTreeNode>();

	/**
	 * Shared by reference with the caller and with every inner TreeViewAdapter, so adds and
	 * removes here are seen by all of them; entries are matched by staff_id against a department's
	 * orgId.
	 */
	private ArrayList<PersonOrDepartBean> PerDep_HasChosedList = new ArrayList<PersonOrDepartBean>();// 已选择的人员或部门

	/**
	 * Only passed on to each inner TreeViewAdapter.
	 */
	private int beginCount = 0;

	private Context parentContext;

	private ExpandableListView.OnGroupClickListener stvGroupClickEvent;
	/**
	 * Installed as the child-click listener on every inner tree.
	 */
	private ExpandableListView.OnChildClickListener stvClickEvent;


	/**
	 * The context must be a PersonOrDepartmentFragmentActivity, because the click handlers cast it
	 * to read selMode and retState and to call refreshHoriDatas.
	 */
	public SuperTreeViewAdapter(Context context, ArrayList<PersonOrDepartBean> PerDep_HasChosedList,
			ExpandableListView.OnChildClickListener stv_clickEvent, int beginCount) {

		this.PerDep_HasChosedList = PerDep_HasChosedList;
		this.beginCount = beginCount;

		parentContext = context;
		stvClickEvent = stv_clickEvent;

		mInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes affect this adapter
	 * directly.
	 */
	public List<SuperTreeNode> GetTreeNode() {
		return superTreeNodes;
	}

	/**
	 * Replaces the list reference, so a later RemoveAll clears the very list passed in here.
	 */
	public void UpdateTreeNode(List<SuperTreeNode> treeNodes) {
		this.superTreeNodes = treeNodes;
	}

	public void RemoveAll() {
		superTreeNodes.clear();
	}

	public Object getChild(int groupPosition, int childPosition) {

		return superTreeNodes.get(groupPosition).childs.get(childPosition);
	}

	public int getChildrenCount(int groupPosition) {

		return superTreeNodes.get(groupPosition).childs.size();
	}

	/**
	 * Builds an empty inner list with a provisional height of 25; getChildView replaces these
	 * layout params.
	 */
	public ExpandableListView getExpandableListView() {
		// 这个用于设置holder中expandablelistview大小
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 25);
		ExpandableListView exlistview = new ExpandableListView(parentContext);
		exlistview.setLayoutParams(param);
		return exlistview;
	}

	/**
	 * convertView is not reused: each call creates a new inner list and a new TreeViewAdapter.
	 */
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		final ExpandableListView mytreeView = getExpandableListView();
		// A left padding of 0 keeps the inner tree's top rows at the base indent.
		final TreeViewAdapter treeViewAdapter = new TreeViewAdapter(parentContext, PerDep_HasChosedList, 0, beginCount);

		List<TreeNode> treeNode = treeViewAdapter.getTreeNode();

		final TreeNode node = (TreeNode) getChild(groupPosition, childPosition);

		// The new inner adapter starts empty, so it ends up with exactly one group, this child
		// node, and that node's own children become the inner child rows.
		treeNode.add(node);
		treeViewAdapter.updateTreeNode(treeNode);
		mytreeView.setAdapter(treeViewAdapter);

		mytreeView.setGroupIndicator(null);
		mytreeView.setDivider(null);
		mytreeView.setVerticalScrollBarEnabled(false);

		// Collapsed height is one row of ItemHeight (25), converted through dip2px.
		mytreeView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MyManagerActivity.dip2px(
				parentContext, TreeViewAdapter.ItemHeight)));
		mytreeView.setOnChildClickListener(stvClickEvent);
		mytreeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Log.e("回调----groupPosition", groupPosition + " ");
				// A department that has children returns false so the inner list expands or
				// collapses it; only leaf departments can be chosen here.
				if (treeViewAdapter.getChildrenCount(groupPosition) > 0) {
					return false;//  返回false，程序才继续处理
				} else {
					// 处理数据
					if (!"staffOnly".equals(((PersonOrDepartmentFragmentActivity) parentContext).selMode)) {

						RelativeLayout rltlay = (RelativeLayout) v.findViewById(R.id.item_linearLayout);

						// With an empty selection the department is added directly, skipping the
						// match and single-choice checks.
						if (PerDep_HasChosedList.size() <= 0) {
							rltlay.setBackgroundResource(R.color.calendar_select_day_bgcolor);

							PersonOrDepartBean item = new PersonOrDepartBean();

							// A department entry reuses its orgId as staff_id and as dispObjId,
							// which is the value that the lookups below and in getGroupView
							// compare against.
							item.setstaff_id(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition)).getOrgId());

							item.setstaff_name(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
									.getOrgName());

							item.setOrgId(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition)).getOrgId());
							item.setOrgName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
									.getOrgName());
							item.setPathName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
									.getPathName());
							item.setPathCode(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
									.getPathCode());
							item.setDispObjId(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition)).getOrgId());
							item.setDispObjName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
									.getOrgName());
							item.setScopeType("O");
							item.setState("obj");
							item.setDispObjType("260000001");
							PerDep_HasChosedList.add(item);
						}

						else {
							// Every entry whose staff_id equals this orgId is removed, so a second
							// tap deselects the department.
							boolean flag = false;
							for (int i = 0; i < PerDep_HasChosedList.size(); i++) {
								if (PerDep_HasChosedList.get(i).getstaff_id()
										.equals(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition)).getOrgId())) {
									rltlay.setBackgroundResource(R.color.color_setting_item_s);

									PerDep_HasChosedList.remove(i);
									flag = true;
								}

							}
							// The department is added only when nothing was removed. Example: with
							// retState "one" and department A chosen, tapping A removes it, while
							// tapping B shows the toast and leaves A chosen.
							if (!flag) {
								// 单选模式下已选过一项时不再添加
								if (PerDep_HasChosedList.size() == 1
										&& "one".equals(((PersonOrDepartmentFragmentActivity) parentContext).retState)) {
									Toast.makeText(parentContext, "只能选择一项", Toast.LENGTH_SHORT).show();
									return false;
								}
								rltlay.setBackgroundResource(R.color.calendar_select_day_bgcolor);

								PersonOrDepartBean item = new PersonOrDepartBean();

								item.setstaff_id(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getOrgId());

								item.setstaff_name(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getOrgName());

								item.setOrgId(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition)).getOrgId());
								item.setOrgName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getOrgName());
								item.setPathName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getPathName());
								item.setPathCode(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getPathCode());
								item.setDispObjId(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getOrgId());
								item.setDispObjName(((DepartmentTreeBean) treeViewAdapter.getGroup(groupPosition))
										.getOrgName());

								item.setScopeType("O");
								item.setState("obj");
								item.setDispObjType("260000001");
								PerDep_HasChosedList.add(item);

							}

						}

						// 刷新数据
						((PersonOrDepartmentFragmentActivity) parentContext).refreshHoriDatas();
					} else {
						// In staffOnly mode no department is added; the toast says that only staff
						// can be chosen.
						Toast.makeText(parentContext, "只能选择人员", Toast.LENGTH_SHORT).show();
					}
				}
				// Returning false on every path leaves the list to do its own group-click
				// handling.
				return false;
			}

		});

		mytreeView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {

				// Expanded height counts the group row plus one row per child of the captured
				// node: 3 children give (3 + 1) * 25 = 100 before dip2px.
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MyManagerActivity
						.dip2px(parentContext, (node.childs.size() + 1) * TreeViewAdapter.ItemHeight));
				// 当展开时重新计算实际的大小
				mytreeView.setLayoutParams(param);

			}
		});
		mytreeView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			public void onGroupCollapse(int groupPosition) {
				// 收缩的时候设置为固定大小

				AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, MyManagerActivity.dip2px(
						parentContext, TreeViewAdapter.ItemHeight));
				mytreeView.setLayoutParams(param);

			}
		});

		return mytreeView;
	}

	/**
	 * Inflates a fresh row on each call. Groups with children get an up or down arrow and red text
	 * when expanded; leaf groups instead get a selection background.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.department_expendlist_group, null);

		TextView textView = (TextView) view.findViewById(R.id.txt);
		ImageView imgView = (ImageView) view.findViewById(R.id.img);
		RelativeLayout item_linearLayout = (RelativeLayout) view.findViewById(R.id.item_linearLayout);

		textView.setText(((DepartmentTreeBean) getGroup(groupPosition)).getOrgName());
		if (this.getChildrenCount(groupPosition) > 0) {

			if (isExpanded) {
				imgView.setBackgroundResource(R.drawable.up);
				textView.setTextColor(parentContext.getResources().getColor(R.color.red_font));
			} else {
				imgView.setBackgroundResource(R.drawable.down);
				textView.setTextColor(parentContext.getResources().getColor(R.color.black_font));
			}
		} else {
			// 设置背景
			for (int i = 0; i < PerDep_HasChosedList.size(); i++) {
				// The row is highlighted once any chosen entry carries this orgId; with an empty
				// selection the loop never runs and the layout's own background stays.
				if (PerDep_HasChosedList.get(i).getstaff_id()
						.equals(((DepartmentTreeBean) getGroup(groupPosition)).getOrgId())) {
					item_linearLayout.setBackgroundResource(R.color.calendar_select_day_bgcolor);

					break;
				} else {
					item_linearLayout.setBackgroundResource(R.color.color_setting_item_s);
				}

			}

		}

		return view;
	}

	public class GroupHolder {
		TextView textView;
		ImageView imgView;
		RelativeLayout item_linearLayout;
	}

	/**
	 * Callers cast this to DepartmentTreeBean.
	 */
	public Object getGroup(int groupPosition) {

		return superTreeNodes.get(groupPosition).parent;
	}

	public int getGroupCount() {

		return superTreeNodes.size();
	}

	/**
	 * Ids are simply the positions.
	 */
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
