/*
 * Builds a dialog that sits at the bottom of the screen, spans its full width, and shows one
 * tappable text row for each added label plus a cancel row. Builder collects labels, listeners,
 * the cancel listener and window options into a Params2 holder. create() inflates the sheet, adds
 * the rows in insertion order, and applies dimming and outside-touch cancelling. The width and
 * bottom gravity are set in show(), once the window is on screen.
 */
package cn.com.teltator.livesdk.liveness;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // super.show() runs first so the attributes changed below apply to the window being shown.
        // The transparent background drops the default dialog frame, so only the inflated layout
        // is drawn.
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    public static class  Builder{
        Params2 params;

        public  Builder(Context context) {
            params = new Params2(context);

        }

        public Builder setCancelListener(View.OnClickListener listener){
            params.cancelListener = listener;
            return  this;
        }

        public Builder addItem(String label,View.OnClickListener listener){
            // Items are kept in a LinkedHashMap, so rows appear in the order added. Adding the
            // same label again replaces its listener but keeps its original position.
            params.items.put(label,listener);
            return  this;
        }

        public ActionSheetDialog create(){
            ActionSheetDialog dialog = new ActionSheetDialog(params.context);
            // The content view serves only as the parent for inflation so layout params resolve.
            // With attachToRoot false, nothing is attached until setContentView runs.
            ViewGroup contentView = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            LinearLayout itemView1 = (LinearLayout) LayoutInflater.from(params.context).inflate(R.layout.take_photo, contentView, false);
            final TextView cancelTv = (TextView) itemView1.findViewById(R.id.tv_cancel);
            // Nothing in create() dismisses the dialog on a cancel or item tap, so the supplied
            // listeners must do that themselves. If no cancel listener was set, the cancel row
            // gets a null listener.
            cancelTv.setOnClickListener(params.cancelListener);
            LinearLayout container = (LinearLayout) itemView1.findViewById(R.id.ll_item_container);
            LinearLayout itemView;

            for(Map.Entry<String,View.OnClickListener> entry: params.items.entrySet()){
                String label = entry.getKey();
                View.OnClickListener listener = entry.getValue();
                // Each row is inflated without a parent and then appended to the item container.
                itemView = (LinearLayout) LayoutInflater.from(params.context).inflate(R.layout.take_photo_item, null);
                final TextView itemTv = (TextView) itemView.findViewById(R.id.take_photo_item_text);
                itemTv.setText(label);
                itemTv.setOnClickListener(listener);
                container.addView(itemView);
            }

            dialog.setContentView(itemView1);
            WindowManager.LayoutParams lp = dialog.getWindow()
                    .getAttributes();
            // The dim amount defaults to 0.4 and only takes effect together with FLAG_DIM_BEHIND,
            // which is added next.
            lp.dimAmount = params.dimAmount;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);

            return dialog;
        }
        /**
         * Mutable holder for builder settings: dimming defaults to 0.4, outside touches cancel by
         * default, and the constructor creates the items map so addItem never sees null.
         */
        public static class Params2{
            public Params2(Context context) {
                this.context = context;
                items = new LinkedHashMap<>();

            }
            public float dimAmount = 0.4f;
            public Context context;
            public View.OnClickListener cancelListener;
            public Map<String,View.OnClickListener> items;
            public boolean canceledOnTouchOutside = true;

        }
    }
}
