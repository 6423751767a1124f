/*
 * Shows a web page in a WebView for a URL passed in the launching Intent, with optional
 * pull-to-refresh, a loading dialog, preset cookies, a JavaScript bridge and file uploads. The
 * static startActivity overloads store the cookie map and bridge class in static fields, then put
 * the other options into Intent extras. onCreate reads the extras and calls initView, initCookie
 * and initWebView in that order, so the static fields must already be set. A child WebActivity can
 * hand a JavaScript function name back through its result, and onActivityResult then calls that
 * function in this page with a value read from SharedPreferences.
 */
package com.welvitor.android.frameworkbaseproject.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvitor.android.frameworkbaseproject.R;
import com.welvitor.android.frameworkbaseproject.util.SharedPreferencesUtil;
import com.welvitor.android.frameworkbaseproject.util.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebActivity extends Activity implements View.OnClickListener{

    //加载URL的时候用，用于onBackPressed
    public static final int RELOAD=1;
    /**
     * Request code used when a callback name is given; onActivityResult acts on it only with
     * RESULT_OK and non-null data.
     */
    public static final int CALLBACK=2;
    /**
     * Appended to the getFilesDir() path to form one directory, used as both the database path and
     * the app cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private String mUrl = null;
    private WebView mWebView=null;
    /**
     * Static, so it is shared by all instances: the last map given to startActivity wins, and the
     * next created activity reads it in initCookie. Keys are URLs and values are cookie strings.
     */
    public static  HashMap<String,String> mCookieMap;


    private LinearLayout navback;
    private TextView txtTitle;
    private String title;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Static, like mCookieMap; passed to CustomChromeClient and JsCallJava under the name "Fish".
     */
    public static Class mInjectedCls;
    private boolean isPullDownFresh=false;
    private boolean isShowLoading=false;
    /**
     * JavaScript function name handed back to the caller when this screen is left with back.
     */
    private String callback;
    /**
     * Static, so the last created instance overwrites it; triggeFinish reads the extra from the
     * activity's own Intent, not this field.
     */
    private static String triggeCallback;
    private ProgressBar pb;

    /**
     * Used by openFileChooser for one Uri, while onShowFileChooser uses mUploadCallbackAboveL;
     * each is set to null once a value has been delivered.
     */
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Target file for camera capture, and the fallback result when the picker returns no data.
     */
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shared_webview_framework);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(TAG_URL);
        title = intent.getStringExtra("title");
        // With no URL, onCreate stops after setContentView, so initView and initWebView never run
        // and mWebView stays null.
        if(TextUtils.isEmpty(mUrl)){
            return;
        }

        isPullDownFresh=intent.getBooleanExtra("isPullDownFresh",false);
        isShowLoading=intent.getBooleanExtra("isShowLoading",false);
        callback=intent.getStringExtra("callback");
        // Only the second startActivity overload sets this extra; the first sets "callback"
        // instead.
        triggeCallback=intent.getStringExtra("triggeCallback");

        // initView assigns mWebView before initWebView uses it, and initCookie runs before loadUrl
        // so the cookies are in place for the first request.
        initView();
        initCookie();
        initWebView();
    }

    private void initView(){
        mWebView= (WebView) findViewById(R.id.webview);
        navback = (LinearLayout) findViewById(R.id.navBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        navback.setVisibility(View.VISIBLE);
        navback.setOnClickListener(this);
        txtTitle.setVisibility(View.VISIBLE);

        txtTitle.setText(title);

        pb = (ProgressBar) findViewById(R.id.pb);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if(isPullDownFresh){
            swipeContainer.setEnabled(true);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe indicator is cleared at once; load progress is then shown by pb
                    // and, if enabled, the dialog.
                    swipeContainer.setRefreshing(false);
                    refresh();
                }
            });
        }else{
            swipeContainer.setEnabled(false);
        }

        if(isShowLoading){
            // Dismissed in onProgressChanged when progress reaches 100.
            showProgressDialog();
        }
    }

    private Dialog progressDialog;
    private void showProgressDialog(){
        // Built lazily once and reused, so refresh shows the same instance again.
        if(progressDialog == null){
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(true);
            LayoutInflater flater = LayoutInflater.from(this);
            View v = flater.inflate(R.layout.dialog_progress, null, false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setContentView(v);
        }
        progressDialog.show();
    }


    /**
     * Extra key for the page URL.
     */
    public static final String TAG_URL = "tag_url";
    /**
     *
     * @param context
     * @param url
     * @param map
     * @param cls 自定义的JS暴露方法的类
     * @param title 标题名称
     * @param isPullDownFresh 是否打开下拉刷新
     * @param isShowLoading 是否打开加载进度条
     */
    public static void startActivity(Context context, String url,
                                     HashMap<String,String> map,
                                     Class cls,String title ,boolean isPullDownFresh,
                                     boolean isShowLoading,String callback,boolean isNeedResult){
        // Both overloads set the static fields before launching, so they stay changed even if the
        // launch throws.
        try{
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(WebActivity.TAG_URL, url);
            intent.putExtra("title",title);
            intent.putExtra("isPullDownFresh",isPullDownFresh);
            intent.putExtra("isShowLoading",isShowLoading);
            intent.putExtra("callback",callback);
            mCookieMap = map;
            mInjectedCls = cls ;
            // Both startActivityForResult branches cast context to Activity; with another context
            // type the cast throws and the catch below prints it.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-blank callback always selects CALLBACK. Otherwise isNeedResult selects RELOAD,
            // or a plain start without a result. Example: callback "done" with isNeedResult false
            // still uses CALLBACK.
            if(StringUtil.isBlank(callback)){
                if (isNeedResult){
                    ((Activity) context).startActivityForResult(intent, RELOAD);
                }else{
                    context.startActivity(intent);
                }
            }else{
                ((Activity) context).startActivityForResult(intent, CALLBACK);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param context
     * @param url
     * @param map
     * @param cls 自定义的JS暴露方法的类
     * @param title 标题名称
     * @param isPullDownFresh 是否打开下拉刷新
     * @param isShowLoading 是否打开加载进度条
     */
    public static void startActivity(Context context, String url,
                                        HashMap<String,String> map,
                                        Class cls,String title ,boolean isPullDownFresh,
                                        boolean isShowLoading,String triggecallback,String data){
            // Same as the overload above, but passes triggeCallback instead of callback, plus
            // optional data that onPageFinished hands to the page's setData.
            try{
                Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(WebActivity.TAG_URL, url);
            intent.putExtra("title",title);
            intent.putExtra("isPullDownFresh",isPullDownFresh);
            intent.putExtra("isShowLoading",isShowLoading);
            intent.putExtra("triggeCallback",triggecallback);
            // An empty data string is not stored, so onPageFinished skips the setData call.
            if(!TextUtils.isEmpty(data)){
                intent.putExtra("data",data);
            }
            mCookieMap = map;
            mInjectedCls = cls ;
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(StringUtil.isBlank(triggecallback)){
                context.startActivity(intent);
            }else{
                ((Activity) context).startActivityForResult(intent, CALLBACK);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Launches without pull-to-refresh, loading dialog, callback or result request.
     */
    public static void startActivity(Context context, String url, HashMap<String,String> map, Class cls,String title){
        startActivity(context,url,map,cls,title,false,false,null,false);
    }

    /**
     *
     * @param context
     * @param url
     * @param title
     */
    public static void startActivity(Context context, String url, String title,boolean isNeedResult){
            // The null cookie map makes initCookie remove all cookies, and the bridge class is
            // null.
            startActivity(context, url, null, null,title,false,false,null,isNeedResult) ;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the current mUrl for any result code.
        if(requestCode==RELOAD){
            mWebView.loadUrl(mUrl);
        }else  if (requestCode == FILECHOOSER_RESULTCODE) {
            // Nothing is waiting for a file, so the result is ignored.
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            Uri result = data == null ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.e("result", result+"");
                    // A null data Uri means a camera app wrote the file to imageUri through
                    // EXTRA_OUTPUT, so that Uri is delivered.
                    if (result == null) {
                        mUploadMessage.onReceiveValue(imageUri);
                        mUploadMessage = null;
                        Log.e("imageUri", imageUri+"");
                    } else {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }

                } else {
                    // Delivering null tells the page that no file was chosen and releases the
                    // pending callback.
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        }else if(resultCode == Activity.RESULT_OK&&requestCode==CALLBACK){
            if(data!=null){
                String function=data.getStringExtra("callback");
                String returnValue = SharedPreferencesUtil.getInstance().getValue(this, "JSCallbackReturnValue", "returnValue");
                    try {
                        // Encodes twice, so the page must decode twice. Example: "a b" becomes
                        // "a+b", then "a%2Bb"; a double quote becomes %22, then %2522, which keeps
                        // the string literal below intact.
                        returnValue = URLEncoder.encode(URLEncoder.encode(returnValue,"UTF-8"),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                final String callbackMethod ="javascript:"+function+"(\""+returnValue+"\")";
                // Posted, so loadUrl runs from the view's message queue.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(callbackMethod);
                    }
                });
                // The stored value is removed after the call is queued, so a later callback does
                // not reuse it.
                SharedPreferencesUtil.getInstance().remove(this,"JSCallbackReturnValue","returnValue",0);
            }
        }
    }

    private void initCookie(){
        // Creates the sync manager that getInstance().sync() relies on below.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager =CookieManager.getInstance();
        // A non-empty map sets each URL's cookie string; a null or empty map removes all cookies,
        // so cookies from an earlier launch do not carry over.
        if(mCookieMap != null && !mCookieMap.isEmpty()){
            cookieManager.setAcceptCookie(true);
            for (String url : mCookieMap.keySet() ) {
                cookieManager.setCookie(url,mCookieMap.get(url));
            }
        }else{
            cookieManager.removeAllCookie();//先删除所有的cookie
        }
        CookieSyncManager.getInstance().sync();
    }

    private void initWebView(){
        // settings
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both by the injected bridge and by the javascript: URLs that
        // callbacks load.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    	// Remote debugging is switched on only for debuggable builds on KitKat and above.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    	        && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
    	    WebView.setWebContentsDebuggingEnabled(true);
    	}

        String cacheDirPath = getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME;
        Log.d("WebActivity","cacheDirPath="+cacheDirPath);
        //设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        //设置Application Caches缓存目录
        mWebView.getSettings().setAppCachePath(cacheDirPath);

        // The name "Fish" must match the one given to JsCallJava in onPageFinished.
        mWebView.setWebChromeClient(new CustomChromeClient("Fish", mInjectedCls));
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.navBack){
            onBackPressed();
        }
    }

    /**
     * Static finisher that a bridge method can call with the activity. If that activity's Intent
     * holds triggeCallback, the name goes back as the "callback" extra with RESULT_OK, which the
     * parent's CALLBACK branch turns into a JavaScript call. A context that is not an Activity
     * does nothing.
     */
    public static void triggeFinish(Context context){
        if(context instanceof Activity){
            Activity activity=(Activity)context;
            String triggeCallback=activity.getIntent().getStringExtra("triggeCallback");

            if(StringUtil.isBlank(triggeCallback)){
                activity.finish();
            }else{
                Intent intent=new Intent();
                intent.putExtra("callback",triggeCallback);
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A blank callback simply finishes; otherwise the name is set as the result before
        // finishing. super.onBackPressed still runs after finish in both branches.
        if(StringUtil.isBlank(callback)){
            finish();
        }else{
            Intent intent=new Intent();
            intent.putExtra("callback",callback);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        super.onBackPressed();
    }


    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView handle an empty URL itself.
            if(TextUtils.isEmpty(url)){
                return false;
            }

            // UrlBridge decides first; true means it handled the URL and the WebView must not load
            // it.
            if(UrlBridge.overrideUrl(WebActivity.this,url)){
                return true;
            }else {
                // mUrl is updated first so that refresh and a later RELOAD use the new address.
                // Network URLs load through refresh, which also shows the loading dialog; other
                // schemes fall back to the default handling.
                mUrl=url;
                if(URLUtil.isNetworkUrl(url)){
                    refresh();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge's preload script is injected again after every finished page.
            view.loadUrl(new JsCallJava("Fish", mInjectedCls).getPreloadInterfaceJS());

            //JS数据需要在onPageFinished方法中执行
            String data=getIntent().getStringExtra("data");
            // Read from the launching Intent, so setData runs again after every finished page,
            // including later navigations. It uses the same double encoding as the callback path.
            if(!TextUtils.isEmpty(data)){
                String returnValue=data;
                try {
                    returnValue = URLEncoder.encode(URLEncoder.encode(returnValue,"UTF-8"),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String callbackMethod ="javascript:setData(\""+returnValue+"\")";
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(callbackMethod);
                    }
                });
            }
        }

    }

    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }



        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides and the dialog closes; any lower value shows the bar again if
            // hidden, as after a refresh.
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }else{
                if (View.GONE == pb.getVisibility()) {
                    pb.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }


        /**
         * Both openFileChooser variants store the single-Uri callback and ignore capture.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {

            mUploadMessage = uploadMsg;
            take(acceptType);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            take(acceptType);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {


            mUploadCallbackAboveL = filePathCallback;

            take(fileChooserParams.getAcceptTypes()[0]);
            return true;
        }
    }


    /**
     * Reloads only when the view exists and mUrl is an http or https URL.
     */
    public void refresh(){
        if(mWebView!=null &&
                URLUtil.isNetworkUrl(mUrl)) {
            mWebView.loadUrl(mUrl);

            if(isShowLoading){
                showProgressDialog();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            // No data with RESULT_OK means a camera capture, so imageUri is returned.
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Fills results from a multiple selection, but a non-null dataString below
                // replaces it with a single Uri.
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
            if (results!=null) {
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }else {
                results = new Uri[]{imageUri};
                mUploadCallbackAboveL.onReceiveValue(results);
                mUploadCallbackAboveL = null;
            }
        } else {
            // Cancel or failure delivers null to release the pending callback.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }

        return;
    }


    /**
     * Differs from RELOAD (1) and CALLBACK (2), so onActivityResult can tell the three requests
     * apart.
     */
    private static final int FILECHOOSER_RESULTCODE = 100;

    /**
     * Builds and launches a chooser for the accept type; its result returns to onActivityResult
     * under FILECHOOSER_RESULTCODE.
     */
    private void take(String acceptType) {

            /**
           * 选择图片的时候选择拍照和相册，或者选择录像和视频
           * 设置要保存的照片的路径
           */
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }
            // Timestamped name such as IMG_<millis>.jpg under Pictures/MyApp; imageUri is set on
            // every call, even for non-image types.
            File file = new File(imageStorageDir + File.separator + "IMG_"   + String.valueOf(System.currentTimeMillis())+ ".jpg");
            imageUri = Uri.fromFile(file);

            final List<Intent> cameraIntents = new ArrayList<Intent>();
            //如果是图片选择的话
            if ("image/*".equals(acceptType)) {
                final Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each camera app gets an explicit copy of the capture Intent with EXTRA_OUTPUT
                // set to imageUri, offered as extra choices next to the gallery picker.
                List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(pictureIntent,0);
                for(ResolveInfo res :listCam){
                    String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(pictureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }

                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("image/*");
                Intent chooserIntent = Intent.createChooser(galleryIntent, "图片选择");

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }else if("video/*".equals(acceptType)){ //视频选择的话
                final Intent pictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(pictureIntent,0);
                for(ResolveInfo res :listCam){
                    String packageName = res.activityInfo.packageName;
                    final Intent intent = new Intent(pictureIntent);
                    intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(packageName);
                    // Video capture is also pointed at the same .jpg imageUri.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    cameraIntents.add(intent);
                }
                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("video/*");
                Intent chooserIntent = Intent.createChooser(galleryIntent, "视频选择");

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            }else{
                // Any other accept type opens a generic picker with no camera options.
                final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                galleryIntent.setType("*/*");
                startActivityForResult(Intent.createChooser(galleryIntent, "文件选择"), FILECHOOSER_RESULTCODE);
            }





    }
}
