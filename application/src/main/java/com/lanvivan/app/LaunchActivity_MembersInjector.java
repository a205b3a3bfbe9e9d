/*
 * Assigns a LaunchPresenter to an existing LaunchActivity: injectMembers pulls it from the
 * provider and delegates the field write to the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.common.LaunchPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private Provider<LaunchPresenter> presenterProvider;

  public LaunchActivity_MembersInjector(Provider<LaunchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LaunchActivity instance) {
    // Each call fetches again and overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LaunchActivity instance, LaunchPresenter presenter) {
    // The presenter field must not be private; null is stored as given.
    instance.presenter = presenter;
  }
}
