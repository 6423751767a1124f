/*
 * Shows a swipeable full-screen gallery of images and lets the user save one to the device's
 * public Pictures folder. The image list comes from the "imgJsonStr" intent extra, a JSON array
 * whose entries carry a "url" and an "active" flag; the active entry picks the first page shown.
 * Each page is a zoomable PhotoView filled by Glide. A long press opens a bottom dialog whose save
 * button starts an OrderImgLoader download. The loader names the file from the URL's MD5 hash plus
 * its extension and reuses an existing file instead of downloading again.
 */
package com.welvitor.android.platform_manager.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.Util;
import com.welvitor.android.platform_manager.MyManagerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryActivity extends MyManagerActivity {
    private static final String TAG = "ImageGalleryActivity";


    private ViewPager photoViewPager;
    private TextView indexTV;

    private String mImagePath;

    /**
     * Filled in initData and handed to the pager adapter, which keeps a reference to the same
     * list.
     */
    private ArrayList<String> uploadedPhotoList = new ArrayList<String>();
    /**
     * Index of the page to open first; stays 0 when no entry is active.
     */
    private int position = 0;
    private int currentPosition = -1;
    private SamplePagerAdapter photoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_gallery);

        initView();
        initData();
    }

    private void initData() {
        try {
            // If this throws, mImagePath stays null and saving later shows the storage warning
            // instead of downloading.
            mImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imgJsonStr = getIntent().getStringExtra("imgJsonStr");
        try {
            JSONArray imgJsonArr = new JSONArray(imgJsonStr);
            int len = imgJsonArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject tempJson = imgJsonArr.getJSONObject(i);
                uploadedPhotoList.add(tempJson.getString("url"));
                // When several entries are active, the last one wins.
                if (tempJson.getBoolean("active")) {
                    position = i;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("无法解析图片数据");
            // finish() does not leave this method, so the pager below is still built from the
            // entries parsed before the error.
            finish();
        }
        currentPosition = position;
        photoAdapter = new SamplePagerAdapter(uploadedPhotoList);
        photoViewPager.setAdapter(photoAdapter);
        photoViewPager.setCurrentItem(position);
        // The listener is attached after setCurrentItem, so the starting page does not trigger
        // onPageSelected; the label is set separately below.
        photoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Shows a 1-based index; for example, page index 2 of 5 images reads 3/5.
                indexTV.setText((currentPosition + 1) + "/" + uploadedPhotoList.size());

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        indexTV.setText((position + 1) + "/" + uploadedPhotoList.size());


    }

    private void initView() {
        findViewById(R.id.navBack).setOnClickListener(this);
        findViewById(R.id.navBack).setVisibility(View.VISIBLE);
        indexTV = (TextView) findViewById(R.id.indexTV);
        photoViewPager = (ViewPager) findViewById(R.id.photoViewPager);
    }

    private void showChoiceDiaglog(final String photoUrl) {
        final Dialog dialog = new Dialog(this, R.style.pop_dialog);
        // Not cancelable, so only the save or cancel button closes it.
        dialog.setCancelable(false);
        View layout = LayoutInflater.from(this).inflate(R.layout.choice_save_dialog, null, false);
        Button saveBtn = (Button) layout.findViewById(R.id.saveBtn);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancelBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes whether or not a download starts.
                if (TextUtils.isEmpty(mImagePath)) {
                    showToast("请检查外部存储设备");
                } else {
                    new OrderImgLoader(photoUrl).execute();
                }
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom of the screen with its own animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.choiceHeadDialogstyle);
        if (dialog != null) {
            if (!dialog.isShowing()) {
                window.setContentView(layout);
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navBack) {
            onBackPressed();
        }
    }


    class SamplePagerAdapter extends PagerAdapter {

        private List<String> uploadedPhotoList;

        public SamplePagerAdapter(List<String> uploadedPhotoList) {
            this.uploadedPhotoList = uploadedPhotoList;
        }

        @Override
        public int getCount() {
            return uploadedPhotoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page; an empty URL leaves it blank, but a long press
            // still opens the save dialog.
            PhotoView photoView = new PhotoView(container.getContext());
            final String photoUrl = uploadedPhotoList.get(position);
            if (!TextUtils.isEmpty(photoUrl)) {
                Glide.with(ImageGalleryActivity.this).load(photoUrl).into(photoView);
            }
            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    showChoiceDiaglog(photoUrl);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });


            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a data
            // change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a direct comparison is
            // enough.
            return view == object;
        }

    }


    /**
     * Downloads one image on a background thread and returns the saved file's path. It returns
     * null when the URL is empty, the server does not answer 200, or an IOException occurs.
     */
    class OrderImgLoader extends AsyncTask<Void, Void, String> {
        private String mImgUrl;


        public OrderImgLoader(String imgUrl) {
            mImgUrl = imgUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            if (TextUtils.isEmpty(mImgUrl)) {
                return null;
            }

            String name = mImgUrl.split("[?#]")[0];
            name = name.substring(name.lastIndexOf('/') + 1);
            String fileName = Util.stringToMD5(mImgUrl) + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
            File file = new File(mImagePath, fileName);
            // The same URL always maps to the same file, so an earlier download is returned
            // without contacting the server.
            if (file.exists()) {
                return file.getAbsolutePath();
            }

            HttpURLConnection con = null;
            InputStream ins = null;
            FileOutputStream fos = null;
            boolean done = false;
            try {
                URL url = new URL(mImgUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(5 * 1000);
                con.setRequestMethod("GET");
                con.setDoInput(true);

                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ins = con.getInputStream();

                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    while ((length = ins.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }
                    ins.close();
                    fos.close();
                    // Marked done before returning, so the finally block keeps the file.
                    done = true;
                    return file.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) try { ins.close(); } catch (IOException ignored) { }
                if (fos != null) try { fos.close(); } catch (IOException ignored) { }
                if (con != null) con.disconnect();
                // A file that was opened but not fully written is removed; no file is created when
                // the response was not 200.
                if (!done && fos != null) file.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result shows no message.
            if (result != null) {
                showToast("图片下载完成：" + result);
            }
        }

    }
}
