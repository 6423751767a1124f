/*
 * Keeps JcTimeCollectionService running and keeps a periodic job queued. onStartCommand,
 * onStartJob and onStopJob start the collection service when isServiceWork does not find it
 * running, and onDestroy starts it without checking. onStartCommand and onStopJob also build a new
 * JobInfo and schedule it through scheduleJob. The kJobId counter is the state those calls share.
 */
package com.welvitor.csdw.activities.workorder.jc.Service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDLocation;

import java.util.List;

@SuppressLint("NewApi")
public class JcJobHandleService extends JobService{
    private static final String TAG = "GPSJobHandleService";
    public String ACTION_LOCATION_RECEIVER = "LocationReceiver";
    /**
     * Each getJobInfo call increments this, so each scheduled job gets a new id and is added next
     * to pending ones instead of replacing them. The count restarts at 0 in each new service
     * instance.
     */
    private int kJobId = 0;
    public static BDLocation mLocation;
    Context context;
    Intent in;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Log.i("INFO","GPSJobHandleService create");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("INFO","GPSJobHandleService start");
        // The running-service check compares this exact fully qualified class name with each
        // entry's getClassName.
        if(!isServiceWork(this,"com.welvitor.csdw.activities.workorder.jc.Service.JcTimeCollectionService")){
            startService(new Intent(this,JcTimeCollectionService.class));
        }
        scheduleJob(getJobInfo());
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        Log.i(TAG, "JobHandleService->onDestroy");
        // Runs without the running check; calling startService on a service that is already
        // running delivers another onStartCommand.
        Intent intent = new Intent(getApplicationContext(), JcTimeCollectionService.class);
        startService(intent);
        super.onDestroy();
    }
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.i("INFO", "GPSJobHandleService onStart");
        if(!isServiceWork(this,"com.welvitor.csdw.activities.workorder.jc.Service.JcTimeCollectionService")){
            startService(new Intent(this,JcTimeCollectionService.class));
        }
        // False marks the job as finished once this method returns.
        return false;
    }
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.i("INFO","job stop");
        // Queues a new job before the collection-service check, so the job is queued again even if
        // that check finds the service running.
        scheduleJob(getJobInfo());
        if(!isServiceWork(this,"com.welvitor.csdw.activities.workorder.jc.Service.JcTimeCollectionService")){
            startService(new Intent(this,JcTimeCollectionService.class));
        }
        return true;// 如果取消shedule返回false判断是否完成
    }
    public void scheduleJob(JobInfo jobInfo){
        Log.i("INFO","Scheduling job");
        JobScheduler tm = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling is skipped once 90 or more jobs are pending, since every call adds a job with
        // a new id.
        if(tm!=null && tm.getAllPendingJobs()!=null && tm.getAllPendingJobs().size()<90 || tm.getAllPendingJobs() == null){
            tm.schedule(jobInfo);
        }
    }
    public JobInfo getJobInfo(){
        JobInfo.Builder builder = new JobInfo.Builder(kJobId++,
                new ComponentName(this, JcJobHandleService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // A persisted job survives a reboot, and the platform requires the boot-completed
        // permission for it.
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        // The interval is in milliseconds; the platform enforces its own minimum period.
        builder.setPeriodic(2000);
        return builder.build();
    }
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are examined.
        List<ActivityManager.RunningServiceInfo> myList = myAM != null ? myAM.getRunningServices(100) : null;
        // An empty list returns false here; a null list skips the loop and also returns false.
        if (myList != null && myList.size() <= 0) {
            return false;
        }
        if (myList != null) {
            for (int i = 0; i < myList.size(); i++) {
                ActivityManager.RunningServiceInfo tm = myList.get(i);
                String mName = tm.service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }
}
