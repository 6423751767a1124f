/*
 * Fluent builder that collects one image source and the rendering options for a bitmap load. Each
 * source setter (resource, assets, file, url, uri, inputStream, videoThumbnail) overwrites the
 * same from/src pair, so the last call wins. The setters return this for chaining, and the
 * protected getters expose the stored values to the loading side. display(View) and load(callback)
 * each start a BitmapLoader built from this option, while load() calls the loader's load and
 * returns its bitmap directly.
 */
package cn.com.teltator.livesdk.network.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.ImageView;

import cn.com.teltator.livesdk.network.http.HttpTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public class BitmapOption
{
	/**
	 * Held weakly so a pending load does not keep the Context alive; getContext returns null once
	 * it has been collected.
	 */
	private WeakReference<Context> ref_context;
	/**
	 * Tells how src is to be read; null until a source setter is called.
	 */
	private BitmapOption.Source from;

	/**
	 * Integer resource id, path or url String, or InputStream, depending on from.
	 */
	private Object  src;
	/**
	 * Only meaningful for stream sources; defaults to true.
	 */
	private boolean autoClose              = true;
	private float   width                  = 0;
	private float   height                 = 0;
	private float   borderWidth            = 0;
	/**
	 * Defaults are opaque white for the border and opaque black for the shadow.
	 */
	private int     borderColor            = 0xffffffff;
	private float   shadowWidth            = 0;
	private int     shadowColor            = 0xff000000;
	/**
	 * 0 by default; round() stores -1 instead of a radius.
	 */
	private float   corner                 = 0;
	private boolean grayScale              = false;
	private Animation animation;
	private @DrawableRes int errorImage;

	/**
	 * Set only by scale; size changes width and height but leaves these at their previous values.
	 */
	private float                    scaleWidth  = 0;
	private float                    scaleHeight = 0;
	private String                   tag;
	private String                   flag;
	private ImageView.ScaleType      scaleType;
	private HttpTask                 httpTask;
	public BitmapOption (@NonNull Context context)
	{
		ref_context = new WeakReference<>(context);
	}

	public BitmapOption animation (Animation animation)
	{
		this.animation = animation;
		return this;
	}

	/**
	 * Asset图片
	 *
	 * @param assetName asset name
	 */
	public BitmapOption assets (@Nullable String assetName)
	{
		from = BitmapOption.Source.assets;
		src = assetName;

		return this;
	}

	/**
	 * 边框
	 *
	 * @param width 边框宽度，颜色默认0xffffffff
	 */
	public BitmapOption border (float width)
	{
		borderWidth = width;
		return this;
	}

	/**
	 * 边框
	 *
	 * @param width 边框宽度
	 * @param color 边框颜色
	 */
	public BitmapOption border (float width, @ColorInt int color)
	{
		borderWidth = width;
		borderColor = color;
		return this;
	}

	/**
	 * 显示
	 *
	 * @param view View
	 */
	public void display (@Nullable View view)
	{
		if (view != null)
		{
			// A null view starts nothing.
			BitmapLoader loader = new BitmapLoader (this, view);
			loader.start ();
		}
	}

	/**
	 * 本地图片文件
	 *
	 * @param file 文件
	 */
	public BitmapOption file (@Nullable File file)
	{
		from = BitmapOption.Source.file;
		// A null file clears src while still switching the source kind to file.
		src = file != null ? file.getAbsolutePath () : null;
		return this;
	}

	/**
	 * 本地图片文件
	 *
	 * @param filePath 文件绝对路径
	 */
	public BitmapOption file (@Nullable String filePath)
	{
		from = BitmapOption.Source.file;
		src = filePath;
		return this;
	}

	public BitmapOption flag (String flag)
	{
		this.flag = flag;
		return this;
	}

	protected Animation getAnimation ()
	{
		return animation;
	}

	protected int getBorderColor ()
	{
		return borderColor;
	}

	protected float getBorderWidth ()
	{
		return borderWidth;
	}

	protected Context getContext ()
	{
		if (ref_context != null)
		{
			return ref_context.get();
		}

		return null;
	}

	protected float getCorner ()
	{
		return corner;
	}

	protected int getErrorImage ()
	{
		return errorImage;
	}

	protected String getFlag ()
	{
		return flag;
	}

	/**
	 * 图片来源
	 */
	protected BitmapOption.Source getFrom ()
	{
		return from;
	}

	protected float getHeight ()
	{
		return height;
	}

	protected HttpTask getHttpTask ()
	{
		return httpTask;
	}

	protected float getScaleHeight ()
	{
		return scaleHeight;
	}

	protected ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	protected float getScaleWidth ()
	{
		return scaleWidth;
	}

	protected int getShadowColor ()
	{
		return shadowColor;
	}

	protected float getShadowWidth ()
	{
		return shadowWidth;
	}

	/**
	 * resource id or file path or url or asset path or input stream
	 */
	protected Object getSrc ()
	{
		return src;
	}

	protected String getTag ()
	{
		return tag;
	}

	protected float getWidth ()
	{
		return width;
	}

	/**
	 * 灰度图像
	 */
	public BitmapOption grayScale (boolean grayScale)
	{
		this.grayScale = grayScale;
		return this;
	}

	public BitmapOption httpTask(HttpTask httpTask){
		this.httpTask = httpTask;
		return this;
	}
	/**
	 * 输入流
	 *
	 * @param inputStream 输入流
	 */
	public BitmapOption inputStream (@Nullable InputStream inputStream, boolean autoClose)
	{
		from = BitmapOption.Source.stream;
		src = inputStream;
		// Replaces the true default for this stream only.
		this.autoClose = autoClose;
		return this;
	}

	protected boolean isAutoClose ()
	{
		return autoClose;
	}

	protected boolean isGrayScale ()
	{
		return grayScale;
	}

	/**
	 * 同步加载
	 *
	 * @return Bitmap，可能为null
	 */
	@Nullable
	public Bitmap load () throws IOException
	{
		// Built without a view or callback, so the result comes back to the caller and an
		// IOException propagates.
		BitmapLoader loader = new BitmapLoader (this);

		return loader.load ();
	}

	/**
	 * 异步加载
	 *
	 * @param callback 加载完成的回调
	 */
	public void load (@Nullable BitmapCallback callback)
	{
		// A null callback starts nothing.
		if (callback != null)
		{
			BitmapLoader loader = new BitmapLoader (this, callback);
			loader.start ();
		}
	}

	public BitmapOption onError(@DrawableRes int error) {
		this.errorImage = error;
		return this;
	}

	/**
	 * R.drawable
	 *
	 * @param resId R.drawable
	 */
	public BitmapOption resource (@DrawableRes int resId)
	{
		from = BitmapOption.Source.resource;
		src = resId;
		return this;
	}

	/**
	 * 圆角
	 */
	public BitmapOption round ()
	{
		// -1 marks the no-argument form, distinct from an explicit radius passed to round(float).
		corner = -1;
		return this;
	}

	/**
	 * 圆角
	 *
	 * @param corner 角
	 */
	public BitmapOption round (float corner)
	{
		this.corner = corner;
		return this;
	}

	/**
	 * 缩放
	 *
	 * @param width  bitmap宽度
	 * @param height bitmap高度
	 */
	public BitmapOption scale (float width, float height)
	{
		// Both pairs are set here, so a later size call can change width and height without
		// touching the scale values.
		this.width = width;
		this.height = height;
		this.scaleWidth = width;
		this.scaleHeight = height;
		return this;
	}

	public BitmapOption scaleType(ImageView.ScaleType scaleType){
		this.scaleType = scaleType;
		return this;
	}

	/**
	 * 阴影
	 *
	 * @param width 阴影宽度，颜色默认0xff000000
	 */
	public BitmapOption shadow (float width)
	{
		shadowWidth = width;
		return this;
	}

	/**
	 * 阴影
	 *
	 * @param width 阴影宽度
	 * @param color 阴影颜色
	 */
	public BitmapOption shadow (float width, @ColorInt int color)
	{
		shadowWidth = width;
		shadowColor = color;
		return this;
	}

	/**
	 * 大小
	 *
	 * @param width  bitmap宽度
	 * @param height bitmap高度
	 */
	public BitmapOption size (float width, float height)
	{
		this.width = width;
		this.height = height;
		return this;
	}

	public BitmapOption tag(Object tag){
		// String.valueOf turns a null tag into the string "null".
		this.tag = String.valueOf(tag);
		return this;
	}

	/**
	 * Uri
	 *
	 * @param uri Uri
	 */
	public BitmapOption uri(@Nullable Uri uri)
	{
		if (uri != null)
		{
			String url = uri.toString ();

			// http and https Uris become a url source.
			if (URLUtil.isNetworkUrl(url))
			{
				url (url);
				return this;
			}
			if (URLUtil.isAssetUrl(url))
			{
				// Strips the /android_asset/ prefix from the path, so /android_asset/img/a.png
				// becomes img/a.png.
				assets (uri.getPath ().substring ("/android_asset/".length ()));
				return this;
			}
			if (URLUtil.isFileUrl(url))
			{
				file (uri.getPath ());
				return this;
			}
		}

		// A null Uri or any other scheme, such as content, leaves the current source unchanged.
		return this;
	}

	/**
	 * 图片地址
	 *
	 * @param url 地址
	 */
	public BitmapOption url(@Nullable String url){
		from = BitmapOption.Source.url;
		src = url;
		return this;
	}

	/**
	 * 视频帧
	 *
	 * @param file 本地视频文件路径
	 */
	public BitmapOption videoThumbnail(@Nullable String file)
	{
		from = BitmapOption.Source.video;
		src = file;
		return this;
	}

	protected enum Source
	{
		resource, assets, file, content, video, url, stream
	}
}
