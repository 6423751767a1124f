/*
 * Popup window holding a list of options; clicking a row closes the popup and passes the row
 * position to the listener. The adapter and listener must be set before it is shown for rows to
 * appear and picks to be reported.
 */
package cn.com.teltator.livesdk.spiner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.teltator.livesdk.R;

/**
 * 下拉框选项弹出窗口
 */
public class SpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private SpinnerAdapter adapter;
    private SpinnerAdapter.OnItemSelectListener listener;

    public SpinnerPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * 模板内容
     */
    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent color, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    public void setListener(SpinnerAdapter.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Dismisses before notifying, so the listener sees the popup already closed; with no
        // listener the click only closes it.
        this.dismiss();
        if (listener != null) {
            listener.onSelected(index);
        }
    }
}
