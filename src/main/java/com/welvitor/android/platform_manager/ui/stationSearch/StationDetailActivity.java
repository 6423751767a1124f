/*
 * Shows a web page for base station network access inside a WebView. The page address comes from
 * the intent extra "RUL". The title bar's submit text calls the page's JavaScript function
 * commitBaseStation, and the back area closes the activity. A load error hides the WebView and
 * shows an error panel whose icon reloads the page. When loading finishes, the WebView is shown
 * again only if that panel has been hidden. The chrome client drives a progress bar that hides at
 * 100.
 */
package com.welvitor.android.platform_manager.ui.stationSearch;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.web.InjectedChromeClient;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.ui.webview.MyHostJsScope;

public class StationDetailActivity extends MyManagerActivity  {

		private WebView myWebView=null;
		private LinearLayout navback = null;
		private TextView txtTitle = null;
		private TextView tijiao = null;
		private ImageView image_bt;
		private String Url;
		/**
		 * Only read and written through setJoson and getJoson in this file.
		 */
		private String jsoon;
		private LinearLayout err_line;
		private TextView errorText;
		private ProgressBar pb; // 进度条；
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.station_detail);
			 Url=getIntent().getStringExtra("RUL");
			 initTitle();
			 initView();
		}
		public void initTitle() {
			navback = (LinearLayout) findViewById(R.id.navBack);
			txtTitle = (TextView) findViewById(R.id.txtTitle);
			navback.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					StationDetailActivity.this.finish();
				}
			});
			txtTitle.setText("基站入网");
			
			tijiao=(TextView)findViewById(R.id.tijiao);
			tijiao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Posting to the WebView runs the JavaScript call through the view's message
					// queue rather than inside the click handler itself.
					myWebView.post(new Runnable() {

			           	@Override
			    		public void run() {
			    			myWebView.loadUrl("javascript:commitBaseStation(\"\")");
			    			}
			    	});
				}
			});
			}
		public void initView() {
			myWebView = (WebView) findViewById(R.id.webView1);
			pb =(ProgressBar) findViewById(R.id.pb);
		
			err_line=(LinearLayout) findViewById(R.id.err_line);
			image_bt=(ImageView) findViewById(R.id.image_bt);
			image_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reload is asynchronous, so the panel is already hidden by the time
					// onPageFinished checks it, and the WebView becomes visible again.
					myWebView.reload();
					
					err_line.setVisibility(View.GONE);
				}
			});
			
			
			WebSettings webSettings = myWebView.getSettings();
			// JavaScript must stay on, both for the commitBaseStation call and for the injected
			// chrome client scope.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);

			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			
			myWebView.setVerticalScrollBarEnabled(false);
			myWebView.setHorizontalScrollBarEnabled(false);
			myWebView.setWebViewClient(new MyWebViewClient());

					myWebView.setWebChromeClient(new InjectedChromeClient("Fish", MyHostJsScope.class){
						

			    		@Override
			    		public void onProgressChanged(WebView view, int progress) {
			    			
			    				pb.setProgress(progress);
			    			// Progress runs from 0 to 100. The bar is hidden at 100 and shown
			    			// again if a later load reports less, for example after the retry
			    			// reload.
			    			if(progress == 100){
			    				pb.setVisibility(View.GONE);
			    			}else{
			    				// 如果不是显示，设置为显示
			    				if (View.GONE == pb.getVisibility()) {
			    					pb.setVisibility(View.VISIBLE);
			    				}

			    			}
			    			super.onProgressChanged(view, progress);
			    		}
			    
			    		
			     });
					myWebView.loadUrl(Url);
		}
		  public void setJoson(String jsoon){
			  
			  this.jsoon=jsoon;
		  }
		  public String getJoson(){
			  
			  return jsoon;
		  }

		  
		    public void goFinish() {
		    }
			private class MyWebViewClient extends WebViewClient {

				
				@Override
				  public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
					Log.e("返回的Url地址", url + " ");
					
					if (!url.equals("http://203.0.113.10:18083/EomsMobile/module/phone/eomsurl")) {
						view.loadUrl(url);
					} 
					return true;
		}
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					err_line.setVisibility(View.VISIBLE);
					view.setVisibility(WebView.GONE);

				}
				   @Override
				    public void onPageFinished(WebView view, String url) {
					   // A page that finishes after an error leaves the WebView hidden while the
					   // error panel is still visible, so the user keeps seeing the retry prompt.
					   if(view.getVisibility()==View.GONE&&err_line.getVisibility()==View.GONE){
							view.setVisibility(WebView.VISIBLE);
						}
				     
				    }


			}


}
