/*
 * Injects a MyMixedBooksListPresenter into an already built MyMixedBooksListActivity, taking one
 * from the provider per injectMembers call and writing it through the static injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.mixedbooks.MyMixedBooksListPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MyMixedBooksListActivity_MembersInjector implements MembersInjector<MyMixedBooksListActivity> {
  private Provider<MyMixedBooksListPresenter> presenterProvider;

  public MyMixedBooksListActivity_MembersInjector(
      Provider<MyMixedBooksListPresenter> presenterProvider) {
    // Stores the provider; creating the presenter waits for injection.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyMixedBooksListActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyMixedBooksListActivity instance,
      MyMixedBooksListPresenter presenter) {
    // Overwrites any earlier presenter; null is not rejected.
    instance.presenter = presenter;
  }
}
