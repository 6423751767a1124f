/*
 * Wires the fragment's bound view fields and its click handler to views in the inflated layout,
 * and is returned as the Unbinder. The constructor looks up each required view by id and assigns
 * it to the target. The two clickable views also get listeners that forward to onViewClicked.
 * unbind clears the fields and listeners and throws if it is called a second time.
 */
package com.welvitor.csdw.fragments.quality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvitor.csdw.R;

public class QualityCheckListFtagment_ViewBinding<T extends QualityCheckListFtagment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set in the constructor.
   */
  private View tvSearchView;

  private View limitLlView;

  @UiThread
  public QualityCheckListFtagment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type raises an exception whose message contains the given
    // description.
    target.searchTypeIv = Utils.findRequiredViewAsType(source, R.id.search_type_iv, "field 'searchTypeIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchValueEt = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'searchValueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.limit_ll, "field 'limitLl' and method 'onViewClicked'");
    target.limitLl = Utils.castView(view, R.id.limit_ll, "field 'limitLl'", LinearLayout.class);
    limitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.arrowUpIv = Utils.findRequiredViewAsType(source, R.id.arrow_up_iv, "field 'arrowUpIv'", ImageView.class);
    target.arrowDownIv = Utils.findRequiredViewAsType(source, R.id.arrow_down_iv, "field 'arrowDownIv'", ImageView.class);
    target.listViewWorkOrder = Utils.findRequiredViewAsType(source, R.id.listViewWorkOrder, "field 'listViewWorkOrder'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchTypeIv = null;
    target.tvSearch = null;
    target.searchValueEt = null;
    target.limitLl = null;
    target.arrowUpIv = null;
    target.arrowDownIv = null;
    target.listViewWorkOrder = null;

    // Removing the listeners drops their hold on the fragment through target.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    limitLlView.setOnClickListener(null);
    limitLlView = null;

    this.target = null;
  }
}
