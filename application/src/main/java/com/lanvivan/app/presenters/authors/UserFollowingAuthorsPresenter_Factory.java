/*
 * Works like the user-authors factory but yields UserFollowingAuthorsPresenter: each get() fetches
 * the same two use-case types, the lookup and the subscribe action, and builds a fresh presenter
 * with them.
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
public final class UserFollowingAuthorsPresenter_Factory implements Factory<UserFollowingAuthorsPresenter> {
    private Provider getUsersAuthorsUseCaseProvider;
    private Provider subscribeToAuthorUseCaseProvider;

    public UserFollowingAuthorsPresenter_Factory(Provider getUsersAuthorsUseCaseProvider,
        Provider subscribeToAuthorUseCaseProvider) {
        this.getUsersAuthorsUseCaseProvider = getUsersAuthorsUseCaseProvider;
        this.subscribeToAuthorUseCaseProvider = subscribeToAuthorUseCaseProvider;
    }

    /**
     * Static entry point that skips the providers, so callers that already hold both use cases can
     * build the presenter directly.
     */
    public static UserFollowingAuthorsPresenter newInstance(GetUsersAuthorsUseCase getUsersAuthorsUseCase,
            SubscribeToAuthorUseCase subscribeToAuthorUseCase) {
        return new UserFollowingAuthorsPresenter(getUsersAuthorsUseCase, subscribeToAuthorUseCase);
    }

    @Override
    public UserFollowingAuthorsPresenter get() {
        // A new presenter per call; any sharing of the use cases depends on how their own
        // providers are scoped.
        return newInstance((GetUsersAuthorsUseCase) getUsersAuthorsUseCaseProvider.get(),
                (SubscribeToAuthorUseCase) subscribeToAuthorUseCaseProvider.get());
    }
}
