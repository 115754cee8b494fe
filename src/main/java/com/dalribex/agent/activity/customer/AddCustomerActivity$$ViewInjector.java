/*
 * ButterKnife injector that binds the twelve views that AddCustomerActivity uses to its fields by
 * resource id. inject looks up each id in the source, casts the view to the field's declared type
 * and stores it on the target; reset clears the same twelve fields. The two methods must stay in
 * step: a field bound in inject but not cleared in reset keeps holding its view after reset.
 */
package com.dalribex.agent.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class AddCustomerActivity$$ViewInjector<T extends com.dalribex.agent.activity.customer.AddCustomerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding is a pair of calls: findRequiredView fails with an error naming the field when
   * the id is absent from the layout, and castView fails when the view is not of the field's type.
   * So a layout change that drops or retypes any of these ids breaks injection at runtime, not at
   * compile time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insure_add, "field 'insurAdd'");
    target.insurAdd = (TextView) finder.castView(view, R.id.insure_add, "field 'insurAdd'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.brithday_relat, "field 'brithdayRelat'");
    target.brithdayRelat = (RelativeLayout) finder.castView(view, R.id.brithday_relat, "field 'brithdayRelat'");
    view = finder.findRequiredView(source, R.id.insur_text, "field 'insurText'");
    target.insurText = (TextView) finder.castView(view, R.id.insur_text, "field 'insurText'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = (LinearLayout) finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.photo_relat, "field 'photoRelat'");
    target.photoRelat = (RelativeLayout) finder.castView(view, R.id.photo_relat, "field 'photoRelat'");
    view = finder.findRequiredView(source, R.id.gender_relat, "field 'genderRelat'");
    target.genderRelat = (RelativeLayout) finder.castView(view, R.id.gender_relat, "field 'genderRelat'");
    view = finder.findRequiredView(source, R.id.nick_name_edit, "field 'nickNameEdit'");
    target.nickNameEdit = (EditText) finder.castView(view, R.id.nick_name_edit, "field 'nickNameEdit'");
    // The id user_photo is bound to the field custPhoto, so the id and the field name differ here;
    // both must be kept as they are for the activity to find its photo view.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'custPhoto'");
    target.custPhoto = (RoundImageView) finder.castView(view, R.id.user_photo, "field 'custPhoto'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = (TextView) finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.brithday_text, "field 'brithdayText'");
    target.brithdayText = (TextView) finder.castView(view, R.id.brithday_text, "field 'brithdayText'");
    view = finder.findRequiredView(source, R.id.insur_relat, "field 'insurRelat'");
    target.insurRelat = (RelativeLayout) finder.castView(view, R.id.insur_relat, "field 'insurRelat'");
  }

  /**
   * Sets every field bound in inject back to null, so the target stops referencing the views.
   */
  @Override public void reset(T target) {
    target.insurAdd = null;
    target.phoneEdit = null;
    target.brithdayRelat = null;
    target.insurText = null;
    target.mainLayout = null;
    target.photoRelat = null;
    target.genderRelat = null;
    target.nickNameEdit = null;
    target.custPhoto = null;
    target.genderText = null;
    target.brithdayText = null;
    target.insurRelat = null;
  }
}
