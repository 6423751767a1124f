/*
 * Feeds a ViewPager one full-size ImageView per list item, loading each item's Uri through Glide.
 * The object the pager tracks for a page is that ImageView itself.
 */
package cn.com.teltator.livesdk.activity.renyuan;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

/**
 * 图片查看的分页：每页一张图片，取自每项的 "url"（Uri）。
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final List<Map<String, Object>> images;
    private final Context context;

    public ImagePagerAdapter(List<Map<String, Object>> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the ImageView as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The "url" value must be a Uri or the cast throws ClassCastException. Glide loads
        // asynchronously, so a page can appear blank before the image arrives.
        Glide.with(context).load((Uri) images.get(position).get("url")).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }
}
