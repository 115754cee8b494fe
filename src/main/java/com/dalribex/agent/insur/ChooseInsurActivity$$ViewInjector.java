/*
 * Binds the activity's list container, tip container and tip text to their views by id, and makes
 * a tap on the confirm button call confirmBtn on the activity. Every lookup is required, so a
 * layout lacking any of these ids makes injection fail, and castView fails when a view is not of
 * the field's declared type.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;

public class ChooseInsurActivity$$ViewInjector<T extends ChooseInsurActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_class_listview, "field 'insurListView'");
    target.insurListView = finder.castView(view, R.id.insur_class_listview, "field 'insurListView'");
    view = finder.findRequiredView(source, R.id.tip_linear, "field 'tipLinear'");
    target.tipLinear = finder.castView(view, R.id.tip_linear, "field 'tipLinear'");
    view = finder.findRequiredView(source, R.id.insur_tip_text, "field 'insurTipText'");
    target.insurTipText = finder.castView(view, R.id.insur_tip_text, "field 'insurTipText'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'confirmBtn'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls confirmBtn once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirmBtn();
        }
      });
  }

  /**
   * Only the three fields are cleared; the confirm button keeps its click listener.
   */
  @Override public void reset(T target) {
    target.insurListView = null;
    target.tipLinear = null;
    target.insurTipText = null;
  }
}
