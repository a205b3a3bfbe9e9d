/*
 * Builds MailingGroupsRepositoryImpl around a single MailingGroupsApi. get asks the provider for
 * the API and passes it to newInstance, and create offers a static way to wire the factory.
 */
package com.lanvivan.data.repository.mailing;

import com.lanvivan.data.remote.rest.MailingGroupsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MailingGroupsRepositoryImpl_Factory implements Factory<MailingGroupsRepositoryImpl> {
  private final Provider<MailingGroupsApi> apiProvider;

  public MailingGroupsRepositoryImpl_Factory(Provider<MailingGroupsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MailingGroupsRepositoryImpl get() {
    // No scope is recorded and no instance is kept, so every call constructs a new repository with
    // a freshly requested API.
    return newInstance(apiProvider.get());
  }

  public static MailingGroupsRepositoryImpl_Factory create(Provider<MailingGroupsApi> apiProvider) {
    return new MailingGroupsRepositoryImpl_Factory(apiProvider);
  }

  public static MailingGroupsRepositoryImpl newInstance(MailingGroupsApi api) {
    return new MailingGroupsRepositoryImpl(api);
  }
}
