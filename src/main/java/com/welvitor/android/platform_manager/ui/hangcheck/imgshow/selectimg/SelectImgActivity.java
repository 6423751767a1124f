/*
 * Lets the user tick images from the device's media store in a plain checkbox list and returns
 * their file paths. onCreate reads the single and max options from the Intent, builds the list and
 * button in code, fills paths through loadImages, and shows each file's name. A tap that would go
 * over the limit is undone. The button collects the ticked rows by position; these match paths
 * because the names were built from paths in the same order. The paths are returned with
 * RESULT_OK.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选择图片：结果 motion 为 102，图片路径列表放在 EXTRA_IMAGE，选择方式放在 EXTRA_SELECT_MODEL（1：相册）
 */
public class SelectImgActivity extends Activity {

	/**
	 * These are the extra keys of the result Intent; callers must read the paths and the selection
	 * mode by these exact strings.
	 */
	public static final String EXTRA_IMAGE = "com.example.testfragment.ui.common.fragment.SelectImgFragment.image";
	public static final String EXTRA_SELECT_MODEL = "com.example.testfragment.ui.common.fragment.SelectImgFragment.select_model";
	/**
	 * This value is put under the "motion" extra of every result.
	 */
	private static final int MOTION_SELECTED = 102;
	private static final int SELECT_MODEL_ALBUM = 1;

	private ListView listView;
	private ArrayList<String> paths = new ArrayList<String>();
	private boolean isSingle;
	private int maxCount;

	/**
	 * @param isSingle    只选一张
	 * @param selectModel 初始选择方式（只有相册）
	 * @param maxCount    最多选择的张数
	 * @param requestCode 结果回到 onActivityResult 的请求码
	 */
	public static void actionStart(Activity activity, boolean isSingle, int selectModel, int maxCount, int requestCode) {
		// The extra names "isSingle" and "maxCount" must match the ones read in onCreate.
		Intent intent = new Intent(activity, SelectImgActivity.class);
		intent.putExtra("isSingle", isSingle);
		intent.putExtra("maxCount", maxCount);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		isSingle = getIntent().getBooleanExtra("isSingle", false);
		// Single mode forces a limit of 1 whatever maxCount was, and a missing maxCount extra
		// gives 9. For example, isSingle false with maxCount 3 allows three ticks.
		maxCount = isSingle ? 1 : getIntent().getIntExtra("maxCount", 9);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		// Multiple-choice mode is used even for single selection; the check in the click listener
		// is what keeps that case to one tick.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// A height of 0 with weight 1 lets the list take all the height the button leaves.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button okBtn = new Button(this);
		okBtn.setText("确定");
		root.addView(okBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		// paths must be filled before names is built from it, so that row i of the list always
		// stands for paths.get(i).
		loadImages();
		ArrayList<String> names = new ArrayList<String>();
		for (String path : paths) {
			names.add(new File(path).getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has already toggled the row when this runs, so only a new tick that
				// pushes the count over the limit is undone. For example, with maxCount 1 a second
				// tick makes the count 2 and is cleared. Unticking is never blocked.
				if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
					listView.setItemChecked(position, false);
					Toast.makeText(SelectImgActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
				}
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
	}

	/** 相册中的图片，新的在前 */
	private void loadImages() {
		Cursor cursor = null;
		try {
			// Only the DATA column is read, with the newest added first. The query may return
			// null, which the loop below treats as no rows.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose file is no longer on disk are skipped, so every listed path existed
				// at load time.
				if (path != null && new File(path).exists()) {
					paths.add(path);
				}
			}
		} catch (Exception e) {
			// A failed query, for example a SecurityException without storage permission, leaves
			// paths holding whatever rows were read so far, possibly none.
			e.printStackTrace();
		} finally {
			// The cursor is closed whether reading finished or threw.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void finishWithSelection() {
		ArrayList<String> selected = new ArrayList<String>();
		// Checked positions come back as a sparse array, and rows never touched read as false.
		// Walking paths by index keeps the result in list order, newest first.
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < paths.size(); i++) {
			if (checked != null && checked.get(i)) {
				selected.add(paths.get(i));
			}
		}
		Intent data = new Intent();
		// The result always carries motion 102 and the album mode, even when nothing was ticked
		// and the list is empty.
		data.putExtra("motion", MOTION_SELECTED);
		data.putStringArrayListExtra(EXTRA_IMAGE, selected);
		data.putExtra(EXTRA_SELECT_MODEL, SELECT_MODEL_ALBUM);
		setResult(RESULT_OK, data);
		finish();
	}
}
