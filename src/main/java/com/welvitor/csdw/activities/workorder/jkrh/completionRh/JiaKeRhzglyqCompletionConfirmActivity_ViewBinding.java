/*
 * Binds the confirmation activity's view fields to widgets in an inflated layout under
 * ButterKnife's Unbinder contract, and later releases them. The constructor finds each widget by
 * resource id inside source, checks it against the declared class and stores it on the target
 * activity. unbind sets each of those fields back to null and then drops the target reference. The
 * order is fixed: construct once, unbind once, since a second unbind finds target already null and
 * throws. A widget field added to the activity must be both assigned in the constructor and
 * cleared in unbind, or it is either left null or kept alive after unbinding.
 */
package com.welvitor.csdw.activities.workorder.jkrh.completionRh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;
import com.welvitor.csdw.view.ListViewForScrollView;

/**
 * T is bounded by the activity type so the constructor can write its widget fields directly, which
 * means those fields cannot be private in the activity.
 */
public class JiaKeRhzglyqCompletionConfirmActivity_ViewBinding<T extends JiaKeRhzglyqCompletionConfirmActivity> implements Unbinder {

   /**
    * Kept so unbind reaches the same activity instance the constructor filled in; it becomes null
    * after unbind, and that null is what the guard in unbind checks.
    */
   protected T target;

   /**
    * Every lookup here is required: if source has no view with one of these ids, or the view there
    * is of another class, Utils throws an IllegalStateException whose message uses the quoted
    * field description, so the layout and the activity's fields must stay in step.
    */
   @UiThread
   public JiaKeRhzglyqCompletionConfirmActivity_ViewBinding(T target, View source) {
      this.target = target;

      // The quoted third argument is only text for the error message; the R.id constant is what
      // has to match the layout.
      target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field \'tvPhoto\'", TextView.class);
      target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field \'submit_btn\'", Button.class);
      target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btnTakePhoto, "field \'btnTakePhoto\'", Button.class);
      // Layout ids use underscores while field names are camel case, as with check_box_zxgh and
      // checkBoxZxgh; renaming either side means updating the matching id or field here.
      target.checkBoxZxgh = Utils.findRequiredViewAsType(source, R.id.check_box_zxgh, "field \'checkBoxZxgh\'", CheckBox.class);
      target.spLyq = Utils.findRequiredViewAsType(source, R.id.spLyq, "field \'spLyq\'", Spinner.class);
      target.spLyqxh = Utils.findRequiredViewAsType(source, R.id.spLyqxh, "field \'spLyqxh\'", Spinner.class);
      target.rbLyqspYes = Utils.findRequiredViewAsType(source, R.id.rb_lyqsp_yes, "field \'rbLyqspYes\'", RadioButton.class);
      target.rbLyqspNo = Utils.findRequiredViewAsType(source, R.id.rb_lyqsp_no, "field \'rbLyqspNo\'", RadioButton.class);
      target.radioGroupSplyq = Utils.findRequiredViewAsType(source, R.id.radioGroup_splyq, "field \'radioGroupSplyq\'", RadioGroup.class);
      target.radioGroupQzlyq = Utils.findRequiredViewAsType(source, R.id.radioGroup_qzlyq, "field \'radioGroupQzlyq\'", RadioGroup.class);
      target.radioGroupSplyq2 = Utils.findRequiredViewAsType(source, R.id.radioGroup_splyq2, "field \'radioGroupSplyq2\'", RadioGroup.class);
      target.radioGroupQzlyq2 = Utils.findRequiredViewAsType(source, R.id.radioGroup_qzlyq2, "field \'radioGroupQzlyq2\'", RadioGroup.class);
      target.checkBoxZwgdh = Utils.findRequiredViewAsType(source, R.id.check_box_zwgdh, "field \'checkBoxZwgdh\'", CheckBox.class);
      target.etzwgdh = Utils.findRequiredViewAsType(source, R.id.etzwgdh, "field \'etzwgdh\'", EditText.class);
      target.lZwgdh = Utils.findRequiredViewAsType(source, R.id.l_zwgdh, "field \'lZwgdh\'", LinearLayout.class);
      target.checkBoxYhzg = Utils.findRequiredViewAsType(source, R.id.check_box_yhzg, "field \'checkBoxYhzg\'", CheckBox.class);
      target.lYhzg = Utils.findRequiredViewAsType(source, R.id.l_yhzg, "field \'lYhzg\'", LinearLayout.class);
      target.checkBoxDwsx = Utils.findRequiredViewAsType(source, R.id.check_box_dwsx, "field \'checkBoxDwsx\'", CheckBox.class);
      target.lDwsx = Utils.findRequiredViewAsType(source, R.id.l_dwsx, "field \'lDwsx\'", LinearLayout.class);
      target.linear1 = Utils.findRequiredViewAsType(source, R.id.linear1, "field \'linear1\'", LinearLayout.class);
      target.lJszwgd = Utils.findRequiredViewAsType(source, R.id.l_jszwgd, "field \'lJszwgd\'", LinearLayout.class);
      target.spLyq2 = Utils.findRequiredViewAsType(source, R.id.spLyq2, "field \'spLyq2\'", Spinner.class);
      target.spLyqxh2 = Utils.findRequiredViewAsType(source, R.id.spLyqxh2, "field \'spLyqxh2\'", Spinner.class);
      target.checkBoxZwgdh2 = Utils.findRequiredViewAsType(source, R.id.check_box_zwgdh2, "field \'checkBoxZwgdh2\'", CheckBox.class);
      target.checkBoxJsjtzw = Utils.findRequiredViewAsType(source, R.id.check_box_jsjtzw, "field \'checkBoxJsjtzw\'", CheckBox.class);
      target.etzwgdh2 = Utils.findRequiredViewAsType(source, R.id.etzwgdh2, "field \'etzwgdh2\'", EditText.class);
      target.linear_bwx = Utils.findRequiredViewAsType(source, R.id.linear_bwx, "field \'linear_bwx\'", LinearLayout.class);
      target.checkBoxYhjtwl = Utils.findRequiredViewAsType(source, R.id.check_box_yhjtwl, "field \'checkBoxYhjtwl\'", CheckBox.class);
      target.checkBoxBwx = Utils.findRequiredViewAsType(source, R.id.check_box_bwx, "field \'checkBoxBwx\'", CheckBox.class);
      // The layout element must be the custom ListViewForScrollView class itself, since the type
      // check would reject a plain ListView under this id.
      target.materialListView = Utils.findRequiredViewAsType(source, R.id.materialListView, "field \'materialListView\'", ListViewForScrollView.class);
      target.etbwx = Utils.findRequiredViewAsType(source, R.id.etbwx, "field \'etbwx\'", EditText.class);
      target.checkBoxSjt = Utils.findRequiredViewAsType(source, R.id.check_box_sjt, "field \'checkBoxSjt\'", CheckBox.class);
      target.checkBoxTzwz = Utils.findRequiredViewAsType(source, R.id.check_box_tzwz, "field \'checkBoxTzwz\'", CheckBox.class);
      target.checkBoxYhtd = Utils.findRequiredViewAsType(source, R.id.check_box_yhtd, "field \'checkBoxYhtd\'", CheckBox.class);
      target.checkBoxCqlyq = Utils.findRequiredViewAsType(source, R.id.check_box_cqlyq, "field \'checkBoxCqlyq\'", CheckBox.class);
      target.checkBoxOther = Utils.findRequiredViewAsType(source, R.id.check_box_other, "field \'checkBoxOther\'", CheckBox.class);
      target.lYhjtwl = Utils.findRequiredViewAsType(source, R.id.l_yhjtwl, "field \'lYhjtwl\'", LinearLayout.class);
      target.checkBoxHmdh = Utils.findRequiredViewAsType(source, R.id.check_box_hmdh, "field \'checkBoxHmdh\'", CheckBox.class);
      target.ethmdh = Utils.findRequiredViewAsType(source, R.id.ethmdh, "field \'ethmdh\'", EditText.class);
      target.lHmdh = Utils.findRequiredViewAsType(source, R.id.l_hmdh, "field \'lHmdh\'", LinearLayout.class);
      target.checkBoxOtherDes = Utils.findRequiredViewAsType(source, R.id.check_box_other_des, "field \'checkBoxOtherDes\'", CheckBox.class);
      target.etOtherDes = Utils.findRequiredViewAsType(source, R.id.et_other_des, "field \'etOtherDes\'", EditText.class);
      target.lOtherDes = Utils.findRequiredViewAsType(source, R.id.l_other_des, "field \'lOtherDes\'", LinearLayout.class);
      // radioGroup is a separate widget from radioGroupSplyq, radioGroupQzlyq and their second
      // versions, each with its own id.
      target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field \'radioGroup\'", RadioGroup.class);
      target.layout_yes = Utils.findRequiredViewAsType(source, R.id.layout_yes, "field \'layout_yes\'", LinearLayout.class);
      target.layout_no = Utils.findRequiredViewAsType(source, R.id.layout_no, "field \'layout_no\'", LinearLayout.class);
      target.radioGroup_white_order = Utils.findRequiredViewAsType(source, R.id.radioGroup_white_order, "field \'radioGroup_white_order\'", RadioGroup.class);
      target.rb_sucess_white_order = Utils.findRequiredViewAsType(source, R.id.rb_sucess_white_order, "field \'rb_sucess_white_order\'", RadioButton.class);
      target.rb_fail_white_order = Utils.findRequiredViewAsType(source, R.id.rb_fail_white_order, "field \'rb_fail_white_order\'", RadioButton.class);
      target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field \'et_remark\'", EditText.class);
      target.spReason = Utils.findRequiredViewAsType(source, R.id.spReason, "field \'spReason\'", Spinner.class);
   }

   @CallSuper
   public void unbind() {
      // Reads the field into a local once, so the null check and the clearing below work on the
      // same reference.
      T target = this.target;
      // A second unbind call lands here because the first one nulled this.target.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing lets the activity drop its references to the views; after this, any code in
         // the activity that touches these fields gets a NullPointerException.
         target.tvPhoto = null;
         target.submit_btn = null;
         target.btnTakePhoto = null;
         target.checkBoxZxgh = null;
         target.spLyq = null;
         target.spLyqxh = null;
         target.rbLyqspYes = null;
         target.rbLyqspNo = null;
         target.radioGroupSplyq = null;
         target.radioGroupQzlyq = null;
         target.radioGroupSplyq2 = null;
         target.radioGroupQzlyq2 = null;
         target.checkBoxZwgdh = null;
         target.etzwgdh = null;
         target.lZwgdh = null;
         target.checkBoxYhzg = null;
         target.lYhzg = null;
         target.checkBoxDwsx = null;
         target.lDwsx = null;
         target.linear1 = null;
         target.lJszwgd = null;
         target.spLyq2 = null;
         target.spLyqxh2 = null;
         target.checkBoxZwgdh2 = null;
         target.checkBoxJsjtzw = null;
         target.etzwgdh2 = null;
         target.linear_bwx = null;
         target.checkBoxYhjtwl = null;
         target.checkBoxBwx = null;
         target.materialListView = null;
         target.etbwx = null;
         target.checkBoxSjt = null;
         target.checkBoxTzwz = null;
         target.checkBoxYhtd = null;
         target.checkBoxCqlyq = null;
         target.checkBoxOther = null;
         target.lYhjtwl = null;
         target.checkBoxHmdh = null;
         target.ethmdh = null;
         target.lHmdh = null;
         target.checkBoxOtherDes = null;
         target.etOtherDes = null;
         target.lOtherDes = null;
         target.radioGroup = null;
         target.layout_yes = null;
         target.layout_no = null;
         target.radioGroup_white_order = null;
         target.rb_sucess_white_order = null;
         target.rb_fail_white_order = null;
         target.et_remark = null;
         target.spReason = null;
         // Nulled last, after all the fields, which is what makes unbind work only once.
         this.target = null;
      }
   }
}
