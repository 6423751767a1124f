/*
 * Shows a loading dialog with an animated image and, in a content area, either a message or a
 * caller's view. Each constructor stores its options and then calls initBaseLayout, which inflates
 * the base layout, starts the animation and fills the content area. setMessage and setContentView
 * can change the content afterwards. A dialog built as not cancellable has setCancelable(false)
 * applied.
 */
package com.welvitor.appcore.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.appcore.R;

public class ProcessDialog extends Dialog {
    private TextView messageTV;
    private String message;
    private Context context;
    private View contentView;
    /**
     * Read only during initBaseLayout; false turns cancelling off, and true leaves the dialog's
     * default.
     */
    private boolean isCanCancel;
    private LinearLayout contentLL;
    /**
     * Shows only the base layout, with no message or custom view.
     */
    public ProcessDialog(@NonNull Context context, boolean isCanCancel) {
        super(context, R.style.base_corner_dialog_style);
        this.context = context;
        this.isCanCancel = isCanCancel;
        initBaseLayout();
    }

    public ProcessDialog(@NonNull Context context, boolean isCanCancel, String message) {
        super(context, R.style.base_corner_dialog_style);
        this.context = context;
        this.message = message;
        this.isCanCancel = isCanCancel;
        initBaseLayout();
    }

    /**
     * The given view replaces the base layout's own content inside contentLL.
     */
    public ProcessDialog(@NonNull Context context, boolean isCanCancel, View view) {
        super(context, R.style.base_corner_dialog_style);
        this.context = context;
        this.contentView = view;
        this.isCanCancel = isCanCancel;
        initBaseLayout();
    }

    /**
     * The message is stored and the text view is updated at once, whether or not the dialog is
     * showing.
     */
    public void setMessage(String message) {
        this.message = message;
        if(messageTV != null) {
            messageTV.setText(message);
        }
    }

    /**
     * Also receives the call at the end of initBaseLayout, so contentView then holds the base
     * layout. Any other view is swapped into contentLL at once, whether or not the dialog is showing.
     */
    @Override
    public void setContentView(@NonNull View view) {
        this.contentView = view;
        // The identity check skips the base layout itself, since its content id resolves to
        // contentLL; without it, the layout would be added into its own child.
        if(contentLL != null && view.findViewById(R.id.content) != contentLL) {
            contentLL.removeAllViews();
            contentLL.addView(contentView , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Must run after the fields are set, because it reads message, contentView and isCanCancel. A
     * message takes priority over a content view; with neither, the layout's own content stays.
     */
    private void initBaseLayout ( ) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
        if(!isCanCancel) this.setCancelable(false);
        View view = inflater.inflate ( R.layout.process_dialog_base , null );
        // The base layout is attached with full width and wrapped height, before the overridden
        // setContentView is called below.
        this.addContentView ( view , new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT ) );
        // 布局加载
        ImageView imageView = (ImageView) view.findViewById ( R.id.img );

        Animation animation = AnimationUtils.loadAnimation ( context , R.anim.loading_dialog );
        // The animation starts at construction, before the dialog is shown.
        imageView.startAnimation ( animation );

        messageTV = (TextView) view.findViewById ( R.id.message );
        contentLL = (LinearLayout) view.findViewById ( R.id.content);
        if(message!=null)
            messageTV.setText ( message );
        else if(contentView!=null){
            contentLL.removeAllViews();
            contentLL.addView ( contentView,
                    new ViewGroup.LayoutParams ( ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT ) );
        }
        this.setContentView ( view);
    }
}
