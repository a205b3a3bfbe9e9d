/*
 * Connects a ReaderSettingsView to the views of its inflated layout. Each bound field is assigned
 * from a lookup by resource id. The two font size buttons, the auto brightness toggle and the
 * additional settings text get listeners that call the matching target methods. Those four views
 * are kept in fields so unbind() can detach the listeners and clear every bound field; unbind()
 * can run only once per binding.
 */
package com.lanvivan.app.reader.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.lanvivan.utils.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.FontViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class ReaderSettingsView_ViewBinding implements Unbinder {
  private ReaderSettingsView target;

  /**
   * These are kept only so unbind() can remove the listeners set on them.
   */
  private View viewFontSizeMinus;
  private View viewFontSizePlus;
  private View viewBrightnessAuto;
  private View viewAdditionalSettings;

  public ReaderSettingsView_ViewBinding(final ReaderSettingsView target, View source) {
    this.target = target;

    View view;
    target.fontPager = Utils.a(source, R.id.font_pager, "field 'fontPager'", FontViewPager.class);
    target.fontPagerIndicator = Utils.a(source, R.id.font_pager_indicator, "field 'fontPagerIndicator'", CirclePageIndicator.class);
    target.themeButtons = Utils.a(source, R.id.theme_buttons, "field 'themeButtons'", RadioGroup.class);
    target.lineHeightButtons = Utils.a(source, R.id.line_height_buttons, "field 'lineHeightButtons'", RadioGroup.class);
    target.marginsButtons = Utils.a(source, R.id.margins_buttons, "field 'marginsButtons'", RadioGroup.class);
    // The view is stored both in the target and in this binding. Clicks pass through ButterKnife's
    // DebouncingOnClickListener, whose doClick calls decreaseFontSize().
    view = Utils.findRequiredView(source, R.id.btn_font_size_minus, "field 'btnFontSizeMinus' and method 'decreaseFontSize'");
    target.btnFontSizeMinus = view;
    viewFontSizeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.decreaseFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_font_size_plus, "field 'btnFontSizePlus' and method 'increaseFontSize'");
    target.btnFontSizePlus = view;
    viewFontSizePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.increaseFontSize();
      }
    });
    target.brightnessBar = Utils.a(source, R.id.brightness_bar, "field 'brightnessBar'", SeekBar.class);
    // The toggle is fetched once as a plain View for the listener, and the typed field is assigned
    // through Utils.b. Its checked-change callback passes the new state to
    // brightnessAuto(boolean), the method marked @OnCheckedChanged in the target.
    view = Utils.findRequiredView(source, R.id.btn_brightness_auto, "field 'brightnessAuto' and method 'brightnessAuto'");
    target.brightnessAuto = Utils.b(view, R.id.btn_brightness_auto, "field 'brightnessAuto'", ToggleButton.class);
    viewBrightnessAuto = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.brightnessAuto(isChecked);
      }
    });
    target.iconBrightness = Utils.a(source, R.id.icon_brightness, "field 'iconBrightness'", ImageView.class);
    // This view has no field in the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.text_view_additional_settings, "method 'additionalSettingsClicked'");
    viewAdditionalSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.additionalSettingsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are, so a second unbind() throws IllegalStateException
    // instead of touching cleared state.
    final ReaderSettingsView target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fontPager = null;
    target.fontPagerIndicator = null;
    target.themeButtons = null;
    target.lineHeightButtons = null;
    target.marginsButtons = null;
    target.btnFontSizeMinus = null;
    target.btnFontSizePlus = null;
    target.brightnessBar = null;
    target.brightnessAuto = null;
    target.iconBrightness = null;

    // The listeners are removed first, since each anonymous listener holds the old target; then
    // the view references are released.
    viewFontSizeMinus.setOnClickListener(null);
    viewFontSizeMinus = null;
    viewFontSizePlus.setOnClickListener(null);
    viewFontSizePlus = null;
    ((CompoundButton) viewBrightnessAuto).setOnCheckedChangeListener(null);
    viewBrightnessAuto = null;
    viewAdditionalSettings.setOnClickListener(null);
    viewAdditionalSettings = null;
  }
}
