/*
 * Binds the title view of an InsurSelectorDialogBuilder: inject finds
 * R.id.tv_dialog_title_next_text in source, casts it and stores it in the target's field, and
 * reset clears that field again.
 */
package com.dalribex.agent.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class InsurSelectorDialogBuilder$$ViewInjector<T extends InsurSelectorDialogBuilder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, when the id is absent.
        view = finder.findRequiredView(source, R.id.tv_dialog_title_next_text, "field 'tv_dialog_title_next_text'");
        target.tv_dialog_title_next_text = finder.castView(view, R.id.tv_dialog_title_next_text, "field 'tv_dialog_title_next_text'");
    }

    @Override
    public void reset(T target) {
        target.tv_dialog_title_next_text = null;
    }

}
