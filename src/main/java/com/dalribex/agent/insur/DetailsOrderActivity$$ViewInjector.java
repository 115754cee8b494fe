/*
 * Binds the views of DetailsOrderActivity's layout to its fields and clears them again. inject
 * looks up each required view by resource id in source, casts it to the field's type and assigns
 * it to target. reset nulls the same seventeen fields, so the activity keeps no references to its
 * views after unbinding.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

/**
 * Generic in T so that subclasses of DetailsOrderActivity can reuse the same bindings. The fields
 * are package-private in the activity, which is what lets this class assign them directly.
 */
public class DetailsOrderActivity$$ViewInjector<T extends DetailsOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view goes through the same two steps, in order. First findRequiredView locates the view
   * in source. Then castView converts it to the field's declared type. The quoted "field '…'" text
   * only names the field in the error that Butter Knife raises when the id is absent or the view
   * has the wrong type. If any one id fails, inject stops there and the later fields stay
   * unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup. Each value is only needed until it is cast
    // and stored in its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.insur_car_num_text, "field 'insurCarNum'");
    target.insurCarNum = (TextView) finder.castView(view, R.id.insur_car_num_text, "field 'insurCarNum'");
    view = (View) finder.findRequiredView(source, R.id.insur_pro_relative, "field 'insurProRelative'");
    target.insurProRelative = (RelativeLayout) finder.castView(view, R.id.insur_pro_relative, "field 'insurProRelative'");
    view = (View) finder.findRequiredView(source, R.id.money_text, "field 'moneyText'");
    target.moneyText = (TextView) finder.castView(view, R.id.money_text, "field 'moneyText'");
    view = (View) finder.findRequiredView(source, R.id.address_name_text, "field 'addressName'");
    target.addressName = (TextView) finder.castView(view, R.id.address_name_text, "field 'addressName'");
    view = (View) finder.findRequiredView(source, R.id.bao_money_text, "field 'baoMoneyText'");
    target.baoMoneyText = (TextView) finder.castView(view, R.id.bao_money_text, "field 'baoMoneyText'");
    view = (View) finder.findRequiredView(source, R.id.effect_text, "field 'effectText'");
    target.effectText = (TextView) finder.castView(view, R.id.effect_text, "field 'effectText'");
    view = (View) finder.findRequiredView(source, R.id.effective_time, "field 'effTime'");
    target.effTime = (TextView) finder.castView(view, R.id.effective_time, "field 'effTime'");
    view = (View) finder.findRequiredView(source, R.id.insur_company_text, "field 'insurCompany'");
    target.insurCompany = (TextView) finder.castView(view, R.id.insur_company_text, "field 'insurCompany'");
    view = (View) finder.findRequiredView(source, R.id.once_pay_btn, "field 'oncePayBtn'");
    target.oncePayBtn = (Button) finder.castView(view, R.id.once_pay_btn, "field 'oncePayBtn'");
    view = (View) finder.findRequiredView(source, R.id.view_policy_relative, "field 'viewPolicyRelative'");
    target.viewPolicyRelative = (RelativeLayout) finder.castView(view, R.id.view_policy_relative, "field 'viewPolicyRelative'");
    view = (View) finder.findRequiredView(source, R.id.assured_imag, "field 'assuredImag'");
    target.assuredImag = (ImageView) finder.castView(view, R.id.assured_imag, "field 'assuredImag'");
    view = (View) finder.findRequiredView(source, R.id.wx_pay_check, "field 'wxPayCheck'");
    target.wxPayCheck = (CheckBox) finder.castView(view, R.id.wx_pay_check, "field 'wxPayCheck'");
    view = (View) finder.findRequiredView(source, R.id.address_phone_text, "field 'addressPhone'");
    target.addressPhone = (TextView) finder.castView(view, R.id.address_phone_text, "field 'addressPhone'");
    view = (View) finder.findRequiredView(source, R.id.address_relative, "field 'addressRelative'");
    target.addressRelative = (RelativeLayout) finder.castView(view, R.id.address_relative, "field 'addressRelative'");
    view = (View) finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = (TextView) finder.castView(view, R.id.address_text, "field 'addressText'");
    view = (View) finder.findRequiredView(source, R.id.insur_prorect_name, "field 'insurProrectName'");
    target.insurProrectName = (TextView) finder.castView(view, R.id.insur_prorect_name, "field 'insurProrectName'");
    // backBtn is an ImageView here, and it matches the activity's field type. A different widget
    // type under nav_back_btn would fail in castView.
    view = (View) finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn'");
    target.backBtn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
  }

  /**
   * Clears exactly the fields that inject sets, with none left over. Any field added to inject
   * needs a matching line here.
   */
  @Override public void reset(T target) {
    target.insurCarNum = null;
    target.insurProRelative = null;
    target.moneyText = null;
    target.addressName = null;
    target.baoMoneyText = null;
    target.effectText = null;
    target.effTime = null;
    target.insurCompany = null;
    target.oncePayBtn = null;
    target.viewPolicyRelative = null;
    target.assuredImag = null;
    target.wxPayCheck = null;
    target.addressPhone = null;
    target.addressRelative = null;
    target.addressText = null;
    target.insurProrectName = null;
    target.backBtn = null;
  }
}
