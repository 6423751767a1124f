/*
 * Shows the positions returned for an order as markers joined by a closed line on a Baidu map.
 * onCreate initialises the map SDK, reads the order id, and centres the map on a fixed starting
 * point. It then requests the positions. The reply is converted to string maps and handed to
 * addOrderInfosOverlay(), which clears and redraws the overlays and then recentres. The map view's
 * lifecycle follows the activity's own onResume, onPause and onDestroy.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：任务地图
 */

public class TaskMapActivity extends BaseActivity {

    @BindView(R.id.bmapView)
    MapView mMapView;

    private BaiduMap mBaiduMap = null;

    // 初始屏幕中心点
    private LatLng clickLatLng;
    //起始点
    private LatLng startLatLng;

    private String orderId;
    /**
     * Positions as string maps under latitude and longitude keys, rebuilt on each reply that has a
     * non-empty positionList.
     */
    private List<Map<String, String>> mList = new ArrayList<>();
    private WorkOrderInf workOrderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised with the application context before setContentView inflates the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_task_map);
        ButterKnife.bind(this);
        initData();
        initBaiduMapView();
        queryNurse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView relies on the activity forwarding its resume, pause and destroy calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry orderId in its extras.
        orderId = extras.getString("orderId");
        workOrderInf = new WorkOrderInf(this);
    }

    private void initBaiduMapView() {
        mBaiduMap = mMapView.getMap();
        // 地图初始化
        mBaiduMap.setMapType(1);
        // Fixed starting centre at zoom 13, shown until addOrderInfosOverlay() recentres on the
        // loaded positions.
        LatLng cenpt = new LatLng(32.04, 118.78);
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(cenpt).zoom(13).build());
        mBaiduMap.setMapStatus(u);

    }

    private void queryNurse() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-app/app/AreaNurse/query", map, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject result) {
                LogUtil.e("RegionMapActivity", result.toString());
                // Only a success code with a non-empty positionList triggers a redraw; an empty
                // list leaves the map and mList as they were.
                if (result.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject object = result.get("resultData").getAsJsonObject();
                    JsonArray array = object.get("positionList").getAsJsonArray();
                    int countM = array.size();
                    if (countM != 0) {
                        mList.clear();
                        for (int i = 0; i < countM; i++) {
                            JsonObject obj = array.get(i).getAsJsonObject();
                            Map<String, String> map = new HashMap<>();
                            //经纬度字段对调存放
                            map.put("latitude", obj.get("longitude").getAsString());
                            map.put("longitude", obj.get("latitude").getAsString());
                            mList.add(map);
                        }
                        // Passes the field itself; the overlay method's parameter of the same name
                        // shadows it.
                        addOrderInfosOverlay(mList);
                    }
                }
            }
        });
    }

    /**
     * 在地图上添加多点覆盖物
     */
    private void addOrderInfosOverlay(List<Map<String, String>> mList) {
        //每次调用之前先清空上一次的痕迹
        mBaiduMap.clear();
        double latitude;
        double longtitude;
        //存放迹点坐标
        List<LatLng> mPoints = new ArrayList<LatLng>();
        // point keeps the first position and endPoint ends as the last. With positions A, B and C,
        // mPoints becomes A, B, C, A, which closes the line. A single position gives A, A, so the
        // size is 2 and a zero-length line is still added.
        LatLng point = null;
        LatLng endPoint = null;
        // Every position gets its own marker above the line (zIndex 5) and is appended to mPoints
        // in reply order.
        for (int i = 0; i < mList.size(); i++) {
            Map<String, String> map = mList.get(i);
            latitude = Double.parseDouble(map.get("latitude"));
            longtitude = Double.parseDouble(map.get("longitude"));
            if (i == 0)
                point = new LatLng(latitude, longtitude);

            endPoint = new LatLng(latitude, longtitude);
            mPoints.add(endPoint);
            int resId = R.mipmap.icon_gcoding;
            // 为每个点添加标记
            MarkerOptions option2 = new MarkerOptions().position(endPoint).icon(BitmapDescriptorFactory.fromResource(resId)).animateType(MarkerOptions.MarkerAnimateType.grow).zIndex(5);
            mBaiduMap.addOverlay(option2);

        }

        //把第一个点再添加一次，变成闭合线
        mPoints.add(point);
        //所有迹点大于1，才添加线段
        if (mPoints.size() > 1) {
            //定义Polyline操作对象
            PolylineOptions polylineOption = new PolylineOptions().width(8).color(0xFF497ACC).points(mPoints);
            //添加覆盖物
            mBaiduMap.addOverlay(polylineOption);
        }
        //首次记录最后一个点作为起始点
        if (startLatLng == null)
            startLatLng = endPoint;
        //未设置中心点时以起始点为中心
        if (clickLatLng == null)
            clickLatLng = startLatLng;
        // startLatLng is set only on the first call, so later replies recentre on the first
        // reply's last point. clickLatLng is assigned only in this method, so here it always
        // equals startLatLng.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(clickLatLng);
        builder.zoom(13.0f);
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(builder.build());
        // Zoom 13 matches the initial view set in initBaiduMapView().
        mBaiduMap.setMapStatus(msu);
    }

}
