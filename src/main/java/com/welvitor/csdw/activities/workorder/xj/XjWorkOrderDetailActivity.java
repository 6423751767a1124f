/*
 * Shows one inspection work order and lets the user accept it or move on to later steps. onCreate
 * reads taskId, taskState and titleText from the launching intent, starts periodic location
 * updates and wires the collapsible sections. It then asks the server for the task detail, and the
 * shared listener fills the basic, resource and risk-item lists. When the order is a
 * group-customer order, a second request fills the group, site, equipment-room and business lists.
 * Accepting sends the latest converted coordinates and reloads the detail; child screens started
 * with request code 0 can trigger a reload or open the questionnaire on return.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.entity.DownloadInfo;
import com.welvitor.appcore.entity.SessionManager;
import com.welvitor.appcore.util.DownloadManager;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.appcore.widget.view.ListViewForScrollView;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.complain.JKComplainQRCodeActivity;
import com.welvitor.csdw.activities.workorder.xj.adapter.RitemRiskAdapter;
import com.welvitor.csdw.activities.workorder.xj.entity.BusinessInfoBean;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.entity.OptDialogInfo;
import com.welvitor.csdw.interfaces.WorkOrderInf;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.CoordinateTransformUtil;
import com.welvitor.csdw.util.DataUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.Watermark;
import com.welvitor.csdw.util.XjCallBack;
import com.welvitor.csdw.util.workorder.PrivilegeManager;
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

/**
 * Acts as the screen's own click handler for the bottom action bar, and as the XjCallBack handed
 * to the risk-item adapter.
 */
public class XjWorkOrderDetailActivity extends BaseActivity implements XjCallBack, View.OnClickListener{

	private static final String TAG = XjWorkOrderDetailActivity.class.getSimpleName();
	// 数据列表
	@BindView(R.id.order_info_ll)
	LinearLayout order_info_ll;
	@BindView(R.id.order_msg_list)
	ListView orderMsgList;
	@BindView(R.id.order_msg_show_tv)
	TextView orderMsgShowTv;
	@BindView(R.id.order_msg_show_iv)
	ImageView orderMsgShowIv;


	/*********************		集团客户		****************************************/
	@BindView(R.id.ll_group_parent)
	LinearLayout llGroupParent;

	@BindView(R.id.tv_show_group)
	TextView tvShowGroup;
	@BindView(R.id.lv_group)
	ListViewForScrollView lvGroup;

	@BindView(R.id.tv_show_site)
	TextView tvShowSite;
	@BindView(R.id.lv_site)
	ListViewForScrollView lvSite;

	@BindView(R.id.tv_show_mechanical)
	TextView tvShowMechanical;
	@BindView(R.id.lv_mechanical)
	ListViewForScrollView lvMechanical;

	@BindView(R.id.tv_show_business)
	TextView tvShowBusiness;
	@BindView(R.id.lv_business)
	ListViewForScrollView lvBusiness;

	private OptDialog optDialog;

	@BindView(R.id.zxy_info_ll)
	LinearLayout zxyInfoLl;
	@BindView(R.id.zxy_msg_list)
	MyListView zyxMsgList;
	@BindView(R.id.zyx_info_show_tv)
	TextView zyxInfoShowTv;
	@BindView(R.id.zyx_info_show_iv)
	ImageView zyxInfoShowIv;

	@BindView(R.id.doc_ll)
	LinearLayout doc_ll;
	@BindView(R.id.doc_list)
	ListView docList;
	@BindView(R.id.doc_show_tv)
	TextView docShowTv;
	@BindView(R.id.doc_show_iv)
	ImageView docShowIv;

	@BindView(R.id.bus_info_ll)
	LinearLayout bus_info_ll;
	@BindView(R.id.bus_msg_list)
	ListView busMsgList;
	@BindView(R.id.bus_info_show_tv)
	TextView busInfoShowTv;
	@BindView(R.id.bus_info_show_iv)
	ImageView busInfoShowIv;


	@BindView(R.id.l_accept)
	LinearLayout l_accept;
	@BindView(R.id.l_reply)
	LinearLayout l_reply;
	@BindView(R.id.l_inventory)
	LinearLayout l_inventory;
	@BindView(R.id.l_pro)
	LinearLayout l_pro;
	@BindView(R.id.l_investigation)
	LinearLayout l_investigation;
	@BindView(R.id.l_res)
	LinearLayout l_res;



	/**
	 * taskId keys every request made by this screen. taskState starts as the launch value and is
	 * overwritten by each successful detail response. titleText is applied to the title bar on
	 * every resume.
	 */
	private String taskId, taskState, titleText;

	TextView titleTextView;

	private WorkOrderInf workOrderInf;

	@BindView(R.id.work_photos_view)
	GridViewForScrollView workPhotosView;
	private MultiCaptureItemAdapter workAdapter;

	private ArrayList<DownloadInfo> documentList = new ArrayList<>();

	/**
	 * Coordinates sent with an accept request; they stay "0.0" until the location listener
	 * delivers a fix, and are WGS-84 strings converted from the client's GCJ-02 result.
	 */
	private String longitude = "0.0";
	private String latitude = "0.0";

	private BaseListAdapter<BusinessInfoBean> busAdapter;

	/**
	 * The static field can be reassigned by another instance; ownLocationClient keeps the client
	 * this instance created, so teardown stops the right one.
	 */
	public static LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private LocationClient ownLocationClient = null;

	/**
	 * Unregisters and stops this instance's client before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		if (ownLocationClient != null) {
			ownLocationClient.unRegisterLocationListener(myListener);
			ownLocationClient.stop();
			// Clears the shared static only if it still points at this instance's client, so a
			// client created later by another instance is left running.
			if (mLocationClient == ownLocationClient) {
				mLocationClient = null;
			}
			ownLocationClient = null;
		}
		super.onDestroy();
	}


	/**
	 * ButterKnife.bind must run before initView and initShowEvent, because both touch bound views.
	 * The location client starts early so a fix can arrive before the user accepts. The launching
	 * intent must carry extras; any missing key leaves its field null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xj_work_order_detail);
		ButterKnife.bind(this);
		Watermark.getInstance().show(this);
		initLocationClient();
		Bundle bundle = getIntent().getExtras();
		taskId = bundle.getString("taskId");
		taskState = bundle.getString("taskState");
		titleText = bundle.getString("titleText");

		workOrderInf = new WorkOrderInf(this);

		// initView sets the bottom-entry visibility from the launch taskState before the detail
		// request is sent. The detail listener later reads l_reply's visibility to decide whether
		// the group-only entries appear.
		initView();
		initShowEvent();
		initData();
		getOrderDetail();

	}


	/**
	 * The title view is looked up and set on every resume rather than once in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		titleTextView=(TextView) findViewById(R.id.titleTextView);
		titleTextView.setText(titleText);
	}
	@BindView(R.id.menuIv)
	ImageView menuIv;

	/**
	 * Each list is cleared and rebuilt on every detail response, so repeated reloads do not pile
	 * up rows.
	 */
	private ArrayList<String> businessList=new ArrayList<String>();
	private ArrayList<String> baseList=new ArrayList<String>();

	private ArrayList<RiItemBean> riItemList=new ArrayList<RiItemBean>();



	/**
	 * Maps the launch state to bottom entries: "00" shows accept, "01" and "03" show reply, and
	 * "02" or "2" show neither. Click listeners are attached to all entries regardless of
	 * visibility.
	 */
	private void initView(){

		if("00".equals(taskState)){//待受理(drsl)
			l_accept.setVisibility(View.VISIBLE);
		}else if("01".equals(taskState)){//已受理(ysl)
			l_reply.setVisibility(View.VISIBLE);
		}else if("02".equals(taskState) ||"2".equals(taskState)){
		}else if("03".equals(taskState)){
			l_reply.setVisibility(View.VISIBLE);
		}
		l_accept.setOnClickListener(this);
		l_reply.setOnClickListener(this);
		l_inventory.setOnClickListener(this);
		l_pro.setOnClickListener(this);
		l_investigation.setOnClickListener(this);

		// The menu is rebuilt on each tap from the current taskState. After a detail reload it
		// follows the server's state, even though the bottom bar still reflects the launch state.
		menuIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				optDialog = new OptDialog(XjWorkOrderDetailActivity.this);
				List<OptDialogInfo> optInfoList = new ArrayList<OptDialogInfo>();
				Map<String, String> paramsMap = new HashMap<String, String>();

				// Example: with taskState "00" the menu holds accept (behind a confirm dialog)
				// plus stage update. With "01" or "03" it holds stage update plus reply, and with
				// "02" or "2" it holds stage update only.
				if("00".equals(taskState)){//待受理
					optInfoList.add(PrivilegeManager.getAcceptOrderPriv(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(XjWorkOrderDetailActivity.this);
									builder.setTitle("提示");
									builder.setMessage("是否确定受理？");
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {

											dialog.dismiss();
										}
									});
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											acceptTask();
											dialog.dismiss();
										}
									});
									AlertDialog alertDialog = builder.create();
									alertDialog.show();
									alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(XjWorkOrderDetailActivity.this, R.color.color_1e96f7));
									alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(XjWorkOrderDetailActivity.this, R.color.color_1e96f7));
								}
							}
					));
					optInfoList.add(PrivilegeManager.getStageUpdateXJPriv());
				}else if("01".equals(taskState)){//已受理
					optInfoList.add(PrivilegeManager.getStageUpdateXJPriv());
					optInfoList.add(PrivilegeManager.getReplyOrderXJPriv());
				}else if("02".equals(taskState) ||"2".equals(taskState)){
					optInfoList.add(PrivilegeManager.getStageUpdateXJPriv());
				}else if("03".equals(taskState)){
					optInfoList.add(PrivilegeManager.getStageUpdateXJPriv());
					optInfoList.add(PrivilegeManager.getReplyOrderXJPriv());
				}

				// taskId is the only parameter handed to the option dialog, for whichever option
				// the user picks.
				paramsMap.put("taskId", taskId);
				optDialog.initDialog(optInfoList, paramsMap);
			}
		});

		// Starts empty and is filled only by the group-detail request, so non-group orders keep an
		// empty business list.
		busAdapter = new BaseListAdapter<BusinessInfoBean>(mContext, R.layout.layout_item_xj_business_info) {
			@Override
			public void convert(BaseViewHolder holder, final BusinessInfoBean item) {
				TextView tvType = (TextView) holder.getView(R.id.tv_type);
				TextView tvCode = (TextView) holder.getView(R.id.tv_code);
				tvType.setText(item.getBusinessTypeName());
				tvCode.setText(item.getWarningNo());
				holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(XjWorkOrderDetailActivity.this, XjBusinessDetailActivity.class);
						// putExtra with an object requires BusinessInfoBean to be Serializable or
						// Parcelable; the detail screen receives a copy under "businessBean".
						intent.putExtra("businessBean", item);
						startActivity(intent);
					}
				});
			}
		};
		busAdapter.setData(new ArrayList<BusinessInfoBean>());
		lvBusiness.setAdapter(busAdapter);

	}

	/**
	 * The photo grid starts with an empty list. A tap opens the preview directly, while a long
	 * press offers preview or download.
	 */
	private void initData() {
		ArrayList<AppUploadPhoto> photoList = new ArrayList<>();
		workAdapter = new MultiCaptureItemAdapter(this, photoList);
		workPhotosView.setAdapter(workAdapter);

		workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppUploadPhoto photo = workAdapter.get(position);
				String imgPath = photo.getPhotoPath();
				Bundle bundle = new Bundle();
				bundle.putString("imagePath", imgPath);
				bundle.putString("imageName", photo.getPhotoName());
				bundle.putBoolean("isFromDetail", true);
				Intent intent = new Intent(XjWorkOrderDetailActivity.this, ImagePreviewActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Returning true consumes the long press, so the plain item click does not also fire. The
		// option order follows R.array.doc_pic_opt, with index 0 as preview and 1 as download.
		workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(XjWorkOrderDetailActivity.this)
						.setItems(R.array.doc_pic_opt, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The photo is looked up again when the option is chosen, using
								// the position captured at long-press time.
								AppUploadPhoto photo = workAdapter.get(position);
								String imgPath = photo.getPhotoPath();
								switch (which) {
									case 0:
										Bundle bundle = new Bundle();
										bundle.putString("imagePath", imgPath);
										bundle.putString("imageName", photo.getPhotoName());
										bundle.putBoolean("isFromDetail", true);
										Intent intent = new Intent(XjWorkOrderDetailActivity.this, ImagePreviewActivity.class);
										intent.putExtras(bundle);
										startActivity(intent);
										break;
									case 1:
										DownloadInfo bean = new DownloadInfo();
										bean.setDocName(photo.getPhotoName());
										bean.setDocUrl(photo.getPhotoPath());
										DownloadManager.getDownloadManager().showNoticeDialog(XjWorkOrderDetailActivity.this, bean);
										break;

									default:
										break;
								}
							}
						}).create();
				alertDialog.show();

				return true;
			}
		});

	}

	String url="http://203.0.113.58:5888/isa-service-app/upload/getPhoto.do?file=20180106160745-3491051438808046645-079f4321014d5f197b8eef61b2864880cf11100a";


	/**
	 * Sends {"params": {userName, staffId, taskId}}, with staffId turned into a string by
	 * concatenation. It runs from onCreate, after a successful accept, and from onActivityResult
	 * when the commit flag is set; every response goes to the shared listener.
	 */
	private void getOrderDetail(){
		Map<String, Object> map = new HashMap<String, Object>(1);

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", SessionManager.getInstance().getUsername());
		params.put("staffId", ""+ SessionManager.getInstance().getStaffId());
		params.put("taskId", taskId);
		map.put("params", params);

		workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/QueryPlanService/getRiTaskDetail", map, listener);
	}
	/**
	 * Unlike the other requests, resId is placed at the top level of the body instead of inside
	 * "params". Only the detail listener calls this, and only for group orders with a non-empty
	 * resId.
	 */
	private void getGroupOrderDetail(String resId){

		Map<String, Object> map = new HashMap<String, Object>(1);

		map.put("resId", resId);

		workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/pp/getClientSiteRoomInfo", map, new BaseActivity.callBackListener() {
			@Override
			public void updateData(JsonObject data) {

				LogUtil.e(TAG, data.toString());

				JSONObject obj = null;
				try {
					obj = new JSONObject(data.toString());

					// Every optJSONObject and optJSONArray below returns null for a missing key,
					// so each section is refreshed only when its part is present. Otherwise the
					// previous adapter stays in place.
					if (obj.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS) {
						JSONObject resultData = obj.optJSONObject("resultData");
						JSONObject mapData = resultData.optJSONObject("MapData");
						JSONObject groupcustomer = mapData.optJSONObject("groupcustomer");

						if (groupcustomer != null){
							groupInfoList.clear();
							// The parser receives the cleared list and its return value replaces
							// the field, so the adapter shows only this response's rows.
							groupInfoList = DataUtils.parseXJOrderDetail(groupInfoList, groupcustomer,"groupcustomer");

							DetailAdapter adapter=new DetailAdapter(groupInfoList);
							lvGroup.setAdapter(adapter);
						}

						JSONArray customerEquiproom = mapData.optJSONArray("customerEquiproom");

						// Rows from every equipment room are appended into the single mechanical
						// list. For example, two rooms yield the first room's rows followed by the
						// second's.
						if (customerEquiproom != null && customerEquiproom.length() > 0){
							mechanicalInfoList.clear();
							int length = customerEquiproom.length();
							for (int i=0;i<length;i++){
								JSONObject equiproom = customerEquiproom.optJSONObject(i);
								DataUtils.parseXJOrderDetail(mechanicalInfoList, equiproom,"customerEquiproom");
							}

							DetailAdapter adapter=new DetailAdapter(mechanicalInfoList);
							lvMechanical.setAdapter(adapter);
						}

						JSONObject customerSite = mapData.optJSONObject("customerSite");
						if (customerSite != null){
							siteInfoList.clear();
							siteInfoList = DataUtils.parseXJOrderDetail(siteInfoList, customerSite, "customerSite");

							DetailAdapter adapter=new DetailAdapter(siteInfoList);
							lvSite.setAdapter(adapter);
						}

						// businessInformation is read as a string holding a JSON array, and Gson
						// turns it into BusinessInfoBean objects for the business list.
						String businessInformation = mapData.optString("businessInformation");
						List<BusinessInfoBean> infoBeanList = new Gson().fromJson(businessInformation, new TypeToken<List<BusinessInfoBean>>(){}.getType());
						busAdapter.setData(infoBeanList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});

	}

	private ArrayList<String> groupInfoList=new ArrayList<String>();

	private ArrayList<String> siteInfoList=new ArrayList<String>();

	private ArrayList<String> mechanicalInfoList=new ArrayList<String>();


	/**
	 * Each header toggles its body: GONE becomes VISIBLE with the hand_in text and down arrow, and
	 * anything else becomes GONE with hand_out and the up arrow. The document header toggles both
	 * the document list and the photo grid together.
	 */
	private void initShowEvent() {
		order_info_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(orderMsgList.getVisibility()==View.GONE){
					orderMsgList.setVisibility(View.VISIBLE);
					orderMsgShowTv.setText(R.string.hand_in);
					orderMsgShowIv.setImageResource(R.drawable.arrow_down_gree1);
				}else{
					orderMsgList.setVisibility(View.GONE);
					orderMsgShowTv.setText(R.string.hand_out);
					orderMsgShowIv.setImageResource(R.drawable.arrow_up_gree1);
				}
			}
		});

		zxyInfoLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(zyxMsgList.getVisibility()==View.GONE){
					zyxMsgList.setVisibility(View.VISIBLE);
					zyxInfoShowTv.setText(R.string.hand_in);
					zyxInfoShowIv.setImageResource(R.drawable.arrow_down_gree1);
				}else{
					zyxMsgList.setVisibility(View.GONE);
					zyxInfoShowTv.setText(R.string.hand_out);
					zyxInfoShowIv.setImageResource(R.drawable.arrow_up_gree1);
				}
			}
		});
		doc_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(docList.getVisibility()== View.GONE){
					docList.setVisibility(View.VISIBLE);
					workPhotosView.setVisibility(View.VISIBLE);
					docShowTv.setText(R.string.hand_in);
					docShowIv.setImageResource(R.drawable.arrow_down_gree1);
				}else{
					docList.setVisibility(View.GONE);
					workPhotosView.setVisibility(View.GONE);
					docShowTv.setText(R.string.hand_out);
					docShowIv.setImageResource(R.drawable.arrow_up_gree1);
				}
			}
		});

		bus_info_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(busMsgList.getVisibility()==View.GONE){
					busMsgList.setVisibility(View.VISIBLE);
					busInfoShowTv.setText(R.string.hand_in);
					busInfoShowIv.setImageResource(R.drawable.arrow_down_gree1);
				}else{
					busMsgList.setVisibility(View.GONE);
					busInfoShowTv.setText(R.string.hand_out);
					busInfoShowIv.setImageResource(R.drawable.arrow_up_gree1);
				}
			}
		});

	}

	/**
	 * Parses the task-detail response in this order: state, basic info (which decides whether the
	 * order is a group order), resource info (which may start the group request), then the risk
	 * items. A JSONException, such as a missing resultCode or resultData, is only printed, so the
	 * screen keeps its earlier content.
	 */
	private final callBackListener listener = new callBackListener() {

		@Override
		public void updateData(JsonObject data) {
			LogUtil.e(TAG, data.toString());
			JSONObject obj;
			try {
				obj = new JSONObject(data.toString());
				int resultCode = obj.getInt("resultCode");
				if(resultCode == CDConstants.OptCode.OPT_SUCCESS){
					JSONObject resultData = obj.getJSONObject("resultData");

					// optString yields "" when the key is absent, and "" matches no branch in the
					// menu builder, leaving it with no options.
					taskState = resultData.optString("taskState");

					boolean isGroup = false;

					JSONObject basicInfo = resultData.optJSONObject("basicInfo");

					// An order counts as a group order only when majorName is exactly "集团客户". The
					// inventory and questionnaire entries appear only when l_reply is already
					// visible, which initView does only for launch states "01" and "03".
					if (basicInfo!=null) {
						String majorName = basicInfo.optString("majorName");
						// 专业名称为 "集团客户"时为集团订单
						if ("集团客户".equals(majorName)) {
							isGroup = true;

							// 当订单为集团订单，且回复入口可见时，显示录入清单和调查问卷
							if (l_reply.getVisibility() == View.VISIBLE) {
								l_inventory.setVisibility(View.VISIBLE);
								l_investigation.setVisibility(View.VISIBLE);
							}
							llGroupParent.setVisibility(View.VISIBLE);
						}

						baseList.clear();
						baseList = DataUtils.parseXJOrderDetail(baseList, basicInfo, "basicInfo");
						DetailAdapter adapter = new DetailAdapter(baseList);
						orderMsgList.setAdapter(adapter);
						// The list is resized through UIHelper after its adapter is set, because
						// it sits inside a scrolling page.
						UIHelper.refreshListViewHeightTwo(adapter, orderMsgList,14);
						adapter.notifyDataSetChanged();
					}

					JSONObject resInfo = resultData.optJSONObject("resInfo");
					if (resInfo!=null){
						// This depends on isGroup, so basic info must be parsed first. A group
						// order without a resInfo object, or with an empty resId, never loads the
						// group sections.
						if (isGroup && !TextUtils.isEmpty(resInfo.optString("resId"))) {
							getGroupOrderDetail(resInfo.optString("resId"));
						}

						businessList.clear();
						businessList = DataUtils.parseXJOrderDetail(businessList, resInfo, "resInfo");
						DetailAdapter adapter=new DetailAdapter(businessList);
						busMsgList.setAdapter(adapter);
						UIHelper.refreshListViewHeightTwo(adapter, busMsgList,4);
						adapter.notifyDataSetChanged();
					}


					// riItemList is cleared even when riItem is missing or empty. In that case a
					// fresh adapter over an empty list replaces the old rows.
					JSONArray riItem = resultData.optJSONArray("riItem");
					riItemList.clear();
					if (riItem != null && riItem.length() > 0) {
						RiItemBean riItemBean;
						int length = riItem.length();
						for (int i=0;i<length;i++){
							JSONObject item = riItem.optJSONObject(i);

							riItemBean = new RiItemBean();

							// Each field is set only when its key is present, so absent keys leave
							// the bean's defaults. Present keys are read with opt*, which returns
							// "" or 0 for values of the wrong type.
							if (item.has("itemName"))
								riItemBean.setItemName(item.optString("itemName"));

							if (item.has("remark"))
								riItemBean.setRemark(item.optString("remark"));

							if (item.has("itemId"))
								riItemBean.setItemId(item.optInt("itemId"));

							if (item.has("itemIsCheck"))
								riItemBean.setItemIsCheck(item.optInt("itemIsCheck"));


							if (item.has("itemIsRisk"))
								riItemBean.setItemIsRisk(item.optInt("itemIsRisk"));

							if (item.has("riskDesc"))
								riItemBean.setRiskDesc(item.optString("riskDesc"));

							// Attached risk files become RiskFileBean entries. The list is set
							// only when the array is non-empty, so an empty array leaves riskFile
							// unset.
							if (item.has("riskFile")) {
								JSONArray riskFileArray = item.optJSONArray("riskFile");

								if (riskFileArray != null && riskFileArray.length() > 0) {
									RiItemBean.RiskFileBean riskFileBean;
									ArrayList<RiItemBean.RiskFileBean> riskFileList = new ArrayList<>();
									int riskFileLength = riskFileArray.length();
									for (int j=0;j<riskFileLength;j++){
										riskFileBean = new RiItemBean.RiskFileBean();
										JSONObject riskFileObject = riskFileArray.optJSONObject(j);

										if (riskFileObject.has("docId")) {
											riskFileBean.setDocId(riskFileObject.optString("docId"));
										}

										if (riskFileObject.has("docName")) {
											riskFileBean.setDocName(riskFileObject.optString("docName"));
										}

										if (riskFileObject.has("docUrl")) {
											riskFileBean.setDocUrl(riskFileObject.optString("docUrl"));
										}

										riskFileList.add(riskFileBean);

									}
									riItemBean.setRiskFile(riskFileList);

								}
							}


							// Each itemDocDm entry carries three string fields plus its own nested
							// itemDocFile array. That inner array is fetched with optJSONArray,
							// which returns null when the key is absent, so no has() check is
							// needed there.
							if (item.has("itemDocDm")) {
								JSONArray itemDocDmArray = item.optJSONArray("itemDocDm");

								if (itemDocDmArray != null && itemDocDmArray.length() > 0) {
									RiItemBean.ItemDocDmBean itemDocDmBean;
									List<RiItemBean.ItemDocDmBean> itemDocDmBeanList = new ArrayList<>();
									int itemDocDmLength = itemDocDmArray.length();
									for (int j=0;j<itemDocDmLength;j++){
										itemDocDmBean = new RiItemBean.ItemDocDmBean();

										JSONObject itemDocDmObj = itemDocDmArray.optJSONObject(j);

										if (itemDocDmObj.has("itemDD")) {
											itemDocDmBean.setItemDD(itemDocDmObj.optString("itemDD"));
										}

										if (itemDocDmObj.has("itemDnum")) {
											itemDocDmBean.setItemDnum(itemDocDmObj.optString("itemDnum"));
										}

										if (itemDocDmObj.has("itemDdDicId")) {
											itemDocDmBean.setItemDdDicId(itemDocDmObj.optString("itemDdDicId"));
										}

										JSONArray itemDocDmFileArray = itemDocDmObj.optJSONArray("itemDocFile");
										if (itemDocDmFileArray != null && itemDocDmFileArray.length() > 0) {
											RiItemBean.ItemDocDmBean.ItemDocFileBean itemDocFileBean;
											ArrayList<RiItemBean.ItemDocDmBean.ItemDocFileBean> itemDocFileList = new ArrayList<>();
											int itemDocReLength = itemDocDmFileArray.length();
											for (int k=0;k<itemDocReLength;k++){

												itemDocFileBean = new RiItemBean.ItemDocDmBean.ItemDocFileBean();

												JSONObject itemDocFileObj = itemDocDmFileArray.optJSONObject(k);

												if (itemDocFileObj.has("docId")) {
													itemDocFileBean.setDocId(itemDocFileObj.optString("docId"));
												}

												if (itemDocFileObj.has("docName")) {
													itemDocFileBean.setDocName(itemDocFileObj.optString("docName"));
												}

												if (itemDocFileObj.has("docUrl")) {
													itemDocFileBean.setDocUrl(itemDocFileObj.optString("docUrl"));
												}

												itemDocFileList.add(itemDocFileBean);
											}
											itemDocDmBean.setItemDocFile(itemDocFileList);
										}

										itemDocDmBeanList.add(itemDocDmBean);

									}

									riItemBean.setItemDocDm(itemDocDmBeanList);

								}
							}


							riItemList.add(riItemBean);

						}
					}
					// The adapter receives this activity both as Context and as the XjCallBack for
					// row actions, and is rebuilt on every response.
					RitemRiskAdapter riskAdapter = new RitemRiskAdapter(riItemList,XjWorkOrderDetailActivity.this,XjWorkOrderDetailActivity.this);
					zyxMsgList.setAdapter(riskAdapter);
					riskAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Sends staffId, userName, taskId and the current longitude and latitude; the coordinates are
	 * "0.0" if no fix has arrived yet. On success it closes any open menu dialog and reloads the
	 * detail. The toast is shown for every parsed response, with "受理" followed by the server's
	 * resultMsg.
	 */
	public void acceptTask() {
		Map<String, Object> map = new HashMap<String, Object>(1);

		Map<String, String> params = new HashMap<String, String>();
		params.put("staffId", "" + SessionManager.getInstance().getStaffId());
		params.put("userName", SessionManager.getInstance().getUsername());
		params.put("taskId", taskId);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		map.put("params", params);

		workOrderInf.requestServer("https://203.0.113.9:8901/isa-service-app/QueryPlanService/riTaskAccept", map, new callBackListener() {
			@Override
			public void updateData(JsonObject data) {
				LogUtil.e(TAG, data.toString());
				JSONObject obj = null;
				try {
					obj = new JSONObject(data.toString());
					int resultCode = obj.getInt("resultCode");
					if (resultCode == CDConstants.OptCode.OPT_SUCCESS){
						// 通过底部按钮受理时菜单对话框可能尚未创建
						if (optDialog != null) {
							optDialog.dismiss();
						}

						// 受理成功后获取详情
						getOrderDetail();
					}

					showToast("受理" + data.get("resultMsg").getAsString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stage update, reply and inventory start with request code 0, so their results pass through
	 * onActivityResult. The questionnaire opens without expecting a result, and accept asks for
	 * confirmation first.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.l_accept) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否确定受理？");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					acceptTask();
					dialog.dismiss();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			alertDialog.getButton(alertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));
			alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_1e96f7));

		} else if (id == R.id.l_pro) {
			Intent intent = new Intent(this, XjStageProgressUpdateActivity.class);
			intent.putExtra("taskId", taskId);
			startActivityForResult(intent, 0);

		} else if (id == R.id.l_reply) {
			Intent intent = new Intent(this, ReplyOrderXJActivity.class);
			intent.putExtra("taskId", taskId);
			startActivityForResult(intent, 0);

		} else if (id == R.id.l_inventory) {
			Intent intent = new Intent(this, JKInventoryActivity.class);
			intent.putExtra("taskId", taskId);
			startActivityForResult(intent, 0);
		} else if (id == R.id.l_investigation) {
			gotoQRCode();
		}
	}

	/**
	 * Opens the complaint QR-code screen, telling it the source is "xj" and passing the task id.
	 */
	private void gotoQRCode(){
		Intent intent = new Intent(this, JKComplainQRCodeActivity.class);
		intent.putExtra("from", "xj");
		intent.putExtra("taskId", taskId);
		startActivity(intent);
	}
	/**
	 * Both checks run independently, so one return can open the questionnaire and also reload the
	 * detail.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 子页面返回 operateType 为 1 时打开调查问卷
		if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS && requestCode == 0) {
			if (data != null) {
				int operateType = data.getIntExtra("operateType", 0);

				if (operateType == 1) {
					gotoQRCode();
				}
			}
		}

		// The reload depends on a static flag owned by the list screen, not on this result's
		// codes, so it fires whenever that flag is true at return time.
		if (WorkOrderListXJActivity.isCommitOrderSuccess) {
			getOrderDetail();
		}

	}

	@Override
	public void doBack() {

	}

	/**
	 * ButterKnife routes the four group-section headers here; each toggles its own list.
	 */
	@OnClick({R.id.ll_group_info, R.id.ll_site_info, R.id.ll_mechanical_info, R.id.ll_business_info})
	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.ll_group_info) {
			// 集团客户信息
			doShowHideLayout(tvShowGroup, lvGroup);

		} else if (id == R.id.ll_site_info) {
			// 场地信息
			doShowHideLayout(tvShowSite, lvSite);

		} else if (id == R.id.ll_mechanical_info) {
			// 机房信息
			doShowHideLayout(tvShowMechanical, lvMechanical);

		} else if (id == R.id.ll_business_info) {
			// 业务信息
			doShowHideLayout(tvShowBusiness, lvBusiness);

		}
	}

	/**
	 * Hiding sets the hand_out text with the drop_up icon on the right; showing sets hand_in with
	 * drop_down. The current visibility of the layout decides which branch runs.
	 */
	private void doShowHideLayout(TextView tvView, ViewGroup layout) {
		if (layout.getVisibility() == View.VISIBLE) {
			tvView.setText(R.string.hand_out);
			tvView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.mipmap.drop_up), null);
			layout.setVisibility(View.GONE);
		} else {
			tvView.setText(R.string.hand_in);
			tvView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.mipmap.drop_down), null);
			layout.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * The client is configured for high accuracy with GCJ-02 coordinates and a 10000 ms interval,
	 * so fixes keep arriving while the screen is alive. After start, one immediate fix is
	 * requested if the client reports it has started.
	 */
	public void initLocationClient() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
		option.setCoorType("gcj02");//设置返回的定位结果坐标系
		option.setScanSpan(10000);//设置发起定位请求的间隔，单位ms
		option.setIsNeedAddress(true);//设置是否需要地址信息
		option.setOpenGps(true);//设置是否使用gps
		option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果
		option.setIsNeedLocationPoiList(true);//设置是否需要poi结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果

		mLocationClient = new LocationClient(this);
		ownLocationClient = mLocationClient;
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		//注册监听函数
		mLocationClient.start();
		if (null!=mLocationClient && mLocationClient.isStarted()){
			mLocationClient.requestLocation(); //请求一次定位
		}
	}

	/**
	 * Renders each "name/value" string as a label with a trailing full-width colon, next to its
	 * value.
	 */
	class DetailAdapter extends BaseAdapter{

		ArrayList<String> mList=new ArrayList<String>();

		public DetailAdapter(ArrayList<String> list){
			mList=list;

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; a new row is inflated without a parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(XjWorkOrderDetailActivity.this).inflate(R.layout.item_xj_detail_list, null);
			}

			String item = mList.get(position);

			TextView tvName=(TextView) convertView.findViewById(R.id.textName);
			TextView tvView=(TextView) convertView.findViewById(R.id.textView);

			// 每项格式为 "名称/值"
			String[] array = item.split("/");

			String key = array[0];

			tvName.setText(key==null?"":key+"：");
			if (array.length == 2) {
				String value = array[1];
				tvView.setText(value==null?"":value);
			} else {
				tvView.setText("");
			}
			return convertView;
		}

	}

	/**
	 * Each fix is stored whole in AppContext.xjLocation, then converted from GCJ-02 to WGS-84 into
	 * the string fields that acceptTask sends.
	 */
	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// A null fix returns early, leaving the last coordinates in place.
			if (bdLocation == null){
				return;
			}

			LogUtil.d(TAG, "========onReceiveLocation=Latitude: " + bdLocation.getLatitude() + " ==Longitude: " + bdLocation.getLongitude());

			AppContext.xjLocation = bdLocation;
			// The converter takes longitude first; the code reads index 0 as longitude and index 1
			// as latitude.
			double[] doubles = CoordinateTransformUtil.gcj02towgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
			longitude = String.valueOf(doubles[0]);
			latitude = String.valueOf(doubles[1]);

		}

	}

}
