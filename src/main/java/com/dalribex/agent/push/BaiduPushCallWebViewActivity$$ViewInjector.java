/*
 * Binds four views of the target activity by id and wires the back button's click to toBack; reset
 * clears those fields again.
 */
package com.dalribex.agent.push;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;

public class BaiduPushCallWebViewActivity$$ViewInjector<T extends BaiduPushCallWebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and its message names the field that could not
    // be bound.
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'title'");
    target.title = finder.castView(view, R.id.nav_titil_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.web_recomment, "field 'recomWebView'");
    target.recomWebView = finder.castView(view, R.id.web_recomment, "field 'recomWebView'");
    view = finder.findRequiredView(source, R.id.linear_recomm, "field 'linearRecomm'");
    target.linearRecomm = finder.castView(view, R.id.linear_recomm, "field 'linearRecomm'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'navBack' and method 'toBack'");
    target.navBack = finder.castView(view, R.id.nav_back_btn, "field 'navBack'");
    // The debouncing listener drops rapid repeat clicks, so a burst of taps calls toBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBack();
        }
      });
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.title = null;
    target.recomWebView = null;
    target.linearRecomm = null;
    target.navBack = null;
  }
}
