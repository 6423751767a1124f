/*
 * Builds a form dialog from a list of DialogInfo descriptors and collects the entered values in a
 * map keyed by each descriptor's code. initDialog must run first. It inflates the layout, finds
 * the title and button views that the setters use, and adds one row per descriptor according to
 * its type string: text, edit, password, multiedit, date, select, cascadeselect or list. Each
 * row's listeners write into the shared result map as the user types or picks. getResult returns
 * that same map, so a confirm listener passed to setConfirmBtn can read it. Dismissing also hides
 * the soft keyboard.
 */
package com.welvitor.appcore.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitor.appcore.R;
import com.welvitor.appcore.entity.DialogInfo;
import com.welvitor.appcore.entity.OptionInfo;
import com.welvitor.appcore.util.ViewUtils;
import com.welvitor.appcore.widget.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiDialog extends Dialog {

    /**
     * Maps each top-level descriptor code to its current value. It starts as the default value,
     * then holds the typed text or the code of the picked option. A cascade child's code is added
     * only when a child option is picked, and it is removed again when the parent changes.
     * getResult returns this field itself.
     */
    private Map<String, Object> result = new HashMap<>();
    private TextView titleTv;
    private TextView confirmBtn;
    public TextView cancelBtn;
    private LinearLayout split_line_layout;
    private LinearLayout ll_btn;
    /**
     * Used for inflating views and loading resources; dismiss casts it to Activity to find the
     * focused view.
     */
    private Context context;

    public MultiDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MultiDialog(@NonNull Context context) {
        this(context, R.style.BaseDialog);
    }

    /**
     * Must be called before show and before setTitle or any button setter, since those use the
     * views found here. A descriptor whose type matches no case adds no row, but its default value
     * still goes into the result.
     */
    public void initDialog(final List<DialogInfo> dialogInfos) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multi, null);
        setContentView(view);

        titleTv = (TextView) findViewById(R.id.title);
        split_line_layout = (LinearLayout) findViewById(R.id.split_line_layout);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        // The cancel button starts hidden and appears once set (setCancelBtn) or through setCancelBtnShown(true). Its
        // default click action only dismisses the dialog.
        cancelBtn.setVisibility(View.GONE);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiDialog.this.dismiss();
            }
        });

        // The window takes the full screen width, and its height follows the content.
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        final LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
        this.setContentView(view);

        // These are converted to pixels: 10dp for spacing, 20dp for the arrow icon, 30dp for the
        // calendar icon and 40dp for the standard row height.
        final int textPadding = ViewUtils.convertDpToPixel(context, 10);
        int optionMargin = ViewUtils.convertDpToPixel(context, 20);
        int imageHeight = ViewUtils.convertDpToPixel(context, 30);
        int height = ViewUtils.convertDpToPixel(context, 40);


        // Rows share this params object. Text and multiedit rows take their own copy, so changing
        // their height leaves the other rows at the standard height.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);

        // The 10dp bottom margin leaves a gap between stacked rows.
        params.setMargins(0, 0, 0, textPadding);
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < dialogInfos.size(); i++) {
            final DialogInfo dialogInfo = dialogInfos.get(i);
            // Seeding the result with the default value means an untouched field still reports it.
            // List rows overwrite this entry with their first option's code.
            result.put(dialogInfo.getCode(), dialogInfo.getDefaultValue());
            // Every descriptor needs a non-null type, since each branch calls equals on it.
            if (dialogInfo.getType().equals("text")) {
                TextView tv = new TextView(context);
                tv.setText(dialogInfo.getDefaultValue());
                tv.setTextSize(16);
                tv.setTextColor(context.getResources().getColor(R.color.black2));
                tv.setTextIsSelectable(true);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(params);
                textParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(textParams);
                // The height wraps the content with a 40dp minimum. Short text keeps the standard
                // row height, and longer text makes the row grow.
                tv.setMinHeight(height);
                tv.setPadding(textPadding, 0, 0, textPadding);
                contentLayout.addView(tv);
            } else if (dialogInfo.getType().equals("edit") || dialogInfo.getType().equals("password")
                    || dialogInfo.getType().equals("multiedit")) {
                final EditText et = new EditText(context);
                final LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(params);
                // Plain edit rows keep the EditText's default input type; only password and
                // multiedit change it.
                if (dialogInfo.getType().equals("password")) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (dialogInfo.getType().equals("multiedit")) {
                    // This sets the text class with the multi-line flag. Together with
                    // setMinLines(3) and top gravity, the box shows three lines with text starting
                    // at the top.
                    et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    et.setMinLines(3);
                    et.setGravity(Gravity.TOP);
                    et.setSingleLine(false);
                    etParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                et.setHint(dialogInfo.getName());
                et.setHintTextColor(context.getResources().getColor(R.color.black2));
                et.setText(dialogInfo.getDefaultValue());
                et.setTextSize(16);
                et.setTextColor(context.getResources().getColor(R.color.black));
                et.setBackground(context.getResources().getDrawable(R.drawable.shape_edit_bg));
                et.setLayoutParams(etParams);
                contentLayout.addView(et);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The full current text is written back under the descriptor's code after
                        // each change, so the map follows what is shown.
                        result.put(dialogInfo.getCode(), s.toString());
                    }
                });
            } else if (dialogInfo.getType().equals("date")) {
                final EditText editText = new EditText(context);
                editText.setHint(dialogInfo.getName());
                editText.setHintTextColor(context.getResources().getColor(R.color.black2));
                editText.setText(dialogInfo.getDefaultValue());
                editText.setTextSize(16);
                editText.setTextColor(context.getResources().getColor(R.color.black));
                editText.setBackground(context.getResources().getDrawable(R.drawable.shape_edit_bg));
                // Not focusable, so a tap opens the picker instead of the keyboard, and the text
                // changes only through the picker.
                editText.setFocusable(false);
                editText.setLayoutParams(params);
                Drawable imgDrawable = context.getResources().getDrawable(R.mipmap.calendar_icon);
                imgDrawable.setBounds(0, 0, imageHeight, imageHeight);
                editText.setCompoundDrawables(null, null, imgDrawable, null);
                contentLayout.addView(editText);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is started at the current time, not at the date already in
                        // the field.
                        DateTimePickerDialog dialog = new DateTimePickerDialog(context, System.currentTimeMillis());
                        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                            @Override
                            public void OnDateTimeSet(DialogInterface dialog, String date) {
                                // Setting the text fires the watcher below, which stores the
                                // picked date string in the result.
                                editText.setText(date);
                            }
                        });
                        dialog.show();
                    }
                });
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        result.put(dialogInfo.getCode(), s.toString());
                    }
                });
            } else if (dialogInfo.getType().equals("select")) {
                final EditText editText = new EditText(context);
                // The field shows the descriptor's name as a label, not the default value, even
                // though the result already holds the default.
                editText.setText(dialogInfo.getName());
                editText.setTextSize(16);
                editText.setTextColor(context.getResources().getColor(R.color.black2));
                editText.setBackgroundColor(context.getResources().getColor(R.color.color_F6FAFD));
                editText.setFocusable(false);
                editText.setLayoutParams(params);
                Drawable imgDrawable =  context.getResources().getDrawable(R.drawable.arrow_down_gray);
                imgDrawable.setBounds(0, 0, optionMargin, optionMargin);
                editText.setCompoundDrawables(null, null, imgDrawable, null);
                contentLayout.addView(editText);
                final List<OptionInfo> options = dialogInfo.getValue();
                // One picker per select row, created here and refilled through initDialogs on each
                // tap.
                final SpinnerDialog spinnerDialog = new SpinnerDialog(context);
                final AdapterView.OnItemClickListener listener =new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        spinnerDialog.dismiss();
                        // The field shows the option's name, but the result stores its code. The
                        // code also becomes the default value, so the next tap passes it to
                        // setCode.
                        editText.setText(options.get(position).getName());
                        result.put(dialogInfo.getCode(), options.get(position).getCode());
                        dialogInfo.setDefaultValue(options.get(position).getCode());
                    }
                };
                editText.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The full option list is handed over on every tap, and setCode is called
                        // only with a non-empty default value.
                        spinnerDialog.initDialogs(options, listener, 0);

                    if (dialogInfo.getDefaultValue()!=null&&!dialogInfo.getDefaultValue().equals(""))
                        spinnerDialog.setCode(dialogInfo.getDefaultValue());
                    }
                });
            } else if (dialogInfo.getType().equals("cascadeselect")) {
                final DialogInfo spinner = dialogInfo;
                final EditText editText = new EditText(context);
                editText.setText(spinner.getName());
                editText.setTextSize(16);
                editText.setTextColor(context.getResources().getColor(R.color.black2));
                editText.setBackgroundColor(context.getResources().getColor(R.color.color_F6FAFD));
                editText.setFocusable(false);
                editText.setLayoutParams(params);
                Drawable imgDrawable =  context.getResources().getDrawable(R.drawable.arrow_down_gray);
                imgDrawable.setBounds(0, 0, optionMargin, optionMargin);
                editText.setCompoundDrawables(null, null, imgDrawable, null);
                contentLayout.addView(editText);
                // Without a child descriptor, only the parent field is added, and it gets no click
                // listener.
                if (spinner.getChild() != null) {
                    final DialogInfo child = spinner.getChild();
                    final EditText editTextChild = new EditText(context);
                    editTextChild.setText(child.getName());
                    editTextChild.setTextSize(16);
                    editTextChild.setTextColor(context.getResources().getColor(R.color.black2));
                    editTextChild.setBackgroundColor(context.getResources().getColor(R.color.color_F6FAFD));
                    editTextChild.setFocusable(false);
                    // The child field reuses the shared params and the parent's arrow drawable,
                    // which already has its bounds set.
                    editTextChild.setLayoutParams(params);
                    editTextChild.setCompoundDrawables(null, null, imgDrawable, null);
                    contentLayout.addView(editTextChild);
                    final List<OptionInfo> options = spinner.getValue();
                    // Child choices start empty. They are filled when a parent option is picked
                    // or, on the first child tap, from the parent's default value.
                    final List<OptionInfo> childOptions = new ArrayList<>();
                    // Parent and child share one picker, and each tap refills it with the list and
                    // listener for the field that was tapped.
                    final SpinnerDialog spinnerDialog = new SpinnerDialog(context);
                    final AdapterView.OnItemClickListener listener =new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            spinnerDialog.dismiss();
                            editText.setText(options.get(position).getName());
                            result.put(spinner.getCode(), options.get(position).getCode());
                            spinner.setDefaultValue(options.get(position).getCode());
                            // Picking a parent swaps in its sub-options and resets the child
                            // field's text, result entry and default value.
                            childOptions.clear();
                            childOptions.addAll(options.get(position).getOptionInfos());
                            editTextChild.setText(child.getName());
                            // The child entry is removed, not blanked, so the result has no child
                            // key until a child option is picked.
                            result.remove(child.getCode());
                            child.setDefaultValue("");
                        }
                    };
                    final AdapterView.OnItemClickListener childListener =new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            spinnerDialog.dismiss();
                            editTextChild.setText(childOptions.get(position).getName());
                            result.put(child.getCode(), childOptions.get(position).getCode());
                            // Storing the child code as its default lets the next child tap pass
                            // it to setCode.
                            child.setDefaultValue(childOptions.get(position).getCode());
                        }
                    };
                    editText.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            spinnerDialog.initDialogs(options, listener, 0);

                            if (spinner.getDefaultValue()!=null&&!spinner.getDefaultValue().equals(""))
                                spinnerDialog.setCode(spinner.getDefaultValue());
                        }
                    });
                    editTextChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restore the child options from the parent's preselected value
                            if (childOptions.size() == 0&&spinner.getDefaultValue()!=null&&!spinner.getDefaultValue().equals("")) {
                                // For example, if the parent default is "A" and option "A" has
                                // sub-options X and Y, the first child tap finds "A" here and
                                // loads X and Y. If the parent has neither a pick nor a default,
                                // the child picker gets an empty list.
                                for(int i = 0; i<options.size(); i++){
                                    if(options.get(i).getCode().equals(spinner.getDefaultValue())){
                                        childOptions.clear();
                                        childOptions.addAll(options.get(i).getOptionInfos());
                                        break;
                                    }
                                }
                            }
                            spinnerDialog.initDialogs(childOptions, childListener, 0);
                            if (child.getDefaultValue()!=null&&!child.getDefaultValue().equals(""))
                                spinnerDialog.setCode(child.getDefaultValue());

                        }
                    });
                }
            } else if (dialogInfo.getType().equals("list")) {
                final DialogInfo spinner = dialogInfo;
                // The options are shown inline as part of the form, not in a separate picker.
                ListViewForScrollView listView = new ListViewForScrollView(context);
                final ListViewAdapter adapter = new ListViewAdapter(spinner.getValue(), spinner.getCode());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap moves the highlight and stores the tapped option's code in the
                        // result.
                        adapter.setCurrPosition(position);
                    }
                });
                // This marks the first option and stores its code, replacing the default value
                // seeded above. The list needs at least one option, because item 0 is read here.
                adapter.setCurrPosition(0);
                contentLayout.addView(listView);
            }
        }
    }

    /**
     * Works only after initDialog, which finds titleTv.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Shows the confirm button together with the divider. A null or empty text keeps the layout's
     * text, and a null listener keeps the current one. No click listener is set in initDialog, so
     * the caller's listener decides whether the dialog closes. Returns this for chaining.
     */
    public MultiDialog setConfirmBtn(String text, View.OnClickListener onClickListener) {
        split_line_layout.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(View.VISIBLE);

        if (text != null && !"".equals(text)) {
            confirmBtn.setText(text);
        }

        if (onClickListener != null) {
            confirmBtn.setOnClickListener(onClickListener);
        }

        return this;
    }

    /**
     * A null listener keeps the dismiss-only action set in initDialog. A listener passed here
     * replaces that action, so it must call dismiss itself if the dialog should close.
     */
    public MultiDialog setCancelBtn(String text, View.OnClickListener onClickListener) {
        cancelBtn.setVisibility(View.VISIBLE);

        if (text != null && !"".equals(text)) {
            cancelBtn.setText(text);
        }

        if (onClickListener != null) {
            cancelBtn.setOnClickListener(onClickListener);
        }

        return this;
    }

    /**
     * Shows or hides the cancel button without touching its text or listener.
     */
    public MultiDialog setCancelBtnShown(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The caller gets the live map, so entries keep changing while the dialog is open.
     */
    public Map<String, Object> getResult() {
        return result;
    }

    /**
     * Builds the form first, because initDialog is what finds ll_btn; then it applies the given
     * drawable resource as the button bar background.
     */
    public void initDialog(final List<DialogInfo> dialogInfos, int backgroundId) {
        initDialog(dialogInfos);
        if (ll_btn != null) {
            ll_btn.setBackground(context.getResources().getDrawable(backgroundId));
        }
    }

    @Override
    public void dismiss() {
        // If the context is not an Activity, the cast throws, the exception is printed, and the
        // dialog still closes below.
        try {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    /**
     * Single-choice adapter for list rows. It writes the chosen option's code into the outer
     * result under dialogCode.
     */
    private class ListViewAdapter extends BaseAdapter {
        private List<OptionInfo> options = new ArrayList<>();
        private int currPosition = 0;
        private String dialogCode;
        public ListViewAdapter(List<OptionInfo> options, String code) {
            this.options = options;
            this.dialogCode = code;
        }

        public void setCurrPosition(int currPosition) {
            this.currPosition = currPosition;
            // Reading the option at currPosition means a position outside the list throws before
            // the highlight changes.
            result.put(dialogCode, ((OptionInfo)getItem(currPosition)).getCode());
            // The redraw moves the highlight to the new row.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView view;
            // Inflated rows keep their child views in a tag, so recycled rows skip the
            // findViewById calls.
            if(convertView == null) {
                view = new MyView();
                convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);
                view.layout = (RelativeLayout) convertView.findViewById(R.id.option_item_layout);
                view.tv = (TextView) convertView.findViewById(R.id.option_item_tv);
                view.img = (ImageView) convertView.findViewById(R.id.option_item_img);
                convertView.setTag(view);
            }else{
                view = (MyView) convertView.getTag();
            }

            // getItemId returns the position, so this compares positions. The chosen row gets blue
            // text and its check image; the others get dark text with the image hidden.
            if(getItemId(position) == currPosition) {
                view.tv.setTextColor(context.getResources().getColor(R.color.light_blue));
                view.img.setVisibility(View.VISIBLE);
            }else {
                view.tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                view.img.setVisibility(View.GONE);
            }
            view.tv.setText(((OptionInfo) getItem(position)).getName());
            return convertView;
        }

        class MyView {
            RelativeLayout layout;
            TextView tv;
            ImageView img;
        }
    }
}
