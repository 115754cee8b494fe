/*
 * Binds the city page's views into CitySelectionActivity: inject requires my_list and my_layout in
 * source and casts them to the list and my_layout fields, and reset sets both fields back to null.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CitySelectionActivity$$ViewInjector<T extends CitySelectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.my_list, "field 'list'");
    target.list = (ListView) finder.castView(view, R.id.my_list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.my_layout, "field 'my_layout'");
    target.my_layout = (LinearLayout) finder.castView(view, R.id.my_layout, "field 'my_layout'");
  }

  @Override public void reset(T target) {
    target.list = null;
    target.my_layout = null;
  }
}
