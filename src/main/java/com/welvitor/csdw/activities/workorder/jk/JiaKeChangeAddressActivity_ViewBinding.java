/*
 * Connects twelve view fields of JiaKeChangeAddressActivity, covering the address labels, the
 * address list, the search controls and the submit button, to views with matching ids, and sets
 * them back to null on unbind.
 */
package com.welvitor.csdw.activities.workorder.jk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvitor.appcore.widget.view.BaseRecyclerView;
import com.welvitor.csdw.R;

public class JiaKeChangeAddressActivity_ViewBinding<T extends JiaKeChangeAddressActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Each id must be present in the source view and have the requested type, or
   * findRequiredViewAsType throws with the quoted field description in its message.
   */
  @UiThread
  public JiaKeChangeAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.customAddressTv = Utils.findRequiredViewAsType(source, R.id.custom_address_tv, "field 'customAddressTv'", TextView.class);
    target.exchNameTv = Utils.findRequiredViewAsType(source, R.id.exch_name_tv, "field 'exchNameTv'", TextView.class);
    // customAppointDateEt is looked up as a TextView, so any TextView subclass, an EditText
    // included, satisfies this check.
    target.customAppointDateEt = Utils.findRequiredViewAsType(source, R.id.custom_appoint_date_et, "field 'customAppointDateEt'", TextView.class);
    target.sevenLevelAddressTv = Utils.findRequiredViewAsType(source, R.id.seven_level_address_tv, "field 'sevenLevelAddressTv'", TextView.class);
    target.eightLevelAddressTv = Utils.findRequiredViewAsType(source, R.id.eight_level_address_tv, "field 'eightLevelAddressTv'", TextView.class);
    target.nineLevelAddressTv = Utils.findRequiredViewAsType(source, R.id.nine_level_address_tv, "field 'nineLevelAddressTv'", TextView.class);
    // The address list must be a BaseRecyclerView or a subclass of it for this lookup to succeed.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", BaseRecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    target.search_value_et = Utils.findRequiredViewAsType(source, R.id.search_value_et, "field 'search_value_et'", EditText.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    target.search_type_iv = Utils.findRequiredViewAsType(source, R.id.search_type_iv, "field 'search_type_iv'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to the views once unbinding
    // starts.
    target.customAddressTv = null;
    target.exchNameTv = null;
    target.customAppointDateEt = null;
    target.sevenLevelAddressTv = null;
    target.eightLevelAddressTv = null;
    target.nineLevelAddressTv = null;
    target.rvAddress = null;
    target.submitBtn = null;
    target.linear_search = null;
    target.search_value_et = null;
    target.search_btn = null;
    target.search_type_iv = null;

    this.target = null;
  }
}
