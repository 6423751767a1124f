/*
 * Launches camera, gallery or crop activities for a weakly held Activity and turns the result into
 * an image file for ResultCallback. Each launcher records the output file in imageFile and goes
 * through startForResult, which asks for storage and camera permissions before starting the
 * intent. The host must forward its onActivityResult here. Camera and gallery results either start
 * a crop, when cropEnabled, or go to handleResult, which prefers the file behind a returned Uri
 * and otherwise uses imageFile. PhotoProcessTask then compresses and rotates the image on a
 * background thread and reports the result on the main thread.
 */
package cn.com.teltator.livesdk.liveness;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.com.teltator.livesdk.network.utils.BitmapUtils;
import cn.com.teltator.livesdk.network.utils.Logger;
import cn.com.teltator.livesdk.permission.PermissionsManager;
import cn.com.teltator.livesdk.permission.PermissionsResultAction;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 简单的图片选取器
 */
public class PhotoPicker {

    /**
     * These codes tell the three launched activities apart in onActivityResult; any other request
     * code is ignored there.
     */
    private static final int REQUEST_CODE_CAMERA = 12289;
    private static final int REQUEST_CODE_GALLERY = 12290;
    private static final int REQUEST_CODE_CROP = 12291;

    /**
     * The format's name() also becomes the file extension, giving names such as
     * Photo_<millis>.JPEG.
     */
    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * A zero crop size in either dimension means startCrop passes no output size.
     */
    private int cropWidth;
    private int cropHeight;

    private ResultCallback callback;
    /**
     * The crop step runs only when this is true, and it starts false.
     */
    private boolean cropEnabled = false;
    /**
     * Holds the file that the most recently launched intent was told to write, and is the fallback
     * when a result carries no usable Uri. Each launch overwrites it, so only one request can be
     * pending at a time.
     */
    private File imageFile;

    /**
     * A weak reference, so the picker does not keep the Activity alive. Once the Activity is
     * collected, getOwnerContext returns null and no intent is started.
     */
    private WeakReference<Activity> activityRef;

    public PhotoPicker(Activity activity, ResultCallback callback) {
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static File getCacheFile(Context context, String name) {
        return new File(getCacheDir(context).getAbsolutePath() + File.separator + name);
    }

    /**
     * Crops the Uri returned by the previous activity to a square (1:1), writing a new Pictures
     * file instead of returning data in the intent.
     */
    private void startCrop(Intent data) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(data.getData(), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        if (cropWidth != 0 && cropHeight != 0) {
            intent.putExtra("outputX", cropWidth);
            intent.putExtra("outputY", cropHeight);
        }
        intent.putExtra("scale", true);
        // imageFile now points at the crop output, so handleResult can fall back to it when the
        // crop result has no Uri.
        imageFile = createPhotoFile();
        intent.putExtra("output", Uri.fromFile(imageFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", compressFormat.toString());
        intent.putExtra("noFaceDetection", false);

        startForResult(intent, REQUEST_CODE_CROP);

        logError("使用裁剪");
    }

    /**
     * All three permissions are requested together. The intent starts only once they are granted.
     * On denial a short toast is shown and the callback is never called. Exceptions are logged and
     * swallowed.
     */
    private void startForResult(final Intent intent, final int requestCode) {
        try {
            PermissionsManager.getInstance().checkPermissions( (Activity) getOwnerContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            try {

                                // The owner is read again at grant time, because the permission
                                // result can arrive after the Activity is gone.
                                Activity owner = activityRef != null ? activityRef.get() : null;
                                if (owner instanceof Activity) {
                                    owner.startActivityForResult(intent, requestCode);
                                } else if ((Object) owner instanceof Fragment) {
                                    ((Fragment) (Object) owner).startActivityForResult(intent, requestCode);
                                }
                            } catch (Exception e) {
                                Logger.debug(e);
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(getOwnerContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            Logger.debug(e);
        }
    }

    public static void logError(Object object) {
        Logger.debug(object);
    }

    /**
     * A Uri in the result is resolved through uriToFile. If there is no intent, no Uri, or a
     * content Uri that has no file path, the file chosen by the launcher is processed instead.
     */
    private void handleResult(Intent data) {
        File out = null;
        Uri uri = null;
        if (data != null) {
            uri = data.getData();
        }
        if (uri != null) {
            out = uriToFile(getOwnerContext(), uri);
        }

        new PhotoProcessTask(this).execute(out == null ? imageFile : out);
    }

    private Context getOwnerContext() {
        Activity owner = activityRef != null ? activityRef.get() : null;
        if (owner instanceof Activity) {
            return owner;
        } else if ((Object) owner instanceof Fragment) {
            return ((Fragment) (Object) owner).getActivity();
        }
        return null;
    }

    public static interface ResultCallback {
        void onImageReady(boolean isSuccess, File file);
    }

    /**
     * The file goes in the shared external Pictures directory, which is created if missing. Names
     * are built from the current time in milliseconds.
     */
    private File createPhotoFile() {
        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filename = "Photo_" + System.currentTimeMillis() + "." + compressFormat.name();
        return new File(dir, filename);
    }

    private File createCacheFile() {

        // "picture" under the app cache is used as a directory, and cache files are created inside
        // it.
        File file = getCacheFile(getOwnerContext(), "picture");
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = "Cache_" + System.currentTimeMillis() + "." + compressFormat.name();
        return new File(file, filename);
    }

    /**
     * file转uri，Android 7.0及以上通过FileProvider获取
     */
    public Uri toUri(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // On API 24 and later this returns a content Uri from FileProvider under the given
        // authority, which must match a provider declared in the manifest; earlier versions get a
        // plain file Uri. The provider call uses the owner context, not the context argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getOwnerContext(), "cn.com.teltator.livesdk.provider.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Reads the DATA column for the Uri. If no row or column is found, it returns the Uri string
     * itself, and uriToFile later strips a file scheme or rejects a content one.
     */
    public String getFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String path = uri.toString();
        String[] imgs = { MediaStore.Images.Media.DATA };
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, imgs, null, null, null);// 根据Uri从数据库中找。
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // A negative index means the provider has no DATA column, so the Uri string is
                // kept.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 获取图片路径的绝对路径
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The camera is told to write into imageFile, which is later processed unless a Uri comes back
     * in the result.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        imageFile = createPhotoFile();
        Uri uri = toUri(getOwnerContext(), imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", compressFormat.toString());
        intent.putExtra("return-data", false);

        startForResult(intent, REQUEST_CODE_CAMERA);

        logError("使用相机");

    }

    /**
     * Non-OK results and a missing callback end here silently, so a cancelled capture produces no
     * callback. Camera and gallery results reach handleResult unless a crop starts; crop results
     * always do.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (callback == null) {
            return;
        }
        switch (requestCode) {
        case REQUEST_CODE_CAMERA: // 相机返回结果
            logError("相机返回结果");
            if (cropEnabled) {
                startCrop(data);
                return;
            }
            break;

        case REQUEST_CODE_GALLERY: // 相册返回结果
            logError("相册返回结果");
            if (cropEnabled) {
                startCrop(data);
                return;
            }
            break;

        case REQUEST_CODE_CROP: // 裁剪返回结果
            logError("裁剪返回结果:" + data);
            break;

        default:
            return;
        }
        handleResult(data);
    }

    public File uriToFile(Context context, Uri uri) {
        if (context == null) {
            return null;
        }
        String[] prefix = { "file://", "content://" };// 文件路径前缀
        String path = getFilePath(context, uri);
        if (path == null) {
            return null;
        }
        for (String pre : prefix) {
            if (path.startsWith(pre)) {
                if ("content://".equals(pre)) {
                    return null;
                }
                path = path.substring(pre.length());
                break;
            }
        }
        return new File(path);
    }

    public void pickFromAlbum() {
        Intent intent;
        // API 19 and later use ACTION_PICK; older versions use GET_CONTENT over external media
        // images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_PICK);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");

        // A cache file is set as the fallback result, and its file Uri is offered as the output.
        imageFile = createCacheFile();
        Uri uri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", compressFormat.toString());
        intent.putExtra("return-data", false);

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startForResult(intent, REQUEST_CODE_GALLERY);

        logError("使用相册");
    }

    /**
     * Holds the picker strongly until the task finishes, so the callback can be reached in
     * onPostExecute.
     */
    private static final class PhotoProcessTask extends AsyncTask<File, Void, File> {

        private final PhotoPicker owner;

        private PhotoProcessTask(PhotoPicker owner) {
            this.owner = owner;
        }

        /**
         * The file is first compressed into a new cache file; if compression returns null, the
         * original is kept. A null or missing file is returned unchanged so the callback reports
         * failure. A non-zero EXIF rotation is then applied by decoding with BitmapUtils options
         * for 1920 by 1080, rotating, and saving as PNG to another cache file; if saving fails,
         * the unrotated file is returned.
         */
        protected File processImage(File... params) {
            try {
                File file = params[0];
                File compressed = ImageUtil2.compressImage(file, owner.createCacheFile());
                if(compressed!=null) {
                    file=compressed;
                }
                if(file==null || !file.exists()) {
                    return file;
                }
                int rotate = ImageUtil2.readExifRotation(file.getAbsolutePath());
                if(rotate%360!=0) {
                    BitmapFactory.Options opts= BitmapUtils. getBitmapOptions(file.getAbsolutePath(),1920f,1080f);
                     Bitmap bitmap= BitmapFactory.decodeFile(file.getAbsolutePath(),opts);

                    bitmap= ImageUtil2.rotateBitmap(bitmap,rotate);

                    if(bitmap!=null) {
                        File out= BitmapUtils.saveToFile(bitmap,owner.createCacheFile().getAbsolutePath(), Bitmap.CompressFormat.PNG);

                        return out == null || !out.exists()?file:out;
                    }
                }
                return file;
            } catch (Exception e) {
                // Any exception makes the result null, which is reported as a failure.
                Logger.debug(e);
            }
            return null;
        }

        /**
         * Runs on the main thread through onPostExecute. Success means the result is non-null and
         * exists, and the file is passed even when it is false.
         */
        protected void deliverResult(File result) {
            super.onPostExecute(result);
            if (owner.callback != null) {
                owner.callback.onImageReady(result != null&&result.exists(), result);
            }
        }

        @Override
        protected File doInBackground(File... params) {
            return processImage(params);
        }

        @Override
        protected void onPostExecute(File result) {
            deliverResult(result);
        }
    }
}
