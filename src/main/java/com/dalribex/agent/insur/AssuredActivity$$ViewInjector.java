/*
 * Butter Knife binder for AssuredActivity. inject looks up the close button and the base frame by
 * id in the source, casts them and assigns them to the activity's fields, failing if either view
 * is missing. reset sets both fields back to null.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class AssuredActivity$$ViewInjector<T extends AssuredActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.close_btn, "field 'cloaseBtn'");
        target.cloaseBtn = finder.castView(view, R.id.close_btn, "field 'cloaseBtn'");
        view = finder.findRequiredView(source, R.id.base_frame, "field 'baseFrame'");
        target.baseFrame = finder.castView(view, R.id.base_frame, "field 'baseFrame'");
    }

    @Override public void reset(T target) {
        target.cloaseBtn = null;
        target.baseFrame = null;
    }
}
