/*
 * Drives an in-app upgrade: checkAppUpdate reads a server reply, compares the latest version code
 * with the installed one and shows a dialog. Confirming it opens a progress dialog and starts a
 * worker thread that downloads the package to external storage. Progress goes from the worker to a
 * shared Handler, which reads the static mupdateCount and updates the progress bar and label. On
 * success the system installer is launched and the process exits; on failure the progress dialog
 * closes and the upgrade dialog shows again. Dialogs, progress views, URL and path are static
 * fields shared by these steps, so checkAppUpdate must run before the confirm handler.
 */
package com.welvitor.appcore.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvitor.appcore.R;
import com.welvitor.appcore.widget.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class UpdateAppUtils implements CoreConstants {

    private static String TAG = UpdateAppUtils.class.getName();

    private static BaseDialog bDialog = null;
    private static BaseDialog baseDialog = null;

    private static ProgressBar update_progressbar = null;
    private static TextView update_progressbar_value_tv = null;

    /**
     * Set by checkAppUpdate and read by the download thread.
     */
    private static String APP_UPDATE_URL = "";
    private static String fielPath = "";
    /**
     * Latest progress step, written on the download thread and read later when the Handler runs
     * its message.
     */
    private static int mupdateCount = 0;

    public static String type_customer = "U";
    public static String type_driver = "D";

    public static int current_version = 0;   //当前版本号
    /**
     * Created without a Looper, so it binds to the thread that first loads this class; the
     * progress updates rely on that being the UI thread. Message 0 means the progress step
     * changed.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateUI(mupdateCount);
                    break;
            }
        }
    };


    /**
     * Expects returnCode 1111 and a returnData object with the upgrade URL, latest version code,
     * two flags and a fee URL; a missing key or a parse error ends in the catch, which only prints
     * the trace.
     */
    public static void checkAppUpdate(Context context, JsonObject jsonObject) {
        Log.i("" + TAG, jsonObject.toString());
        fielPath = Environment.getExternalStorageDirectory() + "/apk/update.apk";
        try {
            JSONObject jsonData = new JSONObject(jsonObject.toString());
            int responseCode = jsonData.getInt("returnCode");
            if (responseCode == 1111) {
                JSONObject jObject = jsonData.getJSONObject("returnData");
                String urlString = jObject.getString("app_upgrade_url");
                int latestVersion = jObject.getInt("latest_version");
                String app_upgrade_flag = jObject.getString("app_upgrade_flag");
                String data_refresh_flag = jObject.getString("data_refresh_flag");
                CoreAppDomain.feeUrl = jObject.getString("fee_url");
                current_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

                // For example, latest_version 12 against an installed versionCode 11 shows the
                // dialog; an equal or lower value shows nothing.
                if (latestVersion > current_version) {
                    // An empty URL leaves nothing to download, so no dialog is shown.
                    if ("".equals(urlString)) {
                        return;
                    }
                    APP_UPDATE_URL = urlString;

                    bDialog = new BaseDialog(context);
                    // Either flag equal to "1" makes the update mandatory: the close button is
                    // hidden and no cancel button is added.
                    if (app_upgrade_flag.equals("1") || data_refresh_flag.equals("1")) {
                        bDialog.setMessage("有重要更新，必须更新后才能使用！");
                        bDialog.cancelable(false);

                        bDialog.closeBtn.setVisibility(View.GONE);
                        bDialog.setConfirmBtn("马上更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OnComfirButtonEvent(context);
                            }
                        });

                    } else {
                        bDialog.setMessage("有更新，请选择是否更新然后使用！");
                        bDialog.setCancelBtn("稍后更新", null);
                        bDialog.setConfirmBtn("马上更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OnComfirButtonEvent(context);
                            }
                        });
                    }
                    // Both branches end non-cancelable, so the back key does not close the
                    // optional dialog either.
                    bDialog.setCancelable(false);
                    bDialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the upgrade dialog for a progress dialog with no buttons that cannot be cancelled,
     * keeps its bar and label in the static fields the Handler updates, then starts the download.
     */
    private static void OnComfirButtonEvent(final Context context) {

        bDialog.dismiss();

        baseDialog = new BaseDialog(context).setTitle("正在更新中");
        baseDialog.cancel.setVisibility(View.GONE);
        baseDialog.confirm.setVisibility(View.GONE);
        baseDialog.closeBtn.setVisibility(View.GONE);

        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.setCancelable(false);
        LinearLayout updateView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.update_progress_layout, null);
        baseDialog.setCenter(updateView);
        update_progressbar = (ProgressBar) updateView.findViewById(R.id.update_progressbar);
        update_progressbar_value_tv = (TextView) updateView.findViewById(R.id.update_progressbar_value_tv);

        baseDialog.bottom.setVisibility(View.GONE);
        baseDialog.center.setPadding(0, 30, 0, 120);
        baseDialog.show();
        // The progress views are assigned before this, because the first progress message is sent
        // right after the first chunk arrives.
        createThreadLoadDown(context);
    }

    private static void createThreadLoadDown(final Context context) {
        new Thread(new Runnable() { //另启动线程
            @Override
            public void run() {
                try {
                    // Runs off the UI thread, since the download blocks until the whole body is
                    // read or a timeout or error throws.
                    long tt = downloadUpdateFile(APP_UPDATE_URL, fielPath);
                    if (tt > 0) {
                        baseDialog.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setAction(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(new File(fielPath)), "application/vnd.android.package-archive");
                        context.startActivity(i);
                        // The process exits right after handing the saved file to the installer.
                        System.exit(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dialog changes go through the Handler so they run on its thread; showing the
                    // upgrade dialog again lets the user retry.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            baseDialog.dismiss();
                            bDialog.show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Streams the URL body into saveFilePath, overwriting any existing file, and returns the
     * number of bytes written; the Content-Length, or -1 when unknown, is used only to pace
     * progress.
     */
    public static long downloadUpdateFile(String downloadUrl, String saveFilePath) throws Exception {
        int down_step = 0;// 提示步骤
        int totalSize = 0;// 文件总大小

        URL url = new URL(downloadUrl);
        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        httpConnection.setConnectTimeout(20000);
        httpConnection.setReadTimeout(20000);
        totalSize = httpConnection.getContentLength();

        InputStream is = null;
        OutputStream os = null;
        int updateTotalSize = 0;
        try {
            is = httpConnection.getInputStream();
            File saveFile = new File(saveFilePath);
            // Creates missing parent folders so the output stream can open the file.
            if (saveFile.getParentFile() != null) {
                saveFile.getParentFile().mkdirs();
            }
            os = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
                updateTotalSize += length;

                // 按下载百分比推进进度，长度未知或过小时不再推进
                if ((down_step == 0 || (totalSize / 1000 > 0
                        && (updateTotalSize / 10 / (totalSize / 1000) - 1) >= down_step))) {
                    // With totalSize 2,000,000 the divisor is 2000, so the test reads bytes/20000
                    // - 1 >= down_step: the first chunk sets step 1, step 2 waits for 40,000 bytes
                    // (2%), and in general step n needs n% of the file, with at most one step per
                    // chunk.
                    down_step++;
                    mupdateCount = down_step;
                    mHandler.sendEmptyMessage(0);
                }
            }
        } finally {
            // Disconnects and closes both streams on every exit; the nested finally still closes
            // the input if closing the output throws.
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
        return updateTotalSize;
    }

    /**
     * Shows the step both as bar progress and as a percent label.
     */
    private static void updateUI(int down_step) {
        update_progressbar.setProgress(down_step);
        update_progressbar_value_tv.setText(down_step + "%");
    }

    /**
     * 判断是否有新版本，比较版本号
     *
     * @param oldVersion
     * @param newVersion
     * @return
     */
    protected static boolean isHadNew(String[] oldVersion, String[] newVersion) {
        boolean flag = false;
        if (!Arrays.equals(oldVersion, newVersion)) {
            if (Integer.parseInt(oldVersion[0]) > Integer.parseInt(newVersion[0])) {
                flag = false;
            } else if (Integer.parseInt(oldVersion[0]) < Integer.parseInt(newVersion[0])) {
                flag = true;
            } else {
                if (Integer.parseInt(oldVersion[1]) > Integer.parseInt(newVersion[1])) {
                    flag = false;
                } else if (Integer.parseInt(oldVersion[1]) < Integer.parseInt(newVersion[1])) {
                    flag = true;
                } else {
                    if (Integer.parseInt(oldVersion[2]) > Integer.parseInt(newVersion[2])) {
                        flag = false;
                    } else if (Integer.parseInt(oldVersion[2]) < Integer.parseInt(newVersion[2])) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }
}
