/*
 * Supplies RemovePostUsecase instances from a post repository provider and two scheduler
 * providers. The constructor only stores the providers; nothing is fetched until get(), which
 * builds a new use case on every call through newInstance.
 */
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

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public RemovePostUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public RemovePostUsecase get() {
        // Both scheduler values are cast to the same Scheduler type, so swapping their order still
        // compiles. Only argument position keeps observe paired with observe.
        return newInstance((PostRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    // Lets callers build the use case from values already in hand, skipping the providers.
    public static RemovePostUsecase newInstance(PostRepository repository, Scheduler observeScheduler,
                                                Scheduler subscribeScheduler) {
        return new RemovePostUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
