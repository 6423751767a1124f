/*
 * Shows a payment page in a WebView built in code and hands the page's result code back to the
 * calling activity. onCreate enables JavaScript and DOM storage, keeps navigation inside the
 * WebView and registers the activity itself under the name payResult; the page then calls
 * onPayResult, which sets the result and closes the screen.
 */
package com.welvitor.csdw.activities.workorder.zwgd;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvitor.appcore.BaseActivity;

/**
 * 延伸服务收费H5页面：加载"pay_url"，页面通过 window.payResult.onPayResult(code) 通知结果，
 * 1-支付成功，其它为未支付；返回键关闭时结果为0（RESULT_CANCELED）
 */
public class JiaKeExtendPayWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks and redirects inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Registered before loadUrl, because an added JavaScript interface only appears to pages
        // loaded after the call.
        webView.addJavascriptInterface(this, "payResult");

        String payUrl = getIntent().getStringExtra("pay_url");
        // With no pay_url the WebView stays blank and the screen stays open until the back key
        // closes it with the canceled result.
        if (payUrl != null) {
            webView.loadUrl(payUrl);
        }
    }

    /** 页面回传支付结果 */
    @JavascriptInterface
    public void onPayResult(int code) {
        // The page's code goes to setResult unchanged, so success arrives as 1, which equals
        // RESULT_FIRST_USER and not RESULT_OK (-1); callers must test for 1.
        setResult(code);
        finish();
    }
}
