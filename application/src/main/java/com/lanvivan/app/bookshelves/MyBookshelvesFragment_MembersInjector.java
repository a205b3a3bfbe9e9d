/*
 * Gives a MyBookshelvesFragment its AllBookshelvesPresenter. injectMembers pulls one presenter
 * from the stored provider and delegates to the static injectPresenter, which can also be used
 * alone.
 */
package com.lanvivan.app.bookshelves;

import com.lanvivan.app.presenters.bookshelf.AllBookshelvesPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MyBookshelvesFragment_MembersInjector implements MembersInjector<MyBookshelvesFragment> {
  private final Provider<AllBookshelvesPresenter> presenterProvider;

  public MyBookshelvesFragment_MembersInjector(
      Provider<AllBookshelvesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyBookshelvesFragment instance) {
    // The presenter is fetched at injection time, not when this injector is built.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyBookshelvesFragment instance,
      AllBookshelvesPresenter presenter) {
    // Any presenter already on the fragment is overwritten without a check.
    instance.presenter = presenter;
  }
}
