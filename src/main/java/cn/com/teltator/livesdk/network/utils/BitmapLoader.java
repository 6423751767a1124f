/*
 * load works synchronously: it picks a BitmapUtils reader by the option's source, then runs the
 * size, gray-scale and corner steps in that order, each replacing the bitmap. start runs load on a
 * new thread and posts the result to the main looper. There deliver hands it first to the callback
 * and then to the view. The constructor used decides the target: a view, a callback, or neither.
 */
package cn.com.teltator.livesdk.network.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Loads the bitmap an option describes, applies its size, gray scale, corner, round and animation
 * settings, and hands it to a view or a callback on the main thread.
 */
class BitmapLoader {
    private final BitmapOption option;
    /**
     * Set only by the view constructor and null otherwise; callback below is likewise set only by
     * its own constructor.
     */
    private View view;
    private BitmapCallback callback;

    BitmapLoader(BitmapOption option) {
        this.option = option;
    }

    BitmapLoader(BitmapOption option, View view) {
        this(option);
        this.view = view;
    }

    BitmapLoader(BitmapOption option, BitmapCallback callback) {
        this(option);
        this.callback = callback;
    }

    /**
     * Loads on the calling thread.
     */
    Bitmap load() throws IOException {
        Bitmap bitmap = null;
        // With no source there is nothing to read, so null is returned without calling
        // BitmapUtils.
        if (option.getFrom() == null) {
            return null;
        }
        switch (option.getFrom()) {
            case resource:
                bitmap = BitmapUtils.getBitmapFromResource(option);
                break;
            case assets:
                bitmap = BitmapUtils.getBitmapFromAssets(option);
                break;
            case file:
                bitmap = BitmapUtils.getBitmapFromFile(option);
                break;
            case video:
                bitmap = BitmapUtils.getBitmapFromVideoThumbnail(option);
                break;
            case url:
                bitmap = BitmapUtils.getBitmapFromUrl(option);
                break;
            case stream:
                bitmap = BitmapUtils.getBitmapFromStream(option);
                break;
            // A source not listed leaves bitmap null, so load returns null just below.
            default:
                break;
        }
        if (bitmap == null) {
            return null;
        }
        // Scaling needs both sizes positive; e.g. width 200 with height 0 keeps the decoded size.
        if (option.getScaleWidth() > 0 && option.getScaleHeight() > 0) {
            bitmap = BitmapUtils.getScaleBitmap(bitmap, option.getScaleWidth(), option.getScaleHeight());
        }
        if (option.isGrayScale()) {
            bitmap = BitmapUtils.bitmapToGrayScale(bitmap);
        }
        // corner picks the shape: a positive value rounds the corners with that radius, a negative
        // value makes the image round, and zero leaves it unchanged.
        if (option.getCorner() > 0) {
            bitmap = BitmapUtils.bitmapToCorner(bitmap, option.getCorner());
        } else if (option.getCorner() < 0) {
            bitmap = BitmapUtils.bitmapToRound(bitmap, option);
        }
        return bitmap;
    }

    /**
     * Loads on a background thread and delivers on the main thread.
     */
    void start() {
        // Bound to the main looper so deliver runs on the thread where views may be changed.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each start call makes its own thread, with no pool and no way to cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load();
                } catch (IOException e) {
                    // An IOException is only logged; a null bitmap is then delivered, so the
                    // error-image path runs.
                    Logger.debug(e);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    private void deliver(Bitmap bitmap) {
        // The callback receives the result even when it is null, and before the view is touched.
        if (callback != null) {
            callback.onBitmapCallback(bitmap);
        }
        if (view == null) {
            return;
        }
        if (bitmap == null) {
            // Zero means no error image was set; the view then keeps what it already showed.
            if (option.getErrorImage() != 0) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(option.getErrorImage());
                } else {
                    view.setBackgroundResource(option.getErrorImage());
                }
            }
            return;
        }
        if (view instanceof ImageView) {
            // A null scale type keeps the ImageView's current one.
            if (option.getScaleType() != null) {
                ((ImageView) view).setScaleType(option.getScaleType());
            }
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            // Views other than ImageView get the bitmap as their background, using the view's
            // resources for density.
            view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        }
        // The animation runs only after a successful load.
        if (option.getAnimation() != null) {
            view.startAnimation(option.getAnimation());
        }
    }
}
