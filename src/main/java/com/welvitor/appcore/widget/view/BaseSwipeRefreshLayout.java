/*
 * Lays out one content child between a header above and a footer below, all placed from a single
 * offset. Positive offsets slide the header into view and negative ones the footer, and the
 * content follows unless targetScrollWithLayout is false. onInterceptTouchEvent watches each
 * gesture, and startDrag turns it into a pull or a push once it passes the touch slop with the
 * content already at its top or bottom. From then on, onTouchEvent maps half the finger travel to
 * the offset. Releasing past the header or footer height sets the refreshing or loading state and
 * calls the listener; while either state is set no gesture is handled, so the caller must end it
 * with setRefreshing(false) or setLoadMore(false).
 */
package com.welvitor.appcore.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新、上拉加载更多的容器：内容视图之上放头部视图，之下放尾部视图。
 * 内容到顶后下拉露出头部，超过头部高度松手即刷新；到底后上拉露出尾部，超过尾部高度松手即加载更多。
 */
public class BaseSwipeRefreshLayout extends ViewGroup {

    /**
     * 下拉刷新回调
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * 上拉加载更多回调
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * 手指移动距离与视图移动距离之比
     */
    private static final float DRAG_RATE = 0.5f;

    private View headerView;
    private View footerView;
    /**
     * The first child that is neither header nor footer; getTarget finds it lazily and caches it
     * once found, so it should be in place before the first measure or touch.
     */
    private View target;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean targetScrollWithLayout = true;

    /**
     * 内容视图的当前偏移：正数为下拉露出头部，负数为上拉露出尾部
     */
    private int offset = 0;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean pulling = false;
    private boolean pushing = false;
    /**
     * Y of the last ACTION_DOWN; every drag distance is measured from it, whether the down arrived
     * in onInterceptTouchEvent or in onTouchEvent.
     */
    private float downY;
    /**
     * The scaled distance a finger must travel before its movement counts as a drag.
     */
    private final int touchSlop;

    public BaseSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            // Any previous header is removed first, so there is at most one header; passing null
            // only removes it.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * true：内容视图随头部、尾部一起移动；false：内容视图不动，头部、尾部盖在其上
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * 开始或结束刷新；开始时露出头部（不回调onRefresh），结束时收起
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Uses the header's measured height, which is 0 before the first measure, so starting a
        // refresh that early reveals nothing.
        setOffset(refreshing ? height(headerView) : 0);
    }

    /**
     * 开始或结束加载更多；开始时露出尾部（不回调onLoadMore），结束时收起
     */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        setOffset(loadMore ? -height(footerView) : 0);
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        // requestLayout makes onLayout re-place all children from the new offset.
        requestLayout();
        invalidate();
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content gets exactly the inner height, while header and footer are measured with
            // an UNSPECIFIED height so they report their natural height.
            int heightSpec = child == getTarget()
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int bottom = top + getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getTarget();
        if (content != null) {
            int shift = targetScrollWithLayout ? offset : 0;
            content.layout(left, top + shift, right, bottom + shift);
        }
        if (headerView != null) {
            // At offset 0 the header sits just above the top edge, out of view. A 120 px header
            // shows its lower half at offset 60 and shows fully at 120; negative offsets keep it
            // hidden.
            int headerTop = top + Math.max(offset, 0) - headerView.getMeasuredHeight();
            headerView.layout(left, headerTop, right, headerTop + headerView.getMeasuredHeight());
        }
        if (footerView != null) {
            // Mirrors the header: at offset 0 the footer starts at the bottom edge, and an offset
            // of -80 raises its top 80 px into view.
            int footerTop = bottom + Math.min(offset, 0);
            footerView.layout(left, footerTop, right, footerTop + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load is running, gestures go straight to the content.
        if (getTarget() == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                pushing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, which receives
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return pulling || pushing;
    }

    /**
     * 内容到顶后下拉即开始下拉刷新，到底后上拉即开始加载更多
     */
    private void startDrag(float dy) {
        View content = getTarget();
        // canScrollVertically(-1) being false means the content is at its top. A pull also needs a
        // header and a listener, and it is checked before a push.
        if (dy > touchSlop && headerView != null && pullRefreshListener != null && !content.canScrollVertically(-1)) {
            pulling = true;
        } else if (dy < -touchSlop && footerView != null && pushLoadMoreListener != null && !content.canScrollVertically(1)) {
            pushing = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 内容视图不接手势时，手势从按下起就交到这里
        if (getTarget() == null || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
            pushing = false;
            // Consuming the down event is what makes later move events arrive here.
            return true;
        }
        if (!pulling && !pushing) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                startDrag(ev.getY() - downY);
            }
            if (!pulling && !pushing) {
                // The event is still consumed so the gesture stays with this view even before it
                // becomes a drag.
                return true;
            }
        }
        // Half the finger travel: 300 px down gives 150, and the value is negative when the finger
        // has moved up.
        int distance = (int) ((ev.getY() - downY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // Clamped at 0 so that moving back above the start point during a pull never
                    // shows the footer.
                    distance = Math.max(distance, 0);
                    setOffset(distance);
                    pullRefreshListener.onPullDistance(distance);
                    // Becomes true once the header is fully revealed; a 120 px header needs 240 px
                    // of finger travel.
                    pullRefreshListener.onPullEnable(distance >= height(headerView));
                } else {
                    // The sign is flipped so the push listener gets a positive distance while the
                    // offset goes negative.
                    distance = Math.max(-distance, 0);
                    setOffset(-distance);
                    pushLoadMoreListener.onPushDistance(distance);
                    pushLoadMoreListener.onPushEnable(distance >= height(footerView));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift can start a refresh or a load; a cancel always snaps back.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pulling) {
                    pulling = false;
                    if (release && distance >= height(headerView)) {
                        // setRefreshing(true) snaps the offset to exactly the header height before
                        // onRefresh runs.
                        setRefreshing(true);
                        pullRefreshListener.onRefresh();
                    } else {
                        setRefreshing(false);
                    }
                } else {
                    pushing = false;
                    // distance is negative when pushing, so -distance is the travel: a finger move
                    // of -240 px gives 120, which is compared with the footer height.
                    if (release && -distance >= height(footerView)) {
                        setLoadMore(true);
                        pushLoadMoreListener.onLoadMore();
                    } else {
                        setLoadMore(false);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
