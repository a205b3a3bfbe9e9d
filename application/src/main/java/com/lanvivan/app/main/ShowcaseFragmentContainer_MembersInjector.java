/*
 * Supplies a ShowcaseFragmentContainer with a ShowcaseContainerPresenter. The provider passed to
 * the constructor is queried once per injectMembers call, and the result goes into the container's
 * presenter field through injectPresenter.
 */
package com.lanvivan.app.main;

import com.lanvivan.app.presenters.main.ShowcaseContainerPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShowcaseFragmentContainer_MembersInjector implements MembersInjector<ShowcaseFragmentContainer> {
  private Provider<ShowcaseContainerPresenter> presenterProvider;

  public ShowcaseFragmentContainer_MembersInjector(
      Provider<ShowcaseContainerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShowcaseFragmentContainer instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller holding a presenter can set the field directly with no provider or
   * injector instance.
   */
  public static void injectPresenter(ShowcaseFragmentContainer instance,
      ShowcaseContainerPresenter presenter) {
    instance.presenter = presenter;
  }
}
