/*
 * Supplies GetBooksVariantsUsecase instances from a SerialRepository provider and two Scheduler
 * providers; get() resolves all three and constructs through newInstance.
 */
package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.room.repository.SerialRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class GetBooksVariantsUsecase_Factory implements Factory<GetBooksVariantsUsecase> {
  /**
   * This SerialRepository comes from the domain.room.repository package, not the domain.repository
   * one taken by AddBookUsecase_Factory and ChangeBookStateUsecase_Factory.
   */
  private Provider<SerialRepository> serialRepositoryProvider;

  /**
   * The schedulers are io.reactivex.Scheduler rather than rx.Scheduler, so bindings for the rx
   * class do not fit here.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public GetBooksVariantsUsecase_Factory(Provider<SerialRepository> serialRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.serialRepositoryProvider = serialRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetBooksVariantsUsecase get() {
    // Each call returns a new usecase.
    return newInstance(serialRepositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static GetBooksVariantsUsecase newInstance(SerialRepository serialRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new GetBooksVariantsUsecase(serialRepository, observeScheduler, subscribeScheduler);
  }
}
