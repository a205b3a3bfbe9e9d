/*
 * Builds SaveListeningUsecase objects for Dagger from a ListeningRepository, a
 * GetUserContextUsecase and two RxJava 1 schedulers. Create or the constructor stores four
 * providers, and each get call resolves them left to right and forwards them to newInstance.
 * Because the use case depends on another use case, building one also obtains a
 * GetUserContextUsecase through that use case's own binding.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.repository.ListeningRepository;
import com.lanvivan.domain.usecase.common.GetUserContextUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveListeningUsecase_Factory implements Factory<SaveListeningUsecase> {
  private final Provider<ListeningRepository> repositoryProvider;

  private final Provider<GetUserContextUsecase> getUserContextUsecaseProvider;

  // Both scheduler providers have the same type, and the Named qualifier recorded on the class
  // keeps them apart.
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public SaveListeningUsecase_Factory(Provider<ListeningRepository> repositoryProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  // The four arguments must follow the constructor order. Swapping the two schedulers would still
  // compile but would exchange the schedulers the use case receives for observing and subscribing.
  @Override
  public SaveListeningUsecase get() {
    return newInstance(repositoryProvider.get(), getUserContextUsecaseProvider.get(), observeSchedulerProvider.get(), subscribeSchedulerProvider.get());
  }

  public static SaveListeningUsecase_Factory create(
      Provider<ListeningRepository> repositoryProvider,
      Provider<GetUserContextUsecase> getUserContextUsecaseProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new SaveListeningUsecase_Factory(repositoryProvider, getUserContextUsecaseProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  // Builds the use case from ready values without going through any provider.
  public static SaveListeningUsecase newInstance(ListeningRepository repository,
      GetUserContextUsecase getUserContextUsecase, Scheduler observeScheduler, Scheduler subscribeScheduler) {
    return new SaveListeningUsecase(repository, getUserContextUsecase, observeScheduler, subscribeScheduler);
  }
}
