/*
 * Sets the presenter field of an already built AppRaterHandleResultActivity, following Dagger's
 * MembersInjector contract: injectMembers fetches a presenter and the static injectPresenter
 * writes it.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.AppRaterHandleResultActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class AppRaterHandleResultActivity_MembersInjector implements MembersInjector<AppRaterHandleResultActivity> {
  /**
   * The injector keeps the provider, not a presenter, so each injectMembers call asks the binding
   * again.
   */
  private Provider<AppRaterHandleResultActivityPresenter> presenterProvider;

  public AppRaterHandleResultActivity_MembersInjector(
      Provider<AppRaterHandleResultActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AppRaterHandleResultActivity instance) {
    // Calls get() once per call, so whether repeated injections share one presenter depends on the
    // scope of the binding behind the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AppRaterHandleResultActivity instance,
      AppRaterHandleResultActivityPresenter presenter) {
    // Plain field write with no null check, so a null presenter is stored as given and replaces
    // any earlier one.
    instance.presenter = presenter;
  }
}
