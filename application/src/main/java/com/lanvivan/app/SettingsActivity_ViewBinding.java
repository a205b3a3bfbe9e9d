/*
 * Connects the settings screen's layout to SettingsActivity. The constructor first lets the
 * BaseToolbarActivity binding do its own work. It then looks up each settings row and the buy
 * button in the source view, stores six of them in the activity's fields, and attaches a debounced
 * click listener to twelve of them. Eleven listeners pass the clicked view to
 * onSettingsItemClicked, so the activity tells rows apart by that view; only the buy button goes
 * to onSubscriptionClick. unbind may run once: it clears the activity's fields and every listener
 * set here, then lets the base binding clear its own.
 */
package com.lanvivan.app;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.LoadingButton;
import com.lanvivan.app.views.SettingsItemView;

public final class SettingsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SettingsActivity target;

  /**
   * The View fields from here on keep every view that got a click listener, including seven the
   * activity never stores. They let unbind reach and detach each listener.
   */
  private View libraryLanguageItem;

  private View pushSettingsItem;

  private View restoreSubscriptionItem;

  private View subscriptionItem;

  private View buySubscriptionButton;

  private View readerSettingsItem;

  private View offlineItem;

  private View friendFinderItem;

  private View subscriptionManagementItem;

  private View promocodeItem;

  private View helpItem;

  private View logoutItem;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    // The base binding for BaseToolbarActivity runs first, before any settings view is looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the layout has
    // no such id. A renamed or removed row therefore fails at bind time instead of as a later
    // null. castView then checks that the view really is a SettingsItemView.
    view = Utils.findRequiredView(source, R.id.item_library_lang, "field 'itemLibraryLanguage' and method 'onSettingsItemClicked'");
    target.itemLibraryLanguage = Utils.castView(view, R.id.item_library_lang, "field 'itemLibraryLanguage'", SettingsItemView.class);
    libraryLanguageItem = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has handled
    // the current one, so a fast double tap on a row reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_push_settings, "field 'itemPushSettings' and method 'onSettingsItemClicked'");
    target.itemPushSettings = Utils.castView(view, R.id.item_push_settings, "field 'itemPushSettings'", SettingsItemView.class);
    pushSettingsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_restore_subscription, "field 'itemRestoreSettings' and method 'onSettingsItemClicked'");
    target.itemRestoreSettings = Utils.castView(view, R.id.item_restore_subscription, "field 'itemRestoreSettings'", SettingsItemView.class);
    restoreSubscriptionItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_subscription, "field 'itemSubscription' and method 'onSettingsItemClicked'");
    target.itemSubscription = Utils.castView(view, R.id.item_subscription, "field 'itemSubscription'", SettingsItemView.class);
    subscriptionItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    // The version label is only read or written by the activity, so it gets a typed lookup and no
    // listener or stored View.
    target.textViewLanvivanVersion = Utils.findRequiredViewAsType(source, R.id.text_view_lanvivan_version, "field 'textViewLanvivanVersion'", TextView.class);
    // The buy button is found under loading_button and must be a LoadingButton. Its click goes to
    // onSubscriptionClick rather than onSettingsItemClicked.
    view = Utils.findRequiredView(source, R.id.loading_button, "field 'buySubscriptionButton' and method 'onSubscriptionClick'");
    target.buySubscriptionButton = Utils.castView(view, R.id.loading_button, "field 'buySubscriptionButton'", LoadingButton.class);
    buySubscriptionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscriptionClick(v);
      }
    });
    // From here the rows are bound only for their clicks. No activity field receives them, so
    // these binding fields are the only references unbind can use to clear their listeners.
    view = Utils.findRequiredView(source, R.id.item_reader_settings, "method 'onSettingsItemClicked'");
    readerSettingsItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_offline, "method 'onSettingsItemClicked'");
    offlineItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_friend_finder, "method 'onSettingsItemClicked'");
    friendFinderItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_subscription_management, "method 'onSettingsItemClicked'");
    subscriptionManagementItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_promocode, "method 'onSettingsItemClicked'");
    promocodeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help, "method 'onSettingsItemClicked'");
    helpItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onSettingsItemClicked'");
    logoutItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsItemClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method can still reach the
    // activity.
    SettingsActivity target = this.target;
    // A second call finds null here and throws rather than touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLibraryLanguage = null;
    target.itemPushSettings = null;
    target.itemRestoreSettings = null;
    target.itemSubscription = null;
    target.textViewLanvivanVersion = null;
    target.buySubscriptionButton = null;

    // Listeners are removed as well as references dropped. Each anonymous listener captures the
    // activity, so a view that outlived the screen would otherwise keep the activity reachable.
    libraryLanguageItem.setOnClickListener(null);
    libraryLanguageItem = null;
    pushSettingsItem.setOnClickListener(null);
    pushSettingsItem = null;
    restoreSubscriptionItem.setOnClickListener(null);
    restoreSubscriptionItem = null;
    subscriptionItem.setOnClickListener(null);
    subscriptionItem = null;
    buySubscriptionButton.setOnClickListener(null);
    buySubscriptionButton = null;
    readerSettingsItem.setOnClickListener(null);
    readerSettingsItem = null;
    offlineItem.setOnClickListener(null);
    offlineItem = null;
    friendFinderItem.setOnClickListener(null);
    friendFinderItem = null;
    subscriptionManagementItem.setOnClickListener(null);
    subscriptionManagementItem = null;
    promocodeItem.setOnClickListener(null);
    promocodeItem = null;
    helpItem.setOnClickListener(null);
    helpItem = null;
    logoutItem.setOnClickListener(null);
    logoutItem = null;

    // The base binding is cleared last, after every view this subclass bound.
    super.unbind();
  }
}
