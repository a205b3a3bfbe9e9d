/*
 * Creates a new UserAuthorsPresenter on every get() by resolving two author use cases from their
 * providers and passing them to the presenter constructor through newInstance.
 */
package com.lanvivan.app.presenters.authors;

import com.lanvivan.domain.usecase.authors.GetUsersAuthorsUseCase;
import com.lanvivan.domain.usecase.authors.SubscribeToAuthorUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserAuthorsPresenter_Factory implements Factory<UserAuthorsPresenter> {
    /**
     * Stored without checks; a null provider only shows up as a NullPointerException on the first
     * get().
     */
    private Provider getUsersAuthorsUseCaseProvider;
    private Provider subscribeToAuthorUseCaseProvider;

    public UserAuthorsPresenter_Factory(Provider getUsersAuthorsUseCaseProvider,
        Provider subscribeToAuthorUseCaseProvider) {
        this.getUsersAuthorsUseCaseProvider = getUsersAuthorsUseCaseProvider;
        this.subscribeToAuthorUseCaseProvider = subscribeToAuthorUseCaseProvider;
    }

    public static UserAuthorsPresenter newInstance(GetUsersAuthorsUseCase getUsersAuthorsUseCase,
            SubscribeToAuthorUseCase subscribeToAuthorUseCase) {
        return new UserAuthorsPresenter(getUsersAuthorsUseCase, subscribeToAuthorUseCase);
    }

    @Override
    public UserAuthorsPresenter get() {
        // Providers are queried left to right, fetching the list use case before the subscribe use
        // case, and the raw results are cast to the expected types.
        return newInstance((GetUsersAuthorsUseCase) getUsersAuthorsUseCaseProvider.get(),
                (SubscribeToAuthorUseCase) subscribeToAuthorUseCaseProvider.get());
    }
}
