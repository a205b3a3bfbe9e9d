/*
 * Builds the AuthRepository binding by pulling five dependencies from injected providers and
 * passing them, with the module instance, to AuthModule.provideAuthRepository. get() asks for a
 * Context, a String that the module receives as the base URL, two AuthRestApi clients and a
 * PrefsRepository, in that order. It then forwards them to the static helper, which rejects a null
 * result.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.remote.rest.AuthRestApi;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.repository.PrefsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton metadata records the binding's declared scope only; this class keeps no instance,
 * so each get() call reaches the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthModule_ProvideAuthRepository$data_releaseFactory implements Factory<AuthRepository> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> stringProvider;

  private final Provider<AuthRestApi> restApiProvider;

  // Same type as restApiProvider but a separate provider. Swapping the two at construction would
  // hand the module the wrong client with no compile-time error.
  private final Provider<AuthRestApi> refreshRestApiProvider;

  private final Provider<PrefsRepository> prefsProvider;

  public AuthModule_ProvideAuthRepository$data_releaseFactory(AuthModule module,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<AuthRestApi> restApiProvider, Provider<AuthRestApi> refreshRestApiProvider,
      Provider<PrefsRepository> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.restApiProvider = restApiProvider;
    this.refreshRestApiProvider = refreshRestApiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AuthRepository get() {
    // Java evaluates these arguments left to right, so if any provider throws, the later providers
    // are not called and the module method never runs.
    return provideAuthRepository(module, contextProvider.get(), stringProvider.get(), restApiProvider.get(), refreshRestApiProvider.get(), prefsProvider.get());
  }

  public static AuthModule_ProvideAuthRepository$data_releaseFactory create(AuthModule module,
      Provider<Context> contextProvider, Provider<String> stringProvider,
      Provider<AuthRestApi> restApiProvider, Provider<AuthRestApi> refreshRestApiProvider,
      Provider<PrefsRepository> prefsProvider) {
    return new AuthModule_ProvideAuthRepository$data_releaseFactory(module, contextProvider, stringProvider, restApiProvider, refreshRestApiProvider, prefsProvider);
  }

  public static AuthRepository provideAuthRepository(AuthModule instance, Context context,
      String baseUrl, AuthRestApi restApi, AuthRestApi refreshRestApi, PrefsRepository prefs) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of get() never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(context, baseUrl, restApi, refreshRestApi, prefs));
  }
}
