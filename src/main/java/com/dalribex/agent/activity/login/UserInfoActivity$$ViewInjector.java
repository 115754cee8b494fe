/*
 * Binds each view field of a UserInfoActivity to the layout view with the matching id, and later
 * clears those same fields. inject looks up each id in source through the Finder, casts the view
 * to the field's declared type and assigns it. reset sets the same fourteen fields back to null.
 * The activity's view fields are usable only after inject has run and before reset is called.
 */
package com.dalribex.agent.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

/**
 * The type bound of UserInfoActivity lets these assignments reach the activity's package-private
 * fields, which works because this class is in the same package.
 */
public class UserInfoActivity$$ViewInjector<T extends com.dalribex.agent.activity.login.UserInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with a message built from the quoted description when an id is absent,
   * so a field is never left silently null. castView then casts the found view to the type of the
   * field it is assigned to.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_state_text, "field 'authState'");
    target.authState = finder.castView(view, R.id.auth_state_text, "field 'authState'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    // Id exit_btn feeds the field exidBtn. The description string names the field, not the id, so
    // it has to follow any rename of that field.
    view = finder.findRequiredView(source, R.id.exit_btn, "field 'exidBtn'");
    target.exidBtn = finder.castView(view, R.id.exit_btn, "field 'exidBtn'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.city_text, "field 'cityText'");
    target.cityText = finder.castView(view, R.id.city_text, "field 'cityText'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhotImage'");
    target.userPhotImage = finder.castView(view, R.id.user_photo, "field 'userPhotImage'");
    view = finder.findRequiredView(source, R.id.photo_relative, "field 'photoRelat'");
    target.photoRelat = finder.castView(view, R.id.photo_relative, "field 'photoRelat'");
    view = finder.findRequiredView(source, R.id.nick_name_text, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name_text, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.gender_relative, "field 'genderRelat'");
    target.genderRelat = finder.castView(view, R.id.gender_relative, "field 'genderRelat'");
    // The id city_relativ is spelled as the activity's own annotation uses it, so both refer to
    // the same R entry.
    view = finder.findRequiredView(source, R.id.city_relativ, "field 'cityRelat'");
    target.cityRelat = finder.castView(view, R.id.city_relativ, "field 'cityRelat'");
    view = finder.findRequiredView(source, R.id.phone_relative, "field 'phoneRelat'");
    target.phoneRelat = finder.castView(view, R.id.phone_relative, "field 'phoneRelat'");
    view = finder.findRequiredView(source, R.id.auth_name_relative, "field 'authNameRelat'");
    target.authNameRelat = finder.castView(view, R.id.auth_name_relative, "field 'authNameRelat'");
    view = finder.findRequiredView(source, R.id.nick_name_relative, "field 'nickNameRelat'");
    target.nickNameRelat = finder.castView(view, R.id.nick_name_relative, "field 'nickNameRelat'");
  }

  /**
   * Nulls exactly the fields that inject set, dropping the references to the views. Any binding
   * added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.authState = null;
    target.mainLayout = null;
    target.exidBtn = null;
    target.genderText = null;
    target.cityText = null;
    target.userPhotImage = null;
    target.photoRelat = null;
    target.nickName = null;
    target.phoneText = null;
    target.genderRelat = null;
    target.cityRelat = null;
    target.phoneRelat = null;
    target.authNameRelat = null;
    target.nickNameRelat = null;
  }
}
