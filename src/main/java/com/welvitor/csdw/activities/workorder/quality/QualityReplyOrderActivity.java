/*
 * Lets a staff member fill in and return a quality-inspection work order. onCreate reads the
 * order, work-order and task ids from the intent, sets up the two fixed spinners and the photo
 * grid, and then asks the server for the order detail. The detail's template items become editable
 * rows, and its attachments seed the grid and fileIds. Each row edit writes back into its
 * QualityItemBean in templateList and recomputes the total shown in totalScoreTv. Captured or
 * picked photos are thumbnailed, added to the grid and uploaded as Base64, and each returned id
 * joins fileIds. Save, commit and the back-key prompt all send one payload built from
 * templateList, the spinners, the description, fileIds and the displayed total.
 */
package com.welvitor.csdw.activities.workorder.quality;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.entity.RiFileItem;
import com.welvitor.csdw.activities.workorder.xj.entity.RiUploadItem;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.jiake.ReasonInfo;
import com.welvitor.csdw.entity.quality.QualityItemBean;
import com.welvitor.csdw.entity.quality.RiskFileBean;
import com.welvitor.csdw.interfaces.InspectionOrderInf;
import com.welvitor.csdw.interfaces.QualityOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityReplyOrderActivity extends BaseActivity {

    @BindView(R.id.reply_user) TextView replyUser;
    @BindView(R.id.operat_time) TextView operatTime;
    @BindView(R.id.belong_org) TextView belongOrg;
    @BindView(R.id.order_base_info_ll) LinearLayout orderBaseInfoLl;
    @BindView(R.id.order_base_info_content_ll) LinearLayout orderBaseInfoContentLl;
    @BindView(R.id.order_base_info_show_tv) TextView orderBaseInfoShowTv;
    @BindView(R.id.check_order_info_ll) LinearLayout checkOrderInfoLl;
    @BindView(R.id.check_order_info_content_ll) LinearLayout checkOrderInfoContentLl;
    @BindView(R.id.check_order_info_show_tv) TextView checkOrderInfoShowTv;
    @BindView(R.id.check_item_info_ll) LinearLayout checkItemInfoLl;
    @BindView(R.id.check_item_info_content_tv) LinearLayout checkItemInfoContentTv;
    @BindView(R.id.method_sp) Spinner methodSp;
    @BindView(R.id.result_sp) Spinner resultSp;
    @BindView(R.id.total_score_tv) TextView totalScoreTv;
    @BindView(R.id.checkItem_info_show_tv) TextView checkItemInfoShowTv;
    @BindView(R.id.save_btn) TextView saveBtn;
    @BindView(R.id.commit_btn) TextView commitBtn;
    /**
     * Used for loading the detail, saving a draft and submitting the reply.
     */
    private QualityOrderInf qualityOrderInf;
    /**
     * Used here only for the photo upload in uploadPhotosNew.
     */
    private InspectionOrderInf workOrderInf;
    @BindView(R.id.workPhotosView) GridViewForScrollView workPhotosView;
    @BindView(R.id.quality_description) EditText qualityDescription;
    @BindView(R.id.file_upload) TextView fileUpload;
    private MultiCaptureItemAdapter workAdapter;

    /**
     * The three ids default to "" so a missing intent extra is sent to the server as an empty
     * string rather than null.
     */
    private String orderId = "";
    private String workOrderId = "";
    private String taskId = "";
    /**
     * Replaced wholesale by the detail response. The row views then edit these same bean objects
     * in place, and save and commit read them back.
     */
    private List<QualityItemBean> templateList = new ArrayList<>();  //质检模板内容
    /**
     * Request codes are matched in onActivityResult. CAMERA_REQUEST_CODE and
     * PHOTO_PICKED_WITH_DATA are launched from photos(), and PHOTO_PICKED_APP_DATA is handled when
     * a result arrives with that code.
     */
    public static final int CAMERA_REQUEST_CODE = 1004;
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    public static final int PHOTO_PICKED_APP_DATA = 1006;
    /**
     * Set when the camera is launched and read when its result arrives, because the capture intent
     * writes to a chosen file instead of returning the image.
     */
    private String currPhotoName; //自定义拍照使用
    /**
     * Sent as qualityResult.fileIds on save and commit. It grows when attachments load or an
     * upload succeeds, and shrinks on a long-press delete.
     */
    private List<String> fileIds = new ArrayList<>(); //已上传附件的ids
    /**
     * Identity keys keep two photo objects with equal fields separate. The delete handler uses
     * this map to find which entry of fileIds belongs to the removed photo.
     */
    private Map<AppUploadPhoto, String> photoFileIds = new IdentityHashMap<>();
    private int curPhotoNo = 0;

    /**
     * Order matters here. Views must be bound before anything touches them, and initSpinner and
     * initGridView must run before initData, because the detail response selects spinner rows and
     * adds photos to workAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_reply_order);
        ButterKnife.bind(this);
        qualityOrderInf = new QualityOrderInf(this);
        workOrderInf = new InspectionOrderInf(this);

        Intent intent = getIntent();
        // A null extra leaves the "" default in place.
        if(intent.getStringExtra("orderId") != null){
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.getStringExtra("workOrderId") != null){
            workOrderId = intent.getStringExtra("workOrderId");
        }
        if (intent.getStringExtra("taskId") != null){
            taskId = intent.getStringExtra("taskId");
        }

        //如果照片目录不存在，重新创建
        FileUtil.createFolder(AppContext.CURRENT_PHOTOS_FOLDER);
        // The folders must exist before the camera writes into the photos folder and before
        // thumbnails are written into the other two.
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        initSpinner();
        initGridView();
        initData();
    }

    //初始化图片
    private void initGridView(){

        // The grid starts empty and is filled later by the detail response and by capture or pick
        // results.
        final ArrayList<AppUploadPhoto> photos = new ArrayList<>();
        workAdapter = new MultiCaptureItemAdapter(QualityReplyOrderActivity.this, photos);
        workPhotosView.setAdapter(workAdapter);

        // 查看本地的工单图片
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap previews the thumbnail path. For remote attachments that path is the
                // server docUrl, and for local photos it is the file in the thumbnails folder.
                String currImgPath = workAdapter.get(position).getThumbnailPath();
                UIHelper.showImagePreview(QualityReplyOrderActivity.this, currImgPath);
            }
        });

        // Returning true consumes the long press, so the tap listener above does not also open a
        // preview.
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // 弹出操作选项对话框
                new AlertDialog.Builder(QualityReplyOrderActivity.this)
                        .setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The item is read at the moment an option is chosen. currItem is
                                // kept, so the id lookup still works after the adapter drops the
                                // entry.
                                AppUploadPhoto currItem = workAdapter.get(position);
                                String shouldDeletePath = currItem.getThumbnailPath();
                                // Option 0 of reply_order_pic_opt previews the image, option 1
                                // deletes it, and any other index does nothing.
                                switch (which) {
                                    case 0:
                                        UIHelper.showImagePreview(QualityReplyOrderActivity.this, shouldDeletePath);
                                        break;
                                    case 1:
                                        try {
                                            workAdapter.remove(position);

                                            // fileIds may be shorter than the grid. A local photo
                                            // joins the grid before its upload answers and gets no
                                            // id if the upload fails. The id is looked up by photo,
                                            // so a photo without one removes nothing.
                                            String removedId = photoFileIds.remove(currItem);
                                            if (removedId != null) {
                                                fileIds.remove(removedId);
                                            }

                                            LogUtil.e("==", "删除的图片路径:" + shouldDeletePath);
                                            // Only the thumbnail file is deleted; the original at
                                            // photoPath stays. For a remote attachment the path is
                                            // a URL, and File.delete just returns false.
                                            File photoFile = new File(currItem.getThumbnailPath());
                                            photoFile.delete();
                                        } catch (Exception e) {
                                            ToastUtils.showShort("删除图片失败");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();
                return true;
            }
        });

        // Opens the camera or gallery chooser. The result comes back through onActivityResult.
        fileUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos();
            }
        });
    }

    //照片上传
    private boolean photos() {
        // Returns false only when external storage is not mounted. The caller ignores the return
        // value.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(QualityReplyOrderActivity.this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }
        android.support.v7.app.AlertDialog.Builder menu = new android.support.v7.app.AlertDialog.Builder(this);
        menu.setTitle("功能选择");
        menu.setItems(R.array.take_pic, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The choice is matched by label text, not by index. Reordering the take_pic array
                // keeps this working, but renaming a label stops its branch from matching.
                String[] opItems = getResources().getStringArray(R.array.take_pic);
                if ("拍照".equals(opItems[which])) {
                    // The name is a timestamp down to the second. It also names the thumbnail
                    // files created later from this capture.
                    currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + ".jpg";
                    Uri currPhotoPath = Uri.fromFile(new File(AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName));
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the full image to this file. That is why
                    // the camera branch of onActivityResult rebuilds the path from currPhotoName
                    // instead of reading the returned intent.
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, currPhotoPath);
                    try {
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("相机无法打开，请检查是否允许拍摄权限");
                    }


                } else if ("相册".equals(opItems[which])) {
                    Intent photoPickedIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );

                    // Checks that some app can handle the pick before launching it, otherwise
                    // startActivityForResult would throw.
                    if (photoPickedIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(photoPickedIntent,
                                PHOTO_PICKED_WITH_DATA);
                    } else {
                        showToast("无法打开相册！");
                    }
                } else if ("取消".equals(opItems[which])) {
                    dialog.dismiss();
                }

            }
        });
        menu.show();

        return true;

    }

    //质检方式、检查结果
    private void initSpinner(){
        //方法
        List<ReasonInfo> result = new ArrayList<>();
        ReasonInfo reasonInfoA = new ReasonInfo("现场质检");
        reasonInfoA.setREASON_CODE("0");
        reasonInfoA.setREASON_ID("0");
        result.add(reasonInfoA);
        ReasonInfo reasonInfoB = new ReasonInfo("远程质检");
        reasonInfoB.setREASON_CODE("1");
        reasonInfoB.setREASON_ID("1");
        result.add(reasonInfoB);

        // ArrayAdapter shows each ReasonInfo through its toString.
        ArrayAdapter<ReasonInfo> adapter = new ArrayAdapter<>(
                this, R.layout.jiake_spinner_item, result);

        methodSp.setAdapter(adapter);

        //质检结果
        List<ReasonInfo> qualityResult = new ArrayList<>();
        ReasonInfo reasonInfoC = new ReasonInfo("合格");
        reasonInfoC.setREASON_CODE("0");
        reasonInfoC.setREASON_ID("0");
        qualityResult.add(reasonInfoC);
        ReasonInfo reasonInfoD = new ReasonInfo("不合格");
        reasonInfoD.setREASON_CODE("1");
        reasonInfoD.setREASON_ID("1");
        qualityResult.add(reasonInfoD);

        ArrayAdapter<ReasonInfo> adapter2 = new ArrayAdapter<>(
                this, R.layout.jiake_spinner_item, qualityResult);

        resultSp.setAdapter(adapter2);
    }

    /**
     * The reply user, organisation and operation time come from the session and the device clock,
     * not from the server. The time is formatted once when the screen opens.
     */
    private void initData(){
        replyUser.setText(SessionManager.getInstance().getStaffName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        operatTime.setText(date); //设置时间
        belongOrg.setText(SessionManager.getInstance().getOrgName());

        //查询质检信息
        qualityOrderInf.qualityApplyDetailInfo(orderId, workOrderId, taskId, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    // On any other result code the server message is shown as a toast, and the
                    // form keeps its defaults.
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS){ //成功
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONObject qualityMap = resultData.optJSONObject("qualityMap");

                        //质检结果  默认第一行
                        String qualityResult = qualityMap.optString("qualityResult","");
                        // An empty or unknown code leaves the spinner on its first row. For
                        // example, a qualityResult of "1" selects the second row.
                        if (!"".equals(qualityResult)){
                            if ("0".equals(qualityResult)){
                                resultSp.setSelection(0, true);
                            }else if ("1".equals(qualityResult)){
                                resultSp.setSelection(1, true);
                            }
                        }

                        //质检方式
                        String qualityType = qualityMap.optString("qualityWay","");
                        if (!"".equals(qualityType)){
                            if ("0".equals(qualityType)) {
                                methodSp.setSelection(0, true);
                            }else if ("1".equals(qualityType)){
                                methodSp.setSelection(1, true);
                            }
                        }

                        //质检描述
                        String qualityDescriptionStr = qualityMap.optString("qualityRemark","");
                        qualityDescription.setText(qualityDescriptionStr);

                        //质检项内容
                        Gson gson = new Gson();
                        // The whole list is replaced with freshly parsed beans. The rows built
                        // next bind to these new objects, which save and commit later read.
                        templateList = gson.fromJson(resultData.optString("templateList"), new TypeToken<List<QualityItemBean>>(){}.getType());
                        // Rows go into the check-order section, whose header toggles it via
                        // onViewClicked.
                        showDetailLayout(templateList, checkOrderInfoContentLl);

                        //质检图片附件
                        // 添加工单照片
                        List <RiskFileBean> remoteRiFiles = gson.fromJson(resultData.optString("annexList"), new TypeToken<List<RiskFileBean>>(){}.getType());
                        AppUploadPhoto appUploadPhoto;
                        // Each remote attachment is appended to workAdapter and fileIds, and its
                        // id is recorded against the photo. The long-press delete relies on that
                        // to drop the id of the deleted photo.
                        // The preview and thumbnail paths are the remote docUrl.
                        for (RiskFileBean riFile : remoteRiFiles) {
                            appUploadPhoto = new AppUploadPhoto();
                            appUploadPhoto.setPhotoName(riFile.getDocName());
                            // The numeric id is stored on the photo, while the string form of the
                            // same docId goes into fileIds and photoFileIds.
                            appUploadPhoto.setFileId(Integer.valueOf(riFile.getDocId()));
                            appUploadPhoto.setPhotoPath(riFile.getDocUrl());
                            appUploadPhoto.setThumbnailPath(riFile.getDocUrl());
                            appUploadPhoto.setThumbnailSquarePath(riFile.getDocUrl());
                            workAdapter.add(appUploadPhoto);
                            fileIds.add(riFile.getDocId());
                            photoFileIds.put(appUploadPhoto, riFile.getDocId());
                        }

                    }else {
                        ToastUtils.showShort(jsonObject.optString("resultMsg",""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears the container first, so calling this again rebuilds the rows instead of appending
     * duplicates. Each row's listeners close over its own rowBean and the shared dataList, so
     * edits land in the list that save and commit serialise.
     */
    private void showDetailLayout(final List<QualityItemBean>dataList, LinearLayout layout){
        layout.removeAllViews();
        for (int j = 0; j < dataList.size(); j++){
            final QualityItemBean rowBean = dataList.get(j);
            // Inflating with a null parent means the layout_ attributes on the item layout's root
            // are not applied when the view is added.
            View view = LayoutInflater.from(this).inflate(R.layout.quality_item_layout, null);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            TextView item_child_name = (TextView) view.findViewById(R.id.item_child_name);
            TextView item_Name_require = (TextView) view.findViewById(R.id.item_require);
            final TextView item_score = (TextView) view.findViewById(R.id.item_score);
            TextView item_scoreRemark = (TextView) view.findViewById(R.id.item_scoreRemark);
            TextView remark_require = (TextView) view.findViewById(R.id.remark_require);
            Switch item_switch = (Switch) view.findViewById(R.id.item_switch);
            final EditText item_edit_operation = (EditText) view.findViewById(R.id.item_edit_operation);
            final EditText item_edit_remark = (EditText) view.findViewById(R.id.item_edit_remark);

            final float score;
            item_name.setText(rowBean.getItemName());
            item_child_name.setText(rowBean.getSecondName());
            item_Name_require.setText(rowBean.getThirdName());
            // Base points are shown exactly as received. The numeric value used for scoring is
            // parsed separately in refreshScore.
            item_score.setText(rowBean.getBasePoints());
            item_scoreRemark.setText(rowBean.getScoreRemark());
            // The stored remark is set before the watcher below is attached, so loading it does
            // not fire a write-back.
            item_edit_remark.setText(rowBean.getRemark());

            String operateType = rowBean.getOperateType();  //操作类型  0：勾选型  1：输入型
            String scoreType = rowBean.getScoreType();
            String defaultValue = rowBean.getDefaultValue();  //默认值
            // A missing or empty basePoints counts as 0 points.
            if ((rowBean.getBasePoints() == null) || (rowBean.getBasePoints().equals(""))){
                score = 0.0f;
            }else {
                score = Float.parseFloat(rowBean.getBasePoints());
            }

            // operateType "0" shows a switch. Any other value, null included, shows a text field
            // that is seeded with defaultValue.
            if ("0".equals(operateType)){ //0：勾选型，判断勾选状态
                item_switch.setVisibility(View.VISIBLE);
                item_edit_operation.setVisibility(View.GONE);
                // defaultValue "0" means checked. Any other value, null included, shows the switch
                // unchecked.
                if ("0".equals(defaultValue)){ //勾选框：勾选
                    item_switch.setChecked(true);
                }else {   //未勾选
                    item_switch.setChecked(false);
                }
            }else {     //输入型
                item_switch.setVisibility(View.GONE);
                item_edit_operation.setVisibility(View.VISIBLE);
                item_edit_operation.setText(defaultValue);
            }
            // remarkRequired "0" shows the required marker. The commit dialog enforces the same
            // code before it submits.
            if ("0".equals(rowBean.getRemarkRequired())){ //是否必填
                remark_require.setVisibility(View.VISIBLE);
            }else {
                remark_require.setVisibility(View.GONE);
            }

            //初次计算积分
            refreshScore(dataList);
            // Listeners are attached after the initial checked state and text are set. Setting
            // them earlier would fire the listeners during setup and write the defaults back into
            // the bean.
            item_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The switch state is stored in the same encoding it was read with: "0"
                        // for checked, "1" for unchecked. refreshScore relies on this encoding.
                        rowBean.setDefaultValue("0");
                    }else {
                        rowBean.setDefaultValue("1");
                    }
                    refreshScore(dataList);
                }
            });

            item_edit_operation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text, the empty string included, is stored raw as the operate value.
                    // refreshScore then treats "" as not filled in.
                    String value = item_edit_operation.getText().toString();
                    rowBean.setDefaultValue(value);

                    refreshScore(dataList);
                }
            });

            item_edit_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String value = item_edit_remark.getText().toString();
                    // The remark does not affect the score. It is only checked on commit when
                    // remarkRequired is "0", and it is sent with the payload.
                    rowBean.setRemark(value);

                }
            });

            layout.addView(view);
        }
    }

    /**
     * Sums basePoints over all rows. With scoreType "1", a row scores when it is checked (switch
     * row) or empty (input row). With scoreType "0", it scores when unchecked or non-empty. For
     * example, take a checked switch row with scoreType "1" worth 5, an unchecked switch row with
     * scoreType "1" worth 3, and an input row holding "ok" with scoreType "0" worth 2.5. The total
     * is 5 + 0 + 2.5 = 7.5.
     */
    private void refreshScore(List<QualityItemBean>dataList){
        float currScore = 0.0f;
        for (int j = 0; j < dataList.size(); j++){
            QualityItemBean rowBean = dataList.get(j);
            String operateType = rowBean.getOperateType();  //操作类型  0：勾选型  1：输入型
            String scoreType = rowBean.getScoreType();

            String defaultValue = rowBean.getDefaultValue();  //默认值
            float score;
            if ((rowBean.getBasePoints() == null) || (rowBean.getBasePoints().equals(""))){
                score = 0.0f;
            }else {
                score = Float.parseFloat(rowBean.getBasePoints());
            }

            if ("0".equals(operateType)){ //0：勾选型，判断勾选状态
                if ("0".equals(defaultValue)) { //勾选
                    if (scoreType.equals("1")){
                        currScore += score;
                    }
                } else { //未选中
                    if (scoreType.equals("0")) {
                        currScore += score;
                    }

                }
            }else {	//输入型：默认输入值不为空计分
                // A null defaultValue is not equal to "", so it falls into the non-empty branch.
                if (("").equals(defaultValue)) {
                    if (scoreType.equals("1")){
                        currScore += score;
                    }
                } else {
                    if (scoreType.equals("0")) {
                        currScore += score;
                    }

                }
            }

        }
        // Float concatenation gives text such as "7.5" or "10.0". This displayed string is what
        // save and commit send as totalPoints.
        totalScoreTv.setText(currScore + "");
    }


    /**
     * The three headers toggle their sections, save sends a draft at once, and commit asks for
     * confirmation first.
     */
    @OnClick({R.id.order_base_info_ll, R.id.check_order_info_ll, R.id.check_item_info_ll, R.id.save_btn, R.id.commit_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.order_base_info_ll) {
            doShowHideLayout(orderBaseInfoShowTv, orderBaseInfoContentLl);
        } else if (id == R.id.check_order_info_ll) {
            doShowHideLayout(checkOrderInfoShowTv, checkOrderInfoContentLl);
        } else if (id == R.id.check_item_info_ll) {
            doShowHideLayout(checkItemInfoShowTv, checkItemInfoContentTv);
        } else if (id == R.id.save_btn) {
            saveData();
        } else if (id == R.id.commit_btn) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(QualityReplyOrderActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否确认回单");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The first row that requires a remark but has an empty one shows a toast and
                    // returns. The dialog has already closed, so the user must tap commit again
                    // after filling the remark in.
                    Boolean remarkF = false;
                    for (QualityItemBean rowBean: templateList){
                        String remarkRequied = rowBean.getRemarkRequired(); //备注是否必填
                        String remarkValue = rowBean.getRemark();
                        String itemName = rowBean.getItemName();
                        if (remarkRequied.equals("0")){  //必填
                            if (remarkValue.equals("")){  //备注为空
                                remarkF = true;
                                ToastUtils.showShort(itemName+"的备注不能为空，请填写！");
                                return;
                            }
                        }
                    }
                    if (!remarkF){
                        commitData();
                    }
                }
            });
            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();

            // The button only exists after show(), which is why the colour is set after the dialog
            // is displayed.
            Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPositive .setTextColor(ContextCompat.getColor(this, com.welvitor.appcore.R.color.color_1e96f7));
        }
    }


    /**
     * Builds the reply payload and submits it. The payload's keys and values are the same as
     * saveData's, so a key changed in one should be changed in both.
     */
    private void commitData(){

        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orgId", SessionManager.getInstance().getOrgId());
        params.put("orgName", SessionManager.getInstance().getOrgName());
        params.put("telephone", SessionManager.getInstance().getMobile());
        params.put("taskId", taskId);
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);

        Map<String, Object> qualityResult = new HashMap<>();

        // The casts hold because both spinners are filled only with ReasonInfo in initSpinner.
        final ReasonInfo replyResultRI = (ReasonInfo) resultSp.getSelectedItem();
        final ReasonInfo replyMethodeRI = (ReasonInfo) methodSp.getSelectedItem();
        qualityResult.put("qualityResult", replyResultRI.getREASON_ID());
        qualityResult.put("qualityWay", replyMethodeRI.getREASON_ID());
        qualityResult.put("qualityDescription", qualityDescription.getText().toString());
        // The list object itself goes into the map, so whatever fileIds holds when the request is
        // serialised is what gets sent.
        qualityResult.put("fileIds", fileIds);
        params.put("qualityResult", qualityResult);
        // The total is taken from the displayed text rather than recomputed, so it reflects the
        // last refreshScore run.
        params.put("totalPoints", totalScoreTv.getText().toString());

        List<Map<String, Object>> templates = new ArrayList<>();
        for (QualityItemBean rowBean: templateList){
            Map<String, Object> row = new HashMap<>();
            row.put("templateId", rowBean.getTemplateId());
            row.put("qcTemplateName", rowBean.getFirstName());
            row.put("areaId", rowBean.getAreaId());
            row.put("areaName", rowBean.getAreaName());
            row.put("majorId", rowBean.getMajorId());
            row.put("majorName", rowBean.getMajorName());
            row.put("resTypeId", rowBean.getResTypeId());
            row.put("resType", rowBean.getResType());
            row.put("itemName", rowBean.getItemName());
            row.put("itemChildName", rowBean.getSecondName());
            // The item id and third-level name go out under the clainId and clainName keys.
            row.put("clainId", rowBean.getItemId());
            row.put("clainName", rowBean.getThirdName()); //子项名称

            row.put("basePoints", rowBean.getBasePoints());
            row.put("scoreRemark", rowBean.getScoreRemark());
            row.put("scoreType", rowBean.getScoreType());
            row.put("remark", rowBean.getRemark());
            row.put("operateValue", rowBean.getDefaultValue()); //操作值
            row.put("operateType", rowBean.getOperateType());  //操作类型
            row.put("remarkRequired", rowBean.getRemarkRequired());

            row.put("orderId", orderId);
            row.put("workOrderId", workOrderId);
            templates.add(row);
        }

        params.put("templateList", templates);
        // On success the caller receives OPT_ORDER_SUCCESS and the screen closes. On failure the
        // server message is shown and the form stays open for another try.
        qualityOrderInf.applyInfoSubmit(params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS){ //成功
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        // When resultData has no msg, "成功" is used, so the toast reads "回单成功".
                        String successStr = resultData.optString("msg", "成功");
                        ToastUtils.showShort("回单" + successStr);
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                        finish();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("resultMsg",""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the same payload as commitData to the save endpoint. On success the screen closes
     * without calling setResult, so the caller gets whatever result was last set, if any.
     */
    private void saveData(){

        Map<String, Object> params = new HashMap<>();
        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("staffName", SessionManager.getInstance().getStaffName());
        params.put("orgId", SessionManager.getInstance().getOrgId());
        params.put("orgName", SessionManager.getInstance().getOrgName());
        params.put("telephone", SessionManager.getInstance().getMobile());
        params.put("taskId", taskId);
        params.put("orderId", orderId);
        params.put("workOrderId", workOrderId);

        Map <String, Object> qualityResult = new HashMap<>();

        final ReasonInfo replyResultRI = (ReasonInfo) resultSp.getSelectedItem();
        final ReasonInfo replyMethodeRI = (ReasonInfo) methodSp.getSelectedItem();
        qualityResult.put("qualityResult", replyResultRI.getREASON_ID());
        qualityResult.put("qualityWay", replyMethodeRI.getREASON_ID());
        qualityResult.put("qualityDescription", qualityDescription.getText().toString());
        qualityResult.put("fileIds", fileIds);
        params.put("qualityResult", qualityResult);
        params.put("totalPoints", totalScoreTv.getText().toString());

        List<Map<String, Object>> templates = new ArrayList<>();
        for (QualityItemBean rowBean: templateList){
            Map<String, Object> row = new HashMap<>();
            row.put("templateId", rowBean.getTemplateId());
            row.put("qcTemplateName", rowBean.getFirstName());
            row.put("areaId", rowBean.getAreaId());
            row.put("areaName", rowBean.getAreaName());
            row.put("majorId", rowBean.getMajorId());
            row.put("majorName", rowBean.getMajorName());
            row.put("resTypeId", rowBean.getResTypeId());
            row.put("resType", rowBean.getResType());
            row.put("itemName", rowBean.getItemName());
            row.put("itemChildName", rowBean.getSecondName());
            row.put("clainId", rowBean.getItemId());
            row.put("clainName", rowBean.getThirdName());

            row.put("basePoints", rowBean.getBasePoints());
            row.put("scoreRemark", rowBean.getScoreRemark());
            row.put("scoreType", rowBean.getScoreType());
            row.put("remark", rowBean.getRemark());
            row.put("operateValue", rowBean.getDefaultValue());
            row.put("operateType", rowBean.getOperateType());
            row.put("remarkRequired", rowBean.getRemarkRequired());

            row.put("orderId", orderId);
            row.put("workOrderId", workOrderId);
            templates.add(row);
        }

        params.put("templateList", templates);
        qualityOrderInf.saveApplyInfo(params, new BaseActivity.callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int resultCode = jsonObject.optInt("resultCode");
                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS){ //成功
                        // The server message is appended to "保存", so the wording of the success
                        // toast depends on the server's text.
                        ToastUtils.showShort("保存" + jsonObject.optString("resultMsg"));
                        finish();
                    }else {
                        ToastUtils.showShort(jsonObject.optString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Toggles a collapsible section. A visible section is hidden, and its header switches to the
     * hand_out text with a down arrow. A hidden section is shown with the hand_in text and an up
     * arrow.
     */
    private void doShowHideLayout(TextView downArrowTextView, ViewGroup layout) {
        if (layout.getVisibility() == View.VISIBLE) {
            downArrowTextView.setText(R.string.hand_out);
            downArrowTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_down_blue), null);
            layout.setVisibility(View.GONE);
        } else {
            downArrowTextView.setText(R.string.hand_in);
            downArrowTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_up_blue), null);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back opens a save prompt instead of closing. Returning true stops the default back handling;
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            android.support.v7.app.AlertDialog.Builder builder =  new android.support.v7.app.AlertDialog.Builder(QualityReplyOrderActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否保存信息？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing cancel closes the screen without saving anything.
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing save leaves the screen open until saveData's callback reports
                    // success. On failure the user stays on the form.
                    saveData();
                }
            });
            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();

            Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPositive .setTextColor(ContextCompat.getColor(this, com.welvitor.appcore.R.color.color_1e96f7));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves the photoUri field to a filesystem path through the DATA column of the first row.
     * Callers must set photoUri first. It returns "" when photoUri is null or the query gives no
     * cursor.
     */
    public String getPicPath(){
        String[] proj = {MediaStore.Images.Media.DATA};
        String picPath = "";
        if (photoUri == null){
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return "";
        }
        // managedQuery ties the cursor to the activity's lifecycle. That is why it is closed by
        // hand only below API 14.
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(columnIndex);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close(); // 4.0以前需要手动关闭
            }
        }
        return picPath;
    }

    /**
     * Written by onActivityResult just before each getPicPath call; getPicPath reads nothing else.
     */
    private Uri photoUri;

    /**
     * Uploads one photo. The thumbnail file, not the original, is decoded, re-encoded as JPEG and
     * Base64-encoded into a one-element list. That list is serialised to JSON and sent as the
     * single riFile string parameter.
     */
    private void uploadPhotosNew(final AppUploadPhoto photo) {
        Map<String, Object> params = new HashMap<>();
        List<RiUploadItem> photos = new ArrayList<>();

        params.put("staffId", SessionManager.getInstance().getStaffId());
        params.put("userName", SessionManager.getInstance().getUsername());
        params.put("taskId", taskId);
        params.put("type", "android");

        RiUploadItem riUploadItem = new RiUploadItem();
        String thumbnailPath = photo.getThumbnailPath();
        String photoName = photo.getPhotoName();

        Bitmap mp = ImageUtils.getBitmapByPath(thumbnailPath, null);
        byte [] bitmapBytes = Bitmap2Bytes(mp);

        riUploadItem.setFileName(photoName);
        riUploadItem.setContentType("image");
        riUploadItem.setUploadFile(Base64.encodeToString(bitmapBytes, Base64.DEFAULT));
        photos.add(riUploadItem);

        Gson gson = new Gson();
        String riFilePhotosStr = gson.toJson(photos);
        params.put("riFile", riFilePhotosStr);

        String uploadFileUrl = "https://203.0.113.9:8901/isa-service-app/OrderNoticeController/riFileUpload";

        // The photo is already in the grid when this runs, so a failed upload leaves it shown
        // without an id.
        workOrderInf.uploadForPhotos(uploadFileUrl, params, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                try {
                    LogUtil.e("uploadForPhotos", value.toString());
                    JSONObject jsonObject = new JSONObject(value.toString());
                    int resultCode = jsonObject.optInt("resultCode");

                    if (resultCode == CDConstants.OptCode.OPT_SUCCESS){ //成功
                        JSONObject resultData = jsonObject.optJSONObject("resultData");
                        JSONArray riFile = resultData.optJSONArray("riFile");
                        // Each returned fileId is appended to fileIds. If the response lists
                        // several files, the map keeps only the last id against this photo.
                        if (riFile != null && riFile.length() > 0){
                            List<RiFileItem> riFileItemList = new ArrayList<>();
                            for (int j = 0; j < riFile.length(); j++){
                                JSONObject riFileItemJon = riFile.optJSONObject(j);
                                RiFileItem riFileItem = new RiFileItem();
                                riFileItem.setDocId(riFileItemJon.optString("fileId"));
                                riFileItem.setDocName(riFileItemJon.optString("fileName"));
                                riFileItemList.add(riFileItem);

                                fileIds.add(riFileItemJon.optString("fileId"));
                                photoFileIds.put(photo, riFileItemJon.optString("fileId"));

                            }
                        }

                        // Shown on any success code, even when the response lists no files and no
                        // id was recorded.
                        showToast("照片上传成功");
                    }else {
                        showToast("图片上传失败");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Cancelled or failed results are ignored, so no photo is added.
        if (Activity.RESULT_OK != resultCode){
            return;
        }

        try {
            /**
             *
             * 系统拍照，相册选择图片保存到本地私有的thumbnails文件夹下
             *
             */
            if (CAMERA_REQUEST_CODE == requestCode) {
                // A null name means no capture was started from photos() in this instance, so
                // there is no file to read.
                if (currPhotoName == null) {
                    showToast("创建图片失败，请重试！");
                    return;
                } else {
                    try {
                        // 扫描资源下的APP文件夹
                        FileUtil.folderScan(mContext, AppContext.CURRENT_PHOTOS_FOLDER);
                        // 创建图片缩略图
                        String photoPath = AppContext.CURRENT_PHOTOS_FOLDER + currPhotoName;

                        String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;

                        // Writes both thumbnail files before the photo object is pointed at them.
                        // A failure here skips adding and uploading the photo and shows a toast
                        // instead.
                        ImageUtils.createImageThumbnailWithUserName(mContext, photoPath, thumbnailPath, thumbnailSquarePath, 1000, 100);
                        AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                        appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        appUploadPhoto.setPhotoName(currPhotoName);
                        appUploadPhoto.setPhotoPath(photoPath);
                        appUploadPhoto.setThumbnailPath(thumbnailPath);
                        appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                        appUploadPhoto.setFromWeb(false);
                        if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                            appUploadPhoto.setState("2");
                        } else {
                            appUploadPhoto.setState("1");
                        }
                        // The photo joins the grid first, and uploadPhotosNew then adds its id
                        // asynchronously when the server answers.
                        workAdapter.add(appUploadPhoto);

                        uploadPhotosNew(appUploadPhoto);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }
                }

            } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                if (imageReturnIntent == null) {
                    return;
                }
                // The gallery returns a content URI. getPicPath reads photoUri, so the field must
                // be set before the call.
                photoUri = imageReturnIntent.getData();
                String picPath = getPicPath();
                // Only these suffixes pass, and the check is case-sensitive. For example, "a.jpg"
                // is accepted, while "a.JPEG" and "a.gif" fail both this check and the retry.
                if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") ||
                        picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                    //小米手机被miui优化只能用此种方法取图片路径
                    photoUri = ImageUtils.getXiaoMiUri(imageReturnIntent, getApplication());
                    picPath = getPicPath();
                    if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") ||
                            picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                        Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The thumbnails take the source file's name. Picking the same image twice writes
                // to the same thumbnail paths.
                String fileName = ImageUtils.getFileName(picPath);
                String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;

                ImageUtils.createImageThumbnailWithUserName(mContext, picPath, thumbnailPath, thumbnailSquarePath, 1000, 100);
                AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                appUploadPhoto.setPhotoName(fileName);
                appUploadPhoto.setPhotoPath(picPath);
                appUploadPhoto.setThumbnailPath(thumbnailPath);
                appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                appUploadPhoto.setFromWeb(false);
                if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                    appUploadPhoto.setState("2");
                } else {
                    appUploadPhoto.setState("1");
                }
                workAdapter.add(appUploadPhoto);
                uploadPhotosNew(appUploadPhoto);

            } else if (requestCode == PHOTO_PICKED_APP_DATA) {
                // Paths arrive as the "picPaths" string list in the extras rather than as a URI,
                // and only the first entry is used.
                if (imageReturnIntent == null) {
                    return;
                }
                ArrayList<String> picPaths = imageReturnIntent.getExtras().getStringArrayList("picPaths");
                if (picPaths == null || picPaths.size() == 0) {
                    return;
                }
                // This path is tested directly. The URI fallback below runs only when it has an
                // unaccepted suffix or is null.
                String picPath = picPaths.get(0);
                if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") ||
                        picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                    //小米手机被miui优化只能用此种方法取图片路径
                    photoUri = ImageUtils.getXiaoMiUri(imageReturnIntent, getApplication());
                    picPath = getPicPath();
                    if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") ||
                            picPath.endsWith(".jpeg") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                        Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                String fileName = ImageUtils.getFileName(picPath);
                String thumbnailPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + fileName;
                String thumbnailSquarePath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + fileName;
                ImageUtils.createImageThumbnailWithUserName(mContext, picPath, thumbnailPath, thumbnailSquarePath, 1000, 100);
                AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
                appUploadPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                appUploadPhoto.setPhotoName(fileName);
                appUploadPhoto.setPhotoPath(picPath);
                appUploadPhoto.setThumbnailPath(thumbnailPath);
                appUploadPhoto.setThumbnailSquarePath(thumbnailSquarePath);
                appUploadPhoto.setFromWeb(false);
                if ("2".equals(appUploadPhoto.getState()) || "3".equals(appUploadPhoto.getState())) {
                    appUploadPhoto.setState("2");
                } else {
                    appUploadPhoto.setState("1");
                }
                workAdapter.add(appUploadPhoto);
                uploadPhotosNew(appUploadPhoto);

            }
        } catch (Exception e) {
            // Any other exception in these branches is only logged, with no toast, so the grid
            // stays unchanged.
            e.printStackTrace();
        }

    }

    /** * 图片转成字节数组 **/
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
