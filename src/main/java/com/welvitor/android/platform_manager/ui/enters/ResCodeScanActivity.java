/*
 * Scans a QR code and opens the detail page of the matching resource. onCreate registers this
 * activity as the scanner's static callback before it starts the scanner, so the scanner's success
 * or failure calls come back here. A non-empty code is stored in qrCodeStr, sent as bigCode inside
 * a JSON request, and getRequestContent puts the lookup constant in front of that JSON.
 * parseResponse handles the reply and finishes this screen on every path it handles itself.
 */
package com.welvitor.android.platform_manager.ui.enters;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvitor.android.frameworkbaseproject.activity.MipcaActivityCapture;
import com.welvitor.android.frameworkbaseproject.interfacelist.QR_codeCallBack;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MainActivity;

import org.json.JSONObject;

public class ResCodeScanActivity extends MyManagerActivity implements
		QR_codeCallBack {

	private static final int GET_RES_BY_QRCODE = 6;
	private String qrCodeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback has to be registered before the scanner is started, or its result has
		// nowhere to go.
		MipcaActivityCapture.setQR_codeCallback(this);
		Intent intent = new Intent(this, MipcaActivityCapture.class);
		Utilities.startSingleActivity(intent, this);
	}

	@Override
	public void success(final String QR_code) {
		qrCodeStr = QR_code;
		if (TextUtils.isEmpty(qrCodeStr)) {
			showToast("无信息，请确认扫描二维码");
			finish();
		} else {
			// Only the first space is removed, e.g. " AB C" becomes "AB C"; any later spaces stay.
			qrCodeStr = qrCodeStr.replaceFirst(" ", "");
			showProgress(null, "正在获取数据...", null, null, true);
			// getRequestContent and parseResponse both check for this same id.
			sendRequest(this, GET_RES_BY_QRCODE, 0);
		}
	}

	@Override
	public void failure() {
		showToast("扫描无法识别，请重新尝试");
		finish();
	}

	@Override
	public String getRequestContent(final int viewId) {
		// Any other id gives an empty request string.
		String requestInfo = "";
		if (viewId == GET_RES_BY_QRCODE) {
			requestInfo += MobliePlatform_GlobalVariable.GET_RES_BY_QRCODE
					+ getResInfoByQRCodeJson();
		}
		return requestInfo;
	}

	private String getResInfoByQRCodeJson() {
		JSONObject json;
		try {
			json = new JSONObject();
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("bigCode", qrCodeStr);
			json.put("body", bodyJson);
			json.put("session_id", DataSource.getInstance().getSessionId());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If building the JSON fails, the request text is just the constant prefix.
			return "";
		}
	}

	@Override
	public boolean parseResponse(final int viewId, final String json) {
		removeDialog(2);
		// If the base class says it handled the reply, this screen is not finished and no parsing
		// happens here.
		if (super.parseResponse(viewId, json)) {
			return true;
		}

		if (viewId == GET_RES_BY_QRCODE) {
			parseGetResByQRCode(json);
		}
		finish();
		return true;

	}

	private void parseGetResByQRCode(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String result = jsonObject.getString("result");
			// Only result "000" is handled. Other results, or a missing body or data, show a
			// failure toast before the screen finishes.
			if (result.equals("000")) {
				JSONObject body = jsonObject.optJSONObject("body");
				int flag = body.getInt("flag");
				if (flag == 0) {
					JSONObject data = body.optJSONObject("data");
					String resTypeId = data.getString("RESTYPEID");
					String titleStr = "资源详情";
					// Resource type "4300" opens no page and shows no toast, but the screen still
					// finishes.
					if (!"4300".equals(resTypeId)) {
						String resId = data.getString("RESID");
						String objRes = data.getString("RESNAME");
						if (!TextUtils.isEmpty(objRes)) {
							titleStr = objRes;
						}
						// String.format fills in resTypeId, resId and the user id; the login flag
						// and the ticket are appended after formatting, so a % inside the ticket
						// is never read as a format code.
						String url = String
								.format(DataSource.getInstance().getResUrl()
										+ "/resweb/resView.spr?method=forwardResView&resTypeId=%s&resId=%s&staffId=%s",
										resTypeId, resId, DataSource
												.getInstance().getSuserId())
								+ "&isAppLogin=true&ticket="
								+ DataSource.getTicket();

						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("title", titleStr);
						// The URL is stored under the key "RUL", spelled exactly like that.
						intent.putExtra("RUL", url);
						intent.putExtra("showResMenu", true);
						intent.putExtra("resTypeId", resTypeId);
						intent.putExtra("resId", resId);
						startActivity(intent);
					}
				} else {
					showToast("无查询数据，请确认二维码");
				}
			} else {
				showToast("获取数据失败，请重新尝试");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("获取数据失败，请重新尝试");
		}

	}

}
