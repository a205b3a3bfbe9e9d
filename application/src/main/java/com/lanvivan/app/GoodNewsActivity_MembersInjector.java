/*
 * Supplies a GoodNewsActivity with a GoodNewsActivityPresenter after construction; each
 * injectMembers call requests one from the provider and passes it to the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.common.GoodNewsActivityPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class GoodNewsActivity_MembersInjector implements MembersInjector<GoodNewsActivity> {
  /**
   * Asked only inside injectMembers, never in the constructor.
   */
  private Provider<GoodNewsActivityPresenter> presenterProvider;

  public GoodNewsActivity_MembersInjector(
      Provider<GoodNewsActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GoodNewsActivity instance) {
    // Injecting again replaces the previous presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field write needs visibility within com.lanvivan.app.
   */
  public static void injectPresenter(GoodNewsActivity instance,
      GoodNewsActivityPresenter presenter) {
    // Null is stored unchecked.
    instance.presenter = presenter;
  }
}
