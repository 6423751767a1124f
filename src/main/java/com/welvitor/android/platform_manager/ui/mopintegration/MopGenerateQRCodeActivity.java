/*
 * Shows a QR code for a broadband account resource and lets the user print it as a label. A chain
 * of requests runs through sendRequest, and each reply comes back to parseResponse keyed by the
 * same flag. The guide lookup finds the resource id, which fetches the QR payload. When no payload
 * or label XML exists yet, the chain goes through the template choice and label content before
 * asking for the payload again. The fields filled by each reply feed the JSON built for the next
 * request, so the requests must run in that order.
 */
package com.welvitor.android.platform_manager.ui.mopintegration;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.MopInitActivity;
import com.welvitor.android.platform_manager.util.PrintlabelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**生成二维码
 */
public class MopGenerateQRCodeActivity  extends MopInitActivity implements View.OnClickListener{
	
	private ImageView qrCodeIV;
	
	private Bitmap qrCodeBitmap;
	/**
	 * Filled as the request chain runs: resName and resTypeId come from the Intent, resId from the
	 * guide reply, and templateId from the template the user picks.
	 */
	private String templateId,resId,resTypeId,resName;
	private String qrCode;
	/**
	 * Empty until a GET_LABLE_CONTENT reply with flag 0 arrives; the save button uses this to
	 * choose between fetching a template and printing.
	 */
	private String lableXml="";
	
	/**
	 * Request flags shared by getRequestContent, getJson and parseResponse; flag 1 is taken by
	 * login, so these start above it.
	 */
	private static final int GET_LABEL_TEMPLATE = 2;//获取模板
	private static final int GET_LABLE_CONTENT = 3;//获取模板xml信息
	private static final int GET_RES2DCODE_INFO = 4;//获取二维码信息
	private static final int GET_RES_GUIDE=6;//资源向导
	
	/**
	 * Becomes "1" once any printer is picked and is returned to the caller on back, whether or not
	 * the print succeeded.
	 */
	private String printTag="0";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.generate_qrcode);
		initView();
	}
	
	/**
	 * 初始化数据
	 */
	@Override
	protected void beginDo() {
		 resName=getIntent().getStringExtra("resName");
		 resTypeId=getIntent().getStringExtra("resTypeId");
		 // A missing or empty account name ends the screen without any request; otherwise the
		 // guide lookup starts the chain.
		 if(resName==null||TextUtils.isEmpty(resName)){
			 showToast("宽带账号为空");
			 finish();
		 }else{
			//向导查询
			 sendRequest(MopGenerateQRCodeActivity.this, GET_RES_GUIDE, 0);
		 }	
	}
	
	private void initView(){
		LinearLayout navLayout=(LinearLayout) findViewById(com.welvitor.android.frameworkbaseproject.R.id.navBack);
		TextView titleView=(TextView) findViewById(com.welvitor.android.frameworkbaseproject.R.id.txtTitle);
		navLayout.setVisibility(View.VISIBLE);
		navLayout.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);	
		titleView.setText("宽带账号二维码");	
		qrCodeIV=(ImageView) findViewById(R.id.qrCodeIV);
		findViewById(R.id.saveBtn).setOnClickListener(this);
	}

	private void getlabelXml(){
		showProgress(null,"正在获取数据...", null, null, true);
		sendRequest(MopGenerateQRCodeActivity.this, GET_LABEL_TEMPLATE, 0);
	}
	private void labelPrint(){
		List<ChoiceDialog.Item> item=new ArrayList<ChoiceDialog.Item>();
		ChoiceDialog.Item item1 =new ChoiceDialog.Item("理念便捷式", "1");
		ChoiceDialog.Item item2 =new ChoiceDialog.Item("宝威", "2");
		ChoiceDialog.Item item3 =new ChoiceDialog.Item("品胜", "3");
		item.add(item1);
		item.add(item2);
		item.add(item3);
		// The item values "1" to "3" are parsed to ints and passed to PrintlabelUtil as the
		// printer type, together with the label XML.
		ChoiceDialog dialog = new ChoiceDialog(MopGenerateQRCodeActivity.this,"选择打印", item, new ChoiceDialog.onListItemClickListener() {
			
			@Override
			public void onListItemClick(int which, ChoiceDialog.Item item) {
				printTag="1";
				PrintlabelUtil.print(MopGenerateQRCodeActivity.this,Integer.parseInt(item.value), lableXml);
			}
		});
		dialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navBack:
			onBackPressed();
			break;
		case R.id.saveBtn:
			// With no label XML yet, this runs the template and content fetch; the user presses
			// save again afterwards to reach the printer dialog.
			if(TextUtils.isEmpty(lableXml)){
				getlabelXml();
			}else{
				labelPrint();
			}
			
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 将 BitMatrix 转成 Bitmap
	 * 
	 * @param matrix
	 * @return
	 */
	private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
		// 二维矩阵宽度
		int width  = matrix.getWidth();
		// 二维矩阵高度
		int height = matrix.getHeight();
		// 存放颜色的数组
		int[] colorPixels = new int[width * height];

		// 开始上色
		int colorWhite = 0xFFFFFFFF;
		int colorBlack = 0xFF000000;

		// 横轴
		for(int x = 0 ; x < width ; x ++){
			// 纵轴
			for(int y = 0  ; y < height ; y ++){
				// The loops go column by column, but the index is row-major: with width 500, cell
				// (3,2) goes to 2*500+3 = 1003, which is what setPixels expects with stride width.
				if(matrix.get(x, y)){
					// 上黑色
					colorPixels[y*width+x] = colorBlack;
				}else{
					// 上白色
					colorPixels[y*width+x] = colorWhite;
				}
			}
		}
		// RGB_565 has no alpha, so only the black or white of each pixel is kept; it also uses
		// half the memory of ARGB_8888.
		Bitmap newBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
		newBitmap.setPixels(colorPixels, 0, width, 0, 0, width, height);
		return newBitmap;
	}
	/**
	 * 生成二维码
	 * @param qrString
	 * @return
	 */
	private Bitmap generateQRCode(String qrString) {
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix matrix;
		try {
			// Asks for a 500x500 matrix, so the bitmap is that size. A WriterException makes this
			// method return null, and the caller shows a failure toast.
			matrix = writer.encode(qrString, BarcodeFormat.QR_CODE, 500, 500);
			return bitMatrix2Bitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	   }

	@Override
	protected JSONObject getData() {
		return null;
	}

	
	@Override
	public String getRequestContent(int flag) {
		// Builds the request as the URL constant for the flag followed by the JSON text from
		// getJson; an unknown flag gives an empty string.
		String result="";
		switch (flag) {
		case 1://登录
			result=MobliePlatform_GlobalVariable.LOGIN_ADDRESS+getJson(flag);
			break;
		case GET_LABEL_TEMPLATE://获取模板
			result=MobliePlatform_GlobalVariable.GET_LABEL_TEMPLATE+getJson(flag);
			break;
		case GET_LABLE_CONTENT://获取模板xml信息
			result=MobliePlatform_GlobalVariable.GET_LABLE_CONTENT+getJson(flag);
			break;
		case GET_RES2DCODE_INFO://获取二维码信息
			result=MobliePlatform_GlobalVariable.GET_RES2DCODE_INFO+getJson(flag);
			break;
		case GET_RES_GUIDE:
			result=MobliePlatform_GlobalVariable.GET_GUIDE+getJson(flag);
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Every request has the same envelope: a body object plus the current session_id. Any
	 * exception while building it gives an empty string instead of throwing.
	 */
	private String getJson(int flag){
		try {
			JSONObject jo  = new JSONObject();
			JSONObject json = new JSONObject();
			switch (flag) {
			
			case 1://登录
				return getLoginData().toString();
			case GET_LABEL_TEMPLATE://获取模板
				json.put("interfaceName", "labelServiceAxis");
				json.put("menthedName", "getLabelTemplate");
				json.put("resTypeId", resTypeId);
				break;
			case GET_LABLE_CONTENT://获取模板xml信息
				json.put("interfaceName", "labelServiceAxis");
				json.put("menthedName", "getLabelContent");
				json.put("resTypeId", resTypeId);
				json.put("resId", resId);
				json.put("templateId", templateId);
				break;
			case GET_RES2DCODE_INFO://获取二维码信息
				json.put("interfaceName", "ResWebService");
				json.put("menthedName", "getRes2DCodeInfo");
				json.put("resTypeId", resTypeId);
				json.put("resId", resId);
				break;
			case GET_RES_GUIDE://资源查询生成二维码向导
				// Only the guide request also carries staff_id at the top level, next to body and
				// session_id.
				jo.put("staff_id",DataSource.getInstance().getSuserId());
				json.put("sysId", "9be3228c-266c-4fc2-94d5-c5aa7c97099c");
				json.put("keyWord", resName);
				json.put("isLoginRequest", true);
				json.put("categoryId", "b8a886fb-9a89-4f60-b85d-3d0420d06ac0");
				json.put("condition", new JSONArray());
				break;
			default:
				break;
			}
			
			jo.put("body", json);
			jo.put("session_id",  DataSource.getInstance().getSessionId());
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	 @Override
    public boolean parseResponse(int flag,String responseStr) {
    	// 关闭进度对话框
    	removeDialog(2);
		super.parseResponse(flag,responseStr);
		try {
			JSONObject responseJO=new JSONObject(responseStr);
			// A reply without result "000" is consumed silently, returning true with no toast and
			// no further request.
			if(!responseJO.has("result")||!responseJO.getString("result").equals("000")){
				return true;
			}
				switch (flag) {
				case 1://登录
					parseImeiLogin(responseStr);
					break;
				case GET_LABEL_TEMPLATE://获取模板
					// Each entry becomes a choice whose label is templateName and whose value is
					// templateID; an empty array only shows a toast asking for a template to be
					// added.
					JSONArray resultArr=responseJO.getJSONObject("body").getJSONArray("result");
					if(resultArr.length()>0){
						List<ChoiceDialog.Item> item=new ArrayList<ChoiceDialog.Item>();
						for (int i=0,len=resultArr.length();i<len;i++) {
							JSONObject jo=resultArr.getJSONObject(i);
							ChoiceDialog.Item item1 =new ChoiceDialog.Item(jo.getString("templateName"), jo.getString("templateID"));
							item.add(item1);
						}
						ChoiceDialog dialog = new ChoiceDialog(MopGenerateQRCodeActivity.this,"请选择模板", item, new ChoiceDialog.onListItemClickListener() {
							
							@Override
							public void onListItemClick(int which, ChoiceDialog.Item item) {
								// The chosen templateId is read by getJson when it builds the
								// GET_LABLE_CONTENT body that is sent next.
								templateId=item.value;
								showProgress(null,"正在获取数据...", null, null, true);
								sendRequest(MopGenerateQRCodeActivity.this, GET_LABLE_CONTENT, 0);
							}
						});
						dialog.show();
					}else{
						showToast("请联系相关人员添加该资源模板");
					}
					break;
					
				case GET_LABLE_CONTENT://获取模板xml信息
					JSONObject responseBodyJO = responseJO.getJSONObject("body");
					JSONObject resultJO = responseBodyJO.getJSONObject("result");
					// flag 0 means success. Any other value shows the body's reason, or a default
					// text when reason is missing, in a dialog that can only be closed with its
					// button.
					if(resultJO.getInt("flag")==0){
						lableXml=resultJO.getString("xml");
						showProgress(null,"正在获取数据...", null, null, true);
						// The payload is requested again now that label XML exists, so an empty
						// 2DCode no longer loops back to the template fetch.
						sendRequest(MopGenerateQRCodeActivity.this, GET_RES2DCODE_INFO, 0);
					}else{
						String reason=responseBodyJO.optString("reason");
						if(TextUtils.isEmpty(reason)){
							//默认为获取打印标签信息失败
							reason = "获取打印标签信息失败";
						}
						CommonDialog.Builder builder = new CommonDialog.Builder(MopGenerateQRCodeActivity.this);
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
					}
					
					break;
					
				case GET_RES2DCODE_INFO://获取二维码信息
					// getString throws if "2DCode" is absent; the outer catch shows a toast.
					qrCode = responseJO.getJSONObject("body").getString("2DCode");
					// An empty payload goes to the template path only while no label XML exists.
					// Once XML is present, an empty payload just shows a failure toast, which
					// keeps the chain from repeating.
					if(TextUtils.isEmpty(qrCode)){
						if(TextUtils.isEmpty(lableXml)){
							getlabelXml();
						}else{
							showToast("生成二维码图片失败");
						}
					}else{
						qrCodeBitmap = generateQRCode(qrCode);
						if (qrCodeBitmap != null) {
							qrCodeIV.setImageBitmap(qrCodeBitmap);
						} else {
							showToast("生成二维码图片失败");
						}
					}
					break;
				case GET_RES_GUIDE:
					JSONObject json = new JSONObject(responseStr);
					String resultResCode = json.optString("result");
					if("000".equals(resultResCode)){
						// Only the first row is used: its "id" becomes resId. A returnCount of 0
						// or less shows a toast and closes the screen.
						if(json.optInt("returnCount", 0)>0){
							JSONArray csmsg=json.optJSONArray("rows");
							TypeReference<ArrayList<HashMap<String,String>>> type = new TypeReference<ArrayList<HashMap<String,String>>>(){};
							ArrayList<HashMap<String,String>> findCs = JsonUtil.fromJson(csmsg.toString(), type );
							resId=findCs.get(0).get("id");
							sendRequest(MopGenerateQRCodeActivity.this, GET_RES2DCODE_INFO, 0);
						}else{
							showToast("无宽带账号信息!");
							finish();
						}
					}
					break;
				default:
					break;
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			showToast("数据解析失败");
		}
		return true;
    }

	@Override
	public void onBackPressed() {
		// printTag goes back with RESULT_OK however the screen is left through back, so the caller
		// can tell whether a print was started.
		Intent data=new Intent();
		data.putExtra("printTag",printTag);
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}
}
