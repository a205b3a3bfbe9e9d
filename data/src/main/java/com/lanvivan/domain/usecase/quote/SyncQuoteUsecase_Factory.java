/*
 * Builds SyncQuoteUsecase objects from a quote repository provider and two scheduler providers.
 * Each get() call reads every provider once and passes the values through newInstance to the
 * constructor, giving a new use case each time.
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
public final class SyncQuoteUsecase_Factory implements Factory<SyncQuoteUsecase> {
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    // Only stores the providers; none is called until get().
    public SyncQuoteUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public SyncQuoteUsecase get() {
        // Providers are queried left to right: repository, observe scheduler, then subscribe
        // scheduler.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static SyncQuoteUsecase newInstance(QuoteRepository repository, Scheduler observeScheduler,
                                               Scheduler subscribeScheduler) {
        return new SyncQuoteUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
