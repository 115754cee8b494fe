/*
 * Fills the five views of a DevelopAdapter row holder (title, icon, date, channel text and image)
 * from the row view by id, and sets them all back to null on reset.
 */
package com.dalribex.agent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.agent.R;

public class DevelopAdapter$ViewHelper$$ViewInjector<T extends com.dalribex.agent.adapter.DevelopAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so a row layout without one of them makes injection fail naming that
   * field; castView turns each found View into its field's declared TextView or ImageView type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.develop_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.develop_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.develop_ico, "field 'developIco'");
    target.developIco = finder.castView(view, R.id.develop_ico, "field 'developIco'");
    view = finder.findRequiredView(source, R.id.develop_date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.develop_date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.develop_channel_text, "field 'channelText'");
    target.channelText = finder.castView(view, R.id.develop_channel_text, "field 'channelText'");
    view = finder.findRequiredView(source, R.id.develop_image, "field 'developImage'");
    target.developImage = finder.castView(view, R.id.develop_image, "field 'developImage'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.developIco = null;
    target.dateText = null;
    target.channelText = null;
    target.developImage = null;
  }
}
