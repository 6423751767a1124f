/*
 * Lists image files taken today from one folder, shows them in a four-column grid, and returns the
 * chosen paths to the caller. onCreate reads an optional folder path from the intent. initView
 * then builds the grid adapter and the confirm button, and loadData scans the folder on a worker
 * thread and hands the list to the adapter on the UI thread. Each PhotoItem carries its own
 * selection flag, which its check view toggles and getChoicedList reads back on confirm. A file
 * qualifies only if its extension is one of five image types and the name before the extension
 * parses to a date equal to today.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.content.Intent;
import android.os.Bundle;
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

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择图片, 通用
 */
public class SelectPhotoActivity extends BaseActivity {

    private BaseListAdapter<PhotoItem> mAdapter;
    private GridView gv_photo;
    /**
     * Upper bound on selected items, checked only when confirming. With the value 1, selecting two
     * items and pressing confirm shows a tip and keeps the screen open.
     */
    private int mChoiceCount = 1;// 可选图片数
    /**
     * Folder to scan. It stays null when the intent has no "photoUrl" extra, and the scan then
     * falls back to AppContext.CURRENT_PHOTOS_FOLDER.
     */
    private String photoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        if (getIntent() != null) {
            photoUrl = getIntent().getStringExtra("photoUrl");
        }
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selection is not limited while toggling. The count is enforced here, so the user
                // can tick too many and is stopped only at this point.
                ArrayList<String> list = getChoicedList();
                if (list.size() > mChoiceCount) {
                    showTipsDialog("最多只能选" + mChoiceCount + "项");
                    return;
                }
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The caller reads the paths under "picPaths". With nothing ticked, RESULT_OK is
                // still returned with an empty list.
                b.putStringArrayList("picPaths", list);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        gv_photo = (GridView) findViewById(R.id.gv_photo);

        mAdapter = new BaseListAdapter<PhotoItem>(mContext, R.layout.item_select_photo) {

            @Override
            public void convert(BaseViewHolder holder, final PhotoItem item) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                // Cell side is (measured grid width minus 6dp) divided by 4, using integer
                // division. For example, a 1080px grid at density 3 gives (1080 - 18) / 4 = 265px,
                // so the cells are square.
                int mWidth = (gv_photo.getMeasuredWidth() - dp2px(mContext, 6)) / 4;
                ViewGroup.LayoutParams params = iv_image.getLayoutParams();
                params.height = mWidth;
                params.width = mWidth;
                iv_image.setLayoutParams(params);

                final TextView cb = holder.getView(R.id.cb_choice);
                // Each bind sets the selection from the item, so the cell always shows that item's
                // own flag rather than whatever the view held before.
                cb.setSelected(item.isChoiced);

                Glide.with(mContext).load(item.getPath())
                        .placeholder(R.drawable.default_img)
                        .into(iv_image);

                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the picture only opens a preview. Selection changes only through
                        // the check view below.
                        UIHelper.showImagePreview(mContext, item.path);
                    }
                });

                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view and the model are flipped together. getChoicedList reads only
                        // the model flag, so updating just the view would not change the result.
                        cb.setSelected(!item.isChoiced);
                        item.setIsChoiced(!item.isChoiced);
                    }
                });
            }
        };
        gv_photo.setAdapter(mAdapter);
    }

    /**
     * 获取选中图片路径
     *
     * @return
     */
    private ArrayList<String> getChoicedList() {
        ArrayList<String> filePaths = new ArrayList<>();
        // Reads the adapter's current models. Before the background scan posts its data, this
        // yields an empty list.
        for (PhotoItem item : mAdapter.getModels()) {
            if (item.isIsChoiced()) {
                filePaths.add(item.getPath());
            }
        }
        return filePaths;
    }

    /**
     * Row model held by the adapter: an image path plus a selection flag that starts false for
     * scanned files.
     */
    class PhotoItem implements Serializable {
        public PhotoItem(boolean isChoiced, String path) {
            this.isChoiced = isChoiced;
            this.path = path;
        }

        public PhotoItem() {
        }

        private boolean isChoiced;
        private String path;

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

    private void loadData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Listing the folder and parsing each name touch the disk, so this runs off the
                // main thread. The adapter is updated only through runOnUiThread because views
                // must be changed on the UI thread.
                final List<PhotoItem> list = getImagePathFromApp();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(list);
                    }
                });
            }
        }).start();
    }

    /**
     * 通过扫描的方法获取的所有的图片
     *
     * @return
     */
    private List<PhotoItem> getImagePathFromApp() {

        List<PhotoItem> picPaths = new ArrayList<>();

        File dir = new File(photoUrl == null ? AppContext.CURRENT_PHOTOS_FOLDER : photoUrl);
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory. The method then
        // returns an empty list and the grid stays empty.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String picFilePath = files[i].getPath();
                // The extension check runs first, so date parsing is attempted only for the five
                // image extensions.
                if (checkIsImageFile(picFilePath) && checkIsPicCurrentDay(picFilePath)) {
                    picPaths.add(new PhotoItem(false, picFilePath));
                }
            }
        }
        return picPaths;
    }

    /**
     * 判断图片是否是当天的
     *
     * @param f
     * @return
     */
    private boolean checkIsPicCurrentDay(String f) {
        // The extension is the text after the last dot, lowercased. The file name is the last
        // segment after splitting the path on "/".
        String FileEnd = f.substring(f.lastIndexOf(".") + 1, f.length()).toLowerCase();
        String[] split = f.split("/");
        String picName = split[split.length - 1];

        String[] split1 = new String[0];
        if (FileEnd.equals("jpg")) {
            // Splitting the name on the case-insensitive extension pattern leaves the stem at
            // index 0. For example, "A.JPG" with extension "jpg" gives "A".
            split1 = picName.split("(?i).jpg");
        } else if (FileEnd.equals("png")) {
            split1 = picName.split("(?i).png");
        } else if (FileEnd.equals("jpeg")) {
            split1 = picName.split("(?i).jpeg");
        } else if (FileEnd.equals("gif")) {
            split1 = picName.split("(?i).gif");
        } else if (FileEnd.equals("bmp")) {
            split1 = picName.split("(?i).bmp");
        }
        Date date;
        try {
            // If no branch matched, split1 is empty and this index throws. The catch then returns
            // false.
            String outTime = split1[0];
            // Any failure while parsing the stem or formatting the date, including an exception,
            // makes the file count as not from today.
            date = DateTimeUtils.ConverToDateThree(outTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String format = sdf.format(date);
            // The file is accepted only when its yyyyMMdd date string equals the value returned by
            // DateUtils.getCurrentDateStr1.
            if (format.equals(DateUtils.getCurrentDateStr1())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 判断是否是图片
     *
     * @param f
     * @return
     */
    private boolean checkIsImageFile(String f) {

        // A path with no dot gives lastIndexOf -1, so the whole path becomes the "extension". It
        // then matches none of the five types.
        String FileEnd = f.substring(f.lastIndexOf(".") + 1, f.length()).toLowerCase();
        if (FileEnd.equals("jpg") || FileEnd.equals("png") || FileEnd.equals("gif")
                || FileEnd.equals("jpeg") || FileEnd.equals("bmp")) {
            return true;
        } else {
            return false;
        }

    }

}
