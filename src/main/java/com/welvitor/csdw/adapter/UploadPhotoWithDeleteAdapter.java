/*
 * Drives a photo grid where each cell shows a photo with a delete button, plus one trailing
 * placeholder cell that shows a camera icon for adding a photo. Two lists are kept: list holds
 * what the grid shows, and listCopy collects every photo passed to updateCopyData, which
 * getUpdatePhotoList then filters for upload. setData loads the shown photos. updateCopyData
 * records each add or delete and puts the placeholder back when there is room. The delete dialog
 * in convert leads into updateCopyData. The limitUp and limitDown carried on each bean decide when
 * the placeholder appears and whether verifyLimitDown passes.
 */
package com.welvitor.csdw.adapter;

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
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 有删除功能的多张照片上传适配器
 *
 */

public class UploadPhotoWithDeleteAdapter extends BaseListAdapter<AppUploadPhoto> {

    /**
     * Grid this adapter feeds; convert uses its measured width to size each cell.
     */
    private GridView gv;
    /**
     * Record of changed photos, matched by getId in updateCopyData; deleted photos stay here with
     * cleared paths.
     */
    private List<AppUploadPhoto> listCopy;
    /**
     * When true, verifyLimitDown passes without checking any counts.
     */
    private boolean isPrivate = false;

    public UploadPhotoWithDeleteAdapter(Context context, int layoutId, GridView gv) {
        super(context, layoutId);
        this.gv = gv;
        this.list = new ArrayList<>();
        this.listCopy = new ArrayList<>();
    }

    @Override
    public void convert(BaseViewHolder holder, final AppUploadPhoto item) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
        TextView tvDescription = (TextView) holder.getView(R.id.tv_description);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);

        // The description is never shown in this grid, though its width is still sized below.
        tvDescription.setVisibility(View.GONE);

        //按比例景象图片大小以及控件大小
        int wdGv = gv.getMeasuredWidth();
        // Three cells per row at a 360:396 aspect, so a 1080-pixel grid gives cells 360 wide by
        // 396 high; multiplying before dividing keeps the integer fraction. Before the grid is
        // measured its width is 0, so cells get zero size.
        int width = wdGv / 3;
        int height = width * 396 /360;

        ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
        lp.height = height;
        lp.width = width;
        ivImage.setLayoutParams(lp);

        ViewGroup.LayoutParams tvParams = tvDescription.getLayoutParams();
        tvParams.width = width;
        tvDescription.setLayoutParams(tvParams);

        // Three cases: a web photo with a download URL, a local photo shown by thumbnail path, or
        // the empty placeholder, which alone hides the delete button.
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
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-line text dialog asking for confirmation; nothing changes until the
                // confirm button is pressed.
                List<DialogInfo> list = new ArrayList<>();
                DialogInfo di = new DialogInfo();
                di.setCode("textCode");
                di.setType("text");
                di.setDefaultValue("请确定是否删除照片？");
                list.add(di);
                final MultiDialog multiDialog = new MultiDialog(mContext);
                multiDialog.initDialog(list, R.drawable.shape_multi_btn_bg_green);
                multiDialog.setTitle("温馨提示");
                multiDialog.setConfirmBtn(mContext.getString(R.string.submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiDialog.dismiss();
                        // The photo leaves the shown list but is then passed to updateCopyData,
                        // which keeps it in listCopy with empty paths.
                        UploadPhotoWithDeleteAdapter.this.list.remove(item);
                        item.setDownLoadUrl(null);
                        item.setThumbnailPath(null);
                        // Only a photo with a server photoId gets state 3, so a deleted web photo
                        // is still returned by getUpdatePhotoList, while a new local photo drops
                        // out because its thumbnail is now null.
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

    /**
     * 刷新界面
     * @param list
     */
    @Override
    public void setData(List<AppUploadPhoto> list) {

        // The placeholder is added only when every photo is filled, with its settings copied from
        // the first bean. The caller's own list gains the entry before it is copied in.
        if (notEmptyPhotoList(list)) {
            AppUploadPhoto bean = list.get(0);
            AppUploadPhoto photoBean = getEmptyBean(bean);
            list.add(photoBean);
        }

        // Replaces the contents rather than the reference, so list stays the adapter's own
        // instance.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 判断集合中每一项是否都已有照片（没有空的占位bean）
     */
    private boolean notEmptyPhotoList(List<AppUploadPhoto> list) {
        // Returns false at the first bean that has neither a download URL nor a thumbnail, that
        // is, a placeholder; an empty list gives true.
        for (AppUploadPhoto photo : list) {
            if (StringUtils.isEmpty(photo.getDownLoadUrl()) && StringUtils.isEmpty(photo.getThumbnailPath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取图片真实有效数据
     *
     * @return
     */
    public List<AppUploadPhoto> getUpdatePhotoList() {
        List<AppUploadPhoto> photoList = new ArrayList<>();
        if (listCopy == null) {
            return photoList;
        }
        // Keeps local photos that still have a thumbnail and web photos whose state was set, such
        // as deleted ones marked 3; untouched web photos and cleared local ones are left out.
        for (AppUploadPhoto photo : listCopy) {
            if (photo.getThumbnailPath() != null ||
                    (photo.isFromWeb() && !StringUtils.isEmpty(photo.getState()))) {
                photoList.add(photo);
            }
        }
        return photoList;
    }

    public void setPrivate(boolean b) {
        this.isPrivate = b;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * 更新数据，镜像数据中添加图片让当前展示图片增加
     * @param photo 图片
     * @param b  是否是从删除方法调用的
     */
    public void updateCopyData(AppUploadPhoto photo, boolean b) {
        // Updates the listCopy entry whose getId matches by copying its paths, name, time and
        // state, or appends the photo when none matches.
        boolean findOne = true;

        for (AppUploadPhoto updatePhoto : listCopy) {
            if (photo.getId() == updatePhoto.getId()) {
                updatePhoto.setBuildTime(photo.getBuildTime());
                updatePhoto.setPhotoName(photo.getPhotoName());
                updatePhoto.setPhotoPath(photo.getPhotoPath());
                updatePhoto.setThumbnailPath(photo.getThumbnailPath());
                updatePhoto.setThumbnailSquarePath(photo.getThumbnailSquarePath());
                updatePhoto.setDownLoadUrl(photo.getDownLoadUrl());
                updatePhoto.setState(photo.getState());
                findOne = false;
                break;
            }
        }

        if (findOne) {
            listCopy.add(photo);
        }

        // After a delete, the placeholder returns only when the count is one below limitUp and
        // none is present. For example, with limitUp 3, deleting one of three photos leaves 2, so
        // a placeholder is added. After an add, one is added whenever the count is still under
        // limitUp.
        if (b) {
            if (getCount() == photo.getLimitUp() - 1) {
                //在图片上限的时候已经去掉了+号，这里要补上
                if (notEmptyPhotoList(list)) {
                    AppUploadPhoto appUploadPhoto = getEmptyBean(photo);
                    list.add(appUploadPhoto);
                }
            }
        } else {
            if (getCount() < photo.getLimitUp()) {
                AppUploadPhoto appUploadPhoto = getEmptyBean(photo);
                list.add(appUploadPhoto);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the minimum photo count against the first bean's limits. When a range is allowed, a
     * list of exactly limitUp passes; otherwise the size, which includes the placeholder, must
     * exceed limitDown. For example, limitDown 1 and limitUp 3 with one photo and a placeholder
     * gives 2 > 1. When limitDown is not below limitUp, every cell must hold a photo.
     */
    public boolean verifyLimitDown() {
        if (isPrivate) {
            return true;
        }
        AppUploadPhoto item = getItem(0);
        if (item.getLimitDown() < item.getLimitUp()) {//最多可上传多张照片
            if (list.size() == item.getLimitUp()) {
                return true;
            }
            return list.size() > item.getLimitDown();
        } else {
            return notEmptyPhotoList(list);
        }
    }

    /**
     * Placeholder bean that copies only the slot settings; having no URL or thumbnail, it renders
     * as the camera icon and makes notEmptyPhotoList false.
     */
    private AppUploadPhoto getEmptyBean(AppUploadPhoto photo) {
        AppUploadPhoto appUploadPhoto = new AppUploadPhoto();
        appUploadPhoto.setDisplaySeq(photo.getDisplaySeq());
        appUploadPhoto.setIsSecret(photo.getIsSecret());
        appUploadPhoto.setComments(photo.getComments());
        appUploadPhoto.setLimitUp(photo.getLimitUp());
        appUploadPhoto.setRequirement(photo.getRequirement());
        appUploadPhoto.setLimitDown(photo.getLimitDown());
        appUploadPhoto.setContentType(photo.getContentType());
        return appUploadPhoto;
    }
}
