/*
 * Binds the pop-up's list into a CitySelectionActivity.ViewHelper from whatever view it is given,
 * so that view must contain secon_list; reset nulls the field again.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CitySelectionActivity$ViewHelper$$ViewInjector<T extends com.dalribex.agent.insur.CitySelectionActivity.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final  T target, Object source) {
    View view;
    // The view is looked up from the passed source, not from the activity.
    view = finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
    target.seconList = (ListView) finder.castView(view, R.id.secon_list, "field 'seconList'");
  }

  @Override public void reset(T target) {
    target.seconList = null;
  }
}
