/*
 * Extends the UserHeaderView binding with the personal profile's own views: an edit icon, a
 * ProfileCountersView, a FlowLayout of labels, and six click targets. The edit icon, name text and
 * login text all call editClicked. The hide, share and settings icons call their own handlers.
 * Each clicked view is kept in a field of this binding so unbind can detach its listener before
 * calling super.unbind().
 */
package com.lanvivan.app.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;

import org.apmem.tools.layouts.FlowLayout;

public final class PersonalProfileHeaderView_ViewBinding extends UserHeaderView_ViewBinding {
  /**
   * A separate typed reference to the same target passed to super, so this class can reach
   * PersonalProfileHeaderView fields; unbind nulls it, and a second call throws here before the
   * superclass is reached.
   */
  private PersonalProfileHeaderView target;

  private View viewIconEdit;

  private View viewIconHide;

  private View viewTextViewName;

  private View viewTextViewLogin;

  private View viewIconShare;

  private View viewIconSettings;

  public PersonalProfileHeaderView_ViewBinding(PersonalProfileHeaderView target, View source) {
    // super runs first, so the base header's views are bound before these lookups; if a base
    // lookup throws, none of the listeners below are attached.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_edit, "field 'iconEdit' and method 'editClicked'");
    target.iconEdit = Utils.castView(view, R.id.icon_edit, "field 'iconEdit'", ImageView.class);
    viewIconEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClicked();
      }
    });
    target.profileCountersView = Utils.findRequiredViewAsType(source, R.id.profile_counters_view, "field 'profileCountersView'", ProfileCountersView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.labels_container, "field 'labelContainer'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_hide, "method 'hideClicked'");
    viewIconHide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideClicked();
      }
    });
    // The name and login text views are only wired, not stored on the target, so this binding's
    // two fields are their only references besides the layout.
    view = Utils.findRequiredView(source, R.id.text_view_name, "method 'editClicked'");
    viewTextViewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_login, "method 'editClicked'");
    viewTextViewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_share, "method 'shareClicked'");
    viewIconShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_settings, "method 'settingsClicked'");
    viewIconSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalProfileHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconEdit = null;
    target.profileCountersView = null;
    target.labelContainer = null;

    viewIconEdit.setOnClickListener(null);
    viewIconEdit = null;
    viewIconHide.setOnClickListener(null);
    viewIconHide = null;
    viewTextViewName.setOnClickListener(null);
    viewTextViewName = null;
    viewTextViewLogin.setOnClickListener(null);
    viewTextViewLogin = null;
    viewIconShare.setOnClickListener(null);
    viewIconShare = null;
    viewIconSettings.setOnClickListener(null);
    viewIconSettings = null;

    // super.unbind() comes last so this class's state is cleared first; because this.target is
    // already null by then, a repeated unbind throws in this class before reaching the superclass.
    super.unbind();
  }
}
