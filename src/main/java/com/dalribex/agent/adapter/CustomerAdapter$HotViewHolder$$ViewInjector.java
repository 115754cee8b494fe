/*
 * Fills the summary-row holder of CustomerAdapter. The birthday, vacation and insurance tap areas
 * and the birthday count label are looked up by id in the row view and cast to their field types,
 * and reset clears all four.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class CustomerAdapter$HotViewHolder$$ViewInjector<T extends CustomerAdapter.HotViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the summary layout must hold all four
    // views.
    view = finder.findRequiredView(source, R.id.birthday_relat, "field 'birthdayRelat'");
    target.birthdayRelat = finder.castView(view, R.id.birthday_relat, "field 'birthdayRelat'");
    view = finder.findRequiredView(source, R.id.birth_count, "field 'birthCount'");
    target.birthCount = finder.castView(view, R.id.birth_count, "field 'birthCount'");
    // The field vacationRela is bound to the vacation_relat id; the id decides which view it gets.
    view = finder.findRequiredView(source, R.id.vacation_relat, "field 'vacationRela'");
    target.vacationRela = finder.castView(view, R.id.vacation_relat, "field 'vacationRela'");
    view = finder.findRequiredView(source, R.id.insur_relat, "field 'insurRelat'");
    target.insurRelat = finder.castView(view, R.id.insur_relat, "field 'insurRelat'");
  }

  @Override public void reset(T target) {
    target.birthdayRelat = null;
    target.birthCount = null;
    target.vacationRela = null;
    target.insurRelat = null;
  }
}
