/*
 * Assigns a ShowcasePresenter to a ShowcaseFragment: injectMembers fetches one presenter from the
 * stored provider and writes it with the static injectPresenter.
 */
package com.lanvivan.app.main;

import com.lanvivan.app.presenters.showcase.ShowcasePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShowcaseFragment_MembersInjector implements MembersInjector<ShowcaseFragment> {
  private Provider<ShowcasePresenter> presenterProvider;

  public ShowcaseFragment_MembersInjector(Provider<ShowcasePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ShowcaseFragment instance) {
    // The provider is queried at injection time, not in the constructor, so building the injector
    // does not create a presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ShowcaseFragment instance, ShowcasePresenter presenter) {
    instance.presenter = presenter;
  }
}
