/*
 * Connects a NewsAdapter row holder to its row view: the constructor finds the cover image and the
 * title text view by id and assigns them to the holder's fields, failing if either is absent.
 * unbind nulls both fields.
 */
package com.zallaro.student.ui.exam.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallaro.student.R;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconNewsSdv = Utils.findRequiredViewAsType(source, R.id.icon_news_sdv, "field 'iconNewsSdv'", SimpleDraweeView.class);
    target.nameNewsTv = Utils.findRequiredViewAsType(source, R.id.name_news_tv, "field 'nameNewsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconNewsSdv = null;
    target.nameNewsTv = null;
  }
}
