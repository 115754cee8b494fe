/*
 * Binds the four views of an order history row to OrderHostryAdapter.ViewHelper fields, and nulls
 * them again in reset. Each view is looked up with findRequiredView, so the row layout must
 * contain every one of these ids or binding fails. castView then gives each view its field's
 * declared type.
 */
package com.dalribex.agent.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class OrderHostryAdapter$ViewHelper$$ViewInjector<T extends OrderHostryAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_handle_desc, "field 'orderHandleDesc'");
    target.orderHandleDesc = finder.castView(view, R.id.order_handle_desc, "field 'orderHandleDesc'");
    view = finder.findRequiredView(source, R.id.order_handle_text, "field 'handleTitle'");
    target.handleTitle = finder.castView(view, R.id.order_handle_text, "field 'handleTitle'");
    view = finder.findRequiredView(source, R.id.order_handle_time, "field 'orderHandleTime'");
    target.orderHandleTime = finder.castView(view, R.id.order_handle_time, "field 'orderHandleTime'");
    view = finder.findRequiredView(source, R.id.ex_order_image, "field 'orderImage'");
    target.orderImage = finder.castView(view, R.id.ex_order_image, "field 'orderImage'");
  }

  /**
   * Reset clears every reference that inject set, so the row views are no longer held. The fields
   * stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.orderHandleDesc = null;
    target.handleTitle = null;
    target.orderHandleTime = null;
    target.orderImage = null;
  }
}
