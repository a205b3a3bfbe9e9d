/*
 * Binds the five navigation entries of a ProfileNavigationView. Each entry is found by id, cast to
 * NavigationItemView, stored in a target field and given a click listener that forwards to the
 * target's single onItemClick method. The raw views are also kept in this object's own fields so
 * that unbind can detach the listeners after the target's fields are cleared. Every entry calls
 * the same handler with the clicked view, so onItemClick has to tell the entries apart by that
 * view.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ProfileNavigationView_ViewBinding implements Unbinder {
  private ProfileNavigationView target;

  private View viewAdded;

  private View viewImpressions;

  private View viewQuotes;

  private View viewFinished;

  private View viewAllBooks;

  public ProfileNavigationView_ViewBinding(final ProfileNavigationView target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so that one found view serves both as the field value and as the
    // listener host. A missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.item_added, "field 'added' and method 'onItemClick'");
    target.added = Utils.castView(view, R.id.item_added, "field 'added'", NavigationItemView.class);
    viewAdded = view;
    // DebouncingOnClickListener ignores clicks that arrive before it has re-enabled itself after
    // an earlier click, so rapid repeated taps do not all reach onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_impressions, "field 'impressions' and method 'onItemClick'");
    target.impressions = Utils.castView(view, R.id.item_impressions, "field 'impressions'", NavigationItemView.class);
    viewImpressions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_quotes, "field 'quotes' and method 'onItemClick'");
    target.quotes = Utils.castView(view, R.id.item_quotes, "field 'quotes'", NavigationItemView.class);
    viewQuotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_finished, "field 'finished' and method 'onItemClick'");
    target.finished = Utils.castView(view, R.id.item_finished, "field 'finished'", NavigationItemView.class);
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_all_books, "field 'allBooks' and method 'onItemClick'");
    target.allBooks = Utils.castView(view, R.id.item_all_books, "field 'allBooks'", NavigationItemView.class);
    viewAllBooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileNavigationView target = this.target;
    // target doubles as the already-unbound marker, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.added = null;
    target.impressions = null;
    target.quotes = null;
    target.finished = null;
    target.allBooks = null;

    // Clearing the listeners releases the anonymous classes that captured the final target, so
    // these views no longer keep the ProfileNavigationView reachable.
    viewAdded.setOnClickListener(null);
    viewAdded = null;
    viewImpressions.setOnClickListener(null);
    viewImpressions = null;
    viewQuotes.setOnClickListener(null);
    viewQuotes = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
    viewAllBooks.setOnClickListener(null);
    viewAllBooks = null;
  }
}
