/*
 * Shows a flat list of TreeElement rows as an indented tree, for list views that use BaseAdapter.
 * The constructor decodes the two arrow bitmaps once, and getView reuses them for every row. Each
 * row is indented by its element's level, and its arrow shows whether it is folded. The list is
 * stored as passed in, so the row count and contents follow that list object.
 */
package com.welvitor.appcore.widget.tree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitor.appcore.R;

import java.util.List;

public class TreeViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared by every getView call and reassigned on each one; it only points at the holder of the
     * row being bound.
     */
    ViewHolder holder;
    LayoutInflater inflater;
    List<TreeElement> elements;
    private Bitmap mIconCollapse;
    private Bitmap mIconExpand;

    public TreeViewAdapter(Context context, List<TreeElement> elements) {
        this.context = context;
        this.elements = elements;
        
        // Decoded once here so getView does no bitmap decoding while scrolling.
        mIconCollapse = BitmapFactory.decodeResource(context.getResources(), R.drawable.fold_ico_02);
        mIconExpand = BitmapFactory.decodeResource(context.getResources(),R.drawable.open_ico_02);
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Created lazily on the first row that needs inflating, then kept.
            if (inflater == null)
                inflater = (LayoutInflater) LayoutInflater.from(context);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tree_view_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.tree_view_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tree_view_item_title);
            // The holder is stored on the row view so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indent is 25 px per level; for example, level 2 gives a left padding of 50 px before the
        // icon.
        holder.icon.setPadding(((int)25 * (elements.get(position).getLevel())), 0, 0, 0);
        holder.title.setText(elements.get(position).getTitle());
        holder.title.setTextSize(18);
        // A folded parent shows mIconExpand and an open one shows mIconCollapse.
        if (elements.get(position).isHasChild()) {
            if (elements.get(position).isFold()) {
                holder.icon.setImageBitmap(mIconExpand);
            } else if (!elements.get(position).isFold()) {
                holder.icon.setImageBitmap(mIconCollapse);
            }
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setImageBitmap(mIconCollapse);
            // INVISIBLE rather than GONE keeps the icon's space, so leaf titles line up with
            // parent titles at the same level.
            holder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
