/*
 * Binds the seven views of an order row onto a UserOrderAdapter.ViewHelper. inject looks each view
 * up by resource id in the source and casts it into the matching helper field. reset sets those
 * fields back to null. ViewHelper's constructor reaches this class through ButterKnife.inject, so
 * the helper's fields are filled only once that constructor has run.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.OrderTimeView;

public class UserOrderAdapter$ViewHelper$$ViewInjector<T extends UserOrderAdapter.ViewHelper> implements ButterKnife.Injector<T>{

  /**
   * Each pair first finds the view, then casts it to the type of the target field. The quoted
   * field name is the description ButterKnife reports if the id is missing from source. The pairs
   * are independent, so their order does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_car_text, "field 'insurCarText'");
    target.insurCarText = finder.castView(view, R.id.insur_car_text, "field 'insurCarText'");
    view = finder.findRequiredView(source, R.id.quotation_time, "field 'quotationTime'");
    target.quotationTime = finder.castView(view, R.id.quotation_time, "field 'quotationTime'");
    view = finder.findRequiredView(source, R.id.insur_logo_image, "field 'insurLogoImage'");
    target.insurLogoImage = finder.castView(view, R.id.insur_logo_image, "field 'insurLogoImage'");
    view = finder.findRequiredView(source, R.id.pay_price_text, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price_text, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.bid_status_text, "field 'bidStatus'");
    target.bidStatus = finder.castView(view, R.id.bid_status_text, "field 'bidStatus'");
    view = finder.findRequiredView(source, R.id.car_no_text, "field 'carNo'");
    target.carNo = finder.castView(view, R.id.car_no_text, "field 'carNo'");
    view = finder.findRequiredView(source, R.id.insur_company_text, "field 'insurCompanyText'");
    target.insurCompanyText = finder.castView(view, R.id.insur_company_text, "field 'insurCompanyText'");
  }

  /**
   * Clears all seven references so the helper no longer points at the row's views.
   */
  @Override public void reset(T target) {
    target.insurCarText = null;
    target.quotationTime = null;
    target.insurLogoImage = null;
    target.payPrice = null;
    target.bidStatus = null;
    target.carNo = null;
    target.insurCompanyText = null;
  }
}
