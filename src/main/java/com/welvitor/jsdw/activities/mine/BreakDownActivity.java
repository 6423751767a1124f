/*
 * Lets the user fill in a fault report: pick a fault source from a fixed list, and attach up to
 * six pictures in a panel that can be collapsed. Tapping one of the six image slots stores its
 * number in position and opens a popup that starts either the camera or the gallery.
 * onActivityResult passes the result to doPhoto, which resolves photoUri to a file path, decodes a
 * bitmap scaled down to about screen width and puts it into the slot that position names. photoUri
 * and position are kept in the saved instance state, so a camera round trip that recreates the
 * activity still fills the right slot.
 */
package com.welvitor.jsdw.activities.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.widget.dialog.OptionDialog;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.view.drag.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class BreakDownActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private ImageView img1,img2,img3,img4,img5,img6;
    /**
     * Created anew on every slot tap. itemsOnClick dismisses the most recent one.
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Set by takePhoto before the camera starts, or taken from the gallery result in doPhoto.
     * doPhoto then reads the file path from it.
     */
    private Uri photoUri;
    /**
     * Which image slot, 1 to 6, gets the next decoded picture. It stays 0 until a slot is tapped,
     * and doPhoto then fills no slot.
     */
    private int position;
    /**
     * File path read from the MediaStore DATA column. If the query cursor is null, it keeps its
     * earlier value.
     */
    private String picPath;
    private Button submit;
    private EditText title,content;
    private TextView resource;
    private RelativeLayout upload;
    private LinearLayout photo;
    private TextView up;
    // 拍照
    private static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    // 从相册中选择
    private static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * Fault source options shown in the OptionDialog. The list index is used both as the
     * preselected item and as the clicked item.
     */
    private List<String> styleList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera URI and target slot, so a result that arrives after
        // recreation still finds them.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            position = savedInstanceState.getInt("position");
        }
        setContentView(R.layout.activity_break_down);
        initView();
        initData();

        // setCompoundDrawables draws a drawable using its own bounds, so a 32×32 box is set first,
        // or nothing would show. The same step is repeated in the expand/collapse toggle.
        Drawable dw=ContextCompat.getDrawable(BreakDownActivity.this,R.mipmap.arrow_down_blue);
        dw.setBounds(0, 0, 32, 32);
        up.setCompoundDrawables(null, null, dw, null);

        resource.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putInt("position", position);
    }

    /**
     * Doubles the sample size while the longer side, divided by the doubled size, still reaches
     * reqSize. For example, a 4000×3000 image with reqSize 1080 gives 4000/2 = 2000 ≥ 1080, so 2;
     * then 4000/4 = 1000 < 1080, so it stops at 2, and the image decodes at about 2000×1500. A
     * reqSize of 0 or less returns 1.
     */
    private static int calcSampleSize(BitmapFactory.Options options, int reqSize) {
        int sampleSize = 1;
        int size = Math.max(options.outWidth, options.outHeight);
        while (reqSize > 0 && size / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private void initData() {
        styleList1 = new ArrayList<>();
        styleList1.add("故障源1");
        styleList1.add("故障源2");
        styleList1.add("故障源3");
        styleList1.add("故障源4");

    }

    private void initView() {
        photo = (LinearLayout) findViewById(R.id.break_photo);
        img1 = (ImageView) findViewById(R.id.break_img1);
        img2 = (ImageView) findViewById(R.id.break_img2);
        img3 = (ImageView) findViewById(R.id.break_img3);
        img4 = (ImageView) findViewById(R.id.break_img4);
        img5 = (ImageView) findViewById(R.id.break_img5);
        img6 = (ImageView) findViewById(R.id.break_img6);

        submit = (Button) findViewById(R.id.break_submit);

        title = (EditText) findViewById(R.id.break_title);
        content = (EditText) findViewById(R.id.break_content);
        resource = (TextView) findViewById(R.id.break_resource);
        upload = (RelativeLayout) findViewById(R.id.photo_upload);
        up = (TextView) findViewById(R.id.break_down_up);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.break_resource:
                // Finds the index of the current text in styleList1 to preselect it. If the text
                // matches none of the entries, for example the layout's initial text, index 0 is
                // used.
                int checkindex=0;
                for (int i=0;i<styleList1.size();i++){
                    String grid = resource.getText().toString();
                    if(grid.equals(styleList1.get(i))){
                        checkindex = i;
                    }
                }
                final OptionDialog dialog1 = new OptionDialog(this);
                android.widget.AdapterView.OnItemClickListener listener = new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        dialog1.dismiss();
                        // position here is the adapter row, not the image slot field.
                        resource.setText(styleList1.get(position));
                    }
                };
                // The dialog gets the options, the click listener and the preselected index.
                dialog1.initDialogs(styleList1,listener,checkindex);
                break;
            case R.id.photo_upload:{
                    // The label text itself is the toggle state. When it reads "收起", the panel is
                    // hidden and the label switches to "展开" with a down arrow. Any other text
                    // shows the panel with "收起" and an up arrow.
                    if(up.getText().toString().equals("收起")){
                        photo.setVisibility(View.GONE);
                        up.setText("展开");
                        Drawable dw=ContextCompat.getDrawable(BreakDownActivity.this,R.mipmap.arrow_down_blue);
                        dw.setBounds(0, 0, 32, 32);
                        up.setCompoundDrawables(null, null, dw, null);
                    }else{
                        photo.setVisibility(View.VISIBLE);
                        up.setText("收起");
                        Drawable dw=ContextCompat.getDrawable(BreakDownActivity.this,R.mipmap.arrow_up_blue2);
                        dw.setBounds(0, 0, 32, 32);
                        up.setCompoundDrawables(null, null, dw, null);
                    }
                }
                break;
            case R.id.break_img1:
                // Each slot case records its own slot number before opening the same popup. The
                // popup's buttons do not say which slot was tapped.
                position = 1;
                // 实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.break_img2:
                position = 2;
                // 实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;case R.id.break_img3:
                position = 3;
                // 实例化SelectPicPopupWindow
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                // 显示窗口
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;case R.id.break_img4:
                position = 4;
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;case R.id.break_img5:
                position = 5;
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;case R.id.break_img6:
                position = 6;
                menuWindow = new SelectPicPopupWindow(BreakDownActivity.this, itemsOnClick);
                menuWindow.showAtLocation((View) this.findViewById(R.id.break_mainLayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any action, so cancel, and any other id, just close
            // it.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:// 拍照
                    takePhoto();
                    break;
                case R.id.pickPhotoBtn:// 相册选择图片
                    pickPhoto();
                    break;
                case R.id.cancelBtn:
                    break;
                default:
                    break;
            }
        }
    };

    // 拍照
    private void takePhoto() {
        // The camera path writes into external media, so it is only started when external storage
        // is mounted. Otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            //use standard intent to capture an image
            //we will handle the returned data in onActivityResult
            ContentValues values = new ContentValues();
            // Inserts an empty image row to get a content URI the camera app writes to. The URI is
            // kept in photoUri because, with EXTRA_OUTPUT set, the result Intent does not carry it
            // back.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//Uri保存文件全路径
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        }else {
            Toast.makeText(this,"内存卡不存在",Toast.LENGTH_LONG).show();
        }
    }
    // 从图库相册中选择
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");// 开启Pictures画面Type设定为image
        //使用intent调用系统提供的相册功能,使用startActivityForResult是为了获取用户选择的图片
        intent.setAction(Intent.ACTION_GET_CONTENT); startActivityForResult(intent,
                SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture returns here without calling super.onActivityResult.
        if (resultCode == RESULT_CANCELED) { // 当选择返回0时为取消操作
            return;
        }
        // Both request codes go to doPhoto. It tells them apart again to decide where the URI
        // comes from.
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                doPhoto(requestCode, data);
                break;
            case SELECT_PIC_BY_PICK_PHOTO: // 从相册中选取
                doPhoto(requestCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*** 选择图片后，获取图片的路径* @param requestCode* @param data */
    @SuppressWarnings("deprecation")
    private void doPhoto(int requestCode, Intent data) {
        // Only the gallery path reads the URI from the result. The camera path uses the photoUri
        // stored before capture, so a null data Intent is fine there.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) { // 从相册取图片
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Queries the MediaStore DATA column to turn the content URI into a file path for
        // BitmapFactory.decodeFile. A missing column or an empty cursor sets picPath to null.
        String[] pojo = { MediaStore.Images.Media.DATA };
        Cursor cursor = this.getBaseContext().getContentResolver().query(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            picPath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
            // 关闭游标
            cursor.close();
        }

        // The path must end in .png, .PNG, .jpg or .JPG. For example, a ".jpeg" or ".Png" file, or
        // a null path, gets the "选择图片文件不正确" toast.
        if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG")
                && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        } else {
            // Two-pass decode. The first pass, with inJustDecodeBounds, only fills outWidth and
            // outHeight for calcSampleSize. The second pass decodes the subsampled pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            options.inSampleSize = calcSampleSize(options, getResources().getDisplayMetrics().widthPixels);// 按屏幕宽度缩小解码
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);

            // Puts the bitmap into the ImageView that matches position. A value outside 1 to 6
            // leaves every slot as it was.
            if(position == 1){
                img1.setImageBitmap(bitmap);
            }
            if(position == 2){
                img2.setImageBitmap(bitmap);
            }
            if(position == 3){
                img3.setImageBitmap(bitmap);
            }
            if(position == 4){
                img4.setImageBitmap(bitmap);
            }
            if(position == 5){
                img5.setImageBitmap(bitmap);
            }
            if(position == 6){
                img6.setImageBitmap(bitmap);
            }
        }
    }

}
