/*
 * Binds HomeFragment's three view fields: inject finds each id through ButterKnife's Finder and
 * casts it to the field's type, and reset nulls the same three fields so the fragment no longer
 * holds those views.
 */
package com.dalribex.agent.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.DetailPullRefreshListView;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field if the id is not in source, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.network_linear, "field 'netWorkLinear'");
    target.netWorkLinear = finder.castView(view, R.id.network_linear, "field 'netWorkLinear'");
    view = finder.findRequiredView(source, R.id.nav_order_btn, "field 'orderImage'");
    target.orderImage = finder.castView(view, R.id.nav_order_btn, "field 'orderImage'");
    view = finder.findRequiredView(source, R.id.insur_company_listview, "field 'companyListView'");
    target.companyListView = finder.castView(view, R.id.insur_company_listview, "field 'companyListView'");
  }

  @Override public void reset(T target) {
    target.netWorkLinear = null;
    target.orderImage = null;
    target.companyListView = null;
  }
}
