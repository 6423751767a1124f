/*
 * Lets the user walk the directory tree from /sdcard and pick a .xls file. The chosen file is
 * stored in Information and parsed by QueryFile, and then the TestDataBase screen opens. Each
 * listing replaces items and paths together, so one row position indexes both the label shown and
 * the file it stands for.
 */
package com.zalmenia.print.postek.View;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmenia.print.postek.Controller.QueryFile;
import com.zalmenia.print.postek.Model.Information;
import com.welvitor.jsdw.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FileSerarchActivity extends ListActivity {

	private List<String> items = null;
	private List<String> paths = null;
	private String rootPath = "/sdcard";
	private TextView mPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postek_file_search);
		mPath = (TextView) findViewById(com.welvitor.csdw.R.anim.tool_pop_exit_anim);
		getFileDir(rootPath);
	}

	private void getFileDir(String filePath) {

		mPath.setText(filePath);

		items = new ArrayList<String>();
		paths = new ArrayList<String>();
		File f = new File(filePath);
		File[] files = f.listFiles();

		// Outside the root, two leading rows point at the root and at the parent directory, which
		// shifts the real entries down by two.
		if (!filePath.equals(rootPath)) {
			items.add("SD卡");
			paths.add(rootPath);

			items.add("返回上一级");
			paths.add(f.getParent());
		}
		for (int i = 0; files != null && i < files.length; i++) {
			File file = files[i];
			File temp_f = file;
			if (temp_f.isDirectory()) {
				getResources().getDrawable(
						cn.com.xbc.glide.R.drawable.abc_textfield_default_mtrl_alpha);
			}

			// Dot-prefixed names are skipped in both lists at once so the indexes stay matched.
			if (temp_f.getName().substring(0, 1).equals(".")) {

			} else {

				items.add(temp_f.getName());
				paths.add(temp_f.getPath());
			}

		}
		ArrayAdapter<String> fileList = new ArrayAdapter<String>(this,
				com.welvitor.csdw.R.mipmap.app_launcher, items);
		setListAdapter(fileList);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = new File(paths.get(position));
		// A tapped directory is listed in place, and a hidden directory shows a toast instead.
		if (file.isDirectory()) {

			if (file.getName().substring(0, 1).equals(".")) {
				Toast.makeText(getApplicationContext(), "文件为系统文件不可以点击",
						Toast.LENGTH_LONG).show();
			} else {
				getFileDir(paths.get(position));

			}

		} else {
			ArrayList<String> list = new ArrayList<String>();
			// The extension check uses the second dot-separated token. data.xls is accepted, but
			// data.old.xls is not, because its second token is old.
			StringTokenizer st = new StringTokenizer(file.getName(), ".");
			while (st.hasMoreTokens()) {
				list.add(st.nextToken());
			}
			if (list.size() > 1 && list.get(1).equals("xls")) {
				// The activity closes before the workbook is read and the next screen starts, so
				// going back from TestDataBase does not return to this list.
				finish();
				Information.setExcel_add(mPath.getText().toString() + "/"
						+ file.getName());
				new QueryFile().QueryExcel(mPath.getText().toString() + "/"
						+ file.getName());
				Intent intent = new Intent();
				intent.setClass(FileSerarchActivity.this, TestDataBase.class);
				startActivity(intent);

			} else {

				Toast.makeText(getApplicationContext(), "请选择excel文件",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
