package com.welvitor.jsdw.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.MenuAdapter;
import com.welvitor.jsdw.adapter.SelectedMenuAdapter;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.util.SharedPreferencesUtil;
import com.welvitor.jsdw.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends BaseActivity {
	private MenuAdapter menuAdapter;
	private List<MenuInfo> list;
	private LinearLayout catalog_layout;
	private GridView gridView,gridView2;
	private TextView total;
	public static final int REQUESTCODE = 1001;
	public static final int RESULTCODE = 1002;
	private List<MenuInfo> selectedList = new ArrayList<>();
	private SelectedMenuAdapter selectedMenuAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		initData();
		initView();
	}

	private void initView() {
		catalog_layout=(LinearLayout)findViewById(R.id.catalog_layout);
		total=(TextView)findViewById(R.id.selectedCount);
		total.setText(""+selectedList.size());
		gridView=(GridView)findViewById(R.id.gridView);
		selectedMenuAdapter=new SelectedMenuAdapter(this,selectedList);
		gridView.setAdapter(selectedMenuAdapter);
		ViewUtil.setListViewHeightBasedOnChildren(gridView);
		selectedMenuAdapter.notifyDataSetChanged();

		if(null != list){
			for(int i =0;i< list.size();i++){
				final MenuInfo info=list.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.activity_menu_item, null);
				TextView catalog_name=(TextView)view.findViewById(R.id.catalog_name);
				GridView gridView=(GridView)view.findViewById(R.id.gridView_item);
				catalog_name.setText(info.getName());

				// Every catalog adapter gets the same selectedList instance, so picks from all
				// catalogs go into one list. updateSelectedMenu rebuilds the top grid from it.
				MenuAdapter adapter=new MenuAdapter(this,list.get(i).getChildren(),selectedList);
				gridView.setAdapter(adapter);
				ViewUtil.setListViewHeightBasedOnChildren(gridView);
				adapter.notifyDataSetChanged();
				catalog_layout.addView(view);
			}
		}
		LinearLayout submit_layout =(LinearLayout)findViewById(R.id.submit_layout);
		submit_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selection is passed as JSON because it travels as an Intent string extra.
				String data = new Gson().toJson(selectedList);
				Intent intent = new Intent(MenuActivity.this,MenuOrderActivity.class);
				intent.putExtra("data",data);
				MenuActivity.this.startActivityForResult(intent,REQUESTCODE);
			}
		});
	}

	private void initData() {
		// The menu list may be absent, and initView skips the catalogs when it is null. This step
		// must run before initView because the adapters share the selectedList loaded here.
		list  = (List<MenuInfo>)AppContext.appParams.get("menuList");
		selectedList = SharedPreferencesUtil.getMenuList(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes RESULTCODE (1002) on to the caller so it reloads its menu, then closes this
		// screen too.
		if (requestCode == REQUESTCODE && resultCode == MenuOrderActivity.RESULTCODE) {
			setResult(RESULTCODE);
			finish();
		}
	}

	public void updateSelectedMenu(){
		total.setText(""+selectedList.size());
		selectedMenuAdapter=new SelectedMenuAdapter(this,selectedList);
		gridView.setAdapter(selectedMenuAdapter);
		ViewUtil.setListViewHeightBasedOnChildren(gridView);
		selectedMenuAdapter.notifyDataSetChanged();
	}


}
