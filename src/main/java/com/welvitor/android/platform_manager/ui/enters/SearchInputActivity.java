/*
 * Lets the user type a search term or pick an earlier one, then returns the chosen text to the
 * caller as the activity result. Earlier terms are kept in ACache under the key "history" plus
 * resTypes, newest first, so each resTypes value has its own history. The keyboard search action
 * and a tap on a history row both rewrite that list before finishing with RESULT_OK and the term
 * in the searchContent extra. The list view shows the history exactly as it was read once in
 * initView.
 */
package com.welvitor.android.platform_manager.ui.enters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.util.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchInputActivity extends MyManagerActivity {

	private ImageView ivclear;

	private EditText searchET;

	private ListView historyLV;

	private String resTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_search_input);
		// If the extra is missing, resTypes is null and the cache key becomes "historynull".
		resTypes = getIntent().getStringExtra("resTypes");
		initView();
	}

	private void initView() {
		findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		ivclear = (ImageView) findViewById(R.id.iv_clear);
		searchET = (EditText) findViewById(R.id.et_search);
		historyLV = (ListView) findViewById(R.id.historyLV);
		ivclear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchET.setText("");
			}
		});
		searchET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is visible only while the field holds text.
				if (s.length() > 0) {
					ivclear.setVisibility(View.VISIBLE);
				} else {
					ivclear.setVisibility(View.GONE);
				}
			}
		});

		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchContent = searchET.getText().toString()
							.trim();
					// An empty term skips the history update, but it is still returned to the
					// caller below.
					if (!TextUtils.isEmpty(searchContent)) {
						ACache cache = ACache.get(SearchInputActivity.this);
						@SuppressWarnings("unchecked")
						ArrayList<String> historyDeque = (ArrayList<String>) cache
								.getAsObject("history" + resTypes);
						if (historyDeque == null) {
							historyDeque = new ArrayList<String>();
						}
						// Removing any existing copy first keeps each term only once, e.g. history
						// [b, a] with a new search for a becomes [a, b].
						if (historyDeque.contains(searchContent))
							historyDeque.remove(searchContent);
						historyDeque.add(0, searchContent);
						int size = historyDeque.size();
						// Limits the list to 16 entries: a 17th term drops the oldest, which is
						// the last element. One removal is enough because each search adds at most
						// one term.
						if (size > 16) {
							historyDeque.remove(size - 1);
						}
						ACache.get(SearchInputActivity.this).put(
								"history" + resTypes, historyDeque);
					}
					Intent data = new Intent();
					data.putExtra("searchContent", searchContent);
					setResult(RESULT_OK, data);
					finish();
				}
				// Returning false leaves the event unconsumed, even after a search has run.
				return false;
			}
		});

		// This is null when no history has been saved yet; getCount then reports zero rows.
		ArrayList<String> mapList = (ArrayList<String>) ACache.get(this)
				.getAsObject("history" + resTypes);
		HistoryAdapter adapter = new HistoryAdapter(this, mapList);
		historyLV.setAdapter(adapter);
		historyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list is read again from the cache and indexed by the tapped position, so
				// this depends on the cache still matching what the adapter shows.
				ArrayList<String> mapList = (ArrayList<String>) ACache.get(
						SearchInputActivity.this).getAsObject(
						"history" + resTypes);
				String searchKey = mapList.get(position);
				// The tapped term moves to the front, e.g. tapping c in [a, b, c] saves [c, a, b].
				mapList.remove(position);
				mapList.add(0, searchKey);
				ACache.get(SearchInputActivity.this).put(
						"history" + resTypes, mapList);
				Intent data = new Intent();
				data.putExtra("searchContent", searchKey);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	public class HistoryAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mapList;
		private LayoutInflater inflater;

		public HistoryAdapter(Context mContext, List<String> mapList) {
			super();
			this.mContext = mContext;
			this.mapList = mapList;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			if (mapList != null) {
				return mapList.size();
			} else {
				return 0;
			}
		}

		@Override
		public HashMap<String, String> getItem(int position) {
			// getView reads mapList directly and does not call this method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// A recycled row reuses the holder kept in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.history_lv_item, null);
				hodler = new ViewHodler();
				hodler.searchTV = (TextView) convertView
						.findViewById(R.id.tv_search);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}
			hodler.searchTV.setText(mapList.get(position));
			return convertView;
		}

		public class ViewHodler {
			public TextView searchTV;
		}
	}
}
