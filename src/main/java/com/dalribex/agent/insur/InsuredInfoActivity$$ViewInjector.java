/*
 * Binds the three views of InsuredInfoActivity by resource ID through the ButterKnife finder, and
 * clears them again on reset.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class InsuredInfoActivity$$ViewInjector<T extends com.dalribex.agent.insur.InsuredInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing ID fails injection; the quoted field name is
   * used in that error message, and castView converts the view to the target field's declared
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.card_edit, "field 'cardEdit'");
    target.cardEdit = finder.castView(view, R.id.card_edit, "field 'cardEdit'");
    view = finder.findRequiredView(source, R.id.insured_edit, "field 'insuredEdit'");
    target.insuredEdit = finder.castView(view, R.id.insured_edit, "field 'insuredEdit'");
  }

  /**
   * Nulls the same three fields that inject set, so the activity no longer holds those views.
   */
  @Override public void reset(T target) {
    target.confirmBtn = null;
    target.cardEdit = null;
    target.insuredEdit = null;
  }
}
