package com.lanvivan.domain.usecase.post;

import com.lanvivan.domain.repository.PostRepository;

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
public final class RemovePostUsecase_Factory implements Factory<RemovePostUsecase> {
    private Provider repositoryProvider;

    private Provider schedulerProvider;

    private Provider secondSchedulerProvider;

    public RemovePostUsecase_Factory(Provider repositoryProvider, Provider schedulerProvider,
        Provider secondSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.secondSchedulerProvider = secondSchedulerProvider;
    }

    @Override
    public RemovePostUsecase get() {
        // The casts are unchecked. A provider bound to another type fails with ClassCastException
        // at this call.
        return newInstance((PostRepository) repositoryProvider.get(), (Scheduler) schedulerProvider.get(), (Scheduler) secondSchedulerProvider.get());
    }

    public static RemovePostUsecase newInstance(PostRepository repository, Scheduler scheduler,
                                                Scheduler secondScheduler) {
        return new RemovePostUsecase(repository, scheduler, secondScheduler);
    }
}
