/*
 * Binds the month, year, count and section-title views of a reminder row to
 * RemindInsurAdapter.ViewHelper fields, and nulls them in reset. Each id must exist in the row
 * layout, because findRequiredView fails otherwise.
 */
package com.dalribex.agent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class RemindInsurAdapter$ViewHelper$$ViewInjector<T extends RemindInsurAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_text, "field 'monthText'");
    target.monthText = finder.castView(view, R.id.month_text, "field 'monthText'");
    view = finder.findRequiredView(source, R.id.year_text, "field 'yearText'");
    target.yearText = finder.castView(view, R.id.year_text, "field 'yearText'");
    view = finder.findRequiredView(source, R.id.insur_count_text, "field 'insurCount'");
    target.insurCount = finder.castView(view, R.id.insur_count_text, "field 'insurCount'");
    view = finder.findRequiredView(source, R.id.top_tilte_linear, "field 'topTitleLinear'");
    target.topTitleLinear = finder.castView(view, R.id.top_tilte_linear, "field 'topTitleLinear'");
  }

  /**
   * Reset clears exactly the four fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.monthText = null;
    target.yearText = null;
    target.insurCount = null;
    target.topTitleLinear = null;
  }
}
