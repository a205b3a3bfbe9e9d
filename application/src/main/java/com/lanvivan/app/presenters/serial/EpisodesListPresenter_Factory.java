/*
 * Supplies EpisodesListPresenter instances: get() asks the stored provider for a
 * GetSerialEpisodesUsecase and hands it to newInstance, which calls the presenter constructor
 * directly and can also be used by code that already holds a use case.
 */
package com.lanvivan.app.presenters.serial;

import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EpisodesListPresenter_Factory implements Factory<EpisodesListPresenter> {
  private Provider<GetSerialEpisodesUsecase> usecaseProvider;

  public EpisodesListPresenter_Factory(Provider<GetSerialEpisodesUsecase> usecaseProvider) {
    this.usecaseProvider = usecaseProvider;
  }

  public static EpisodesListPresenter newInstance(GetSerialEpisodesUsecase usecase) {
    return new EpisodesListPresenter(usecase);
  }

  @Override
  public EpisodesListPresenter get() {
    // The provider is queried on every call and a new presenter is built each time; nothing is
    // cached in this factory.
    return newInstance(usecaseProvider.get());
  }
}
