package com.welvitor.appcore.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A base adapter with a load-more trigger on scroll. A null element in the data list stands for
 * the loading row.
 */
public class BaseViewAdapter extends RecyclerView.Adapter {
    // 适配器绑定数据集：什么类型的数据集都行
    protected List<?> mUsers;
    protected final int VIEW_TYPE_ITEM = 0;
    protected final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading = false;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // A null element takes the loading view type, and any other element takes the item view
        // type.
        return mUsers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Called once the page that loadMore asked for is in, so that the next scroll near the end loads
     * more again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    private final int VISIBLE_THRESHOLD = 5;

    /**
     * The RecyclerView must already have a LinearLayoutManager. It is looked up and cast once
     * here.
     */
    public BaseViewAdapter(Context context, RecyclerView recyclerView) {

        /**
         *  用于检测滑动RecyclerView，当到达数据底部就加载更多
         */
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                recyclerView.getLayoutManager();

                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Triggers when the last visible position is within 5 of the end. For example,
                // with 100 items and position 95 visible, 100 <= 100 triggers. isLoading is set
                // even without a listener, and only setLoaded clears it.
                if (!isLoading && totalItemCount <= (lastVisibleItem + VISIBLE_THRESHOLD)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.loadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

}
