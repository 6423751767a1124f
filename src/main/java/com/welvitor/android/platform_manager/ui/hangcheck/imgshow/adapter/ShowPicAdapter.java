/*
 * Backs an AdapterView of photo thumbnails that always ends with one add-button item. refresh
 * copies the caller's list into mPictures, appends the shared sentinel mAddImgInfo, and rebuilds
 * mIsSelectedList with one false per real photo, so the two lists line up at every photo position.
 * getView draws each cell and, depending on mIsSelectMode, wires clicks either to toggle selection
 * or to open BigImgActivity or call onAddClick. The overall upload state comes from getUploadState
 * and is reported through ImgBtnClickListener.updateUploadState, both from refresh and from every
 * notifyDataSetChanged. The constructor calls refresh before any listener can be set, so the first
 * state is only reported by a later refresh or notifyDataSetChanged.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.imgshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.ui.hangcheck.imgshow.activity.BigImgActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowPicAdapter extends BaseAdapter {
    /**
     * Adapter-level summary states returned by getUploadState. Their numbers differ from the
     * per-photo states in DevEditImgInfo (UPLOADING is 2 there and 3 here), so the two sets must
     * not be mixed.
     */
    public static final int NORMAL = 1; // 正常状态
    public static final int WAITING_UPLOAD = 2;//等待上传
    public static final int UPLOADING = 3; //上传中


    private Context mContext ;

    private List<DevEditImgInfo> mPictures;
    /**
     * Sentinel item that is always last in mPictures. getView recognises it by reference, so the
     * same instance must be reused across refreshes.
     */
    private DevEditImgInfo mAddImgInfo;
    private ImgBtnClickListener mClickListener;
    private ImgSelectListener mSelectListener;
    /**
     * One flag per real photo, aligned by index with mPictures. It has no entry for the add item,
     * so it is one shorter than mPictures whenever there are photos.
     */
    private List<Boolean> mIsSelectedList;




    private boolean mIsSelectMode;



    public ShowPicAdapter(Context context, List<DevEditImgInfo> pictures) {
        super();
        mContext = context;
        mPictures = new ArrayList<>();
        mIsSelectedList = new ArrayList<>();
        // init must run before refresh, because refresh appends mAddImgInfo.
        init();
        refresh(pictures);
    }

    private void init() {
        mAddImgInfo = new DevEditImgInfo();
    }

    public void setClickListener(ImgBtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setSelectListener(ImgSelectListener listener) {
        mSelectListener = listener;
    }

    public interface ImgBtnClickListener {
        void onAddClick();
        void onUploadClick();
        void onStopUploadClick();
        void updateUploadState(boolean isUploading);
    }

    public interface ImgSelectListener {
        void onSelect(DevEditImgInfo devEditImgInfo);
        void onUnSelect(DevEditImgInfo devEditImgInfo);
    }


    /**
     * The loop runs only over mIsSelectedList, which stops before the add item, so the sentinel is
     * never returned. Results follow display order.
     */
    public List<DevEditImgInfo> getSelectedImgs() {
        List<DevEditImgInfo> selectedImgs = new ArrayList<>();
        int size = mIsSelectedList.size();
        for (int i = 0; i < size; i++) {
            if (mIsSelectedList.get(i)) {
                selectedImgs.add(mPictures.get(i));
            }
        }

        return selectedImgs;
    }

    /**
     * Entering select mode clears every flag. Leaving it keeps the flags, so getSelectedImgs still
     * reports the last selection.
     */
    public void setSelectMode(boolean mode) {
        mIsSelectMode = mode;
        if (mode) { //选择模式
            int size = mIsSelectedList.size();
            for (int i = 0; i < size; i++) {
                mIsSelectedList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }


    public void refresh(List<DevEditImgInfo> pictures){
        // The state is computed from the incoming list before mPictures is cleared. A null or
        // empty list gives NORMAL.
        int uploadState = getUploadState(pictures);
        mPictures.clear();
        mIsSelectedList.clear();
        if(pictures != null && pictures.size() > 0) {
            int size = pictures.size();
            for (int i = 0; i < size; i++) {
                mIsSelectedList.add(false);
            }

            mPictures.addAll(pictures);
            mPictures.add(mAddImgInfo);
            // Only the waiting state sends updateUploadState(true) here. NORMAL is reported as
            // false by notifyDataSetChanged below, and UPLOADING reports nothing. For example,
            // states [UPLOADED, NOT_UPLOAD] give WAITING_UPLOAD and so send true.
            if (uploadState == WAITING_UPLOAD && mClickListener != null) {
                mClickListener.updateUploadState(true);
            }

        } else {
            // A null or empty list still shows the add item, so getCount is at least 1 after
            // construction.
            mPictures.add(mAddImgInfo);
        }
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return mPictures != null ? mPictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPictures != null ? mPictures.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_img, null);
            holder.imgView = (ImageView) convertView.findViewById(R.id.img);
            holder.textView = (TextView) convertView.findViewById(R.id.upload_state);
            holder.selectLayout = convertView.findViewById(R.id.select_layout);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the cached views, and every branch below resets visibility and
            // listeners so no state from the previous item leaks through.
            holder = (ViewHolder)convertView.getTag();
        }

        DevEditImgInfo info = mPictures.get(position);
        // A reference comparison picks out the sentinel. A real photo with an equal id would still
        // not match, because the sentinel keeps id -1 and equals rejects -1.
        if (info == mAddImgInfo) { //显示添加按钮
            Glide.with(mContext)
                    .load(R.drawable.add_img)
                    .into(holder.imgView);
            holder.textView.setVisibility(View.GONE);
            holder.selectLayout.setVisibility(View.GONE);
        } else {
            String localPath = info.getLocalPhotoPath();
            // A photo with no local file shows the default drawable instead.
            if (!TextUtils.isEmpty(localPath)) {
                Glide.with(mContext)
                        .load(Uri.fromFile(new File(localPath)))
                        .into(holder.imgView);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.img_default)
                        .into(holder.imgView);
            }
            if (info.getUploadState() == DevEditImgInfo.NOT_UPLOAD) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText("等待上传");
            } else if (info.getUploadState() == DevEditImgInfo.UPLOADING) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText("上传中...");
            }
            else {
                holder.textView.setVisibility(View.GONE);
            }

            // This index is reached only for real photos, whose positions lie inside
            // mIsSelectedList.
            if (mIsSelectMode && mIsSelectedList.get(position)) { //选择模式
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }
        }

        if (mIsSelectMode) { //选择模式
            if (info == mAddImgInfo) { //显示添加按钮
                holder.imgView.setEnabled(false);
            } else {
                holder.imgView.setEnabled(true);
                holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay clears the flag, and tapping the image or label sets
                        // it. Visibility is changed directly here rather than through
                        // notifyDataSetChanged.
                        holder.selectLayout.setVisibility(View.GONE);
                        //未选中
                        mIsSelectedList.set(position, false);
                    }
                });
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.selectLayout.setVisibility(View.VISIBLE);
                        //选中
                        mIsSelectedList.set(position, true);
                    }
                    };
                holder.imgView.setOnClickListener(listener);
                holder.textView.setOnClickListener(listener);
            }
        } else { //普通模式
            holder.imgView.setEnabled(true);
            if (info == mAddImgInfo) { //显示添加按钮
                holder.imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onAddClick();
                        }
                    }
                });
            } else {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The copy drops the sentinel. position stays valid for it because the add
                        // item is always last. remove finds only the sentinel, since its -1 id
                        // matches no other item through equals.
                        ArrayList<DevEditImgInfo> allShowList = new ArrayList<>(mPictures);
                        //移除添加按钮
                        allShowList.remove(mAddImgInfo);
                        // Only an Activity context can start BigImgActivity here. Any other
                        // context makes the click do nothing.
                        if (mContext != null && mContext instanceof Activity){
                            Activity activity = (Activity) mContext;
                            Intent intent = new Intent(activity, BigImgActivity.class);
                            intent.putExtra("isUrl", false);
                            intent.putExtra("clickPosition", position);
                            // ArrayList and DevEditImgInfo are both Serializable, which lets the
                            // list travel as an extra.
                            intent.putExtra("imgList", allShowList);
                            activity.startActivity(intent);

                        }
                    }
                };
                holder.imgView.setOnClickListener(listener);
                holder.textView.setOnClickListener(listener);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's views in the row's tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView imgView;
        TextView textView;
        View selectLayout;
    }

    @Override
    public void notifyDataSetChanged() {
        // mPictures includes the sentinel, whose state 0 matches neither UPLOADING nor NOT_UPLOAD,
        // so it never changes the result.
        if (getUploadState(mPictures) == NORMAL) {
            if (mClickListener != null) {
                mClickListener.updateUploadState(false);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 获取适配器状态
     */
    public static int getUploadState(List<DevEditImgInfo> pictures) {
        if (pictures == null || pictures.size() == 0) return NORMAL;
        boolean isUploading = false;
        boolean isWaitingUploaded = false;
        for (DevEditImgInfo info:pictures) {
            // UPLOADING outranks waiting, so the loop can stop at the first uploading photo. For
            // example, [NOT_UPLOAD, UPLOADING] gives UPLOADING, [UPLOADED, NOT_UPLOAD] gives
            // WAITING_UPLOAD, and [UPLOADED] gives NORMAL.
            if (info.getUploadState() == DevEditImgInfo.UPLOADING) {
                isUploading = true;
                break;
            }
            if (info.getUploadState() == DevEditImgInfo.NOT_UPLOAD) {
                isWaitingUploaded = true;
            }
        }
        if (isUploading) {
            return UPLOADING;
        } else if (isWaitingUploaded) {
            return WAITING_UPLOAD;
        } else {
            return NORMAL;
        }
    }


}
