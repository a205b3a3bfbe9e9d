/*
 * Produces GetQuotesUsecase objects from a quote repository provider and two scheduler providers.
 * The factory holds only the providers. Every get() reads each provider once and builds a fresh
 * use case through newInstance.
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
public final class GetQuotesUsecase_Factory implements Factory<GetQuotesUsecase> {
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public GetQuotesUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public GetQuotesUsecase get() {
        // Raw providers return Object, so each value is cast here. A provider bound to the wrong
        // type fails with ClassCastException on this line.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    // Static, so get() and direct callers share the same construction path.
    public static GetQuotesUsecase newInstance(QuoteRepository repository, Scheduler observeScheduler,
                                               Scheduler subscribeScheduler) {
        return new GetQuotesUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
