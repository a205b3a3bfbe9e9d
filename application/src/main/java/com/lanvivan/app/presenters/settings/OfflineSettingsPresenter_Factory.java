/*
 * Creates OfflineSettingsPresenter instances from two providers, one for DownloadUsecase and one
 * for GetUserContextUsecase; get() resolves both, and newInstance passes them to the presenter
 * constructor in that order.
 */
package com.lanvivan.app.presenters.settings;

import com.lanvivan.domain.usecase.common.GetUserContextUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;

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
    "rawtypes"
})
public final class OfflineSettingsPresenter_Factory implements Factory<OfflineSettingsPresenter> {
  private Provider<DownloadUsecase> downloadUsecaseProvider;

  private Provider<GetUserContextUsecase> userContextUsecaseProvider;

  // Stores both providers without invoking them; resolution happens only inside get().
  public OfflineSettingsPresenter_Factory(Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetUserContextUsecase> userContextUsecaseProvider) {
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.userContextUsecaseProvider = userContextUsecaseProvider;
  }

  public static OfflineSettingsPresenter newInstance(DownloadUsecase downloadUsecase,
      GetUserContextUsecase userContextUsecase) {
    return new OfflineSettingsPresenter(downloadUsecase, userContextUsecase);
  }

  @Override
  public OfflineSettingsPresenter get() {
    // The download provider is called before the user-context provider because Java evaluates
    // arguments left to right; every call yields a fresh presenter.
    return newInstance(downloadUsecaseProvider.get(), userContextUsecaseProvider.get());
  }
}
