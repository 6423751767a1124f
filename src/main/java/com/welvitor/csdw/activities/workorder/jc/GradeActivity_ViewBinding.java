/*
 * Connects GradeActivity to its layout. The constructor assigns tvCheckPoint and etRemark, and for
 * the yes and no buttons it assigns the field and also adds a debouncing click listener that calls
 * target.onViewClicked. The confirm view gets only the listener. unbind nulls the four fields,
 * removes all three listeners and clears the target, so it can run only once.
 */
package com.welvitor.csdw.activities.workorder.jc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class GradeActivity_ViewBinding<T extends GradeActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can detach their click listeners.
   */
  private View view2131494105;

  private View view2131494103;

  private View view2131493438;

  @UiThread
  public GradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCheckPoint = Utils.findRequiredViewAsType(source, R.id.tvCheckPoint, "field 'tvCheckPoint'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The yes view is both a bound field and a click source, so it is found once, cast to
    // ImageButton for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.is_combine_yes, "field 'isCombineYes' and method 'onViewClicked'");
    target.isCombineYes = Utils.castView(view, R.id.is_combine_yes, "field 'isCombineYes'", ImageButton.class);
    view2131494105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_combine_no, "field 'isCombineNo' and method 'onViewClicked'");
    target.isCombineNo = Utils.castView(view, R.id.is_combine_no, "field 'isCombineNo'", ImageButton.class);
    view2131494103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm has no field in GradeActivity, so it is only found and given a listener.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131493438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCheckPoint = null;
    target.etRemark = null;
    target.isCombineYes = null;
    target.isCombineNo = null;

    view2131494105.setOnClickListener(null);
    view2131494105 = null;
    view2131494103.setOnClickListener(null);
    view2131494103 = null;
    view2131493438.setOnClickListener(null);
    view2131493438 = null;

    this.target = null;
  }
}
