/*
 * Creates SearchBookUsecase objects from a MixedBooksRepository, a SearchRepository and two
 * schedulers, each behind a provider. get() asks every provider for one value and hands the values
 * to newInstance. Each call therefore gives a separate use case built from the providers' current
 * output.
 */
package com.lanvivan.domain.usecase.search;

import com.lanvivan.domain.repository.MixedBooksRepository;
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
public final class SearchBookUsecase_Factory implements Factory<SearchBookUsecase> {
    // Read first in get() and cast to MixedBooksRepository.
    private Provider mixedBooksRepositoryProvider;

    private Provider searchRepositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public SearchBookUsecase_Factory(Provider mixedBooksRepositoryProvider,
        Provider searchRepositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.mixedBooksRepositoryProvider = mixedBooksRepositoryProvider;
        this.searchRepositoryProvider = searchRepositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public SearchBookUsecase get() {
        // The two repository types differ, so mixing them up fails the cast at runtime. The two
        // schedulers share a type, so swapping them would not fail.
        return newInstance((MixedBooksRepository) mixedBooksRepositoryProvider.get(), (SearchRepository) searchRepositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    // Parameter order mirrors the use case constructor exactly.
    public static SearchBookUsecase newInstance(MixedBooksRepository mixedBooksRepository,
                                                SearchRepository searchRepository,
                                                Scheduler observeScheduler, Scheduler subscribeScheduler) {
        return new SearchBookUsecase(mixedBooksRepository, searchRepository, observeScheduler, subscribeScheduler);
    }
}
