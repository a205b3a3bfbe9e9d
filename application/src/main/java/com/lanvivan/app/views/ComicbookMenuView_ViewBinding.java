/*
 * Connects a ComicbookMenuView to eleven child views of its layout by resource id. Each view gets
 * a debounced click listener that calls the single target.onClick(View). The first eight are also
 * cast to TextImageItemView and stored in fields of the target. The source hierarchy must contain
 * every id, or the constructor throws before the binding is complete. unbind() undoes this once:
 * it clears the eight fields and detaches all eleven listeners.
 */
package com.lanvivan.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

public final class ComicbookMenuView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind() sets it to null, and that null is what marks the binding
   * as cleared.
   */
  private ComicbookMenuView target;

  /**
   * Each viewX field keeps the raw view that received a click listener, so unbind() can detach it
   * later. For the eight items that also fill a target field, it is the same object as that field.
   */
  private View viewDownload;

  private View viewReadPrivately;

  private View viewAlreadyRead;

  private View viewMoveToAdded;

  private View viewRemoveFromDevice;

  private View viewRemove;

  private View viewAdd;

  private View viewAddImpression;

  private View viewAbout;

  private View viewAddToBookshelf;

  private View viewShare;

  public ComicbookMenuView_ViewBinding(ComicbookMenuView target, View source) {
    this.target = target;

    // One scratch variable, reused for every lookup below.
    View view;
    // findRequiredView throws IllegalStateException with this description if the id is not under
    // source. The text names both the field and the method because this view serves both.
    view = Utils.findRequiredView(source, R.id.comics_menu_download, "field 'itemDownload' and method 'onClick'");
    // castView throws if the found view is not a TextImageItemView, naming the field in the
    // message.
    target.itemDownload = Utils.castView(view, R.id.comics_menu_download, "field 'itemDownload'", TextImageItemView.class);
    viewDownload = view;
    // Every menu item calls the same target.onClick and passes the clicked view, so the target has
    // to tell the items apart from that view. The debouncing wrapper drops clicks that arrive
    // right after one it has just passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_read_privately, "field 'itemReadPrivately' and method 'onClick'");
    target.itemReadPrivately = Utils.castView(view, R.id.comics_menu_read_privately, "field 'itemReadPrivately'", TextImageItemView.class);
    viewReadPrivately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_already_read, "field 'itemAlreadyRead' and method 'onClick'");
    target.itemAlreadyRead = Utils.castView(view, R.id.comics_menu_already_read, "field 'itemAlreadyRead'", TextImageItemView.class);
    viewAlreadyRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_move_to_added, "field 'itemMoveToAdded' and method 'onClick'");
    target.itemMoveToAdded = Utils.castView(view, R.id.comics_menu_move_to_added, "field 'itemMoveToAdded'", TextImageItemView.class);
    viewMoveToAdded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_remove_from_device, "field 'itemRemoveFromDevice' and method 'onClick'");
    target.itemRemoveFromDevice = Utils.castView(view, R.id.comics_menu_remove_from_device, "field 'itemRemoveFromDevice'", TextImageItemView.class);
    viewRemoveFromDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_remove, "field 'itemRemove' and method 'onClick'");
    target.itemRemove = Utils.castView(view, R.id.comics_menu_remove, "field 'itemRemove'", TextImageItemView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_add, "field 'itemAdd' and method 'onClick'");
    target.itemAdd = Utils.castView(view, R.id.comics_menu_add, "field 'itemAdd'", TextImageItemView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_add_impression, "field 'itemAddImpression' and method 'onClick'");
    target.itemAddImpression = Utils.castView(view, R.id.comics_menu_add_impression, "field 'itemAddImpression'", TextImageItemView.class);
    viewAddImpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last three items only need the click, so no target field is set and the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.comics_menu_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_add_to_bookshelf, "method 'onClick'");
    viewAddToBookshelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comics_menu_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComicbookMenuView target = this.target;
    // A second call to unbind() throws here, because the first call already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy stays usable for the field resets below after the field itself is cleared.
    this.target = null;

    // Drops the target's references to the eight cast menu items.
    target.itemDownload = null;
    target.itemReadPrivately = null;
    target.itemAlreadyRead = null;
    target.itemMoveToAdded = null;
    target.itemRemoveFromDevice = null;
    target.itemRemove = null;
    target.itemAdd = null;
    target.itemAddImpression = null;

    // The anonymous listeners captured the target passed to the constructor. Each one must be
    // detached from its view, or a click after unbind() would still reach target.onClick.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewReadPrivately.setOnClickListener(null);
    viewReadPrivately = null;
    viewAlreadyRead.setOnClickListener(null);
    viewAlreadyRead = null;
    viewMoveToAdded.setOnClickListener(null);
    viewMoveToAdded = null;
    viewRemoveFromDevice.setOnClickListener(null);
    viewRemoveFromDevice = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewAddImpression.setOnClickListener(null);
    viewAddImpression = null;
    // The three method-only views are detached as well, even though the target never held them.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewAddToBookshelf.setOnClickListener(null);
    viewAddToBookshelf = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
