/*
 * Hosts one web page in a WebView with a title bar, a progress bar and an optional resource menu.
 * It also serves the page's file-upload requests through camera or picker activities. Callers
 * launch it through startResDetailActivity, whose extras initView reads before onCreate configures
 * the WebView and loads the URL. Pages that open child screens for a result are reloaded or given
 * a JavaScript callback in onActivityResult. The menu and parseResponse chain label requests in
 * the order template, then label content, then QR-code info, sharing state through the templateId,
 * lableXml, resId and resTypeId fields.
 */
package com.welvitor.android.platform_manager.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.util.StringUtil;
import com.welvitor.android.frameworkbaseproject.web.InjectedChromeClient;
import com.welvitor.android.frameworkbaseproject.web.JsCallJava;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog.Item;
import com.welvitor.android.frameworkbaseproject.widget.ChoiceDialog.onListItemClickListener;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.gis.UI.functionModule.Navigation.ZteNavigation;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.GenerateQRCodeActivity;
import com.welvitor.android.platform_manager.ui.label.LabelPreviewActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the back area and the menu button both route to the single
 * onClick below.
 */
public class MainActivity extends MyManagerActivity implements OnClickListener{
	protected WebView wv = null;
	private ProgressBar pb;
	private String URLStr;  
	private TextView txtTitle;
	private String title;
	private String resId;
	private String resTypeId;
	private String templateId;
	private String lableXml;
	private String resName;
	private double x;
	private double y;
	/**
	 * These request codes serve two roles: they select the request in getRequestContent and
	 * getJson, and they are compared with activity request codes in onActivityResult. A child
	 * launched with request code 1 therefore matches GET_LABEL_TEMPLATE and triggers a page
	 * reload.
	 */
	private static final int GET_RES2DCODE_INFO = 0;
	private static final int GET_LABEL_TEMPLATE = 1;
	private static final int GET_LABLE_CONTENT = 2;
	private static final int TO_CROSS_DIMENSION = 3;
	
	/**
	 * Request code for the picker or camera chooser started by take; onActivityResult routes it to
	 * the upload callbacks.
	 */
	private static final int  FILECHOOSER_RESULTCODE=100;
	private LinearLayout navback;
	private ImageButton menuBtn;
	/**
	 * Kept between clicks so that a second tap on the menu button dismisses the open popup instead
	 * of building another one.
	 */
	public PopupWindow funPop;
	/**
	 * Upload callback that takes an array of URIs. It is set by onShowFileChooser and cleared
	 * after it has been answered once in onActivityResultAboveL.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * File URI prepared by take as the camera output target. It is also the fallback answer when
	 * the result intent carries no data.
	 */
	private Uri imageUri;
	/**
	 * Upload callback that takes a single URI, set by the openFileChooser overloads.
	 * onActivityResult uses it only when mUploadCallbackAboveL is null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private static  final String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * 跳转WebView主界面
	 * @param context
	 * @param url //加载的地址
	 * @param title //页面标题
	 * @param callback //回调方法名
	 * @param needRefresh //true 以请求码1启动，返回后刷新界面
	 */
	public static void startResDetailActivity(Context context, String url, String title, String callback,
			boolean needRefresh, String resId, String resTypeId) {
		// The extra key "RUL" must match the one initView reads back. showResMenu is always true
		// here, so pages opened this way show the menu button.
		try {
			Intent i = new Intent(context, MainActivity.class);
			i.putExtra("RUL", url);
			i.putExtra("title", title);
			i.putExtra("callback", callback);
			i.putExtra("showResMenu", true); // 显示资源菜单
			i.putExtra("resId", resId);
			i.putExtra("resTypeId", resTypeId);
			
			// A non-Activity context has no task to start into, so Android requires NEW_TASK. Such
			// a context also cannot receive results, so it always falls through to startActivity.
			if (!(context instanceof Activity)) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
			}
			// Request code 1 makes onActivityResult reload the caller's page, while 2 lets it run
			// a JavaScript callback. With needRefresh false and a blank callback, the screen is
			// started with no result expected.
			if (needRefresh && context instanceof Activity) {
				((Activity)context).startActivityForResult(i, 1);
			} else {
				if (StringUtil.isBlank(callback) || !(context instanceof Activity)) {
					context.startActivity(i);					
				} else {
					((Activity)context).startActivityForResult(i, 2);	
				}				
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The order matters: initView must assign wv and URLStr before the settings are applied and
	 * the page is loaded at the end of this method.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.shared_webview);
		initView();
		WebSettings mWebSettings = wv.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setDomStorageEnabled(true);
		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebSettings.setSavePassword(false);		
        // Exposes MyHostJsScope to page scripts under the name "Fish". The same name is used again
        // in onPageFinished.
        CustomChromeClient wvcc = new CustomChromeClient("Fish", MyHostJsScope.class);

        // 定制自己的WebViewClient
        // 是一些和页面交互或后期的定制化的处理,比如页面开始加载的时候，页面加载结束，加载失败等
        
        wv.setWebChromeClient(wvcc);
        // Links are handled here rather than by the default WebView behaviour, so that foreign
        // hosts leave the app.
        wv.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                String host = Uri.parse(url).getHost();
                // A link with a host that matches neither the start page nor the resource server
                // is handed to an external app through ACTION_VIEW, and the WebView does not load
                // it. If no app can handle it, the exception is printed and the link is dropped.
                if (host != null && !isTrustedHost(host)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Covers links whose host matches the start page or resource server, and links
                // with no host at all, such as schemes that do not parse a host. These stay inside
                // this WebView.
                view.loadUrl(url); 
                return true; 
            } 
            @Override
            public void onPageFinished(WebView view, String url) {
                // Re-injects the bridge script after every finished page, so that each newly
                // loaded page can reach the "Fish" interface.
                view.loadUrl(new JsCallJava("Fish", MyHostJsScope.class)
                        .getPreloadInterfaceJS());
            }
        });
        // Remote inspection of the WebView is turned on only for debuggable builds on API 19 and
        // later, where this static method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {  
            WebView.setWebContentsDebuggingEnabled(true);  
        }
        wv.loadUrl(URLStr); 
	}

	/**
	 * Compares hosts case-insensitively against the host of the launch URL and the host of the
	 * resource server URL. A null URL yields a null host, which equalsIgnoreCase treats as no
	 * match.
	 */
	private boolean isTrustedHost(String host) {
		String startHost = URLStr == null ? null : Uri.parse(URLStr).getHost();
		String resUrl = DataSource.getInstance().getResUrl();
		String resHost = resUrl == null ? null : Uri.parse(resUrl).getHost();
		return host.equalsIgnoreCase(startHost) || host.equalsIgnoreCase(resHost);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Value 1, the same request code used by the edit and install children and by needRefresh
		// launches. The page is reloaded regardless of resultCode.
		if (requestCode == GET_LABEL_TEMPLATE) {
			wv.loadUrl(URLStr);
		}else if(requestCode == FILECHOOSER_RESULTCODE){
            // Nothing to answer if no chooser is pending. The result's data URI is read early for
            // the single-URI path.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;  
            Uri result = intent == null ? null : intent.getData();  
            // The array-callback path takes priority. Only one of the two callbacks is expected to
            // be set for any one chooser.
            if (mUploadCallbackAboveL != null) {  
                onActivityResultAboveL(requestCode, resultCode, intent);  
            } else if (mUploadMessage != null) {  
            	if (resultCode ==Activity.RESULT_OK) {
                    Log.e("result", result+"");  
                    // A camera that wrote to EXTRA_OUTPUT returns no data URI, so the prepared
                    // imageUri is delivered instead. A cancel delivers null, which releases the
                    // page's pending chooser.
                    if (result == null) {  
                    	mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                        Log.e("imageUri", imageUri+"");  
                    } else {  
                    	mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;  
                    }  
                } else {  
                	mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;  
                }  
            }
		} else if (resultCode == Activity.RESULT_OK && requestCode == GET_LABLE_CONTENT && intent != null) {
			// The JavaScript function name comes from the child's result intent, while the value
			// comes from shared preferences under the "JSCallbackReturnValue" store. The child is
			// expected to have written both.
			String callbackFunction = intent.getStringExtra("callback");
			String returnValue = SharedPreferencesUtil.getInstance().getValue(this, "JSCallbackReturnValue", "returnValue");
			
			// Double encoding makes the value survive being inlined into a javascript: URL. For
			// example, "a b#" first becomes "a+b%23", then "a%2Bb%2523". A failed encode leaves
			// the value as it was before the failing step.
			try {
				// 对特殊字符, #, %, ;等进行两次编码
				returnValue = URLEncoder.encode(URLEncoder.encode(returnValue, "UTF-8"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Produces javascript:fn("value"). The value is wrapped in double quotes, which the
			// encoding above has already escaped.
			final String callback = "javascript:" + callbackFunction +"(\"" + returnValue + "\")";
			
			// The script is posted to the WebView's queue instead of loaded inline. The stored
			// value is then removed, so a later result cannot replay it.
			wv.post(new Runnable() {
				
				@Override
				public void run() {
					// 调用js中的函数：
					wv.loadUrl(callback);
				}
			});
			
			// 清除缓存中数据
			SharedPreferencesUtil.getInstance().remove(this, "JSCallbackReturnValue", "returnValue", 0);			
		}
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		// Missing extras leave the fields null, and x and y default to 0, which keeps the
		// navigation entry hidden in showResMenu.
		Intent i = getIntent();
		if (i != null) {
			URLStr = i.getStringExtra("RUL");
			title = i.getStringExtra("title");
			resId = i.getStringExtra("resId");
			resName = i.getStringExtra("resName");
			resTypeId = i.getStringExtra("resTypeId");
			x = i.getDoubleExtra("x", 0d);
			y = i.getDoubleExtra("y", 0d);
			
			// menuBtn is looked up only when this flag is set, which is the only case in which the
			// button can be clicked.
			if (i.getBooleanExtra("showResMenu", false)) {
				// 显示资源菜单
				menuBtn = (ImageButton) findViewById(R.id.menuBtn);
				menuBtn.setOnClickListener(this);
				menuBtn.setVisibility(View.VISIBLE);
			}
		}
		
		wv = (WebView) findViewById(R.id.webview);
		navback = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		navback.setVisibility(View.VISIBLE);
		navback.setOnClickListener(this);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(title);
		pb = (ProgressBar) findViewById(R.id.pb);
	}

	@Override
	public void onClick(View v) {
		// navBack is resolved from the framework library's R class, while menuBtn comes from the
		// app's own R.
		if (v.getId()==com.welvitor.android.frameworkbaseproject.R.id.navBack) {
			finish();
		} else if (v.getId() == R.id.menuBtn) {
			showResMenu();
		}
		
	}
	
	/**
	 * 显示资源菜单
	 */
	private void showResMenu() {
		// Acts as a toggle: if the popup is showing it is closed, and otherwise a new popup view
		// is inflated and wired up.
		if (funPop != null && funPop.isShowing()) {
			funPop.dismiss();
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.res_menu_list, null);
			// Type "200" hides both the edit and the copy-add entries. Every other type gets
			// handlers that open the same property page with a different iOperation value.
			if (!"200".equals(resTypeId)) {
				// 资源编辑按钮事件
				view.findViewById(R.id.resMaintenanceView).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						funPop.dismiss();
						
						// The server base URL is concatenated before formatting, so only resTypeId
						// and resId fill the %s slots.
						String url = String.format(DataSource.getInstance().getResUrl() + "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=1", resTypeId,resId);
						Intent i = new Intent(MainActivity.this, MainActivity.class);
						i.putExtra("title", "资源编辑");
						i.putExtra("RUL", url);
						
						// Request code 1 means this page is reloaded when the edit screen returns.
						startActivityForResult(i, 1);
					}
				});

				// 复制新增按钮事件
				view.findViewById(R.id.resCopyaddView).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						funPop.dismiss();
						
						// The same page as edit but with iOperation=3. It is started without a
						// result, so returning from it does not reload this page.
						String url = String.format(DataSource.getInstance().getResUrl() + "/resweb/newComponent/property/propertyEx.jsp?resTypeId=%s&resId=%s&iOperation=3", resTypeId,resId);
						Intent i = new Intent(MainActivity.this, MainActivity.class);
						i.putExtra("title", "复制新增");
						i.putExtra("RUL", url);
						
						startActivity(i);
					}
				});					
				
			} else {
				// 资源类型200不显示维护和复制新增
				view.findViewById(R.id.resMaintenanceView).setVisibility(View.GONE);
				view.findViewById(R.id.resCopyaddView).setVisibility(View.GONE);
			}
			
			// 问题反馈
			view.findViewById(R.id.resfeedbackView).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					funPop.dismiss();
					
					// The parameter order here is resId then resTypeId, the reverse of the
					// property URLs above.
					String url = String.format(DataSource.getInstance().getResUrl() + "/resweb/resView.spr?method=feedbackItemPage&resId=%s&resTypeId=%s", resId, resTypeId);
					Intent i = new Intent(MainActivity.this, MainActivity.class);
					i.putExtra("title", "问题反馈");
					i.putExtra("RUL", url);
					
					startActivity(i);
				}
			});			
			
			// 二维码
			View barcodeView = view.findViewById(R.id.resBarcodeView);
			barcodeView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					funPop.dismiss();
					// The QR label screen receives only the identifiers. It does not go through
					// the request chain in parseResponse.
					Intent i = new Intent(MainActivity.this, LabelPreviewActivity.class);
					i.putExtra("resId", resId);
					i.putExtra("resTypeId", resTypeId);
					startActivity(i);
				}
			});
			
			// isShow ends up false only for type "209" with no coordinates. For example, type
			// "209" with x = 0 and y = 0 leaves the popup unshown, but the same type with non-zero
			// x and y shows it with just the navigation and feedback entries.
			boolean isShow = true;
			if (resTypeId.equals("209")) {
				isShow = false;
				barcodeView.setVisibility(View.GONE);
			}
			
			// 安放
			View installEqpView = view.findViewById(R.id.installEqpView);
			// The install entry is kept for four listed type ids only. For other types it is
			// hidden.
			if (resTypeId.equals("2530") || resTypeId.equals("2511") || resTypeId.equals("2401") || resTypeId.equals("901")) {
				installEqpView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						funPop.dismiss();
						
						String url = String.format(DataSource.getInstance().getResUrl()+"/resweb/access/accessEqpManage.spr?method=forwardInstallEqpPage&resIds=%s&resTypeId=%s", resId, resTypeId);
						Intent i = new Intent(MainActivity.this, MainActivity.class);
						i.putExtra("title", "安放");
						i.putExtra("RUL", url);
						// Request code 1 again, so the page reloads after the install screen
						// returns.
						startActivityForResult(i, 1);
					}
				});
			} else {
				installEqpView.setVisibility(View.GONE);
			}
			
			// 交跨
			view.findViewById(R.id.crossView).setVisibility(View.GONE);
			
			// PON保护组
			View ponView = view.findViewById(R.id.ponrelationView);
			if (resTypeId.equals("2530")) {
				ponView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						funPop.dismiss();
						
						String url = String.format(DataSource.getInstance().getResUrl()+"/resweb/access/accessEqpManage.spr?method=forwardPonRelationPage&resIds=%s&resTypeId=%s", resId, resTypeId);
						Intent i = new Intent(MainActivity.this, MainActivity.class);
						i.putExtra("title", "PON保护组");
						i.putExtra("RUL", url);
						startActivity(i);
					}
				});
			} else {
				ponView.setVisibility(View.GONE);
			}			
			
			// 导航
			View navigationView = view.findViewById(R.id.resNavigationView);
			// Both coordinates must be non-zero. A resource at exactly x = 0 or y = 0 gets no
			// navigation entry.
			if (x != 0 && y != 0) {
				navigationView.setVisibility(View.VISIBLE);
				navigationView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						funPop.dismiss();
						
						// 导航
						ZteNavigation.startNavigation(MainActivity.this, y, x);
					}
				});
				// The navigation helper receives y before x, in the order shown.
				isShow = true;
			}
			
			// The empty BitmapDrawable background together with outside-touchable lets taps
			// outside the popup dismiss it. Focusable lets it take key events such as back.
			if (isShow) {
				funPop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
				funPop.setBackgroundDrawable(new BitmapDrawable());
				funPop.setOutsideTouchable(true);
				funPop.setFocusable(true);
				
				// Anchors the popup's top-left corner 80 pixels left of the button's screen x,
				// directly below the button.
				int[] xy = new int[2];
				menuBtn.getLocationOnScreen(xy);					
				funPop.showAtLocation(menuBtn, Gravity.TOP | Gravity.LEFT, xy[0] - 80, xy[1] + menuBtn.getHeight());				
			}
		}
	}

	/**
	 * Returns the request body for a code as a fixed per-request prefix followed by getJson's
	 * output. An unknown code yields an empty string.
	 */
	@Override
	public String getRequestContent(int code) {
		String content = "";
		switch (code) {
		case GET_RES2DCODE_INFO:
			content = MobliePlatform_GlobalVariable.GET_RES2DCODE_INFO + getJson(code);
			break;
			
		case GET_LABEL_TEMPLATE:
			content = MobliePlatform_GlobalVariable.GET_LABEL_TEMPLATE + getJson(code);
			break;
		case GET_LABLE_CONTENT:
			content = MobliePlatform_GlobalVariable.GET_LABLE_CONTENT + getJson(code);
			break;
		case TO_CROSS_DIMENSION:
			content = MobliePlatform_GlobalVariable.TO_CROSS_DIMENSION + getJson(code);
			break;
		}
		
		return content;
	}
	
	/**
	 * Wraps the per-request fields in "body" and adds the current session_id. Keys such as
	 * "menthedName" are sent exactly as written. Any JSON failure returns an empty string, leaving
	 * the request as the bare prefix.
	 */
	private String getJson(int code){
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject body = new JSONObject();
			switch (code) {
			case GET_RES2DCODE_INFO:
				body.put("interfaceName", "ResWebService");
				body.put("menthedName", "getRes2DCodeInfo");
				body.put("resTypeId", resTypeId);
				body.put("resId", resId);
				
				break;
			case GET_LABEL_TEMPLATE:
				body.put("interfaceName", "labelServiceAxis");
				body.put("menthedName", "getLabelTemplate");
				body.put("resTypeId", resTypeId);
				break;
			case GET_LABLE_CONTENT:
				body.put("interfaceName", "labelServiceAxis");
				body.put("menthedName", "getLabelContent");
				body.put("resTypeId", resTypeId);
				body.put("resId", resId);
				// templateId must already be set by parseResponse's template step. Otherwise a
				// null value is placed.
				body.put("templateId", templateId);
				break;
			case TO_CROSS_DIMENSION:
				// The cross URL carries the login ticket as a query parameter, so the server can
				// open it as an app login.
				String crossUrl = String.format(DataSource.getInstance().getResUrl()+"/resweb/access/accessEqpManage.spr?method=setCrossDimension&eqpId=%s&resTypeId=%s", resId, resTypeId);
				crossUrl += "&isAppLogin=true&ticket="+DataSource.getTicket();
				
				body.put("crossUrl", crossUrl);
				break;
			}
			
			jsonObject.put("body", body);
			jsonObject.put("session_id", DataSource.getInstance().getSessionId());
			json = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	/**
	 * Handles every response by code and always returns true. Parse errors and missing keys are
	 * printed and otherwise ignored.
	 */
	@Override
	public boolean parseResponse(int code, String result) {
		// Removes managed dialog id 2 before anything else runs, then lets the base class handle
		// the response first.
		removeDialog(2);
		
		super.parseResponse(code, result);
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Only a "result" of "000" is acted on. Any other result, or no result field, ends the
			// method with no message.
			if (jsonObject.has("result") && jsonObject.getString("result").equals("000")) {
				switch (code) {
				case GET_RES2DCODE_INFO:
					String qrCode = jsonObject.getJSONObject("body").getString("2DCode");
					// With no QR code, the user is asked whether to pick a template. Confirming
					// starts the chain of template, label content, then QR info again.
					if (TextUtils.isEmpty(qrCode)) {
						// 该资源无二维码, 选择模板生成
						CommonDialog.Builder builder = new CommonDialog.Builder(this);
						builder.setTitle("提示");
						builder.setMessage("暂无该资源二维码信息，是否选择模板生成");
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
								showProgress(null, "正在获取数据...", null, null, true);
								sendRequest(MainActivity.this, GET_LABEL_TEMPLATE, 0);
							}
						});
						builder.setCancelable(false);
						builder.create().show();
					} else {
						// 显示二维码
						Intent i = new Intent(this, GenerateQRCodeActivity.class);
						// lableXml is whatever the label-content step last stored, and is null if
						// this response came first.
						i.putExtra("qrCode", qrCode);
						i.putExtra("lableXml", lableXml);
						i.putExtra("resTypeId", resTypeId);
						i.putExtra("resId", resId);
						startActivity(i);
					}
					
					break;
				case GET_LABEL_TEMPLATE:
					JSONArray templateArray = jsonObject.getJSONObject("body").getJSONArray("result");
					// Each template becomes a choice item whose label is templateName and whose
					// value is templateID. An empty array only shows a toast.
					if (templateArray.length() > 0) {
						List<Item> items = new ArrayList<ChoiceDialog.Item>();
						int length = templateArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject itemJson = templateArray.getJSONObject(i);					
							Item item = new Item(itemJson.getString("templateName"), itemJson.getString("templateID"));
							items.add(item);						
						}
						
						// 只有一个模板
						if (items.size() == 1) {
							// A single template skips the dialog and requests its label content
							// directly.
							this.templateId = items.get(0).value;
							
							showProgress(null, "正在获取数据...", null, null, true);
							sendRequest(MainActivity.this, GET_LABLE_CONTENT, 0);
						} else {
							// 多个模板
							ChoiceDialog choiceDialog = new ChoiceDialog(this, "请选择模板", items, new onListItemClickListener() {
								
								@Override
								public void onListItemClick(int position, Item item) {
									
									// Selecting an item stores its id in the shared field that
									// getJson reads for GET_LABLE_CONTENT.
									templateId = item.value;
									
									showProgress(null, "正在获取数据...", null, null, true);
									sendRequest(MainActivity.this, GET_LABLE_CONTENT, 0);
								}
							});	
							choiceDialog.show();
						}
				
					} else {
						showToast("请联系相关人员添加该资源模板");
					}
					
					break;
				case GET_LABLE_CONTENT:
					JSONObject body = jsonObject.getJSONObject("body");
					JSONObject bodyResult = body.getJSONObject("result");
					int flag = bodyResult.getInt("flag");
					// A flag of 0 means the label XML is ready. It is stored, and QR info is
					// requested again, which now opens the QR screen if a code exists.
					if (flag == 0) {
						// 数据转换成功
						lableXml = bodyResult.getString("xml");
						
						showProgress(null, "正在获取数据...", null, null, true);
						sendRequest(MainActivity.this, GET_RES2DCODE_INFO, 0);
					} else {
						// 数据转换失败
						String reason = body.optString("reason");
						// The reason is read from body rather than from bodyResult. When it is
						// absent, a fixed failure text is shown.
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
					}
					
					break;
				case TO_CROSS_DIMENSION:
					// 交跨返回
					JSONObject crossBody = jsonObject.getJSONObject("body");
					// On success the start URL is reloaded so the page reflects the change. On
					// failure the server's "value" text is shown in a dialog.
					boolean success = crossBody.getBoolean("success");
					if (success) {
						showToast("交维成功");
						
						// 刷新页面
						wv.loadUrl(URLStr);
					} else {
						String message = crossBody.optString("value");
						CommonDialog.Builder builder = new CommonDialog.Builder(this);
						builder.setMessage(message);
						builder.setTitle("提示");
						builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setCancelable(false);
						builder.create().show();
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
         * Chrome client that keeps the bridge injection from InjectedChromeClient, while driving
         * the progress bar and routing page file-upload requests into take.
         */
        public class CustomChromeClient extends InjectedChromeClient {  
            public CustomChromeClient(String injectedName, Class injectedCls) {  
                super(injectedName, injectedCls);  
            }  
     
            @Override  
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {  
                return super.onJsAlert(view, url, message, result);  
            }  
     
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                // The bar is hidden at 100 and shown again as soon as a new load reports less than
                // 100.
                pb.setProgress(newProgress);  
                if (newProgress == 100) {  
                	pb.setVisibility(View.GONE);  
                } else {  
                    if (View.GONE == pb.getVisibility()) {  
                    	pb.setVisibility(View.VISIBLE);  
                    }  
                }  
                super.onProgressChanged(view, newProgress);  
            }  
     
            @Override  
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {  
                return super.onJsPrompt(view, url, message, defaultValue, result);  
            }
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take(fileChooserParams.getAcceptTypes()[0]);
                // Returning true tells the WebView the request is handled, so the callback must be
                // answered later in onActivityResultAboveL.
                return true;
            }
            /**
             * These overloads receive a single-URI callback. Its answer goes through the
             * mUploadMessage branch of onActivityResult.
             */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                mUploadMessage = valueCallback;
                take(acceptType);
            }
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                take(acceptType);
            }
        }  
        
        /**
         * Delivers the chooser result to the array callback and clears it, so that each callback
         * is answered exactly once, either with URIs or with null on cancel.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
            if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // No data intent is treated as a camera capture, so the prepared imageUri is
                // delivered.
                if (data == null) {
                    results = new Uri[]{imageUri};
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Several picked items arrive as ClipData and fill the array in order. A
                    // non-null data string replaces that array with one URI, so for example two
                    // clip items plus a data string yield one result.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
                // If neither source gave a URI, imageUri is used as the fallback.
                if (results != null) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                } else {
                    results = new Uri[]{imageUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    mUploadCallbackAboveL = null;
                }
            } else {
                // Cancelled or failed results deliver null, which ends the page's pending upload.
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }

    
    /**
     * Builds a chooser for the accept type. It starts with the target file that camera apps are
     * told to write to, and all branches report back under FILECHOOSER_RESULTCODE.
     */
    private void take(String acceptType) {
        // The folder lives under the public Pictures directory and is created on first use. The
        // result of mkdirs is not checked.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // The current time in milliseconds makes each target name distinct, for example
        // IMG_1000.jpg for time 1000.
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        
        // For images, every installed capture activity gets its own explicit intent with
        // EXTRA_OUTPUT set. These intents are offered next to the content picker.
        if("image/*".equals(acceptType)) {
        	final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        	final PackageManager packageManager = getPackageManager();
        	final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        	for(ResolveInfo res : listCam) {
        		final String packageName = res.activityInfo.packageName;
        		final Intent i = new Intent(captureIntent);
        		i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
        		i.setPackage(packageName);
        		i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        		cameraIntents.add(i);
        	}
        	
        	final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        	i.addCategory(Intent.CATEGORY_OPENABLE);
        	i.setType(acceptType);
        	
        	Intent chooserIntent = Intent.createChooser(i, "图片选择");
        	// EXTRA_INITIAL_INTENTS places the capture options at the top of the system chooser,
        	// beside the GET_CONTENT picker.
        	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
        	startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        } else if("video/*".equals(acceptType)) {
        	// Video follows the same pattern, with capture activities also pointed at imageUri as
        	// their output.
        	final Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        	final PackageManager packageManager = getPackageManager();
        	final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        	for(ResolveInfo res : listCam) {
        		final String packageName = res.activityInfo.packageName;
        		final Intent i = new Intent(captureIntent);
        		i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
        		i.setPackage(packageName);
        		i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        		cameraIntents.add(i);
        	}
        	
        	final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        	i.addCategory(Intent.CATEGORY_OPENABLE);
        	i.setType(acceptType);
        	
        	Intent chooserIntent = Intent.createChooser(i, "视频选择");
        	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
        	startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    	} else {
        	// Any other accept type, including null or an empty string, opens a plain picker for
        	// all types with no capture options.
        	final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        	i.addCategory(Intent.CATEGORY_OPENABLE);
        	i.setType("*/*");
        	startActivityForResult(Intent.createChooser(i, "文件选择"), FILECHOOSER_RESULTCODE);
    	}
    }
}
