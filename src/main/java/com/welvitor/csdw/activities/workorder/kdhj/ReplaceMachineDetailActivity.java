/*
 * Shows a replacement-machine detail screen with a vertical list filled by
 * KDHJReplaceMachineDetailAdapter and four action text views. onCreate inflates the layout and
 * then calls initView, which looks up the views, makes the activity the click listener for all
 * four actions and attaches the adapter. Clicks come back to onClick, which tells the actions
 * apart by the stored view references.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.KDHJReplaceMachineDetailAdapter;

public class ReplaceMachineDetailActivity extends BaseActivity implements View.OnClickListener{
    private BaseRecyclerView recyclerView;
    private KDHJReplaceMachineDetailAdapter adapter;
    private TextView tv_check_wordorder;
    private TextView tv_confirm_appointment;
    private TextView tv_camera_worksite;
    private TextView tv_completed_confirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_machine_detail);
        // initView has to run after setContentView, because findViewById searches the inflated
        // layout and would find nothing before it exists.
        initView();

    }

    private void initView() {

        recyclerView = (BaseRecyclerView)findViewById(R.id.recyclerview);
        tv_check_wordorder = (TextView)findViewById(R.id.tv_check_wordorder);
        tv_confirm_appointment = (TextView)findViewById(R.id.tv_confirm_appointment);
        tv_camera_worksite = (TextView)findViewById(R.id.tv_camera_worksite);
        tv_completed_confirm = (TextView)findViewById(R.id.tv_completed_confirm);
        // All four views share this activity as their listener, so onClick has to work out which
        // one was tapped.
        tv_check_wordorder.setOnClickListener(this);
        tv_confirm_appointment.setOnClickListener(this);
        tv_camera_worksite.setOnClickListener(this);
        tv_completed_confirm.setOnClickListener(this);

        adapter = new KDHJReplaceMachineDetailAdapter();
        // A RecyclerView lays out no items until it has a layout manager; LinearLayoutManager
        // gives a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // The views are compared by reference, so only the exact instances stored in initView
        // match.
        if (v == tv_check_wordorder) {

        } else if (v == tv_confirm_appointment) {

        } else if (v == tv_camera_worksite) {

        } else if (v == tv_completed_confirm) {

        }
    }
}
