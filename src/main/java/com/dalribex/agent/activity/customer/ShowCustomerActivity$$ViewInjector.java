/*
 * Binds ten view fields of a ShowCustomerActivity to the views with matching ids in the given
 * source, and clears them again. inject looks up each id with findRequiredView, which fails with
 * the quoted field description if the view is absent, then castView casts it to the field's
 * declared type. reset nulls the same ten fields. inject must run before the activity reads any of
 * these fields, and after reset they are null until the next inject.
 */
package com.dalribex.agent.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class ShowCustomerActivity$$ViewInjector<T extends ShowCustomerActivity> implements ButterKnife.Injector<T> {
  /**
   * The order of the pairs does not matter, but each field must have a view with its id in the
   * layout, or injection stops at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The text in quotes is used only in the failure message, so a missing view names the field
    // that needed it.
    view = finder.findRequiredView(source, R.id.cust_name_text, "field 'custName'");
    target.custName = finder.castView(view, R.id.cust_name_text, "field 'custName'");
    view = finder.findRequiredView(source, R.id.cust_phone_text, "field 'custPhone'");
    target.custPhone = finder.castView(view, R.id.cust_phone_text, "field 'custPhone'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'custPhoto'");
    target.custPhoto = finder.castView(view, R.id.user_photo, "field 'custPhoto'");
    view = finder.findRequiredView(source, R.id.calu_linear, "field 'caluLinear'");
    target.caluLinear = finder.castView(view, R.id.calu_linear, "field 'caluLinear'");
    view = finder.findRequiredView(source, R.id.brithday_text, "field 'brithdayText'");
    target.brithdayText = finder.castView(view, R.id.brithday_text, "field 'brithdayText'");
    view = finder.findRequiredView(source, R.id.insure_add, "field 'setBtn'");
    target.setBtn = finder.castView(view, R.id.insure_add, "field 'setBtn'");
    view = finder.findRequiredView(source, R.id.call_phone_image, "field 'callPhoneImage'");
    target.callPhoneImage = finder.castView(view, R.id.call_phone_image, "field 'callPhoneImage'");
    view = finder.findRequiredView(source, R.id.parent_main, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_main, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.calu_text, "field 'caluText'");
    target.caluText = finder.castView(view, R.id.calu_text, "field 'caluText'");
    view = finder.findRequiredView(source, R.id.insur_text, "field 'insurText'");
    target.insurText = finder.castView(view, R.id.insur_text, "field 'insurText'");
  }

  /**
   * This must clear exactly the fields set in inject, so the target keeps no reference to the old
   * views.
   */
  @Override public void reset(T target) {
    target.custName = null;
    target.custPhone = null;
    target.custPhoto = null;
    target.caluLinear = null;
    target.brithdayText = null;
    target.setBtn = null;
    target.callPhoneImage = null;
    target.parentLayout = null;
    target.caluText = null;
    target.insurText = null;
  }
}
