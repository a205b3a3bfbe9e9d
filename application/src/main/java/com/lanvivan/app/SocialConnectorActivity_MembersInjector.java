/*
 * Supplies a SocialConnectorActivity with its SocialConnectorPresenter. The constructor saves a
 * provider, and each injectMembers call reads a presenter from it and stores it in the activity's
 * presenter field through injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.user.profile.SocialConnectorPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SocialConnectorActivity_MembersInjector implements MembersInjector<SocialConnectorActivity> {
  private Provider socialConnectorPresenterProvider;

  public SocialConnectorActivity_MembersInjector(Provider socialConnectorPresenterProvider) {
    this.socialConnectorPresenterProvider = socialConnectorPresenterProvider;
  }

  /**
   * This method is static, so a caller that already holds a presenter can set the field without
   * any provider. The write needs package access to the activity's field.
   */
  public static void injectPresenter(SocialConnectorActivity instance,
      SocialConnectorPresenter socialConnectorPresenter) {
    instance.presenter = socialConnectorPresenter;
  }

  @Override
  public void injectMembers(SocialConnectorActivity instance) {
    injectPresenter(instance, (SocialConnectorPresenter) socialConnectorPresenterProvider.get());
  }
}
