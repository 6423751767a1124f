/*
 * A base list adapter that keeps its own copy of the items and builds each row through a
 * subclass-supplied holder and convert step. It can append one extra footer row holding a progress
 * bar and a text view. The footer counts in getCount only while displayIndeterminateProgress is
 * set, and it has its own view type, so the list recycles footer and data views separately. Each
 * mutator changes the internal list and then calls notifyDataSetChanged, so the list redraws.
 */
package com.welvitor.android.frameworkbaseproject.help.baseadapterhelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected static final String TAG = "BaseQuickAdapter";

    protected final Context context;
    protected final int layoutResId;

    protected final List<T> data;

    protected boolean displayIndeterminateProgress = false;

    protected ProgressBar progress;
    protected TextView textView;
    protected boolean isProgressBarVisible = true;
    protected boolean isTextViewVisible = false;
    protected String textStr = "";

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        // The passed list is copied, so later changes to the caller's list are not seen; getData,
        // however, returns this internal list itself.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public int getCount() {
        // With 5 items and the footer shown, this gives 6, and position 5 is the footer.
        return data.size() + (displayIndeterminateProgress ? 1 : 0);
    }

    public T getItem(int position) {
        // Footer positions have no item and return null.
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a data row and type 1 the footer; declaring two types keeps the list from
        // handing a footer view to a data row or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            H holder = getAdapterHelper(position, convertView, parent);
            T item = getItem(position);
            try {
                // Exceptions from the subclass's convert are printed and dropped, so one bad row
                // does not stop the list; the holder is still tagged with the item afterwards.
                convert(holder, item);
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.setAssociatedObject(item);
            return holder.getView();
        }
        return createIndeterminateProgressView(convertView, parent);
    }

    private View createIndeterminateProgressView(View convertView, ViewGroup parent) {
        // A new footer is built only when no view is recycled. The progress and textView fields
        // then point to the widgets of the most recently built footer, and a recycled footer is
        // updated through those fields.
        if (convertView == null) {
            FrameLayout container = new FrameLayout(context);
            convertView = container;
            container.setForegroundGravity(Gravity.CENTER);

            progress = new ProgressBar(context);
            container.addView(progress);

            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            container.addView(textView);
        }

        if (isProgressBarVisible) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.INVISIBLE);
        }
        // Hidden widgets use INVISIBLE, so they keep their space inside the frame.
        textView.setText(textStr);
        if (isTextViewVisible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void progressViewShowText(String text) {
        // Only the flags change here; the footer shows the text the next time it is bound, for
        // example after notifyDataSetChanged.
        isProgressBarVisible = false;
        isTextViewVisible = true;
        textStr = text;
    }

    public void progressViewShowProgress() {
        isProgressBarVisible = true;
        isTextViewVisible = false;
    }

    protected abstract void convert(H helper, T item);

    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    @Override
    public boolean isEnabled(int position) {
        // The footer row cannot be clicked or selected.
        return position < data.size();
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        data.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * If oldElem is absent, indexOf gives -1 and the list's set throws IndexOutOfBoundsException.
     */
    public void set(T oldElem, T newElem) {
        set(data.indexOf(oldElem), newElem);
    }

    public void set(int index, T elem) {
        data.set(index, elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        data.remove(elem);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public boolean contains(T elem) {
        return data.contains(elem);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    // Shows or hides the extra progress row after the last data item.
    public void showIndeterminateProgress(boolean display) {
        // Skips the redraw when the requested state is already in place.
        if (display == displayIndeterminateProgress)
            return;
        displayIndeterminateProgress = display;
        notifyDataSetChanged();
    }
}
