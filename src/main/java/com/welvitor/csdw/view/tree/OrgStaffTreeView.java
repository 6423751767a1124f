/*
 * Shows an organization and staff tree as an indented list, fetched from a tree query service, and
 * returns the tapped node to the calling activity. mTreeBean holds the visible rows in display
 * order and is shared by reference with the adapter, so each change to it is followed by
 * notifyDataSetChanged. Tapping a row's icon either collapses it by removing deeper rows below it,
 * or calls findNextNodes, which sets keyFlag to "1" and queries again so the response is spliced
 * in under that row. Tapping a row's text checks permission and the required party type, then
 * finishes with the node's fields as the result.
 */
package com.welvitor.csdw.view.tree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.DynamicBean;
import com.welvitor.csdw.entity.StaffOrgTreeBean;
import com.welvitor.csdw.interfaces.StaffInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgStaffTreeView extends BaseActivity implements CDConstants {
    private static final String TAG = OrgStaffTreeView.class.getSimpleName();
    /**
     * Visible rows in display order; depth is only the level field, so the rows right after a node
     * that have a greater level are its descendants.
     */
    private ArrayList<StaffOrgTreeBean> mTreeBean = new ArrayList<>();
    /**
     * Rows from the latest expand response whose parent is not "0"; cleared at the start of every
     * response.
     */
    private ArrayList<StaffOrgTreeBean> mTreeBeanLines = new ArrayList<>();
    private ListView listview;
    private TreeViewAdapter treeViewAdapter = null;
    private Boolean isAuth=false; //是否有组织树权限校验
    /**
     * Sent as the IsFirst parameter: true for the query made from onCreate, false from the first
     * findNextNodes call on.
     */
    private Boolean isFirst=false;//调用组织树接口是否是第一次查询
    private String allowed="0";//无权限时为0
    /**
     * Party type the caller requires, from the PartyType extra; null lets any row be returned.
     */
    private String qryFlag;
    /**
     * Written by every getView call, so it holds the position of the row most recently bound, not
     * necessarily the one tapped.
     */
    private int lastBoundPosition;
    /**
     * "0" makes the next response replace mTreeBean; "1" makes it insert children under
     * expandedPosition.
     */
    private String keyFlag;
    private String parentId;//父节点Id
    /**
     * Index into mTreeBean of the row being expanded, read by insertChildNodes when the response
     * arrives.
     */
    private int expandedPosition;
    /**
     * Level of the row last expanded from its icon; nextLevel, one deeper, is given to rows placed
     * by the second insertion loop in the response handler.
     */
    private int level;
    // 展开节点时其子节点所在的级别
    private int nextLevel;
    private static final int SEARCH_TYPE_MAIN = 1;
    private static final int FIND_TREE_NODE = 2;
    /**
     * Optional object from the staffbean extra, passed back unchanged in every result bundle.
     */
    private DynamicBean staffbean = null;
    private StaffInf staffInf = new StaffInf(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_org_staff_tree);

        listview = (ListView) findViewById(R.id.tree_ListView01);
        // Marks the query below as the first one, so the service gets IsFirst "true".
        isFirst=true;

        if (getIntent() != null) {
            if (getIntent().getStringExtra("PartyType") != null) {
                qryFlag = getIntent().getStringExtra("PartyType");
            }
            isAuth=getIntent().getBooleanExtra("IsAuth",false);

           Bundle extras = getIntent().getExtras();
            if(extras!=null){
                staffbean = (DynamicBean) extras.getSerializable("staffbean");
            }

            // Without an OrgId extra the tree starts from root id "0".
            if (getIntent().getStringExtra("OrgId") == null) {
                initialData("0");
            }else{
                initialData(getIntent().getStringExtra("OrgId"));
            }
        }else {
            initialData("0");
        }

        // Set after initialData is called; the response handler reads keyFlag when it runs, and
        // "0" there means the response fills the list from scratch.
        keyFlag = "0";
        // Binds a new adapter to the same mTreeBean instance, so rows added later by the response
        // show once it notifies.
        initTreeList();
    }

    /**
     * Requests the rows under orgId and merges them into mTreeBean in the callback, as keyFlag
     * directs.
     */
    private void initialData(String orgId){//点击上级组织是传过来的节点Id
        Map<String, Object> param = new HashMap<>();
        param.put("OrgId",orgId);
        // Sent as the string "true" or "false".
        param.put("IsFirst",isFirst.toString());
        String url;
        // With tree permission checking on, the authorized endpoint is used and the session's org
        // id is also sent as ParentOrgId.
        if(isAuth){
            url = "https://203.0.113.10:8901/isa-service-app/app/tree/auth_org/query";
            param.put("ParentOrgId",""+SessionManager.getInstance().getOrgId());
        }else{
            url = "https://203.0.113.10:8901/isa-service-app/app/tree/org/query";

        }
        staffInf.queryTree(url, param, new callBackListener() {
            @Override
            public void updateData(JsonObject resultJson) {
                try {
                    LogUtil.e(TAG, resultJson.toString());

                    JsonObject jo = resultJson.get("resultData").getAsJsonObject();
                    JSONObject jsonobject = new JSONObject(jo.toString());



                    // In fresh mode the old rows are discarded; in expand mode they are kept and
                    // the new children are inserted among them.
                    if(keyFlag.equals("0")){
                        mTreeBean.clear();
                    }
                    mTreeBeanLines.clear();

                    // When Listdata is empty nothing further changes and the adapter is not
                    // notified.
                    JSONArray jArray = jsonobject.getJSONArray("Listdata");
                    if (jArray.length() > 0) {
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject json = jArray.getJSONObject(i);

                            String id = json.getString("id");
                            String name = json.getString("name");
                            boolean mhasParent = json.getBoolean("mhasParent");
                            boolean mhasChild = json.getBoolean("mhasChild");
                            String parent = json.getString("parent");
                            int level = json.getInt("level");
                            boolean expanded = json.getBoolean("expanded");

                            String partyType = json.getString("partyType");
                            String orgName = json.optString("orgName");
                            // The field is overwritten by each item, so after the loop it holds
                            // the last item's value; the text click checks the value kept on each
                            // bean instead.
                            allowed = json.optString("allowed");
                            StaffOrgTreeBean staffTreeBean = new StaffOrgTreeBean(id, name, mhasParent, mhasChild, parent, level, expanded, partyType,allowed);
                            staffTreeBean.setOrgName(orgName);
                            // In fresh mode every item becomes a row in response order; in expand
                            // mode only items with parent "0" are appended at the end, the others
                            // wait in mTreeBeanLines.
                            if (parent.equals("0") || keyFlag.equals("0"))// parent为0是加在父节点下，不为0是加在子节点下
                            {
                                mTreeBean.add(staffTreeBean);
                            } else {
                                mTreeBeanLines.add(staffTreeBean);
                            }
                        }

                        // In expand mode the adapter is rebuilt over mTreeBean before insertChildNodes
                        // runs, because insertChildNodes notifies treeViewAdapter.
                        if (keyFlag.equals("1")) {
                            initTreeList();
                            insertChildNodes();
                        }
                        // Rows already placed by insertChildNodes are skipped by contains; any
                        // remaining row whose parent is the row at lastBoundPosition goes directly
                        // after it, expanded and at nextLevel, so each such row lands above the
                        // one inserted before it.
                        for (StaffOrgTreeBean staffTreeBean : mTreeBeanLines) {
                            if (!mTreeBean.contains(staffTreeBean)) {
                                if (staffTreeBean.getParent().equals(mTreeBean.get(lastBoundPosition).getId())) {// 将一个节点展开时，会出现一些子节点，因此是在该节点下一个节点添加节点
                                    staffTreeBean.setLevel(nextLevel);
                                    staffTreeBean.setExpanded(true);
                                    mTreeBean.add(lastBoundPosition + 1, staffTreeBean);
                                }
                            }
                        }
                        // One refresh after both insertion passes.
                        treeViewAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Called from a row's expand icon; position must be that row's index in mTreeBean, because
     * insertChildNodes uses it once the response arrives.
     */
    public void findNextNodes(String parentId, int position) {
        this.parentId = parentId;
        this.expandedPosition = position;
        keyFlag = "1";
        isFirst=false;
        initialData(this.parentId);
    }
    /**
     * Creates a fresh adapter, decoding its three icons again, each time it is called: in onCreate
     * and on each expand response.
     */
    private void initTreeList() {// 初始化组织树列表
        listview = (ListView) findViewById(R.id.tree_ListView01);
        treeViewAdapter = new TreeViewAdapter(this, R.layout.view_org_staff_tree_online, mTreeBean);
        listview.setAdapter(treeViewAdapter);
    }
    private void insertChildNodes() {// 展开选中节点并在其下插入子节点
        // Level example: a row at level 1 at position 4 gets its children at level 2, inserted
        // from position 5 onward.
        mTreeBean.get(expandedPosition).setExpanded(true);// 节点被选中就展开
        int childLevel = mTreeBean.get(expandedPosition).getLevel() + 1;
        int insertAt = expandedPosition + 1;
        for (StaffOrgTreeBean staffTreeBean : mTreeBeanLines) {
            if (staffTreeBean.getParent().equals(mTreeBean.get(expandedPosition).getId())) {// 将一个节点展开时，会出现一些子节点，因此是在该节点下一个节点添加节点
                staffTreeBean.setLevel(childLevel);
                staffTreeBean.setExpanded(false);
                // Each child is inserted after the previously inserted child, so children keep
                // the response order. Children A, B, C appear as A, B, C.
                mTreeBean.add(insertAt++, staffTreeBean);
            }
        }

        // Then scrolls the list to the expanded row.
        treeViewAdapter.notifyDataSetChanged();
        listview.setSelection(expandedPosition);

    }
    /**
     * listView的适配器
     */
    private class TreeViewAdapter extends ArrayAdapter {
        private Bitmap mIconCollapse;
        private Bitmap mIconExpand;
        private Bitmap mIconFile;
        private List<StaffOrgTreeBean> mFileList;
        private LayoutInflater mInflater;

        TreeViewAdapter(Context context, int textViewResourceId, List<StaffOrgTreeBean> objects) {
            super(context, textViewResourceId);
            mInflater = LayoutInflater.from(context);
            mFileList = objects;
            mIconCollapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_icon_packup);
            mIconExpand = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_icon_open);
            mIconFile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tree_icon_position);
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row; getView reads rows straight from the
            // list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        @NonNull
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            convertView = mInflater
                    .inflate(R.layout.view_org_staff_tree_online, null);
            ViewHolder holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
            // Records this row as the most recently bound, read later by the response handler's
            // second insertion loop.
            OrgStaffTreeView.this.lastBoundPosition = position;

            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click uses the position captured when the row was bound, so it acts on
                    // whatever row is at that index at click time.
                    if (mTreeBean.get(position).isExpanded()) {
                        mTreeBean.get(position).setExpanded(false);
                        StaffOrgTreeBean collapsedNode = mTreeBean.get(position);
                        ArrayList<StaffOrgTreeBean> deeperRows = new ArrayList<>();
                        // Collapse example: tapping a level 1 row at position 2, with row 3 at
                        // level 2, row 4 at level 3 and row 5 at level 1, removes rows 3 and 4 and
                        // stops at 5.
                        for (int k = position + 1; k < mTreeBean.size(); ++k) {
                            // 规则是：从选中的位置开始，每行与选中行比较，如果级别更深就删除，否则就退出循环
                            if (collapsedNode.getLevel() < mTreeBean.get(k).getLevel()) {
                                deeperRows.add(mTreeBean.get(k));
                            } else {
                                break;
                            }
                        }
                        // The collected rows are removed in one call after the scan, so indexes do
                        // not shift inside the loop.
                        mTreeBean.removeAll(deeperRows);
                        treeViewAdapter.notifyDataSetChanged();

                    }else {
                        mTreeBean.get(position).setExpanded(true);
                        // Stored for the response handler, which places rows at nextLevel.
                        level = mTreeBean.get(position).getLevel();
                        nextLevel = level + 1;
                        if ("0".equals(mTreeBean.get(position).getParent())) {
                            keyFlag = "0";

                        }
                        // 将一个节点展开时，会出现一些子节点，因此是在该节点下一个节点添加节点
                        findNextNodes(mTreeBean.get(position).getId(), position);
                    }
                }
            });
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the result from this row's name, type, org name and id, plus its
                    // parent id as partyOrgId for staff rows.
                    String name = mTreeBean.get(position).getName();
                    String partyType = mTreeBean.get(position).getPartyType();
                    Bundle bundle = new Bundle();
                    bundle.putString("partyType", partyType);
                    bundle.putString("partyName", mTreeBean.get(position).getName());
                    bundle.putString("orgName",mTreeBean.get(position).getOrgName());
                    bundle.putString("partyId",mTreeBean.get(position).getId());
                    if (staffbean != null) {
                        bundle.putSerializable("staffbean",staffbean);
                    }
                    if("STA".equals(partyType)){
                        bundle.putString("partyOrgId", mTreeBean.get(position).getParent());
                    }

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // With permission checking on, a row whose allowed value is "0" only shows a
                    // dialog and is not returned.
                    if (isAuth && "0".equals(mTreeBean.get(position).getAllowed())) {
                        AlertDialog.Builder builder  = new AlertDialog.Builder(OrgStaffTreeView.this);
                        builder.setTitle("提示" ) ;
                        builder.setMessage("没有配置转派到["+name+"]的权限");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // Recolored after show, since the dialog's button exists only once it is
                        // shown.
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OrgStaffTreeView.this,R.color.color_1e96f7));

                    }else{
                        // A type mismatch blocks selection only when staff is required: with
                        // qryFlag "ORG" a staff row is still returned, while with qryFlag "STA" an
                        // org row shows a dialog.
                        if(qryFlag!= null && !partyType.equals(qryFlag)){
                            if("STA".equals(qryFlag)){
                                AlertDialog.Builder builder  = new AlertDialog.Builder(OrgStaffTreeView.this);
                                builder.setTitle("提示" ) ;
                                builder.setMessage("只能选择人员");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OrgStaffTreeView.this,R.color.color_1e96f7));
                            }else {
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        }else {
                            // No required type, or a matching one: return the bundle and close.
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }


                }
            });

            int level = mFileList.get(position).getLevel();
            // Indent grows by 25 pixels per level: level 0 gets 25, level 2 gets 75.
            holder.icon.setPadding(25 * (level + 1), holder.icon.getPaddingTop(), 0,
                    holder.icon.getPaddingBottom());
            holder.text.setText(mFileList.get(position).getName());
            holder.text.setTextSize(14);
            // Org rows with children show the collapsed or expanded icon by their flag; childless
            // staff rows show the position icon and lose the expand listener; other rows keep the
            // layout's image and the listener.
            if (mFileList.get(position).isMhasChild() && "ORG".equals(mFileList.get(position).getPartyType()) && !mFileList.get(position).isExpanded()) {
                holder.icon.setImageBitmap(mIconCollapse);
            } else if (mFileList.get(position).isMhasChild() && "ORG".equals(mFileList.get(position).getPartyType()) && mFileList.get(position).isExpanded()) {
                holder.icon.setImageBitmap(mIconExpand);

            } else if (!mFileList.get(position).isMhasChild() && "STA".equals(mFileList.get(position).getPartyType())) {
                holder.icon.setImageBitmap(mIconFile);
                holder.icon.setOnClickListener(null);

            }


            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView icon;
        }

    }
    /**
     * Replaces every occurrence of searchString, copying the untouched segments between matches
     * from a char array; null text gives null, and text with no match is returned as is.
     */
    public static String replace(String text, String searchString, String replacement) {
        if (text == null)
            return null;
        int start = 0, end = 0;
        end = text.indexOf(searchString, start);
        if (end < 0)
            return text;

        char[] oldChars = text.toCharArray();
        char[] newChars = replacement.toCharArray();
        int oLength = searchString.length();
        start = end + oLength;

        StringBuilder buf = new StringBuilder(oldChars.length);
        buf.append(oldChars, 0, end);
        buf.append(newChars);

        // Example: replace("a-b-c", "-", "+") finds matches at 1 and 3, appends "a+", then "b+",
        // then the tail "c", giving "a+b+c".
        while (true) {
            end = text.indexOf(searchString, start);
            // Stops at the first index that is not positive, then copies the rest of the text
            // after the last match.
            if (end <= 0) {
                break;
            }
            buf.append(oldChars, start, end - start);
            buf.append(newChars);
            start = end + oLength;
        }
        buf.append(oldChars, start, oldChars.length - start);

        return buf.toString();
    }
}
