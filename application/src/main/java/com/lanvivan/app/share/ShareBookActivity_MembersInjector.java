/*
 * Gives ShareBookActivity its ShareBookPresenter. injectMembers pulls one presenter from the
 * provider on each call, and the static injectPresenter assigns it straight to the activity's
 * presenter field. That field therefore must not be private.
 */
package com.lanvivan.app.share;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShareBookActivity_MembersInjector implements MembersInjector<ShareBookActivity> {
  private final Provider<ShareBookPresenter> presenterProvider;

  public ShareBookActivity_MembersInjector(Provider<ShareBookPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShareBookActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ShareBookActivity instance, ShareBookPresenter presenter) {
    instance.presenter = presenter;
  }
}
