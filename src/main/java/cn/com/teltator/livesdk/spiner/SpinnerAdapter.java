/*
 * Base list adapter that shows each item of a list as one text row, using its toString value. The
 * list is held by reference, so a caller that passes its own list shares it with the adapter.
 */
package cn.com.teltator.livesdk.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<T> items = new ArrayList<T>();

    public static class ViewHolder {
        public TextView textView;//选项
    }

    /**
     * Implemented by whoever should hear which row position was chosen.
     */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public SpinnerAdapter(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<T> list, int index) {
        items = list;
        if (index < 0) {
            index = 0;
        }
        if (index >= items.size()) {
            index = items.size();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item's string form rather than the item, which getView then displays.
        return items.get(i).toString();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the holder saved as the tag
        // spares a findViewById lookup on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.spiner_item_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Object item = getItem(i);
        holder.textView.setText(item.toString());
        return view;
    }
}
