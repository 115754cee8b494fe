/*
 * Binds the nine views of one insurance row into a ViewHelper by looking each one up by id in the
 * given source. Every lookup is required, so a row layout missing any of these ids makes injection
 * fail, and castView likewise fails when a view is not of the field's declared type. reset sets
 * all nine fields back to null and leaves the views themselves untouched.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class ChooseInsurActivity$ViewHelper$$ViewInjector<T extends ChooseInsurActivity.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // lineView is declared as a plain View, so the found view is stored without a cast.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.deduct_text, "field 'deductText'");
    target.deductText = finder.castView(view, R.id.deduct_text, "field 'deductText'");
    view = finder.findRequiredView(source, R.id.buy_rate, "field 'buyRate'");
    target.buyRate = finder.castView(view, R.id.buy_rate, "field 'buyRate'");
    view = finder.findRequiredView(source, R.id.insu_state_image, "field 'insuStat'");
    target.insuStat = finder.castView(view, R.id.insu_state_image, "field 'insuStat'");
    view = finder.findRequiredView(source, R.id.insur_amount_id, "field 'insurDesc'");
    target.insurDesc = finder.castView(view, R.id.insur_amount_id, "field 'insurDesc'");
    view = finder.findRequiredView(source, R.id.insur_tip_ico, "field 'insurTipIco'");
    target.insurTipIco = finder.castView(view, R.id.insur_tip_ico, "field 'insurTipIco'");
    view = finder.findRequiredView(source, R.id.top_item_layout, "field 'topItemLayout'");
    target.topItemLayout = finder.castView(view, R.id.top_item_layout, "field 'topItemLayout'");
    view = finder.findRequiredView(source, R.id.deduct_linear, "field 'deductLinear'");
    target.deductLinear = finder.castView(view, R.id.deduct_linear, "field 'deductLinear'");
    view = finder.findRequiredView(source, R.id.insu_name_id, "field 'insurName'");
    target.insurName = finder.castView(view, R.id.insu_name_id, "field 'insurName'");
  }

  @Override public void reset(T target) {
    target.lineView = null;
    target.deductText = null;
    target.buyRate = null;
    target.insuStat = null;
    target.insurDesc = null;
    target.insurTipIco = null;
    target.topItemLayout = null;
    target.deductLinear = null;
    target.insurName = null;
  }
}
