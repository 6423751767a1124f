/*
 * Binds a list of string rows to list items, each item a row of up to ten TextViews. getView
 * reuses a recycled item view or inflates one, resets all ten cells to black and visible, and
 * applies the comma-separated column filter from Information.getColumn() to cells 1 to 9. It then
 * hides each cell the row has no value for and stripes the background by position. getCount is the
 * row count, and getItem and getItemId both return the position.
 */
package com.zalmenia.print.postek.Controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmenia.print.postek.Model.Information;
import com.welvitor.jsdw.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 为listview制作的数据脚本.
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so the caller's later edits show on the next getView. Each
	 * inner list is one item's cells in order; only indexes 0 to 9 are ever shown.
	 */
	private ArrayList<ArrayList<String>> lists;
	private LayoutInflater inflater;
	private Information information;

	public MyAdapter(Context context, ArrayList<ArrayList<String>> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the row; cells must be read from the list given to the
		// constructor.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position must be below lists.size(), the count getCount reports.
		ArrayList<String> cells = lists.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.mipmap.add_picture1, null);

		}
		convertView.setBackgroundColor(Color.WHITE);
		/**
		 * 最多绑定表格的10列，这里全部隐藏，确定有哪几列，就显示哪几列.
		 */
		TextView cont0 = (TextView) convertView.findViewById(com.welvitor.csdw.R.anim.weibo_image_dragdialog_in);
		TextView cont1 = (TextView) convertView.findViewById(com.welvitor.csdw.R.anim.weibo_image_dragdialog_out);
		TextView cont2 = (TextView) convertView.findViewById(R.id.content2);
		TextView cont3 = (TextView) convertView.findViewById(R.id.content3);
		TextView cont4 = (TextView) convertView.findViewById(R.id.content4);
		TextView cont5 = (TextView) convertView.findViewById(R.id.content5);
		TextView cont6 = (TextView) convertView.findViewById(R.id.content6);
		TextView cont7 = (TextView) convertView.findViewById(R.id.content7);
		TextView cont8 = (TextView) convertView.findViewById(R.id.content8);
		TextView cont9 = (TextView) convertView.findViewById(R.id.content9);
		/**
		 * 设置表格的数据的字体颜色，这里设置的是黑色.
		 */
		cont0.setTextColor(Color.BLACK);
		cont1.setTextColor(Color.BLACK);
		cont2.setTextColor(Color.BLACK);
		cont3.setTextColor(Color.BLACK);
		cont4.setTextColor(Color.BLACK);
		cont5.setTextColor(Color.BLACK);
		cont6.setTextColor(Color.BLACK);
		cont7.setTextColor(Color.BLACK);
		cont8.setTextColor(Color.BLACK);
		cont9.setTextColor(Color.BLACK);
		cont0.setVisibility(View.VISIBLE);
		cont1.setVisibility(View.VISIBLE);
		cont2.setVisibility(View.VISIBLE);
		cont3.setVisibility(View.VISIBLE);
		cont4.setVisibility(View.VISIBLE);
		cont5.setVisibility(View.VISIBLE);
		cont6.setVisibility(View.VISIBLE);
		cont7.setVisibility(View.VISIBLE);
		cont8.setVisibility(View.VISIBLE);
		cont9.setVisibility(View.VISIBLE);
		//// 读取表头信息.
		if (!Information.getColumn().equals("")) {
			//// 首先全部隐藏.
			cont1.setVisibility(View.GONE);
			cont2.setVisibility(View.GONE);
			cont3.setVisibility(View.GONE);
			cont4.setVisibility(View.GONE);
			cont5.setVisibility(View.GONE);
			cont6.setVisibility(View.GONE);
			cont7.setVisibility(View.GONE);
			cont8.setVisibility(View.GONE);
			cont9.setVisibility(View.GONE);
			// StringTokenizer skips empty tokens, so "1,,3" yields "1" and "3"; spaces are kept,
			// so " 3" matches no column.
			ArrayList<String> columns = new ArrayList<String>();
			StringTokenizer stringtokenizer = new StringTokenizer(
					Information.getColumn(), ",");
			while (stringtokenizer.hasMoreTokens()) {
				columns.add(stringtokenizer.nextToken());
			}
			for (int i = 0; i < columns.size(); i++) {
				if (columns.get(i).equals("1")) {
					cont1.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("2")) {
					cont2.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("3")) {
					cont3.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("4")) {
					cont4.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("5")) {
					cont5.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("6")) {
					cont6.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("7")) {
					cont7.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("8")) {
					cont8.setVisibility(View.VISIBLE);
				} else if (columns.get(i).equals("9")) {
					cont9.setVisibility(View.VISIBLE);
				}
			}

		}
		// Missing cells are hidden; every cell is made visible again
		// before the column block above, so a recycled view does not keep cells hidden for a
		// short row.
		if (cells.size() > 0)
			cont0.setText(cells.get(0));
		else
			cont0.setVisibility(View.GONE);
		// This hiding applies on top of the filter: for a four-cell row with filter "2,5", cont2
		// shows cells.get(2), while cont5 stays hidden because 5 is not below 4.
		if (1 < cells.size())
			cont1.setText(cells.get(1));
		else
			cont1.setVisibility(View.GONE);
		if (2 < cells.size())
			cont2.setText(cells.get(2));
		else
			cont2.setVisibility(View.GONE);
		if (3 < cells.size())
			cont3.setText(cells.get(3));
		else
			cont3.setVisibility(View.GONE);
		if (4 < cells.size())
			cont4.setText(cells.get(4));
		else
			cont4.setVisibility(View.GONE);
		if (5 < cells.size())
			cont5.setText(cells.get(5));
		else
			cont5.setVisibility(View.GONE);
		if (6 < cells.size())
			cont6.setText(cells.get(6));
		else
			cont6.setVisibility(View.GONE);
		if (7 < cells.size())
			cont7.setText(cells.get(7));
		else
			cont7.setVisibility(View.GONE);
		if (8 < cells.size())
			cont8.setText(cells.get(8));
		else
			cont8.setVisibility(View.GONE);
		if (9 < cells.size())
			cont9.setText(cells.get(9));
		else
			cont9.setVisibility(View.GONE);
		// Runs last and replaces the white set at the start. Odd positions get near-opaque white
		// and even positions a light blue, both with alpha 250, so rows alternate and a recycled
		// view never keeps an earlier row's colour.
		if ((position % 2) != 0) {
			convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));
		} else {
			convertView.setBackgroundColor(Color.argb(250, 224, 243, 250));
		}

		return convertView;
	}

}
