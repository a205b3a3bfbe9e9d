/*
 * Binds a book header: a meta cover and an emotion counters view that both react to clicks, plus
 * the title, the authors and a book size row made of a container, an icon and a text. Clicks on
 * the cover and on the counters call two separate handlers on the header view. The two clickable
 * views are kept so unbind can detach their listeners.
 */
package com.lanvivan.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.cover.MetaCover;

public final class BookHeaderView_ViewBinding implements Unbinder {
  private BookHeaderView target;

  private View metaCoverClickView;
  private View emotionCountersView;

  public BookHeaderView_ViewBinding(BookHeaderView target, View source) {
    this.target = target;

    View view;
    // The meta cover needs both a typed field and a click handler, so it is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.header_meta_cover, "field 'metaCover' and method 'onCoverClick'");
    target.metaCover = Utils.castView(view, R.id.header_meta_cover, "field 'metaCover'", MetaCover.class);
    metaCoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_header_title, "field 'textViewTitle'", TextView.class);
    target.textViewAuthors = Utils.findRequiredViewAsType(source, R.id.text_view_header_authors, "field 'textViewAuthors'", TextView.class);
    target.containerBookSize = Utils.findRequiredViewAsType(source, R.id.container_book_size, "field 'containerBookSize'", ViewGroup.class);
    // The icon is a CustomFontView, so the lookup fails if the layout puts a different view type
    // under this id.
    target.iconBookSize = Utils.findRequiredViewAsType(source, R.id.icon_book_size, "field 'iconBookSize'", CustomFontView.class);
    target.textViewBookSize = Utils.findRequiredViewAsType(source, R.id.text_view_book_size, "field 'textViewBookSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emotions_counters, "field 'emotionCounters' and method 'onEmotionCountersClick'");
    target.emotionCounters = Utils.castView(view, R.id.emotions_counters, "field 'emotionCounters'", EmotionCounterView.class);
    emotionCountersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmotionCountersClick();
      }
    });
  }

  /**
   * Only the cover and counters listeners are removed, because the other views never had any.
   */
  public void unbind() {
    metaCoverClickView.setOnClickListener(null);
    emotionCountersView.setOnClickListener(null);
  }
}
