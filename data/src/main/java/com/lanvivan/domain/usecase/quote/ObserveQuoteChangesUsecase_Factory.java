/*
 * Builds ObserveQuoteChangesUsecase objects from a quote repository and two schedulers, each held
 * behind a provider. Calling get() fetches one value from every provider in turn and constructs a
 * new use case through newInstance. This class never shares an instance between calls.
 */
package com.lanvivan.domain.usecase.quote;

import com.lanvivan.domain.repository.QuoteRepository;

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
public final class ObserveQuoteChangesUsecase_Factory implements Factory<ObserveQuoteChangesUsecase> {
    // Cast to QuoteRepository when read; a null value passes the cast unchanged.
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public ObserveQuoteChangesUsecase_Factory(Provider repositoryProvider,
        Provider observeSchedulerProvider, Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public ObserveQuoteChangesUsecase get() {
        // The repository is fetched first, then the observe and subscribe schedulers, matching
        // newInstance's parameter order.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static ObserveQuoteChangesUsecase newInstance(QuoteRepository repository, Scheduler observeScheduler,
                                                         Scheduler subscribeScheduler) {
        return new ObserveQuoteChangesUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
