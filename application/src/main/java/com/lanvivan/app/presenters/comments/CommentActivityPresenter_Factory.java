package com.lanvivan.app.presenters.comments;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentActivityPresenter_Factory implements Factory<CommentActivityPresenter> {
  private Provider firstProvider;

  private Provider secondProvider;

  private Provider thirdProvider;

  public CommentActivityPresenter_Factory(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * Parameters are raw Lazy, so the compiler cannot catch swapped arguments. Keep the order
   * matching the presenter constructor.
   */
  public static CommentActivityPresenter newInstance(Lazy lazyActivityPresenterDependency,
      Lazy lazyGetBooksUsecase, Lazy lazyUpdateActivityUsecase) {
    return new CommentActivityPresenter(lazyActivityPresenterDependency, lazyGetBooksUsecase, lazyUpdateActivityUsecase);
  }

  @Override
  public CommentActivityPresenter get() {
    // Each call makes three new memoizing wrappers. No provider runs until the presenter first
    // calls get() on its Lazy.
    return newInstance(DoubleCheck.lazy(firstProvider), DoubleCheck.lazy(secondProvider), DoubleCheck.lazy(thirdProvider));
  }
}
