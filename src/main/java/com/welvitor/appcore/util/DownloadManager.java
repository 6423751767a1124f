/*
 * Downloads a file behind a progress dialog and opens it when done. showNoticeDialog asks first,
 * then showDownloadDialog shows the progress dialog and runs download on a new thread, and
 * mainHandler posts progress and the final result back to the main thread. The progress dialog
 * object is the key for cancellation: its cancel button and back key add it to canceledDialogs.
 * download checks that set on every chunk and deletes the partial file, and the result step
 * removes the entry and stays silent for stopped downloads. openFile then hands the file to a
 * viewer app or shows where it was saved.
 */
package com.welvitor.appcore.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvitor.appcore.entity.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 文档（及安装包）下载：提示框确认后在后台线程下载，进度框显示进度，完成后打开文件
 */
public class DownloadManager {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 20000;

    private static DownloadManager downloadManager;

    /**
     * Bound to the main looper, so posted runnables touch dialogs and toasts on the UI thread even
     * when they are posted from the download thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written on the UI thread and read by download threads, hence the synchronized wrapper; an
     * entry lives from the cancel until the result step removes it.
     */
    private final Set<DialogInterface> canceledDialogs = Collections.synchronizedSet(new HashSet<DialogInterface>());

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    /**
     * 下载提示框
     */
    public void showNoticeDialog(final Context context, final DownloadInfo downloadInfo) {
        new AlertDialog.Builder(context)
                .setTitle("文件下载")
                .setMessage("是否下载 " + downloadInfo.getDocName() + " ？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Null listeners, because this path relies only on the dialog's own cancel
                        // handling.
                        showDownloadDialog(context, downloadInfo, null, null, null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 下载进度框：“后台下载”只关闭进度框，“取消下载”及返回键停止下载
     */
    public void showDownloadDialog(final Context context, final DownloadInfo downloadInfo,
                                   final DialogInterface.OnClickListener positiveListener,
                                   final DialogInterface.OnClickListener negativeListener,
                                   final DialogInterface.OnCancelListener cancelListener) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage(downloadInfo.getDocName());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Matches the 0-100 percent that download computes.
        progressDialog.setMax(100);
        // Touches outside do nothing, but the back key still cancels because the dialog stays
        // cancelable, and OnCancelListener treats that as stopping the download.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, which);
                }
            }
        });
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marking the dialog makes the running download stop at its next chunk; afterwards
                // the button closes the dialog, as dialog buttons do by default.
                canceledDialogs.add(progressDialog);
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, which);
                }
            }
        });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                canceledDialogs.add(progressDialog);
                if (cancelListener != null) {
                    cancelListener.onCancel(dialog);
                }
            }
        });
        progressDialog.show();

        final Context appContext = context.getApplicationContext();
        // The network transfer runs on its own thread because network access on the main thread is
        // not allowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                String error = null;
                try {
                    file = download(appContext, downloadInfo, progressDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                    error = e.getMessage();
                }
                final File result = file;
                final String msg = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog may already be gone after 后台下载 or a cancel, so it is
                        // dismissed only if it is still showing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // remove tells whether the user stopped this download and also clears the
                        // entry so the set does not keep the dialog. A stopped download ends
                        // without a failure toast.
                        boolean stopped = canceledDialogs.remove(progressDialog);
                        if (result != null) {
                            openFile(context, result, downloadInfo.getDocContentType());
                        } else if (!stopped) {
                            // When the exception has no message, only 下载失败 is shown.
                            Toast.makeText(appContext, "下载失败" + (msg == null ? "" : "：" + msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 下载到应用的下载目录，取消时删除已写入的部分并返回null
     */
    File download(Context context, DownloadInfo downloadInfo, final ProgressDialog progressDialog) throws Exception {
        // getExternalFilesDir returns null when external storage is not available, so a Download
        // folder under the app's internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getName keeps only the last segment of docName, so a name such as "a/b.apk" is written
        // as "b.apk" inside dir. An existing file with that name is overwritten.
        File file = new File(dir, new File(downloadInfo.getDocName()).getName());

        HttpURLConnection connection = (HttpURLConnection) new URL(downloadInfo.getDocUrl()).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        // Any status other than 200 fails with a message such as "HTTP 404", which
        // showDownloadDialog puts into its failure toast.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new Exception("HTTP " + connection.getResponseCode());
        }
        // This is -1 when the server sends no length; in that case no progress is posted and the
        // bar stays at 0.
        final int totalSize = connection.getContentLength();
        InputStream inputStream = connection.getInputStream();
        OutputStream outputStream = new FileOutputStream(file, false);
        try {
            byte[] buffer = new byte[4096];
            int readSize;
            long downloadCount = 0;
            while ((readSize = inputStream.read(buffer)) != -1) {
                // Checked before writing, so a chunk read after the cancel is dropped.
                if (canceledDialogs.contains(progressDialog)) {
                    break;
                }
                outputStream.write(buffer, 0, readSize);
                downloadCount += readSize;
                if (totalSize > 0) {
                    // downloadCount is a long, so multiplying by 100 cannot overflow for large
                    // files; for example, 500,000 of 2,000,000 bytes gives 25.
                    final int percent = (int) (downloadCount * 100 / totalSize);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(percent);
                        }
                    });
                }
            }
        } finally {
            outputStream.close();
            inputStream.close();
            connection.disconnect();
        }
        // Checked again after the loop because a break and a normal end leave the loop the same
        // way. A cancel deletes the partial file and returns null, so the result step shows
        // nothing.
        if (canceledDialogs.contains(progressDialog)) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * 用系统中能打开该类型的应用打开文件，没有时提示保存位置
     */
    private void openFile(Context context, File file, String contentType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required for starting an activity when the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), contentType == null || contentType.length() == 0 ? "*/*" : contentType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "已下载到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (RuntimeException e) {
            Toast.makeText(context, "已下载到 " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
