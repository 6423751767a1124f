/*
 * Shows the page at a URL taken from the "url" argument in a WebView, after UTF-8
 * percent-decoding. onCreateView inflates the layout once and caches the root view. onStart
 * configures the WebView and loads the page only while web_view is null, so coming back to the
 * fragment does not reload it. onDestroy stops and destroys the WebView and clears the field, so a
 * later onStart would set it up again. The back arrow finishes the host activity.
 */
package com.welvitor.csdw.fragments.jc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 二维码解析后得到的URL处理，用web view 显示
 */

public class JcWebViewFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private WebView web_view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // 已创建过的视图直接复用
        if (rootView != null) {
            // The cached root view must be removed from its previous parent before it can be
            // returned and attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_jc_webview, viewGroup, false);
            TextView tv = (TextView) rootView.findViewById(R.id.titleTextView);
            tv.setText(R.string.complain_qrcode_result_title_jk);
            rootView.findViewById(R.id.left_iv).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible; the null check limits setup and
        // loadUrl to once per WebView instance.
        if (web_view == null) {
            initView();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing web_view after destroy keeps the onStart null check consistent with whether a
        // live WebView exists.
        if (web_view != null) {
            web_view.stopLoading();
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    /**
     * Relies on rootView from onCreateView and activity from onCreate, which is why it is called
     * from onStart and not earlier.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        web_view = (WebView) rootView.findViewById(R.id.webview);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One private app directory named "database" serves as the web database path, the
        // geolocation database path and the app cache path.
        String dir = activity.getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        // Cached content is used whenever it exists, even if expired; the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // These three calls turn off file: URL access and cross-origin access from file: pages,
        // while JavaScript and storage stay on.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(dir);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        Bundle bundle_data = getArguments();
        if (null != bundle_data) {
            try {
                // The decoded string is loaded as is, so an argument that was not percent-encoded
                // passes through unchanged.
                web_view.loadUrl(URLDecoder.decode(bundle_data.getString("url"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ViewUtils.showToast(activity, "数据解析异常");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                if (activity != null) {
                    activity.finish();
                }
                break;
        }
    }
}
