/*
 * Lists the jobs from the JSON array in the "data" extra, one "job (org)" line each. A tap stores
 * that job as the session's current job, opens the screen chosen by the "from" extra, and closes
 * this one.
 */
package com.welvitor.jsdw.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.JobInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.activities.HomeActivity;
import com.welvitor.jsdw.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 岗位选择：extra "data" 为登录返回的岗位列表JSON，"from" 为 "third" 时（启动页IMSI登录）进入HomeActivity，
 * 否则（登录界面）进入MainActivity。选中的岗位作为当前岗位。
 */
public class JobListActivity extends BaseActivity {

    private List<JobInfo> jobList = new ArrayList<>();
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_list);
        from = getIntent().getStringExtra("from");
        try {
            // If parsing fails, including when the extra is missing, jobList keeps the empty list
            // from its field, so the screen shows no rows.
            jobList = new ObjectMapper().readValue(getIntent().getStringExtra("data"), new TypeReference<List<JobInfo>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("岗位信息解析错误");
        }
        List<String> names = new ArrayList<>();
        for (JobInfo job : jobList) {
            names.add(job.getJobName() + "（" + job.getOrgName() + "）");
        }
        ListView lv_job = (ListView) findViewById(R.id.lv_job);
        lv_job.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_job.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes jobList directly because names was built from it in the same
                // order.
                SessionManager.getInstance().getSession().setCurrentJob(jobList.get(position));
                // Any value other than "third", null included, leads to MainActivity.
                Class<?> home = "third".equals(from) ? HomeActivity.class : MainActivity.class;
                startActivity(new Intent(JobListActivity.this, home));
                finish();
            }
        });
    }
}
