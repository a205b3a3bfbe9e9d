/*
 * Builds CreateReportUsecase objects for Dagger from a CommonRepository and two RxJava 2
 * schedulers, taken from io.reactivex rather than the rx package the comment and feed factories
 * use. The providers are stored once. Each get call resolves all three and forwards them to
 * newInstance.
 */
package com.lanvivan.domain.usecase.activity;

import com.lanvivan.domain.repository.CommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateReportUsecase_Factory implements Factory<CreateReportUsecase> {
  private final Provider<CommonRepository> repositoryProvider;

  // The observe and subscribe scheduler providers have the same type, so only a qualifier can tell
  // them apart when bindings are matched; Named is the one recorded on the class.
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public CreateReportUsecase_Factory(Provider<CommonRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  // Nothing is cached here, so two calls yield two distinct CreateReportUsecase objects.
  @Override
  public CreateReportUsecase get() {
    return newInstance(repositoryProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static CreateReportUsecase_Factory create(Provider<CommonRepository> repositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new CreateReportUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  public static CreateReportUsecase newInstance(CommonRepository repository, Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new CreateReportUsecase(repository, observeScheduler, subscribeScheduler);
  }
}
