/*
 * Shows one level of the department tree: each TreeNode's parent is a group and its childs are the
 * rows beneath it, both read as DepartmentTreeBean. Child rows are TextViews built in code, while
 * group rows are inflated from department_expendlist_group and recycled through a ChildGroupHolder
 * stored as the view tag. Row highlighting and tap handling both work on the shared
 * PerDep_HasChosedList: a tapped child department is added or removed under the selMode and
 * retState rules, and then the host's refreshHoriDatas is called. SuperTreeViewAdapter reads
 * ItemHeight to size the nested lists built from this adapter.
 */
package com.welvitor.android.platform_manager.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.DepartmentTreeBean;
import com.welvitor.android.platform_manager.commondto.PersonOrDepartBean;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.PersonOrDepartmentFragmentActivity;
import com.welvitor.android.platform_manager.ui.choose_person_or_department.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员或者部门树
 * 
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {


	private LayoutInflater mInflater;

	/**
	 * Extra left indent added to PaddingLeft before dip2px; SuperTreeViewAdapter passes 0.
	 */
	private int myPaddingLeft = 0;

	private Context parentContext;

	// 用于每一个holder大小的标准变量
	public static final int ItemHeight = 25;
	// 用于展开树缩进的大小
	public static final int PaddingLeft = 24;



	// 已选择的人员或部门信息
	private ArrayList<PersonOrDepartBean> PerDep_HasChosedList = new ArrayList<PersonOrDepartBean>();

	/**
	 * Stored only; not read in this adapter.
	 */
	private int beginCount = 0;
	/**
	 * Each node is one group: parent holds its department and childs holds its rows.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	/**
	 * The context must be a PersonOrDepartmentFragmentActivity, because the row click handler
	 * casts it.
	 */
	public TreeViewAdapter(Context context, ArrayList<PersonOrDepartBean> PerDep_HasChosedList, int paddingleft,
			int beginCount) {

		this.PerDep_HasChosedList = PerDep_HasChosedList;
		this.beginCount = beginCount;
		parentContext = context;
		myPaddingLeft = paddingleft;

		mInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the live list; SuperTreeViewAdapter adds its node to it and then passes it back to
	 * updateTreeNode.
	 */
	public List<TreeNode> getTreeNode() {
		return treeNodes;
	}

	public void updateTreeNode(List<TreeNode> nodes) {

		treeNodes = nodes;
	}

	public void removeAll() {
		treeNodes.clear();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	/**
	 * Child rows get the height ItemHeight and a left padding of myPaddingLeft + PaddingLeft (24
	 * when myPaddingLeft is 0), both through dip2px, and text size 12 in sp. They start with the
	 * unselected background, so a row stays unselected when the chosen list is empty.
	 */
	public TextView getTextView(Context context) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				MyManagerActivity.dip2px(parentContext, ItemHeight));
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		// Set the text starting position
		textView.setPadding(MyManagerActivity.dip2px(parentContext, myPaddingLeft + PaddingLeft), 0, 0, 0);
		// Center the text vertically
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// 字体大小
		textView.setTextSize(12);
		textView.setTextColor(context.getResources().getColor(R.color.black_font));
		textView.setBackgroundColor(context.getResources().getColor(R.color.color_setting_item_s));
		return textView;
	}

	/**
	 * A new TextView is built on each call; convertView is not reused.
	 */
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// 初始化文本
		TextView textview = getTextView(parentContext);
		textview.setText(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgName());

		// The row is marked selected as soon as a chosen entry's staff_id equals this department's
		// orgId; each earlier mismatch only resets it to unselected.
		for (int i = 0; i < PerDep_HasChosedList.size(); i++) {
			if (PerDep_HasChosedList.get(i).getstaff_id()
					.equals(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId())) {
				textview.setBackgroundResource(R.color.calendar_select_day_bgcolor);

				break;
			} else {
				textview.setBackgroundResource(R.color.color_setting_item_s);
			}

		}
		// 文本的点击事件
		textview.setOnClickListener(new View.OnClickListener() {
			// Same toggle rules as a leaf-group tap in SuperTreeViewAdapter: add when the list is
			// empty, remove on a match, otherwise add unless retState is "one" and one item is
			// already chosen.
			public void onClick(View v) {
				// 处理数据
				if (!"staffOnly".equals(((PersonOrDepartmentFragmentActivity) parentContext).selMode)) {

					if (PerDep_HasChosedList.size() <= 0) {
						v.setBackgroundResource(R.color.calendar_select_day_bgcolor);

						PersonOrDepartBean item = new PersonOrDepartBean();

						// staff_id is set to the orgId so that later highlight checks and removals
						// find this entry.
						item.setstaff_id(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());
						item.setstaff_name(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgName());

						item.setOrgId(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());
						item.setOrgName(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgName());
						item.setPathName(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getPathName());
						item.setPathCode(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getPathCode());
						item.setDispObjId(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());
						item.setDispObjName(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgName());
						item.setScopeType("O");
						item.setState("obj");
						item.setDispObjType("260000001");
						PerDep_HasChosedList.add(item);
					}

					else {
						boolean flag = false;
						// Every entry matching this orgId is removed, so a second tap deselects
						// the row.
						for (int j = 0; j < PerDep_HasChosedList.size(); j++) {
							if (PerDep_HasChosedList.get(j).getstaff_id()
									.equals(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId())) {
								v.setBackgroundResource(R.color.color_setting_item_s);

								PerDep_HasChosedList.remove(j);
								flag = true;
							}

						}
						if (!flag) {
							// 单选模式下已选过一项时不再添加
							if (PerDep_HasChosedList.size() == 1
									&& "one".equals(((PersonOrDepartmentFragmentActivity) parentContext).retState)) {
								Toast.makeText(parentContext, "只能选择一项", Toast.LENGTH_SHORT).show();
								// Returning here skips refreshHoriDatas, so the host is not
								// refreshed when an add is refused.
								return;
							}
							v.setBackgroundResource(R.color.calendar_select_day_bgcolor);
							PersonOrDepartBean item = new PersonOrDepartBean();
							item.setstaff_id(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());

							item.setstaff_name(((DepartmentTreeBean) getChild(groupPosition, childPosition))
									.getOrgName());
							item.setOrgId(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());
							item.setOrgName(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgName());
							item.setPathName(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getPathName());
							item.setPathCode(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getPathCode());
							item.setDispObjId(((DepartmentTreeBean) getChild(groupPosition, childPosition)).getOrgId());
							item.setDispObjName(((DepartmentTreeBean) getChild(groupPosition, childPosition))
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
					// In staffOnly mode departments can't be chosen; only the toast is shown.
					Toast.makeText(parentContext, "只能选择人员", Toast.LENGTH_SHORT).show();

				}

			}
		});

		return textview;
	}


	/**
	 * A count of zero marks the group as a leaf, which getGroupView then styles as a selectable
	 * item instead of drawing an arrow.
	 */
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	public int getGroupCount() {
		return treeNodes.size();
	}

	public class ChildGroupHolder {
		TextView textView;
		ImageView imgView;
		RelativeLayout item_linearLayout;
	}

	/**
	 * Reuses convertView when given and reads its views from the holder tag; only a new row is
	 * inflated.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view;
		ChildGroupHolder childGHolder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.department_expendlist_group, null);

			childGHolder = new ChildGroupHolder();

			childGHolder.textView = (TextView) view.findViewById(R.id.txt);
			childGHolder.imgView = (ImageView) view.findViewById(R.id.img);
			childGHolder.item_linearLayout = (RelativeLayout) view.findViewById(R.id.item_linearLayout);

			// Keeping the holder on the view lets a recycled row skip the findViewById lookups.
			view.setTag(childGHolder);

		} else {

			view = convertView;
			childGHolder = (ChildGroupHolder) view.getTag();
		}

		childGHolder.textView.setText(((DepartmentTreeBean) getGroup(groupPosition)).getOrgName());

		// Group text gets half the child indent, since the right shift halves the dip2px result:
		// for example, 48 becomes 24.
		childGHolder.textView.setPadding(
				MyManagerActivity.dip2px(parentContext, myPaddingLeft + PaddingLeft) >> 1, 0, 0, 0);

		// Clearing the background first stops a highlight left on a recycled leaf row from showing
		// on a row that has children or isn't chosen.
		childGHolder.item_linearLayout.setBackgroundResource(0);
		if (this.getChildrenCount(groupPosition) > 0) {
			if (isExpanded) {
				childGHolder.imgView.setBackgroundResource(R.drawable.up);
				childGHolder.textView.setTextColor(parentContext.getResources().getColor(R.color.red_font));
			} else {
				childGHolder.imgView.setBackgroundResource(R.drawable.down);
				childGHolder.textView.setTextColor(parentContext.getResources().getColor(R.color.black_font));
			}

		} else {

			// 设置背景
			for (int i = 0; i < PerDep_HasChosedList.size(); i++) {
				// Leaf groups are highlighted the same way as child rows; with an empty selection
				// the background stays cleared.
				if (PerDep_HasChosedList.get(i).getstaff_id()
						.equals(((DepartmentTreeBean) getGroup(groupPosition)).getOrgId())) {
					childGHolder.item_linearLayout.setBackgroundResource(R.color.calendar_select_day_bgcolor);

					break;
				} else {
					childGHolder.item_linearLayout.setBackgroundResource(R.color.color_setting_item_s);
				}

			}

		}
		return view;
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
