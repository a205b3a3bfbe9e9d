/*
 * Produces GetSerialEpisodesUsecase from a serial repository and two RxJava 1 schedulers. create()
 * and the constructor capture the providers, and get() resolves all three and hands them to
 * newInstance. Callers that already hold concrete values can call newInstance directly and skip
 * the provider lookup.
 */
package com.lanvivan.domain.usecase.serial;

import com.lanvivan.domain.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetSerialEpisodesUsecase_Factory implements Factory<GetSerialEpisodesUsecase> {
  /**
   * The repository is fetched afresh on each get(). Whether that yields a shared instance depends
   * on how the graph binds SerialRepository, not on this factory.
   */
  private final Provider<SerialRepository> serialRepositoryProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  /**
   * Parameter order is the binding order. observeSchedulerProvider and subscribeSchedulerProvider
   * are both Provider<Scheduler>, so the compiler cannot catch a caller swapping them.
   */
  public GetSerialEpisodesUsecase_Factory(Provider<SerialRepository> serialRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetSerialEpisodesUsecase get() {
    // A new use case comes back on every call, because the empty scope metadata leaves this
    // binding unscoped and newInstance always calls the constructor.
    return newInstance(serialRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetSerialEpisodesUsecase_Factory create(
      Provider<SerialRepository> serialRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new GetSerialEpisodesUsecase_Factory(serialRepositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static GetSerialEpisodesUsecase newInstance(SerialRepository serialRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetSerialEpisodesUsecase(serialRepository, observeScheduler, subscribeScheduler);
  }
}
