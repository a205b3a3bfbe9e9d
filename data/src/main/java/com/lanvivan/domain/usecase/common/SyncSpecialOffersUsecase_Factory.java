/*
 * Assembles SyncSpecialOffersUsecase from three repositories (content, common and prefs) and from
 * an observe and a subscribe Scheduler. The constructor captures five providers, and they are
 * resolved only inside get(), in the order the use case constructor expects. The results then pass
 * through newSyncSpecialOffersUsecase unchanged. Because the scope metadata is empty and nothing
 * is cached, each get() yields a separate use case.
 */
package com.lanvivan.domain.usecase.common;

import com.lanvivan.domain.repository.CommonRepository;
import com.lanvivan.domain.repository.ContentRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SyncSpecialOffersUsecase_Factory implements Factory<SyncSpecialOffersUsecase> {
  /**
   * Holding a Provider instead of the repository defers the lookup until a use case is actually
   * requested.
   */
  private Provider<ContentRepository> contentRepositoryProvider;

  private Provider<CommonRepository> commonRepositoryProvider;

  private Provider<PrefsRepository> prefsRepositoryProvider;

  /**
   * This field and subscribeSchedulerProvider share a type, so the compiler cannot catch a swap
   * between them; only the argument order in get() keeps the two roles correct.
   */
  private Provider<Scheduler> observeSchedulerProvider;

  private Provider<Scheduler> subscribeSchedulerProvider;

  public SyncSpecialOffersUsecase_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<PrefsRepository> prefsRepositoryProvider, Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.observeSchedulerProvider = observeSchedulerProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  @Override
  public SyncSpecialOffersUsecase get() {
    // Arguments are evaluated left to right: the content repository is requested first and the
    // subscribe scheduler last, and if any provider throws, the ones after it are never asked.
    return newSyncSpecialOffersUsecase(
        contentRepositoryProvider.get(),
        commonRepositoryProvider.get(),
        prefsRepositoryProvider.get(),
        observeSchedulerProvider.get(),
        subscribeSchedulerProvider.get());
  }

  /**
   * Proxies {@link SyncSpecialOffersUsecase#SyncSpecialOffersUsecase(ContentRepository, CommonRepository, PrefsRepository, Scheduler, Scheduler)}.
   */
  public static SyncSpecialOffersUsecase newSyncSpecialOffersUsecase(
      ContentRepository contentRepository,
      CommonRepository commonRepository,
      PrefsRepository prefsRepository,
      Scheduler observeScheduler,
      Scheduler subscribeScheduler) {
    return new SyncSpecialOffersUsecase(
        contentRepository, commonRepository, prefsRepository, observeScheduler, subscribeScheduler);
  }
}
