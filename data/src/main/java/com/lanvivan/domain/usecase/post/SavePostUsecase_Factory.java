/*
 * Creates SavePostUsecase objects from four providers: a post repository, analytics and two
 * schedulers. get() pulls one value from each and hands them to newInstance. Each call therefore
 * gives a new use case built from whatever the providers return at that moment.
 */
package com.lanvivan.domain.usecase.post;

import com.lanvivan.domain.repository.PostRepository;
import com.lanvivan.domain.utils.analytics.Analytics;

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
public final class SavePostUsecase_Factory implements Factory<SavePostUsecase> {
    private Provider repositoryProvider;

    private Provider observeSchedulerProvider;

    private Provider subscribeSchedulerProvider;

    private Provider analyticsProvider;

    // This parameter list puts analytics last, while newInstance takes it second, so the two
    // orders must not be confused when wiring by position.
    public SavePostUsecase_Factory(Provider repositoryProvider, Provider observeSchedulerProvider,
        Provider subscribeSchedulerProvider, Provider analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public SavePostUsecase get() {
        // Providers are read in newInstance's argument order, so analytics is fetched before
        // either scheduler.
        return newInstance((PostRepository) repositoryProvider.get(), (Analytics) analyticsProvider.get(), (Scheduler) observeSchedulerProvider.get(), (Scheduler) subscribeSchedulerProvider.get());
    }

    public static SavePostUsecase newInstance(PostRepository repository, Analytics analytics,
                                              Scheduler observeScheduler, Scheduler subscribeScheduler) {
        return new SavePostUsecase(repository, analytics, observeScheduler, subscribeScheduler);
    }
}
