/*
 * Eagerly created single instance reached through getInstance, holding a QR bitmap field that has
 * a getter and no setter.
 */
package cn.com.teltator.livesdk.entry;

import android.graphics.Bitmap;

/**
 * 应用级的共享数据。
 */
public class AppEntry {
    private static final AppEntry instance = new AppEntry();
    private Bitmap qrBitmap;

    private AppEntry() {
    }

    public static AppEntry getInstance() {
        return instance;
    }

    /**
     * 结果页显示的二维码图片；未生成时为 null。
     */
    public Bitmap getQrBitmap() {
        return qrBitmap;
    }
}
