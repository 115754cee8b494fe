/*
 * Binds the login screen's nine annotated view fields to the views of an inflated layout, and
 * unbinds them again. inject runs once per target: for each field it asks the Butter Knife Finder
 * to find the id in source, casts the view to the field's declared type, and stores it in the
 * target. reset clears the same nine fields to null.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class LoginActivity$$ViewInjector<T extends com.dalribex.agent.activity.login.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes inject throw
   * with the quoted field name rather than leave the field null; castView fails the same way for a
   * view of the wrong class.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_verification_new, "field 'verfCodeEdit'");
    target.verfCodeEdit = (EditText) finder.castView(view, R.id.tv_verification_new, "field 'verfCodeEdit'");
    view = finder.findRequiredView(source, R.id.tv_service_text, "field 'serviceText'");
    target.serviceText = (TextView) finder.castView(view, R.id.tv_service_text, "field 'serviceText'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginBtn'");
    target.loginBtn = (Button) finder.castView(view, R.id.btn_login, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.btn_verification_new, "field 'verfBtn'");
    target.verfBtn = (Button) finder.castView(view, R.id.btn_verification_new, "field 'verfBtn'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navTitilText'");
    target.navTitilText = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'navTitilText'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.verifi_code_text, "field 'verifiCode'");
    target.verifiCode = (TextView) finder.castView(view, R.id.verifi_code_text, "field 'verifiCode'");
    view = finder.findRequiredView(source, R.id.login_phone, "field 'phonEditText'");
    target.phonEditText = (EditText) finder.castView(view, R.id.login_phone, "field 'phonEditText'");
    view = finder.findRequiredView(source, R.id.check_service_btn, "field 'checkBtn'");
    target.checkBtn = (CheckBox) finder.castView(view, R.id.check_service_btn, "field 'checkBtn'");
  }

  /**
   * Drops every view reference that inject set so the target no longer holds the layout; listeners
   * attached to those views are left as they were.
   */
  @Override public void reset(T target) {
    target.verfCodeEdit = null;
    target.serviceText = null;
    target.loginBtn = null;
    target.verfBtn = null;
    target.navTitilText = null;
    target.backBtn = null;
    target.verifiCode = null;
    target.phonEditText = null;
    target.checkBtn = null;
  }
}
