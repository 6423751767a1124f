/*
 * Wraps SwipeRefreshLayout so that refresh-state changes made before the view has been measured
 * are held back. Until the first onMeasure, setRefreshing only stores the requested value. That
 * first onMeasure then replays the stored value to the parent class, and after it every call
 * passes straight through.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class Refresh extends SwipeRefreshLayout {
    private boolean mMeasured = false;
    private boolean mPreMeasureRefreshing = false;

    public Refresh(Context context) {
        super(context);
    }

    public Refresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override      
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);  
        if (!mMeasured) {
            mMeasured = true;
            // Only the last value set before measuring is replayed, because earlier requests
            // overwrite the stored one.
            setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);

        } else {
            // Remember the requested state until the first measure pass
            mPreMeasureRefreshing = refreshing;
        }
    }


}
