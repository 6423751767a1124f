/*
 * Shows a print preview of a resource's label and lets the user send that label to a printer.
 * Control runs through a chain of requests. With fromType 2, the activity first searches for the
 * resource by type and name to get resId; otherwise resTypeId and resId come straight from the
 * intent. Templates are then fetched, one is picked, and the label content is requested. Each
 * response handled in parseResponse starts the next request, and getResSearchJson reads the fields
 * set by the earlier steps. The returned label XML is drawn as a QR code plus text lines, and the
 * same XML is what gets printed.
 */
package com.welvitor.android.platform_manager.ui.label;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.ResUtil;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceNewDialog;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.util.PrintlabelUtil;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 标签打印预览页面
 */
public class LabelPreviewActivity extends MyManagerActivity {

	private static final String TAG = "LabelPreviewActivity";
	/**
	 * Request ids passed to sendRequest and switched on in both getRequestContent and
	 * parseResponse, so each must stay distinct.
	 */
	private static final int REQ_RES_SEARCH = 0;
	private static final int GET_LABEL_TEMPLATE = 3;
	private static final int GET_LABLE_CONTENT = 4;

	/**
	 * Filled in step by step by the request chain: resId comes from the intent or the search, and
	 * templateId from the template choice; both can be null until their step runs.
	 */
	private String resId;
	private String resName;
	private String templateId;
	private String resTypeId;
	
	/**
	 * The label container stays hidden until showLabel has parsed the XML without an exception.
	 */
	private View labelLL;
	private ImageView codeImageIV;
	private LinearLayout labelInfoLL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label_preview_activity);

		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("打印预览");
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		labelLL = findViewById(R.id.ll_label);
		codeImageIV = (ImageView) findViewById(R.id.iv_code_image);
		labelInfoLL = (LinearLayout) findViewById(R.id.ll_label_info);

		Intent intent = getIntent();
		int fromType = intent.getIntExtra("fromType", 0);
		// This path needs extraInfo JSON with RES_TYPE_ID and RES_NAME; if either is missing, the
		// JSONException is only printed, no request is sent and the page stays empty.
		if (fromType == 2) {
			try {
				JSONObject json = new JSONObject(intent.getStringExtra("extraInfo"));
				resTypeId = json.getString("RES_TYPE_ID");
				resName = json.getString("RES_NAME");
				showProgress(null, "获取模板信息...", null, null, true);
				sendRequest(this, REQ_RES_SEARCH, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Here the caller already knows the resource, so the search step is skipped and
			// templates are requested at once.
			resTypeId = getIntent().getStringExtra("resTypeId");
			resId = getIntent().getStringExtra("resId");
		
			showProgress(null, "获取模板信息...", null, null, true);

			sendRequest(this, GET_LABEL_TEMPLATE, 0);
		}
	}
	
	/**
	 * Binds the print button to the raw XML before parsing, so printing stays possible even if
	 * rendering fails. Each Code child becomes the QR image, with a later one replacing an earlier
	 * one. Each Text child adds one text line in document order.
	 */
	private void showLabel(final String labelXml) {
		findViewById(R.id.btn_choice_print).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_choice_print).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				labelPrint(labelXml);
			}
		});
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep external entities out of the parsed label
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new InputSource(new ByteArrayInputStream(labelXml.getBytes("utf-8"))));
			Element root = document.getDocumentElement();
			// Items are taken from the children of the root's first child node, whatever that
			// node's type.
			NodeList rNodeList = root.getFirstChild().getChildNodes();
			TextView labelTV;
			// One layout params object is shared by every text line, giving each a 6dp bottom gap.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, ResUtil.dip2px(6f, LabelPreviewActivity.this));
			for (int i = 0; i < rNodeList.getLength(); i++) {
				Node n = rNodeList.item(i);
				// Only element nodes count, so text and whitespace nodes between items are
				// skipped.
				if(n.getNodeType() == Node.ELEMENT_NODE){
					if("Code".equals(n.getNodeName())){
						// An empty Code element has no child, so this is null and the resulting
						// exception ends the loop through the outer catch, leaving the label
						// hidden.
						Node code = n.getFirstChild();
						String content = code.getNodeValue();
						Bitmap qrcode = generateQRCode(content);
						if(qrcode != null){
							codeImageIV.setImageBitmap(qrcode);
						}else{
							showToast("生成二维码图片失败");
						}
					}else if("Text".equals(n.getNodeName())){
						Node text = n.getFirstChild();
						// A Text element with no child still adds a line, with empty text.
						String content = text == null ? "" : text.getNodeValue();
						labelTV = getOneTV(content, lp);
						labelInfoLL.addView(labelTV);
					}
				}
			}
			labelLL.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a 360x360 QR bitmap, or null when encoding fails. The UTF-8 bytes are re-read as
	 * ISO-8859-1 so that each byte becomes exactly one char for the writer.
	 */
	private Bitmap generateQRCode(String content) {
		try {
			QRCodeWriter writer = new QRCodeWriter();

			content = new String(content.getBytes("UTF-8"), "ISO-8859-1");
			BitMatrix m = writer.encode(content, BarcodeFormat.QR_CODE, 360, 360);

			return bitMatrix2Bitmap(m);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Copies the matrix row by row into a packed pixel array with index y*w+x. For w=360, the
	 * module at (2,1) lands at 362. RGB_565 is enough for pure black and white.
	 */
	private Bitmap bitMatrix2Bitmap(BitMatrix m) {
		int w = m.getWidth();
		int h = m.getHeight();
		int[] pixels = new int[w * h];
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		out.setPixels(pixels, 0, w, 0, 0, w, h);

		return out;
	}
	
	private TextView getOneTV(String content,
			android.widget.LinearLayout.LayoutParams lp) {
		// Builds one 16sp text line in the gray_white colour for the info list.
		TextView tv = new TextView(this);
		tv.setLayoutParams(lp);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(getResources().getColor(R.color.gray_white));
		tv.setText(content);
		return tv;
	}
	
	/**
	 * Offers three printer choices whose values "1" to "3" are parsed to int and passed with the
	 * label XML to PrintlabelUtil.print.
	 */
	private void labelPrint(final String labelXml) {
		List<ChoiceNewDialog.Item> items = new ArrayList<ChoiceNewDialog.Item>();
		items.add(new ChoiceNewDialog.Item("理念便携式", "1", false));
		items.add(new ChoiceNewDialog.Item("宝威", "2", false));
		items.add(new ChoiceNewDialog.Item("品胜", "3", false));
		ChoiceNewDialog dialog = new ChoiceNewDialog(this, "选择打印", items, new ChoiceNewDialog.onOkClickListener() {

			@Override
			public void onOkClick(int position, ChoiceNewDialog.Item item) {
				PrintlabelUtil.print(LabelPreviewActivity.this, Integer.parseInt(item.value), labelXml);
			}
		});
		dialog.show();
	}

	@Override
	public String getRequestContent(int requestId) {
		String request = "";
		switch (requestId) {
		case REQ_RES_SEARCH:
			request = MobliePlatform_GlobalVariable.GET_RES_SEARCH + getResSearchJson(requestId);
			break;
		case GET_LABEL_TEMPLATE:
			request = MobliePlatform_GlobalVariable.GET_LABEL_TEMPLATE + getResSearchJson(requestId);
			break;
		case GET_LABLE_CONTENT:
			request = MobliePlatform_GlobalVariable.GET_LABLE_CONTENT + getResSearchJson(requestId);
			break;
		}

		return request;
	}

	/**
	 * Both label requests nest their fields under body with session_id beside it. The search
	 * request is flat, asks for one row from offset 0 and uses resName as the keyword. Any
	 * exception gives an empty string.
	 */
	private String getResSearchJson(int requestId) {
		try {
			String json = "";
			JSONObject req = new JSONObject();
			JSONObject body = new JSONObject();
			
			if (requestId == GET_LABEL_TEMPLATE) {
				body.put("interfaceName", "labelServiceAxis");
				body.put("menthedName", "getLabelTemplate");
				body.put("resTypeId", resTypeId);
				req.put("body", body);
				req.put("session_id", DataSource.getInstance().getSessionId());
				json = req.toString();
			}else if (requestId == GET_LABLE_CONTENT) {
				body.put("interfaceName", "labelServiceAxis");
				body.put("menthedName", "getLabelContent");
				body.put("resTypeId", resTypeId);
				body.put("resId", resId);
				body.put("templateId", templateId);
				req.put("body", body);
				req.put("session_id", DataSource.getInstance().getSessionId());
				json = req.toString();
			}else if (requestId ==REQ_RES_SEARCH) {
				req.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				req.put("searchType", "");
				req.put("session_id", DataSource.getInstance().getSessionId());
				req.put("condition", JsonUtil.toJson(new ArrayList<HashMap<String,String>>()));
				req.put("categoryId", "");
				req.put("resTypeId", resTypeId);
				req.put("begin", "0");
				req.put("condition", new ArrayList<HashMap<String,String>>());
				req.put("location", new ArrayList<HashMap<String,String>>());
				req.put("sort", new ArrayList<HashMap<String,String>>());
				req.put("priority", new ArrayList<HashMap<String,String>>());
				req.put("count", "1");
				req.put("keyWord", resName);
				json = req.toString();
			}else {
				// Unknown ids send an empty object.
				json = req.toString();
			}
			return json;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public boolean parseResponse(int requestId, String response) {
		// Dialog 2 is removed before the base class gets a chance to handle the response; a true
		// from the base class ends handling here.
		removeDialog(2);
		if (super.parseResponse(requestId, response))
			return true;

		try {
			JSONObject json = new JSONObject(response);

			switch (requestId) {
			
			case GET_LABLE_CONTENT:
				JSONObject result3 = json.getJSONObject("body").getJSONObject("result");
				// A non-zero flag shows a modal notice with body.reason, or a default text when
				// reason is empty; only flag 0 renders the xml.
				if(result3.getInt("flag") != 0){
					String reason = json.getJSONObject("body").optString("reason");
					if (TextUtils.isEmpty(reason)) {
						reason = "获取打印标签信息失败";
					}
					CommonDialog.Builder builder = new CommonDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage(reason);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setCancelable(false);
					builder.create().show();
				}else{
					showLabel(result3.getString("xml"));
				}
				break;
				
			case GET_LABEL_TEMPLATE:
				JSONArray result2 = json.getJSONObject("body").getJSONArray("result");
				// A single template is used straight away. Several templates open a chooser that
				// starts the content request on tap. An empty list only shows a toast asking for a
				// template to be added.
				if(result2.length() > 0){
					List<ChoiceDialog.Item> choices = new ArrayList<ChoiceDialog.Item>();
					JSONObject item;
					for(int i=0, len = result2.length(); i< len; i++){
						item = result2.getJSONObject(i);
						choices.add(new ChoiceDialog.Item(item.getString("templateName"), item.getString("templateID")));
					}
					if(choices.size() == 1){
						ChoiceDialog.Item at = choices.get(0);
						templateId = at.value;
						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(LabelPreviewActivity.this, GET_LABLE_CONTENT, 0);
					}else{
						ChoiceDialog choiceDialog = new ChoiceDialog(LabelPreviewActivity.this, "请选择模板", choices, new ChoiceDialog.onListItemClickListener() {
							@Override
							public void onListItemClick(int position, ChoiceDialog.Item at) {
								templateId = at.value;
								showProgress(null, "正在获取数据...", null, null, true);
								sendRequest(LabelPreviewActivity.this, GET_LABLE_CONTENT, 0);
							}
						});
						choiceDialog.show();
					}
				}else{
					showToast("请联系相关人员添加该资源模板");
				}
				break;
			case REQ_RES_SEARCH:
				// The raw response is handed on and parsed again there.
				parseSearchResult(response);
				break;
			}

		} catch (JSONException e) {
			// Any missing key or malformed JSON in the branches above ends here with a generic
			// failure toast; the method still reports the response as handled.
			e.printStackTrace(); 
			showToast("获取数据失败");
		}
		return true;
	}

	/**
	 * Only result "000" is acted on; other codes are dropped silently. Each entry of results holds
	 * a rows list of field/value pairs. For example, rows
	 * [{field:name,value:A},{field:resId,value:7}] give a choice labelled A with value 7.
	 */
	private void parseSearchResult(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String result = json.optString("result");
			if ("000".equals(result)) {
				if (json.has("results")) {
					JSONArray results = json.optJSONArray("results");
					if (results.length() == 0) {
						showToast("未查询到该资源信息，请确认");
					} else {
						TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String,String>>>>> typeRef = 
								new TypeReference<ArrayList<HashMap<String, ArrayList<HashMap<String,String>>>>>(){};
						ArrayList<HashMap<String, ArrayList<HashMap<String,String>>>> items = JsonUtil.fromJson(results.toString(), typeRef);
						// Several matches open a chooser. Exactly one match takes its resId
						// directly and goes on to the template request.
						if (items.size() > 1) {
							List<ChoiceNewDialog.Item> choiceItems = new ArrayList<ChoiceNewDialog.Item>();
							ChoiceNewDialog.Item choiceItem = null;
							HashMap<String, ArrayList<HashMap<String, String>>> item2;
							HashMap<String, String> item3;
							String value = "", name = "";
							for (int i = 0; i < items.size(); i++) {
								item2 = items.get(i);
								
								value = "";
								name = "";
								// A row without a field key makes equals throw; the outer catch
								// only prints it, so no chooser appears.
								for (int j = 0; j < item2.get("rows").size();j++) {
									item3 = item2.get("rows").get(j);
									if (item3.get("field").equals("name")) {
										name = item3.get("value").toString();
									}
									if (item3.get("field").equals("resId")) {
										value =item3.get("value").toString();
									}
								}
								
								
								choiceItem = new ChoiceNewDialog.Item(name, value,
										false);
								choiceItems.add(choiceItem);
							}
							ChoiceNewDialog dialog = new ChoiceNewDialog(this,"请选择资源", choiceItems,
									new ChoiceNewDialog.onOkClickListener() {
										@Override
										public void onOkClick(int position,
												ChoiceNewDialog.Item item) {
											// Choosing a resource sets resId before the template
											// request so that getResSearchJson can send it.
											resId = item.value;
											showProgress(null, "获取模板信息...",null, null, true);
											sendRequest(LabelPreviewActivity.this, GET_LABEL_TEMPLATE, 0);
										}
										
									});
							dialog.show();
						} else {
							HashMap<String, ArrayList<HashMap<String, String>>> item2 = items.get(0); 
							// If no row has field resId, resId keeps its earlier value, yet the
							// template request is still sent.
							for(int i=0;i<item2.get("rows").size();i++){
								HashMap<String, String> item3 = item2.get("rows").get(i);
								if(item3.get("field").equals("resId")){
									this.resId = item3.get("value").toString();
								}
							}
							showProgress(null, "获取模板信息...", null, null, true);
							sendRequest(this, GET_LABEL_TEMPLATE, 0);
						}
					}
				} else {
					showToast("未查询到该资源信息，请确认");
				}
			}

		} catch (Exception e) {
			// Parsing or mapping failures are only printed, and the progress dialog was already
			// removed in parseResponse.
			e.printStackTrace();
		}
	}
}
