/*
 * Binds the two share rows of the share popup to the fields of a ViewHelperShare from the inflated
 * popup view. Binding fails if either id is missing, and reset nulls both fields.
 */
package com.dalribex.agent.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class PersonCenterFragment$ViewHelperShare$$ViewInjector<T extends PersonCenterFragment.ViewHelperShare> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circle_linear, "field 'circleLinear'");
    target.circleLinear = finder.castView(view, R.id.circle_linear, "field 'circleLinear'");
    view = finder.findRequiredView(source, R.id.wx_share_linear, "field 'wxLinear'");
    target.wxLinear = finder.castView(view, R.id.wx_share_linear, "field 'wxLinear'");
  }

  @Override public void reset(T target) {
    target.circleLinear = null;
    target.wxLinear = null;
  }
}
