/*
 * Turns a TextView into a single-choice dropdown: it builds one item per string, shows them in a
 * SpinnerPopup sized to the text view, and writes the chosen item's text back into the view. It
 * acts as the click listener for the text view and as the selection listener for the popup.
 */
package cn.com.teltator.livesdk.spiner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerController implements View.OnClickListener, SpinnerAdapter.OnItemSelectListener {

    private SpinnerAdapter<SpinnerItem2> adapter;
    private SpinnerPopup popup;
    private List<SpinnerItem2> items = new ArrayList<>();
    private TextView textView;
    private Context context;

    public SpinnerController(Context context, TextView textView, String[] datas) {
        this.textView = textView;
        this.context = context;
        setOptions(datas);
        adapter = new SpinnerItemAdapter(context);
        adapter.setItems(items, 0);
        popup = new SpinnerPopup(context);
        popup.setAdapter(adapter);
        popup.setListener(this);
    }

    /**
     * Appends to the existing items without clearing them, so calling it again adds duplicates.
     */
    public void setOptions(String[] list) {
        for (int i = 0; i < list.length; i++) {
            SpinnerItem2 item = new SpinnerItem2();
            item.text = list[i];
            items.add(item);
        }
    }

    public void showDropDown() {
        Log.e("", "showSpinWindow");
        popup.setWidth(this.textView.getWidth());
        popup.showAsDropDown(this.textView);
    }

    @Override
    public void onSelected(int index) {
        updateText(index);
    }

    private void updateText(int index) {
        // Positions outside the list are ignored, leaving the text unchanged.
        if (index < 0 || index >= items.size()) {
            return;
        }
        SpinnerItem2 item = items.get(index);
        textView.setText(item.toString());
    }

    @Override
    public void onClick(View view) {
        showDropDown();
    }
}
