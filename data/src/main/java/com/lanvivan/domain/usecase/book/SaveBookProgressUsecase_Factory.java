package com.lanvivan.domain.usecase.book;

import com.lanvivan.domain.repository.BookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * The Named qualifier lets the two rx.Scheduler dependencies come from different bindings. Nothing
 * is scoped, so each get() returns a new instance.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SaveBookProgressUsecase_Factory implements Factory<SaveBookProgressUsecase> {
  private Provider<BookRepository> repositoryProvider;

  private Provider<Scheduler> schedulerProvider;

  private Provider<Scheduler> secondSchedulerProvider;

  public SaveBookProgressUsecase_Factory(Provider<BookRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> secondSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
  }

  @Override
  public SaveBookProgressUsecase get() {
    return newInstance(repositoryProvider.get(), schedulerProvider.get(), secondSchedulerProvider.get());
  }

  // The scheduler order matches the constructor. Both have the same type, so the compiler does not
  // catch a swap.
  public static SaveBookProgressUsecase newInstance(BookRepository repository,
      Scheduler scheduler, Scheduler secondScheduler) {
    return new SaveBookProgressUsecase(repository, scheduler, secondScheduler);
  }
}
