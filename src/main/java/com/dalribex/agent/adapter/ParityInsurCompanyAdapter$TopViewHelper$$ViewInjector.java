/*
 * Binds the header row's background image, indicator strip and banner pager to TopViewHelper
 * fields, and nulls them in reset. ParityInsurCompanyAdapter later fills this strip with indicator
 * dots and this pager with banner pages.
 */
package com.dalribex.agent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ParityInsurCompanyAdapter$TopViewHelper$$ViewInjector<T extends ParityInsurCompanyAdapter.TopViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the header layout, since findRequiredView fails the binding otherwise.
    view = finder.findRequiredView(source, R.id.insur_title_bg, "field 'insurTitleBg'");
    target.insurTitleBg = finder.castView(view, R.id.insur_title_bg, "field 'insurTitleBg'");
    view = finder.findRequiredView(source, R.id.banner_postion_linear, "field 'bannerLinear'");
    target.bannerLinear = finder.castView(view, R.id.banner_postion_linear, "field 'bannerLinear'");
    view = finder.findRequiredView(source, R.id.insur_banner_viewpager, "field 'insurBanner'");
    target.insurBanner = finder.castView(view, R.id.insur_banner_viewpager, "field 'insurBanner'");
  }

  @Override public void reset(T target) {
    target.insurTitleBg = null;
    target.bannerLinear = null;
    target.insurBanner = null;
  }
}
