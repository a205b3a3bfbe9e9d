package com.lanvivan.domain.usecase.notifications;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PushSettingsUsecase_Factory implements Factory<PushSettingsUsecase> {
  private Provider<PrefsRepository> prefsRepositoryProvider;

  private Provider<CommonRepository> commonRepositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public PushSettingsUsecase_Factory(Provider<PrefsRepository> prefsRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> secondSchedulerProvider) {
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public PushSettingsUsecase get() {
    return newPushSettingsUsecase(
        prefsRepositoryProvider.get(),
        commonRepositoryProvider.get(),
        schedulerProvider.get(),
        secondSchedulerProvider.get());
  }

  /** Proxies {@link PushSettingsUsecase#PushSettingsUsecase(PrefsRepository, CommonRepository, Scheduler, Scheduler)}. */
  public static PushSettingsUsecase newPushSettingsUsecase(
      PrefsRepository prefsRepository,
      CommonRepository commonRepository,
      Scheduler scheduler,
      Scheduler secondScheduler) {
    return new PushSettingsUsecase(prefsRepository, commonRepository, scheduler, secondScheduler);
  }
}
