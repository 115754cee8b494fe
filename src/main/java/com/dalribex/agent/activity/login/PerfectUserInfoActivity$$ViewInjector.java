/*
 * Binds the nine view fields of PerfectUserInfoActivity to views in its layout and clears them
 * again. inject looks each one up by resource id and casts it to the field's declared type. reset
 * nulls the same nine fields so the activity keeps no view references after it.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class PerfectUserInfoActivity$$ViewInjector<T extends com.dalribex.agent.activity.login.PerfectUserInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * Each field takes two steps. findRequiredView resolves the id against source and fails with the
   * quoted field description if the view is missing. castView then converts the view to the
   * field's type and uses the same description in its error. The description strings spell the
   * target field names as they stand, so they must change together with any field rename.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name_edit, "field 'nickNameEdit'");
    target.nickNameEdit = finder.castView(view, R.id.nick_name_edit, "field 'nickNameEdit'");
    view = finder.findRequiredView(source, R.id.photo_line, "field 'photoLinear'");
    target.photoLinear = finder.castView(view, R.id.photo_line, "field 'photoLinear'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titilText'");
    target.titilText = finder.castView(view, R.id.nav_titil_text, "field 'titilText'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.add_text, "field 'addressGuide'");
    target.addressGuide = finder.castView(view, R.id.add_text, "field 'addressGuide'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'navBack'");
    target.navBack = finder.castView(view, R.id.nav_back_btn, "field 'navBack'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'subimtBtn'");
    target.subimtBtn = finder.castView(view, R.id.btn_submit, "field 'subimtBtn'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'usePhoto'");
    target.usePhoto = finder.castView(view, R.id.user_photo, "field 'usePhoto'");
  }

  /**
   * Clears exactly the fields that inject assigned, in the same order. A field added to inject
   * needs a matching line here.
   */
  @Override public void reset(T target) {
    target.nickNameEdit = null;
    target.photoLinear = null;
    target.titilText = null;
    target.mainLayout = null;
    target.addressGuide = null;
    target.navBack = null;
    target.subimtBtn = null;
    target.genderText = null;
    target.usePhoto = null;
  }
}
