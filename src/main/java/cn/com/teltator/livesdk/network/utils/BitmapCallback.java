/*
 * Receives the bitmap of an asynchronous load, which may be null.
 */
package cn.com.teltator.livesdk.network.utils;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

@Keep
public interface BitmapCallback
{
		void onBitmapCallback (@Nullable Bitmap bitmap);
}
