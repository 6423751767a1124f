/*
 * Shows a swipeable, zoomable full-screen gallery of images passed in through the intent extras
 * "imgList", "clickPosition" and "isUrl". reLoadImg builds one PhotoView per entry and loads each
 * with Glide, from either a server URL or a local file. The imgs and views lists stay
 * index-aligned: page i shows entry i. A page listener keeps currentPage and the "n/total" title
 * current. The delete button asks for confirmation, then deleteImg removes the entry from both
 * lists, rebuilds the pager and hands the removed entry to ShowImgActivity's processor.
 * getRequestContent, getJson and parseResponse build the delete request body and read its result
 * code.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter.DevEditImgInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class BigImgActivity extends MyManagerActivity implements View.OnClickListener {
	/**删除图片**/
	public final static int DELETE_PIC_RESOURCE = 0;
	private ViewPager vp;
	private TextView titleRight;
	private List<ImageView> views;//滑动的图片集合

	/**
	 * Entry i holds the data behind page i in views; deleteImg removes from both lists at the same
	 * index.
	 */
	private List<DevEditImgInfo> imgs;

	private Button bt_delete;
	private int currentPage;// 当前页
	private int imgNum;// 图片总数
	/**
	 * Applies to every image: true builds a server URL from getPhotoURl, false loads
	 * getLocalPhotoPath as a file.
	 */
	private boolean isUrl=false;

	private PagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_img);

		vp = (ViewPager) findViewById(R.id.vp);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		titleRight = (TextView) findViewById(R.id.right_title);
		bt_delete = (Button) findViewById(R.id.bt_delete);
		bt_delete.setOnClickListener(this);
		
		View navBack = findViewById(R.id.navBack);
		txtTitle.setText("图片查看");
		navBack.setOnClickListener(this);
		titleRight.setVisibility(View.VISIBLE);
		navBack.setVisibility(View.VISIBLE);
		
		views = new ArrayList<ImageView>();

		Intent intent = getIntent();
		// Read before reLoadImg, which uses it for the initial title counter.
		currentPage = intent.getIntExtra("clickPosition",0); 
		// If the extra is missing, imgs is null, reLoadImg adds no pages and the title counter is
		// never set.
		imgs = (ArrayList<DevEditImgInfo>) intent.getSerializableExtra("imgList");
		
		
		isUrl = intent.getBooleanExtra("isUrl",false);
		reLoadImg();

		// Created after reLoadImg so that getCount already sees the filled views list.
		adapter = new MyAdapter() ;
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(new MyPagerChangeListener());
		vp.setCurrentItem(currentPage);
	}

	/**
	 * 把传过来的图片转成可以展示的样式
	 */
	private void reLoadImg() {
		views.clear();
        if(imgs!=null &&imgs.size()>0){
        	for (DevEditImgInfo devEditImgInfo:imgs) {
        		
        		PhotoView view = new PhotoView(this);//实例化图片资源
        		ViewGroup.LayoutParams param=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        		view.setLayoutParams(param);
        		String path="";
        		if(isUrl){
        			path = "http://"+StaticData.FASTDFS_IP+":"+StaticData.FASTDFS_DOWN_PORT+"/"+devEditImgInfo.getPhotoURl();
        		}else{
        			path = devEditImgInfo.getLocalPhotoPath();
        		}
        		// An empty path still adds a page with a centered default drawable, so indexes
        		// stay aligned with imgs.
        		if(!TextUtils.isEmpty(path)){
        			if(isUrl)
        				Glide.with(this).load(path).into(view);
        			else
        				Glide.with(this).load(Uri.fromFile(new File(path))).into(view);
        		}else{
        			view.setImageResource(R.drawable.img_default);
        			view.setScaleType(ImageView.ScaleType.CENTER);//图片居中
        		}
    			views.add(view);
        	}
        	
        	imgNum = imgs.size();
           	// The counter is 1-based: currentPage 0 with 3 images shows "1/3".
           	titleRight.setText(currentPage+1+"/"+imgNum);
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.navBack) {
			finish();
		} else if (id == R.id.bt_delete) {
			// Checks the views list rather than imgs; once it is empty only a toast is shown.
			if(views.size()>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("确定要删除吗？");
				builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes whichever page is current when "删除" is pressed;
						// setCancelable(false) forces one of the two buttons.
						deleteImg(currentPage);
					}
				});
	
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
	
				builder.setCancelable(false);
				AlertDialog dialog = builder.create();
				dialog.show();
			}else{
				showToast("照片已全部删除！");
			}
		}
	}

	@Override
	public String getRequestContent(int action) {
		String content = "";
		switch (action) {
			case DELETE_PIC_RESOURCE:
				// The content is the GET_STAFF_AREA prefix followed by the JSON from getJson; any
				// other action gives an empty string.
				content = MobliePlatform_GlobalVariable.GET_STAFF_AREA + getJson(action);
			break;
		}
		return content;
	}

	public String getJson(int action) {
		try {
			JSONObject json1 = new JSONObject();
			JSONObject json2 = new JSONObject();
			switch (action) {
				case DELETE_PIC_RESOURCE:
					// The remote photo URL of the currently shown page becomes "filepath" in the
					// body.
					json2.put("filepath", imgs.get(currentPage).getPhotoURl());
					break;
			}

			json1.put("body", json2);
			json1.put("session_id", DataSource.getInstance().getSessionId());
			json1.put("user_id", DataSource.getInstance().getSuserId());
			return json1.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A JSON failure is only printed and an empty string is returned.
		return "";
	}
	@Override
	public boolean parseResponse(int action, String result) {
		removeDialog(2);
		super.parseResponse(action, result);
		switch (action) {
			case DELETE_PIC_RESOURCE:
				try {
					JSONObject jsonResult = new JSONObject(result);
					String resultCode = jsonResult.optString("result");
					// Only "000" counts as success; a missing "result" field yields "" and the
					// error toast, while unparsable JSON is only printed.
					if (resultCode.equals("000")) {
						showToast("图片删除成功！");
					}else{
						showToast("未知错误,请重试!");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

		}

		// Returns true whatever the outcome.
		return true;
	}

	/**
	 * 根据索引删除图片和图片在本地维护的list中的引用
	 * @param position
	 */
	private void deleteImg(int position) {
		// 删除图片
		DevEditImgInfo devEditImgInfo = imgs.get(position);
		// 删除集合中
		imgs.remove(position);
		views.remove(position);
		//图片总数
		imgNum = imgs.size();

		// Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
		// every page from the shrunken views list.
		adapter.notifyDataSetChanged();
		//设置删除后的图（在原基础上向前移，马上删除的是第一张，展示的还是第一张，删除的是其他的，展示删除图的前一张）
		vp.setCurrentItem(position==0?position:position-1);
		
		// Example: deleting index 2 of 4 moves to index 1 and shows "2/3"; deleting index 0 stays
		// at 0, which now shows the next image.
		currentPage = position==0?position:position-1;

		titleRight.setText(currentPage+1+"/"+imgNum);
		// 通知
		if(ShowImgActivity.getImgProcessor() != null){
			// Hands the removed entry to ShowImgActivity's processor, but only if one is set.
			ShowImgActivity.getImgProcessor().remove(devEditImgInfo);
		}
	}

	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentPage on the visible page so that delete and getJson target it.
			currentPage = position;
			titleRight.setText(currentPage+1+"/"+imgNum);
		}
	}
	private class MyAdapter extends PagerAdapter{
		/*************************************************
		 * 功能描述：滑动的页面
		 *************************************************/
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The pages are the ImageViews themselves, so an identity check is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view; pages are never inflated here.
			container.addView(views.get(position));
			return views.get(position);
		}
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
