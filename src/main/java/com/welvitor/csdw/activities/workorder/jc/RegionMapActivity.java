/*
 * Shows the area positions of a work order on a map. onCreate initialises the map SDK, reads the
 * order id, centres the map on a fixed point and calls queryNurse. The queryNurse callback copies
 * resultData.positionList into string maps in mList and hands them to addOrderInfosOverlay. That
 * method redraws all overlays, placing one marker per position and a line that joins them and
 * closes back on the first point, then moves the camera. The activity forwards its onResume,
 * onPause and onDestroy calls to the MapView.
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
import com.baidu.mapapi.map.OverlayOptions;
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
 *
 * @Description: 区域网格
 */

public class RegionMapActivity extends BaseActivity {
    @BindView(R.id.mMapView)
    MapView mMapView;
    /**
     * Assigned in initBaiduMapView. Both the query callback and addOrderInfosOverlay use it, so
     * initBaiduMapView has to run before queryNurse.
     */
    private BaiduMap mBaiduMap = null;
    private List<Map<String, String>> mList = new ArrayList<>();
    /**
     * Assigned only once, from the last point drawn in the first overlay pass, and kept unchanged
     * for later passes.
     */
    private LatLng startLatLng;/*开始的位置*/
    /**
     * Serves as the camera target for each overlay pass. It is copied from startLatLng while still
     * null and is not reassigned anywhere else in this class.
     */
    private LatLng clickLatLng;/*当前的位置*/
    private WorkOrderInf workOrderInf;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK must be initialised before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_region_map);
        ButterKnife.bind(this);
        // The order matters: initData supplies orderId and workOrderInf, and initBaiduMapView
        // supplies mBaiduMap, and the query depends on all of them.
        initData();
        initBaiduMapView();
        queryNurse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView keeps its own rendering state, so it receives the activity's lifecycle
        // calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is torn down before the activity's own onDestroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        // Without a default value, getString returns null when the extra is absent, and that null
        // is then sent as orderId.
        orderId = getIntent().getExtras().getString("orderId");
        workOrderInf = new WorkOrderInf(this);
    }

    private void initBaiduMapView() {
        mBaiduMap = mMapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(1);
        // 定位地点
        LatLng center = new LatLng(32.04, 118.78);
        // 创建地图坐标设置对象
        MapStatus.Builder builder = new MapStatus.Builder();
        // 设置地图中心点和缩放比例
        builder.target(center).zoom(13f);
        // 设置地图缩放状态，即：地图更新到以地图中心为准，缩放(收缩)到设置的比例
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
        // The map shows this fixed centre at zoom 13 until a query result moves the camera.
        mBaiduMap.setMapStatus(u);
    }


    /**
     * 查询区域位置列表
     */
    private void queryNurse() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("orderId", orderId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/AreaNurse/query", paramMap, new callBackListener() {
            @Override
            public void updateData(JsonObject inData) {
                LogUtil.e("RegionMapActivity", inData.toString());
                if (inData.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonArray jaTrackList = inData.get("resultData").getAsJsonObject().get("positionList").getAsJsonArray();
                    int count = jaTrackList.size();
                    // With no positions, the existing markers stay and addOrderInfosOverlay is not
                    // called, so this path never passes it an empty list.
                    if (count == 0)
                        return;
                    mList.clear();
                    for (int i = 0; i < count; i++) {
                        JsonObject jo = jaTrackList.get(i).getAsJsonObject();
                        Map<String, String> tm = new HashMap<>();
                        tm.put("latitude", jo.get("longitude").getAsString());
                        tm.put("longitude", jo.get("latitude").getAsString());
                        mList.add(tm);
                    }
                    addOrderInfosOverlay(mList);
                }
            }
        });
    }


    private void addOrderInfosOverlay(List<Map<String, String>> orderInfos) {
        // Removes every earlier marker and line, so each call draws only the positions passed in.
        mBaiduMap.clear();
        /*位置经纬度*/
        List<LatLng> latLngList = new ArrayList<>();
        LatLng firstLatLng = null;/*第一个位置*/
        LatLng latLng = null;
        OverlayOptions overlayOptions;
        for (int i = 0; i < orderInfos.size(); i++) {
            Map<String, String> orderInfo = orderInfos.get(i);
            // A value that is not a number makes parseDouble throw, which stops the pass after the
            // markers already added.
            double latitude = Double.parseDouble(orderInfo.get("latitude"));
            double longitude = Double.parseDouble(orderInfo.get("longitude"));
            if (i == 0) {
                firstLatLng = new LatLng(latitude, longitude);
            }
            latLng = new LatLng(latitude, longitude);
            latLngList.add(latLng);
            int ico = R.mipmap.icon_gcoding;
            overlayOptions = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(ico)).animateType(MarkerOptions.MarkerAnimateType.grow)
                    .zIndex(5);
            mBaiduMap.addOverlay(overlayOptions);
        }
        /*将开始的位置添加到集合中，使用最后为闭合状态*/
        latLngList.add(firstLatLng);
        if (latLngList.size() > 1) {
            OverlayOptions ooPolyline = new PolylineOptions().width(8).color(0xff497acc).points(latLngList);
            mBaiduMap.addOverlay(ooPolyline);
        }
        // After the loop, latLng holds the last point, so the first pass fixes startLatLng there.
        if (startLatLng == null) {
            startLatLng = latLng;
        }
        if (clickLatLng == null) {
            clickLatLng = startLatLng;
        }
        /*定义地图状态*/
        MapStatus.Builder builder = new MapStatus.Builder();
        // On every pass the camera centres on clickLatLng at zoom 13.
        builder.target(clickLatLng);
        builder.zoom(13f);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }
}
