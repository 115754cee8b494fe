/*
 * Binds seven views of CustomerFragment's layout to its fields, and clears them again. inject
 * looks up each id in the source with findRequiredView, which fails with a message naming the
 * field if that id is missing, and then casts the view to the field's type. reset sets all seven
 * fields back to null; BaseFragment calls it through ButterKnife.reset in onDestroyView, after
 * inject ran in onCreateView.
 */
package com.dalribex.agent.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CustomerFragment$$ViewInjector<T extends com.dalribex.agent.fragment.CustomerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all seven ids.
    view = finder.findRequiredView(source, R.id.cust_list, "field 'custList'");
    target.custList = finder.castView(view, R.id.cust_list, "field 'custList'");
    view = finder.findRequiredView(source, R.id.not_customer_linear, "field 'notCustomerLinear'");
    target.notCustomerLinear = finder.castView(view, R.id.not_customer_linear, "field 'notCustomerLinear'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.nav_titil_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.nav_add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.nav_add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.add_linear_btn, "field 'addLinearBtn'");
    target.addLinearBtn = finder.castView(view, R.id.add_linear_btn, "field 'addLinearBtn'");
    view = finder.findRequiredView(source, R.id.customer_linear, "field 'custListRelat'");
    target.custListRelat = finder.castView(view, R.id.customer_linear, "field 'custListRelat'");
  }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.custList = null;
    target.notCustomerLinear = null;
    target.sideBar = null;
    target.titleText = null;
    target.addBtn = null;
    target.addLinearBtn = null;
    target.custListRelat = null;
  }
}
