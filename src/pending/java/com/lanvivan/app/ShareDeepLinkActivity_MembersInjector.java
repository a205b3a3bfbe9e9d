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

  /**
   * Static, so the field can be set from an existing presenter without any provider. Null is not
   * rejected.
   */
  public static void injectShareDeepLinkPresenter(ShareDeepLinkActivity instance,
      ShareDeepLinkPresenter shareDeepLinkPresenter) {
    instance.shareDeepLinkPresenter = shareDeepLinkPresenter;
  }

  @Override
  public void injectMembers(ShareDeepLinkActivity instance) {
    injectShareDeepLinkPresenter(instance, (ShareDeepLinkPresenter) shareDeepLinkPresenterProvider.get());
  }
}
