/*
 * Lets the user reorder cards by dragging and delete them by swiping, then saves both changes to
 * the server before returning the edited list to the caller. The card list comes from the
 * launching intent and is shared by the adapter, the swipe-delete handler and the sort-request
 * builder. Each swipe deletion adds the card id to a JSON array and removes the row once its
 * collapse animation ends. Pressing back, or the nav button, sends the delete request first and
 * the sort request second. The activity finishes with the list as its result only when the sort
 * response carries result "000".
 */
package com.welvitor.android.platform_manager.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.DragListAdapter;
import com.welvitor.android.platform_manager.commondto.CardInfoBean;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.DragListView;
import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests are built by getRequestContent and answered through parseResponse, both of which
 * override methods called by the base class's sendRequest flow.
 */
public class CardManangerActivity extends MyManagerActivity{
	private static final String TAG = CardManangerActivity.class.getSimpleName();
	public DragListView dragListView;
	private DragListAdapter mAdapter = null;

	/**
	 * Same list instance the adapter displays, so removals and reorders here show after
	 * notifyDataSetChanged, and the same instance is returned to the caller.
	 */
	private List<CardInfoBean> CardInfoBeanList;
	/**
	 * Collects the id of every card deleted on this screen; it is sent whole as "deleteWidgetIDs"
	 * with each select-state request.
	 */
	private JSONArray deleteCardList = new JSONArray() ;
	private LinearLayout navBack;
	private TextView txtTitle;
	
	public static final int SUBMIT_CARD_SELECT_STATE = 102 ;  //是否被选中等信息提交
	public static final int SUBMIT_CARD_SORT = 103 ; //排序结果提交
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_manager);
		
		initTitle();
		
		initView();
	}
	
	private void initTitle() {
		navBack = (LinearLayout)findViewById(R.id.navBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("卡片管理");
		navBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				// Same pair of requests as the back key, in the same order; the screen closes only
				// from the sort response handler.
				sendRequest(CardManangerActivity.this, SUBMIT_CARD_SELECT_STATE, 0); 
				sendRequest(CardManangerActivity.this, SUBMIT_CARD_SORT, 0); 
			}
		});
		
	}

	private void setResultData(){
		
		Intent intent = new Intent() ;
		// Returns the caller's own list, now reordered and with deleted cards removed, under
		// "CardInfoListBack".
		intent.putExtra("CardInfoListBack", (Serializable)CardInfoBeanList) ;
		setResult(RESULT_OK, intent) ;
		finish() ;
		
	}
		
	
	private void initView() {
		// Must run before the adapter is built, because the adapter is given CardInfoBeanList
		// directly.
		initData();
		dragListView = (DragListView) findViewById(R.id.other_drag_list);
		mAdapter = new DragListAdapter(this, CardInfoBeanList, dragListView);
		dragListView.setAdapter(mAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f,
						0x25)));
				// Converted so the delete button has the same physical width on every screen
				// density.
				openItem.setWidth(dp2px(60));
				openItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(openItem);

		
			}
		};

		dragListView.setMenuCreator(creator);

		// listener item click event
		dragListView
				.setOnMenuItemClickListener(new DragListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position,
							SwipeMenu menu, int index) {
						// Only one menu item is added by the creator, so index 0 is always the
						// delete button.
						switch (index) {
						case 0:
							// The id is recorded immediately, while the list entry is removed only
							// after the animation, so the position is still valid here.
							deleteCardList.put(CardInfoBeanList.get(position).getCardId()) ;
							// getChildAt indexes only the rows on screen, so the adapter position
							// is shifted by the first visible position, e.g. position 7 with row 5
							// first visible gives child 2.
							ViewGroup vp = (ViewGroup)dragListView.getChildAt(position - dragListView.getFirstVisiblePosition()); 
							
							deleteCell(vp, position);
							dragListView.setTouchViewNull();
							break;
						}
					}
				});

		// set SwipeListener
		dragListView.setOnSwipeListener(new DragListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		// item long click
		dragListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}
	
	public void initData(){
		Intent intent = getIntent() ;
		CardInfoBeanList = (List<CardInfoBean>)intent.getSerializableExtra("CARD_INFO_BEAN_LIST") ;
	}


	@Override
	public String getRequestContent(int requestId) {
		String url = "" ;
		// Each URL is the server path with the JSON body appended; any other request id yields an
		// empty string.
		switch(requestId){
		case SUBMIT_CARD_SELECT_STATE:
			url = MobliePlatform_GlobalVariable.SAVE_RELATIOS_OF_USER_AND_CARD + getSelectStateJson();
			break ;
		case SUBMIT_CARD_SORT:
			url = MobliePlatform_GlobalVariable.SAVE_THE_CARDS_SORT + getCardSortJson() ;
			break;
			
		}
		return url;
	}
	
	/**
	 * Builds the sort request with only the cards whose position changed. Each card's new index is
	 * written as its "after" value and compared with its stored sort value. Example: cards stored
	 * as "1","0","2" in current order give entries for the first two (seq "0" and "1") and none
	 * for the third. The stored value is then reset to the index, so a second call without
	 * dragging sends an empty changeSeqList. Any exception, such as a null stored sort value, is
	 * logged and the method returns an empty string.
	 */
	public String getCardSortJson(){
		String requestJson = "";
		try {
			
			List<HashMap> insertIdList = new ArrayList<HashMap>() ;
			int count = CardInfoBeanList.size() ;
			for(int i = 0 ; i < count ; i++){
				CardInfoBeanList.get(i).setCardSortAfter(i + "") ;
				CardInfoBean sortBean= CardInfoBeanList.get(i) ;
				
				HashMap hash = new HashMap() ;
				Log.e("前后排序", "前  " + sortBean.getCardSort() +"     后  " + sortBean.getCardSortAfter()) ;
				if(!sortBean.getCardSort().equals(sortBean.getCardSortAfter())){
					hash.put("staff_widget_id", sortBean.getStaffWidgetId()) ;
					hash.put("seq", sortBean.getCardSortAfter()) ;
					insertIdList.add(hash) ;
				}
				
				CardInfoBeanList.get(i).setCardSort(i + "");
			}
			
			
			HashMap bodyHash = new HashMap() ;
			bodyHash.put("changeSeqList", insertIdList) ;
			bodyHash.put("staff_id", DataSource.getInstance().getSuserId()) ;
			
			HashMap hash = new HashMap() ;
			hash.put("body", bodyHash) ;
			hash.put("session_id", DataSource.getInstance().getSessionId()) ;
			
			
			requestJson = JsonUtil.toJson(hash) ;
		
		} catch (Exception e) {
			Log.d(TAG, "getCardDataJson", e);
		}
		return requestJson ;
	}
	
	
	
	public String getSelectStateJson(){
		String requestJson = "";
		try {
			
			JSONArray insertJsonArray = new JSONArray() ;
			
			
			JSONObject jsonBody = new JSONObject() ;
			jsonBody.put("staff_id", DataSource.getInstance().getSuserId()) ;
			// Nothing is added to this array here, so the insert list is always sent empty; only
			// deletions are submitted.
			jsonBody.put("insertWidgetIDs", insertJsonArray) ;
			jsonBody.put("deleteWidgetIDs", deleteCardList) ;
			
			JSONObject json = new JSONObject() ;
			json.put("body", jsonBody) ;
			json.put("session_id", DataSource.getInstance().getSessionId()) ;
			Log.e(TAG, json.toString() + "  ") ;
			requestJson = json.toString() ;
		} catch (Exception e) {
			Log.d(TAG, "getSelectStateJson", e);
		}
		return requestJson ;
	}

	@Override
	public boolean parseResponse(int requestId, String response) {
		// When the base class reports that it handled the response, the request-specific parsing
		// below is skipped.
		removeDialog(2);
		if(super.parseResponse(requestId, response)){
			return true;
		}
		
		switch(requestId){
		case SUBMIT_CARD_SELECT_STATE:
			try {
				paseCardDeleteResponse(requestId, response) ;
			} catch (Exception e) {
				e.printStackTrace() ;
			}
			break ;
		case SUBMIT_CARD_SORT:
			try {
				parseCardSortResponse(requestId, response) ;
			} catch (Exception e) {
				e.printStackTrace() ;
			}
			break ;
		}
		
		// Returns true for every request id, including ones neither case matches.
		return true ;
	}
	
	private void parseCardSortResponse(int requestId, String response){
		try {
			
			JSONObject json = new JSONObject(response) ;
			String result = json.getString("result") ;
			Log.e("卡片排序提交返回", result + " ") ;
			// Only a "000" result closes the screen; any other result or an unparsable response
			// leaves the user on it with the back key still consumed.
			if(result.equals("000")){
				setResultData() ;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only logs the result; the delete outcome neither blocks nor triggers closing the screen.
	 */
	private void paseCardDeleteResponse(int requestId, String response){
		try {
			
			JSONObject json = new JSONObject(response) ;
			String result = json.getString("result") ;
			Log.e("卡片删除后的提交返回", result + " ") ;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The list entry is removed in onAnimationEnd so the row finishes collapsing before the
	 * adapter rebinds the rows.
	 */
	private void deleteCell(final View v, final int position) {

			Animation.AnimationListener al = new Animation.AnimationListener() {



				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					CardInfoBeanList.remove(position);
					
					mAdapter.notifyDataSetChanged();
				}
			};
			collapse(v, al);

	}

	/**
	 * Shrinks the view's height linearly over 400 ms: with an initial height of 120 px,
	 * interpolatedTime 0.25 sets the height to 120 - 30 = 90.
	 */
	private void collapse(final View v, final Animation.AnimationListener al) {
		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// At the final frame the view is hidden instead of set to height 0.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Tells the animation framework that layout bounds change on each frame, so the
				// parent re-lays out the rows below.
				return true;
			}
		};

		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(400);
		v.startAnimation(anim);
	}

	private void delete(ApplicationInfo item) {
		// open delete page
		try {
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.fromParts("package", item.packageName, null));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	private void open(ApplicationInfo item) {
		// open app
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(item.packageName);
		List<ResolveInfo> resolveInfoList = getPackageManager()
				.queryIntentActivities(resolveIntent, 0);
		if (resolveInfoList != null && resolveInfoList.size() > 0) {
			ResolveInfo resolveInfo = resolveInfoList.get(0);
			String activityPackageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;

			// create the component name
			ComponentName component = new ComponentName(activityPackageName,
					className);

			// create the intent object
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(component);

			// start the selected activity
			startActivity(intent);
		}
	}

	/**
	 * E.g. 60 dp on a density of 2.0 gives 120 px; the cast truncates any fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key is consumed so the activity does not close before the requests are
		// answered; setResultData finishes it later.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			sendRequest(this, SUBMIT_CARD_SELECT_STATE, 0); 
			sendRequest(this, SUBMIT_CARD_SORT, 0); 
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
