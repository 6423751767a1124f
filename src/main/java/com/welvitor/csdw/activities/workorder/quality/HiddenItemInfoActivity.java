/*
 * Shows the hazard details of one check item. The item id arrives through the intent and is sent
 * to QualityOrderInf.getRiItemRiskInfo, and the callback fills a risk checkbox, a description text
 * and a photo grid. onCreate must set the layout before initView looks up the three views, and
 * initView must run before initData because the callback writes into those fields. Each returned
 * risk file becomes an AppUploadPhoto whose paths all point at the file URL, and tapping a grid
 * cell previews that cell's URL.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.quality.RiskFileBean;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HiddenItemInfoActivity extends BaseActivity {
    /**
     * Defaults to empty, so a missing extra still sends a non-null id with the request.
     */
    private String itemId = "";  //隐患项Id
    private QualityOrderInf qualityOrderInf;

    private GridView gv_photo;
    private CheckBox item_is_risk; //是否有隐患 0 无隐患,1 有隐患
    private TextView risk_describe; //隐患描述

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_item_info);
        Intent intent = getIntent();
        // The assignment runs only when the extra exists; otherwise the empty default stays.
        if (intent.getStringExtra("itemId") != null)
            itemId = intent.getStringExtra("itemId");

        // Created after the layout is set and before initData, because the request in initData
        // goes through it.
        qualityOrderInf = new QualityOrderInf(this);
        initView();
        initData();
    }

    private void initView() {
        gv_photo = findViewById(R.id.gv_photo);
        item_is_risk = findViewById(R.id.item_is_risk);
        risk_describe = findViewById(R.id.risk_describe);
    }

    private void initData() {

        // The callback gets the whole response. Only a resultCode equal to OPT_SUCCESS leads to
        // resultData being read; any other code is shown as a toast of resultMsg.
        qualityOrderInf.getRiItemRiskInfo(itemId, new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {
                try {
                    JSONObject resObj = new JSONObject(obj.toString());
                    if (resObj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject dataObj = resObj.optJSONObject("resultData");
                        String itemIsRisk = dataObj.optString("itemIsRisk","");
                        String riskDesc = dataObj.optString("riskDesc","");
                        // Only the exact string "1" checks the box. A missing itemIsRisk becomes
                        // "" and unchecks it, as does "0" or any other value.
                        if (itemIsRisk.equals("1")){
                            item_is_risk.setChecked(true);
                        }else {
                            item_is_risk.setChecked(false);
                        }
                        risk_describe.setText(riskDesc);
                        // The grid gets an adapter only when riskFile is a JSON array; otherwise
                        // the grid stays empty.
                        if (dataObj.optJSONArray("riskFile")!=null){//表格是否有隐患文件
                            Gson gson = new Gson();
                            // The array is turned back into its JSON text by optString, so that
                            // Gson can map it onto RiskFileBean objects.
                            List<RiskFileBean> riskFile = gson.fromJson(dataObj.optString("riskFile"),new TypeToken<List<RiskFileBean>>(){}.getType());
                            List<AppUploadPhoto> imageList = new ArrayList();
                            for (RiskFileBean riskFileBean:riskFile){
                                AppUploadPhoto uploadPhoto = new AppUploadPhoto();
                                uploadPhoto.setPhotoName(riskFileBean.getDocName());
                                // docId comes from the bean and is converted to an Integer file id
                                // here.
                                uploadPhoto.setFileId(Integer.valueOf(riskFileBean.getDocId()));
                                uploadPhoto.setPhotoPath(riskFileBean.getDocUrl());
                                // The photo, thumbnail and square-thumbnail paths all hold the
                                // same docUrl, so the grid and the preview load the same remote
                                // file.
                                uploadPhoto.setThumbnailPath(riskFileBean.getDocUrl());
                                uploadPhoto.setThumbnailSquarePath(riskFileBean.getDocUrl());
                                imageList.add(uploadPhoto);
                            }

                            // Declared final so the click listener can look up the tapped item by
                            // position.
                            final MultiCaptureItemAdapter multiCaptureItemAdapter = new MultiCaptureItemAdapter(HiddenItemInfoActivity.this,imageList);
                            gv_photo.setAdapter(multiCaptureItemAdapter);
                            gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                    // The thumbnail path equals the docUrl set above, so the
                                    // preview opens the full file URL.
                                    String photoPath = multiCaptureItemAdapter.get(position).getThumbnailPath();
                                    UIHelper.showImagePreview(HiddenItemInfoActivity.this,photoPath);
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort(resObj.optString("resultMsg", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
