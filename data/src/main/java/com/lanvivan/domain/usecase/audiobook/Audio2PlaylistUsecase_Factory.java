/*
 * Builds Audio2PlaylistUsecase objects for Dagger from a room-package Audio2PlaylistRepository and
 * a SubscriptionManager. No qualifiers are recorded, so both are matched by type alone. Create or
 * the constructor stores the two providers, and each get resolves them and forwards them to
 * newInstance.
 */
package com.lanvivan.domain.usecase.audiobook;

import com.lanvivan.domain.room.repository.Audio2PlaylistRepository;
import com.lanvivan.domain.utils.subscription.SubscriptionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Audio2PlaylistUsecase_Factory implements Factory<Audio2PlaylistUsecase> {
  private final Provider<Audio2PlaylistRepository> repositoryProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  public Audio2PlaylistUsecase_Factory(Provider<Audio2PlaylistRepository> repositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
  }

  // The repository is resolved before the subscription manager, matching the constructor parameter
  // order of the use case.
  @Override
  public Audio2PlaylistUsecase get() {
    return newInstance(repositoryProvider.get(), subscriptionManagerProvider.get());
  }

  public static Audio2PlaylistUsecase_Factory create(Provider<Audio2PlaylistRepository> repositoryProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider) {
    return new Audio2PlaylistUsecase_Factory(repositoryProvider, subscriptionManagerProvider);
  }

  // Builds the use case straight from ready values, bypassing the providers.
  public static Audio2PlaylistUsecase newInstance(Audio2PlaylistRepository repository,
      SubscriptionManager subscriptionManager) {
    return new Audio2PlaylistUsecase(repository, subscriptionManager);
  }
}
