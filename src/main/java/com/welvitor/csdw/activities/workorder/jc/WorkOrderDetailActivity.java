/*
 * Shows one work order's details and the actions allowed on it. onCreate reads the ids and state
 * from the launching intent, builds the bottom action bar from that state, wires the collapsible
 * sections, and then requests the order details. The response handler stores tacheCode, rebuilds
 * the action bar, and fills the base, business and document lists and the photo grid. Each bottom
 * action opens an in-app screen, another app or the integration screen through one shared intent
 * that carries the order ids, or it runs its own listener. When acceptance succeeds, or a child
 * screen reports OPT_ORDER_SUCCESS, this screen passes that result to its caller and finishes.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.welvitor.android.IntegrateActivity;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DownloadInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.appcore.util.AppDomain;
import com.welvitor.appcore.util.DownloadManager;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.ViewUtils;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
import com.welvitor.csdw.util.workorder.ResHelper;
import com.welvitor.csdw.view.GridViewForScrollView;
import com.welvitor.csdw.view.ImagePreviewActivity;
import com.welvitor.csdw.view.OptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkOrderDetailActivity extends BaseActivity{

    /**
     * Bottom action bar container. It is hidden when the order state is "10F" and shown for any
     * other state.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.menu_iv)
    ImageView menuIv;

    /**
     * Work order id from the launch extras. It is sent with the detail and acceptance requests and
     * copied into the intent that the bottom actions launch.
     */
    private String workOrderId;
    private String orderId;
    /**
     * Task stage code. It stays null until the detail response sets it, and initView uses it to
     * choose the assign action over a reply action.
     */
    private String tacheCode;
    private String serviceId;
    /**
     * Creation date from the launch extras. Only the acceptance request sends it.
     */
    private String createDate;
    /**
     * A new dialog is created on every initView call, and it is dismissed when acceptance
     * succeeds.
     */
    private OptDialog optDialog;
    private WorkOrderInf workOrderInf;
    /**
     * State code from the launch extras that decides which bottom actions exist: "1WS" gets the
     * acceptance set, "10I" gets the reply set, and "10F" hides the bar.
     */
    private String workOrderState;

    private static final String TAG = "WorkOrderDetailActivity";

    @BindView(R.id.order_info_ll)
    LinearLayout order_info_ll;
    @BindView(R.id.order_msg_list)
    ListView orderMsgList;
    @BindView(R.id.order_msg_show_iv)
    ImageView orderMsgShowIv;
    @BindView(R.id.order_msg_show_tv)
    TextView orderMsgShowTv;
    @BindView(R.id.bus_info_ll)
    LinearLayout bus_info_ll;
    @BindView(R.id.bus_msg_list)
    ListView busMsgList;
    @BindView(R.id.bus_info_show_iv)
    ImageView busInfoShowIv;
    @BindView(R.id.bus_info_show_tv)
    TextView busInfoShowTv;
    @BindView(R.id.doc_ll)
    LinearLayout doc_ll;
    @BindView(R.id.doc_list)
    ListView docList;
    @BindView(R.id.doc_show_iv)
    ImageView docShowIv;
    @BindView(R.id.doc_show_tv)
    TextView docShowTv;
    /**
     * Photo grid backed by workAdapter. Files from the detail response whose content type is an
     * image land here instead of in docList.
     */
    @BindView(R.id.work_photos_gv)
    GridViewForScrollView workPhotosView;
    private MultiCaptureItemAdapter workAdapter;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    /**
     * Non-image files from the detail response, rendered by DocAdapter in docList.
     */
    private ArrayList<DownloadInfo> documentList = new ArrayList<>();
    /**
     * Trimmed business lines from the response, backing busMsgList.
     */
    private ArrayList<String> businessList = new ArrayList<>();
    /**
     * Trimmed base lines plus one inserted marker row, backing orderMsgList.
     */
    private ArrayList<String> baseList = new ArrayList<>();

    String imageUrl = "http://files.example:9999/public/load.jsp?file=/upload/photo.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_detail);
        Watermark.getInstance().show(this);
        // Binding has to come before initView and initShowEvent, because both touch the bound
        // views.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        workOrderId = bundle.getString("WorkOrderID");
        orderId = bundle.getString("OrderID");
        serviceId = bundle.getString("ServiceID");
        createDate = bundle.getString("CreateDate");
        workOrderState = bundle.getString("workOrderState");
        workOrderInf = new WorkOrderInf(this);
        // initView builds the bar from the launch state first, and initData runs last because its
        // response calls initView again once tacheCode is known.
        initView();
        initShowEvent();
        initData();
    }

    /**
     * Runs twice: once from onCreate while tacheCode is still null, and again from the detail
     * response. Each run creates a new OptDialog and replaces the bottom adapter.
     */
    private void initView() {

        // The literal-first equals keeps a missing state extra from throwing; a null state simply
        // shows the bar.
        if ("10F".equals(workOrderState)) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }

        {
            optDialog = new OptDialog(this);
            List<OptDialogInfo> optList = new ArrayList<>();
            Map<String, String> info = new HashMap<>();
            // Pending-acceptance state: accept, reject and redeploy, plus stage update for some
            // services.
            if ("1WS".equals(workOrderState)) {
                // The accept action supplies its own listener, which asks for confirmation before
                // calling acceptOrder, instead of launching a screen.
                optList.add(PrivilegeManager.getAcceptOrderPriv(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WorkOrderDetailActivity.this);
                        //设置对话框标题
                        builder.setTitle("提示");
                        //设置消息主体
                        builder.setMessage("是否确定受理？");
                        //设置取消按钮
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        //设置确定按钮
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                acceptOrder();
                                dialogInterface.dismiss();
                            }
                        });
                        //显示对话框
                        AlertDialog dialog = builder.create();
                        // Dialog buttons only exist after show(), so recoloring them has to follow
                        // it.
                        dialog.show();

                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(WorkOrderDetailActivity.this, R.color.color_1e96f7));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(WorkOrderDetailActivity.this, R.color.color_1e96f7));
                    }
                }));
                optList.add(PrivilegeManager.getRejectOrderPriv());
                optList.add(PrivilegeManager.getRedeployOrderPriv());

                // Worked cases: "20" gets stage update through the else branch, "18" and "21" get
                // nothing more, and any other id gets it from the first branch. Only 18 and 21
                // lack the stage update here.
                if (!serviceId.equals("18") && !serviceId.equals("20") && !serviceId.equals("21")) {
                    optList.add(PrivilegeManager.getStageUpdatePriv());
                } else {
                    if (serviceId.equals("20")) {
                        optList.add(PrivilegeManager.getStageUpdatePriv());
                    }
                }
            } else if ("10I".equals(workOrderState)) {
                optList.add(PrivilegeManager.getRejectOrderPriv());
                optList.add(PrivilegeManager.getRedeployOrderPriv());

                // tacheCode is assigned only in the detail response handler, which runs after
                // initView, so on a fresh screen it is still null here. The literal-first equals
                // keeps that null from throwing, and these checks then fall through to the
                // serviceId branches; the handler runs initView again once tacheCode is known.
                if ("JC-CSXL-GCYS-FP".equals(tacheCode) || "JC-CSXL-ZXDF-FP".equals(tacheCode) || "JC-CSXL-GCSG-FP".equals(tacheCode)) {
                    optList.add(PrivilegeManager.getAssignOrderPriv());
                } else if ("28".equals(serviceId)) {
                    optList.add(PrivilegeManager.getReplyOrderGCYSPriv());
                } else if ("29".equals(serviceId)) {
                    optList.add(PrivilegeManager.getReplyOrderZXDFPriv());
                } else if ("30".equals(serviceId) || "31".equals(serviceId) || "32".equals(serviceId)) {
                    optList.add(PrivilegeManager.getReplyOrderODFPriv());
                } else {
                    optList.add(PrivilegeManager.getReplyOrderCommonPriv());
                }

                // In this state "18" and "21" get only the comment check, "20" gets the comment
                // check followed by stage update, and every other id gets stage update alone.
                if (!serviceId.equals("18") && !serviceId.equals("20") && !serviceId.equals("21")) {
                    optList.add(PrivilegeManager.getStageUpdatePriv());
                } else {
                    if (serviceId.equals("18") || serviceId.equals("20") || serviceId.equals("21")) {
                        optList.add(PrivilegeManager.getCommentCheck());
                    }
                    if (serviceId.equals("20")) {
                        optList.add(PrivilegeManager.getStageUpdatePriv());
                    }
                }
            }

            // tacheCode may still be null at this point. getIntent copies the key anyway, because
            // it tests containsKey rather than the value.
            info.put("workOrderId", workOrderId);
            info.put("orderId", orderId);
            info.put("serviceId", serviceId);
            info.put("tacheCode", tacheCode);
            initBottomView(optList, info);

        }
    }

    /**
     * An empty list returns early and leaves any adapter set by an earlier call in place. State
     * "10F" builds no actions, and its bar is hidden anyway.
     */
    private void initBottomView(List<OptDialogInfo> optList, Map<String, String> info) {
        if (optList == null || optList.isEmpty()) return;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(manager);
        // One intent is built for the whole bar and shared by every button. Targets, components
        // and extras that one click sets stay on it for later clicks.
        Intent intent = getIntent(info);
        JcBottomViewAdapter adapter = new JcBottomViewAdapter(this, optList, intent);
        bottomRecyclerView.setAdapter(adapter);
    }

    /**
     * Adapter for the horizontal action bar. Each OptDialogInfo gives one button with an icon and
     * a title, and its action type decides what a tap does.
     */
    class JcBottomViewAdapter extends RecyclerView.Adapter<JcBottomViewAdapter.ViewHolder>{
        List<OptDialogInfo> list = new ArrayList<>();
        Context context;
        Intent intent;

        public JcBottomViewAdapter (Context context, List<OptDialogInfo> list, Intent intent){
            this.list = list;
            this.context = context;
            this.intent = intent;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(
                    R.layout.jc_detail_bottom_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final OptDialogInfo info = list.get(position);
            holder.tv.setText(info.getTitle());
            // The icon is set only when a uri exists and ResHelper resolves it to something other
            // than -1. getResIcon returns null for non-bitmap drawables, which leaves the image
            // empty.
            if(list.get(position).getIconUri()!=null){
                int drawableId = ResHelper.getDrawableId(list.get(position).getIconUri());
                if(drawableId!=-1){
                    Bitmap bm = getResIcon(context.getResources(), drawableId);
                    holder.img.setImageBitmap(bm);
                }
            }
            // Unusable actions are shown disabled. A disabled view does not deliver clicks to the
            // listener attached below.
            if(!info.isUse()) {
                holder.tv.setEnabled(false);
                holder.img.setEnabled(false);
                holder.rootview.setEnabled(false);
            }
            // Type 0 opens the in-app screen class named by the item, with request code 0.
            if (info.getActionType() == 0) {
                holder.rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //将可执行操作和数据封装到用户信息中并跳转到对应的界面
                        intent.setClass(context, info.getActivity());
                        ((Activity)context).startActivityForResult(intent,0);
                    }
                });
            } else if (info.getActionType() == 1) {
                // Type 1 starts another app's launcher activity by package and activity name. Any
                // failure to start it is caught and printed, so the tap has no visible effect.
                holder.rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //将可执行操作和数据封装到用户信息中并跳转到对应的界面. 系列第三方app
                        try {
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName cn = new ComponentName(info.getPackName(), info.getActivityName());
                            intent.setComponent(cn);
                            intent.setAction(Intent.ACTION_MAIN);
                            ((Activity)context).startActivityForResult(intent,0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (info.getActionType() == 2) {
                // Type 2 uses the item's own listener, as the accept action does.
                holder.rootview.setOnClickListener(info.getOnClickListener());
            } else if(info.getActionType() == 3) {
                // Type 3 opens IntegrateActivity with request code 1. It passes the stored login
                // info, the target class name and any extraInfo in a "resInfos" bundle, and only
                // when AppDomain.resSuccess is set; otherwise it shows a toast.
                holder.rootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AppDomain.resSuccess){
                            Bundle mBundle = new Bundle();
                            mBundle.putString("loginInfo", AppContext.appParams.get("res_loginInfo").toString());
                            mBundle.putString("funClass", info.getActivityName());
                            mBundle.putString("extraInfo", intent.getStringExtra("extraInfo"));
                            intent.putExtra("resInfos", mBundle);
                            intent.setClass(context, IntegrateActivity.class);
                            ((Activity)context).startActivityForResult(intent,1);
                        } else {
                            ViewUtils.showToast(context,"获取资源信息失败");
                        }
                    }
                });
            }
        }
        /**
         * Holds the row root, which is the click target, plus the icon and the title.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private LinearLayout rootview;
            private ImageView img;
            private TextView tv;
            public ViewHolder(View view) {
                super(view);
                rootview = view.findViewById(R.id.rootview);
                img = view.findViewById(R.id.btn_img);
                tv = view.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Sets up an empty photo grid with tap-to-preview and a long-press menu, then sends the detail
     * request. The grid is filled later by the response handler.
     */
    private void initData() {
        ArrayList<AppUploadPhoto> workPhotos = new ArrayList<>();
        workAdapter = new MultiCaptureItemAdapter(this, workPhotos);
        workPhotosView.setAdapter(workAdapter);
        // A tap opens the full image in ImagePreviewActivity, flagged with isFromDetail.
        workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppUploadPhoto photo = workAdapter.get(position);
                String photoPath = photo.getPhotoPath();
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", photoPath);
                bundle.putString("imageName", photo.getPhotoName());
                bundle.putBoolean("isFromDetail",true);
                Intent intent = new Intent(WorkOrderDetailActivity.this, ImagePreviewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The long-press menu items come from doc_pic_opt: index 0 previews the photo, and index 1
        // offers it for download through DownloadManager's notice dialog.
        workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(WorkOrderDetailActivity.this);
                //通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象
                builder.setItems(R.array.doc_pic_opt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The photo is looked up again by the captured position only when an
                        // option is chosen.
                        AppUploadPhoto photo = workAdapter.get(position);
                        String photoPath = photo.getPhotoPath();
                        switch (which){
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("imagePath", photoPath);
                                bundle.putString("imageName", photo.getPhotoName());
                                bundle.putBoolean("isFromDetail",true);
                                Intent intent = new Intent(WorkOrderDetailActivity.this, ImagePreviewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case 1:
                                DownloadInfo downloadInfo = new DownloadInfo();
                                downloadInfo.setDocName(photo.getPhotoName());
                                downloadInfo.setDocUrl(photo.getPhotoPath());
                                DownloadManager.getDownloadManager().showNoticeDialog(WorkOrderDetailActivity.this, downloadInfo);
                                break;
                        }
                    }
                });
                //创建对话框
                android.app.AlertDialog alertDialog = builder.create();
                //显示对话框
                alertDialog.show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        // staffId is concatenated with an empty string so the map holds it as text whatever its
        // type.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("userName", SessionManager.getInstance().getUsername());
        paraMap.put("staffId", "" + SessionManager.getInstance().getStaffId());
        paraMap.put("orderId", orderId);
        paraMap.put("workOrderId", workOrderId);
        paraMap.put("serviceId", serviceId);
        // The response is handled by listener below, which fills the screen.
        workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/getOrderDetails", paraMap, listener);
    }

    /**
     * Handles the detail response. A non-success result code changes nothing, and a JSONException
     * stops processing, leaving any section not yet reached as it was.
     */
    private callBackListener listener = new callBackListener() {
        @Override
        public void updateData(JsonObject object) {
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                int resultCode = jsonObject.getInt("resultCode");
                if(resultCode == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                    JSONObject json = jsonObject.optJSONObject("resultData");
                    // tacheCode is stored before initView runs again, so the rebuilt bar can offer
                    // the assign action for the matching stage codes.
                    tacheCode = json.optString("tacheCode");
                    initView();
                    titleTextView.setText(json.optString("serviceName"));
                    JSONArray jsonArray = json.optJSONArray("baseList");

                    // The list is cleared before refilling so that a repeated response does not
                    // duplicate rows.
                    baseList.clear();
                    if(jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            baseList.add(jsonArray.getString(i).trim());
                        }

                        // The marker goes before the last entry. For [a, b, c] the size is 3 and
                        // the marker is inserted at index 2, giving [a, b, marker, c]; a single
                        // entry [a] becomes [marker, a]. DetailAdapter renders the marker as a
                        // link.
                        int size = baseList.size();
                        baseList.add(size - 1, "已完成环节列表:");
                        DetailAdapter adapter = new DetailAdapter(baseList);
                        // Sizes the list to its full content height from the adapter before the
                        // adapter is attached.
                        UIHelper.refreshListViewHeight(adapter, orderMsgList);
                        orderMsgList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    JSONArray jsonArrayBus = json.optJSONArray("businessList");
                    businessList.clear();
                    if(jsonArrayBus != null && jsonArrayBus.length() > 0) {
                        for (int i = 0; i < jsonArrayBus.length(); i++) {
                            businessList.add(jsonArrayBus.getString(i).trim());
                        }

                        DetailAdapter adapter = new DetailAdapter(businessList);
                        UIHelper.refreshListViewHeight(adapter, busMsgList);
                        busMsgList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    JSONArray jsonArrayDoc = json.optJSONArray("fileList");
                    // documentList is cleared only when the new fileList is non-empty. Photos are
                    // appended to workAdapter, which is not cleared here.
                    if(jsonArrayDoc != null && jsonArrayDoc.length() > 0) {
                        documentList.clear();
                        for (int i = 0; i < jsonArrayDoc.length(); i++) {
                            JSONObject docObj = jsonArrayDoc.optJSONObject(i);
                            // Any content type containing "image" sends the file to the photo
                            // grid. Any other type, including an empty one, goes to the document
                            // list.
                            if(docObj.optString("docContentType").contains("image")){
                                AppUploadPhoto photo = new AppUploadPhoto();
                                // The build time is the current local date, not a value from the
                                // server.
                                photo.setBuildTime(DateUtils.getCurrentDateStr());
                                photo.setPhotoName(docObj.optString("docName"));
                                photo.setFileId(docObj.optInt("docId"));
                                photo.setPhotoPath(docObj.optString("docUrl"));
                                // 缩略图
                                photo.setThumbnailPath(docObj.optString("docUrl"));
                                photo.setThumbnailSquarePath(docObj.optString("docUrl"));
                                photo.setFromWeb(true);
                                workAdapter.add(photo);
                            }else{
                                DownloadInfo doc = new DownloadInfo();
                                doc.setDocName(docObj.optString("docName"));
                                doc.setDocUrl(docObj.optString("docUrl"));
                                doc.setDocContentType(docObj.optString("docContentType"));
                                documentList.add(doc);
                            }
                        }

                        DocAdapter adapter = new DocAdapter(documentList);
                        UIHelper.refreshListViewHeight(adapter, docList);
                        docList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each header toggles its section between GONE and VISIBLE and swaps the label and arrow to
     * match. The document header toggles docList and the photo grid together.
     */
    private void initShowEvent() {
        order_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderMsgList.getVisibility() == View.GONE) {
                    orderMsgList.setVisibility(View.VISIBLE);
                    orderMsgShowTv.setText(R.string.hand_in);
                    orderMsgShowIv.setImageResource(R.drawable.arrow_down_gree1);
                } else {
                    orderMsgList.setVisibility(View.GONE);
                    orderMsgShowTv.setText(R.string.hand_out);
                    orderMsgShowIv.setImageResource(R.drawable.arrow_up_gree1);
                }
            }
        });

        bus_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busMsgList.getVisibility() == View.GONE) {
                    busMsgList.setVisibility(View.VISIBLE);
                    busInfoShowTv.setText(R.string.hand_in);
                    busInfoShowIv.setImageResource(R.drawable.arrow_down_gree1);
                } else {
                    busMsgList.setVisibility(View.GONE);
                    busInfoShowTv.setText(R.string.hand_out);
                    busInfoShowIv.setImageResource(R.drawable.arrow_up_gree1);
                }
            }
        });

        doc_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (docList.getVisibility() == View.GONE) {
                    docList.setVisibility(View.VISIBLE);
                    workPhotosView.setVisibility(View.VISIBLE);
                    docShowTv.setText(R.string.hand_in);
                    docShowIv.setImageResource(R.drawable.arrow_down_gree1);
                } else {
                    docList.setVisibility(View.GONE);
                    workPhotosView.setVisibility(View.GONE);
                    docShowTv.setText(R.string.hand_out);
                    docShowIv.setImageResource(R.drawable.arrow_up_gree1);
                }
            }
        });
    }

    /**
     * Posts acceptance with the order ids, creation date and the staff and organization details
     * from the session. On success it dismisses the dialog, returns OPT_ORDER_SUCCESS with state
     * "1WS" and the orderId, and finishes.
     */
    private void acceptOrder() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Any exception thrown while building or sending the request is printed and swallowed. The
        // screen then stays open and shows no toast.
        try {
            params.put("workOrderId", workOrderId);
            params.put("orderId", orderId);
            params.put("createDate", createDate);
            params.put("contactPhone", "" + SessionManager.getInstance().getStaffInfo().getMobile());
            params.put("staffId", "" + SessionManager.getInstance().getStaffInfo().getStaffId());
            params.put("staffName", SessionManager.getInstance().getStaffInfo().getStaffName());
            params.put("partyOrgId", "" + SessionManager.getInstance().getCurrentJob().getOrgId());
            params.put("partyOrgName", SessionManager.getInstance().getCurrentJob().getOrgName());

            // 工单受理
            workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/app/order/accept", params, new callBackListener() {

                @Override
                public void updateData(JsonObject object) {
                    if (object.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()) {
                        optDialog.dismiss();

                        Intent intent = new Intent();
                        intent.putExtra("workOrderState", "1WS");
                        intent.putExtra("orderId", orderId);
                        setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), intent);
                        finish();
                    }
                    // This runs on failure as well, so the user sees the server's message either
                    // way.
                    showToast("受理" + object.get("resultMsg").getAsString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders the base and business lines. The marker row and rows containing certain phrases
     * become links instead of text.
     */
    class DetailAdapter extends BaseAdapter {
        ArrayList<String> mList = new ArrayList<>();

        public DetailAdapter(ArrayList<String> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            // Plain rows reuse the recycled view. The special rows below always inflate a fresh
            // layout.
            if (v == null) {
                v = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(R.layout.item_detail_list, null);
            }
            String msg = mList.get(position);
            // The marker inserted by the response handler becomes a link to OperTrackListActivity
            // for this order.
            if("已完成环节列表:".equals(msg)) {
                v = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(R.layout.order_info_item1, null);
                TextView textView = v.findViewById(R.id.tvView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WorkOrderDetailActivity.this, OperTrackListActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
            } else if(msg.contains("看护区域")) {
                // A row containing this phrase becomes a link to RegionMapActivity. Because this
                // test comes before the next one, a row containing both phrases opens the region
                // map.
                v = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(R.layout.order_info_item3, null);
                TextView textView = v.findViewById(R.id.tvView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WorkOrderDetailActivity.this, RegionMapActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
            } else if(msg.contains("任务区域")) {
                // A row containing this phrase becomes a link to TaskMapActivity.
                v = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(R.layout.order_info_item4, null);
                TextView textView = v.findViewById(R.id.tvView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WorkOrderDetailActivity.this, TaskMapActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
            } else {
                // Only plain rows show their own text.
                TextView textView = v.findViewById(R.id.textView);
                textView.setText(msg);
            }
            return v;
        }
    }

    /**
     * Renders one row per non-image file: its name and a download button.
     */
    class DocAdapter extends BaseAdapter{
        ArrayList<DownloadInfo> mList = new ArrayList<>();

        public DocAdapter(ArrayList<DownloadInfo> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            if (v == null) {
                v = LayoutInflater.from(WorkOrderDetailActivity.this).inflate(R.layout.item_doc_list, null);
            }
            final DownloadInfo downloadInfo = mList.get(position);
            TextView textView = v.findViewById(R.id.textView);
            textView.setText(downloadInfo.getDocName());
            Button btn = v.findViewById(R.id.btn_download);
            // The listener is reset on every bind, so a recycled row downloads its current item's
            // file.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadManager.getDownloadManager().showNoticeDialog(WorkOrderDetailActivity.this, downloadInfo);
                }
            });
            return v;
        }
    }

    /**
     * Copies only a fixed set of keys into a fresh intent, and any other key is dropped. From
     * initView only orderId, workOrderId, serviceId and tacheCode are present. Taking a Map makes
     * this an overload, so the no-argument getIntent used in onCreate is unaffected.
     */
    private Intent getIntent(Map<String, String> extraIntent) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if(extraIntent.containsKey("orderId")) {
            bundle.putString("orderId", extraIntent.get("orderId"));
        }
        if(extraIntent.containsKey("workOrderCode")) {
            bundle.putString("workOrderCode", extraIntent.get("workOrderCode"));
        }
        if(extraIntent.containsKey("workOrderId")) {
            bundle.putString("workOrderId", extraIntent.get("workOrderId"));
        }
        if(extraIntent.containsKey("serviceId")) {
            bundle.putString("serviceId", extraIntent.get("serviceId"));
        }
        if(extraIntent.containsKey("tacheCode")) {
            bundle.putString("tacheCode", extraIntent.get("tacheCode"));
        }
        if(extraIntent.containsKey("taskId")) {
            bundle.putString("taskId", extraIntent.get("taskId"));
        }
        if(extraIntent.containsKey("areaId")) {
            bundle.putString("areaId", extraIntent.get("areaId"));
        }
        if(extraIntent.containsKey("emosOrderCode")) {
            bundle.putString("emosOrderCode", extraIntent.get("emosOrderCode"));
        }
        if(extraIntent.containsKey("mobilePhone")) {
            bundle.putString("mobilePhone", extraIntent.get("mobilePhone"));
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Only bitmap drawables yield a bitmap; every other drawable type returns null.
     */
    private Bitmap getResIcon(Resources resources, int id) {
        Drawable d = resources.getDrawable(id);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child returning OPT_ORDER_SUCCESS with either request code 0 or 1 also closes this
        // screen, passing the success code on with an empty intent.
        if(resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue()){
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS.intValue(), new Intent());
            finish();
        }
    }
}
