/*
 * Binds the three views of the renewal reminder screen by id: the empty-state layout, the
 * pinned-header month list and the customer list. Each lookup uses findRequiredView, so a missing
 * id fails during inject, and reset sets all three fields to null.
 */
package com.dalribex.agent.activity.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.PinnedHeaderListView;

public class ReminderInsurActivity$$ViewInjector<T extends ReminderInsurActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.not_insur_linear, "field 'notInsurLinear'");
    target.notInsurLinear = finder.castView(view, R.id.not_insur_linear, "field 'notInsurLinear'");
    view = finder.findRequiredView(source, R.id.insur_month_list, "field 'insurMonthList'");
    target.insurMonthList = finder.castView(view, R.id.insur_month_list, "field 'insurMonthList'");
    view = finder.findRequiredView(source, R.id.customer_list, "field 'customerList'");
    target.customerList = finder.castView(view, R.id.customer_list, "field 'customerList'");
  }

  /**
   * Called when the bindings are released; any later use of these fields in the activity sees
   * null.
   */
  @Override
  public void reset(T target) {
    target.notInsurLinear = null;
    target.insurMonthList = null;
    target.customerList = null;
  }
}
