/*
 * Looks up a section's row container and title views by id in the given source and stores them in
 * a TopViewHelper; a missing view or one of the wrong type makes injection fail, and reset clears
 * both references.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ChooseInsurActivity$TopViewHelper$$ViewInjector<T extends ChooseInsurActivity.TopViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_item_linear, "field 'insurItemLinear'");
    target.insurItemLinear = finder.castView(view, R.id.insur_item_linear, "field 'insurItemLinear'");
    view = finder.findRequiredView(source, R.id.insu_title_id, "field 'insurTitle'");
    target.insurTitle = finder.castView(view, R.id.insu_title_id, "field 'insurTitle'");
  }

  @Override public void reset(T target) {
    target.insurItemLinear = null;
    target.insurTitle = null;
  }
}
