/*
 * Pull-to-refresh layout with a ready-made header and footer. Both are built in the constructor
 * and switched between idle, ready-to-release and busy states. Two abstract inner classes handle
 * the gestures: they update those views and the shared flags isRefreshing, isLoadingMore and
 * isNoMoreData, then call the subclass's doRefresh or doLoadMore. The work is ended by sending
 * message 1001 to the handler that getHandler returns. That resets the header after 400 ms and the
 * footer at once. The inner classes are non-static, so they must be created through an instance of
 * this layout.
 */
package com.welvitor.appcore.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.welvitor.appcore.R;
import com.welvitor.appcore.util.Constants;

public class DefaultSwipeRefreshLayout extends BaseSwipeRefreshLayout implements Constants{

    public DefaultSwipeRefreshLayout(Context context) {
        // Goes through the two-argument constructor with null attrs, so the header and footer are
        // built here too.
        this(context, null);
    }

    /**
     * A field initializer, so the handler exists before either constructor body runs; it is tied
     * to the looper of the thread that builds the view.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any other message code is ignored, but still reported as handled.
            if(msg.what== 1001){
                // isRefreshing stays true until the delayed reset, so onPullEnable does not change
                // the header text while the refresh indicator retracts.
                if(isRefreshing){
                    setRefreshing(false);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                            textView.setText("下拉刷新");
                            imageView.setVisibility(VISIBLE);
                            isRefreshing = false;
                        }
                    }, 400);
                }

                if(isLoadingMore){
                    if(!isNoMoreData)
                        footerImageView.setVisibility(VISIBLE);
                    else{
                        footerTextView.setText("上拉加载更多...");
                    }
                    footerProgressBar.setVisibility(GONE);
                    footerImageView.setVisibility(VISIBLE);

                    // isLoadingMore is cleared only here, so a load that never sends 1001 leaves
                    // the footer in its loading state.
                    setLoadMore(false);
                    isLoadingMore = false;
                }
            }
            return true;
        }
    });

    /**
     * Updates the footer at once as well as the flag; a later onRefresh sets the flag back to
     * false.
     */
    public void setIsNoMoreData(boolean isNoMore) {
        this.isNoMoreData = isNoMore;

        if(isNoMore) {
            footerTextView.setText("无更多数据");
            footerImageView.setVisibility(GONE);
        }else{
            footerImageView.setVisibility(VISIBLE);
        }
    }

    public DefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTargetScrollWithLayout(true);

        setHeaderView(createHeaderView());
        setFooterView(createFooterView());
    }

    /**
     * Overrides View.getHandler so callers get the handler that finishes refresh and load-more
     * with message 1001.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    private TextView textView;
    private ImageView imageView;
    private IconTextView progressBar;


    private View createFooterView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.swipeloadmore_footer, null);
        footerProgressBar = (ProgressBar) view.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) view.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(GONE);
        footerImageView.setVisibility(VISIBLE);
        footerImageView.setImageResource(R.drawable.indicator_arrow);
        footerTextView.setText("上拉加载更多...");
        return view;
    }

    private View createHeaderView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.swiperefresh_header, null);
        progressBar = (IconTextView) view.findViewById(R.id.pb_view);
        textView = (TextView) view.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) view.findViewById(R.id.image_view);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(R.drawable.indicator_arrow);
        progressBar.setVisibility(GONE);
        return view;
    }

    private boolean isLoadingMore=false;
    private boolean isNoMoreData=false;
    public abstract class OnPushLoadMoreAdapter implements OnPushLoadMoreListener{

        @Override
        public void onLoadMore() {
            // Set before the branch, so the no-more-data path below also runs through the footer
            // reset in the 1001 handler.
            isLoadingMore=true;
            if(!isNoMoreData) {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(GONE);
                footerProgressBar.setVisibility(VISIBLE);
                doLoadMore();
            } else {
                // With no more data, the footer is reset at once and doLoadMore is not called.
                Message msg = new Message();
                msg.what = 1001;
                handler.sendMessage(msg);
            }
        }


        // 是否可以开始刷新来显示加载更多文件
        @Override
        public void onPushEnable(boolean enable) {
            footerTextView.setText(enable ? "松开加载" : "上拉加载");
            footerImageView.setVisibility(VISIBLE);
            // The arrow turns 180 degrees between the ready-to-release and pulling states.
            footerImageView.setRotation(enable ? 0 : 180);
        }

        // 刷新距离
        @Override
        public void onPushDistance(int distance) {

        }

        /**
         * Subclasses load the next page here, then send 1001 to getHandler() to restore the
         * footer.
         */
        public abstract void doLoadMore();
    }


    private boolean isRefreshing=false;
    public abstract class OnPullRefreshHandler implements OnPullRefreshListener{


        public  abstract void doRefresh();
        @Override
        public void onRefresh() {
            textView.setText("正在刷新");
            imageView.setVisibility(GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Clearing isNoMoreData here lets load-more run again after each refresh.
            isRefreshing=true;
            isNoMoreData=false;
            doRefresh();
        }

        // 允许刷新
        @Override
        public void onPullEnable(boolean enable) {
            // While a refresh is running, pull feedback is ignored so the busy header stays
            // visible.
            if(!isRefreshing) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        }

        @Override
        public void onPullDistance(int distance) {

        }
    }

}
