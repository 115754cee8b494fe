/*
 * Binds the eight views of an insurance company row to ParityInsurCompanyAdapter.ViewHelper
 * fields, and nulls them all in reset. Every id is looked up with findRequiredView, so each one
 * must be present in the row layout.
 */
package com.dalribex.agent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ParityInsurCompanyAdapter$ViewHelper$$ViewInjector<T extends ParityInsurCompanyAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_ico, "field 'insurIco'");
    target.insurIco = finder.castView(view, R.id.insur_ico, "field 'insurIco'");
    view = finder.findRequiredView(source, R.id.coupon_ico, "field 'couponIco'");
    target.couponIco = finder.castView(view, R.id.coupon_ico, "field 'couponIco'");
    view = finder.findRequiredView(source, R.id.activity_city, "field 'actiCity'");
    target.actiCity = finder.castView(view, R.id.activity_city, "field 'actiCity'");
    view = finder.findRequiredView(source, R.id.insur_company_image, "field 'insurCompanyImage'");
    target.insurCompanyImage = finder.castView(view, R.id.insur_company_image, "field 'insurCompanyImage'");
    view = finder.findRequiredView(source, R.id.but_base_line, "field 'butBaseLine'");
    // The two divider fields are declared as plain View, so they are assigned directly without a
    // cast. The image and text fields go through castView to their declared types.
    target.butBaseLine = view;
    view = finder.findRequiredView(source, R.id.insu_comp_text, "field 'insurCompText'");
    target.insurCompText = finder.castView(view, R.id.insu_comp_text, "field 'insurCompText'");
    view = finder.findRequiredView(source, R.id.but_line, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.coupon_text, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.coupon_text, "field 'couponText'");
  }

  /**
   * Reset must match inject field for field. A field bound in inject but left out here would keep
   * its view reference after reset.
   */
  @Override public void reset(T target) {
    target.insurIco = null;
    target.couponIco = null;
    target.actiCity = null;
    target.insurCompanyImage = null;
    target.butBaseLine = null;
    target.insurCompText = null;
    target.lineView = null;
    target.couponText = null;
  }
}
