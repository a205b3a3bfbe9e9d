/*
 * Builds Audio2ClearStorageViewModel from a download use case and a downloaded-size formatter. The
 * constructor only keeps the two providers. get() resolves both and passes them to newInstance.
 * The static create and newInstance let wiring code build either the factory or the view model
 * without the providers.
 */
package com.lanvivan.app.audio2.ui.settings;

import com.lanvivan.app.audio2.download.format.DownloadedAudiobooksSizeFormatter;
import com.lanvivan.domain.usecase.audiobook.Audio2DownloadUsecase;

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
public final class Audio2ClearStorageViewModel_Factory implements Factory<Audio2ClearStorageViewModel> {
  private final Provider<Audio2DownloadUsecase> usecaseProvider;

  private final Provider<DownloadedAudiobooksSizeFormatter> formatterProvider;

  public Audio2ClearStorageViewModel_Factory(Provider<Audio2DownloadUsecase> usecaseProvider,
      Provider<DownloadedAudiobooksSizeFormatter> formatterProvider) {
    this.usecaseProvider = usecaseProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public Audio2ClearStorageViewModel get() {
    // Both providers are asked on every call, and each call constructs a new view model. Its
    // dependencies are fresh or shared exactly as those providers decide. The arguments are
    // positional and must follow the constructor's order, use case first.
    return newInstance(usecaseProvider.get(), formatterProvider.get());
  }

  public static Audio2ClearStorageViewModel_Factory create(
      Provider<Audio2DownloadUsecase> usecaseProvider,
      Provider<DownloadedAudiobooksSizeFormatter> formatterProvider) {
    return new Audio2ClearStorageViewModel_Factory(usecaseProvider, formatterProvider);
  }

  public static Audio2ClearStorageViewModel newInstance(Audio2DownloadUsecase usecase,
      DownloadedAudiobooksSizeFormatter formatter) {
    // For callers that already hold both values, this builds the view model directly, with no
    // provider involved.
    return new Audio2ClearStorageViewModel(usecase, formatter);
  }
}
