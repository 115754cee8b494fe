/*
 * Binds the two views of the banner header row, found by id in the source view, into a
 * DevelopAdapter.TopViewHelper's fields, and sets them back to null on reset.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.InsideViewPager;

public class DevelopAdapter$TopViewHelper$$ViewInjector<T extends com.dalribex.agent.adapter.DevelopAdapter.TopViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are looked up as required, so a header layout missing either one makes injection
    // fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.develop_banner_viewpager, "field 'insurBanner'");
    target.insurBanner = finder.castView(view, R.id.develop_banner_viewpager, "field 'insurBanner'");
    view = finder.findRequiredView(source, R.id.banner_postion_linear, "field 'bannerLinear'");
    target.bannerLinear = finder.castView(view, R.id.banner_postion_linear, "field 'bannerLinear'");
  }

  @Override public void reset(T target) {
    target.insurBanner = null;
    target.bannerLinear = null;
  }
}
