/*
 * Binds the view-detail button of PayCompleteActivity by its resource ID, and clears it on reset.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class PayCompleteActivity$$ViewInjector<T extends com.dalribex.agent.insur.PayCompleteActivity> implements ButterKnife.Injector<T> {
  /**
   * A required lookup, so a layout without view_detail_btn makes injection fail.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_detail_btn, "field 'viewBtn'");
    target.viewBtn = finder.castView(view, R.id.view_detail_btn, "field 'viewBtn'");
  }

  /**
   * Nulls the single field that inject set.
   */
  @Override public void reset(T target) {
    target.viewBtn = null;
  }
}
