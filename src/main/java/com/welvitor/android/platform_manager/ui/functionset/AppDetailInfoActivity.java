/*
 * Shows one platform sub-app passed in the launching Intent: its details and comments from the
 * server, a strip of screenshots, and a button that downloads, updates or opens the app. Each
 * network call goes through sendRequest with a request code. The base class then calls
 * getRequestContent to build the body and parseResponse to hand back the reply. Download state is
 * kept per MODULE_ID in the static DataSource.downlist: a status (1 started or unknown, 2
 * progressing, 3 finished), the download thread, the total size and the file name. This lets a
 * reopened screen reattach to a download that is already running. A MyListener handler on the main
 * thread starts the download and turns its progress messages into UI updates.
 */
package com.welvitor.android.platform_manager.ui.functionset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.swu.pulltorefreshswipemenulistviewsample.PullToRefreshSwipeMenuListView;

import com.bumptech.glide.Glide;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.dao.InfoDao;
import com.welvitor.android.frameworkbaseproject.interfacelist.getDownloadThreadCallBack;
import com.welvitor.android.frameworkbaseproject.model.Info;
import com.welvitor.android.frameworkbaseproject.util.LibraryUtil;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.adapter.AppCommentAdapter;
import com.welvitor.android.platform_manager.commondto.ChildAppInfo;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.widget.HorizontialListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailInfoActivity extends MyManagerActivity implements
        getDownloadThreadCallBack {

    private Button mInstallButton;
    private HorizontialListView mhorizontialListView;
    private ChildAppInfo mchildAppInfo;
    private List mlist;
    private ImageViewAdapter mImageviewAdapter;
    /**
     * Holds the "flag" extra, which is 2 when absent; only the value 1 labels the install button
     * "update" instead of "download".
     */
    private int flag;
    private static final String TAG = "AppDetailInfoActivity";

    /**
     * 接口请求码
     */
    private static final int APP_DETAIL_INFO = 0;
    /**
     * Request code for telling the server a download started; parseResponse has no branch for it,
     * so only the base class sees its reply.
     */
    private final int DOWNLOAD_APP_ADD = 1;
    private static final int APP_GET_COMMENT_DATA = 2;
    /**
     * Request code for WriteAppCommentActivity, matched in onActivityResult to reload the
     * comments.
     */
    private final static int REQUEST_FOR_COMMENT = 0x3e8;

    private LinearLayout navback;
    private TextView txtView;
    private Button minstallButton;
    private Button stopOrResumeButton;
    private ProgressBar mProgressBar;
    private TextView mdownProgressTextView;
    private MyListener myListener;
    private String appName;
    private LinearLayout mappNameLinearlayout;
    private LinearLayout mdownprogressLinearLayout;
    private TextView mstatusTextView;
    /**
     * Mirrors the last status the handler wrote (1, 2 or 3); initData reads the shared copy in
     * DataSource.downlist, not this field.
     */
    private int downstatus = 1;
    /**
     * Thread found in DataSource.downlist for this module when the screen opens, or null when none
     * has been registered.
     */
    private Downloader.DownloadThread mdownloadThread;
    private CheckBox comment_direct;
    private TextView i_comment_txt;
    private PullToRefreshSwipeMenuListView Comment_ListView;
    private AppCommentAdapter appCommentAdapt;
    /**
     * Rows of the most recent comment page only; its size decides whether another page may be
     * requested.
     */
    private List<Map<String, String>> commentList;
    private LinearLayout comment_line;
    /**
     * Every comment page loaded so far, which is what the adapter displays.
     */
    private List<Map<String, String>> commentListTotal = new ArrayList();
    /**
     * Row index restored after a page is appended, so the view lands on the first new row.
     */
    private int lastDisplayLocation = 0;
    /**
     * 1-based page index sent as pageIndex; it grows by one before each load-more request.
     */
    private int start = 1;
    private int pageSize = 5;
    private LinearLayout line_in_scrollview;
    private ScrollView app_detail_scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to the buttons and progress
        // views that initView looks up.
        setContentView(R.layout.activity_app_detail_info);
        initView();
        initTitle();
        initData();
    }

    private void initTitle() {
        navback = (LinearLayout) findViewById(R.id.navBack);
        txtView = (TextView) findViewById(R.id.txtTitle);

        navback.setVisibility(View.VISIBLE);
        // Back clicks are handled by this activity's onClick, which finishes the screen.
        navback.setOnClickListener(this);

        txtView.setVisibility(View.VISIBLE);
        txtView.setText("下载详情");
    }

    private void initView() {
        mInstallButton = (Button) findViewById(R.id.InstallButton);
        mhorizontialListView = (HorizontialListView) findViewById(R.id.horizontialListView);
        minstallButton = (Button) findViewById(R.id.InstallButton);
        stopOrResumeButton = (Button) findViewById(R.id.stopOrResumeButton);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mdownProgressTextView = (TextView) findViewById(R.id.downProgressTextView);
        mappNameLinearlayout = (LinearLayout) findViewById(R.id.appNameLinearlayout);
        mdownprogressLinearLayout = (LinearLayout) findViewById(R.id.downprogressLinearLayout);
        mstatusTextView = (TextView) findViewById(R.id.statusTextView);
        minstallButton.setOnClickListener(this);

        comment_direct = (CheckBox) findViewById(R.id.comment_direct);
        i_comment_txt = (TextView) findViewById(R.id.i_comment_txt);
        comment_line = (LinearLayout) findViewById(R.id.comment_line);
        Comment_ListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.Comment_ListView);
        Comment_ListView.setPullLoadEnable(true);
        Comment_ListView.setXListViewListener(upPullRefreshListener);
        line_in_scrollview=(LinearLayout)findViewById(R.id.line_in_scrollview);
        i_comment_txt.setOnClickListener(this);

        app_detail_scrollView=(ScrollView)findViewById(R.id.app_detail_scrollView);

        // Ticking the box reveals the comment section and scrolls to it; unticking hides it again
        // with GONE.
        comment_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    comment_line.setVisibility(View.VISIBLE);
                    //滑动到底部
                    app_detail_scrollView.post(new Runnable() {
                        public void run() {
                            // Offset is the inner content height minus the viewport, e.g. 2400 -
                            // 1600 = 800. ScrollView.scrollTo clamps the result to the child's
                            // bounds.
                            int off = line_in_scrollview.getMeasuredHeight() - app_detail_scrollView.getHeight();

                            app_detail_scrollView.scrollTo(0, off);
                        }
                    });
                }else{
                    comment_line.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                mchildAppInfo = (ChildAppInfo) intent
                        .getSerializableExtra("CHILDAPPINFO");
                // The default of 2 selects the "download" label below.
                flag = intent.getIntExtra("flag", 2);
            }
            // 判断该应用是不是正在下载

            if (flag == 1) {
                minstallButton.setText("更新");
            } else {
                minstallButton.setText("下载");
            }
            // Every lookup below keys on MODULE_ID in DataSource.downlist. getDownstatus returns 1
            // when no entry exists, so a module never downloaded takes the first, empty branch.
            mdownloadThread = getDownloadThread(mchildAppInfo.getMODULE_ID());
            if (getDownstatus(mchildAppInfo.getMODULE_ID()) == 1) {

            } else if (getDownstatus(mchildAppInfo.getMODULE_ID()) == 2) {
                // 进度条
                myListener = new MyListener(mProgressBar, mdownProgressTextView,
                        mchildAppInfo.getDOWNLOAD_PATH());
                stopOrResumeButton.setOnClickListener(myListener);

                // 重新注册接口进度条监听，然后显示进度值
                getDownloadThread(mchildAppInfo.getMODULE_ID())
                        .setHandler(myListener.handler);

                // 获取下载文件下载了多少
                Info downinfo = new InfoDao(this).query(
                        mchildAppInfo.getDOWNLOAD_PATH(), 0);
                // 设置当前下载条下载情况
                Message msg = new Message();
                msg.what = 1;
                msg.getData().putLong("done", downinfo.getDone());
                myListener.handler.sendMessage(msg);
                // 判断当前暂停状态
                if (mdownloadThread.isPause) {
                    // 若为暂停状态，
                    mappNameLinearlayout.setVisibility(View.GONE);
                    mdownprogressLinearLayout.setVisibility(View.VISIBLE);
                    minstallButton.setVisibility(View.GONE);
                    stopOrResumeButton.setVisibility(View.VISIBLE);
                    stopOrResumeButton.setText("继续");
                } else {
                    mappNameLinearlayout.setVisibility(View.GONE);
                    mdownprogressLinearLayout.setVisibility(View.VISIBLE);
                    minstallButton.setVisibility(View.GONE);
                    stopOrResumeButton.setVisibility(View.VISIBLE);
                    stopOrResumeButton.setText("暂停");
                }

            } else if (getDownstatus(mchildAppInfo.getMODULE_ID()) == 3) {

            }

            TextView appnamtextView = (TextView) findViewById(R.id.appNameTextview);
            appnamtextView.setText(mchildAppInfo.getAPP_NAME());

            // Screenshot strip built from fixed drawable resource IDs; ImageViewAdapter casts each
            // entry to Integer.
            mlist = new ArrayList();
            mlist.add(R.drawable.newfunctionone);
            mlist.add(R.drawable.newfunctiontwo);
            mlist.add(R.drawable.newfunctionthree);
            mImageviewAdapter = new ImageViewAdapter(this, mlist);
            mhorizontialListView.setAdapter(mImageviewAdapter);

            // Both requests are sent together, and parseResponse handles each reply by its request
            // code.
            sendRequest(this, APP_DETAIL_INFO, 0);
            sendRequest(this, APP_GET_COMMENT_DATA, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.welvitor.android.frameworkbaseproject.util.LibraryUtil util = LibraryUtil
                .newInstance(this);
        PackageInfo packageInfo = util.getAppInfo(this,
                mchildAppInfo.getPACKAGE_NAME());

        if (packageInfo != null) {
            String aapVersion = packageInfo.versionName;

            aapVersion.equals(mchildAppInfo.getVERSION_NUMBER());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 打开应用，并传递小应用账号和密码给集成商应用
     */
    private void openAppApk(ChildAppInfo mchildAppInfo) {
        // Credentials for the current user and this module are read from the local t_ChildAppStaff
        // table. Only the first row is used; with no row the bundle is sent empty.
        ChildAppStaffDao dao = new ChildAppStaffDao(this);
        List<Map<String, String>> list = dao
                .query2MapList(
                        "select s.ChildUser,s.ChildPassWord from t_ChildAppStaff s where s.StaffId=? and s.ModuleId=? ",
                        new String[]{DataSource.getInstance().getSuserId(),
                                "" + mchildAppInfo.getMODULE_ID()});
        Bundle mbundle = new Bundle();
        if (list.size() > 0) {
            Log.e("应用跳转传递的数据---》", list.get(0).get("childuser") + "   ***");
            // Columns are read back with lowercase keys, although the SQL names them in mixed
            // case.
            mbundle.putString("Account", list.get(0).get("childuser"));
            mbundle.putString("PassWord", list.get(0).get("childpassword"));
        }

        LibraryUtil util = LibraryUtil.newInstance(this);
        // The bundle goes to the target app, located by its package and class name from
        // ChildAppInfo.
        util.openOtherApk(this, mbundle, mchildAppInfo.getPACKAGE_NAME(),
                mchildAppInfo.getCLASS_NAME());
    }

    /**
     * 根据不同的请求码组织不同的请求内容
     */
    @Override
    public String getRequestContent(int requestType) {
        // Each case puts its endpoint constant in front of a JSON body. A builder that fails
        // returns an empty string, so the endpoint is then sent alone; an unknown code yields an
        // empty string.
        String content = "";
        switch (requestType) {
            case APP_DETAIL_INFO:
                content = MobliePlatform_GlobalVariable.GET_APP_DETAIL
                        + getAPPDetailjson();
                break;
            case DOWNLOAD_APP_ADD:
                content = MobliePlatform_GlobalVariable.DOWNLOAD_APP_ADD
                        + getDownLoadAppAddJson();
                break;
            case APP_GET_COMMENT_DATA:
                content = MobliePlatform_GlobalVariable.GET_APP_COMMENTS
                        + getAppCommentJson();
                break;
        }
        return content;
    }

    /**
     * Builds {"body":{"appVersionId":...},"session_id":...}, the same shape getAPPDetailjson
     * produces.
     */
    private String getDownLoadAppAddJson() {
        try {
            JSONObject root = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("appVersionId", mchildAppInfo.getVERSION_ID());
            root.put("body", body);
            root.put("session_id", DataSource.getInstance()
                    .getSessionId());

            return root.toString();
        } catch (Exception e) {
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "getAPPDetailjson", e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the paged comment query with numbers sent as strings; e.g. module 42, page 2 and size
     * 5 become "42", "2" and "5".
     */
    private String getAppCommentJson() {
        try {
            JSONObject root = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("staffId", DataSource.getInstance().getSuserId());
            body.put("moduleId", mchildAppInfo.getMODULE_ID() + "");
            body.put("pageIndex", start + "");
            body.put("pageSize", pageSize + "");
            root.put("body", body);
            root.put("session_id", DataSource.getInstance()
                    .getSessionId());
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }

    @Override
    public boolean parseResponse(int requestType, String responseStr) {
        // The base class looks first; if it reports the reply handled, that value is returned and
        // nothing here runs. Otherwise the reply is dispatched by code and true is returned.
        boolean flag = super.parseResponse(requestType, responseStr);

        if (flag) {
            return flag;
        }
        switch (requestType) {
            case APP_DETAIL_INFO:
                parseGetAppDetail(responseStr);
                break;
            case APP_GET_COMMENT_DATA:
                parseGetCommentData(responseStr);
                break;
        }
        return true;
    }

    private void parseGetAppDetail(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            String result = jsonObject.getString("result");
            // Views are filled only when result equals "000"; any other result leaves them as laid
            // out. The date comes from the Intent's ChildAppInfo, not from the reply.
            if (result.equals("000")) {
                JSONObject body = jsonObject.optJSONObject("body");
                TextView sizeTextView = (TextView) findViewById(R.id.sizeTextView);
                sizeTextView.setText(body.getString("DOWNLOAD_SIZE"));
                TextView versionTextView = (TextView) findViewById(R.id.versionTextView);
                versionTextView.setText(body.getString("VERSION_NAME"));
                TextView downTextView = (TextView) findViewById(R.id.downTextView);
                downTextView.setText(body.getString("DOWNLOAD_COUNT"));
                TextView dateTextView = (TextView) findViewById(R.id.dateTextView);
                dateTextView.setText(mchildAppInfo.getCREATE_DATE());
                TextView contentTextView = (TextView) findViewById(R.id.contentTextView);
                contentTextView.setText(body.getString("DESC_INFO"));
                ImageView icon_iamgeview = (ImageView) findViewById(R.id.icon_iamgeview);
                // Glide loads the icon from the URL in ICON_IMG and binds it to the view tied to
                // this activity.
                Glide.with(this).load(body.getString("ICON_IMG")).into(icon_iamgeview);
            }
        } catch (Exception e) {
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "parseGetAppDetail", e);
            e.printStackTrace();
        }
    }

    private void parseGetCommentData(String responseStr) {
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // The result field is not checked here. A reply without body or commentList throws,
            // the catch swallows it, and the list stays as it was.
            JSONObject body = jsonObject.optJSONObject("body");
            JSONArray jsonArray = body.getJSONArray("commentList");
            commentList = new ArrayList<Map<String, String>>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject mjsonObject = jsonArray.getJSONObject(i);
                // Server field names are mapped to the keys AppCommentAdapter reads; optString
                // yields an empty string for a missing field.
                Map<String, String> map = new HashMap<String, String>();
                map.put("commentName", mjsonObject.optString("NAME"));
                map.put("commentContent",
                        mjsonObject.optString("APP_COMMENT"));
                map.put("commentTime",
                        mjsonObject.optString("APP_COMMENT_TIME"));
                map.put("appGrade", mjsonObject.optString("SCORE"));
                map.put("staffId", mjsonObject.optString("STAFF_ID"));
                map.put("moduleId", mjsonObject.optString("MODULE_ID"));
                commentList.add(map);
            }
            refreshListAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void refreshListAdapter() {
        // When nothing is loaded yet, the total list adopts the freshly parsed list object itself,
        // with no copy.
        if (commentListTotal.size() == 0) {
            commentListTotal = commentList;
        } else {
            int oldsize = commentListTotal.size();
            // Inserting at the old size appends the new page after the existing rows.
            commentListTotal.addAll(oldsize,commentList);
        }
        // Every page replaces the adapter with a new one over the whole accumulated list.
        appCommentAdapt = new AppCommentAdapter(this,
                commentListTotal);
        Comment_ListView.setAdapter(appCommentAdapt);
        Utilities.setListViewHeightBasedOnChildren(this,Comment_ListView);
        Comment_ListView.setFooterDividersEnabled(false);
        Comment_ListView.setHeaderDividersEnabled(false);
        // Ends both pull indicators so the list accepts the next pull.
        Comment_ListView.stopRefresh();
        Comment_ListView.stopLoadMore();
        // Jumps to the first row of the newly appended page, which is row 0 after the first page
        // or after a reset.
        Comment_ListView.setSelectionFromTop(lastDisplayLocation, 0);
    }

    private PullToRefreshSwipeMenuListView.IXListViewListener upPullRefreshListener = new PullToRefreshSwipeMenuListView.IXListViewListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            // A page shorter than pageSize marks the end. E.g. with pageSize 5, a reply of 3 rows
            // makes the next pull show "already the last page", and so does pulling before any
            // page has arrived.
            if (commentList == null || commentList.size() < pageSize) {
                Comment_ListView.stopLoadMore();
                Toast.makeText(AppDetailInfoActivity.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
            } else {
                // The current row count is recorded before start is incremented, so it becomes the
                // index of the first row of the page about to arrive.
                lastDisplayLocation = commentListTotal.size();
                start++;
                sendRequest(AppDetailInfoActivity.this, APP_GET_COMMENT_DATA, 0);
            }
        }

    };

    private String getAPPDetailjson() {
        try {
            JSONObject root = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("appVersionId", mchildAppInfo.getVERSION_ID());
            root.put("body", body);
            root.put("session_id", DataSource.getInstance()
                    .getSessionId());
            return root.toString();
        } catch (Exception e) {
            com.welvitor.android.frameworkbaseproject.log.Log.d(TAG, "getAPPDetailjson", e);
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void getDownloadThread(
            Downloader.DownloadThread mdownloadThreadleft) {
        // Each Downloader created in MyListener calls this back with its thread. The thread is
        // stored under the current module so pause, resume and a reopened screen can find it.
        insertThread(mchildAppInfo.getMODULE_ID(), mdownloadThreadleft);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.navBack) {
            this.finish();
        } else if (id == R.id.InstallButton) {
            Button button = (Button) v;
            // The action follows the button's current text, which initData and the download
            // handler keep up to date.
            if (button.getText().toString().equals("下载")
                    || button.getText().toString().equals("更新")) {
                downApp();
            } else if (button.getText().toString().equals("打开")) {
                String apkPath = Environment.getExternalStorageDirectory()
                        + "/"
                        + getDownAppNmae(mchildAppInfo.getMODULE_ID());
                openAppApk(mchildAppInfo);

            }
        } else if (id == R.id.i_comment_txt) {
            Intent intent = new Intent(this,WriteAppCommentActivity.class);
            // Module id is passed as a string; a RESULT_OK return reloads the comments in
            // onActivityResult.
            intent.putExtra("ModuleId",mchildAppInfo.getMODULE_ID()+"");
            startActivityForResult(intent,REQUEST_FOR_COMMENT);
        }

    }

    // 下载应用程序
    private void downApp() {
        // The UI switches to the progress row before the download is created.
        minstallButton.setVisibility(View.GONE);
        stopOrResumeButton.setVisibility(View.VISIBLE);
        mappNameLinearlayout.setVisibility(View.GONE);
        mdownprogressLinearLayout.setVisibility(View.VISIBLE);
        String url = mchildAppInfo.getDOWNLOAD_PATH();
        File file = null;
        String name = url.substring(url.lastIndexOf("/") + 1);
        file = new File(Environment.getExternalStorageDirectory(), name);

        createDownload(url);
    }

    /**
     * 创建下载内容
     */
    private void createDownload(String url) {
        try {
            // Building the listener creates its handler and Downloader and records this module's
            // file name in DataSource.downlist.
            MyListener listener = new MyListener(mProgressBar, mdownProgressTextView,
                    url);
            stopOrResumeButton.setOnClickListener(listener);
            // A what=-1 message starts the download from handleMessage on the main thread, not
            // directly here.
            listener.handler.sendEmptyMessage(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties one Downloader to the progress views. The Downloader reports through handler, and the
     * same object listens for clicks on the pause/continue button.
     */
    private final class MyListener implements View.OnClickListener {
        private ProgressBar progressBar;
        private Downloader downloader;
        private TextView textView;
        private String path;
        private String name;
        private Long fileLen;

        public MyListener(ProgressBar progressBar, TextView textView,
                          String path) {
            this.progressBar = progressBar;
            this.textView = textView;
            this.path = path;
            // File name is the last path segment, e.g. "a/b/app.apk" gives "app.apk"; it is also
            // stored in the activity's appName field.
            name = path.substring(path.lastIndexOf("/") + 1);
            appName = name;
            insertDownAppNmae(mchildAppInfo.getMODULE_ID(), appName);
            // this.handler is already set here, because field initializers run before the
            // constructor body; the Downloader therefore gets the live handler.
            this.downloader = new Downloader(getApplicationContext(),
                    this.handler);
            downloader.setDownloadThreadCallBack(AppDetailInfoActivity.this);
        }

        @SuppressLint("HandlerLeak")
        public Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                try {
                    switch (msg.what) {
                        case -1:// 第一次数据，开启下载
                            try {// 执行下载
                                downstatus = 1;
                                setDownStatus(mchildAppInfo.getMODULE_ID(),
                                        1);
                                // The download starts before the server is told through
                                // DOWNLOAD_APP_ADD; an exception from either is shown as a toast.
                                downloader.download(path, 1);
                                // 提交下载
                                sendRequest(AppDetailInfoActivity.this,
                                        DOWNLOAD_APP_ADD, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "下载过程中出现异常", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 0:
                            fileLen = msg.getData().getLong("fileLen");
                            // Progress is kept as a percentage, so the maximum is 100 whatever the
                            // file length.
                            progressBar.setMax(100);
                            // The length goes into the shared SIZE entry that case 1 divides by,
                            // so case 1 depends on case 0 having run for this module first.
                            insertDownSize(mchildAppInfo.getMODULE_ID(),
                                    fileLen);

                            break;
                        case 1:
                            Log.e("===========mhanlder下载详情", this.toString());
                            mstatusTextView.setText("正在下载");
                            mdownProgressTextView.setVisibility(View.VISIBLE);
                            Long done = msg.getData().getLong("done");
                            long size = getDownSize(mchildAppInfo
                                    .getMODULE_ID());
                            // Long arithmetic, e.g. done 512 and size 2048 give 512 * 100 / 2048 =
                            // 25, shown as "25%".
                            textView.setText(done * 100 / size + "%");
                            progressBar.setProgress((int) (done * 100 / size));
                            downstatus = 2;
                            setDownStatus(mchildAppInfo.getMODULE_ID(),
                                    2);
                            // Long.equals against the boxed size compares values, so completion
                            // fires only when done exactly matches the total.
                            if (done.equals(size)) {// 下载完成
                                Intent apkIntent = new Intent();
                                // Announces the finished download with the
                                // HOMEPAGE_DOWNLOAD_FINISH action before this screen resets its
                                // own UI.
                                apkIntent.setAction("HOMEPAGE_DOWNLOAD_FINISH");
                                sendBroadcast(apkIntent);
                                downstatus = 3;
                                setDownStatus(mchildAppInfo.getMODULE_ID(),
                                        3);
                                Toast.makeText(getApplicationContext(),
                                        name + " 下载完成", Toast.LENGTH_SHORT).show();
                                stopOrResumeButton.setVisibility(View.GONE);
                                minstallButton.setVisibility(View.VISIBLE);
                                // The "open" label routes the next click to openAppApk.
                                minstallButton.setText("打开");
                                mappNameLinearlayout
                                        .setVisibility(View.VISIBLE);
                                mdownprogressLinearLayout
                                        .setVisibility(View.GONE);

                                // The APK is installed from the external storage root plus the
                                // file name taken from the URL.
                                String apkPath = Environment
                                        .getExternalStorageDirectory()
                                        + "/"
                                        + name;
                                LibraryUtil.newInstance(
                                        AppDetailInfoActivity.this).installApk(
                                        AppDetailInfoActivity.this, apkPath);
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.stopOrResumeButton) {
                Button button = (Button) v;
                // The label decides the action and is then flipped, so each click alternates pause
                // and resume.
                if ("暂停".equals(button.getText())) {
                    // 若为下载中，则暂停，切换按钮的title为继续
                    getDownloadThread(mchildAppInfo.getMODULE_ID())
                            .pauseThread();
                    button.setText("继续");
                } else {
                    // 若为继续，则调用下载线程的继续方法
                    getDownloadThread(mchildAppInfo.getMODULE_ID())
                            .resumeDownloadThread();
                    button.setText("暂停");
                }
            }
        }

    }

    /**
     * 设置应用程序的下载状态
     */
    private void setDownStatus(int moduleid, int downStatus) {
        // Upsert: every entry whose MODULE_ID matches gets the new status, and a new entry is
        // appended only when none matches. The insert methods below follow the same pattern.
        boolean isExist = false;
        for (int i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == moduleid) {
                map.put("downstatus", downStatus);
                isExist = true;
            }
        }
        if (!isExist) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("MODULE_ID", moduleid);
            map.put("downstatus", downStatus);
            DataSource.downlist.add(map);
        }
    }

    /**
     * 获取应用下载状态
     */
    private int getDownstatus(int moduleid) {
        int i = 0;
        for (i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == moduleid) {
                return (int) map.get("downstatus");
            }
        }
        // No entry yields 1, the same value a just-started download has.
        return 1;
    }

    /**
     * 插入下载线程
     */
    private void insertThread(int id, Downloader.DownloadThread downloadThread) {
        boolean isExist = false;
        for (int i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                map.put("downloadThread", downloadThread);
                isExist = true;
            }
        }
        if (!isExist) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("MODULE_ID", id);
            map.put("downloadThread", downloadThread);
            DataSource.downlist.add(map);
        }
    }

    /**
     * 获取下载线程
     */
    private Downloader.DownloadThread getDownloadThread(int id) {
        int i = 0;
        for (i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                return (Downloader.DownloadThread) map.get("downloadThread");
            }
        }
        // Returns null when the module has no entry.
        return null;
    }

    /**
     * 获取下载文件大小
     */
    private long getDownSize(int id) {
        int i = 0;
        for (i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                return (long) map.get("SIZE");
            }
        }
        // Returns 0 only when no entry exists for the module.
        return 0;
    }

    /**
     * 插入进度条下载大小
     */
    private void insertDownSize(int id, long size) {
        boolean isExist = false;
        for (int i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                map.put("SIZE", size);
                isExist = true;
            }
        }
        if (!isExist) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("MODULE_ID", id);
            map.put("SIZE", size);
            DataSource.downlist.add(map);
        }
    }

    /**
     * 插入进度条下载应用程序名称
     */
    private void insertDownAppNmae(int id, String appname) {
        boolean isExist = false;
        for (int i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                map.put("NAME", appname);
                isExist = true;
            }
        }
        if (!isExist) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("MODULE_ID", id);
            map.put("NAME", appname);
            DataSource.downlist.add(map);
        }
    }

    /**
     * 获取进度条下载应用程序名称
     */
    private String getDownAppNmae(int id) {
        int i = 0;
        for (i = 0; i < DataSource.downlist.size(); i++) {
            HashMap<String, Object> map = DataSource.downlist.get(i);
            if ((int) map.get("MODULE_ID") == id) {
                return (String) map.get("NAME");
            }
        }
        // Returns an empty string when the module has no entry.
        return "";
    }


    /**
     * Shows each drawable resource ID in mList as an image background in the horizontal strip.
     */
    public class ImageViewAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater minflater;
        private List mList;

        public ImageViewAdapter(Context mContext, List list) {
            this.mContext = mContext;
            this.mList = list;
            minflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed; getView reads mList directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only its image background is reset below.
            if (convertView == null) {
                convertView = minflater.inflate(
                        R.layout.app_detail_info_imageview_item, null);
            }
            ImageView mImageView = (ImageView) convertView
                    .findViewById(R.id.image);
            mImageView.setBackgroundResource((Integer) mList.get(position));
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FOR_COMMENT
                && resultCode == Activity.RESULT_OK) {
            try {
                // A successfully written comment restarts paging: back to page 1 at row 0.
                start = 1;
                lastDisplayLocation = 0;
                // Clearing the total list makes refreshListAdapter adopt the incoming page as the
                // whole list.
                commentListTotal.clear();
                sendRequest(AppDetailInfoActivity.this,APP_GET_COMMENT_DATA
                        , 0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void initAppDetailInfo() {
    }
}
