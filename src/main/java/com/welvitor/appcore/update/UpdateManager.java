/*
 * Drives an app update in two steps: showNoticeDialog shows a blocking prompt built from
 * VersionInfo, and its confirm button hands over to showDownloadDialog. That method turns the
 * download URL into a DownloadInfo for the APK and passes it to DownloadManager's progress dialog.
 * Both listeners are optional, and each event is forwarded only when the matching listener is
 * non-null. One shared instance comes from getUpdateManager; it keeps no per-update state, so
 * every call works only from its arguments.
 */
package com.welvitor.appcore.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvitor.appcore.entity.DownloadInfo;
import com.welvitor.appcore.entity.VersionInfo;
import com.welvitor.appcore.util.DownloadManager;

/**
 * 版本更新：提示有新版本，确认后通过DownloadManager下载安装包
 */
public class UpdateManager {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Created lazily on the first getUpdateManager call; the synchronized getter keeps concurrent
     * first calls from creating two instances.
     */
    private static UpdateManager updateManager;

    /**
     * 新版本提示框的按钮回调
     */
    public interface OnNoticeDialogClickListener {
        void onPositiveButtonClick(DialogInterface dialog, int which);

        void onNegativeButtonClick(DialogInterface dialog, int which);
    }

    /**
     * 下载进度框的按钮回调：后台下载、取消下载及返回键
     */
    public interface OnDownloadDialogClickListener {
        void onPositiveButtonClick(DialogInterface dialog, int which);

        void onNegativeButtonClick(DialogInterface dialog, int which);

        void onCancelButtonClick(DialogInterface dialog);
    }

    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 新版本提示框：“立即更新”开始下载，“以后再说”只关闭
     */
    public void showNoticeDialog(final Context context, final VersionInfo versionInfo,
                                 final OnNoticeDialogClickListener noticeListener,
                                 final OnDownloadDialogClickListener downloadListener) {
        // The version name is appended only when present: versionName "2.3" gives "发现新版本 2.3", and
        // null gives just "发现新版本". Update notes, if any, follow on a new line.
        String message = "发现新版本" + (versionInfo.getVersionName() == null ? "" : " " + versionInfo.getVersionName());
        if (versionInfo.getUpdateContent() != null) {
            message += "\n" + versionInfo.getUpdateContent();
        }
        // Not cancelable, so the back key and outside taps are ignored and the user must pick one
        // of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The prompt is dismissed before the listener runs and before the progress
                        // dialog opens, so the two dialogs are never shown together.
                        dialog.dismiss();
                        if (noticeListener != null) {
                            noticeListener.onPositiveButtonClick(dialog, which);
                        }
                        showDownloadDialog(context, versionInfo, downloadListener);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (noticeListener != null) {
                            noticeListener.onNegativeButtonClick(dialog, which);
                        }
                    }
                })
                .show();
    }

    private void showDownloadDialog(Context context, VersionInfo versionInfo,
                                    final OnDownloadDialogClickListener listener) {
        // Requires a non-null downloadUrl, because the substring call below throws on null.
        DownloadInfo apk = new DownloadInfo();
        String url = versionInfo.getDownloadUrl();
        apk.setDocUrl(url);
        // The saved name is the last path segment with ?, & and = replaced by underscores, so
        // ".../app.apk?ver=3" becomes "app.apk_ver_3". A URL without '/' is used whole, because
        // lastIndexOf gives -1 and adding 1 gives 0.
        apk.setDocName(url.substring(url.lastIndexOf('/') + 1).replaceAll("[?&=]", "_"));
        // A fixed APK MIME type, so the finished file is opened as an Android package.
        apk.setDocContentType(APK_TYPE);
        // These three adapters only forward the progress dialog's events. DownloadManager itself
        // records the cancel button and the back key as stopping the download before forwarding
        // them.
        DownloadManager.getDownloadManager().showDownloadDialog(context, apk,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveButtonClick(dialog, which);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeButtonClick(dialog, which);
                        }
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancelButtonClick(dialog);
                        }
                    }
                });
    }
}
