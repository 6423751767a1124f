/*
 * Downloads one URL into a file on external storage using several threads that each fetch one byte
 * range. download starts a probe thread that sends a plain GET; on status 200 the response length
 * sizes the file, the length is split into equal parts, and one DownloadThread per part writes its
 * range at its own offset. All threads add to one shared done counter and report through the
 * Handler: what 0 carries fileLen, what 1 carries done, and what -2 means failure. Each part's
 * progress is kept through InfoDao, and pause, resume and delete act on mdownloadThread.
 */
package com.welvitor.android.frameworkbaseproject.util.upordown;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.welvitor.android.frameworkbaseproject.dao.InfoDao;
import com.welvitor.android.frameworkbaseproject.interfacelist.getDownloadThreadCallBack;
import com.welvitor.android.frameworkbaseproject.model.Info;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Downloader {
	private URL url;
	/**
	 * Overwritten for each part thread started, so it ends up holding the last one; it stays null
	 * until the probe succeeds, and pause, resumeDownload and delete need it set.
	 */
	private DownloadThread mdownloadThread;
	private Long fileLen;
	/**
	 * Shared by every DownloadThread; increments lock on this Downloader.
	 */
	private Long done = (long) 0;//实际下载得到的总文件大小
	private getDownloadThreadCallBack callBack;
	private Context context;
	private Handler handler;

	public Downloader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Must be set before download reaches the setup step, which hands each new part thread to it.
	 */
	public void setDownloadThreadCallBack(getDownloadThreadCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Returns at once; the probe and the part threads run in the background and report only
	 * through the Handler.
	 */
	public void download(final String path, final int threadCount)
			throws Exception {
		downloadOneThread dt = new downloadOneThread(
				new downloadInterface() {

					@Override
					public void finish(int thCount, HttpResponse response,
							String path) {
						try {
							fileLen = response.getEntity().getContentLength();
							int startPos = path.lastIndexOf("/") + 1;
							String fileName = path.substring(startPos);
							File file = new File(
									Environment.getExternalStorageDirectory(),
									fileName);
							RandomAccessFile rAccessFile = new RandomAccessFile(
									file, "rws");
							try {
								rAccessFile.setLength(fileLen);
							} finally {
								rAccessFile.close();
							}
							Message msg = new Message();
							msg.what = 0;
							msg.getData().putLong("fileLen", fileLen);
							handler.sendMessage(msg);
							// Ceiling division: fileLen 10 with 3 threads gives (10+2)/3 = 4, so
							// the parts cover 0-3, 4-7 and 8-11. A threadCount of 0 divides by
							// zero, and the catch below turns that into what -2.
							Long partLen = (fileLen + thCount - 1) / thCount;
							DownloadThread downloadThread = null;
							for (int id = 0; id < thCount; id++) {
								downloadThread = new DownloadThread(url, file,
										partLen, id, handler);
								mdownloadThread = downloadThread;
								// A null callBack throws here, before the first thread starts, and
								// the catch sends what -2.
								callBack.getDownloadThread(mdownloadThread);
								downloadThread.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = -2;
							handler.sendMessage(msg);
						}

					}
				}, path, threadCount);
		dt.start();
	}

	public DownloadThread getDownloadThread() {
		return mdownloadThread;
	}

	public void pause() {
		mdownloadThread.pauseThread();
	}

	public void resumeDownload() {
		mdownloadThread.resumeDownloadThread();
	}
	
	public void delete(String path){
		mdownloadThread.deleteThread(path);
	}
	
	public final class DownloadThread extends Thread {

		private URL url;
		private File file;
		private Long partLen;
		private int id;
		public Handler mhandler;
		public volatile boolean isPause = false;
		private InfoDao dao;

		public DownloadThread(URL url, File file, Long partLen, int id,
				Handler handler) {
			this.url = url;
			this.file = file;
			this.partLen = partLen;
			this.id = id;
			this.mhandler = handler;
			// Each part thread owns its own InfoDao, whose monitor is also this thread's pause
			// lock.
			dao = new InfoDao(context);
		}
		
		public void setHandler(Handler handler) {
			this.mhandler = handler;
		}

		public void run() {
			Info info = dao.query(url.toString(), id);
			if (info != null) {
				done = info.getDone();
			} else {
				info = new Info(url.toString(), id, 0L);
				dao.insert(info);
			}
			// The stored position is read, but start and done are then reset to 0, so writing
			// always begins at the start of this thread's part.
			Long start = info.getDone();//数据库当前记录的已下载位置
			Long end = partLen - 1;
			done =  (long) 0;//实际下载得到的总文件大小
			start = done;//断点保存初始化
			HttpClient hClient;
			HttpResponse response;
			RandomAccessFile rAccessFile = null;
			InputStream in = null;
			try {
				hClient = new DefaultHttpClient();
				HttpParams httpParams = hClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
				HttpGet httpGet = new HttpGet(url.toString());
				// id * partLen is computed as a long because partLen is a Long. With partLen 4,
				// part 2 asks for bytes=8-11 and seeks to 8, so parts do not overlap in the file.
				httpGet.setHeader("Range", "bytes=" + (id * partLen + start) + "-" + (id * partLen + end));
				response = hClient.execute(httpGet);
				rAccessFile = new RandomAccessFile(file, "rws");
				rAccessFile.seek(id * partLen + start);
				in = response.getEntity().getContent();
				int len;
				byte[] bytes = new byte[1024 * 10];
				while ((len = in.read(bytes)) != -1) {
					rAccessFile.write(bytes, 0, len);
					long now;
					// done is shared by all part threads, so the lock keeps concurrent increments
					// intact and now is the combined byte count of every part, which is also what
					// gets saved into this part's record.
					synchronized (Downloader.this) {
						done += len;//更改实际总下载长度
						now = done;
					}
					info.setDone(now);//断点
					dao.update(info);//断点
					Message msg = new Message();
					msg.what = 1;
					msg.getData().putLong("done", now);
					mhandler.sendMessage(msg);
					// Pause takes effect only between chunks of up to 10 KB; the thread then waits
					// on its dao until resumeDownloadThread clears the flag and notifies, and the
					// while loop re-checks the flag after any wakeup.
					if (isPause == true) {
						// 暂停当前线程
						synchronized (dao) {
							try {
								while (isPause) {
									dao.wait();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				in.close();
				rAccessFile.close();
				dao.deleteAll(info.getPath(), fileLen);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -2;
				mhandler.sendMessage(msg);
			} finally {
				FileUtil.closeQuietly(in);
				FileUtil.closeQuietly(rAccessFile);
			}

		}

		// 使下载线程暂时停止 让数据库中断点可用
		public void pauseThread() {
			isPause = true;
		}

		// 使下载线程继续执行
		public void resumeDownloadThread() {
			isPause = false;
			synchronized (dao) {
				dao.notifyAll();
			}
		}
		
		public void deleteThread(String path){
			// Setting the flag holds the thread at its next chunk boundary; the records are
			// removed while holding the same dao monitor the waiting thread uses.
			isPause = true;
			synchronized (dao) {
				dao.deleteUndone(path);
			}
		}
	}

	/**
	 * Probe thread: sets the shared url, sends a GET for the whole resource and passes the
	 * response to the setup callback only on status 200. Any other status ends the download with
	 * no Handler message, while exceptions send what -2.
	 */
	private class downloadOneThread extends Thread {
		private downloadInterface anInterface;
		private String path;
		private int thCount;

		public downloadOneThread(downloadInterface anInterface, String path,
				int thCount) {
			this.anInterface = anInterface;
			this.path = path;
			this.thCount = thCount;
		}

		public void run() {
			HttpClient hClient = null;
			HttpResponse response;
			try {
				url = new URL(path);
				hClient = new DefaultHttpClient();
				HttpParams httpParams = hClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
				HttpGet httpGet = new HttpGet(path);
				response = hClient.execute(httpGet);
				if (response.getStatusLine().getStatusCode() == 200) {
					anInterface.finish(thCount, response, path);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = -2;
				handler.sendMessage(msg);
			} finally {
				if (hClient != null) {
					// Runs after finish has returned; the part threads each create their own
					// client, so this shutdown does not touch them.
					hClient.getConnectionManager().shutdown();
				}
			}
		}
	}

	private interface downloadInterface {
		void finish(int thCount, HttpResponse response, String path);
	}
}
