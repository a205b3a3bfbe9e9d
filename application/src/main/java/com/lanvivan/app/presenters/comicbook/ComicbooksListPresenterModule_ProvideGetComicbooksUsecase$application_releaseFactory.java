/*
 * Supplies GetComicbooksUsecase by delegating to ComicbooksListPresenterModule. The constructor
 * keeps the module plus providers for a comicbook repository and two Named-qualified schedulers.
 * get() resolves the providers and passes them, together with the module, to the static
 * provideGetComicbooksUsecase. That method calls the module's getComicbooksUsecase and throws
 * NullPointerException if it returns null.
 */
package com.lanvivan.app.presenters.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata({"javax.inject.Named"})
@DaggerGenerated
public final class ComicbooksListPresenterModule_ProvideGetComicbooksUsecase$application_releaseFactory implements Factory<GetComicbooksUsecase> {
  private ComicbooksListPresenterModule module;

  private Provider<ComicbookRepository> comicbookRepositoryProvider;

  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public ComicbooksListPresenterModule_ProvideGetComicbooksUsecase$application_releaseFactory(
      ComicbooksListPresenterModule module,
      Provider<ComicbookRepository> comicbookRepositoryProvider,
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    this.module = module;
    this.comicbookRepositoryProvider = comicbookRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public GetComicbooksUsecase get() {
    // The two Scheduler providers share a type and differ only by their Named qualifiers. The
    // observe provider must stay third and the subscribe provider fourth so each reaches the
    // module method in the right slot; the compiler cannot tell them apart.
    return provideGetComicbooksUsecase(module, (ComicbookRepository) comicbookRepositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
  }

  public static GetComicbooksUsecase provideGetComicbooksUsecase(
      ComicbooksListPresenterModule instance, ComicbookRepository comicbookRepository,
      Scheduler observeScheduler, Scheduler subscribeScheduler) {
    // The static method's name says provide, but the module method it calls is
    // getComicbooksUsecase. Renaming that module method requires changing this call.
    return Preconditions.checkNotNullFromProvides(instance.getComicbooksUsecase(comicbookRepository, observeScheduler, subscribeScheduler));
  }
}
