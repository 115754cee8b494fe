/*
 * Binds the seven views of a CustomerAdapter customer row into the holder's fields: the top and
 * bottom lines, the head image, the initial header layout and its letter, the birthday label and
 * the name text. reset nulls them again.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.RoundImageView;

public class CustomerAdapter$ViewHolder$$ViewInjector<T extends CustomerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two line views, top_line and button_line, are kept as plain Views because the adapter
    // only toggles their visibility.
    view = finder.findRequiredView(source, R.id.top_line, "field 'topView'");
    target.topView = view;
    view = finder.findRequiredView(source, R.id.cust_head_ico, "field 'headIco'");
    target.headIco = finder.castView(view, R.id.cust_head_ico, "field 'headIco'");
    view = finder.findRequiredView(source, R.id.cust_lin, "field 'titleLin'");
    target.titleLin = finder.castView(view, R.id.cust_lin, "field 'titleLin'");
    // stateIco receives the brithday_text view, which CustomerAdapter fills with the
    // days-until-birthday label.
    view = finder.findRequiredView(source, R.id.brithday_text, "field 'stateIco'");
    target.stateIco = finder.castView(view, R.id.brithday_text, "field 'stateIco'");
    // typeName receives the view that CustomerAdapter sets to the car owner's name.
    view = finder.findRequiredView(source, R.id.type_name_text, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name_text, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.button_line, "field 'buttonView'");
    target.buttonView = view;
    // costomerName receives the catalog view, which shows a group's initial letter.
    view = finder.findRequiredView(source, R.id.catalog, "field 'costomerName'");
    target.costomerName = finder.castView(view, R.id.catalog, "field 'costomerName'");
  }

  @Override public void reset(T target) {
    target.topView = null;
    target.headIco = null;
    target.titleLin = null;
    target.stateIco = null;
    target.typeName = null;
    target.buttonView = null;
    target.costomerName = null;
  }
}
