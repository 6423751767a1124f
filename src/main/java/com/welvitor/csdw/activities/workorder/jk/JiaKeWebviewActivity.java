/*
 * Shows a web page in a WebView whose user agent carries a JSON string supplied by the caller.
 * onCreate reads identiInfBean and jsonStr from the intent extras. initView then turns on DOM
 * storage and JavaScript, keeps link navigation inside the WebView, cancels loads that hit SSL
 * errors, and appends "///" plus jsonStr to the default user agent before loading the fixed portal
 * url. The WebView is paused and resumed along with the activity. When a screen started from here
 * returns OPT_ORDER_SUCCESS, that code is passed on to this activity's caller and this activity
 * closes.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.IdentiInfBean;
import com.welvitor.csdw.entity.jiake.JKOrderInfo;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class JiaKeWebviewActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "JiaKeWebviewActivity";
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Header name under which initView puts the extended user agent in the headers of the first
     * load.
     */
    private String webViewHeaderKey = "User-Agent";//网页设置浏览器相关参数键值
    /**
     * After initView this holds the whole user agent string, default value plus "///" and jsonStr;
     * webViewTest builds its entity from it.
     */
    String params = "";//网页设置浏览器相关参数值
    private JKOrderInfo orderInfo;
    public WebView web;
    public TextView button;
    public String ss;
    public String urls;
    public String postData;
    /**
     * Only webViewTest assigns this field; initView builds and uses a local map of the same name.
     */
    public Map<String, String> headerMap;
    public static final int REQUEST_APPOINT = 5001;
    String url = "http://portal.example:8080/hguir/";
    private JiaKeWorkOrderInf workOrderInf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiake_webview);
        ButterKnife.bind(this);

        workOrderInf = new JiaKeWorkOrderInf(this);
        // extras is dereferenced without a null check, so the activity must be started with
        // extras; jsonStr must be read before initView, which builds the user agent from it.
        Bundle extras = getIntent().getExtras();
        identiInfBean = (IdentiInfBean)extras.getSerializable("identiInfBean");
        jsonStr = extras.getString("jsonStr");
        Log.i("jsonStr", jsonStr);

        initView();
    }

    IdentiInfBean identiInfBean;
    String jsonStr;
    private void initView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true); //support dom
        settings.setJavaScriptEnabled(true);//support js
        settings.setBlockNetworkImage(false);//support Image
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        settings.setUseWideViewPort(true);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url in this same view and returning true keeps tapped links inside
                // the WebView.
                view.loadUrl(url);// 在WebView中显示
                return true;
            }

            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load, so a page whose certificate fails validation is
                // never shown.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //开启硬件加速
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        });

        //默认UA后拼接上传入的参数
        String userAgent = settings.getUserAgentString();//获取默认的UA
        Log.i("TAG", "User\u00a0Agent:" + userAgent);
        // For example, a default agent "Mozilla/5.0 (Linux)" with jsonStr {"id":"7"} becomes
        // "Mozilla/5.0 (Linux)///{"id":"7"}".
        userAgent += "///" + jsonStr;
        params = userAgent;
        Map<String, String> headerMap = new HashMap<String, String>();
        // The same string goes both into the request headers of this first load and into the
        // settings, which apply it to later requests made by the WebView.
        headerMap.put(webViewHeaderKey, params);
        settings.setUserAgentString(userAgent);//设置UA
        Log.i("lalala", "User\u00a0Agent1:" + settings.getUserAgentString());
        webView.loadUrl(url, headerMap);//加载网址

    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OPT_ORDER_SUCCESS is forwarded; on that path the result is set before finish so the
        // caller sees the code.
        if (resultCode == CDConstants.OptCode.OPT_ORDER_SUCCESS) {
            setResult(CDConstants.OptCode.OPT_ORDER_SUCCESS, new Intent());
            finish();
        } else if (resultCode == CDConstants.OptCode.OPT_ADDRESS_SUCCESS) {

        }
    }

    /**
     * Fills postData with a fixed JSON sample and sets headerMap to a form-encoded content type;
     * the entity turned into bytes below is built from params, the user agent string, and not from
     * postData.
     */
    private void webViewTest() {
        postData = "{\n" +
                "    \"bid\": \"******\",\n" +
                "    \"sn\": \"\",\n" +
                "\t\"depNo\": \"\",\n" +
                "\t\"token\": \"********\",\n" +
                "    \"metas\": [\n" +
                "        {\n" +
                "            \"name\": \"编号\",\n" +
                "            \"value\": \"12321\",\n" +
                "            \"seq\": \"1\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"名称\",\n" +
                "            \"value\": \"测试\",\n" +
                "            \"seq\": \"2\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"files\": [\n" +
                "        {\n" +
                "            \"name\": \"1.png\",\n" +
                "            \"hash\": \"1e53f08a55fef2e97808ccd7bb2bf4da7cc86a4ea94179ead1dc14b1e030855e\",\n" +
                "            \"seq\": \"1\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"测试5.pdf\",\n" +
                "            \"hash\": \"5ad73b9346f9dbaf40be8adf99c031e39f119923b578154192fa673443736b14\",\n" +
                "            \"seq\": \"2\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Log.i("====postData====", "====postData====" + postData);
        headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");


        StringEntity postDatas = null;
        try {
            // StringEntity uses its default charset here, and the UnsupportedEncodingException it
            // may throw is only logged.
            postDatas = new StringEntity(params);//设置请求参数
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            EntityUtils.toByteArray(postDatas);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the map with Java object serialization; when an IOException is caught, the stack
     * trace is printed and null is returned.
     */
    private  byte[] mapToByte(Map<String, String> map) {
        byte[] result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(map);
            result = byteArrayOutputStream.toByteArray();
            objectOutputStream.close();
            byteArrayOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
    }

}
