/*
 * Binds ExamineActivity's view fields to the views with matching ids and routes the back button's
 * click to toOrder, then clears those fields again in reset. inject looks up each id in source
 * through the finder and casts the view to the field's type. findRequiredView fails when a view is
 * missing, and the quoted description names the field in that failure. reset nulls only the
 * fields, so the click listener stays attached to the back button's view.
 */
package com.dalribex.agent.insur;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.MainListView;

public class ExamineActivity$$ViewInjector<T extends ExamineActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is followed by castView, so a view of the wrong class is reported with the field
   * name rather than as a bare cast error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cu_service_btn, "field 'cuServiceBtn'");
    target.cuServiceBtn = (Button) finder.castView(view, R.id.cu_service_btn, "field 'cuServiceBtn'");
    view = finder.findRequiredView(source, R.id.cu_service_linear, "field 'cuServiceLinear'");
    target.cuServiceLinear = (LinearLayout) finder.castView(view, R.id.cu_service_linear, "field 'cuServiceLinear'");
    view = finder.findRequiredView(source, R.id.hostry_list, "field 'hostryList'");
    target.hostryList = (MainListView) finder.castView(view, R.id.hostry_list, "field 'hostryList'");
    view = finder.findRequiredView(source, R.id.show_po, "field 'showBut'");
    target.showBut = (LinearLayout) finder.castView(view, R.id.show_po, "field 'showBut'");
    view = finder.findRequiredView(source, R.id.cu_service, "field 'cuService'");
    target.cuService = (LinearLayout) finder.castView(view, R.id.cu_service, "field 'cuService'");
    view = finder.findRequiredView(source, R.id.new_msg, "field 'newMsgView'");
    target.newMsgView = (ImageView) finder.castView(view, R.id.new_msg, "field 'newMsgView'");
    view = finder.findRequiredView(source, R.id.wait_image, "field 'waitImage'");
    target.waitImage = (ImageView) finder.castView(view, R.id.wait_image, "field 'waitImage'");
    view = finder.findRequiredView(source, R.id.hostry_linear, "field 'hostryLinear'");
    target.hostryLinear = (LinearLayout) finder.castView(view, R.id.hostry_linear, "field 'hostryLinear'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.order_desc_text, "field 'orderDesc'");
    target.orderDesc = (TextView) finder.castView(view, R.id.order_desc_text, "field 'orderDesc'");
    view = finder.findRequiredView(source, R.id.order_state_text, "field 'orderText'");
    target.orderText = (TextView) finder.castView(view, R.id.order_state_text, "field 'orderText'");
    // The back button has no field and only its click is bound. The debouncing listener ignores a
    // rapid repeat click, so one double tap does not run toOrder twice.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toOrder();
      }
    });
  }

  /**
   * Drops the view references set by inject so the activity no longer holds its views; the order
   * of the assignments has no effect.
   */
  @Override public void reset(T target) {
    target.cuServiceBtn = null;
    target.cuServiceLinear = null;
    target.hostryList = null;
    target.showBut = null;
    target.cuService = null;
    target.newMsgView = null;
    target.waitImage = null;
    target.hostryLinear = null;
    target.titleTextView = null;
    target.orderDesc = null;
    target.orderText = null;
  }
}
