/*
 * Displays upload photo slots in a three-column grid. Each slot is sized from the GridView's
 * measured width and shows a web image, a local thumbnail or an add-picture drawable. setData
 * copies the input and reorders it in pairs, and removePhoto empties a slot. getUpdatePhotoList
 * and isHasPhoto read the slots back.
 */
package com.welvitor.csdw.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends BaseListAdapter<AppUploadPhoto> {

    /**
     * Read on every bind to size the cells; before the grid is measured its width is 0, and so are
     * the cells.
     */
    private GridView gv;

    public UploadPhotoAdapter(Context context, int layoutId, GridView gv) {
        super(context, layoutId);
        this.gv = gv;
    }

    @Override
    public void convert(BaseViewHolder helper, AppUploadPhoto appUploadPhoto) {
        ImageView image = helper.getView(R.id.iv_image);
        TextView tv = helper.getView(R.id.tv_description);
        tv.setText(appUploadPhoto.getDescription());
        // Example: a grid 1080 wide gives cells 360 wide and 360*396/360 = 396 high; the integer
        // division rounds down.
        int width = gv.getMeasuredWidth()/3;
        int height = width * 396/ 360;

        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = height;
        lp.width = width;
        image.setLayoutParams(lp);
        ViewGroup.LayoutParams lp1 = tv.getLayoutParams();
        lp1.width = width;
        tv.setLayoutParams(lp1);
        // A web photo with a URL comes first. Otherwise a local thumbnail loads, with the add
        // drawable shown while loading. Otherwise only the add drawable appears.
        if(appUploadPhoto.isFromWeb()&&!StringUtils.isEmpty(appUploadPhoto.getContentUrl())){
            Glide.with(mContext).load(appUploadPhoto.getContentUrl()).into(image);
        }else if (appUploadPhoto.getThumbnailPath() != null) {
            Glide.with(mContext).load(appUploadPhoto.getThumbnailPath()).placeholder(R.drawable.add_picture).into(image);
        } else {
            Glide.with(mContext).load(R.drawable.add_picture).into(image);
        }
    }

    public void removePhoto(int position) {
        // Clearing both sources makes the next bind show the add drawable.
        list.get(position).setContentUrl(null);
        list.get(position).setThumbnailPath(null);

            // Only a slot with a photoId is marked with state "3"; a slot without one is simply
            // emptied.
            if(!StringUtils.isEmpty(list.get(position).getPhotoId())){
                list.get(position).setState("3");
            }

        notifyDataSetChanged();

    }

    @Override
    public void setData(List<AppUploadPhoto> photos) {
        // Copies the input, so later changes to the caller's list do not affect the grid.
        this.list = new ArrayList<>(photos);
        //相邻两项按描述长度排序
        for(int i=0;i<list.size();i++){
            // The inner i++ plus the loop's own increment step i by 2, so only the pairs (0,1),
            // (2,3) and so on are compared, and the shorter description goes first within each
            // pair. For example, lengths [5,2,3,4,7] become [2,5,3,4,7], and an odd last item
            // stays in place.
            if(i+1<list.size()) {
                if (list.get(i).getDescription().length() > list.get(i + 1).getDescription().length()) {
                    AppUploadPhoto appUploadPhoto = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, appUploadPhoto);
                }
                i++;
            }
        }
        this.notifyDataSetChanged();
    }



    public List<AppUploadPhoto> getUpdatePhotoList() {
        List<AppUploadPhoto> photoList = new ArrayList<>();
        if (list == null) {
            return photoList;
        }

        for (AppUploadPhoto photo : list) {
            // Keeps slots with a local thumbnail, and web photos that carry a state, such as the
            // one removePhoto sets.
            if (photo.getThumbnailPath() != null||(photo.isFromWeb()&&!StringUtils.isEmpty(photo.getState()))) {
                photoList.add(photo);
            }
        }

        return photoList;
    }

    public boolean isHasPhoto(){
        boolean isHasPhoto=false;
        for(AppUploadPhoto photo :list){
            // True as soon as any slot has a URL or a thumbnail; an empty list gives false.
            if (!StringUtils.isEmpty(photo.getContentUrl())||!StringUtils.isEmpty(photo.getThumbnailPath())){
                isHasPhoto=true;
                break;
            }
        }
    return isHasPhoto;
    }

}
