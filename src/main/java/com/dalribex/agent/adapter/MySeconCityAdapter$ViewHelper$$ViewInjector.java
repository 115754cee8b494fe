/*
 * Binds the city name text view by id from a row into a MySeconCityAdapter.ViewHelper and clears
 * it on reset; injection fails, naming the field, if the row lacks that id.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class MySeconCityAdapter$ViewHelper$$ViewInjector<T extends com.dalribex.agent.adapter.MySeconCityAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_secon_name, "field 'seconName'");
    target.seconName = finder.castView(view, R.id.city_secon_name, "field 'seconName'");
  }

  @Override public void reset(T target) {
    target.seconName = null;
  }
}
