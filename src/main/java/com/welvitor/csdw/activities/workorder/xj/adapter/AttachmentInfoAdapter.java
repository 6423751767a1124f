/*
 * Backs an editable list of attachment requirements, with one row per ItemDocDmBean showing the
 * requirement text, a take-photo button and a grid of attached photos. setList turns each bean's
 * file entries into AppUploadPhoto objects and keeps one MultiCaptureItemAdapter per row, in a
 * list indexed by row position. getView attaches the adapter at the same position to that row's
 * grid. The take-photo button calls back into the owning activity with the row position. A long
 * press on a photo offers a preview or a delete, which removes it from both the grid and the bean.
 */
package com.welvitor.csdw.activities.workorder.xj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.activities.workorder.xj.AttachmentInfoXJActivity;
import com.welvitor.csdw.activities.workorder.xj.entity.RiItemBean.ItemDocDmBean;
import com.welvitor.csdw.adapter.MultiCaptureItemAdapter;
import com.welvitor.csdw.entity.AppUploadPhoto;
import com.welvitor.csdw.util.UIHelper;
import com.welvitor.csdw.util.XjCallBack;
import com.welvitor.csdw.view.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentInfoAdapter extends BaseAdapter {

    public static final String TAG = "AttachmentInfoXJActivity";

    /**
     * Row data, replaced wholesale by setList. getDataList returns this same object, so deletions
     * made through the row grids show up in the caller's beans.
     */
    private List<ItemDocDmBean> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private XjCallBack back;
    private AttachmentInfoXJActivity activity;
    private Context context;

    List<ItemDocDmBean.ItemDocFileBean> newKList = new ArrayList<>();
    /**
     * Holds one grid adapter per row, at the same index as mList. Only setList fills it; the
     * constructor leaves it empty, so rows bound before setList show no photos.
     */
    private List<MultiCaptureItemAdapter> multiCaptureItemAdapters = new ArrayList<>();

    /**
     * Stores the list but builds no grid adapters; setList must be called before the photo grids
     * are populated.
     */
    public AttachmentInfoAdapter(List<ItemDocDmBean> list, Context context, XjCallBack back, AttachmentInfoXJActivity activity) {
        mList = list;
        this.context = context;
        this.activity = activity;
        this.back = back;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds every row's grid adapter from scratch. Clearing first keeps the adapter list the
     * same length and order as the new list: three beans give adapters at 0, 1 and 2. A bean with
     * no files still gets an empty adapter, so the indices stay aligned.
     */
    public void setList(List<ItemDocDmBean> list) {
        mList = list;
        multiCaptureItemAdapters.clear();

        for (int i = 0; i < list.size(); i++) {
            List<AppUploadPhoto> datas = new ArrayList<>();

            if (list.get(i).getItemDocFile() != null && list.get(i).getItemDocFile().size() > 0) {
                for (ItemDocDmBean.ItemDocFileBean itemDocfile : list.get(i).getItemDocFile()) {
                    AppUploadPhoto appPhoto = new AppUploadPhoto();
                    appPhoto.setPhotoName(itemDocfile.getDocName());

                    // A null or empty docId leaves the file id unset. Any other value must be
                    // numeric text, since Integer.parseInt throws on anything else.
                    if (itemDocfile.getDocId() != null && !"".equals(itemDocfile.getDocId())) {
                        appPhoto.setFileId(Integer.parseInt(itemDocfile.getDocId()));
                    }
                    // The document URL serves as the full, thumbnail and square-thumbnail path,
                    // and setFromWeb marks the photo as one that came from the server.
                    appPhoto.setPhotoPath(itemDocfile.getDocUrl());
                    appPhoto.setThumbnailPath(itemDocfile.getDocUrl());
                    appPhoto.setThumbnailSquarePath(itemDocfile.getDocUrl());
                    appPhoto.setFromWeb(true);
                    datas.add(appPhoto);
                }

            }
            multiCaptureItemAdapters.add(new MultiCaptureItemAdapter(context, datas));
        }

        notifyDataSetChanged();

    }

    public List<ItemDocDmBean> getDataList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attachment_xj_info, null);
            holder = new ItemViewHolder();
            holder.file_btn = (Button) convertView.findViewById(R.id.file_btn);
            holder.take_photo_btn = (Button) convertView.findViewById(R.id.take_photo_btn);
            holder.workPhotosView = (GridViewForScrollView) convertView.findViewById(R.id.workPhotos);
            holder.tv_fjyq = (TextView) convertView.findViewById(R.id.tv_fjyq);
            holder.tv_fjxz = (TextView) convertView.findViewById(R.id.tv_fjxz);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Declared final so the delete handler below can remove entries from this row's own file
        // list.
        final ItemDocDmBean bean = mList.get(pos);
        holder.tv_fjyq.setText(bean.getItemDD());
        holder.tv_fjxz.setText(bean.getItemDnum());

        // Hides the divider under the last row only. With three rows, position 2 hides it and
        // positions 0 and 1 show it.
        if (pos == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so a recycled row reports its current position
        // to takePhoto rather than the position it was first created for.
        holder.take_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.takePhoto(pos);
            }
        });

        // Skipped until setList has run. After that, the adapter at pos is expected to exist,
        // which holds while mList and the adapter list come from the same setList call.
        if (multiCaptureItemAdapters != null && !multiCaptureItemAdapters.isEmpty()) {
            final MultiCaptureItemAdapter workAdapter = multiCaptureItemAdapters.get(pos);
            holder.workPhotosView.setAdapter(workAdapter);
            // Redraws the grid in case photos were added to this row's adapter from outside, for
            // example through getMultiCaptureItemAdapter.
            workAdapter.notifyDataSetChanged();

            holder.workPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String thumbnailPath = workAdapter.get(position).getThumbnailPath();
                    UIHelper.showImagePreview(context, thumbnailPath);
                }
            });

            holder.workPhotosView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(context).setItems(R.array.reply_order_pic_opt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The choice is read by its index in the reply_order_pic_opt array: 0
                            // previews, 1 deletes, and any other index, including 2, does nothing.
                            AppUploadPhoto photoBean = workAdapter.get(position);
                            final String imgPath = photoBean.getThumbnailPath();
                            switch (which) {
                                case 0:
                                    UIHelper.showImagePreview(context, imgPath);
                                    break;
                                case 1:
                                    // Removes the same position from the grid and from the bean's
                                    // file list. The positions match because setList built the
                                    // grid list in the same order as the bean's files.
                                    workAdapter.remove(position);
                                    bean.getItemDocFile().remove(position);
                                    LogUtil.e("==", "删除的图片路径:" + imgPath);
                                    new File(photoBean.getThumbnailPath()).delete();
                                    break;
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).create().show();
                    // Returning true consumes the long press, so the ordinary item click does not
                    // also fire.
                    return true;
                }
            });
        }
        return convertView;

    }

    /**
     * Returns the live per-row adapter list, not a copy, so callers index it by row position.
     */
    public List<MultiCaptureItemAdapter> getMultiCaptureItemAdapter() {
        return multiCaptureItemAdapters;
    }

    /**
     * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ItemViewHolder {
        GridViewForScrollView workPhotosView;
        Button file_btn;
        Button take_photo_btn;

        TextView tv_fjyq, tv_fjxz;
        View line;
    }
}
