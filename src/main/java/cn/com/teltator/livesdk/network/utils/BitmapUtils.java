/*
 * Transforms, decodes, caches and saves Android bitmaps through static helpers. The shape
 * transforms (rounded corners, circle, grayscale) and the scale helpers draw or copy into a new
 * bitmap and then recycle the input, so callers must keep only the returned bitmap. The protected
 * loaders read assets, files, raw resources, streams, URLs or video frames. The asset, resource,
 * stream and URL loaders buffer the bytes and decode them through decodeStreamToBitmap, which
 * sizes the decode with getBitmapOptions and calculateInSampleSize. URL loading uses one static
 * DiskLruCache that init creates lazily under a lock; cacheClean and cacheSize read the same
 * cache.
 */
package cn.com.teltator.livesdk.network.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.com.teltator.livesdk.network.http.Http;
import cn.com.teltator.livesdk.network.http.HttpTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Bitmap工具类
 */
@Keep
public class BitmapUtils {

    /**
     * Serialises cache creation in init; the second check inside the lock lets a thread that
     * waited skip opening the cache again.
     */
    private static final Object lock = new Object();
    /**
     * Directory that holds the bitmap cache, placed by init under the external or internal cache
     * folder.
     */
    private static File cacheDir;
    /**
     * Shared cache of downloaded image bytes keyed per from value and URL; it stays null until
     * init succeeds, and init opens it again if it is found closed.
     */
    private static DiskLruCache mDiskLruCache;

    private BitmapUtils() {

    }

    /**
     * bitmap转圆角
     *
     * @param bitmap 源bitmap
     * @param pixels 圆角半径
     */
    public static Bitmap bitmapToCorner(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }
        // The output is ARGB_8888 so pixels outside the rounded rectangle can stay transparent.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = newPaint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setColor(0xff424242);
        // The rounded rectangle is drawn first as an opaque mask; its gray colour never shows,
        // because SRC_IN in the next draw keeps the bitmap's pixels only where the mask has alpha.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        // The source is recycled here, so the caller must not draw or read the passed bitmap
        // afterwards; any exception from recycling is ignored.
        try {
            bitmap.recycle();
        } catch (Exception e) {

        }

        return outBitmap;
    }

    /**
     * bitmap转灰度
     *
     * @param source 源bitmap
     */
    public static Bitmap bitmapToGrayScale(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        // RGB_565 has no alpha channel, so transparent areas of the source come out opaque in the
        // gray copy.
        Bitmap outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = newPaint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns the colour matrix into a luminance-weighted gray conversion, which
        // the paint applies during the draw.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(source, 0, 0, paint);

        try {
            source.recycle();
        } catch (Exception e) {

        }

        return outBitmap;
    }

    /**
     * bitmap转圆形
     *
     * @param bitmap 源bitmap
     */
    public static Bitmap bitmapToRound(Bitmap bitmap) {
        // Delegates with no option, so neither border nor shadow is drawn.
        return bitmapToRound(bitmap, null);
    }

    /**
     * bitmap转圆形
     *
     * @param bitmap 源bitmap
     * @param option 图片配置
     */
    public static Bitmap bitmapToRound(Bitmap bitmap, BitmapOption option) {
        if (bitmap == null) {
            return null;
        }

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // The circle fits the shorter side. For a 300x200 bitmap the minimum is 200 and the
        // half-size 100, which gives a 200x200 output and a centred source crop rect2 of
        // (50,0,250,200); an odd side such as 201 also halves to 100, so the odd pixel is dropped.
        final int bitmapMinWidth = Math.min(bitmapWidth, bitmapHeight);
        final int bitmapMinRadius = bitmapMinWidth / 2;
        final Rect rect = new Rect(0, 0, bitmapMinRadius * 2, bitmapMinRadius * 2);
        final Rect rect2 = new Rect(bitmapWidth / 2 - bitmapMinRadius, bitmapHeight / 2 - bitmapMinRadius, bitmapWidth / 2 + bitmapMinRadius, bitmapHeight / 2 + bitmapMinRadius);

        Bitmap outBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        final int shadowWidth = option != null ? (int) option.getShadowWidth() : 0;
        final int borderWidth = option != null ? (int) option.getBorderWidth() : 0;
        final int rectCenterW = rect.width() / 2;
        final int rectCenterH = rect.height() / 2;
        // The circle shrinks by border, shadow and one extra pixel so the stroke and shadow stay
        // inside the output. With half-size 100, border 4 and shadow 2 the radius is 93, and rectF
        // is the 186x186 square centred in the output.
        final int radius = bitmapMinRadius - (borderWidth + shadowWidth + 1);
        final RectF rectF = new RectF(rectCenterW - radius, rectCenterH - radius, rectCenterW + radius, rectCenterH + radius);

        // The ring is a filled circle (the paint keeps its default fill style) of radius plus
        // border width in the border colour, with a shadow blurred by shadowWidth; the clipped
        // image is drawn over its inner part.
        if (option != null && (shadowWidth > 0 || borderWidth > 0)) {
            Paint paint = newPaint();
            paint.setStrokeWidth(borderWidth);
            paint.setColor(option.getBorderColor());
            paint.setShadowLayer(shadowWidth, 0, 0, option.getShadowColor());
            canvas.drawCircle(rectCenterW, rectCenterH, radius + borderWidth, paint);
        }

        // A separate layer isolates the mask, so SRC_IN below combines only with the gray circle
        // and not with the border circle already on the canvas; restore then composites the layer
        // back.
        canvas.saveLayerAlpha(0, 0, rect.width(), rect.height(), 255, Canvas.ALL_SAVE_FLAG);
        Paint paint1 = newPaint();
        paint1.setColor(0xff424242);
        canvas.drawCircle(rectCenterW, rectCenterH, radius, paint1);

        Paint paint2 = newPaint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The square crop rect2 is scaled into rectF, so the border and shadow margins shrink the
        // image instead of cropping it further.
        canvas.drawBitmap(bitmap, rect2, rectF, paint2);
        canvas.restore();

        // As with the other transforms, the source is recycled once the result is drawn.
        try {
            bitmap.recycle();
        } catch (Exception e) {

        }

        return outBitmap;
    }

    /**
     * 清除缓存
     */
    public static void cacheClean() {
        try {
            // Does nothing before init has created the cache; failures are only logged.
            if (mDiskLruCache != null) {
                mDiskLruCache.clear();
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
    }

    /**
     * 缓存大小
     */
    public static long cacheSize() {
        try {
            // Reports 0 both before init and when reading the size fails.
            if (mDiskLruCache != null) {
                return mDiskLruCache.size();
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
        return 0;
    }

    /**
     * 计算需要缩放的比例
     *
     * @param options   BitmapFactory.Options实体
     * @param reqWidth  需求宽度
     * @param reqHeight 需求高度
     */
    private static void calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        // Shrinks only when both requested sizes are positive and the bounds from a prior bounds
        // pass exceed one of them. Each ratio is rounded and the smaller one is kept: height 1000
        // and width 800 with 200x200 requested give 5 and 4, so inSampleSize is 4. A ratio that
        // rounds to 0 or 1 leaves the image unscaled, because BitmapFactory treats values below 1
        // as 1.
        if (reqWidth > 0 && reqHeight > 0) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);
                options.inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        }
    }

    /**
     * InputStream转Array
     */
    private static byte[] decodeStreamToArray(InputStream in) {
        // Copies the whole stream into memory in 1 KB reads and leaves the stream open for the
        // caller; returns null, after logging, when reading fails or memory runs out.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] tmp = new byte[1024];
            int i;
            while ((i = in.read(tmp)) != -1)
                baos.write(tmp, 0, i);
            return baos.toByteArray();
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    /**
     * InputStream转Bitmap
     *
     * @param inputStream InputStream
     * @param reqWidth    需求宽度
     * @param reqHeight   需求高度
     */
    private static Bitmap decodeStreamToBitmap(InputStream inputStream, float reqWidth, float reqHeight) {
        // The bytes are read once and wrapped twice because decoding consumes a stream: the copy
        // reassigned to inputStream is used up by the bounds pass in getBitmapOptions, and the
        // second copy feeds the real decode.
        byte[] byteArray = decodeStreamToArray(inputStream);
        inputStream = new ByteArrayInputStream(byteArray);
        InputStream byteInputStream = new ByteArrayInputStream(byteArray);

        return BitmapFactory.decodeStream(byteInputStream, null, getBitmapOptions(inputStream, reqWidth, reqHeight));
    }

    /**
     * 下载文件到流
     */
    private static boolean downloadToStream(HttpTask http, OutputStream fileStream) {
        // Runs the HTTP task synchronously and copies the body into fileStream; returns true only
        // after every byte is written and flushed, and false, after logging, on any failure.
        ResponseBody d = null;
        InputStream is = null;
        BufferedOutputStream output = null;
        try {
            d = http.execute(ResponseBody.class);

            is = new BufferedInputStream(d.byteStream(), 8 * 1024);
            output = new BufferedOutputStream(fileStream, 8 * 1024);

            // Copies byte by byte; the 8 KB buffers on both sides keep single-byte calls off the
            // underlying streams.
            int b;
            while ((b = is.read()) != -1) {
                output.write(b);
            }
            output.flush();

            return true;
        } catch (IOException e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            // Closing the buffered wrapper also closes fileStream, so callers need not close it;
            // the response body is closed last to release its resources.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {

                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }

            if (d != null) {
                d.close();
            }
        }

        return false;
    }

    /**
     * 加载文件Asset为Bitmap
     */
    protected static Bitmap getBitmapFromAssets(BitmapOption option) {
        Context ctx = null;
        String assetsPath = null;
        float reqWidth = 0;
        float reqHeight = 0;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            ctx = option.getContext();

            // Without a context the assets cannot be reached, so null is returned; the finally
            // block then has no stream to close.
            if (ctx == null) {
                return null;
            }

            // Asset paths are relative to the assets root, so a leading separator is stripped
            // below, and "/icons/a.png" opens as "icons/a.png".
            assetsPath = String.valueOf(option.getSrc());
            reqWidth = option.getWidth();
            reqHeight = option.getHeight();

            // 获取输入流并转码
            assetsPath = assetsPath.startsWith(File.separator) ? assetsPath.substring(1) : assetsPath;
            inputStream = ctx.getAssets().open(assetsPath);
            bitmap = decodeStreamToBitmap(inputStream, reqWidth, reqHeight);
            return bitmap;
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * 加载文件路径为Bitmap
     */
    protected static Bitmap getBitmapFromFile(BitmapOption option) {
        // Bounds are read from the file first so the decode can subsample; with no positive size
        // requested, the options decode at full size.
        String filePath = String.valueOf(option.getSrc());
        BitmapFactory.Options bitmapOption = BitmapUtils.getBitmapOptions(filePath, option.getWidth(), option.getHeight());

        Bitmap bitmap = null;
        try {
            // Running out of memory while decoding is caught like any other exception and gives
            // null.
            bitmap = BitmapFactory.decodeFile(filePath, bitmapOption);
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        }

        return bitmap;
    }

    /**
     * 加载资源id为Bitmap
     */
    protected static Bitmap getBitmapFromResource(BitmapOption option) {
        Context ctx = null;
        int drawableId = 0;
        float reqWidth = 0;
        float reqHeight = 0;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            ctx = option.getContext();

            if (ctx == null) {
                return null;
            }

            // src must be an integer resource id, possibly given as a string; a non-numeric value
            // throws NumberFormatException, which is caught below and gives null.
            drawableId = Integer.parseInt(String.valueOf(option.getSrc()));
            reqWidth = option.getWidth();
            reqHeight = option.getHeight();

            // 获取输入流并转码
            inputStream = ctx.getResources().openRawResource(drawableId);
            // The raw resource's encoded bytes go through the same buffered, subsampled decode as
            // assets.
            bitmap = decodeStreamToBitmap(inputStream, reqWidth, reqHeight);
            return bitmap;
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * 加载流为Bitmap
     */
    protected static Bitmap getBitmapFromStream(BitmapOption option) {
        Context ctx = null;
        float reqWidth = 0;
        float reqHeight = 0;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            ctx = option.getContext();

            if (ctx == null) {
                return null;
            }

            // src must be an InputStream; any other type throws ClassCastException, which is
            // caught below and gives null.
            inputStream = (InputStream) option.getSrc();
            reqWidth = option.getWidth();
            reqHeight = option.getHeight();

            // 获取输入流并转码
            bitmap = decodeStreamToBitmap(inputStream, reqWidth, reqHeight);
            return bitmap;
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            // The stream stays open for the caller unless isAutoClose is set; in that case it is
            // closed whether decoding succeeded or not.
            if (option.isAutoClose() && inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * 加载URL为Bitmap
     */
    protected static Bitmap getBitmapFromUrl(BitmapOption option) {
        // The cache is created lazily from the option's context; if init cannot open it, nothing
        // is downloaded and null is returned.
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            init(option.getContext());
        }

        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }

        float reqWidth = 0;
        float reqHeight = 0;
        HttpTask task;
        DiskLruCache.Snapshot snapshot = null;
        String urlKey = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;

        try {
            reqWidth = option.getWidth();
            reqHeight = option.getHeight();
            // A prepared HttpTask in the option is used first; otherwise a task is built with src
            // as the URL.
            task = option.getHttpTask();
            if (task == null) {
                task = Http.obtain(option.getContext()).url(String.valueOf(option.getSrc()));
            }

            // The key combines the option's from value with the task's URL, so one URL is cached
            // separately per from value.
            urlKey = CacheKeys.keyOf(String.valueOf(option.getFrom()), task.getUrl());
            snapshot = mDiskLruCache.get(urlKey);
            if (snapshot != null) {
                // A cache hit reads value 0, the only value per entry, since init opens the cache
                // with one value per entry.
                inputStream = snapshot.getInputStream(0);
            }

            if (inputStream == null) {
                // A null editor means the key is already being written; the loop then polls every
                // 40 ms until either that entry becomes readable or this thread gets its own
                // editor.
                DiskLruCache.Editor editor = mDiskLruCache.edit(urlKey);

                // 其他线程正在写入同一缓存项时等待
                while (editor == null && inputStream == null) {
                    Thread.sleep(40);
                    snapshot = mDiskLruCache.get(urlKey);
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                    }

                    if (inputStream == null) {
                        editor = mDiskLruCache.edit(urlKey);
                    }
                }

                if (inputStream == null) {
                    // Only the thread that holds the editor downloads. A failed download aborts
                    // the edit so no partial entry stays, and the thrown exception is caught below
                    // and gives null.
                    if (!downloadToStream(task, editor.newOutputStream(0))) {
                        editor.abort();
                        throw new Exception("image download failed");
                    }

                    // After commit and flush the entry is read back as a fresh snapshot, so a new
                    // download is decoded from the cache file and not from the network.
                    editor.commit();
                    mDiskLruCache.flush();
                    snapshot = mDiskLruCache.get(urlKey);
                }

                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                }
            }

            if (inputStream != null) {
                bitmap = decodeStreamToBitmap(inputStream, reqWidth, reqHeight);

                // An entry that cannot be decoded is removed, so the next request downloads it
                // again instead of failing on the same cached bytes.
                if (bitmap == null || bitmap.isRecycled()) {
                    mDiskLruCache.remove(urlKey);
                    return null;
                }

                return bitmap;
            }
        } catch (OutOfMemoryError e) {
            Logger.debug(e);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            // The stream and snapshot are closed on every path, including the early returns inside
            // the try.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }

            if (snapshot != null) {
                snapshot.close();
            }
        }
        return null;
    }

    /**
     * 加载视频为截图Bitmap
     */
    protected static Bitmap getBitmapFromVideoThumbnail(BitmapOption option) throws IOException {
        // MediaMetadataRetriever is available only from API 10 (GINGERBREAD_MR1), so earlier
        // versions get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            return null;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String videoPath = String.valueOf(option.getSrc());

            // Sources matching the http or https pattern use the header-map overload, which exists
            // from API 14; any other source, including URLs on older versions, goes to the
            // single-argument overload.
            if (Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$").matcher(videoPath).matches() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }

            // getFrameAtTime with no arguments lets the retriever pick a representative frame; any
            // failure is logged and gives null, and the retriever is released in every case.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            Logger.debug(e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException e) {
                Logger.debug(e);
            }
        }
    }

    /**
     * 获取BitmapFactory.Options实体
     *
     * @param options   BitmapFactory.Options实体
     * @param reqWidth  指定宽度
     * @param reqHeight 指定高度
     */
    private static BitmapFactory.Options getBitmapOptions(BitmapFactory.Options options, float reqWidth, float reqHeight) {
        // 计算比例
        calculateInSampleSize(options, reqWidth, reqHeight);
        // Switches the options from the bounds pass to a real decode and asks for purgeable pixels
        // that may share the input data.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        return options;
    }

    /**
     * 获取InputStream转换的BitmapFactory.Options实体
     *
     * @param stream    InputStream
     * @param reqWidth  指定宽度
     * @param reqHeight 指定高度
     */
    public static BitmapFactory.Options getBitmapOptions(InputStream stream, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds pass runs only when both sizes are positive; it consumes stream, so the real
        // decode must read from another stream over the same bytes.
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
        }

        return getBitmapOptions(options, reqWidth, reqHeight);
    }

    /**
     * 获取文件路径转换的BitmapFactory.Options实体
     *
     * @param filePath  文件路径
     * @param reqWidth  指定宽度
     * @param reqHeight 指定高度
     */
    public static BitmapFactory.Options getBitmapOptions(String filePath, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Same as the stream variant, but a path can be opened again, so the bounds pass needs no
        // copy of the data.
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
        }

        return getBitmapOptions(options, reqWidth, reqHeight);
    }

    /**
     * 获取DiskCache文件实体
     *
     * @param context Context实体
     * @param unique  文件夹名
     */
    private static File getDiskCacheDir(Context context, String unique) {
        String cachePath;
        File cacheFile;
        // Prefers the app's external cache when storage is mounted and falls back to the internal
        // cache if that is null; unique "bitmap" becomes a "bitmap" folder inside it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheFile = context.getExternalCacheDir();
        } else {
            cacheFile = context.getCacheDir();
        }

        if (cacheFile == null) {
            cacheFile = context.getCacheDir();
        }

        // Only the parent cache folder is created here; init creates the unique subfolder.
        if (cacheFile != null && !cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        cachePath = cacheFile.getAbsolutePath();

        return new File(cachePath + File.separator + unique);
    }

    /**
     * bitmap按比例缩放
     *
     * @param origin  原图
     * @param byScale 缩放比例
     */
    public static Bitmap getScaleBitmap(Bitmap origin, float byScale) {
        // Factors 0 and 1 return the original as is, not recycled; otherwise 0.5 on 400x300 yields
        // a filtered 200x150 copy and the original is recycled.
        if (origin == null || byScale == 1 || byScale == 0) {
            return origin;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(byScale, byScale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        try {
            origin.recycle();
        } catch (Exception e) {

        }

        return newBM;
    }

    /**
     * bitmap按比例缩放
     *
     * @param origin   原图
     * @param byWidth  缩放宽
     * @param byHeight 缩放高
     */
    public static Bitmap getScaleBitmap(Bitmap origin, float byWidth, float byHeight) {
        // Returns origin unchanged when either target is 0; when both targets already match the
        // bitmap it is also returned as is.
        if (origin == null || byWidth == 0 || byHeight == 0) {
            return origin;
        }

        int width = origin.getWidth();
        int height = origin.getHeight();

        if (byWidth == width && byHeight == height) {
            return origin;
        }

        // Each axis scales on its own, so 100x50 to 200x200 gives factors 2.0 and 4.0 and a
        // stretched, not cropped, result; the original is then recycled.
        float scaleWidth = ((float) byWidth) / width;
        float scaleHeight = ((float) byHeight) / height;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

        try {
            origin.recycle();
        } catch (Exception e) {

        }

        return newBM;
    }

    /**
     * 初始化
     *
     * @param context Context实体
     */
    public static void init(final Context context) {
        // Returns early without locking when an open cache exists; the check is repeated inside
        // the lock because another thread may have opened it while this one waited.
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            return;
        }

        synchronized (lock) {
            if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
                return;
            }

            try {
                cacheDir = getDiskCacheDir(context, "bitmap");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // Opens a 32 MB cache with one value per entry, using the app's version code as
                // the cache version. An IOException is only logged, so the URL loader then returns
                // null.
                mDiskLruCache = DiskLruCache.open(cacheDir, ApkUtils.getVersionCode(context), 1, 32 * 1024 * 1024);
            } catch (IOException e) {
                Logger.debug(e);
            }
        }
    }

    /**
     * 生成Paint实体
     */
    private static Paint newPaint() {
        // All drawing paints here smooth edges, filter scaled bitmaps and dither, which keeps the
        // circle and rounded-rectangle mask edges smooth.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        return paint;
    }

    /**
     * 保存Bitmap到本地文件
     *
     * @param origin 原Bitmap
     * @param file   新文件实体
     * @param format 格式
     */
    public static File saveToFile(Bitmap origin, File file, Bitmap.CompressFormat format) {
        if (origin == null || file == null) {
            return null;
        }

        if (format == null) {
            // PNG is the default, and the quality of 100 passed below has no effect on it, since
            // PNG is lossless.
            format = Bitmap.CompressFormat.PNG;
        }

        BufferedOutputStream stream = null;
        try {
            // FileOutputStream truncates an existing file, so any previous content at that path is
            // replaced.
            stream = new BufferedOutputStream(new FileOutputStream(file));
            origin.compress(format, 100, stream);
            stream.flush();

            // The file is returned only when the write produced a non-empty file; every other
            // outcome gives null.
            if (file.exists() && file.length() > 0) {
                return file;
            }
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {

                }
            }
        }

        return null;
    }

    /**
     * 保存Bitmap到本地文件
     *
     * @param origin  原Bitmap
     * @param imgUrl  新文件地址
     * @param format  格式
     */
    public static File saveToFile(Bitmap origin, String imgUrl, Bitmap.CompressFormat format) {
        // A null or empty path gives null before any File is built.
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        return saveToFile(origin, new File(imgUrl), format);
    }
}
