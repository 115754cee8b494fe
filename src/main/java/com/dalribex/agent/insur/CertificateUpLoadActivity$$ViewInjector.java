/*
 * Binds the certificate screen's eight view fields to the views with matching ids in a source, and
 * releases them later. inject fills each field in turn, and reset clears the same fields that
 * inject sets.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.FunnelLoadingView;

public class CertificateUpLoadActivity$$ViewInjector<T extends CertificateUpLoadActivity> implements ButterKnife.Injector<T> {

  /**
   * Each pair of calls first looks up the id in source with findRequiredView, which fails instead
   * of returning null when no view has that id. castView then checks the view against the field's
   * type, and the quoted text names the field in the error Butter Knife reports.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.business_risk_date_text, "field 'businessRiskText'");
    target.businessRiskText = finder.<TextView>castView(view, R.id.business_risk_date_text, "field 'businessRiskText'");
    view = finder.findRequiredView(source, R.id.home_linear, "field 'parentLayout'");
    target.parentLayout = finder.<LinearLayout>castView(view, R.id.home_linear, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.driving_image, "field 'drivingImage'");
    target.drivingImage = finder.<ImageView>castView(view, R.id.driving_image, "field 'drivingImage'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.<Button>castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.card_image, "field 'carDImage'");
    target.carDImage = finder.<ImageView>castView(view, R.id.card_image, "field 'carDImage'");
    view = finder.findRequiredView(source, R.id.strong_risk_date_text, "field 'strongRiskText'");
    target.strongRiskText = finder.<TextView>castView(view, R.id.strong_risk_date_text, "field 'strongRiskText'");
    view = finder.findRequiredView(source, R.id.dri_loadingimage, "field 'driLoading'");
    target.driLoading = finder.<FunnelLoadingView>castView(view, R.id.dri_loadingimage, "field 'driLoading'");
    view = finder.findRequiredView(source, R.id.card_loadingimage, "field 'cardLoading'");
    target.cardLoading = finder.<FunnelLoadingView>castView(view, R.id.card_loadingimage, "field 'cardLoading'");
  }

  /**
   * Sets back to null the same eight fields that inject assigned, so the target holds no view
   * references afterwards.
   */
  @Override public void reset(T target) {
    target.businessRiskText = null;
    target.parentLayout = null;
    target.drivingImage = null;
    target.confirmBtn = null;
    target.carDImage = null;
    target.strongRiskText = null;
    target.driLoading = null;
    target.cardLoading = null;
  }
}
