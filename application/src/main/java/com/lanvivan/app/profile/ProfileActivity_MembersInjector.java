/*
 * Gives a ProfileActivity its presenter. injectMembers takes one ProfilePresenter from the stored
 * provider and passes it to injectPresenter, which writes it straight into the activity's
 * presenter field. That field must therefore be reachable from this package, and each call asks
 * the provider again.
 */
package com.lanvivan.app.profile;

import com.lanvivan.app.presenters.user.profile.ProfilePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private Provider<ProfilePresenter> profilePresenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> profilePresenterProvider) {
    this.profilePresenterProvider = profilePresenterProvider;
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectPresenter(instance, profilePresenterProvider.get());
  }

  public static void injectPresenter(ProfileActivity instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
