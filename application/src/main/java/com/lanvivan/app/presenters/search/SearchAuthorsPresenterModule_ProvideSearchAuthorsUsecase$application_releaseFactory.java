/*
 * Supplies a SearchAuthorsUsecase by delegating to a provider method on
 * SearchAuthorsPresenterModule. get() resolves the repository Provider and two Scheduler
 * Providers, then the static proxy calls the module and rejects a null result. The module instance
 * is kept for the factory's life, so every get() goes through the same module object.
 */
package com.lanvivan.app.presenters.search;

import com.lanvivan.domain.repository.SearchRepository;
import com.lanvivan.domain.usecase.search.SearchAuthorsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SearchAuthorsPresenterModule_ProvideSearchAuthorsUsecase$application_releaseFactory implements Factory<SearchAuthorsUsecase> {
  private SearchAuthorsPresenterModule module;

  private Provider repository;

  private Provider scheduler;

  private Provider otherScheduler;

  public SearchAuthorsPresenterModule_ProvideSearchAuthorsUsecase$application_releaseFactory(
      SearchAuthorsPresenterModule module, Provider repository,
      Provider scheduler, Provider otherScheduler) {
    this.module = module;
    this.repository = repository;
    this.scheduler = scheduler;
    this.otherScheduler = otherScheduler;
  }

  @Override
  public SearchAuthorsUsecase get() {
    return proxyProvideSearchAuthorsUsecase(module, (SearchRepository) repository.get(), (Scheduler) scheduler.get(), (Scheduler) otherScheduler.get());
  }

  /** Proxies {@link SearchAuthorsPresenterModule#provideSearchAuthorsUsecase(SearchRepository, Scheduler, Scheduler)}. */
  public static SearchAuthorsUsecase proxyProvideSearchAuthorsUsecase(
      SearchAuthorsPresenterModule instance, SearchRepository repository, Scheduler scheduler,
      Scheduler scheduler1) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // this factory never hands out a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideSearchAuthorsUsecase(repository, scheduler, scheduler1));
  }
}
