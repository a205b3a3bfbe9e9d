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

    private final javax.inject.Provider schedulerProvider;

    private final javax.inject.Provider secondSchedulerProvider;

    // Keeps the three providers for the factory's lifetime. The fields are final and never
    // replaced.
    public RemoveQuoteUsecase_Factory(javax.inject.Provider repositoryProvider,
                                      javax.inject.Provider schedulerProvider,
                                      javax.inject.Provider secondSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.secondSchedulerProvider = secondSchedulerProvider;
    }

    @Override
    public RemoveQuoteUsecase get() {
        // These casts are unchecked, so a provider of the wrong type throws ClassCastException
        // here.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) schedulerProvider.get(), (Scheduler) secondSchedulerProvider.get());
    }

    // Does the same as the constructor and gives callers a static entry point alongside
    // newInstance.
    public static RemoveQuoteUsecase_Factory create(
            javax.inject.Provider repositoryProvider, javax.inject.Provider schedulerProvider,
            javax.inject.Provider secondSchedulerProvider) {
        return new RemoveQuoteUsecase_Factory(repositoryProvider, schedulerProvider, secondSchedulerProvider);
    }

    public static RemoveQuoteUsecase newInstance(QuoteRepository repository, Scheduler scheduler,
                                                 Scheduler secondScheduler) {
        return new RemoveQuoteUsecase(repository, scheduler, secondScheduler);
    }
}
