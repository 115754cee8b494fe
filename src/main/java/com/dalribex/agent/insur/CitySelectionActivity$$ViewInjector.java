/*
 * Binds the city screen's layout container and province list from the activity's inflated layout
 * into the activity's own fields, so they must exist in that layout; reset sets both fields back
 * to null.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CitySelectionActivity$$ViewInjector<T extends com.dalribex.agent.insur.CitySelectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final  T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_layout, "field 'my_layout'");
    target.my_layout = (LinearLayout) finder.castView(view, R.id.my_layout, "field 'my_layout'");
    // The description string names the field 'list' while the id is my_list; that string is only
    // the label used when the lookup or cast reports a problem.
    view = finder.findRequiredView(source, R.id.my_list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.my_list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.my_layout = null;
    target.list = null;
  }
}
