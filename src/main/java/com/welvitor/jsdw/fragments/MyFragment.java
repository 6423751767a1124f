/*
 * Shows the user's profile page, filling three text fields from the session's current job and from
 * AppDomain.staffName, and routing taps to other screens. Every clickable view shares one onClick
 * that dispatches by view id. The settings icon, my_tv3, my_tv4 and my_tv8 each open an activity,
 * and the logout icon asks for confirmation through the host MainActivity. Once confirmed, logout
 * blanks the stored credentials and returns to the login screen.
 */
package com.welvitor.jsdw.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.MainActivity;
import com.welvitor.jsdw.activities.login.LoginActivity;
import com.welvitor.jsdw.activities.mine.KnowledgeActivity;
import com.welvitor.jsdw.activities.mine.SalaryDetailActivity;
import com.welvitor.jsdw.activities.mine.SettingActivity;
import com.welvitor.jsdw.activities.mine.VacateActivity;
import com.welvitor.jsdw.util.SharedPreferencesUtil;

public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the inflater; the logout branch casts it to MainActivity, so this fragment
     * expects to be hosted by that activity.
     */
    private Context mContext;
    private RelativeLayout tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    private ImageView logout_img, setting;
    private TextView staff, mobile, my_orgName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        tv1 = (RelativeLayout) view.findViewById(R.id.my_tv1);
        tv2 = (RelativeLayout) view.findViewById(R.id.my_tv2);
        tv3 = (RelativeLayout) view.findViewById(R.id.my_tv3);
        tv4 = (RelativeLayout) view.findViewById(R.id.my_tv4);
        tv5 = (RelativeLayout) view.findViewById(R.id.my_tv5);
        tv6 = (RelativeLayout) view.findViewById(R.id.my_tv6);
        tv7 = (RelativeLayout) view.findViewById(R.id.my_tv7);
        tv8 = (RelativeLayout) view.findViewById(R.id.my_tv8);
        setting = (ImageView) view.findViewById(R.id.setting_img);
        logout_img = (ImageView) view.findViewById(R.id.logout_img);
        staff = (TextView) view.findViewById(R.id.my_staffJob);
        mobile = (TextView) view.findViewById(R.id.my_mobile);
        my_orgName = (TextView) view.findViewById(R.id.my_orgName);
        // Requires the session to have a current job when the view is created, since its job name
        // and organization name are read directly.
        staff.setText(SessionManager.getInstance().getSession().getCurrentJob().getJobName());
        my_orgName.setText(SessionManager.getInstance().getSession().getCurrentJob().getOrgName());
        // The field named mobile shows AppDomain.staffName.
        mobile.setText(AppDomain.staffName);
        // All eight rows and both icons send their clicks to this fragment's onClick, which tells
        // them apart by id.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        setting.setOnClickListener(this);
        logout_img.setOnClickListener(this);
        return view;
    }


    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_img:
                Intent setting_intent = new Intent(mContext, SettingActivity.class);
                startActivity(setting_intent);
                break;
            // Logout does nothing right away; it hands MainActivity a listener that runs from the
            // exit dialog it shows.
            case R.id.logout_img:
                ((MainActivity) mContext).showExitDialog("是否切换账号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks the stored username and password before opening the login screen,
                        // so they are no longer kept in shared preferences.
                        SharedPreferencesUtil.setLoginUsername(getActivity(), "");
                        SharedPreferencesUtil.setLoginUserPwd(getActivity(), "");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // LoginActivity starts first, then the host activity is finished, so
                        // pressing Back from the login screen does not return to this page.
                        startActivity(intent);
                        ((MainActivity) mContext).finish();
                    }
                });
                break;
            case R.id.my_tv8:
                Intent intent_vacate = new Intent(mContext, VacateActivity.class);
                startActivity(intent_vacate);
                break;
            case R.id.my_tv3:
                Intent intent_salary = new Intent(mContext, SalaryDetailActivity.class);
                startActivity(intent_salary);
                break;
            case R.id.my_tv4:
                Intent intent_knowledge = new Intent(mContext, KnowledgeActivity.class);
                startActivity(intent_knowledge);
                break;
            default:
                break;

        }
    }

}
