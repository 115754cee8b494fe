/*
 * Binds the person-center fragment's view fields to their layout views, and clears them again.
 * inject looks up each of the twelve ids in source through the finder and casts each view to the
 * type of the field that receives it. reset sets the same twelve fields back to null. Each field
 * here must match a field annotated with @InjectView in PersonCenterFragment.
 */
package com.dalribex.agent.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class PersonCenterFragment$$ViewInjector<T extends PersonCenterFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView fails with an error
   * that quotes the field description, so a layout missing any of these ids stops binding at that
   * point. castView is generic, so the cast target comes from the field being assigned, e.g.
   * RoundImageView for userPhoto.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_relative, "field 'walletRelat'");
    target.walletRelat = finder.castView(view, R.id.wallet_relative, "field 'walletRelat'");
    view = finder.findRequiredView(source, R.id.order_count_text, "field 'orderCount'");
    target.orderCount = finder.castView(view, R.id.order_count_text, "field 'orderCount'");
    view = finder.findRequiredView(source, R.id.money_text, "field 'moneyText'");
    target.moneyText = finder.castView(view, R.id.money_text, "field 'moneyText'");
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.user_auth_image, "field 'authImage'");
    target.authImage = finder.castView(view, R.id.user_auth_image, "field 'authImage'");
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'userNick'");
    target.userNick = finder.castView(view, R.id.user_nick_name, "field 'userNick'");
    view = finder.findRequiredView(source, R.id.recomm_relat, "field 'recommRelat'");
    target.recommRelat = finder.castView(view, R.id.recomm_relat, "field 'recommRelat'");
    view = finder.findRequiredView(source, R.id.service_relat, "field 'serviceRelat'");
    target.serviceRelat = finder.castView(view, R.id.service_relat, "field 'serviceRelat'");
    view = finder.findRequiredView(source, R.id.settting_image, "field 'settImage'");
    target.settImage = finder.castView(view, R.id.settting_image, "field 'settImage'");
    view = finder.findRequiredView(source, R.id.order_relative, "field 'orderRelat'");
    target.orderRelat = finder.castView(view, R.id.order_relative, "field 'orderRelat'");
    view = finder.findRequiredView(source, R.id.home_relat, "field 'homeRelat'");
    target.homeRelat = finder.castView(view, R.id.home_relat, "field 'homeRelat'");
    view = finder.findRequiredView(source, R.id.faq_relat, "field 'faqRelat'");
    target.faqRelat = finder.castView(view, R.id.faq_relat, "field 'faqRelat'");
  }

  /**
   * Drops every view reference that inject set, so the target keeps no views after its layout is
   * gone. This list must stay in step with inject.
   */
  @Override public void reset(T target) {
    target.walletRelat = null;
    target.orderCount = null;
    target.moneyText = null;
    target.userPhoto = null;
    target.authImage = null;
    target.userNick = null;
    target.recommRelat = null;
    target.serviceRelat = null;
    target.settImage = null;
    target.orderRelat = null;
    target.homeRelat = null;
    target.faqRelat = null;
  }
}
