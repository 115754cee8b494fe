package com.dalribex.agent.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;

public class RecommentActivity$$ViewInjector<T extends com.dalribex.agent.main.RecommentActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.linear_recomm,
				"field 'linearRecomm'");
		target.linearRecomm = (LinearLayout) finder.castView(view, R.id.linear_recomm,
				"field 'linearRecomm'");
		view = (View) finder.findRequiredView(source, R.id.share_btn,
				"field 'shareBtn'");
		target.shareBtn = (ImageView) finder.castView(view, R.id.share_btn, "field 'shareBtn'");
		view = (View) finder.findRequiredView(source, R.id.nav_back_btn,
				"field 'navBack' and method 'toBack'");
		target.navBack = (ImageView) finder.castView(view, R.id.nav_back_btn,
				"field 'navBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toBack();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.nav_titil_text,
				"field 'titleText'");
		target.titleText = (TextView) finder.castView(view, R.id.nav_titil_text,
				"field 'titleText'");
		view = (View) finder.findRequiredView(source, R.id.wx_linear,
				"field 'rwxLinear'");
		target.rwxLinear = (LinearLayout) finder.castView(view, R.id.wx_linear, "field 'rwxLinear'");
		view = (View) finder.findRequiredView(source, R.id.web_recomment,
				"field 'recomWebView'");
		target.recomWebView = (WebView) finder.castView(view, R.id.web_recomment,
				"field 'recomWebView'");
		view = (View) finder.findRequiredView(source, R.id.circle_linear,
				"field 'rcircleLinear'");
		target.rcircleLinear = (LinearLayout) finder.castView(view, R.id.circle_linear,
				"field 'rcircleLinear'");
	}

	@Override
	public void reset(T target) {
		target.linearRecomm = null;
		target.shareBtn = null;
		target.navBack = null;
		target.titleText = null;
		target.rwxLinear = null;
		target.recomWebView = null;
		target.rcircleLinear = null;
	}

}
