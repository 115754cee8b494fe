/*
 * Binds secon_list from the popup's inflated view into ViewHelper.seconList, failing if the id is
 * absent; reset clears that field.
 */
package com.dalribex.agent.activity.login;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CitySelectionActivity$ViewHelper$$ViewInjector<T extends CitySelectionActivity.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
    target.seconList = (ListView) finder.castView(view, R.id.secon_list, "field 'seconList'");
  }

  @Override public void reset(T target) {
    target.seconList = null;
  }
}
