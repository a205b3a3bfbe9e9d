/*
 * Builds MailingGroupsUseCase instances for Dagger from three dependencies: a
 * MailingGroupsRepository and two RxJava 2 (io.reactivex) schedulers. The constructor and create()
 * only store the providers. Nothing is resolved until get(), which takes one value from each
 * provider and passes them to the static newMailingGroupsUseCase proxy, which calls the use case
 * constructor.
 */
package com.lanvivan.domain.usecase.mailing;

import com.lanvivan.domain.repository.MailingGroupsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * The empty scope metadata marks the binding as unscoped, and every get() call constructs a fresh
 * use case instead of reusing one.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class MailingGroupsUseCase_Factory implements Factory<MailingGroupsUseCase> {
  private final Provider<MailingGroupsRepository> repositoryProvider;

  /**
   * Both scheduler providers have the Scheduler type, so only their position tells them apart.
   * Here subscribe comes before observe, the reverse of several sibling factories.
   */
  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  public MailingGroupsUseCase_Factory(
      Provider<MailingGroupsRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public MailingGroupsUseCase get() {
    // Providers are queried left to right on every call, and a null from any provider is passed on
    // unchecked.
    return newMailingGroupsUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
  }

  public static MailingGroupsUseCase_Factory create(
      Provider<MailingGroupsRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> observeSchedulerProvider) {
    return new MailingGroupsUseCase_Factory(
        repositoryProvider, subscribeSchedulerProvider, observeSchedulerProvider);
  }

  /** Proxies {@link MailingGroupsUseCase#MailingGroupsUseCase(MailingGroupsRepository, Scheduler, Scheduler)}. */
  public static MailingGroupsUseCase newMailingGroupsUseCase(
      MailingGroupsRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler) {
    return new MailingGroupsUseCase(repository, subscribeScheduler, observeScheduler);
  }
}
