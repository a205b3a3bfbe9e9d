/*
 * Injects a ShareDeepLinkPresenter into the presenter field of a ShareDeepLinkActivity.
 * injectMembers asks the saved provider for a presenter, casts it, and passes it to the static
 * injectPresenter setter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.share.ShareDeepLinkPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShareDeepLinkActivity_MembersInjector implements MembersInjector<ShareDeepLinkActivity> {
  private Provider shareDeepLinkPresenterProvider;

  public ShareDeepLinkActivity_MembersInjector(Provider shareDeepLinkPresenterProvider) {
    this.shareDeepLinkPresenterProvider = shareDeepLinkPresenterProvider;
  }

  public static void injectPresenter(ShareDeepLinkActivity instance,
      ShareDeepLinkPresenter shareDeepLinkPresenter) {
    instance.presenter = shareDeepLinkPresenter;
  }

  @Override
  public void injectMembers(ShareDeepLinkActivity instance) {
    // Calling this twice on one activity asks the provider again and overwrites the field.
    injectPresenter(instance, (ShareDeepLinkPresenter) shareDeepLinkPresenterProvider.get());
  }
}
