/*
 * Shows a grid of photo slots for upload, each sized from a third of the grid's measured width. A
 * slot with neither a download URL nor a thumbnail shows the camera icon and serves as the empty
 * "add" cell. The visible list holds the photos plus a trailing empty slot while there is room.
 * listCopy separately records every photo added, replaced or deleted, and getUpdatePhotoList
 * filters it into what must be sent. setData loads the list, updateCopyData must run after each
 * add or delete to sync listCopy and restore an empty slot, and verifyLimitDown checks the photo
 * count against limits read from the first item.
 */
package com.welvitor.csdw.activities.workorder.jc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.widget.dialog.MultiDialog;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JcSignUploadPhotoAdapter extends BaseListAdapter<AppUploadPhoto> {

    /**
     * Used only to read the grid's measured width, so cells can be sized in convert.
     */
    private GridView gv;
    /**
     * Change log keyed by getId, filled only through updateCopyData. setData does not clear it, so
     * entries build up across reloads.
     */
    private List<AppUploadPhoto> listCopy;
    private boolean isPrivate = false;//是否私有的，为真时不校验照片数量下限

    /**
     * When true, convert hides every delete icon and also hides the image of empty slots, leaving
     * only real photos visible.
     */
    boolean isOnlyDisplay;//是否只显示

    public void setIsOnlyDisplayImg(boolean isOnlyDisplay) {
        this.isOnlyDisplay = isOnlyDisplay;
    }

    public JcSignUploadPhotoAdapter(Context context, int layoutId, GridView gv) {
        super(context, layoutId);
        this.gv = gv;
        // Replaces the base class list with a fresh one, so setData and the delete handler always
        // work on a list this adapter owns.
        list = new ArrayList<>();
        listCopy = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder holder, final AppUploadPhoto item) {
        final ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
        final TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        tvDescription.setVisibility(View.GONE);
        // Integer arithmetic with a 360:396 width-to-height ratio. For example, a grid 1080 wide
        // gives cells 360 wide and 360*396/360 = 396 high. Before the grid is measured its width
        // is 0, so cells get zero size.
        int itemWidth = gv.getMeasuredWidth() / 3;
        int itemhight = itemWidth * 396 / 360;
        ViewGroup.LayoutParams imageParams = ivImage.getLayoutParams();
        imageParams.height = itemhight;
        imageParams.width = itemWidth;
        ivImage.setLayoutParams(imageParams);
        ViewGroup.LayoutParams textParams = tvDescription.getLayoutParams();
        textParams.width = itemWidth;
        tvDescription.setLayoutParams(textParams);
        // Three cases are chosen here. A remote photo with a URL loads from that URL. A local
        // photo loads its thumbnail with the camera as placeholder. Anything else is the empty
        // slot, which has no delete icon.
        if (item.isFromWeb() && !StringUtils.isEmpty(item.getDownLoadUrl())) {
            Glide.with(mContext).load(item.getDownLoadUrl()).into(ivImage);
            ivDelete.setVisibility(View.VISIBLE);
        } else if (item.getThumbnailPath() != null) {
            Glide.with(mContext).load(item.getThumbnailPath()).placeholder(R.mipmap.add_photo_camera).into(ivImage);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(R.mipmap.add_photo_camera).into(ivImage);
            ivDelete.setVisibility(View.GONE);
        }

        //是否只显示
        if(isOnlyDisplay){
            // The delete icon's visibility was just set to mark real photos, so it decides whether
            // the image stays. It must be read before the icon is hidden on the next line.
            ivImage.setVisibility(ivDelete.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            ivDelete.setVisibility(View.GONE);
        }else{
            ivImage.setVisibility(View.VISIBLE);
        }

        ivDelete.setOnClickListener(new View.OnClickListener() {//删除按钮
            @Override
            public void onClick(View view) {
                List<DialogInfo> list = new ArrayList<>();
                DialogInfo info = new DialogInfo();
                info.setCode("textCode");
                info.setType("text");
                info.setDefaultValue("请确定是否删除照片？");
                list.add(info);
                final MultiDialog multiDialog = new MultiDialog(mContext);
                multiDialog.initDialog(list, R.drawable.shape_multi_btn_bg_green);
                multiDialog.setTitle("温馨提示");
                multiDialog.setConfirmBtn(mContext.getString(R.string.submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiDialog.dismiss();

                        // Removes the item from the grid and clears both image sources. An item
                        // with a photoId is marked state "3" so getUpdatePhotoList still reports
                        // it. updateCopyData then logs it and may add back an empty slot.
                        JcSignUploadPhotoAdapter.this.list.remove(item);
                        item.setDownLoadUrl(null);
                        item.setThumbnailPath(null);
                        if (!StringUtils.isEmpty(item.getPhotoId())) {
                            item.setState("3");
                        }
                        updateCopyData(item, true);
                    }
                });
                multiDialog.show();

            }
        });

    }

    @Override
    public void setData(List<AppUploadPhoto> list) {
        // The passed list itself is modified. An empty slot built from the first item is appended
        // only when every entry already has an image, so an existing empty slot is not doubled.
        if (notEmptyPhotoList(list)) {
            list.add(getEmptyBean(list.get(0)));
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //列表中的每张照片是否都有下载地址或缩略图
    private boolean notEmptyPhotoList(List<AppUploadPhoto> list) {
        // Returns false at the first entry with neither a URL nor a thumbnail. An empty list
        // returns true.
        for (AppUploadPhoto photoBean : list) {
            if (StringUtils.isEmpty(photoBean.getDownLoadUrl()) && StringUtils.isEmpty(photoBean.getThumbnailPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps an entry that has a thumbnail (a new or replaced local photo). Also keeps a web entry
     * without a thumbnail whose state is set, such as a deleted server photo marked "3". Local
     * entries without a thumbnail and web entries with an empty state are skipped.
     */
    public List<AppUploadPhoto> getUpdatePhotoList() {
        List<AppUploadPhoto> photoList = new ArrayList<>();
        if (listCopy == null) return photoList;
        for (AppUploadPhoto bean : listCopy) {
            if (bean.getThumbnailPath() == null) {
                if (!bean.isFromWeb() || StringUtils.isEmpty(bean.getState())) {
                    continue;
                }
            }
            photoList.add(bean);
        }
        return photoList;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void updateCopyData(AppUploadPhoto photoBean, boolean isDelete) {
        boolean isNewPhoto = true;
        for (AppUploadPhoto bean : listCopy) { //按id更新已有记录
            // Ids are compared with ==. The first match is overwritten field by field, and the
            // entry is appended only when nothing matches.
            if (photoBean.getId() == bean.getId()) {
                bean.setBuildTime(photoBean.getBuildTime());
                bean.setPhotoName(photoBean.getPhotoName());
                bean.setPhotoPath(photoBean.getPhotoPath());
                bean.setThumbnailPath(photoBean.getThumbnailPath());
                bean.setThumbnailSquarePath(photoBean.getThumbnailSquarePath());
                bean.setDownLoadUrl(photoBean.getDownLoadUrl());
                bean.setState(photoBean.getState());
                isNewPhoto = false;
                break;
            }
        }
        //将数据新增至下次上传列表（若已存在，只是重复替换）
        if (isNewPhoto) {
            listCopy.add(photoBean);
        }

        if (isDelete) {
            // Restores an empty slot only after a delete from a full grid. For example, with
            // limitUp 3 and three photos, deleting one leaves a count of 2 = 3-1. If an empty slot
            // is already present, notEmptyPhotoList is false and no second one is added.
            if (getCount() == photoBean.getLimitUp() - 1 && notEmptyPhotoList(list)) {
                list.add(getEmptyBean(photoBean));
            }
        } else {
            // After an add, appends an empty slot while the count is below limitUp. For example,
            // with limitUp 3 and two slots, this adds a third.
            if (getCount() < photoBean.getLimitUp()) {
                list.add(getEmptyBean(photoBean));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true when private. Otherwise it uses the first item's limits, so the list must not
     * be empty.
     */
    public boolean verifyLimitDown() {
        if (isPrivate) {
            return true;
        }
        AppUploadPhoto photoBean = getItem(0);
        // When limitDown < limitUp, a trailing empty slot is counted in the size. With limitDown 1
        // and limitUp 3, [photo, empty] has size 2 > 1 and passes, while [empty] has size 1 and
        // fails. Equal limits instead require every slot to hold an image.
        if (photoBean.getLimitDown() < photoBean.getLimitUp()) {
            if (list.size() == photoBean.getLimitUp()) {
                return true;
            } else if (list.size() > photoBean.getLimitDown()){
                return true;
            }
            return false;
        } else {
            return notEmptyPhotoList(list);
        }
    }

    /**
     * Copies only the limit and display metadata. Id, paths, URL and state stay unset, so convert
     * renders the result as the camera slot.
     */
    private AppUploadPhoto getEmptyBean(AppUploadPhoto photoBean) {
        AppUploadPhoto newBean = new AppUploadPhoto();
        newBean.setDisplaySeq(photoBean.getDisplaySeq());
        newBean.setIsSecret(photoBean.getIsSecret());
        newBean.setComments(photoBean.getComments());
        newBean.setLimitUp(photoBean.getLimitUp());
        newBean.setRequirement(photoBean.getRequirement());
        newBean.setLimitDown(photoBean.getLimitDown());
        newBean.setContentType(photoBean.getContentType());
        return newBean;
    }


}
