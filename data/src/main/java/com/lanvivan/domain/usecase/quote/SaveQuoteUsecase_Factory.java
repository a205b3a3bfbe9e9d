/*
 * Creates SaveQuoteUsecase objects from a quote repository and two schedulers, each reached
 * through a final provider field. The create() method and the constructor both yield a factory
 * holding the same three providers. get() then resolves each provider once per call and passes the
 * values to newInstance, so repeated calls give separate use cases.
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
public final class SaveQuoteUsecase_Factory implements Factory<SaveQuoteUsecase> {
    private final javax.inject.Provider repositoryProvider;

    private final javax.inject.Provider observeSchedulerProvider;

    private final javax.inject.Provider subscribeSchedulerProvider;

    // Argument order matters: both scheduler providers share a raw type, so swapping them compiles
    // without warning.
    public SaveQuoteUsecase_Factory(javax.inject.Provider repositoryProvider,
                                    javax.inject.Provider observeSchedulerProvider,
                                    javax.inject.Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public SaveQuoteUsecase get() {
        // If a provider yields a different type, the ClassCastException is thrown here.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static SaveQuoteUsecase_Factory create(
            javax.inject.Provider repositoryProvider, javax.inject.Provider observeSchedulerProvider,
            javax.inject.Provider subscribeSchedulerProvider) {
        return new SaveQuoteUsecase_Factory(repositoryProvider, observeSchedulerProvider, subscribeSchedulerProvider);
    }

    // Takes values that are already resolved, for callers that bypass the providers.
    public static SaveQuoteUsecase newInstance(QuoteRepository repository, Scheduler observeScheduler,
                                               Scheduler subscribeScheduler) {
        return new SaveQuoteUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
