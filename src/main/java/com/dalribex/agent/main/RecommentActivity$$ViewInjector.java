/*
 * Binds RecommentActivity's view fields to the views found in a source through ButterKnife's
 * Finder, and wires the back button to the activity's toBack method. inject must run before the
 * activity reads any of these fields, and reset clears them again so the views can be released.
 */
package com.dalribex.agent.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;

public class RecommentActivity$$ViewInjector<T extends com.dalribex.agent.main.RecommentActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so each of
		// these ids must exist in the layout; castView then converts the found view to the field's
		// declared type.
		view = finder.findRequiredView(source, R.id.linear_recomm,
				"field 'linearRecomm'");
		target.linearRecomm = finder.castView(view, R.id.linear_recomm,
				"field 'linearRecomm'");
		view = finder.findRequiredView(source, R.id.share_btn,
				"field 'shareBtn'");
		target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
		view = finder.findRequiredView(source, R.id.nav_back_btn,
				"field 'navBack' and method 'toBack'");
		target.navBack = finder.castView(view, R.id.nav_back_btn,
				"field 'navBack'");
		// view still holds the back button at this point, so the listener goes on that view; the
		// debouncing listener drops clicks that follow too quickly after an accepted one, so
		// toBack is not run twice from one burst.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toBack();
			}
		});
		view = finder.findRequiredView(source, R.id.nav_titil_text,
				"field 'titleText'");
		target.titleText = finder.castView(view, R.id.nav_titil_text,
				"field 'titleText'");
		view = finder.findRequiredView(source, R.id.wx_linear,
				"field 'rwxLinear'");
		target.rwxLinear = finder.castView(view, R.id.wx_linear, "field 'rwxLinear'");
		view = finder.findRequiredView(source, R.id.web_recomment,
				"field 'recomWebView'");
		target.recomWebView = finder.castView(view, R.id.web_recomment,
				"field 'recomWebView'");
		view = finder.findRequiredView(source, R.id.circle_linear,
				"field 'rcircleLinear'");
		target.rcircleLinear = finder.castView(view, R.id.circle_linear,
				"field 'rcircleLinear'");
	}

	/**
	 * Only the fields are nulled; the click listener set on the back button stays on that view.
	 */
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
