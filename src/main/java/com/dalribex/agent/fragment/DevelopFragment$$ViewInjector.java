/*
 * Binds DevelopFragment's three view fields: inject finds each id through ButterKnife's Finder and
 * casts it to the field's type, and reset nulls the same fields so the fragment no longer holds
 * those views.
 */
package com.dalribex.agent.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.DetailPullRefreshListView;

public class DevelopFragment$$ViewInjector<T extends DevelopFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the error that findRequiredView raises when the id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.develop_listview, "field 'developListview'");
    target.developListview = finder.castView(view, R.id.develop_listview, "field 'developListview'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.nav_titil_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.network_line, "field 'netWorkLinear'");
    target.netWorkLinear = finder.castView(view, R.id.network_line, "field 'netWorkLinear'");
  }

  @Override public void reset(T target) {
    target.developListview = null;
    target.titleText = null;
    target.netWorkLinear = null;
  }
}
