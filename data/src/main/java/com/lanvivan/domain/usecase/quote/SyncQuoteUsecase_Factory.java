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

    private Provider schedulerProvider;

    private Provider secondSchedulerProvider;

    public SyncQuoteUsecase_Factory(Provider repositoryProvider, Provider schedulerProvider,
        Provider secondSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.secondSchedulerProvider = secondSchedulerProvider;
    }

    @Override
    public SyncQuoteUsecase get() {
        // The raw Provider fields make these casts unchecked, so a wrong binding surfaces here as
        // ClassCastException.
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) schedulerProvider.get(), (Scheduler) secondSchedulerProvider.get());
    }

    public static SyncQuoteUsecase newInstance(QuoteRepository repository, Scheduler scheduler,
                                               Scheduler secondScheduler) {
        return new SyncQuoteUsecase(repository, scheduler, secondScheduler);
    }
}
