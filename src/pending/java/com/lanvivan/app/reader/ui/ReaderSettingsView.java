/*
 * A reader settings panel that inflates its own layout, lets ButterKnife bind the child views,
 * then wires a font pager, three radio groups, font size buttons and a brightness bar to stored
 * preference values. Each user change is written to preferences first and then reported to an
 * optional SettingsListener. Font and theme changes also disable the controls, which stay disabled
 * until the host calls enableControls(). The font pager gets its adapter only in
 * setDocumentLanguage(). Brightness goes through the inner BrightnessController, whose
 * ignoreChanges flag keeps updates made from code from being written back as user edits.
 */
package com.lanvivan.app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvivan.R;
import com.lanvivan.app.ReaderPreferencesActivity;
import com.lanvivan.app.adapters.FontPagerAdapter;
import com.lanvivan.app.views.FontViewPager;
import com.lanvivan.utils.LanguageToFontResolver;
import com.lanvivan.utils.Preferences_;
import com.lanvivan.utils.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.a.b.i;

public class ReaderSettingsView extends LinearLayout {
  @BindView(R.id.font_pager) FontViewPager fontPager;
  @BindView(R.id.font_pager_indicator) CirclePageIndicator fontPagerIndicator;
  @BindView(R.id.theme_buttons) RadioGroup themeButtons;
  @BindView(R.id.line_height_buttons) RadioGroup lineHeightButtons;
  @BindView(R.id.margins_buttons) RadioGroup marginsButtons;
  @BindView(R.id.btn_font_size_minus) View btnFontSizeMinus;
  @BindView(R.id.btn_font_size_plus) View btnFontSizePlus;

  @BindView(R.id.brightness_bar) SeekBar brightnessBar;
  @BindView(R.id.btn_brightness_auto) ToggleButton brightnessAuto;
  @BindView(R.id.icon_brightness) ImageView iconBrightness;

  /**
   * Shared by the outer view and BrightnessController; every control takes its initial state from
   * here, and each change is written here before the listener hears of it.
   */
  private final Preferences_ preferences;
  private final BrightnessController brightnessController;
  private final int animationDuration;
  private GestureDetector gestureDetector;
  /**
   * May stay null; every notify method checks it before calling.
   */
  private SettingsListener listener;

  public ReaderSettingsView(Context context) {
    this(context, null);
  }

  public ReaderSettingsView(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.readerSettingsViewStyle);

    preferences = new Preferences_(context);
    brightnessController = new BrightnessController();
    animationDuration = getResources().getInteger(R.integer.animation_normal);

    inflate(context, R.layout.view_reader_settings, this);
    ButterKnife.bind(this);
    // Landscape puts the panel's sections side by side; any other orientation stacks them.
    setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    initViews();
  }

  public void setDocumentLanguage(String language) {
    setupFontPager(language);
  }

  protected void initViews() {
    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap moves to the next font page and wraps to page 0 once the next
        // position reaches the adapter's b() value; with b() of 3, taps go 0, 1, 2, 0.
        int position = fontPager.getCurrentItem() + 1;
        fontPager.setCurrentItem(
            position >= fontPager.getAdapter().b()
                ? 0
                : position
        );
        return true;
      }
    });
    fontPager.setOnTouchListener((v, event) -> {
      gestureDetector.onTouchEvent(event);
      return false; // pass events further to view pager also
    });

    brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightnessController.setBrightnessFromProgress(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
    // Runs after the seek bar listener is attached and without force, so setProgress can reach
    // setBrightnessFromProgress; updateFromPreferences shows how the stored auto flag survives
    // that.
    brightnessController.updateFromPreferences(false);

    setupRadioGroups();
    updateFontSizeButtons();

    setEnabled(false);
  }

  /**
   * Slides the panel vertically by its own height: showing starts one height lower and ends at
   * rest, hiding does the reverse.
   */
  public void setVisible(boolean visible) {
    // VISIBLE is set before the animation starts so the slide-in is drawn.
    if (visible) setVisibility(View.VISIBLE);
    TranslateAnimation animation = new TranslateAnimation(0,
        0,
        visible ? getHeight() : 0,
        visible ? 0 : getHeight());
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Hiding sets INVISIBLE only when the animation ends, so the slide-out stays on screen
        // until then.
        if (!visible) setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    animation.setDuration(animationDuration);
    startAnimation(animation);
  }

  public void setListener(SettingsListener listener) {
    this.listener = listener;
  }

  /**
   * The adapter is replaced on each call, so a new language rebuilds the page list. The initial
   * page is chosen before the page-change listener exists, so that choice is not reported.
   */
  private void setupFontPager(String language) {
    List<Integer> fonts = LanguageToFontResolver.getAppropriateFonts(language);
    FontPagerAdapter adapter = new FontPagerAdapter(getContext(), fonts);
    fontPager.setAdapter(adapter);
    fontPagerIndicator.setViewPager(fontPager);
    selectFont(language, fonts);

    // The listener is set on the indicator, not the pager; each callback passes the new page
    // position to b() and then reports a font change.
    fontPagerIndicator.setOnPageChangeListener(new ViewPager.i() {
      @Override
      public void b(int position) {
        preferences.readerFontFamilyStyle().b(position);
        notifyFontSettingsChanged();
      }
    });
  }

  /**
   * A stored value that is not among this language's fonts is swapped for LanguageToFontResolver's
   * fallback, and the page at that value's index in the list is selected.
   */
  private void selectFont(String language, List<Integer> fonts) {
    Integer selectedFont = preferences.readerFontFamilyStyle().a();
    if (!fonts.contains(selectedFont)) {
      selectedFont = LanguageToFontResolver.getFallbackFont(selectedFont, language);
    }
    fontPager.setCurrentItem(fonts.indexOf(selectedFont));
  }

  private void setupRadioGroups() {
    bindRadioGroup(themeButtons, new Integer[]{
        R.id.btn_theme_light, R.id.btn_theme_sepia, R.id.btn_theme_dark},
        preferences.readerThemeStyle(), false);
    bindRadioGroup(lineHeightButtons, new Integer[]{
        R.id.btn_line_height_small, R.id.btn_line_height_medium, R.id.btn_line_height_large},
        preferences.readerLineHeightStyle(), true);
    bindRadioGroup(marginsButtons, new Integer[]{
        R.id.btn_margins_small, R.id.btn_margins_medium, R.id.btn_margins_large},
        preferences.readerMarginsStyle(), true);
  }

  /**
   * The order of buttons sets the stored index: the value from preference.a() picks the button at
   * that position, and a checked button passes its position to b(). For the theme group, value 2
   * checks btn_theme_dark, and checking btn_theme_light later passes 0.
   */
  private void bindRadioGroup(RadioGroup radioGroup, Integer[] buttons, final i preference, boolean reloadFont) {
    List<Integer> ids = Arrays.asList(buttons);
    // The group is checked before the listener is installed, so the initial state is not reported
    // as a change.
    radioGroup.check(ids.get(preference.a()));
    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      preference.b(ids.indexOf(checkedId));
      if (reloadFont) {
        notifyFontSettingsChanged();
      } else {
        notifyThemeChanged();
      }
    });
  }

  /**
   * No bound check here. updateFontSizeButtons disables the button at each end, and
   * notifyFontSettingsChanged disables both buttons after each click, so repeated clicks cannot
   * pass a limit before enableControls() runs.
   */
  @SuppressWarnings("unused")
  @OnClick(R.id.btn_font_size_plus)
  protected void increaseFontSize() {
    preferences.readerFontSize().b(preferences.readerFontSize().a() + 1);
    notifyFontSettingsChanged();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.btn_font_size_minus)
  protected void decreaseFontSize() {
    preferences.readerFontSize().b(preferences.readerFontSize().a() - 1);
    notifyFontSettingsChanged();
  }

  /**
   * All controls stay disabled until enableControls() is called.
   */
  private void notifyFontSettingsChanged() {
    setControlsEnabled(false);
    if (listener != null) listener.onFontSettingsChanged();
  }

  private void notifyThemeChanged() {
    setControlsEnabled(false);
    if (listener != null) listener.onThemeChanged();
  }

  /**
   * Unlike font and theme changes, brightness changes leave the controls enabled.
   */
  private void notifyBrightnessChanged(float level) {
    if (listener != null) listener.onBrightnessChanged(level);
  }

  public void disableControls() {
    setControlsEnabled(false);
  }

  /**
   * setControlsEnabled(true) enables both font size buttons, so the range check has to run
   * afterwards to disable one again at the 0 or 14 limit.
   */
  public void enableControls() {
    setControlsEnabled(true);
    updateFontSizeButtons();
  }

  /**
   * Covers only the font and theme controls; the brightness bar and auto toggle are not touched.
   */
  private void setControlsEnabled(boolean enabled) {
    fontPager.setEnabled(enabled);
    btnFontSizeMinus.setEnabled(enabled);
    btnFontSizePlus.setEnabled(enabled);
    Utils.enableChildren(themeButtons, enabled, RadioButton.class);
    Utils.enableChildren(lineHeightButtons, enabled, RadioButton.class);
    Utils.enableChildren(marginsButtons, enabled, RadioButton.class);
  }

  /**
   * Allowed sizes run from 0 to 14: at 0 only plus is enabled, at 14 only minus.
   */
  private void updateFontSizeButtons() {
    btnFontSizeMinus.setEnabled(preferences.readerFontSize().a() > 0);
    btnFontSizePlus.setEnabled(preferences.readerFontSize().a() < 14);
  }

  @SuppressWarnings("unused")
  @OnCheckedChanged(R.id.btn_brightness_auto)
  protected void brightnessAuto(boolean checked) {
    brightnessController.setBrightnessAuto(checked);
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.text_view_additional_settings)
  protected void additionalSettingsClicked() {
    Intent intent = new Intent(getContext(), ReaderPreferencesActivity.class);
    // From an Activity, the preferences screen is started for a result with request code 10142;
    // any other context just starts it.
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).startActivityForResult(intent, 10142);
    } else {
      getContext().startActivity(intent);
    }
  }

  /**
   * Re-reads with ignoreChanges set, so the bar and toggle follow the stored values without
   * writing back or notifying the listener.
   */
  public void refreshBrightness() {
    brightnessController.updateFromPreferences(true);
  }

  private class BrightnessController {
    /**
     * True while the bar or toggle is being changed from code; both change handlers return at once
     * while it is set.
     */
    private boolean ignoreChanges;

    /**
     * The auto flag is read before setProgress because, without force, setProgress can fire
     * setBrightnessFromProgress, which stores auto as false. setChecked with the value read
     * earlier can then restore it through setBrightnessAuto. With force, both callbacks return
     * early and nothing is written.
     */
    private void updateFromPreferences(boolean force) {
      boolean brightnessAuto = preferences.readerBrightnessAuto().a();
      if (force) ignoreChanges = true;
      brightnessBar.setProgress((int) (preferences.readerBrightness().a() * 100));
      ReaderSettingsView.this.brightnessAuto.setChecked(brightnessAuto);
      ignoreChanges = false;
    }

    /**
     * Any bar movement switches auto brightness off. The toggle is unchecked under ignoreChanges
     * so setBrightnessAuto does not run, and the flag is stored directly. Progress 57 stores 0.57;
     * progress 0 is raised to 0.01.
     */
    private void setBrightnessFromProgress(int progress) {
      if (ignoreChanges) return;
      ignoreChanges = true;
      brightnessAuto.setChecked(false);
      ignoreChanges = false;

      preferences.readerBrightnessAuto().b(false);
      float brightness = progress / 100f;
      if (brightness <= 0) brightness = 0.01f;
      preferences.readerBrightness().b(brightness);
      updateBrightnessUi();
    }

    private void setBrightnessAuto(boolean auto) {
      if (ignoreChanges) return;
      preferences.readerBrightnessAuto().b(auto);
      updateBrightnessUi();
    }

    /**
     * In auto mode the icon is selected and the bar is drawn with a fixed state set and alpha 128.
     * Manual mode reuses the bar's current drawable state with full alpha 255.
     */
    private void updateBrightnessUi() {
      iconBrightness.setSelected(brightnessAuto.isChecked());
      if (brightnessAuto.isChecked()) {
        applyBarState(
            new int[]{android.R.attr.state_window_focused, android.R.attr.state_accelerated},
            128);
      } else {
        applyBarState(brightnessBar.getDrawableState(), 255);
      }
      // -1 stands for automatic brightness
      notifyBrightnessChanged(
          preferences.readerBrightnessAuto().a()
              ? -1f
              : preferences.readerBrightness().a());
    }

    /**
     * The progress drawable gets both the state and the alpha, the thumb only the state;
     * invalidate redraws the bar with them.
     */
    private void applyBarState(int[] state, int alpha) {
      brightnessBar.getProgressDrawable().setState(state);
      brightnessBar.getProgressDrawable().setAlpha(alpha);
      brightnessBar.getThumb().setState(state);
      brightnessBar.invalidate();
    }
  }

  /**
   * Brightness arrives either as the stored level or as -1 for automatic.
   */
  @SuppressWarnings("unused")
  public interface SettingsListener {
    void onBrightnessChanged(float brightness);

    void onThemeChanged();

    void onFontSettingsChanged();
  }
}
