/*
 * Binds the company list, the back button and the network panel of ParityInsurCompanyActivity by
 * resource ID, and clears them on reset.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ParityInsurCompanyActivity$$ViewInjector<T extends com.dalribex.agent.insur.ParityInsurCompanyActivity> implements ButterKnife.Injector<T> {
  /**
   * All three lookups are required, so a missing ID makes injection fail; castView gives each view
   * its field type, such as DetailPullRefreshListView for the list.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_company_listview, "field 'companyListView'");
    target.companyListView = finder.castView(view, R.id.insur_company_listview, "field 'companyListView'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'navBack'");
    target.navBack = finder.castView(view, R.id.nav_back_btn, "field 'navBack'");
    view = finder.findRequiredView(source, R.id.network_linear, "field 'netWorkLinear'");
    target.netWorkLinear = finder.castView(view, R.id.network_linear, "field 'netWorkLinear'");
  }

  /**
   * Clears every field bound in inject, releasing the activity's hold on those views.
   */
  @Override public void reset(T target) {
    target.companyListView = null;
    target.navBack = null;
    target.netWorkLinear = null;
  }
}
