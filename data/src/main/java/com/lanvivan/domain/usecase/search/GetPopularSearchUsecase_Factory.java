/*
 * Produces GetPopularSearchUsecase objects from two repositories, one for search and one for
 * preferences, plus two schedulers, all held as providers. Each get() call resolves all four once,
 * in newInstance's argument order. The values then go to newInstance, which builds a new use case.
 */
package com.lanvivan.domain.usecase.search;

import com.lanvivan.domain.repository.PrefsRepository;
import com.lanvivan.domain.repository.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rx.Scheduler;

@ScopeMetadata
@QualifierMetadata(
        "javax.inject.Named"
)
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GetPopularSearchUsecase_Factory implements Factory<GetPopularSearchUsecase> {
    // The search and prefs repositories come from separate providers, so each can be bound
    // independently.
    private Provider searchRepositoryProvider;

    private Provider prefsRepositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public GetPopularSearchUsecase_Factory(Provider searchRepositoryProvider,
        Provider prefsRepositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.prefsRepositoryProvider = prefsRepositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public GetPopularSearchUsecase get() {
        // Evaluated left to right: search repository, prefs repository, observe scheduler, then
        // subscribe scheduler. A provider of the wrong type fails its cast here.
        return newInstance((SearchRepository) searchRepositoryProvider.get(), (PrefsRepository) prefsRepositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    // Static, so direct callers and get() share one construction path.
    public static GetPopularSearchUsecase newInstance(SearchRepository searchRepository,
                                                      PrefsRepository prefsRepository,
                                                      Scheduler observeScheduler, Scheduler subscribeScheduler) {
        return new GetPopularSearchUsecase(searchRepository, prefsRepository, observeScheduler, subscribeScheduler);
    }
}
