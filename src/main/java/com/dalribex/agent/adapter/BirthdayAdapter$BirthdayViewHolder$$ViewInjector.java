/*
 * Fills the four views of a BirthdayAdapter row holder from the row view by id: head image, name,
 * top divider and birthday label. reset nulls them all again.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class BirthdayAdapter$BirthdayViewHolder$$ViewInjector<T extends BirthdayAdapter.BirthdayViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the birthday row layout must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.cust_head_ico, "field 'custHead'");
    target.custHead = finder.castView(view, R.id.cust_head_ico, "field 'custHead'");
    view = finder.findRequiredView(source, R.id.cust_name_text, "field 'custName'");
    target.custName = finder.castView(view, R.id.cust_name_text, "field 'custName'");
    // The top divider is stored as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.brithday_text, "field 'brithdayText'");
    target.brithdayText = finder.castView(view, R.id.brithday_text, "field 'brithdayText'");
  }

  @Override public void reset(T target) {
    target.custHead = null;
    target.custName = null;
    target.topView = null;
    target.brithdayText = null;
  }
}
