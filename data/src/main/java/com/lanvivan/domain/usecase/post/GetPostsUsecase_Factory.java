/*
 * Builds GetPostsUsecase objects from three providers: one for a post repository and two for
 * schedulers. Each get() call asks every provider for a value and passes the values to
 * newInstance, which calls the constructor. The factory keeps no instance between calls.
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
public final class GetPostsUsecase_Factory implements Factory<GetPostsUsecase> {
    // Raw Provider; its value is cast to PostRepository inside get().
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    public GetPostsUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    }

    @Override
    public GetPostsUsecase get() {
        // Arguments are evaluated left to right, so the repository provider is queried first. If a
        // provider returns the wrong type, the ClassCastException is thrown here, not when the
        // factory is constructed.
        return newInstance((PostRepository) repositoryProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static GetPostsUsecase newInstance(PostRepository repository, Scheduler observeScheduler,
                                              Scheduler subscribeScheduler) {
        return new GetPostsUsecase(repository, observeScheduler, subscribeScheduler);
    }
}
