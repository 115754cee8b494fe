/*
 * Binds the auth page's three views into AuthUserActivity's fields. inject looks up each id in
 * source, requiring it to exist, and casts it to the field's type: auth_button to authButton,
 * auth_name_edit to authIdEdit, and card_id_edit to carDidEdit. reset sets the same three fields
 * back to null.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class AuthUserActivity$$ViewInjector<T extends AuthUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.auth_button, "field 'authButton'");
    target.authButton = (Button) finder.castView(view, R.id.auth_button, "field 'authButton'");
    view = (View) finder.findRequiredView(source, R.id.auth_name_edit, "field 'authIdEdit'");
    target.authIdEdit = (EditText) finder.castView(view, R.id.auth_name_edit, "field 'authIdEdit'");
    view = (View) finder.findRequiredView(source, R.id.card_id_edit, "field 'carDidEdit'");
    target.carDidEdit = (EditText) finder.castView(view, R.id.card_id_edit, "field 'carDidEdit'");
  }

  @Override public void reset(T target) {
    target.authButton = null;
    target.authIdEdit = null;
    target.carDidEdit = null;
  }
}
