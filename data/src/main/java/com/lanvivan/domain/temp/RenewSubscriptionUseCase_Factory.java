/*
 * Dagger factory that builds a new RenewSubscriptionUseCase on every get() from one repository and
 * two Scheduler providers; it caches nothing, so any sharing comes from the providers it was
 * given. The @Named qualifier metadata records that the two Scheduler inputs are told apart by
 * name rather than by type.
 */
package com.lanvivan.domain.temp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
@SuppressWarnings("all")
public final class RenewSubscriptionUseCase_Factory implements Factory<RenewSubscriptionUseCase> {
  private final Provider<RenewSubscriptionRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Passed as the third constructor argument, uiThread, while schedulerProvider becomes jobThread,
   * so swapping the two providers swaps the threads.
   */
  private final Provider<Scheduler> schedulerProvider2;

  public RenewSubscriptionUseCase_Factory(Provider<RenewSubscriptionRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> schedulerProvider2) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.schedulerProvider2 = schedulerProvider2;
  }

  @Override
  public RenewSubscriptionUseCase get() {
    return newRenewSubscriptionUseCase(repositoryProvider.get(), schedulerProvider.get(), schedulerProvider2.get());
  }

  public static RenewSubscriptionUseCase_Factory create(
      Provider<RenewSubscriptionRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> schedulerProvider2) {
    return new RenewSubscriptionUseCase_Factory(repositoryProvider, schedulerProvider, schedulerProvider2);
  }

  /**
   * Static, so the use case can be built from ready values without a factory object.
   */
  public static RenewSubscriptionUseCase newRenewSubscriptionUseCase(
      RenewSubscriptionRepository repository, Scheduler jobThread, Scheduler uiThread) {
    return new RenewSubscriptionUseCase(repository, jobThread, uiThread);
  }
}
