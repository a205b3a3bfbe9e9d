/*
 * Supplies the social authenticator by delegating to a method on the held ApplicationModule, and
 * has no other dependencies. get() and the static provideSocialAuthenticator follow the same path,
 * so code outside the component can build the same value without a factory instance.
 */
package com.lanvivan.injection;

import com.lanvivan.auth.social.ISocialAuthenticator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSocialAuthenticator$application_releaseFactory implements Factory<ISocialAuthenticator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSocialAuthenticator$application_releaseFactory(
      ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ISocialAuthenticator get() {
    return provideSocialAuthenticator(module);
  }

  public static ApplicationModule_ProvideSocialAuthenticator$application_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideSocialAuthenticator$application_releaseFactory(module);
  }

  /**
   * If the module method returns null, this throws NullPointerException instead of passing null
   * back.
   */
  public static ISocialAuthenticator provideSocialAuthenticator(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSocialAuthenticator());
  }
}
