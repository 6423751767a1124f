/*
 * Keeps a patrol GPS collection service alive by restarting it from several Android entry points,
 * and holds a Baidu location client that publishes fixes. When this service is started, runs as a
 * scheduled job, is asked to stop a job or is destroyed, it starts GPSPatrolCollectionService.
 * Except in onDestroy, it first searches the running-service list by class name and starts the
 * service only if it is absent. onStartCommand also builds a persisted periodic JobInfo and
 * schedules it, which is what makes the system call onStartJob later. initLocationClient starts
 * location updates, and its listener stores each non-null fix in the static mLocation, shared by
 * every instance.
 */
package com.welvitor.csdw.activities.workorder.xj.Service;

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
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welvitor.appcore.util.LogUtil;

import java.util.List;

/**
 * 作业任务调度类，保持巡检GPS采集服务运行
 */
@SuppressLint("NewApi")
public class GPSJobHandleService extends JobService {

    private final static String TAG = "GPSJobHandleService";
    /**
     * 百度地图GPS服务类变量&初始化
     */
    public static LocationClient mLocationClient = null;

    /**
     * Latest non-null fix delivered to the listener. It is null until the first callback, and
     * because it is static, readers see it no matter which instance received it.
     */
    public static BDLocation mLocation = null;

    public String ACTION_LOCATION_RECEIVER = "LocationReceiver";

    Context context;

    Intent in;
    /**
     * Job id for the next getJobInfo call, used and then incremented: the first JobInfo gets id 0,
     * the next gets 1. It lives on the instance, so a newly created service starts again at 0.
     */
    private int kJobId = 0;

    public BDLocationListener myListener = new MyLocationListener();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        Log.i("INFO", "GPSJobHandleService create");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("INFO", "GPSJobHandleService start");
        // isServiceWork compares against getClassName with equals, so this string must match the
        // collection service's fully qualified name exactly. Otherwise the check is always false
        // and startService runs on every call.
        boolean collectionServiceRunning = isServiceWork(this, "com.welvitor.csdw.activities.workorder.xj.Service.GPSPatrolCollectionService");

        if (!collectionServiceRunning) {
            startService(new Intent(this, GPSPatrolCollectionService.class));
        }
        JobInfo jobInfo = getJobInfo();
        scheduleJob(jobInfo);
        // START_STICKY asks the system to recreate this service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("GPSJobHandleService", "JobHandleService->onDestroy");

        // Unlike the other entry points, this restarts the collection service without checking
        // whether it is already running.
        Intent intent = new Intent(getApplicationContext(), GPSPatrolCollectionService.class);
        startService(intent);

        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.i("INFO", "GPSJobHandleService onStart");
        boolean collectionServiceRunning = isServiceWork(this, "com.welvitor.csdw.activities.workorder.xj.Service.GPSPatrolCollectionService");

        if (!collectionServiceRunning) {
            startService(new Intent(this, GPSPatrolCollectionService.class));
        }
        // The work above is done synchronously, so the job is finished on return.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.i("INFO", "job stop");

        // Returning true asks the scheduler to retry this job.
        boolean collectionServiceRunning= isServiceWork(this, "com.welvitor.csdw.activities.workorder.xj.Service.GPSPatrolCollectionService");

        if(!collectionServiceRunning){

            startService(new Intent(this, GPSPatrolCollectionService.class));
        }
        return true;
    }
    public void scheduleJob(JobInfo jobInfo) {
        Log.i("INFO", "Scheduling job");
        JobScheduler tm =
                (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Schedules when fewer than 90 jobs are pending or the pending list is null: with 89
        // pending a 90th is added, and with 90 or more nothing is scheduled.
        if ((tm != null && tm.getAllPendingJobs() != null
                && tm.getAllPendingJobs().size() < 90)
                || tm.getAllPendingJobs() == null) { // 防止平台上的活动达到上限，
            // If a job with the same id is already scheduled, JobScheduler replaces it.
            tm.schedule(jobInfo);
        }
    }

    public  JobInfo getJobInfo() {
        JobInfo.Builder builder = new JobInfo.Builder(kJobId++,
                new ComponentName(this, GPSJobHandleService.class));
        //设置网络条件
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);  //所有网络
        // A persisted job needs the RECEIVE_BOOT_COMPLETED permission, or scheduling it is
        // rejected.
        builder.setPersisted(true);            //设备重启后，是否重新执行任务
        builder.setRequiresCharging(false);     //是否在充电状态下执行任务
        builder.setRequiresDeviceIdle(false);   //是否在cpu处于idle时执行任务
        // Requests a period of 2000 ms; newer platform releases raise periodic jobs to their own
        // minimum interval, so actual runs can be much further apart.
        builder.setPeriodic(1000*2);
        return builder.build();
    }
    /**
     * 判断某个服务是否正在运行的方法
     *
     * @return true代表正在运行
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = null;
        if (myAM != null) {
            // Returns at most 100 entries, so a service beyond that count is not found. On newer
            // releases only the caller's own services are listed, which still includes the
            // collection service.
            myList = myAM.getRunningServices(100);
        }
        // An empty list returns false at once and a null list skips the loop, so true comes only
        // from a matching class name.
        if (myList != null && myList.size() <= 0) {
            return isWork;
        }
        if (myList != null) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }
    /**
     * @功能描述：初始化百度地图GPS定位服务接口
     * @return void
     */
    public void initLocationClient() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        int span = 1000 * 10;// 10s发起定位请求
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为10000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 设置是否使用gps
        option.setLocationNotify(true);// 设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置意义化描述
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);// 是否需要GPS仿真结果
        // Each call builds a new client and overwrites the static reference shared by all
        // instances.
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.start(); // 开始定位（发起位置请求）

        // requestLocation is issued only once start has taken effect; later fixes follow the 10 s
        // scan span.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }
    /**
     * @类功能描述：百度地图GPS数据监听器
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {

            // Null results are ignored, so mLocation keeps the previous fix.
            if (location == null) {

                return;
            }

            LogUtil.d(TAG,"service_onReceiveLocation=Latitude: "+location.getLatitude()+" ==Longitude: " + location.getLongitude());

            final StringBuilder sb = new StringBuilder();
            sb.append("Latitude:").append(location.getLatitude()).append(" ==Longitude: ").append(location.getLongitude());

            // Publishing through the static field is the only way this listener hands fixes to
            // other code.
            mLocation = location;

            if (in == null) {
                in = new Intent();
            }
        }
    }

}
