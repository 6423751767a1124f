/*
 * Base pager adapter that, on destroy, removes a page from its container only when the page object
 * is a View and only logs a warning for any other type.
 */
package view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanrotro.common.KMLog;

abstract public class KMPagerAdapter extends PagerAdapter {

    public static final KMLog Log = KMLog.getLog("LanroTro");

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only when instantiateItem returned this very view object.
        return view == object;
    }

    /**
     * 注意: 和系统的 PagerAdapter 不同,这里的 Object 可能是各种类型的对象,而不只是 View.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            Log.d("", "KMPagerAdapter.destroyItem(.., %d, ..)", position);
            container.removeView((View) object);
        } else {
            Log.w("", "KMPagerAdapter.destroyItem(.., %d, ..) failed for unknown object", position);
        }
    }

}
