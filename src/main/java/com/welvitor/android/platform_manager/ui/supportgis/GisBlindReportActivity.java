/*
 * Collects and submits a GIS blind-spot report. The place name and the x/y coordinates arrive as
 * intent extras. The type is picked from a dialog and the notes are typed in. The submit button
 * checks that name, notes and type are all set before calling the base class's sendRequest. The
 * base class then calls getRequestContent to get the endpoint URL with JSON appended, and later
 * passes the server's reply to parseResponse. A result of "000" shows a success message and closes
 * the screen.
 */
package com.welvitor.android.platform_manager.ui.supportgis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceNewDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GisBlindReportActivity extends MyManagerActivity {

	private static final int GIS_BLIND_REPORT = 0;
	
	private EditText etname;
	private EditText etnotes;
	private String x;
	private String y;
	private EditText xy;
	private String etnotevalue;
	private Button btpost;
	private LinearLayout choosell;
	private String name = "";
	/**
	 * -1 means no type chosen yet; chooseType sets it to 1 or 2 and submission is refused while it
	 * is -1.
	 */
	private int typevalue = -1;
	private String namevalue;
	private TextView tvtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gis_blind_report);

		Intent i = getIntent();
		name = i.getStringExtra("name");
		x = i.getStringExtra("x");
		y = i.getStringExtra("y");
		
		initView();

	}

	private void initView() {

		((TextView) findViewById(R.id.txtTitle)).setText("盲点上报");
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		etname = (EditText) findViewById(R.id.etname);
		etname.setText(name);

		xy = (EditText) findViewById(R.id.xy);
		// Display only: the request sends the intent's x and y, not this field's text. For
		// example, x "119.3" and y "26.1" display as "119.3;26.1".
		xy.setText(x + ";" + y);
		choosell = (LinearLayout) findViewById(R.id.choosell);
		choosell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				chooseType();
			}
		});
		tvtype = (TextView) findViewById(R.id.tvtype);
		etnotes = (EditText) findViewById(R.id.etnotes);
		btpost = (Button) findViewById(R.id.btpost);
		btpost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field values are copied into fields here because getResSearchJson reads them
				// later when the request is built.
				namevalue = etname.getText().toString();
				etnotevalue = etnotes.getText().toString();
				
				if (TextUtils.isEmpty(namevalue)||TextUtils.isEmpty(etnotevalue) || typevalue == -1) {
					showToast("信息不完成，不能提交!");
				} else {
					showProgress(null, "提交数据中...", null, null, true);
					sendRequest(GisBlindReportActivity.this, GIS_BLIND_REPORT, 0);
				}
				
			}
		});
	}

	@Override
	public String getRequestContent(int serviceType) {

		String json = "";

		switch (serviceType) {
		case GIS_BLIND_REPORT:

			// The JSON is appended directly after the configured URL prefix; any other service
			// type yields an empty string.
			String url = MobliePlatform_GlobalVariable.GIS_BLIND_REPORT+getResSearchJson(serviceType);

			return url;

		default:
			break;
		}

		return json;
	}

	private String getResSearchJson(int type) {
		// Stays empty if building the JSON throws.
		String retJson = "";

		try {
			JSONObject jsonObject = new JSONObject();

			switch (type) {

			case GIS_BLIND_REPORT:

				// Produces {"body":{com_name,pos_x,pos_y,pos_type,pos_desc},"session_id":...}.
				// pos_type is sent as a number, and the coordinates are the raw intent strings.
				JSONObject body = new JSONObject();
				body.put("com_name", namevalue);
				body.put("pos_x", x);
				body.put("pos_y", y);
				body.put("pos_type", typevalue);
				body.put("pos_desc", etnotevalue);
				jsonObject.put("body", body);
				jsonObject.put("session_id", DataSource.getInstance().getSessionId());
				retJson = jsonObject.toString();

				break;

			default:
				retJson = jsonObject.toString();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retJson;
	}

	@Override
	public boolean parseResponse(int serviceType, String response) {
		// 移除请求浮动框
		removeDialog(2);
		// A true result means the base class already handled the response, so local parsing is
		// skipped.
		boolean ret = super.parseResponse(serviceType, response);

		if (ret) {
			return ret;
		}

		try {
			JSONObject obj = new JSONObject(response);
       
			switch (serviceType) {
			case GIS_BLIND_REPORT:
				// Any other result code leaves the form open with no message. A missing "result"
				// key throws JSONException, which is caught below.
				if(obj.getString("result").equals("000")){
					showToast("上报成功！");
					finish();
				}
				break;

			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Always reports the response as handled once the base class declined it.
		return true;
	}

	void chooseType() {

		ArrayList<ChoiceNewDialog.Item> items = new ArrayList<ChoiceNewDialog.Item>();

		items.add(new ChoiceNewDialog.Item("端口满", "1", false));
		items.add(new ChoiceNewDialog.Item("未覆盖", "2", false));

		ChoiceNewDialog dialog = new ChoiceNewDialog(this,"选择上报类型",items, new ChoiceNewDialog.onOkClickListener() {

			@Override
			public void onOkClick(int position, ChoiceNewDialog.Item item) {
				// Each item's value string is parsed to an int, giving 1 for the first option and
				// 2 for the second.
				typevalue = Integer.valueOf(item.value);
				tvtype.setText(item.text);
			}
		});

		dialog.show();

	}
}
