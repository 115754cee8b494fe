/*
 * Binds the nickname input and the submit button of an UpdateNickActivity to views looked up by id
 * in the given source, and clears both fields again on reset.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class UpdateNickActivity$$ViewInjector<T extends UpdateNickActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name_edit, "field 'nickNameEdit'");
    target.nickNameEdit = finder.castView(view, R.id.nick_name_edit, "field 'nickNameEdit'");
    // The button field takes the insure_add view, the same id that the activity's click handler
    // matches on.
    view = finder.findRequiredView(source, R.id.insure_add, "field 'updateBtn'");
    target.updateBtn = finder.castView(view, R.id.insure_add, "field 'updateBtn'");
  }

  @Override public void reset(T target) {
    target.nickNameEdit = null;
    target.updateBtn = null;
  }
}
