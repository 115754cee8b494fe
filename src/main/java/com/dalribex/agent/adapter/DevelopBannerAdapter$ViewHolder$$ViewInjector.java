/*
 * Binds the banner page's single image view, found by id in the inflated page, into a
 * DevelopBannerAdapter.ViewHolder and nulls it on reset; a page layout without that id makes
 * injection fail.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class DevelopBannerAdapter$ViewHolder$$ViewInjector<T extends com.dalribex.agent.adapter.DevelopBannerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prefer_image, "field 'preferImage'");
    target.preferImage = finder.castView(view, R.id.prefer_image, "field 'preferImage'");
  }

  @Override public void reset(T target) {
    target.preferImage = null;
  }
}
