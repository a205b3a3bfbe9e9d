/*
 * Builds Audio2SettingsViewModel from a single size formatter. The constructor keeps the formatter
 * provider; get() resolves it and calls newInstance, while create and newInstance are static entry
 * points for wiring code that lacks or already has a formatter.
 */
package com.lanvivan.app.audio2.ui.settings;

import com.lanvivan.app.audio2.download.format.DownloadedAudiobooksSizeFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Audio2SettingsViewModel_Factory implements Factory<Audio2SettingsViewModel> {
  private final Provider<DownloadedAudiobooksSizeFormatter> formatterProvider;

  public Audio2SettingsViewModel_Factory(
      Provider<DownloadedAudiobooksSizeFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public Audio2SettingsViewModel get() {
    // A new view model is constructed on each call. The formatter is fetched anew each time, so
    // whether it is shared depends only on formatterProvider.
    return newInstance(formatterProvider.get());
  }

  public static Audio2SettingsViewModel_Factory create(
      Provider<DownloadedAudiobooksSizeFormatter> formatterProvider) {
    return new Audio2SettingsViewModel_Factory(formatterProvider);
  }

  // Builds directly from an already-resolved formatter and skips the provider.
  public static Audio2SettingsViewModel newInstance(DownloadedAudiobooksSizeFormatter formatter) {
    return new Audio2SettingsViewModel(formatter);
  }
}
