/*
 * Builds ShowcasePresenter instances for Dagger. Each get() takes a GetShowcaseUsecase from its
 * provider right away, while the banner-hiding dependency is passed only as a Lazy, so it is not
 * created until the presenter first asks for it.
 */
package com.lanvivan.app.presenters.showcase;

import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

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
public final class ShowcasePresenter_Factory
    implements Factory<ShowcasePresenter> {
  private Provider<GetShowcaseUsecase> usecaseProvider;

  private Provider hideBannerUsecaseProvider;

  public ShowcasePresenter_Factory(Provider<GetShowcaseUsecase> usecaseProvider,
      Provider hideBannerUsecaseProvider) {
    this.usecaseProvider = usecaseProvider;
    this.hideBannerUsecaseProvider = hideBannerUsecaseProvider;
  }

  @Override
  public ShowcasePresenter get() {
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), and caches that
    // result; each get() makes a separate wrapper for its presenter.
    return newInstance(usecaseProvider.get(), DoubleCheck.lazy(hideBannerUsecaseProvider));
  }

  public static ShowcasePresenter newInstance(GetShowcaseUsecase usecase, Lazy hideBannerUsecase) {
    return new ShowcasePresenter(usecase, hideBannerUsecase);
  }
}
