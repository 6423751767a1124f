/*
 * Shows the home page's app grid, one icon and name per ChildAppInfo, and decides what to open
 * when an icon is tapped. The constructor measures one item layout once to work out a side margin
 * that fits four cells across the given width. getView uses that margin and marks modules whose
 * entry in the shared DataSource.downlist has downstatus 2. The last item is always a fixed
 * custom-module entry. Taps on other items branch on OPEN_TYPE: "3" starts an in-app activity by
 * class name, "2" opens a web page, and "1" starts an installed external app through openAppApk or
 * shows the detail screen.
 */
package com.welvitor.android.platform_manager.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.FunctionQuickEntryActivity;
import com.welvitor.android.platform_manager.ui.HomePageActivity;
import com.welvitor.android.platform_manager.ui.functionset.AppDetailInfoActivity;
import com.welvitor.android.platform_manager.ui.webview.MyWebViewActivity;

import java.util.List;
import java.util.Map;

public class allAppAdapter extends BaseAdapter {
    private List<ChildAppInfo> childAppInfoList;
    private HomePageActivity mActivity;
    private LayoutInflater mInflater;
    private int width;
    private int height;
    private LinearLayout.LayoutParams lp;
    /**
     * Horizontal margin in pixels, used on both the left and the right of every cell; computed
     * once in the constructor and never updated.
     */
    private int marginsLeft;

    public allAppAdapter(Activity mActivity,
                         List<ChildAppInfo> childAppInfoList, int width, int height) {
        // The constructor needs a HomePageActivity; any other Activity throws ClassCastException
        // here.
        this.mActivity = (HomePageActivity) mActivity;
        mInflater = LayoutInflater.from(mActivity);
        this.childAppInfoList = childAppInfoList;
        this.width = width;
        this.height = height;
        // Must come after mInflater and this.width are set, because getMarginsLeft uses both.
        marginsLeft = getMarginsLeft();
    }

    //计算布局
    private int getMarginsLeft() {
        View v = mInflater.inflate(R.layout.allapp_item, null);
        LinearLayout linearlayout = (LinearLayout) v.findViewById(R.id.allApp_LinearLayout);
        // UNSPECIFIED specs measure the template cell at its natural size, with no parent limit.
        int specwith = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int specheight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        linearlayout.measure(specwith, specheight);
        int height = linearlayout.getMeasuredHeight();
        int widths = linearlayout.getMeasuredWidth();
        // Four cells, each with a margin on both sides, give eight margins. For example, width
        // 1080 and a measured cell width 200 give (1080 - 800) / 8 = 35, so each cell takes 270
        // and four cells fill 1080.
        int marginsLeft = (this.width - widths * 4) / 8;
        return marginsLeft;
    }

    public int getCount() {
        return childAppInfoList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                view = mInflater.inflate(R.layout.allapp_item, null);
            }
            LinearLayout linearlayout = (LinearLayout) view.findViewById(R.id.allApp_LinearLayout);
            linearlayout.setTag(position);
            // Every cell gets a 20dp top margin. The first four positions get a 10dp bottom margin
            // and all later positions get 25dp.
            if (position <= 3) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.gravity = Gravity.CENTER;
                ll.setMargins(marginsLeft, MyManagerActivity.dip2px(mActivity, 20f), marginsLeft,
                        MyManagerActivity.dip2px(mActivity, 10f));
                linearlayout.setLayoutParams(ll);
            }
            if (position > 3) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.gravity = Gravity.CENTER;
                ll.setMargins(marginsLeft, MyManagerActivity.dip2px(mActivity, 20f), marginsLeft,
                        MyManagerActivity.dip2px(mActivity, 25f));
                linearlayout.setLayoutParams(ll);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.app_imageview);

            // getDownstatus returns 1 when the module is not in downlist, so only a stored value
            // of 2 shows the flag.
            if (getDownstatus(childAppInfoList.get(position).getMODULE_ID()) == 2) {
                view.findViewById(R.id.downloadFlagImageView).setVisibility(View.VISIBLE);//新下载的标志
            } else {
                view.findViewById(R.id.downloadFlagImageView).setVisibility(View.GONE);
            }

            // For the last entry, ICON_IMG holds a drawable resource id as a decimal string. A
            // non-numeric value throws NumberFormatException, which the outer catch handles,
            // leaving the name and the click listener unbound.
            if (position == childAppInfoList.size() - 1) {
                imageView.setBackgroundResource(Integer.parseInt(childAppInfoList.get(position)
                        .getICON_IMG()));
            } else {
                Glide.with(mActivity).load(childAppInfoList.get(position)
                        .getICON_IMG()).into(imageView);
            }

            TextView textView = (TextView) view.findViewById(R.id.app_textview);
            textView.setText(childAppInfoList.get(position).getAPP_NAME());
            // A new listener replaces the old one on every bind. It reads the list when the tap
            // happens, not when the view is bound.
            linearlayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        ChildAppInfo childAppInfo = childAppInfoList.get(position);
                        // The last position always opens the quick-entry screen, whatever its
                        // OPEN_TYPE. HomePageActivity gets the result under
                        // REQUEST_CODE_FOR_QUICK_ENTRY.
                        if (position == childAppInfoList.size() - 1) {//点击自定义模块

                            Intent intent = new Intent(mActivity, FunctionQuickEntryActivity.class);
                            mActivity.startActivityForResult(intent, HomePageActivity.REQUEST_CODE_FOR_QUICK_ENTRY);


                        } else if (childAppInfo.getOPEN_TYPE().equals("3")) {
                            // OPEN_TYPE "3": CLASS_NAME must be a fully qualified activity class
                            // on this app's classpath. An unknown name throws
                            // ClassNotFoundException, which the catch below handles, and nothing
                            // opens.
                            String className = childAppInfo.getCLASS_NAME();
                            Class<?> mSubAppsClass = Class.forName(className);
                            Intent mainRoutineIntent = new Intent(
                                    mActivity, mSubAppsClass);

                            // Only these two class names, compared without regard to case, receive
                            // the staff, session, region and server details.
                            if (childAppInfo
                                    .getCLASS_NAME()
                                    .equalsIgnoreCase(
                                            "com.welvitor.android.gis.UI.ArcGIS.ArcGISMain.GISArcgisMainActivity")
                                    || childAppInfoList.get(position)
                                    .getCLASS_NAME()
                                    .equalsIgnoreCase(
                                            "com.welvitor.android.gis.UI.ResToMap.ResToMapActivity")) {

                                mainRoutineIntent.putExtra("staffId", DataSource.getInstance()
                                        .getSuserId());
                                mainRoutineIntent.putExtra("sessionId", DataSource.getInstance()
                                        .getSessionId());
                                mainRoutineIntent.putExtra("userName", DataSource.getInstance()
                                        .getSuerName());
                                mainRoutineIntent.putExtra("resAreaList", MobliePlatform_GlobalVariable.regionList);
                                mainRoutineIntent.putExtra("ticket", DataSource.getTicket());
                                mainRoutineIntent.putExtra("resurl", DataSource.getInstance().getResUrl());
                                mainRoutineIntent.putExtra("gisurl", DataSource.getInstance().getGISUrl());

                            }
                            // Every activity started by class name gets fromType 1, including the
                            // two that also get session details.
                            mainRoutineIntent.putExtra("fromType", 1);
                            mActivity.startActivity(mainRoutineIntent);

                        } else if (childAppInfo.getOPEN_TYPE().equals("2")) {
                            // OPEN_TYPE "2": a null PAGE_URL is ignored, and the tap does nothing.
                            String url = childAppInfo.getPAGE_URL();
                            if (url != null) {
                                Intent mywebview = new Intent(mActivity, MyWebViewActivity.class);
                                mywebview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mywebview.putExtra("WebUrl", url);
                                mActivity.startActivity(mywebview);
                            }

                        } else if (childAppInfo.getOPEN_TYPE().equals("1")) {
                            // OPEN_TYPE "1": if the package is installed, it is launched directly.
                            // Otherwise the detail screen opens with flag 2, under request code 1.
                            boolean isExist = MyManagerActivity.checkApkExist(mActivity, childAppInfo.getPACKAGE_NAME());

                            if (isExist) {
                                openAppApk(childAppInfo);
                            } else {
                                Intent appDetailIntent = new Intent(mActivity, AppDetailInfoActivity.class);
                                appDetailIntent.putExtra("flag", 2);
                                appDetailIntent.putExtra("CHILDAPPINFO", childAppInfo);
                                mActivity.startActivityForResult(appDetailIntent, 1);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the click path is printed and nothing else happens; a
                        // null OPEN_TYPE, for example, throws here before any branch matches.
                        e.printStackTrace();
                    }
                }


            });

            return view;
        } catch (Exception e) {
            // A failure while binding leaves the view partly filled in; it is still returned
            // below.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Scans downlist in order and returns the downstatus of the first entry whose MODULE_ID
     * matches. It returns 1 when the list is empty or no entry matches. Both values must be
     * Integer, or a ClassCastException reaches getView's catch.
     */
    private int getDownstatus(int mODULE_ID) {
        int downstatus = 1;
        int num = DataSource.downlist.size();

        for (int k = 0; k < num; k++) {

            int MODULE_ID = (Integer) DataSource.downlist.get(k).get("MODULE_ID");
            if (MODULE_ID == mODULE_ID) {
                downstatus = (Integer) DataSource.downlist.get(k).get("downstatus");
                break;
            }
        }
        return downstatus;
    }


    /**
     * Looks up the child-app account stored for the current staff id and this module id, and reads
     * only the first row under the lower-case keys childuser and childpassword. With no row, an
     * empty Bundle is still passed, so the app opens without Account or PassWord.
     */
    private void openAppApk(ChildAppInfo childAppInfo) {
        ChildAppStaffDao staffDao = new ChildAppStaffDao(mActivity);
        String sql = "select s.ChildUser,s.ChildPassWord from t_ChildAppStaff s where s.StaffId=? and s.ModuleId=? ";
        String[] arg = new String[]{DataSource.getInstance().getSuserId(), "" + childAppInfo.getMODULE_ID()};
        List mapList = staffDao.query2MapList(sql, arg);
        Bundle bundle = new Bundle();
        if (mapList.size() > 0) {
            Log.e("应用跳转传递的数据---》", (String) ((Map) mapList.get(0)).get(
                    "childuser"));
            bundle.putString(
                    "Account",
                    (String) ((Map) mapList.get(0)).get(
                            "childuser"));
            bundle.putString(
                    "PassWord",
                    (String) ((Map) mapList.get(0)).get(
                            "childpassword"));
        }

        LibraryUtil.newInstance(mActivity);
        LibraryUtil.openOtherApk(mActivity, bundle,
                childAppInfo.getPACKAGE_NAME(),
                childAppInfo.getCLASS_NAME());

    }

}
