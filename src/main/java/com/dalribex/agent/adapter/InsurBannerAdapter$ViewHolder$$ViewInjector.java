/*
 * Binds the banner page's image view by id from the inflated page into an
 * InsurBannerAdapter.ViewHolder and nulls it on reset; a page without that id makes injection
 * fail, naming the field.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class InsurBannerAdapter$ViewHolder$$ViewInjector<T extends com.dalribex.agent.adapter.InsurBannerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prefer_image, "field 'preferImage'");
    target.preferImage = finder.castView(view, R.id.prefer_image, "field 'preferImage'");
  }

  @Override public void reset(T target) {
    target.preferImage = null;
  }
}
