/*
 * Binds the activity's annotated view fields to views looked up by resource id in the given
 * source, and clears them again on reset. Each field takes two steps: ButterKnife's Finder finds
 * the view by id, then castView casts it to the field's declared type. The quoted field name is
 * only used in the error message when an id is not found or the cast fails. The bound fields are
 * then used by the activity's onCreate and initViewData. The views must already exist in the
 * source when inject runs.
 */
package com.dalribex.agent.insur;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

/**
 * The type bound ties T to the activity, so this class can assign the activity's package-private
 * fields directly from the same package.
 */
public class CompleteDetailOrderActivity$$ViewInjector<T extends com.dalribex.agent.insur.CompleteDetailOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * The lookups are independent of each other, so their order does not matter. findRequiredView
   * throws when an id is absent from the source, so every one of these ids must be present in the
   * activity's layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the castView call that
    // follows it.
    View view;
    view = finder.findRequiredView(source, R.id.car_frame_text, "field 'carFrameText'");
    target.carFrameText = finder.castView(view, R.id.car_frame_text, "field 'carFrameText'");
    view = finder.findRequiredView(source, R.id.car_manage_linear, "field 'carManageLinear'");
    target.carManageLinear = finder.castView(view, R.id.car_manage_linear, "field 'carManageLinear'");
    view = finder.findRequiredView(source, R.id.address_phone_text, "field 'addressPhone'");
    target.addressPhone = finder.castView(view, R.id.address_phone_text, "field 'addressPhone'");
    view = finder.findRequiredView(source, R.id.busin_order_text, "field 'businOrderText'");
    target.businOrderText = finder.castView(view, R.id.busin_order_text, "field 'businOrderText'");
    view = finder.findRequiredView(source, R.id.insur_name, "field 'insurName'");
    target.insurName = finder.castView(view, R.id.insur_name, "field 'insurName'");
    view = finder.findRequiredView(source, R.id.car_manage_name, "field 'carManageName'");
    target.carManageName = finder.castView(view, R.id.car_manage_name, "field 'carManageName'");
    view = finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDateText'");
    target.reigthDateText = finder.castView(view, R.id.reigth_date_text, "field 'reigthDateText'");
    // The activity later adds one row per insurance entry, plus a divider, to this container, so
    // it must be a LinearLayout.
    view = finder.findRequiredView(source, R.id.insur_list_linear, "field 'insurList'");
    target.insurList = finder.castView(view, R.id.insur_list_linear, "field 'insurList'");
    view = finder.findRequiredView(source, R.id.discount_money, "field 'discountMoney'");
    target.discountMoney = finder.castView(view, R.id.discount_money, "field 'discountMoney'");
    view = finder.findRequiredView(source, R.id.business_risks_id, "field 'busineRiskId'");
    target.busineRiskId = finder.castView(view, R.id.business_risks_id, "field 'busineRiskId'");
    view = finder.findRequiredView(source, R.id.car_info_linear, "field 'carInfoLinear'");
    target.carInfoLinear = finder.castView(view, R.id.car_info_linear, "field 'carInfoLinear'");
    view = finder.findRequiredView(source, R.id.address_linear, "field 'addressLinear'");
    target.addressLinear = finder.castView(view, R.id.address_linear, "field 'addressLinear'");
    view = finder.findRequiredView(source, R.id.address_name_text, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name_text, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.engine_text, "field 'engineText'");
    target.engineText = finder.castView(view, R.id.engine_text, "field 'engineText'");
    view = finder.findRequiredView(source, R.id.strong_risk_text, "field 'strongRisk'");
    target.strongRisk = finder.castView(view, R.id.strong_risk_text, "field 'strongRisk'");
    view = finder.findRequiredView(source, R.id.business_order_relativ, "field 'businOrderRelat'");
    target.businOrderRelat = finder.castView(view, R.id.business_order_relativ, "field 'businOrderRelat'");
    view = finder.findRequiredView(source, R.id.strong_order_text, "field 'strongOrderText'");
    target.strongOrderText = finder.castView(view, R.id.strong_order_text, "field 'strongOrderText'");
    // onCreate calls setOnClickListener on this field, so it must be bound before that call.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.strong_order_relativ, "field 'strongOrderRelativ'");
    target.strongOrderRelativ = finder.castView(view, R.id.strong_order_relativ, "field 'strongOrderRelativ'");
    view = finder.findRequiredView(source, R.id.insur_card_id_manage_text, "field 'cardIdManage'");
    target.cardIdManage = finder.castView(view, R.id.insur_card_id_manage_text, "field 'cardIdManage'");
    view = finder.findRequiredView(source, R.id.money_count_text, "field 'moneyCount'");
    target.moneyCount = finder.castView(view, R.id.money_count_text, "field 'moneyCount'");
    view = finder.findRequiredView(source, R.id.insur_linear, "field 'insurLinear'");
    target.insurLinear = finder.castView(view, R.id.insur_linear, "field 'insurLinear'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.str_date_text, "field 'strText'");
    target.strText = finder.castView(view, R.id.str_date_text, "field 'strText'");
    view = finder.findRequiredView(source, R.id.brand_model_text, "field 'brandModel'");
    target.brandModel = finder.castView(view, R.id.brand_model_text, "field 'brandModel'");
    view = finder.findRequiredView(source, R.id.insur_card_id_text, "field 'insuCardId'");
    target.insuCardId = finder.castView(view, R.id.insur_card_id_text, "field 'insuCardId'");
    view = finder.findRequiredView(source, R.id.business_text, "field 'businessText'");
    target.businessText = finder.castView(view, R.id.business_text, "field 'businessText'");
    view = finder.findRequiredView(source, R.id.travel_tax_text, "field 'travelTax'");
    target.travelTax = finder.castView(view, R.id.travel_tax_text, "field 'travelTax'");
    view = finder.findRequiredView(source, R.id.insur_car_num_text, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.insur_car_num_text, "field 'carNumText'");
  }

  /**
   * Nulls the same 29 fields that inject assigns, so the activity keeps no view references after
   * reset; a field added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.carFrameText = null;
    target.carManageLinear = null;
    target.addressPhone = null;
    target.businOrderText = null;
    target.insurName = null;
    target.carManageName = null;
    target.reigthDateText = null;
    target.insurList = null;
    target.discountMoney = null;
    target.busineRiskId = null;
    target.carInfoLinear = null;
    target.addressLinear = null;
    target.addressName = null;
    target.engineText = null;
    target.strongRisk = null;
    target.businOrderRelat = null;
    target.strongOrderText = null;
    target.backBtn = null;
    target.strongOrderRelativ = null;
    target.cardIdManage = null;
    target.moneyCount = null;
    target.insurLinear = null;
    target.addressText = null;
    target.strText = null;
    target.brandModel = null;
    target.insuCardId = null;
    target.businessText = null;
    target.travelTax = null;
    target.carNumText = null;
  }
}
