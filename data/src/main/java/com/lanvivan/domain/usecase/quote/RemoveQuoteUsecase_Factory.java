/*
 * Supplies RemoveQuoteUsecase objects from a quote repository provider and two scheduler
 * providers. The factory can be built with the constructor or with create(). Each get() call reads
 * every provider once and builds a new use case through newInstance. The provider fields are
 * final, so the wiring set at construction cannot change afterwards.
 */
package com.lanvivan.domain.usecase.quote;

import com.lanvivan.domain.repository.QuoteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class RemoveQuoteUsecase_Factory implements Factory<RemoveQuoteUsecase> {
    private final javax.inject.Provider repositoryProvider;

    private final javax.inject.Provider observeSchedulerProvider;

    private final javax.inject.Provider subscribeSchedulerProvider;

    // Stores the providers without calling them; nothing is resolved until get().
    public RemoveQuoteUsecase_Factory(javax.inject.Provider repositoryProvider,
                                      javax.inject.Provider observeSchedulerProvider,
                                      javax.inject.Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public RemoveQuoteUsecase get() {
        // A null from any provider passes through the cast and reaches the constructor as is.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    // Gives the same result as calling the constructor with the three providers in the same order.
    public static RemoveQuoteUsecase_Factory create(
            javax.inject.Provider repositoryProvider, javax.inject.Provider observeSchedulerProvider,
            javax.inject.Provider subscribeSchedulerProvider) {
        return new RemoveQuoteUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
    }

    public static RemoveQuoteUsecase newInstance(QuoteRepository repository, Scheduler observeScheduler,
                                                 Scheduler subscribeScheduler) {
        return new RemoveQuoteUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
