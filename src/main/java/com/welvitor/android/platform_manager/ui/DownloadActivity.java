/*
 * Manages file downloads shown as rows, each row driven by its own MyListener that owns a
 * Downloader and a Handler. Creation restores the unfinished paths reported by InfoDao, and
 * download adds one from the address field, asking first when the file already exists in external
 * storage. The handler given to Downloader takes 0 with the file length and 1 with bytes done,
 * while the listener itself posts -1 to start and 3 to remove its row. Destruction drops pending
 * messages and pauses downloads that have a running thread.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.dao.InfoDao;
import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends Activity {
    private LinearLayout rootLinearLayout;
    private EditText pathEditText;
    /**
     * One entry per row created, kept so onDestroy can reach every handler and downloader.
     */
    private final List<MyListener> listeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.downloadmain);

        rootLinearLayout = (LinearLayout) this.findViewById(R.id.root);//整个大布局
        pathEditText = ((EditText) this.findViewById(R.id.path));//地址栏
        InfoDao infodbhelper = new InfoDao(this);
        List<String> paths = infodbhelper.queryUndone();//未完成的下载任务

        for (final String path : paths) {
            createDownload(path);
        }
    }

    @Override
    protected void onDestroy() {
        for (MyListener listener : listeners) {
            // Clearing queued messages keeps progress or removal messages from touching views
            // after the activity is gone.
            listener.handler.removeCallbacksAndMessages(null);
            if (listener.downloader.getDownloadThread() != null) listener.downloader.pause();
        }
        listeners.clear();
        super.onDestroy();
    }

    public void download(View v) {
        final String path = pathEditText.getText().toString();
        // The file name is the text after the last "/": "dir/file.zip" gives "file.zip", and a
        // path with no "/" is used whole since lastIndexOf returns -1.
        String filename = path.substring(path.lastIndexOf("/") + 1);
        final File file = new File(Environment.getExternalStorageDirectory(), filename);
        try {
            if (file.exists()) {
                new AlertDialog.Builder(this).setTitle("文件下载")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定删除文件重新下载
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming deletes the existing file and then starts the
                                // download as a new row; cancelling leaves the file and adds
                                // nothing.
                                file.delete();
                                createDownload(path);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setMessage("文件已存在，确定要重新下载吗？").create().show();
                return;
            } else {
                createDownload(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addView
     *
     * @param path 地址
     */
    private void createDownload(final String path) {
        // Each call inflates a fresh row; the listener's constructor already queues the start
        // message, which runs only after this method has added the row.
        LinearLayout download_layout = (LinearLayout) LayoutInflater.from(DownloadActivity.this).inflate(R.layout.download2, null);
        LinearLayout linearLayout_pro = (LinearLayout) download_layout.findViewById(R.id.linearpro);//整个进度条加进度框的布局
        ProgressBar progressBar = (ProgressBar) download_layout.findViewById(R.id.downloadpro);//进度条
        TextView textView = (TextView) download_layout.findViewById(R.id.downloadper);//进度框
        Button button_stop = (Button) download_layout.findViewById(R.id.pause);//暂停按钮
        Button button_delete = (Button) download_layout.findViewById(R.id.delete);//删除按钮
        try {
            MyListener listener = new MyListener(progressBar, textView, path);//每个进度条单独存储地址
            listeners.add(listener);
            button_stop.setOnClickListener(listener);
            button_delete.setOnClickListener(listener);
            rootLinearLayout.addView(download_layout);//真正添加进度条视图
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-row controller: it answers the pause and delete buttons and, through its handler,
     * applies download reports to that row's bar and text.
     */
    private final class MyListener implements View.OnClickListener {
        private String path;
        private Downloader downloader;
        private ProgressBar progressBar;
        private TextView textView;
        private String name;
        /**
         * Total length from message 0; message 1 divides by it, so a length must arrive before any
         * progress does.
         */
        private Long fileLen;

        public MyListener(ProgressBar progressBar, TextView textView, String path) {
            this.progressBar = progressBar;
            this.textView = textView;
            this.path = path;
            this.name = path.substring(path.lastIndexOf("/") + 1);
            // The handler is a field initializer, which runs before this constructor body, so it
            // is already set when passed to Downloader here.
            downloader = new Downloader(DownloadActivity.this.getApplicationContext(), handler);
            downloader.setDownloadThreadCallBack(thread -> { });//暂停、继续、删除经downloader自己的线程
            handler.sendEmptyMessage(-1);//通过handler开始下载
        }

        public void onClick(View v) {
            if (v.getId() == R.id.pause) {//暂停或下载
                Button stop = (Button) v;
                // The button text doubles as the state: "||" means running, so a press pauses and
                // swaps the label; any other label resumes.
                if ("||".equals(stop.getText())) {//正在下载
                    downloader.pause();
                    stop.setText("\u25b6");//切换文本内容
                } else {//已经暂停的按钮
                    downloader.resumeDownload();
                    stop.setText("||");
                }
            } else if (v.getId() == R.id.delete) {//删除按钮
                File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.lastIndexOf("/") + 1));
                if (file.exists()) {
                    file.delete();
                }
                // After the local file is removed by name, the downloader drops the path and
                // message 3 removes the row.
                downloader.delete(path);
                handler.sendEmptyMessage(3);
            }
        }

        // -1: 开始下载, 0: 文件长度, 1: 下载进度, 3: 移除进度条
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Long rate = msg.getData().getLong("done");
                        // Percent uses whole-number long arithmetic: 512 done of 2048 gives 25;
                        // the bar's maximum is set to 100 to match.
                        textView.setText(name + "\t" + (rate * 100 / fileLen) + "%");
                        progressBar.setProgress((int) (rate * 100 / fileLen));
                        // Once bytes done equal the length, a toast is shown and the view two
                        // levels above the bar is removed, the same view message 3 removes.
                        if (rate.equals(fileLen)) {
                            Toast.makeText(DownloadActivity.this
                                    .getApplicationContext(), name
                                    + " 下载完成", Toast.LENGTH_SHORT)
                                    .show();
                            rootLinearLayout.removeView((View) progressBar.getParent().getParent());
                        }
                        break;
                    case -1:
                        try {
                            // A failure to start shows a toast and is printed; the row stays.
                            downloader.download(path, 1);
                        } catch (Exception e) {
                            Toast.makeText(DownloadActivity.this
                                            .getApplicationContext(),
                                    "下载过程中出现异常", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        fileLen = msg.getData().getLong("fileLen");
                        progressBar.setMax(100);
                        break;
                    case 3:
                        rootLinearLayout.removeView((View) progressBar.getParent().getParent());
                        break;
                }
            }
        };

    }
}
