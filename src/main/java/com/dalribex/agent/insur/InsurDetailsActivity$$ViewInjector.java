/*
 * Binds InsurDetailsActivity's four text views and its base frame to their layout ids, routes the
 * close button's click to closeWind, and clears those fields again in reset. Each id is looked up
 * in source and cast to the field's type, and a missing or mismatched view fails with the quoted
 * field name.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;

public class InsurDetailsActivity$$ViewInjector<T extends InsurDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_score_text, "field 'buyScoreText'");
    target.buyScoreText = (TextView) finder.castView(view, R.id.buy_score_text, "field 'buyScoreText'");
    view = finder.findRequiredView(source, R.id.recomm_text, "field 'recommTextView'");
    target.recommTextView = (TextView) finder.castView(view, R.id.recomm_text, "field 'recommTextView'");
    view = finder.findRequiredView(source, R.id.base_frame, "field 'baseFrame'");
    target.baseFrame = (FrameLayout) finder.castView(view, R.id.base_frame, "field 'baseFrame'");
    view = finder.findRequiredView(source, R.id.insur_project_text, "field 'insurProject'");
    target.insurProject = (TextView) finder.castView(view, R.id.insur_project_text, "field 'insurProject'");
    view = finder.findRequiredView(source, R.id.insur_title_text, "field 'insurTitle'");
    target.insurTitle = (TextView) finder.castView(view, R.id.insur_title_text, "field 'insurTitle'");
    // The close button is bound only for its click, not stored, and the debouncing listener
    // ignores a rapid second tap.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closeWind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeWind();
      }
    });
  }

  /**
   * Only the five stored fields are nulled; the close listener stays on its view.
   */
  @Override public void reset(T target) {
    target.buyScoreText = null;
    target.recommTextView = null;
    target.baseFrame = null;
    target.insurProject = null;
    target.insurTitle = null;
  }
}
