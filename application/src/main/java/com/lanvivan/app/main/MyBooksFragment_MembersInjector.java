/*
 * Hands a MyBooksFragment a MyBooksPresenter: each injectMembers call draws one presenter from the
 * provider stored at construction and assigns it via the static injectPresenter.
 */
package com.lanvivan.app.main;

import com.lanvivan.app.presenters.mybooks.MyBooksPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MyBooksFragment_MembersInjector implements MembersInjector<MyBooksFragment> {
  private Provider<MyBooksPresenter> presenterProvider;

  public MyBooksFragment_MembersInjector(Provider<MyBooksPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyBooksFragment instance) {
    // Calling this again replaces the fragment's presenter with whatever the provider returns
    // next.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyBooksFragment instance, MyBooksPresenter presenter) {
    instance.presenter = presenter;
  }
}
