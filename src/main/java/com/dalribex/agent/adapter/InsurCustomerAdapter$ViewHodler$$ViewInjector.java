/*
 * Binds the three views of a reminder row (round head image, renewal date text and customer name)
 * from the row view by id into an InsurCustomerAdapter.ViewHodler, casting the head image to
 * RoundImageView; reset sets all three back to null.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class InsurCustomerAdapter$ViewHodler$$ViewInjector<T extends com.dalribex.agent.adapter.InsurCustomerAdapter.ViewHodler> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so a missing one fails injection with a message naming the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_customer_image, "field 'customerImage'");
    target.customerImage = finder.castView(view, R.id.head_customer_image, "field 'customerImage'");
    view = finder.findRequiredView(source, R.id.cust_insur_date, "field 'custInsurDate'");
    target.custInsurDate = finder.castView(view, R.id.cust_insur_date, "field 'custInsurDate'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.customer_name, "field 'customerName'");
  }

  @Override public void reset(T target) {
    target.customerImage = null;
    target.custInsurDate = null;
    target.customerName = null;
  }
}
