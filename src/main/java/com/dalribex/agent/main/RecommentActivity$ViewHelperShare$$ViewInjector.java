/*
 * Binds the two share-target rows of ViewHelperShare to views found in the inflated share layout,
 * failing if either id is missing, and clears them again in reset; ViewHelperShare's constructor
 * triggers this through ButterKnife.inject.
 */
package com.dalribex.agent.main;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class RecommentActivity$ViewHelperShare$$ViewInjector<T extends com.dalribex.agent.main.RecommentActivity.ViewHelperShare>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.circle_share_linear,
				"field 'circleLinear'");
		target.circleLinear = finder.castView(view, R.id.circle_share_linear,
				"field 'circleLinear'");
		view = finder.findRequiredView(source, R.id.wx_share_linear,
				"field 'wxLinear'");
		target.wxLinear = finder.castView(view, R.id.wx_share_linear,
				"field 'wxLinear'");
	}

	@Override
	public void reset(T target) {
		target.circleLinear = null;
		target.wxLinear = null;
	}

}
