/*
 * Fills two fields of a MainActivity, its presenter and its feature-toggle use case, from two
 * providers kept since construction. injectMembers asks each provider once, presenter first, then
 * the use case. Each value is written through its own static setter, which can also be called
 * alone to set one field.
 */
package com.lanvivan.app.main;

import com.lanvivan.app.presenters.main.MainActivityPresenter;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private Provider<MainActivityPresenter> presenterProvider;

  private Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider;

  public MainActivity_MembersInjector(Provider<MainActivityPresenter> presenterProvider,
      Provider<GetFeatureToggleUsecase> featureToggleUsecaseProvider) {
    this.presenterProvider = presenterProvider;
    this.featureToggleUsecaseProvider = featureToggleUsecaseProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    // The two fields are set independently, so if the presenter provider throws, the
    // feature-toggle field is left untouched.
    injectFeatureToggleUsecase(instance, featureToggleUsecaseProvider.get());
  }

  public static void injectPresenter(MainActivity instance, MainActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFeatureToggleUsecase(MainActivity instance,
      GetFeatureToggleUsecase featureToggleUsecase) {
    instance.featureToggleUsecase = featureToggleUsecase;
  }
}
