/*
 * Creates the mailing-groups API by passing a built Retrofit instance, taken from its provider, to
 * the module's provideMailingGroupsApi. This differs from the impression API factory, which
 * receives a Retrofit.Builder instead.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.remote.rest.MailingGroupsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The scope metadata names no scope, unlike the Singleton-marked factories in this package, so
 * each get() simply produces the module's result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MailingGroupsModule_ProvideMailingGroupsApiFactory implements Factory<MailingGroupsApi> {
  private final MailingGroupsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MailingGroupsModule_ProvideMailingGroupsApiFactory(MailingGroupsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MailingGroupsApi get() {
    return provideMailingGroupsApi(module, retrofitProvider.get());
  }

  public static MailingGroupsModule_ProvideMailingGroupsApiFactory create(MailingGroupsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MailingGroupsModule_ProvideMailingGroupsApiFactory(module, retrofitProvider);
  }

  public static MailingGroupsApi provideMailingGroupsApi(MailingGroupsModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides raises a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMailingGroupsApi(retrofit));
  }
}
