/*
 * Supplies ShareDeepLinkPresenter instances with no dependencies: get() delegates to newInstance,
 * which calls the no-argument constructor, so each call returns a new presenter.
 */
package com.lanvivan.app.presenters.share;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings(
    value = "unchecked"
)
public final class ShareDeepLinkPresenter_Factory implements Factory<ShareDeepLinkPresenter> {
  public static ShareDeepLinkPresenter newInstance() {
    return new ShareDeepLinkPresenter();
  }

  @Override
  public ShareDeepLinkPresenter get() {
    return newInstance();
  }

  /**
   * The JVM initializes this nested class, and with it INSTANCE, only on first use.
   */
  private static final class InstanceHolder {
    private static final ShareDeepLinkPresenter_Factory INSTANCE = new ShareDeepLinkPresenter_Factory();
  }
}
