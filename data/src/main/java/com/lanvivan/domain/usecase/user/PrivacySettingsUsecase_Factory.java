/*
 * Builds PrivacySettingsUsecase objects from three providers kept in final fields: a
 * UserRepository, a PrefsRepository and one io.reactivex Scheduler. Each get() resolves them in
 * that order and passes them to newInstance, which runs the constructor; create builds a factory
 * from the same providers.
 */
package com.lanvivan.domain.usecase.user;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() returns a new use case.
 */
@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
public final class PrivacySettingsUsecase_Factory implements Factory<PrivacySettingsUsecase> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * The only scheduler; it feeds the parameter named subscribeScheduler in newInstance, and no
   * observe scheduler is taken.
   */
  private final Provider<Scheduler> schedulerProvider;

  public PrivacySettingsUsecase_Factory(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PrivacySettingsUsecase get() {
    return newInstance(repositoryProvider.get(), prefsRepositoryProvider.get(), schedulerProvider.get());
  }

  public static PrivacySettingsUsecase_Factory create(Provider<UserRepository> repositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> schedulerProvider) {
    return new PrivacySettingsUsecase_Factory(repositoryProvider, prefsRepositoryProvider, schedulerProvider);
  }

  /**
   * Static, so the use case can be built from plain values without providers.
   */
  public static PrivacySettingsUsecase newInstance(UserRepository repository,
      PrefsRepository prefsRepository, Scheduler subscribeScheduler) {
    return new PrivacySettingsUsecase(repository, prefsRepository, subscribeScheduler);
  }
}
