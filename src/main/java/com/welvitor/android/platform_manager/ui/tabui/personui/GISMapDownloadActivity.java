/*
 * Lists map regions fetched from the server, lets the user download each region's file, and offers
 * an edit mode for deleting partial or finished ones. onCreate binds the views and sends
 * REQ_GET_MAP_LIST; parseResponse fills mapDataList, and MapLVAdapter draws it. Each region's
 * download state lives in the shared DataSource.downlist, a list of maps keyed by "MODULE_ID" that
 * hold "downstatus" (1 not downloaded, 2 partial, 3 done), "downloadThread" and "SIZE"; the helper
 * methods below look up or upsert these entries. Each started download gets a MyListener that owns
 * a Downloader, and that Downloader's Handler messages drive the row's progress views and status
 * updates.
 */
package com.welvitor.android.platform_manager.ui.tabui.personui;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.dao.InfoDao;
import com.welvitor.android.frameworkbaseproject.interfacelist.getDownloadThreadCallBack;
import com.welvitor.android.frameworkbaseproject.model.Info;
import com.welvitor.android.frameworkbaseproject.util.JsonUtil;
import com.welvitor.android.frameworkbaseproject.util.upordown.Downloader;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GIS地图下载
 */
public class GISMapDownloadActivity extends MyManagerActivity implements getDownloadThreadCallBack {

	/**
	 * Request code passed to sendRequest and checked again in getRequestContent and parseResponse
	 * to pick the map-list branch.
	 */
	private static final int REQ_GET_MAP_LIST = 0;

	// 文件保存路径
	public static final String mapDir = Environment.getExternalStorageDirectory() + "/gisMap/";

	LinearLayout navback;
	TextView txtTitle;

	Button editBtn, doneBtn;
	View bottomBar;
	ListView mapLV;

	/**
	 * Server rows, each map read through the keys "regionId", "regionName" and "downloadUrl";
	 * parseGetAppDetail replaces the whole list, and the adapter reads this field directly in mode
	 * 1.
	 */
	private ArrayList<HashMap<String, String>> mapDataList = new ArrayList<HashMap<String, String>>();
	/**
	 * Null until the edit button is first pressed, then rebuilt on each press; positions held in
	 * choiceItemIndex index into this list, not into mapDataList.
	 */
	private ArrayList<HashMap<String, String>> mapEditDataList;
	private MapLVAdapter mMapLVAdapter;

	/**
	 * Row position of the download most recently started; getDownloadThread(DownloadThread) uses
	 * it to find which region a new thread belongs to.
	 */
	private int dealPosi = -1;
	// 下载状态：1 未下载，2 未完成，3 已完成
	private int downstatus = 1;
	/**
	 * Selected positions in edit mode, stored as boxed Integers so that removal goes by value.
	 */
	private List<Integer> choiceItemIndex = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gismap_download_view);

		navback = (LinearLayout) findViewById(R.id.navBack);
		txtTitle = (TextView) findViewById(R.id.txtTitle);

		mapLV = (ListView) findViewById(R.id.mapLV);
		editBtn = (Button) findViewById(R.id.btn_edit);
		doneBtn = (Button) findViewById(R.id.btn_done);
		bottomBar = findViewById(R.id.bottom_bar);
		initTitle();
		initView();
		initListView();
		initData();
	}

	private void initTitle() {
		navback.setVisibility(View.VISIBLE);
		navback.setOnClickListener(this);
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText("地图下载");
	}

	private void initView() {
		mapLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection only toggles in mode 2. Boxing the position makes remove() call
				// remove(Object) and delete the value, not the element at that index.
				if (mMapLVAdapter.getMode() == 2) {
					if (choiceItemIndex.contains(new Integer(position))) {
						choiceItemIndex.remove(new Integer(position));
					} else {
						choiceItemIndex.add(new Integer(position));
					}
				}
				mMapLVAdapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.btn_edit).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choiceItemIndex.clear();
				mapEditDataList = new ArrayList<HashMap<String, String>>();
				for (int k = 0, length = mapDataList.size(); k < length; k++) {
					HashMap<String, String> hashMap = mapDataList.get(k);
					// Status 2 falls through to 3: a partial download is paused and then listed
					// like a finished one. Status 1 rows are left out of edit mode.
					switch (getDownstatus(hashMap)) {
					case 2:
						getDownloadThread(hashMap.get("regionId")).pauseThread();
					case 3:
						mapEditDataList.add(hashMap);
						break;
					}
				}

				// setMode also refreshes the list, so the adapter switches to mapEditDataList at
				// once.
				mMapLVAdapter.setMode(2);
				editBtn.setVisibility(View.GONE);
				doneBtn.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.VISIBLE);
			}
		});

		findViewById(R.id.btn_done).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mapDone();
			}
		});

		findViewById(R.id.choice_all_Btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				choiceItemIndex.clear();
				// Selects every position of the edit list, 0 to size-1; for example 3 edit rows
				// give {0, 1, 2}.
				for (int k = 0, length = mapEditDataList.size(); k < length; k++) {
					choiceItemIndex.add(new Integer(k));
				}
				mMapLVAdapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.delete_Btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only DataSource.downlist is changed here, not mapEditDataList, so the stored
				// positions stay valid for the whole loop.
				for (int k = 0, length = choiceItemIndex.size(); k < length; k++) {
					HashMap<String, String> hashMap = mapEditDataList.get(choiceItemIndex.get(k));
					// Status 3 falls through to 2: a finished map loses its file and its download
					// record, while a partial one loses only the record.
					switch (getDownstatus(hashMap)) {
					case 3:
						deleteLocalData(hashMap);
					case 2:
						deleteDownData(hashMap);
						break;
					}
				}
				showToast("删除完成");
				mapDone();
			}
		});
	}

	private void mapDone() {
		mMapLVAdapter.setMode(1);
		editBtn.setVisibility(View.VISIBLE);
		doneBtn.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
	}

	private void initListView() {
		mMapLVAdapter = new MapLVAdapter(this);
		mapLV.setAdapter(mMapLVAdapter);
	}

	private void initData() {
		// The list appears only after the response arrives, through parseResponse.
		showProgress(null, "正在获取数据...", null, null, true);
		sendRequest(GISMapDownloadActivity.this, REQ_GET_MAP_LIST, 0);
	}

	/**
	 * 删除下载记录
	 * 
	 * @param hashMap
	 */
	private void deleteDownData(HashMap<String, String> hashMap) {
		String regionId = hashMap.get("regionId");
		// Removes the first matching record only. The break is required because size was read
		// before the loop, so going on after a removal could index past the end.
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId)) {
				DataSource.downlist.remove(i);
				break;
			}
		}
	}

	@Override
	public String getRequestContent(int requestCode) {
		String jsonString = "";
		if (requestCode == REQ_GET_MAP_LIST) {
			String serverURL = MobliePlatform_GlobalVariable.GET_MAP_DOWNLOAD_LIST;
			// The request string is the list URL with the JSON body appended right after it.
			jsonString = serverURL + getJson();
		}
		return jsonString;
	}

	private String getJson() {
		try {
			JSONObject jsonObject = new JSONObject();
			// The body is empty; the server gets only the current session id.
			jsonObject.put("body", new JSONObject());
			jsonObject.put("session_id", DataSource.getInstance().getSessionId());
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public boolean parseResponse(int requestCode, String jsonString) {
		// Dialog id 2 is removed before parsing. If super.parseResponse reports that it handled
		// the response, nothing here runs.
		removeDialog(2);
		if (super.parseResponse(requestCode, jsonString)) {
			return true;
		}
		if (requestCode == REQ_GET_MAP_LIST) {
			parseGetAppDetail(jsonString);
		}
		return true;
	}

	private void parseGetAppDetail(String jsonString) {
		try {
			JSONObject response = new JSONObject(jsonString);
			JSONObject body = response.getJSONObject("body");
			if (body.has("list")) {
				JSONArray jsonArray = body.optJSONArray("list");
				// An empty list keeps the previous mapDataList, which stays empty on first load and
				// gives an empty list view.
				if (jsonArray.length() == 0) {
					showToast("没有相关数据");
				} else {
					TypeReference<ArrayList<HashMap<String, String>>> type = new TypeReference<ArrayList<HashMap<String, String>>>() {
					};
					// Assigning the field is enough: the adapter reads mapDataList on each
					// getCount/getItem, so notifying it redraws from the new list.
					mapDataList = JsonUtil.fromJson(jsonArray.toString(), type);
					mMapLVAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据下载状态恢复显示
	 * 
	 * @param hashMap
	 * @param viewHodler
	 */
	private void restoreDLState(HashMap<String, String> hashMap, ViewHodler viewHodler) {
		// dt is dereferenced only in the status 2 branch, where a downlist record for this region
		// is expected to hold a thread.
		Downloader.DownloadThread dt = getDownloadThread(hashMap.get("regionId"));
		int downStauts = getDownstatus(hashMap);
		if (downStauts == 1) {// 未下载
			viewHodler.stopOrResumeBtn.setVisibility(View.GONE);
			viewHodler.mapDLBtn.setVisibility(View.VISIBLE);
			viewHodler.dwStatusLL.setVisibility(View.GONE);
			viewHodler.progressbar.setVisibility(View.GONE);
		} else if (downStauts == 2) {// 未完成
			// 重新设置下载的长度
			viewHodler.progressbar.setVisibility(View.VISIBLE);
			viewHodler.dwStatusLL.setVisibility(View.VISIBLE);
			viewHodler.mapDLBtn.setVisibility(View.GONE);
			viewHodler.stopOrResumeBtn.setVisibility(View.VISIBLE);

			// A fresh listener, with its own Downloader and Handler, takes over the recycled row
			// so that the running thread reports to this row's views.
			MyListener listener = null;
			listener = new MyListener(viewHodler, hashMap.get("regionId"), hashMap.get("downloadUrl"));
			viewHodler.stopOrResumeBtn.setOnClickListener(listener);
			dt.setHandler(listener.handler);

			// Seeds the progress display from the byte count saved for this URL, by sending the
			// same what=1 message the downloader sends.
			InfoDao dao = new InfoDao(this);
			Info info = dao.query(hashMap.get("downloadUrl"), 0);
			Message message = new Message();
			message.what = 1;
			message.getData().putLong("done", info.getDone());
			listener.handler.sendMessage(message);

			// Tag 2 marks a paused thread and tag 1 a running one; MyListener.onClick reads this
			// tag to choose between pause and resume.
			if (dt.isPause) {
				viewHodler.stopOrResumeBtn.setImageResource(R.drawable.icon_map_continue);
				viewHodler.stopOrResumeBtn.setTag(2);
			} else {
				viewHodler.stopOrResumeBtn.setImageResource(R.drawable.icon_map_pause);
				viewHodler.stopOrResumeBtn.setTag(1);
			}
		} else if (downStauts == 3) {
			viewHodler.progressbar.setVisibility(View.GONE);
			viewHodler.dwStatusLL.setVisibility(View.GONE);
			viewHodler.mapDLBtn.setVisibility(View.GONE);
			viewHodler.stopOrResumeBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断文件是否已存在
	 * 
	 * @param hashMap
	 * @return
	 */
	private boolean isExist(HashMap<String, String> hashMap) {
		String download_URL = hashMap.get("downloadUrl");
		// The local file name is the last URL segment, so ".../maps/region.tpk" gives
		// "region.tpk".
		String regionFileName = download_URL.substring(download_URL.lastIndexOf("/") + 1);
		File dirFile = new File(mapDir);
		// A missing directory is created and reported as "not downloaded" without checking for the
		// file.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
			return false;
		}
		File localFile = new File(dirFile, regionFileName);
		if (localFile.exists() && localFile.isFile()) {
			return true;
		}
		return false;
	}

	/**
	 * 获得地图路径
	 * 
	 * @return List
	 */
	public static List<String> getMapFileList() {
		List<String> mapFiles = new ArrayList<String>();
		File dirFile = new File(mapDir);
		if (dirFile.exists() && dirFile.isDirectory()) {
			// Returns absolute paths of regular ".tpk" files in mapDir, or an empty list when the
			// directory is absent.
			File[] files = dirFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isFile() && pathname.getName().endsWith(".tpk");
				}
			});
			for (File file : files) {
				mapFiles.add(file.getAbsolutePath());
			}
		}
		return mapFiles;
	}

	/**
	 * 删除已下载的文件
	 * 
	 * @param hashMap
	 */
	private void deleteLocalData(HashMap<String, String> hashMap) {
		String download_URL = hashMap.get("downloadUrl");
		String fileName = download_URL.substring(download_URL.lastIndexOf("/") + 1);
		File dirFile = new File(mapDir);
		if (dirFile.exists()) {
			File file = new File(dirFile, fileName);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}

	/**
	 * 获取下载状态
	 * 
	 * @param hashMap
	 * @return
	 */
	private int getDownstatus(HashMap<String, String> hashMap) {
		String regionId = hashMap.get("regionId");
		// A downlist record takes priority over the disk. Only regions with no record fall back to
		// the file check, which gives 3 if the file exists and 1 otherwise.
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId))
				return (Integer) DataSource.downlist.get(i).get("downstatus");
		}
		if (isExist(hashMap)) {
			return 3;
		}
		return 1;
	}

	/**
	 * 插入下载过的应用
	 * 
	 * @param regionId
	 */
	private void insertDownAppNmae(String regionId) {
		// Adds a bare record with only MODULE_ID when none exists; an existing record is left as
		// it is.
		boolean existed = false;
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId)) {
				existed = true;
			}
		}
		if (existed == false) {
			HashMap<String, Object> downapp = new HashMap<String, Object>();
			downapp.put("MODULE_ID", regionId);
			DataSource.downlist.add(downapp);
		}
	}

	/**
	 * 获取下载线程
	 * 
	 * @param regionId
	 * @return
	 */
	private Downloader.DownloadThread getDownloadThread(String regionId) {
		// Returns null when no record matches, or when the record holds no "downloadThread".
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId)) {
				return (Downloader.DownloadThread) DataSource.downlist.get(i).get("downloadThread");
			}
		}
		return null;
	}

	/**
	 * 记录当前下载项的下载线程
	 */
	@Override
	public void getDownloadThread(Downloader.DownloadThread downloadThread) {
		// Downloader calls this back with the new thread, and the thread is linked to the row
		// whose button set dealPosi.
		String regionId = mapDataList.get(dealPosi).get("regionId");
		insertThread(regionId, downloadThread);
	}

	/**
	 * 获取文件大小
	 * 
	 * @param regionId
	 * @return
	 */
	private long getDownSize(String regionId) {
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId)) {
				// SIZE is stored as a boxed long by insertDownSize, so the cast to Long matches. A
				// region with no record gives 0.
				return (Long) DataSource.downlist.get(i).get("SIZE");
			}
		}
		return 0;
	}

	private void insertThread(String regionId, Downloader.DownloadThread downloadThread) {
		boolean existed = false;
		// Upsert: every matching record gets the thread, and a new record is appended only when
		// none matched. setDownStatus and insertDownSize follow the same pattern.
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			HashMap<String, Object> downapp = DataSource.downlist.get(i);
			if (downapp.get("MODULE_ID").equals(regionId)) {
				downapp.put("downloadThread", downloadThread);
				existed = true;
			}
		}
		if (existed == false) {
			HashMap<String, Object> downapp = new HashMap<String, Object>();
			downapp.put("MODULE_ID", regionId);
			downapp.put("downloadThread", downloadThread);
			DataSource.downlist.add(downapp);
		}
	}

	/**
	 * 设置下载状态
	 * 
	 * @param regionId
	 * @param downStatus
	 */
	private void setDownStatus(String regionId, int downStatus) {
		boolean existed = false;
		for (int i = 0, size = DataSource.downlist.size(); i < size; i++) {
			if (DataSource.downlist.get(i).get("MODULE_ID").equals(regionId)) {
				DataSource.downlist.get(i).put("downstatus", downStatus);
				existed = true;
			}
		}
		if (existed == false) {
			HashMap<String, Object> downapp = new HashMap<String, Object>();
			downapp.put("MODULE_ID", regionId);
			downapp.put("downstatus", downStatus);
			DataSource.downlist.add(downapp);
		}
	}

	/**
	 * 设置文件大小
	 * 
	 * @param regionId
	 * @param size
	 */
	private void insertDownSize(String regionId, long size) {
		boolean existed = false;
		for (int i = 0, tem = DataSource.downlist.size(); i < tem; i++) {
			HashMap<String, Object> downapp = DataSource.downlist.get(i);
			if (downapp.get("MODULE_ID").equals(regionId)) {
				downapp.put("SIZE", size);
				existed = true;
			}
		}
		if (existed == false) {
			HashMap<String, Object> downapp = new HashMap<String, Object>();
			downapp.put("MODULE_ID", regionId);
			downapp.put("SIZE", size);
			DataSource.downlist.add(downapp);
		}
	}

	/**
	 * Binds one region's row to a Downloader. Its handler turns download messages into view and
	 * downlist updates, and as the click listener of stopOrResumeBtn it pauses or resumes the
	 * region's thread.
	 */
	private final class MyListener implements OnClickListener {
		private String path;
		private ViewHodler viewHodler;
		private String moduleId;
		private String name;
		private Downloader downloader;
		private Long fileLen;
		/**
		 * Messages: -2 failure, -1 start request, 0 file length known, 1 bytes done so far. Any
		 * exception inside is printed and dropped.
		 */
		public Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					// Resets the row so that the download button is shown again.
					case -2:
						showToast("下载失败，请重试");
						viewHodler.progressbar.setVisibility(View.GONE);
						viewHodler.dwStatusLL.setVisibility(View.GONE);
						viewHodler.mapDLBtn.setVisibility(View.VISIBLE);
						viewHodler.stopOrResumeBtn.setVisibility(View.GONE);
						break;
					// Starts the download on this handler's thread and marks the region as status
					// 1 until progress arrives.
					case -1:
						try {
							viewHodler.progressbar.setVisibility(View.VISIBLE);
							viewHodler.dwStatusLL.setVisibility(View.VISIBLE);
							viewHodler.mapDLBtn.setVisibility(View.GONE);
							viewHodler.stopOrResumeBtn.setVisibility(View.VISIBLE);

							viewHodler.stopOrResumeBtn.setImageResource(R.drawable.icon_map_pause);
							viewHodler.stopOrResumeBtn.setTag(1);
							downstatus = 1;
							setDownStatus(moduleId, 1);
							downloader.download(path, 1);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "下载过程中出现异常", Toast.LENGTH_SHORT).show();
						}
						break;
					// The length is saved in downlist so that what=1 can turn bytes into a
					// percentage; the bar always spans 0 to 100.
					case 0:
						fileLen = msg.getData().getLong("fileLen");
						viewHodler.progressbar.setMax(100);
						Log.e("===========mhanlder文件大小", fileLen + "");
						insertDownSize(moduleId, fileLen);
						break;
					// Each progress message marks the region as partial (status 2) before checking
					// whether it has finished.
					case 1:
						viewHodler.statusTV.setText("正在下载");
						Long done = msg.getData().getLong("done");
						Log.e("===========mhanlder下载详情", done + "");
						long downSize = getDownSize(moduleId);
						// Computed in long arithmetic: 512000 done of 2048000 gives 51200000 /
						// 2048000 = 25%. A size of 0 throws on the division, and the outer catch
						// swallows it.
						viewHodler.downProgressTV.setText(done * 100 / downSize + "%");
						viewHodler.progressbar.setProgress((int) (done * 100 / downSize));

						downstatus = 2;
						setDownStatus(moduleId, 2);

						// done is a Long, so downSize is boxed and the two are compared by value;
						// equality means the whole file has arrived.
						if (done.equals(downSize)) {
							downstatus = 3;
							setDownStatus(moduleId, 3);
							Toast.makeText(getApplicationContext(), name + " 下载完成", Toast.LENGTH_SHORT).show();
							// The finished file is looked for at the external storage root under
							// the URL's last segment and moved into mapDir under the same name,
							// creating mapDir if needed.
							String fileName = path.substring(path.lastIndexOf("/") + 1);
							File file = new File(Environment.getExternalStorageDirectory(), fileName);
							if (file.exists() && file.isFile()) {
								File dirFile = new File(mapDir);
								if (!dirFile.exists()) {
									dirFile.mkdirs();
								}
								file.renameTo(new File(dirFile, file.getName()));
							}
							viewHodler.progressbar.setVisibility(View.GONE);
							viewHodler.dwStatusLL.setVisibility(View.GONE);
							viewHodler.mapDLBtn.setVisibility(View.GONE);
							viewHodler.stopOrResumeBtn.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		public MyListener(ViewHodler viewHodler, String moduleId, String path) {
			this.path = path;
			this.viewHodler = viewHodler;
			this.moduleId = moduleId;
			// Makes sure a downlist record exists for the region before any status, size or thread
			// is stored.
			insertDownAppNmae(moduleId);
			name = path.substring(path.lastIndexOf("/") + 1);// 文件名
			// The Downloader reports through this listener's handler and hands its thread to the
			// activity through the callback.
			downloader = new Downloader(getApplicationContext(), handler);
			downloader.setDownloadThreadCallBack(GISMapDownloadActivity.this);
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.stopOrResumeBtn) {
				ImageButton imageButton = (ImageButton) v;
				// Tag 1 (running) pauses the thread and changes the tag to 2; any other tag
				// resumes it and sets 1. The thread comes from downlist, so it must already have
				// been registered.
				if ("1".equals(imageButton.getTag().toString())) {
					getDownloadThread(moduleId).pauseThread();
					imageButton.setImageResource(R.drawable.icon_map_pause);
					imageButton.setTag(2);
				} else {
					getDownloadThread(moduleId).resumeDownloadThread();
					imageButton.setImageResource(R.drawable.icon_map_continue);
					imageButton.setTag(1);
				}
			}
		}
	}

	/**
	 * Serves the same ListView in two modes: mode 1 shows every server row with download controls,
	 * and mode 2 shows mapEditDataList with checkboxes. Views are reused through ViewHodler tags.
	 */
	public class MapLVAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context mcontext;
		/**
		 * 1 is normal mode and 2 is edit mode; only setMode changes it, and it also triggers a
		 * redraw.
		 */
		private int mode = 1;

		private void setMode(int m) {
			mode = m;
			notifyDataSetChanged();
		}

		public int getMode() {
			return mode;
		}

		public MapLVAdapter(Context context) {
			this.mcontext = context;
			this.inflater = LayoutInflater.from(mcontext);
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows in either mode.
			if (mode == 1) {
				if (mapDataList == null || mapDataList.isEmpty()) {
					return 0;
				}
				return mapDataList.size();
			} else {
				if (mapEditDataList == null || mapEditDataList.isEmpty()) {
					return 0;
				}
				return mapEditDataList.size();
			}
		}

		@Override
		public HashMap<String, String> getItem(int position) {
			if (mode == 1) {
				return mapDataList.get(position);
			}
			return mapEditDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				ViewHodler viewHodler = null;
				// A reused view already carries its holder as its tag, so the lookups are done
				// only when a row is first inflated.
				if (convertView != null) {
					viewHodler = (ViewHodler) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.gis_map_dl_item, null);
					viewHodler = new ViewHodler();

					viewHodler.regionNameTV = (TextView) convertView.findViewById(R.id.regionNameTV);
					viewHodler.statusTV = (TextView) convertView.findViewById(R.id.statusTV);
					viewHodler.downProgressTV = (TextView) convertView.findViewById(R.id.downProgressTV);
					viewHodler.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
					viewHodler.mapDLBtn = (ImageButton) convertView.findViewById(R.id.mapDLBtn);
					viewHodler.stopOrResumeBtn = (ImageButton) convertView.findViewById(R.id.stopOrResumeBtn);
					viewHodler.dwStatusLL = (LinearLayout) convertView.findViewById(R.id.dwStatusLL);
					viewHodler.mapChoiceCB = (CheckBox) convertView.findViewById(R.id.mapChoiceCB);
					convertView.setTag(viewHodler);
				}

				final HashMap<String, String> hashMap = getItem(position);
				if (mode == 1) {
					viewHodler.mapChoiceCB.setVisibility(View.GONE);
					viewHodler.regionNameTV.setText(hashMap.get("regionName"));
					// The URL and the holder are copied into finals so that the click listener,
					// which runs later, uses this row's values.
					final String downloadUrl = hashMap.get("downloadUrl");
					final ViewHodler viewHodler2 = viewHodler;
					viewHodler.mapDLBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(downloadUrl)) {
								MyListener listener = new MyListener(viewHodler2, hashMap.get("regionId"), downloadUrl);
								try {
									// dealPosi must be set before the download starts so that the
									// thread callback maps to this row. Failures while wiring the
									// listener are shown through the -2 failure message.
									dealPosi = position;
									viewHodler2.stopOrResumeBtn.setOnClickListener(listener);
									listener.handler.sendEmptyMessage(-1);
								} catch (Exception e) {
									e.printStackTrace();
									listener.handler.sendEmptyMessage(-2);
								}
							} else {
								showToast("下载地址错误，请检查数据");
							}
						}
					});
					// Runs on every bind, so recycled rows show the state of the region they now
					// display, not the previous one.
					restoreDLState(hashMap, viewHodler);
				} else {
					viewHodler.mapChoiceCB.setVisibility(View.VISIBLE);
					viewHodler.dwStatusLL.setVisibility(View.GONE);
					viewHodler.progressbar.setVisibility(View.GONE);
					viewHodler.mapDLBtn.setVisibility(View.GONE);
					viewHodler.stopOrResumeBtn.setVisibility(View.GONE);
					// Checkbox state is derived from choiceItemIndex on each bind, not kept by the
					// view.
					if (choiceItemIndex.contains(new Integer(position))) {
						viewHodler.mapChoiceCB.setChecked(true);
					} else {
						viewHodler.mapChoiceCB.setChecked(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Always removes from mapDataList, whatever the current mode.
		 */
		public void removeItemByPosition(int position) {
			mapDataList.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views of one list row, stored as the row view's tag.
	 */
	public class ViewHodler {
		public TextView regionNameTV;// 名称
		public TextView statusTV;// 状态
		public TextView downProgressTV;// 下载进度
		public ProgressBar progressbar;// 进度条
		public ImageButton mapDLBtn;// 下载按钮
		public ImageButton stopOrResumeBtn;// 暂停或继续按钮
		public LinearLayout dwStatusLL;// 下载状态界面
		public TextView fileNameTV;// 文件名
		public CheckBox mapChoiceCB;// 选择框
	}

}
