/*
 * Loads the reply details for one work order, lets the user attach photos, tick resources and
 * record sign-in and sign-out addresses, then saves or submits the reply to the server. onCreate
 * reads orderId, workOrderId and serviceId from the launch extras. It then shows or hides form
 * sections according to serviceId, seeds the photo grid with a placeholder tile and calls
 * getRelyInfo to fill the form. The save and confirm buttons both collect the IDs of photos
 * already on the server and upload each new local photo one at a time through uploadPhotos. Only
 * after the last upload do they call save or commit; that chain shares fileIdList, curPhotoNo,
 * isSubmit and uploadingList. A Baidu location client started in onCreate stores every fix in a
 * static field and in AppContext until onDestroy stops it.
 */
package com.welvitor.csdw.activities.workorder.jc;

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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.XjSelectPhotoActivity;
import com.welvitor.csdw.adapter.MultiCaptureItemNewAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.ResInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.FileUtil;
import com.welvitor.csdw.util.ImageUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the reply form; every server call goes through workOrderInf, and each response
 * is handled in a callBackListener whose updateData fills views or ends the screen.
 */
public class ReplyOrderCommonActivity extends BaseActivity{

    private static final String TAG = "ReplyOrderCommonActivity";

    @BindView(R.id.spStage)
    Spinner spStage;

    @BindView(R.id.take_photo_btn)
    ImageView takePhotoBtn;

    @BindView(R.id.etDescribe)
    EditText etDescribe;

    @BindView(R.id.work_photos)
    GridViewForScrollView workPhotosView;

    @BindView(R.id.btn_recy)
    Button btn_recy;

    @BindView(R.id.progress)
    Button progress;

    @BindView(R.id.save)
    Button save;

    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.lvRes)
    ListView lvRes;

    @BindView(R.id.tvNum)
    EditText tvNum;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvStaff)
    TextView tvStaff;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.tvOrg)
    TextView tvOrg;

    @BindView(R.id.l_qd)
    LinearLayout l_qd;

    @BindView(R.id.l_ql)
    LinearLayout l_ql;

    @BindView(R.id.rel_qd)
    RelativeLayout rel_qd;

    @BindView(R.id.rel_ql)
    RelativeLayout rel_ql;

    @BindView(R.id.edit_qd_address)
    EditText edit_qd_address;

    @BindView(R.id.edit_ql_address)
    EditText edit_ql_address;

    @BindView(R.id.l_zxdes)
    LinearLayout l_zxdes;

    @BindView(R.id.l_line_zx)
    View l_line_zx;

    @BindView(R.id.l_cjlx)
    LinearLayout l_cjlx;

    @BindView(R.id.tvLabName)
    TextView tvLabName;

    @BindView(R.id.tvTacheName)
    TextView tvTacheName;

    @BindView(R.id.l_sign)
    LinearLayout l_sign;

    /**
     * Created in initData, so any request made before initData runs would find it null;
     * getRelyInfo, uploadPhotos, save and commit all use it.
     */
    private WorkOrderInf workOrderInf;
    private Intent lastIntent;
    private String workOrderId;
    private String orderId;
    private String serviceId;
    /**
     * Request code for both sign screens; onActivityResult tells sign-in from sign-out by the
     * returned signType extra, not by this code.
     */
    public int REQUEST_CODE_888 = 888;
    /**
     * Per-order folder built from orderId with a trailing slash; camera pictures are written
     * straight into it, and the album picker receives it as "photoUrl".
     */
    private String photoFolderUrl;
    /**
     * Set in onActivityResult before getPicPath is called, because getPicPath reads the URI from
     * this field rather than taking it as an argument.
     */
    private Uri photoUri;

    /**
     * These six staff fields stay null until getRelyInfo succeeds; save and commit send them as
     * they are, so a save made before the reply info arrives sends nulls.
     */
    private String positionId;//岗位
    private String partyId;//人员id
    private String partyName;//人员名称
    private String partyOrgId;//	部门Id
    private String partyOrgName;//部门名称
    private String contactPhone;//联系方式

    /**
     * Filled only when the reply info carries "resIds"; otherwise the recovery screen receives the
     * empty string.
     */
    String resIds = "";

    /**
     * Spinner labels; the selection listener compares the chosen label text, so changing a label
     * here also changes which choice shows the recovery button.
     */
    private List<String> names = new ArrayList<>();


    /**
     * IDs sent as "fileIds": first the server-side photos in grid order, then one per successful
     * upload in upload order; cleared at the start of every save or confirm.
     */
    private List<Integer> fileIdList = new ArrayList<>();
    /**
     * The same list instance is handed to ResAdapter, so checkbox taps change the ResInfo objects
     * that save and commit later send as "resRelaIds".
     */
    private ArrayList<ResInfo> resRelaIds = new ArrayList<>();

    /**
     * Read only at the end of a finished upload chain to choose between commit and save; each
     * button sets it before starting.
     */
    private boolean isSubmit = false;

    //正在上传的照片列表：再次点击保存或提交时换成新的列表，之前那条上传链的回调不再处理
    private List<AppUploadPhoto> uploadingList;

    /**
     * Name of the placeholder tile; any photo with this name opens the picker on tap and is
     * skipped by uploads and by the delete option.
     */
    private String ADD_MORE_PIC_NAME = "add_pic";

    private int selectPosition = -1;

    //用来标记上传图片的游标
    private int curPhotoNo = 0;

    /**
     * Backs the photo grid; its data list is the single source save and confirm read, so a tile
     * removed here is no longer sent.
     */
    private MultiCaptureItemNewAdapter workAdapter;

    /**
     * Request code for the system camera, started from photos().
     */
    public static final int CAMERA_REQUEST_CODE = 1004;

    /**
     * Handled in onActivityResult as a single gallery URI that is resolved through MediaStore.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1005;
    /**
     * Request code for XjSelectPhotoActivity, which returns a list of file paths under "picPaths".
     */
    public static final int PHOTO_PICKED_APP_DATA = 1006;

    //For photos
    private static final String EXTENSION = ".jpg";

    /**
     * Set just before the camera starts; if it is still null when a camera result arrives, the
     * result is rejected with a toast.
     */
    private String currPhotoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the location client starts before the extras check, so it runs even
        // when the screen leaves early without a layout.
        super.onCreate(savedInstanceState);

        // The Baidu map SDK is initialised with the application context before the location client
        // is built.
        SDKInitializer.initialize(getApplicationContext());

        Watermark.getInstance().show(this);

        initLocationClient();

        // Without extras the method returns before setContentView, leaving an empty window with no
        // bound views and no data loaded.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        orderId = extras.getString("orderId");
        workOrderId = extras.getString("workOrderId");
        serviceId = extras.getString("serviceId");

        // setContentView must come before ButterKnife.bind, and bind before initView, because the
        // @BindView fields are null until then.
        setContentView(R.layout.activity_reply_order_common);
        ButterKnife.bind(this);

        initView();

        // initData creates workOrderInf and the photo adapter, both of which getRelyInfo needs, so
        // these two calls must keep this order.
        initData();

        getRelyInfo();

    }

    /**
     * Fills the stage spinner and picks which sections are visible from serviceId; serviceId must
     * be non-null here.
     */
    private void initView() {
        names.add("拆机");
        names.add("非拆机");
        ArrayAdapter adapter = new ArrayAdapter(ReplyOrderCommonActivity.this, R.layout.spinner_item_two, names);
        spStage.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Visibility by serviceId: "18" hides the description rows, shows the sign section, the
        // sign-in row and l_cjlx; "21" hides the description and shows both sign rows; every other
        // value, including "19" and "20", shows the description and hides l_cjlx and the sign
        // section.
        if (serviceId.equals("18") || serviceId.equals("19") || serviceId.equals("20") || serviceId.equals("21")) {
            if(serviceId.equals("18") || serviceId.equals("21")){
                l_zxdes.setVisibility(View.GONE);
                l_line_zx.setVisibility(View.GONE);
                l_sign.setVisibility(View.VISIBLE);
                if (serviceId.equals("18")) {
                    l_qd.setVisibility(View.VISIBLE);
                    l_ql.setVisibility(View.GONE);
                    l_cjlx.setVisibility(View.VISIBLE);
                }else if(serviceId.equals("21")){
                    l_qd.setVisibility(View.VISIBLE);
                    l_ql.setVisibility(View.VISIBLE);
                }
            }else{
                l_zxdes.setVisibility(View.VISIBLE);
                l_line_zx.setVisibility(View.VISIBLE);
                l_cjlx.setVisibility(View.GONE);
                l_sign.setVisibility(View.GONE);
            }
        } else {
            l_zxdes.setVisibility(View.VISIBLE);
            l_line_zx.setVisibility(View.VISIBLE);
            l_cjlx.setVisibility(View.GONE);
            l_sign.setVisibility(View.GONE);
        }

        // The count field is editable only for service "21"; save and commit then send its text,
        // while for other services the count is rebuilt from the ticked resources.
        if (serviceId.equals("21")){
            tvNum.setEnabled(true);
        }else {
            tvNum.setEnabled(false);
        }

        spStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the index, but the label is looked up again from names because the check
                // is made on its text.
                selectPosition = i;
                String itemLabel = names.get(i);
                // The recovery button is visible only while the "拆机" entry (index 0) is selected.
                if (itemLabel.equals("拆机")) {
                    btn_recy.setVisibility(View.VISIBLE);
                } else {
                    btn_recy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void initData() {

        // Must exist before getRelyInfo runs, since that call is made right after initData in
        // onCreate.
        workOrderInf = new WorkOrderInf(this);

        // Example: orderId "A1" gives AppContext.PHOTOS_FOLDER + "A1/".
        photoFolderUrl = AppContext.PHOTOS_FOLDER + orderId + "/";
        photoFolderUrl = photoFolderUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoFolderUrl;
        // The order folder and both thumbnail folders are created up front so the camera and
        // thumbnail writers have somewhere to write.
        FileUtil.createFolder(photoFolderUrl);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_FOLDER);
        FileUtil.createFolder(AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER);

        // The grid starts with exactly one tile, the placeholder, which is never uploaded and
        // which save and confirm skip by name.
        List<AppUploadPhoto> workPhotos = new ArrayList<AppUploadPhoto>();
        AppUploadPhoto addPhoto = new AppUploadPhoto();
        addPhoto.setBuildTime(DateUtils.getCurrentDateStr());
        addPhoto.setPhotoName(ADD_MORE_PIC_NAME);
        addPhoto.setFromWeb(false);
        workPhotos.add(addPhoto);
        workAdapter = new MultiCaptureItemNewAdapter(ReplyOrderCommonActivity.this, workPhotos);
        workPhotosView.setAdapter(workAdapter);

        // Tapping the placeholder opens the camera-or-album chooser; tapping any other tile
        // previews its thumbnail path, which for server photos is the document URL.
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AppUploadPhoto thisPhoto = workAdapter.get(position);
                if (thisPhoto.getPhotoName().equals(ADD_MORE_PIC_NAME)) {
                    //选择拍照或相册
                    photos();
                } else {
                    //查看大图
                    String photoPath = thisPhoto.getThumbnailPath();
                    UIHelper.showImagePreview(ReplyOrderCommonActivity.this, photoPath);
                }
            }
        });
        // Long press offers preview (item 0) or delete (item 1) from R.array.reply_order_pic_opt;
        // returning true stops a normal click from also firing.
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long l) {
                //选择查看 or 删除
                AlertDialog.Builder builder = new AlertDialog.Builder(ReplyOrderCommonActivity.this);
                builder.setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position captured when the dialog opened is used, so the tile is
                        // read again from the adapter at the moment of the choice.
                        AppUploadPhoto thisPhoto = workAdapter.get(position);
                        String photoPath = thisPhoto.getThumbnailPath();
                        switch (which) {
                            case 0://查看
                                UIHelper.showImagePreview(ReplyOrderCommonActivity.this, photoPath);
                                break;
                            case 1://删除
                                // The placeholder cannot be deleted, otherwise the grid would lose
                                // its only way to add photos.
                                if (ADD_MORE_PIC_NAME.equals(thisPhoto.getPhotoName())) {
                                    break;
                                }
                                // Removing the tile from the adapter is what keeps it out of the
                                // next save or submit, since both rebuild their lists from the
                                // adapter.
                                workAdapter.remove(position);
                                LogUtil.e(TAG, "删除的图片路径:" + photoPath);
                                File file = new File(thisPhoto.getThumbnailPath());
                                file.delete();
                                break;
                        }
                    }
                });
                AlertDialog dlg = builder.create();
                dlg.show();
                return true;
            }
        });

    }

    /**
     * Asks the server for the reply info and fills the form; on any resultCode other than
     * OPT_SUCCESS nothing is shown, and a JSONException is only printed.
     */
    private void getRelyInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("staffId", SessionManager.getInstance().getStaffId() + "");
        map.put("userName", SessionManager.getInstance().getStaffName());
        map.put("orderId", orderId);
        map.put("workOrderId", workOrderId);
        map.put("serviceId", serviceId);
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getRelyInfo", map, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                LogUtil.e("GET_REPLY_INFO", value.toString());
                try {
                    JSONObject object=new JSONObject(value.toString());
                    if (object.getInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
                        JSONObject data = object.optJSONObject("resultData");
                        JSONObject relyInfo = data.optJSONObject("relyInfo");
                        tvTacheName.setText(relyInfo.optString("tacheName"));
                        // Service "18" always shows the fixed label and a count of 1; the others
                        // take the label and count from the server.
                        if (serviceId.equals("18")) {
                            tvLabName.setText("次数");
                            tvNum.setText("1");
                        } else {
                            tvNum.setText(relyInfo.optString("resNum"));
                            tvLabName.setText(relyInfo.optString("labName"));
                        }

                        // The has() checks keep any address text already in the fields when the
                        // server sends no sign-in or sign-out site.
                        if (relyInfo.has("signInSite")) {
                            String signInSite = relyInfo.optString("signInSite");
                            edit_qd_address.setText(signInSite);
                        }
                        if (relyInfo.has("signOffSite")) {
                            String signOffSite = relyInfo.optString("signOffSite");
                            edit_ql_address.setText(signOffSite);
                        }

                        if (relyInfo.has("resIds")) {
                            resIds = relyInfo.optString("resIds");
                        }

                        // Staff info is both shown and copied into the party fields that save and
                        // commit send back.
                        JSONObject staffInfo = data.optJSONObject("staffInfo");
                        tvStaff.setText(staffInfo.optString("staffName"));
                        tvPhone.setText(staffInfo.optString("mobile"));
                        tvOrg.setText(staffInfo.optString("orgName"));

                        positionId = staffInfo.optString("positionId");//岗位
                        partyId = staffInfo.optString("staffId");//人员id
                        partyName = staffInfo.optString("staffName");//人员名称
                        partyOrgId = staffInfo.optString("orgId");//	部门Id
                        partyOrgName = staffInfo.optString("orgName");//部门名称
                        contactPhone = staffInfo.optString("mobile");//联系方式

                        // The date shown is the device clock at the moment the response is
                        // handled, not a server value.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        tvDate.setText(df.format(new Date()));

                        JSONArray resList = data.optJSONArray("resList");

                        ArrayList<Map<String, String>> mList = new ArrayList<>();
                        // Clearing first keeps a repeat load from appending duplicates to the list
                        // that is sent.
                        resRelaIds.clear();
                        if (resList != null && resList.length() > 0) {
                            // mList (display) and resRelaIds (submission) are filled at the same
                            // index, which ResAdapter relies on when a row's checkbox updates
                            // resInfos.get(i).
                            for (int i = 0; i < resList.length(); i++) {
                                JSONObject item = resList.optJSONObject(i);
                                Map<String, String> m = new HashMap<>();
                                ResInfo resInfo = new ResInfo();

                                String resName = item.optString("resName");
                                String resRelaId = item.optString("resRelaId");
                                String resId = item.optString("resId");
                                String dealState = item.optString("dealState");

                                m.put("resName", resName);
                                m.put("dealState", dealState);

                                resInfo.setResId(resId);
                                resInfo.setResRelaId(resRelaId);
                                resInfo.setDealState(dealState);

                                mList.add(m);
                                resRelaIds.add(resInfo);
                            }

                            // The adapter constructor calls refreshNum, which replaces the resNum
                            // shown earlier with the ticked count; example: resNum "5" with three
                            // resources, two of them "10F", shows "2".
                            ResAdapter adapter = new ResAdapter(mList, resRelaIds);
                            // The list height is measured from the new adapter before it is
                            // attached so the list can sit inside the scrolling form at full
                            // height; with no resources, no adapter is set and tvNum keeps the
                            // server value.
                            UIHelper.refreshListViewHeight(adapter, lvRes);
                            lvRes.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                        JSONObject saveMap = data.optJSONObject("saveMap");
                        // A non-null saveMap holds an earlier saved draft: its description, count
                        // and files are restored on top of what was filled above.
                        if(saveMap != null){//判断是否第二次，是否有已保存的文件

                            String etDesc = saveMap.optString("workResult");
                            etDescribe.setText(etDesc);

                            if (serviceId.equals("18")) {
                                tvNum.setText("1");
                            } else {
                                // The draft count overrides the one from refreshNum; continuing
                                // the example, a dealResNum of "3" changes "2" to "3".
                                tvNum.setText(saveMap.optString("dealResNum"));
                            }

                            JSONArray array = saveMap.optJSONArray("fileList");
                            if(array != null && array.length() > 0){
                                for (int i = 0; i < array.length(); i++){
                                    JSONObject item = array.optJSONObject(i);
                                    AppUploadPhoto addPhoto = new AppUploadPhoto();
                                    addPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                                    addPhoto.setPhotoName(item.optString("docName"));
                                    // Restored photos keep their server docId and are marked
                                    // fromWeb, so save and confirm send that ID instead of
                                    // uploading them again.
                                    addPhoto.setFileId(item.optInt("docId"));
                                    addPhoto.setPhotoPath(item.optString("docUrl"));
                                    addPhoto.setThumbnailPath(item.optString("docUrl"));
                                    addPhoto.setThumbnailSquarePath(item.optString("docUrl"));
                                    addPhoto.setFromWeb(true);
                                    workAdapter.add(addPhoto);
                                }

                            }
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.take_photo_btn, R.id.progress, R.id.save, R.id.confirm, R.id.btn_recy, R.id.rel_qd, R.id.rel_ql})
    public void onViewClicked(View view) {
        // Dispatches the bound buttons; save and confirm share one flow and differ only in
        // isSubmit and in the call made when no upload is needed.
        switch (view.getId()) {
            case R.id.take_photo_btn:
                break;
            case R.id.progress:
                // Opens the stage progress screen for the same order; nothing is read back from
                // it.
                Intent intent2 = new Intent(this, StageProgressUpdateActivity.class);
                intent2.putExtra("workOrderId", workOrderId);
                intent2.putExtra("orderId", orderId);
                startActivity(intent2);
                break;
            case R.id.save:

                // Shared upload state is reset before each new attempt, so a failed earlier chain
                // leaves no stale IDs or cursor behind.
                isSubmit = false;
                fileIdList.clear();
                curPhotoNo = 0;

                List<AppUploadPhoto> workPhotos = workAdapter.getDataList();
                List<AppUploadPhoto> tempWorkList = new ArrayList<>();

                // Example: a grid of placeholder, server photo with docId 7, and local a.jpg and
                // b.jpg gives fileIdList [7] and uploads a then b, so save receives [7, idA, idB].
                for (AppUploadPhoto p : workPhotos) {
                    if (p.isFromWeb()) {
                        fileIdList.add(p.getFileId());
                    } else {
                        if (!p.getPhotoName().equals(ADD_MORE_PIC_NAME)) {
                            tempWorkList.add(p);
                        }
                    }
                }

                LogUtil.d("photos", tempWorkList.toString());

                // Must be assigned before uploadPhotos, because each upload callback compares its
                // own list with this field by identity.
                uploadingList = tempWorkList;
                if (tempWorkList.size() > 0) {
                    uploadPhotos(tempWorkList);
                } else {
                    // With no new local photos there is nothing to upload, so the existing IDs are
                    // saved at once.
                    save();
                }

                break;
            case R.id.confirm:

                // Same flow as save, but the chain ends in commit because isSubmit is true.
                isSubmit = true;
                fileIdList.clear();
                curPhotoNo = 0;

                List<AppUploadPhoto> workPhotos2 = workAdapter.getDataList();
                List<AppUploadPhoto> tempWorkList2 = new ArrayList<>();

                for (AppUploadPhoto p : workPhotos2) {
                    if (p.isFromWeb()) {
                        fileIdList.add(p.getFileId());
                    } else {
                        if (!p.getPhotoName().equals(ADD_MORE_PIC_NAME)) {
                            tempWorkList2.add(p);
                        }
                    }
                }

                LogUtil.d("photos", tempWorkList2.toString());

                uploadingList = tempWorkList2;
                if (tempWorkList2.size() > 0) {
                    uploadPhotos(tempWorkList2);
                } else {
                    commit();
                }

                break;

            case R.id.btn_recy:
                // Opens equipment recovery with the resIds taken from the reply info, which is the
                // empty string if none were sent.
                Intent intent1 = new Intent(this, JcEquipmentRecoveryActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("workOrderId", workOrderId);
                bundle1.putString("orderId", orderId);
                bundle1.putString("resIds", resIds);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.rel_qd:
                // Both sign buttons open the same screen and differ only in signType, which comes
                // back in the result to decide which address field to fill.
                Intent intent3 = new Intent(this, JcSignManagerActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("workOrderId", workOrderId);
                bundle3.putString("orderId", orderId);
                bundle3.putString("signType", "START");
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, REQUEST_CODE_888);
                break;

            case R.id.rel_ql:
                Intent intent4 = new Intent(this, JcSignManagerActivity.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("workOrderId", workOrderId);
                bundle4.putString("orderId", orderId);
                bundle4.putString("signType", "END");
                intent4.putExtras(bundle4);
                startActivityForResult(intent4, REQUEST_CODE_888);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored, and any exception inside is only printed, so a failed pick
        // leaves the grid unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            try {
                if (requestCode == CAMERA_REQUEST_CODE) {
                    // The camera wrote the picture to photoFolderUrl + currPhotoName through
                    // EXTRA_OUTPUT, so the name recorded when it was launched is the only link to
                    // the file.
                    if (currPhotoName == null) {
                        LogUtil.e(TAG, "创建照片失败");
                        showToast("创建图片失败，请重试！");
                        return;
                    }
                    try {
                        //Photo path after take pictures
                        FileUtil.folderScan(ReplyOrderCommonActivity.this, photoFolderUrl);
                        String largeImgPath = photoFolderUrl + currPhotoName;
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + currPhotoName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + currPhotoName;
                        // Thumbnail failures land in the inner catch, which shows a toast and adds
                        // no tile.
                        ImageUtils.createImageThumbnailWithLoc(ReplyOrderCommonActivity.this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);
                        //Add to adapter list
                        AppUploadPhoto newPhoto = new AppUploadPhoto();
                        newPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        newPhoto.setPhotoName(currPhotoName);
                        newPhoto.setPhotoPath(largeImgPath);
                        newPhoto.setThumbnailPath(thumbnailImgPath);
                        newPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        workAdapter.add(newPhoto);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "创建图片缩略图失败", Toast.LENGTH_LONG).show();
                    }

                } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
                    if (data == null)
                        return;
                    // getPicPath reads photoUri from the field, so it must be set before the call;
                    // a null URI yields an empty path, which also fails the extension check.
                    photoUri = data.getData();
                    String largeImgPath = getPicPath();
                    // The extension check is case sensitive: only .png, .PNG, .jpeg, .jpg and .JPG
                    // pass, so ".JPEG" or ".Png" falls through to the second lookup. After a second
                    // failure the toast is shown and nothing is added.
                    if (largeImgPath == null || (
                            !largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                                    && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                                    && !largeImgPath.endsWith(".JPG"))) {
                        //小米手机获取图片的路径
                        photoUri = ImageUtils.getXiaoMiUri(data, this.getApplication());
                        largeImgPath = getPicPath();
                        if (largeImgPath == null || (
                                !largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                                        && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                                        && !largeImgPath.endsWith(".JPG"))) {
                            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    String imgName = ImageUtils.getFileName(largeImgPath);
                    String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                    String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                    LogUtil.e("largeImgPath", largeImgPath);
                    LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                    LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                    ImageUtils.createImageThumbnailWithLoc(this, largeImgPath, thumbnailImgPath,
                            thumbnailSquareImgPath, 1000, 100);

                    //Add to adapter list
                    AppUploadPhoto newPhoto = new AppUploadPhoto();
                    newPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                    newPhoto.setPhotoName(imgName);
                    newPhoto.setPhotoPath(largeImgPath);
                    newPhoto.setThumbnailPath(thumbnailImgPath);
                    newPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                    workAdapter.add(newPhoto);

                } else if (requestCode == PHOTO_PICKED_APP_DATA) {
                    if (data == null)
                        return;
                    Bundle bundle = data.getExtras();
                    // Each returned path is checked on its own; a bad one shows a toast and is
                    // skipped with continue, so the remaining paths are still added.
                    ArrayList<String> paths = bundle.getStringArrayList("picPaths");
                    if (paths == null || paths.size() == 0){
                        return;
                    }
                    String largeImgPath = null;
                    for (int i = 0; i < paths.size(); i++){
                        largeImgPath = paths.get(i);
                        if (largeImgPath == null || (
                                !largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                                        && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                                        && !largeImgPath.endsWith(".JPG"))) {
                            //小米手机获取图片的路径
                            photoUri = ImageUtils.getXiaoMiUri(data, this.getApplication());
                            largeImgPath = getPicPath();
                            if (largeImgPath == null || (
                                    !largeImgPath.endsWith(".png") && !largeImgPath.endsWith(".PNG")
                                            && !largeImgPath.endsWith(".jpeg") && !largeImgPath.endsWith(".jpg")
                                            && !largeImgPath.endsWith(".JPG"))) {
                                Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
                                continue;
                            }
                        }
                        String imgName = ImageUtils.getFileName(largeImgPath);
                        String thumbnailImgPath = AppContext.CURRENT_THUMBNAILS_FOLDER + "/" + imgName;
                        String thumbnailSquareImgPath = AppContext.CURRENT_THUMBNAILS_SQUARE_FOLDER + imgName;
                        LogUtil.e("largeImgPath", largeImgPath);
                        LogUtil.e("thumbnailImgPath", thumbnailImgPath);
                        LogUtil.e("thumbnailSquareImgPath", thumbnailSquareImgPath);
                        ImageUtils.createImageThumbnailWithLoc_XJ(this, largeImgPath, thumbnailImgPath, thumbnailSquareImgPath, 1000, 100);

                        //Add to adapter list
                        AppUploadPhoto newPhoto = new AppUploadPhoto();
                        newPhoto.setBuildTime(DateUtils.getCurrentDateStr());
                        newPhoto.setPhotoName(imgName);
                        newPhoto.setPhotoPath(largeImgPath);
                        newPhoto.setThumbnailPath(thumbnailImgPath);
                        newPhoto.setThumbnailSquarePath(thumbnailSquareImgPath);
                        newPhoto.setFromWeb(false);
                        // The new photo gets state "2" only if a freshly built AppUploadPhoto
                        // already reports "2" or "3", and "1" otherwise.
                        if(("2".equals(newPhoto.getState()) || "3".equals(newPhoto.getState()))){
                            newPhoto.setState("2");
                        }else{
                            newPhoto.setState("1");
                        }

                        workAdapter.add(newPhoto);
                    }

                } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_888) {
                    if (data == null) {
                        return;
                    }
                    String addressInfo = data.getStringExtra("addressInfo");
                    // "START" fills the sign-in address; any other signType is treated as
                    // sign-out.
                    if (data.getStringExtra("signType").equals("START")) {
                        edit_qd_address.setText(addressInfo);
                    } else {
                        // For service "21" a returned "duration" extra replaces the count, which
                        // save and commit then send as text.
                        if(serviceId.equals("21")){
                            if(data.hasExtra("duration")){
                                String duration = data.getStringExtra("duration");
                                tvNum.setText(duration);
                            }
                        }
                        edit_ql_address.setText(addressInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves photoUri to a file path through the MediaStore DATA column; returns the empty
     * string when the URI is null or the query gives no cursor.
     */
    public String getPicPath() {
        String[] proj = {MediaStore.Images.Media.DATA};
        String pathImage = "";
        if (photoUri == null) {
            Toast.makeText(this, "没有选择图片文件", Toast.LENGTH_LONG).show();
            return pathImage;
        }
        // managedQuery ties the cursor to the activity; it is closed here only on SDK versions
        // below 14.
        Cursor cursor = managedQuery(photoUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            // An empty cursor makes getString throw, and the exception is absorbed by the catch in
            // onActivityResult.
            cursor.moveToFirst();
            pathImage = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }
        return pathImage;
    }

    /**
     * 选择拍照或从相册选取图片
     */
    private boolean photos() {

        // External storage must be mounted because camera pictures go into photoFolderUrl;
        // otherwise a toast is shown and false is returned.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ViewUtils.showToast(this, "无法打开照片，请检查SD卡是否挂载！");
            return false;
        }

        new AlertDialog.Builder(this).setTitle("功能选择")
                .setItems(R.array.take_pic, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen entry is matched by its text from R.array.take_pic, so the
                        // three labels compared below must match that array.
                        String[] choose = getResources().getStringArray(R.array.take_pic);
                        if ("拍照".equals(choose[which])) {
                            // The pattern "yyyyMMddHHmmss" gives 14 digits plus ".jpg", so two
                            // photos taken within the same second get the same name.
                            currPhotoName = ViewUtils.getCurrentDateStr("yyyyMMddHHmmss") + EXTENSION;
                            Uri imageUri = Uri.fromFile(new File(photoFolderUrl + currPhotoName));

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            try {
                                // A failed camera launch shows a toast, and currPhotoName keeps
                                // the name already set.
                                startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("无法打开拍摄界面，请检查是否允许拍摄权限");
                            }

                        } else if ("相册".equals(choose[which])) {
                            // The album path goes to XjSelectPhotoActivity with the order folder,
                            // and its result is handled under PHOTO_PICKED_APP_DATA.
                            Intent intent = new Intent(mContext, XjSelectPhotoActivity.class);
                            intent.putExtra("photoUrl", photoFolderUrl);
                            startActivityForResult(intent, PHOTO_PICKED_APP_DATA);
                        } else if ("取消".equals(choose[which])) {
                            dialog.dismiss();
                        }
                    }
                }).show();
        return true;
    }

    /**
     * Uploads list.get(curPhotoNo) and calls itself from the callback for the next item, so
     * uploads run strictly one after another. The list must be non-empty with curPhotoNo in range.
     */
    private void uploadPhotos(final List<AppUploadPhoto> list) {

        Map<String, Object> param = new HashMap<>();

        AppUploadPhoto currPhoto = list.get(curPhotoNo);
        String thumbnailImgPath = currPhoto.getThumbnailPath();
        LogUtil.d("thumbnailImgPath", thumbnailImgPath);
        // The thumbnail, not the full-size file, is read and sent; if it cannot be decoded the
        // chain stops here and neither save nor commit runs.
        Bitmap bitmap = ImageUtils.getBitmapByPath(thumbnailImgPath, null);
        if (bitmap == null) {
            showToast("获取照片为空，无法上传！");
            return;
        }
        byte[] buffer = Bitmap2Bytes(bitmap);

        param.put("fileType", "image");
        // The JPEG bytes travel as a Base64 string inside the request map, under "uploadFile" with
        // fileType "image".
        param.put("uploadFile", Base64.encodeToString(buffer, Base64.DEFAULT));

        workOrderInf.uploadForPhotos("https://203.0.113.9:8901/isa-service-app/upload/uploadFile", param, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                // A later tap on save or submit started a new chain; this one's reply is dropped.
                if (list != uploadingList) {
                    return;
                }
                try {
                    LogUtil.e("uploadForPhotos", value.toString());

                    JSONObject result = new JSONObject(value.toString());

                    if (result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {

                        JSONObject resultData = result.optJSONObject("resultData");
                        String fileId = resultData.optString("fileId");

                        // A non-numeric fileId makes Integer.valueOf throw; the catch below then
                        // reports an upload failure and the chain stops.
                        fileIdList.add(Integer.valueOf(fileId));

                        // Example with three photos: curPhotoNo goes 0, 1, 2; at 2 the test 2 + 1
                        // < 3 fails, so the chain ends and commit or save runs.
                        if (curPhotoNo + 1 < list.size()) {
                            curPhotoNo++;
                            uploadPhotos(list);
                        } else {
                            if (isSubmit) {
                                showToast("施工照片上传结束,开始回单...");
                                commit();
                            } else {
                                showToast("施工照片上传结束,开始保存...");
                                save();
                            }
                        }

                    } else {

                        // A failed upload stops the chain; pressing save or confirm again resets
                        // the cursor and ID list and starts over from the first photo.
                        showToast("图片上传失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * Sends the reply as a draft; it is called after all uploads finish, or at once when there is
     * nothing to upload.
     */
    private void save() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderId);
            map.put("workOrderId", workOrderId);
            map.put("staffId", SessionManager.getInstance().getStaffId());
            map.put("staffName", SessionManager.getInstance().getStaffName());
            map.put("orgId", SessionManager.getInstance().getOrgId());
            map.put("areaId", SessionManager.getInstance().getAreaId());

            map.put("positionId", positionId);//岗位
            map.put("partyId", partyId);//人员id
            map.put("partyName", partyName);//人员名称
            map.put("partyType", "STA");//人员类型
            map.put("partyOrgName", partyOrgName);//部门名称
            map.put("partyOrgId", partyOrgId);//部门Id
            map.put("contactPhone", contactPhone);
            map.put("workResult", etDescribe.getText().toString());

            LogUtil.d("fileIds", fileIdList.toString());
            map.put("fileIds", fileIdList);

            LogUtil.d("resRelaIds", resRelaIds.toString());
            map.put("resRelaIds", resRelaIds);

            // The count is the count field's text for service "21" and an int for the rest;
            // example: three resources with two in state "10F" send 2.
            if(serviceId.equals("21")){
                map.put("dealResNum", tvNum.getText().toString());
            }else{
                int netN = 0;
                for (ResInfo resInfo : resRelaIds) {
                    if (resInfo.getDealState().equals("10F")) {
                        netN++;
                    }
                }
                map.put("dealResNum", netN);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/saveWorkOrder", map, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                // On success the screen returns OPT_ORDER_SUCCESS and finishes; the server's
                // resultMsg is shown as a toast in both cases.
                if (value.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    finish();
                }
                showToast("保存" + value.get("resultMsg").getAsString());

            }
        });
    }

    /**
     * Builds the same map as save but posts to the submit endpoint, so changes to the sent fields
     * must be made in both methods.
     */
    private void commit() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("orderId", orderId);
            map.put("workOrderId", workOrderId);
            map.put("staffId", SessionManager.getInstance().getStaffId());
            map.put("staffName", SessionManager.getInstance().getStaffName());
            map.put("orgId", SessionManager.getInstance().getOrgId());
            map.put("areaId", SessionManager.getInstance().getAreaId());

            map.put("positionId", positionId);//岗位
            map.put("partyId", partyId);//人员id
            map.put("partyName", partyName);//人员名称
            map.put("partyType", "STA");//人员类型
            map.put("partyOrgName", partyOrgName);//部门名称
            map.put("partyOrgId", partyOrgId);//部门Id
            map.put("contactPhone", contactPhone);
            map.put("workResult", etDescribe.getText().toString());

            LogUtil.d("fileIds", fileIdList.toString());
            map.put("fileIds", fileIdList);

            LogUtil.d("resRelaIds", resRelaIds.toString());
            map.put("resRelaIds", resRelaIds);

            if(serviceId.equals("21")){
                map.put("dealResNum", tvNum.getText().toString());
            }else{
                int netN = 0;
                for (ResInfo resInfo : resRelaIds) {
                    if (resInfo.getDealState().equals("10F")) {
                        netN++;
                    }
                }
                map.put("dealResNum", netN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/submitWorkOrder", map, new callBackListener() {
            @Override
            public void updateData(JsonObject value) {
                if (value.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS) {
                    setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
                    finish();
                    // For services "20" and "21" a successful submit also opens the QR code
                    // screen; it is started after finish() and still opens for the same order.
                    if(serviceId.equals("20") || serviceId.equals("21")){
                        Intent intent = new Intent(ReplyOrderCommonActivity.this, JcQRCodeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("workOrderId", workOrderId);
                        bundle.putString("orderId", orderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                showToast("提交" + value.get("resultMsg").getAsString());

            }
        });
    }

    /**
     * Encodes at JPEG quality 100, so the bytes come only from the thumbnail's size, not from
     * extra lossy compression.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 定义一个百度的位置定位类
     */
    public static LocationClient mLocationClient;
    /**
     * Keeps this instance's own client, because the static field can be replaced by another
     * instance; onDestroy stops the one this screen started.
     */
    private LocationClient ownLocationClient;
    /**
     * One listener instance is kept so the exact same object can be unregistered in onDestroy.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Static latest fix, also copied into AppContext.mLocation; it keeps its last value after the
     * screen is destroyed.
     */
    public static BDLocation mLocation;

    /**
     * 初始化百度定位
     */
    public void initLocationClient() {

        LocationClientOption option = new LocationClientOption();

        // High accuracy, BD09 coordinates, addresses, a place description and a POI list are all
        // requested, with a request every 60 seconds.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        //可选，设置定位间隔（发起定位请求的时间间隔，单位毫秒，如果设置为0，则是单次定位），默认为0
        option.setScanSpan(60000);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        //可选，设置是否使用gps,default=true
        option.setOpenGps(true);
        //可选，是否当GPS有效时按照3S1次频率输出GPS结果，默认rue
        option.setLocationNotify(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”，default为false
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到，default=false
        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程
        //可选，是否收集CRASH信息，默认收集。set whether collect crash information
        option.SetIgnoreCacheException(false);
        //设置是否使用模拟定位。set whether to use simulation positioning,default=false
        option.setEnableSimulateGps(false);
        // A new client is made each time this runs and stored both statically and per instance.
        mLocationClient = new LocationClient(this);
        ownLocationClient = mLocationClient;
        mLocationClient.setLocOption(option);
        //注册定位监听
        mLocationClient.registerLocationListener(myListener);

        // start() is called first so that the isStarted() check before requestLocation can pass.
        mLocationClient.start();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * 注销响应的定位服务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is removed and the client stopped only if it is still running.
        if (null != ownLocationClient && ownLocationClient.isStarted()) {
            ownLocationClient.unRegisterLocationListener(myListener);
            ownLocationClient.stop();
        }
        // The static field is cleared only if it still points to this instance's client, so a
        // newer screen's client is left in place.
        if (mLocationClient == ownLocationClient) {
            mLocationClient = null;
        }
    }

    /**
     * 获取当前位置的地址信息
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Null fixes are ignored, so the last good location stays in both static fields.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + location.getLatitude() + " ==Longitude: " + location.getLongitude());
            mLocation = location;
            AppContext.mLocation = mLocation;
        }
    }

    /**
     * Shows one row per resource with a checkbox; resInfos is the activity's resRelaIds, so every
     * toggle changes what is sent.
     */
    class ResAdapter extends BaseAdapter {
        ArrayList<Map<String, String>> mList = new ArrayList<>();
        ArrayList<ResInfo> resInfos = new ArrayList<>();

        public ResAdapter(ArrayList<Map<String, String>> list, ArrayList<ResInfo> spList) {
            mList = list;
            resInfos = spList;
            // Runs refreshNum at construction, which is what replaces the count shown from the
            // server when the list is first built.
            refreshNum(resInfos);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows come from mList, which still holds the dealState from the server; rows that are
         * "10F" there are shown checked, green and disabled, so they cannot be unticked.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(ReplyOrderCommonActivity.this).inflate(R.layout.item_res_list_new, null);

            }
            TextView tv = (TextView) view.findViewById(R.id.tvResName);
            final CheckBox btnCheck = (CheckBox) view.findViewById(R.id.btnCheck);
            final Map<String, String> item = mList.get(i);
            tv.setText(item.get("resName"));
            String dealState = item.get("dealState");
            if ("10F".equals(dealState)) {
                btnCheck.setChecked(true);
                btnCheck.setButtonDrawable(R.drawable.select_green_radio);
                btnCheck.setEnabled(false);
            } else {
                btnCheck.setChecked(false);
            }

            // A tap sets the matching ResInfo to "10F" when checked or "10I" when unchecked, then
            // recounts.
            btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (btnCheck.isChecked()) {
                        resInfos.get(i).setDealState("10F");
                        refreshNum(resInfos);
                    } else {
                        resInfos.get(i).setDealState("10I");
                        refreshNum(resInfos);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Counts resources in state "10F" and shows the total, except for service "18", which always
     * shows 1; example: states "10F", "10I", "10F" show 2.
     */
    private void refreshNum(ArrayList<ResInfo> resInfos) {
        int netN = 0;
        for (ResInfo resInfo : resInfos) {
            if (resInfo.getDealState().equals("10F")) {
                netN++;
            }
        }
        if (serviceId.equals("18")) {
            tvNum.setText("1");
        } else {
            tvNum.setText("" + netN);
        }
    }
}
