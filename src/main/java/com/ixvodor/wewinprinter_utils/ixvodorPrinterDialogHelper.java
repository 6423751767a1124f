/*
 * Builds a confirmation dialog entirely in code, with a title bar, a message, an OK button and an
 * optional Cancel button. Callers set the title, message, callbacks and cancel flag through the
 * setters before the dialog is first shown, because onCreate reads them when it builds the view
 * tree in initView. Changing a field after that does not update views that already exist. The
 * language flag read in the constructor chooses Chinese or English for the default texts and the
 * button labels. Either button runs its Runnable, if one is set, and then dismisses the dialog.
 */
package com.ixvodor.wewinprinter_utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

/**
 * 弹出辅助器
 */
public class ixvodorPrinterDialogHelper extends Dialog {

    /* 是否属于中文 */
    private boolean isChinese = false;
    /* 标题内容 */
    private String titleString = "";
    /* 内容字符串 */
    private String contentString = "";
    /* 确定按钮处理 */
    private Runnable confirmRunnable = null;
    /* 取消按钮处理 */
    private Runnable cancelRunnable = null;
    /* 是否显示取消按钮 */
    private boolean showCancelButton = false;

    /**
     * 上下文引用
     */
    Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ixvodorPrinterDialogHelper(Context context) {
        super(context);
        this.context = context;
        // The helper is asked only once, here, and its answer is kept in isChinese for the whole
        // life of this dialog.
        ixvodorPrinterLanguageHelper helper = new ixvodorPrinterLanguageHelper();
        isChinese = helper.isChineseLanguage();
    }

    public String getTitleString() {
        // trim() makes a title of only spaces count as blank, so the setters must not receive
        // null. The default is stored back into the field, so later calls return the same text.
        if (titleString.trim().length() == 0) {
            titleString = isChinese ? "提示" : "Info";
        }
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getContentString() {
        // The message follows the same rule as the title: a blank or space-only value is replaced
        // by the language default, which is stored back.
        if (contentString.trim().length() == 0) {
            contentString = isChinese ? "您确定继续吗？" : "Are you sure you continue?";
        }
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public Runnable getConfirmRunnable() {
        return confirmRunnable;
    }

    public void setConfirmRunnable(Runnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    public Runnable getCancelRunnable() {
        return cancelRunnable;
    }

    public void setCancelRunnable(Runnable cancelRunnable) {
        this.cancelRunnable = cancelRunnable;
    }

    public boolean isShowCancelButton() {
        return showCancelButton;
    }

    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window attributes and features are set before initView calls setContentView, because
        // Android requires requestWindowFeature to come before content is added.
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With FLAG_DIM_BEHIND added below, a dimAmount of 0.5 darkens whatever lies behind the
        // dialog by half, while an alpha of 1.0 keeps the dialog itself fully opaque.
        wl.dimAmount = 0.5f; //背景透明度
        wl.alpha = 1.0f; //
        window.setAttributes(wl);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);//会有背景的，所以透明一下
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //弹窗整体的背景设置
        GradientDrawable bg_bk = new GradientDrawable();
        bg_bk.setShape(GradientDrawable.RECTANGLE);
        // The eight values are x/y radius pairs for the four corners, starting at the top-left and
        // going clockwise, so every corner of the outer background is rounded by 16 px.
        bg_bk.setCornerRadii(new float[]{16, 16, 16, 16, 16, 16, 16, 16});
        bg_bk.setColor(0xFFFFFFFF);
        bg_bk.setStroke(2, Color.parseColor("#DFEDF0"));
        //外层布局
        LinearLayout llayout = new LinearLayout(context);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llayout.setOrientation(LinearLayout.VERTICAL);
        llayout.setLayoutParams(lparams);
        // These minimums, in pixels, keep the dialog from collapsing around a short message.
        llayout.setMinimumWidth(300);
        llayout.setMinimumHeight(350);
        llayout.setAlpha(1.0f);
        llayout.setBackgroundDrawable(bg_bk);
        //弹窗的标题
        GradientDrawable title_bk = new GradientDrawable();
        title_bk.setShape(GradientDrawable.RECTANGLE);
        // Only the two top corners are rounded, so the title bar matches the outer frame at the
        // top and meets the message area squarely.
        title_bk.setCornerRadii(new float[]{16, 16, 16, 16, 0, 0, 0, 0});
        title_bk.setColor(Color.parseColor("#A4E2F1"));
        title_bk.setStroke(2, Color.parseColor("#DFEDF0"));

        LinearLayout Title = new LinearLayout(context);
        LinearLayout.LayoutParams Title_lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Together with weight 3 on the message area and weight 1 on the button row, this splits
        // any extra height in the outer layout in a 1:3:1 ratio.
        Title_lparams.weight = 1; //0权重为设置最低优先，1为平分剩余控件的宽度。
        Title.setLayoutParams(Title_lparams);
        Title.setGravity(Gravity.CENTER_HORIZONTAL);
        Title.setOrientation(LinearLayout.HORIZONTAL);
        Title.setBackgroundDrawable(title_bk);
        {
            try {
                // The warning icon is loaded as a classpath resource. If the resource is missing
                // the stream is null and the title shows text only, and any exception while
                // decoding is swallowed so the dialog still opens.
                InputStream is_bk_title = getClass().getClassLoader().getResourceAsStream("com/ixvodor/wewinprinter_resource/dialog_alert_warning.png");
                if (is_bk_title != null) {
                    //警告图标
                    {
                        ImageView bk_img = new ImageView(context);
                        LinearLayout.LayoutParams bk_img_lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bk_img_lparams.gravity = Gravity.CENTER;
                        bk_img.setLayoutParams(bk_img_lparams);
                        bk_img.setPadding(10, 5, 10, 5);
                        Bitmap bitmap_bk = BitmapFactory.decodeStream(is_bk_title);
                        bk_img.setImageBitmap(bitmap_bk);
                        Title.addView(bk_img);
                    }
                    is_bk_title.close();
                }
            } catch (Exception e) {
            }
            TextView title = new TextView(context);
            LinearLayout.LayoutParams title_Text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            title_Text.gravity = Gravity.CENTER;
            title.setLayoutParams(title_Text);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 10, 45, 10);//顶部留10个像素的空白
            title.setSingleLine(true);//单行显示
            // getTitleString supplies the language default when no title has been set.
            title.setText(getTitleString());
            title.setTextColor(Color.WHITE);//	0xffffffff
            title.setTextSize(17);
            title.setBackgroundColor(Color.TRANSPARENT);
            Title.addView(title);
        }
        //信息提示部分的布局
        LinearLayout LinearContent = new LinearLayout(context);
        LinearLayout.LayoutParams content_lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content_lparams.setMargins(2, 10, 3, 0);//上空10个像素，右空3个像素
        content_lparams.weight = 3;
        LinearContent.setLayoutParams(content_lparams);
        LinearContent.setOrientation(LinearLayout.HORIZONTAL);
        LinearContent.setBackgroundColor(Color.TRANSPARENT);
        {
            TextView inputText = new TextView(context);
            LinearLayout.LayoutParams param_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param_text.gravity = Gravity.CENTER;
            inputText.setLayoutParams(param_text);
            inputText.setPadding(20, 10, 20, 10);//左右留20个像素的距离，上10个像素的距离
            inputText.setMinHeight(50);
            inputText.setGravity(Gravity.CENTER_HORIZONTAL);
            // getContentString supplies the default question when no message has been set.
            inputText.setText(getContentString());
            inputText.setTextColor(Color.parseColor("#FF808080"));
            LinearContent.addView(inputText);
        }

        //确定和取消按钮的布局
        LinearLayout LinearButton = new LinearLayout(context);
        LinearLayout.LayoutParams button_ocparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button_ocparams.weight = 1;
        LinearButton.setLayoutParams(button_ocparams);
        LinearButton.setGravity(Gravity.CENTER);
        LinearButton.setBackgroundColor(Color.TRANSPARENT);
        LinearButton.setPadding(0, 15, 0, 0);//上方空出15个像素
        //弹窗操作按钮的背景设置
        GradientDrawable button_bk = new GradientDrawable();
        button_bk.setShape(GradientDrawable.RECTANGLE);
        button_bk.setCornerRadii(new float[]{16, 16, 16, 16, 16, 16, 16, 16});
        button_bk.setColor(Color.parseColor("#A4E2F1"));
        button_bk.setStroke(2, Color.parseColor("#DFEDF0"));
        {
            //按钮OK
            Button btn = new Button(context);
            LinearLayout.LayoutParams btn_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btn_param.gravity = Gravity.CENTER;
            btn_param.setMargins(10, 0, 15, 8);//右空出来15像素的距离，
            btn.setLayoutParams(btn_param);
            // The OK button uses button_bk itself, and the Cancel button below gets its own
            // instance from it.
            btn.setBackgroundDrawable(button_bk);
            btn.setMaxLines(1);//用一行来显示
            btn.setMaxHeight(38);
            btn.setText(isChinese ? "确定" : "OK");
            btn.setTextSize(17);
            btn.setTextColor(Color.WHITE);//0xffffffff
            //处理确定事件
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so the dialog is still showing while it
                    // runs. If the callback throws, dismiss is not reached.
                    if (getConfirmRunnable() != null) {
                        getConfirmRunnable().run();
                    }
                    dismiss();
                }
            });
            LinearButton.addView(btn);
            //按钮Cancel
            Button btn1 = new Button(context);
            LinearLayout.LayoutParams btn1_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btn1_param.gravity = Gravity.CENTER;
            btn1_param.setMargins(15, 0, 10, 8);//左空出来15像素的距离，
            btn1.setLayoutParams(btn1_param);
            // newDrawable builds a separate instance from the shared constant state, so the two
            // buttons do not share one Drawable object and its per-view bounds and state.
            btn1.setBackgroundDrawable(button_bk.getConstantState().newDrawable());
            btn1.setMaxLines(1);//用一行来显示
            btn1.setMaxHeight(38);
            btn1.setText(isChinese ? "取消" : "Cancel");
            btn1.setTextSize(17);
            btn1.setTextColor(Color.WHITE);//0xffffffff
            //处理取消事件
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel follows the same order as OK: run the optional callback first, then
                    // dismiss.
                    if (getCancelRunnable() != null) {
                        getCancelRunnable().run();
                    }
                    dismiss();
                }
            });
            //设置是否显示取消按钮
            if (!isShowCancelButton()) {
                btn1.setVisibility(View.GONE);
            } else {
                btn1.setVisibility(View.VISIBLE);
            }
            LinearButton.addView(btn1);
        }
        // The order of these calls fixes the vertical order of the dialog: title bar, then
        // message, then buttons.
        llayout.addView(Title);
        llayout.addView(LinearContent);
        llayout.addView(LinearButton);
        this.setContentView(llayout);
    }
}
