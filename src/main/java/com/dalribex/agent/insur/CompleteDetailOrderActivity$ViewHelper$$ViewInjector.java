/*
 * Binds the name and amount TextViews of one insurance row and clears them again on reset.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CompleteDetailOrderActivity$ViewHelper$$ViewInjector<T extends com.dalribex.agent.insur.CompleteDetailOrderActivity.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * The source is the inflated row passed in by ViewHelper's constructor, so the lookups search
   * only that row.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_money_text, "field 'insurMoney'");
    target.insurMoney = finder.castView(view, R.id.insur_money_text, "field 'insurMoney'");
    view = finder.findRequiredView(source, R.id.insur_class_name, "field 'insuClassName'");
    target.insuClassName = finder.castView(view, R.id.insur_class_name, "field 'insuClassName'");
  }

  @Override public void reset(T target) {
    target.insurMoney = null;
    target.insuClassName = null;
  }
}
