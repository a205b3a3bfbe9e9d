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
    private Provider repositoryProvider;

    private Provider schedulerProvider;

    private Provider secondSchedulerProvider;

    public ObserveQuoteChangesUsecase_Factory(Provider repositoryProvider,
        Provider schedulerProvider, Provider secondSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.secondSchedulerProvider = secondSchedulerProvider;
    }

    @Override
    public ObserveQuoteChangesUsecase get() {
        return newInstance((QuoteRepository) repositoryProvider.get(), (Scheduler) schedulerProvider.get(), (Scheduler) secondSchedulerProvider.get());
    }

    // Swapping the two Scheduler arguments compiles without complaint, since both share a type.
    public static ObserveQuoteChangesUsecase newInstance(QuoteRepository repository, Scheduler scheduler,
                                                         Scheduler secondScheduler) {
        return new ObserveQuoteChangesUsecase(repository, scheduler, secondScheduler);
    }
}
