/*
 * Lets the user pick photos from a folder and returns their paths to the caller. onCreate reads
 * the folder from "photoUrl" and a choice limit from "mChoiceCount", builds the grid, then
 * loadData scans the folder and hands the items to the adapter. Only image files whose names parse
 * as a date less than two days old are listed. Each PhotoItem keeps its own choice flag, which the
 * cell's check view toggles; on confirm, getChoicedList collects the chosen paths and returns them
 * under "picPaths" with RESULT_OK.
 */
package com.welvitor.csdw.activities.workorder.xj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.util.AppContext;
import com.welvitor.csdw.util.DateTimeUtils;
import com.welvitor.csdw.util.DateUtils;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.Watermark;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XjSelectPhotoActivity extends BaseActivity {

  private GridView gv_photo;
  private BaseListAdapter<PhotoItem> mAdapter;

  private int mChoiceCount = 0;
  private String photoUrl;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_photo);
    Watermark.getInstance().show(this);
    if (getIntent() != null) {
      photoUrl = getIntent().getStringExtra("photoUrl");
      mChoiceCount = getIntent().getIntExtra("mChoiceCount", 0);
    }
    initView();
    loadData();
  }

  private void initView() {
    findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ArrayList<String> paths = getChoicedList();
        // With a limit of 1, choosing two or more photos shows a tip and keeps the screen open;
        // any other limit lets every choice through.
        if (mChoiceCount == 1 && paths.size() > mChoiceCount) {
          showTipsDialog("最多只能选" + mChoiceCount + "项");
        } else {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putStringArrayList("picPaths", paths);
          intent.putExtras(bundle);
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });
    gv_photo = (GridView) findViewById(R.id.gv_photo);

    // convert runs for every cell shown, recycled ones included, so it resets size, check state,
    // image and listeners each time.
    mAdapter = new BaseListAdapter<PhotoItem>(mContext, R.layout.item_select_photo) {
      @Override public void convert(BaseViewHolder holder, final PhotoItem item) {
        final ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
        // Four square cells share the grid width less 6dp. For example, a 726px grid where 6dp is
        // 6px gives (726 - 6) / 4 = 180px per side.
        int output = (gv_photo.getMeasuredWidth() - BaseActivity.dp2px(mContext, 6f)) / 4;
        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        layoutParams.height = output;
        layoutParams.width = output;
        iv_image.setLayoutParams(layoutParams);
        final TextView cb = (TextView) holder.getView(R.id.cb_choice);
        // The check state comes from the item, not the view, so a recycled cell shows the choice
        // of its new item.
        cb.setSelected(item.isChoiced);

        Glide.with(mContext)
            .load(item.getPath())
            .placeholder(R.drawable.default_img)
            .into(iv_image);

        iv_image.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            UIHelper.showImagePreview(mContext, item.path);
          }
        });

        cb.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The view and the item are flipped from the same old value, so they stay in step.
            cb.setSelected(!item.isChoiced);
            item.setIsChoiced(!item.isChoiced);
          }
        });
      }
    };

    gv_photo.setAdapter(mAdapter);
  }

  private ArrayList<String> getChoicedList() {
    ArrayList<String> paths = new ArrayList<>();
    for (PhotoItem item : mAdapter.getModels()) {
      if (item.isIsChoiced()) {
        paths.add(item.getPath());
      }
    }
    return paths;
  }

  private void loadData() {
    // The Handler is tied to the thread running onCreate, so the folder scan runs on that thread
    // too, just deferred until onCreate has returned.
    Handler handler = new Handler();
    handler.post(new Runnable() {
      @Override public void run() {
        final List<PhotoItem> datas = getImagePathFromApp();
        runOnUiThread(new Runnable() {
          @Override public void run() {
            mAdapter.setData(datas);
          }
        });
      }
    });
  }

  /**
   * 从应用文件夹获取图片
   */
  private List<PhotoItem> getImagePathFromApp() {
    List<PhotoItem> paths = new ArrayList<>();
    File cameraImgFolder;
    cameraImgFolder = new File(photoUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoUrl);
    File[] files = cameraImgFolder.listFiles();
    // listFiles returns null when the folder is missing or unreadable, which gives an empty grid.
    if (files == null) return paths;
    for (int i = 0; i < files.length; i++) {
      String path = files[i].getPath();
      // The extension test runs first, so the date test only sees jpg, png, jpeg, gif or bmp
      // names.
      if (checkIsImageFile(path) && checkIsPic2DayAgo(path)) {
        paths.add(new PhotoItem(false, path));
      }
    }
    return paths;
  }

  /**
   * 检测文件是否是最近两天的照片
   */
  private boolean checkIsPic2DayAgo(String path) {
    String fileEnd =
        path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase(); //拿到后缀
    String[] paths = path.split("/");
    String name = paths[paths.length - 1];
    String[] nameS = new String[0];
    // split takes a regular expression, so the dot matches any character. nameS stays empty for an
    // unlisted extension or when the whole name matches the pattern, and either case rejects the
    // photo.
    if (fileEnd.equals("jpg")) {
      nameS = name.split(".jpg");
    } else if (fileEnd.equals("png")) {
      nameS = name.split(".png");
    } else if (fileEnd.equals("jpeg")) {
      nameS = name.split(".jpeg");
    } else if (fileEnd.equals("gif")) {
      nameS = name.split(".gif");
    } else if (fileEnd.equals("bmp")) {
      nameS = name.split(".bmp");
    }
    if (nameS.length == 0) {
      return false;
    }
    name = nameS[0];

    String currentDate;
    long timeSec = 0;
    long currentTimeSec = 0;

    // The name is parsed to a date, cut to its day as yyyyMMdd and converted to seconds, and
    // today's date goes through the same conversion; any failure rejects the photo.
    try {
      Date date = DateTimeUtils.ConverToDateThree(name);
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
      currentDate = df.format(date);
      timeSec = DateTimeUtils.timeToSecTwo(currentDate);
      currentTimeSec = DateTimeUtils.timeToSecTwo(DateUtils.getCurrentDateStr1());
    } catch (Exception e) {
      e.printStackTrace();
      return  false;
    }

    long time = currentTimeSec - timeSec;

    // The difference must be under 2 * 24 * 60 * 60 = 172800 seconds, so 86400 keeps the photo and
    // 172800 drops it. A date after today gives a negative difference and is kept.
    if (time >= (24 * 60 * 60) * 2) {
      //超过两天
      return false;
    }

    return true;
  }

  /**
   * 是否是图片文件
   */
  private boolean checkIsImageFile(String path) {
    // With no dot, lastIndexOf gives -1, so the whole lowercased path is compared.
    String fileEnd =
        path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase(); //拿到后缀
    return fileEnd.equals("jpg")
        || fileEnd.equals("png")
        || fileEnd.equals("gif")
        || fileEnd.equals("jpeg")
        || fileEnd.equals("bmp");
  }

  class PhotoItem implements Serializable {
    private boolean isChoiced;
    private String path;

    public PhotoItem(boolean isChoiced, String path) {
      this.isChoiced = isChoiced;
      this.path = path;
    }

    public PhotoItem() {
    }

    public boolean isIsChoiced() {
      return isChoiced;
    }

    public void setIsChoiced(boolean isChoiced) {
      this.isChoiced = isChoiced;
    }

    public String getPath() {
      return path;
    }

    public void setPath(String path) {
      this.path = path;
    }
  }
}
