/*
 * Binds the five views of a DeliveryAddressActivity to its fields and clears them again. inject
 * looks up each view by its layout id in the given source and casts it to the field's type, and
 * reset nulls the same five fields.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class DeliveryAddressActivity$$ViewInjector<T extends com.dalribex.agent.insur.DeliveryAddressActivity> implements ButterKnife.Injector<T>{

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws here, with the
   * quoted field name in the message, instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_prvon_text, "field 'addPrvonText'");
    target.addPrvonText = (TextView) finder.castView(view, R.id.add_prvon_text, "field 'addPrvonText'");
    view = finder.findRequiredView(source, R.id.add_delive_edit, "field 'addDeliveEdit'");
    target.addDeliveEdit = (EditText) finder.castView(view, R.id.add_delive_edit, "field 'addDeliveEdit'");
    view = finder.findRequiredView(source, R.id.add_name_edit, "field 'addNameEdit'");
    target.addNameEdit = (EditText) finder.castView(view, R.id.add_name_edit, "field 'addNameEdit'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.add_phone_edit, "field 'addPhoneEdit'");
    target.addPhoneEdit = (EditText) finder.castView(view, R.id.add_phone_edit, "field 'addPhoneEdit'");
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.addPrvonText = null;
    target.addDeliveEdit = null;
    target.addNameEdit = null;
    target.confirmBtn = null;
    target.addPhoneEdit = null;
  }
}
