/*
 * A button that opens a multiple-choice dropdown and, on confirm, shows the picked options joined
 * by commas. showOptions must be called first: it installs the click listener that builds a fresh
 * popup on every click. Row and checkbox clicks toggle indices in selectedIndices; the confirm
 * text writes the button label, fills the static optionParams list read through
 * getSpinnerOptionParams, and clears the selection.
 */
package cn.com.teltator.livesdk.spiner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.order.OrderHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MultOrderSpinner extends Button {
	private Context context;
	/**
	 * Rebuilt on every click of the button, so it refers to the most recently opened popup.
	 */
	private PopupWindow popupWindow;

    /**
     * 记录选中的     多选 checkbox 索引值
     */
    private List<Integer> selectedIndices = new ArrayList<Integer>();

	public MultOrderSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MultOrderSpinner(Context context) {
		super(context);
		this.context = context;
	}

    private void toggleSelection(int index) {
        // The index is boxed first so List.remove(Object) removes that value; remove(int) would
        // remove by position instead, e.g. with [2, 0], toggling 0 would remove the 2.
        Integer currentIndex = index;
        if (selectedIndices.contains(currentIndex)) {
            selectedIndices.remove(currentIndex);
        }else {
            selectedIndices.add(currentIndex);
        }
    }

    /**
     * 入参
     */
    private static List<String> optionParams;


    /**
     * 下拉选项窗口的模板列表
     * @param alertDialog dialog
     * @param datas 选项
     * @param spinner	自己
     */
    public void showOptions(final Dialog alertDialog, final String[] datas,final MultOrderSpinner spinner) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = alertDialog.getLayoutInflater();
                View contentView = inflater.inflate(R.layout.multi_order_group,null);
                popupWindow = new PopupWindow(contentView,spinner.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                ListView data_list = (ListView)contentView.findViewById(R.id.listview);
                data_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                data_list.setVerticalScrollBarEnabled(false);
                data_list.setPadding(0, 0, 0, 0);

                //确认按钮
                final TextView over_text = (TextView)contentView.findViewById(R.id.over_text);
                over_text.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MultOrderSpinner.this.setText("",null);
						// optionParams is static, so it is shared by every instance of this
						// spinner; it is reset to null here and stays null when nothing was
						// picked.
						optionParams=null;
						if(selectedIndices.size() == 0){
			        		MultOrderSpinner.this.setText(OrderHelper.buildOrderText(
									context.getApplicationContext()), null);
						}else{
							optionParams = new ArrayList<String>();
							StringBuffer text = new StringBuffer();
							int searchNumSize = selectedIndices.size();
							for (int i = 0; i < searchNumSize; i++) {
								// Options are appended in the order they were clicked, not list
								// order: picking rows 2 then 0 of [A, B, C] gives "C,A".
								text.append(datas[selectedIndices.get(i)]+",");
								optionParams.add(datas[selectedIndices.get(i)]);
							}
							//去掉最后一个逗号
							String text2 = text.toString().substring(0,text.length()-1);
							MultOrderSpinner.this.setText(text2,null);
						}
						popupWindow.dismiss();
						// Clearing happens only on confirm; closing the popup by touching outside
						// keeps the picks for the next opening.
						selectedIndices.clear();
					}
				});
                //方向
                int xOffset = -popupWindow.getWidth()/2+spinner.getWidth()/2;
                popupWindow.showAsDropDown(spinner, xOffset, 0);
                data_list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.multi_listview_item, R.id.multi_order_params_tv, datas){

                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        final RelativeLayout order_list_item_rl = (RelativeLayout) view.findViewById(R.id.order_list_item_rl);
                        final CheckBox checkbox = (CheckBox)view.findViewById(R.id.order_list_util_checkbox);
                        // List rows are recycled, so each row's check state is restored from
                        // selectedIndices rather than kept in the view.
                        checkbox.setChecked(selectedIndices.contains(position));
                        checkbox.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleSelection(position);

                            }
                        });
                        order_list_item_rl.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A row click flips the checkbox by hand and toggles the index; a
                                // direct checkbox click lets the checkbox flip itself, so both
                                // paths keep the box and the list in step.
                                checkbox.setChecked(checkbox.isChecked() ? false : true);
                                toggleSelection(position);
                            }
                        });
                        return view;
                    }
                });
                popupWindow.showAsDropDown(spinner, xOffset, 4);
            }
        });
    }
    /**
     * 获取预定参数
     */
    public static List<String> getSpinnerOptionParams() {
		// Returns the options of the last confirmed pick from any instance, or null if nothing was
		// picked.
		return optionParams;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}
}
