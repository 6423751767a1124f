/*
 * Shows a web page in a WebView, with a progress bar and a tap-to-retry error row. onCreateView
 * inflates the layout and calls initView, which wires the views, configures the WebView and loads
 * the page. The chrome client drives the progress bar. The nested web client keeps navigation
 * inside the WebView and swaps the WebView for the error row on a load error. The retry button,
 * onReceivedError and onPageFinished share the visibility of err_line and the WebView.
 */
package com.welvitor.android.platform_manager.fragment.statisticalreports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.BaseFragment;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.web.InjectedChromeClient;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.ui.webview.MyHostJsScope;

public class TableReportFragment extends BaseFragment{
	private static final String TAG = "TableReportFragment";
	private ProgressBar pb;
    private LinearLayout err_line;
    private ImageView image_bt;
	private WebView myWebView = null;
	private String Url;
	/**
	 * The data argument is not read; each call returns a new fragment with no arguments set.
	 */
	public static TableReportFragment newInstance(String data) 
	{  
		Log.e(TAG, "@--> MyFragment.newInstance()");  
		TableReportFragment f = new TableReportFragment();  
		return f;  
	}  
	@Override  
	public void onCreate(Bundle savedInstanceState) 
	{  
		
		super.onCreate(savedInstanceState);
	}  
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{  
		View v = inflater.inflate(R.layout.statistical_report_content1, container, false);
		
		Url = MobliePlatform_GlobalVariable.GET_REPORT_MAP;
		initView(v);
		return v;  
	}
	
	private void initView(View view){
		
		pb = (ProgressBar) view.findViewById(R.id.pb);
		err_line = (LinearLayout)view.findViewById(R.id.err_line);
		image_bt = (ImageView)view.findViewById(R.id.image_bt);
		// reload() starts the load asynchronously, so the error row is hidden before
		// onPageFinished runs. That handler then shows the WebView again unless a new error has
		// brought the row back.
		image_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myWebView.reload();
				err_line.setVisibility(View.GONE);
			}
		});
		
		myWebView = (WebView) view.findViewById(R.id.webView1);
		WebSettings webSettings = myWebView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		myWebView.setVerticalScrollBarEnabled(false);
		myWebView.setHorizontalScrollBarEnabled(false);
		myWebView.setWebViewClient(new MyWebViewClient());
		// onProgressChanged runs on every load, including reloads. At 100 the bar is hidden, and
		// any lower value makes a hidden bar visible again, so a retry shows progress anew. The
		// call then passes on to InjectedChromeClient.
		myWebView.setWebChromeClient(new InjectedChromeClient("Fish", MyHostJsScope.class){
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);  
				if(newProgress==100){  
					pb.setVisibility(View.GONE);  
				}else if(View.GONE == pb.getVisibility()){  
					pb.setVisibility(View.VISIBLE);  
				}
				super.onProgressChanged(view, newProgress);
			}
			});
		// The address is the resource base URL plus a fixed path, with isAppLogin=true and the
		// value of DataSource.getTicket() as query parameters.
		String url =DataSource.getInstance().getResUrl()+"/mobile-framework/admin/appWebPages/map/map.jsp?isAppLogin=true&ticket="+DataSource.getTicket();
		myWebView.loadUrl(url);
	}
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.e("返回的Url地址", url + " ");
			// Every URL except one fixed address is loaded in this same WebView. Returning true in
			// all cases keeps the system from handing the link to another app.
			if (!url.equals("http://203.0.113.10:18083/EomsMobile/module/phone/eomsurl")) {
				view.loadUrl(url);
			}
			return true;
		}
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// The WebView stays hidden until a retry clears the error row and a later load
			// finishes without error.
			err_line.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
		public void onPageFinished(WebView view, String url) {
			if(view.getVisibility()== View.GONE && err_line.getVisibility()== View.GONE){
				view.setVisibility(View.VISIBLE);
			}
		}

	}
}
