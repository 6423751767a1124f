/*
 * Lets a user pair each port in one list with a port in a second list, then submits the pairs to a
 * server through three chained requests. onCreate reads the two parallel lists from the intent.
 * ResListAdapter shows entry i of each list side by side. Tapping a row opens a dialog where
 * PortMatchAdapter picks which new port belongs to that row, and the choice is applied by swapping
 * entries in newPorts. Commit sends REQ_CHECKED_PORT, parseResponse sends REQ_IS_SAME_PON only if
 * that passes, then REQ_GRAFT_EQP, and getJson builds every payload from the current order of
 * newPorts.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortGraftActivity extends MyManagerActivity {

	/**
	 * Request type codes passed to sendRequest and routed back through getRequestContent and
	 * parseResponse; they run in this order, each one sent only after the previous response
	 * passes.
	 */
	private static final int REQ_CHECKED_PORT = 1;
	private static final int REQ_IS_SAME_PON = 2;
	private static final int REQ_GRAFT_EQP = 3;

	/**
	 * Supplies the staff name, session id, user id and area id that getJson adds to every request.
	 */
	private DataSource mDataSource = DataSource.getInstance();
	private ResListAdapter mResListAdapter;
	/**
	 * Parallel lists where index i of oldPorts is paired with index i of newPorts. onCreate
	 * replaces both with the intent extras, which leaves a list null if its extra is absent.
	 */
	ArrayList<Port> oldPorts = new ArrayList<Port>();
	ArrayList<Port> newPorts = new ArrayList<Port>();
	
	TextView titleTV;
	ListView reslistView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_port_graft);

		titleTV = (TextView) findViewById(R.id.txtTitle);
		reslistView = (ListView) findViewById(R.id.reslistView);
		
		// initView only touches views and the intent title, so it does not depend on the port
		// lists read below.
		initView();

		Intent intent = getIntent();
		// Both getJson and ResListAdapter index newPorts with every position of oldPorts, so
		// newPorts needs at least as many entries as oldPorts.
		oldPorts = (ArrayList<Port>) intent.getSerializableExtra("oldPorts");
		newPorts = (ArrayList<Port>) intent.getSerializableExtra("newPorts");
		
		mResListAdapter = new ResListAdapter(this);
		reslistView.setAdapter(mResListAdapter);
		
		// A tapped row opens the matching dialog for the old port at that same position.
		reslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				showPortMatchDialog(position);
			}
		});

	}

	private void initView() {
		// A missing title extra falls back to an empty string, so setText never receives null from
		// here.
		final String title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "";
		titleTV.setText(title);
		titleTV.setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showProgress(null, "验证数据...", null, null, true);
				// Only the first step is started here; parseResponse sends each later request once
				// the previous one passes.
				sendRequest(PortGraftActivity.this, REQ_CHECKED_PORT, 0);
			}
		});
	}

	@Override
	public String getRequestContent(int requestType) {
		// Each request is an endpoint prefix constant followed directly by the JSON from getJson;
		// an unknown type yields an empty string.
		String contentString = "";
		switch (requestType) {
		case REQ_CHECKED_PORT:
			contentString = MobliePlatform_GlobalVariable.CHECKED_PORT + getJson(requestType);
			break;
		case REQ_IS_SAME_PON:
			contentString = MobliePlatform_GlobalVariable.IS_SAME_PON + getJson(requestType);
			break;
		case REQ_GRAFT_EQP:
			contentString = MobliePlatform_GlobalVariable.GRAFT_EQP + getJson(requestType);
			break;
		default:
			break;
		}
		return contentString;
	}

	/**
	 * All three request types send the same payload: a data array with one object per index,
	 * holding the ids and numbers of oldPorts[i] and newPorts[i] plus the old port's teleNo and
	 * linkId. For example, after the dialog swaps newPorts entries 0 and 1, data[0] pairs
	 * oldPorts[0] with the port that was first at newPorts[1]. Any exception is printed and "" is
	 * returned, leaving only the endpoint prefix as the request.
	 */
	public String getJson(int v) {
		try {
			JSONObject paramsObject = new JSONObject();
			JSONObject body = new JSONObject();
			switch (v) {
			case REQ_CHECKED_PORT:
			case REQ_IS_SAME_PON:
			case REQ_GRAFT_EQP:{
				JSONArray ports = new JSONArray();
				Port port;
				Port newPort;
				JSONObject portObj;
				
				// A null oldPorts produces an empty data array instead of an exception.
				for (int i = 0, size = oldPorts == null ? 0 : oldPorts.size(); i < size; i++) {
					port = oldPorts.get(i);
					newPort = newPorts.get(i);
					
					portObj = new JSONObject();
					portObj.put("oldEqpId",port.eqpId);
					portObj.put("oldPortId",port.portId);
					portObj.put("oldPortNo",port.portNo);
					portObj.put("oldEqpNo",port.eqpNo);
					portObj.put("newPortId",newPort.portId);
					portObj.put("newPortNo",newPort.portNo);
					portObj.put("newEqpNo",newPort.eqpNo);
					portObj.put("newEqpId",newPort.eqpId);
					portObj.put("teleNo",port.teleNo);
					portObj.put("linkId",port.linkId);
					ports.put(portObj);
				}
				body.put("data", ports);
				break;
			}
			default:
				break;
			}
			// The user and session fields are added for every request type, including ones the
			// switch does not handle.
			paramsObject.put("body", body);
			paramsObject.put("userName", mDataSource.getStaffName());
			paramsObject.put("session_id", mDataSource.getSessionId());
			paramsObject.put("userId", mDataSource.getSuserId());
			paramsObject.put("areaId", mDataSource.getAreaID());

			return paramsObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The superclass gets the response first, and a true result from it ends handling here.
	 * Otherwise the step passes only when body.resp_state.code is "1000", and body.body.errorcode
	 * is then checked. This method always returns true, and parse failures such as a missing body
	 * object are only printed.
	 */
	@Override
	public boolean parseResponse(int requestType, String data) {
		removeDialog(2);
		if (super.parseResponse(requestType, data)) {
			return true;
		}
		try {
			JSONObject resp, respState, respObject, reObject;
			resp = new JSONObject(data);
			switch (requestType) {
			case REQ_CHECKED_PORT: {
				respObject = resp.optJSONObject("body");
				respState = respObject.optJSONObject("resp_state");
				if ("1000".equals(respState.getString("code"))) {
					reObject = respObject.optJSONObject("body");
					String errorCode = reObject.optString("errorcode");
					// In both check steps, "F" means nothing was selected, "Y" means the port id
					// in error failed the check, and "NULL" means error holds a message to show as
					// it is.
					if ("F".equals(errorCode)) {
						showToast("没有选中要移植的端口");
					} else if ("Y".equals(errorCode)) {
						String portId = reObject.optString("error");
						String msg = "选中端口ID[" + portId + "]存在在途单，请重新选择";
		    			CommonDialog.Builder builder = new CommonDialog.Builder(this);
		    			builder.setMessage(msg);
		    			builder.setTitle("提示");
		    			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			builder.setCancelable(false);
		    			builder.create().show();
					} else if ("NULL".equals(errorCode)) {
						String msg = reObject.optString("error");
		    			CommonDialog.Builder builder = new CommonDialog.Builder(this);
		    			builder.setMessage(msg);
		    			builder.setTitle("提示");
		    			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			builder.setCancelable(false);
		    			builder.create().show();
					} else {
						showProgress(null, "验证数据...", null, null, true);
						sendRequest(PortGraftActivity.this, REQ_IS_SAME_PON, 0);
					}
				} else {
					// A code other than "1000" is reported through dealError and ends the chain.
					dealError(respState);
				}
				break;
			}
			
			case REQ_IS_SAME_PON: {
				respObject = resp.optJSONObject("body");
				respState = respObject.optJSONObject("resp_state");
				if ("1000".equals(respState.getString("code"))) {
					reObject = respObject.optJSONObject("body");
					String errorCode = reObject.optString("errorcode");
					if ("F".equals(errorCode)) {
						showToast("没有选中要移植的端口");
					} else if ("Y".equals(errorCode)) {
						String portId = reObject.optString("error");
						String msg = "选中端口ID[" + portId + "]的PON不一致，请重新选择";
		    			CommonDialog.Builder builder = new CommonDialog.Builder(this);
		    			builder.setMessage(msg);
		    			builder.setTitle("提示");
		    			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			builder.setCancelable(false);
		    			builder.create().show();
					} else if ("NULL".equals(errorCode)) {
						String msg = reObject.optString("error");
		    			CommonDialog.Builder builder = new CommonDialog.Builder(this);
		    			builder.setMessage(msg);
		    			builder.setTitle("提示");
		    			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			builder.setCancelable(false);
		    			builder.create().show();
					} else {
						showProgress(null, "验证数据...", null, null, true);
						sendRequest(PortGraftActivity.this, REQ_GRAFT_EQP, 0);
					}
				} else {
					dealError(respState);
				}
				break;	
			}
			
			// In the final step "Y" means success: the caller receives RESULT_OK and this screen
			// closes. An errorcode outside F, Y and NULL shows nothing at all.
			case REQ_GRAFT_EQP: {
				respObject = resp.optJSONObject("body");
				respState = respObject.optJSONObject("resp_state");
				if ("1000".equals(respState.getString("code"))) {
					reObject = respObject.optJSONObject("body");
					String errorCode = reObject.optString("errorcode");
					if ("F".equals(errorCode)) {
						showToast("移植失败, 请选中所要移植的数据");
					} else if ("Y".equals(errorCode)) {
						showToast("移植成功");

						setResult(RESULT_OK);
						finish();
					} else if ("NULL".equals(errorCode)) {
		    			String msg = reObject.optString("error");
		    			CommonDialog.Builder builder = new CommonDialog.Builder(this);
		    			builder.setMessage(msg);
		    			builder.setTitle("提示");
		    			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			builder.setCancelable(false);
		    			builder.create().show();
					}
				} else {
					dealError(respState);
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Shows the server's errorMessage in a dialog that cannot be cancelled, using a fixed text
	 * when the field is missing or empty.
	 */
	private void dealError(JSONObject respState) throws JSONException {
		String errorMsg = respState.optString("errorMessage");
		String msg = TextUtils.isEmpty(errorMsg) ? "服务器错误，请检查接口" : errorMsg;
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * Swaps two entries instead of moving one, so each new port stays paired with exactly one old
	 * row. For example, newPorts [A,B,C] with from 0 and dist 2 becomes [C,B,A].
	 */
	private void changeNewPortPosition(int from, int dist){
		if(from==dist){
			return;
		}
		Port tmpPort = newPorts.get(from);
		newPorts.set(from, newPorts.get(dist));
		newPorts.set(dist, tmpPort);
		// The adapter is refreshed so the main list shows the new pairing at once.
		if(mResListAdapter!=null) mResListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Opens a dialog for the tapped old port that lists every new port, lets the user check one
	 * and, on confirm, swaps it into the tapped row's index.
	 */
	private void showPortMatchDialog(final int position){
		final Port oldPort = oldPorts.get(position);

		// The dialog is shown first; its content is replaced with the inflated layout and its
		// window resized further down.
		final AlertDialog dialog = new AlertDialog.Builder(PortGraftActivity.this,R.style.FullScreenDialog).show();
		View view = LayoutInflater.from(PortGraftActivity.this).inflate(R.layout.dialog_port_match, null);

		ListView portListView = (ListView) view.findViewById(R.id.new_ports);
		
		// Starting the selection at the row's own index checks the new port that is currently
		// paired with this old port.
		final PortMatchAdapter adapter = new PortMatchAdapter(position);
		portListView.setAdapter(adapter);
		Button positiveBtn = (Button) view.findViewById(R.id.positive);
		Button nagtiveBtn = (Button) view.findViewById(R.id.negative);
		
		TextView telNoTv = (TextView) view.findViewById(R.id.tel_no);
		TextView oldPortNoTv = (TextView) view.findViewById(R.id.old_port_no);
		TextView oldDevNoTv = (TextView) view.findViewById(R.id.old_dev_no);
		telNoTv.setText(oldPort.teleNo);
		oldPortNoTv.setText(oldPort.portNo);
		oldDevNoTv.setText(oldPort.eqpNo);

		// Confirming without picking another item swaps an index with itself, which
		// changeNewPortPosition treats as a no-op.
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//adapter.getSelectedItem() 选中的位置
				changeNewPortPosition(position, adapter.getSelectedItem());
				
				dialog.dismiss();
			}
		});
		
		// Cancel drops the selection, because newPorts only changes on confirm.
		nagtiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		portListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int selected, long id) {
				// Picking an item only moves the check mark; newPorts is not changed until
				// confirm.
				adapter.setSelectedItem(selected);
			}
		});
		
		dialog.setContentView(view);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// The dialog takes 80% of the display width and 76% of its height; on a 1080x1920 display
		// that is 864 by 1459 (1459.2 truncated).
		layoutParams.width = (int) (0.8*width);
		layoutParams.height = (int) (0.76*height);
		dialog.getWindow().setAttributes(layoutParams);
		
	}
	
	
	/**
	 * Single-choice list over newPorts that keeps the chosen index itself instead of using the
	 * ListView's choice mode.
	 */
	class PortMatchAdapter extends BaseAdapter{
		
		
		private int selectedItem;
	
		public PortMatchAdapter(int selectedItem){
			this.selectedItem =selectedItem;
		}
		
		public int getSelectedItem(){
			return this.selectedItem;
		}
		
		public void setSelectedItem(int selected){
			this.selectedItem =selected;
			// Redraws every row so the previously checked box is cleared along with the new one
			// being set.
			this.notifyDataSetChanged();
		}
		
		
		@Override
		public int getCount() {
			if(newPorts==null) return 0;
			return newPorts.size();
		}

		@Override
		public Object getItem(int position) {
			if(newPorts==null)return null;
			return newPorts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler;
			if(convertView==null){
				convertView = LayoutInflater.from(PortGraftActivity.this).inflate(R.layout.item_port_match_list, null);
				
				hodler = new ViewHodler();
				hodler.newPortNo = (TextView) convertView.findViewById(R.id.port_no);
				hodler.newDevNo = (TextView) convertView.findViewById(R.id.dev_no);
				
				hodler.checkBox = (CheckBox)convertView.findViewById(R.id.check_box);
				convertView.setTag(hodler);
			}else{
				hodler = (ViewHodler) convertView.getTag();
			}
			
			Port newPort = newPorts.get(position);
			hodler.newPortNo.setText(newPort.portNo);
			hodler.newDevNo.setText(newPort.eqpNo);
			// Both branches set the checkbox, because a recycled row keeps the check state of the
			// row it last showed.
			if(position==selectedItem){
				hodler.checkBox.setChecked(true);
			}else{
				hodler.checkBox.setChecked(false);

			}
			
			return convertView;
		}

		public class ViewHodler{
			TextView newPortNo,newDevNo;
			CheckBox checkBox;
		}
	}

	public class ResListAdapter extends BaseAdapter {

		private Context mcontext;
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			// A null or empty oldPorts gives zero rows, so getView is never asked for a position.
			if (oldPorts != null && !oldPorts.isEmpty())
				return oldPorts.size();
			else
				return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Port getItem(int position) {
			return oldPorts.get(position);
		}
		
		public ResListAdapter(Context mcontext) {
			this.mcontext = mcontext;
			this.inflater = LayoutInflater.from(this.mcontext);

		}

		/**
		 * Each row shows the old port's teleNo and prodName, its port number beside the paired new
		 * port's, and its equipment number beside the new one's. Exceptions, such as newPorts
		 * being shorter than oldPorts, are printed, and the row is returned with whatever was
		 * filled in.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHodler viewHodler = null;
				if (convertView != null) {
					viewHodler = (ViewHodler) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.port_graft_list_item, null);
					viewHodler = new ViewHodler();
					viewHodler.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
					viewHodler.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
					viewHodler.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
					viewHodler.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
					viewHodler.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
					viewHodler.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
					convertView.setTag(viewHodler);
				}
				Port port = getItem(position);
				// The new port is read at the same index, which is where a swap made in the dialog
				// shows up.
				Port newPort = newPorts.get(position);
				viewHodler.tv_1.setText(port.teleNo);
				viewHodler.tv_2.setText(port.prodName);
				
				viewHodler.tv_3.setText(port.portNo);
				viewHodler.tv_4.setText(newPort.portNo);
				
				viewHodler.tv_5.setText(port.eqpNo);
				viewHodler.tv_6.setText(newPort.eqpNo);
				
			} catch (Exception e) {
				e.printStackTrace();
				
			}

			return convertView;

		}

		public class ViewHodler {
			public TextView tv_1;
			public TextView tv_2;
			public TextView tv_3;
			public TextView tv_4;
			public TextView tv_5;
			public TextView tv_6;
		}
	}

}
