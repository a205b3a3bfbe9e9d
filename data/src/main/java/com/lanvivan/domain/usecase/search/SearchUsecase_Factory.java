/*
 * Builds SearchUsecase objects from a search repository provider and two scheduler providers. Each
 * get() call resolves all three once and builds a new use case through newInstance. The factory
 * holds the providers but never holds a use case.
 */
package com.lanvivan.domain.usecase.search;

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
public final class SearchUsecase_Factory implements Factory<SearchUsecase> {
    // Raw type; its value is cast to SearchRepository in get().
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public SearchUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public SearchUsecase get() {
        // A null from a provider passes the cast and reaches the constructor unchanged.
        return newInstance((SearchRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static SearchUsecase newInstance(SearchRepository repository, Scheduler observeScheduler,
                                            Scheduler subscribeScheduler) {
        return new SearchUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
