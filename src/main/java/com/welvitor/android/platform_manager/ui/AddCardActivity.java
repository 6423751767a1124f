/*
 * Lists cards the user can add and sends the changed selections back to the server. onCreate sets
 * up the title bar and list, then requests the cards. parseResponse routes each reply by request
 * id. parseCardDataResponse fills cardList for the adapter and stores a copy of each card's id,
 * page URL and selection in StaticData.addCardList. Leaving through the back key or the title's
 * back area submits the differences between the two lists. Only the reply to that submit sets
 * RESULT_OK and finishes the activity.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.AddCardListAdapter;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCardActivity extends MyManagerActivity {
	
	private static final String TAG = AddCardActivity.class.getSimpleName();
	/**
	 * These request ids are shared by sendRequest, getRequestContent and parseResponse, so they
	 * must stay distinct.
	 */
	public static final int LOAD_REMOTE_CARD_DATA = 101;
	public static final int SUBMIT_CARD_SELECT_STATE = 102;

	private ListView Card_ListView;
	private TextView txtTitle;
	private LinearLayout navBack;
	private AddCardListAdapter adapter;
	List<Map<String, String>> cardList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_card_list);
		initTitle();
		initControls();
		loadRemoteData();
	}

	private void initTitle() {
		navBack = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navBack.setVisibility(View.VISIBLE);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("添加卡片");
		navBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This does not finish directly; the activity closes when the submit reply
				// arrives.
				sendRequest(AddCardActivity.this, SUBMIT_CARD_SELECT_STATE, 0);
			}
		});
	}

	private void initControls() {
		Card_ListView = (ListView) findViewById(R.id.add_card_ListView);
	}

	private void initCardAdapter(List<Map<String, String>> cardList) {
		adapter = new AddCardListAdapter(this,cardList);
		Card_ListView.setAdapter(adapter);
	}

	/**
	 * 加载远端卡片数据
	 */
	public void loadRemoteData() {
		sendRequest(this, LOAD_REMOTE_CARD_DATA, 0);
	}

	/**
	 * Each request is an endpoint constant followed by JSON; an id matching neither case yields an
	 * empty string.
	 */
	@Override
	public String getRequestContent(int requestId) {
		String content = "";
		switch (requestId) {
		case LOAD_REMOTE_CARD_DATA:
			content = MobliePlatform_GlobalVariable.GET_ADD_CARD_DATA + getCardDataJson();
			break;
		case SUBMIT_CARD_SELECT_STATE:
			content = MobliePlatform_GlobalVariable.SAVE_RELATIOS_OF_USER_AND_CARD + getSelectStateJson();
			break;
		}
		return content;
	}

	/**
	 * Produces {"body":{"staff_id":…,"queryType":1,"roleId":…},"session_id":…}. Any exception is
	 * logged and leaves the result empty.
	 */
	public String getCardDataJson() {
		String postStr = "";
		try {
			JSONObject json = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("staff_id", DataSource.getInstance().getSuserId());
			body.put("queryType", 1);
			body.put("roleId", DataSource.getInstance().getRoleId());
			json.put("body", body);
			json.put("session_id", DataSource.getInstance().getSessionId());
			postStr = json.toString();
		} catch (Exception e) {
			Log.d(TAG, "getCardDataJson", e);
		}
		return postStr;

	}

	/**
	 * Walks cardList and StaticData.addCardList together by index, so both must hold the same
	 * cards in the same order, as parseCardDataResponse leaves them. Where selectState differs,
	 * the imge_id goes to insertWidgetIDs if StaticData holds "1" and to deleteWidgetIDs
	 * otherwise. For example, cardList "0" against StaticData "1" is an insert. With cardList null
	 * both arrays are empty. Any exception, such as a null selectState, returns an empty string.
	 */
	public String getSelectStateJson() {
		String postStr = "";
		try {
			JSONArray insertArr = new JSONArray();
			JSONArray delArr = new JSONArray();
			for (int i = 0; cardList != null && i < cardList.size(); i++) {
				Log.e("cardList", cardList.size() + "  "
						+ cardList.get(i).get("selectState") + "   "
						+ StaticData.addCardList.get(i).get("selectState"));
				if (!cardList.get(i).get("selectState").equals(StaticData.addCardList.get(i).get("selectState"))) {
					if("1".equals(StaticData.addCardList.get(i).get("selectState"))){
						insertArr.put(StaticData.addCardList.get(i).get("imge_id"));
					}else{
						delArr.put(StaticData.addCardList.get(i).get("imge_id"));
					}
				}
			}
			JSONObject json = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("staff_id", DataSource.getInstance().getSuserId());
			body.put("insertWidgetIDs", insertArr);
			body.put("deleteWidgetIDs", delArr);
			json.put("body", body);
			json.put("session_id", DataSource.getInstance().getSessionId());
			postStr = json.toString();
			Log.e(TAG, postStr + "  ");
		} catch (Exception e) {
			Log.d(TAG, "getSelectStateJson", e);
		}
		return postStr;

	}

	@Override
	public boolean parseResponse(int requestId, String response) {
		// Dialog id 2 is removed before the base class sees the reply.
		removeDialog(2);
		// If the base class handles the reply, nothing below runs; otherwise this method returns
		// true for every id.
		if(super.parseResponse(requestId, response)){
			return true;
		}
		switch (requestId) {
		case LOAD_REMOTE_CARD_DATA:
			try {
				parseCardDataResponse(requestId,response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SUBMIT_CARD_SELECT_STATE:
			try {
				Intent data = new Intent();
				setResult(RESULT_OK,data);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return true;
	}

	private void parseCardDataResponse(int requestId, String response) {
		try {
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");
			// Only result "000" with a body holding widgetList changes anything; other results
			// leave the list as it was. A missing body throws on body.has and ends in the failure
			// toast.
			if (result.equals("000")) {
				JSONObject body = json.optJSONObject("body");
				if (body.has("widgetList")) {
					JSONArray jsonArray = body.optJSONArray("widgetList");
					cardList = new ArrayList<Map<String, String>>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// PAGE_URL may be absent and defaults to "". The other fields use
						// getString, so a missing one throws and ends in the failure toast.
						map.put("pageUrl", jsonObj.optString("PAGE_URL", ""));
						map.put("imge_Url", jsonObj.getString("IMG_URL"));
						map.put("imge_id", jsonObj.getString("WIDGET_ID"));
						map.put("titleText", jsonObj.getString("WIDGET_NAME"));
						map.put("descriptText", jsonObj.getString("WIDGET_DESC"));
						map.put("selectState", jsonObj.getString("SELECTED"));
						cardList.add(map);
					}
					initCardAdapter(cardList);
					// The snapshot is rebuilt with new maps, so later edits to cardList's maps
					// leave it unchanged; getSelectStateJson compares against it.
					StaticData.addCardList.clear();
					for(int i=0; i<cardList.size(); i++){
						Map<String, String> addCardState = new HashMap<String, String>();
						addCardState.put("imge_id", cardList.get(i).get("imge_id"));
						addCardState.put("pageUrl", cardList.get(i).get("pageUrl"));
						addCardState.put("selectState", cardList.get(i).get("selectState"));
						StaticData.addCardList.add(addCardState);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "加载卡片失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and, like the title's back area, submits the selections instead of
		// closing at once.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			sendRequest(this, SUBMIT_CARD_SELECT_STATE, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
