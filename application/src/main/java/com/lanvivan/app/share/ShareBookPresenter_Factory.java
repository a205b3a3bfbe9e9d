/*
 * Produces ShareBookPresenter objects. get resolves the SearchUsecase provider and passes the use
 * case to newInstance, which calls the presenter constructor. Nothing is kept, so each get returns
 * a new presenter, while the use case it receives depends on that provider.
 */
package com.lanvivan.app.share;

import com.lanvivan.domain.usecase.search.SearchUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareBookPresenter_Factory implements Factory<ShareBookPresenter> {
  private final Provider<SearchUsecase> searchUsecaseProvider;

  public ShareBookPresenter_Factory(Provider<SearchUsecase> searchUsecaseProvider) {
    this.searchUsecaseProvider = searchUsecaseProvider;
  }

  @Override
  public ShareBookPresenter get() {
    return newInstance(searchUsecaseProvider.get());
  }

  public static ShareBookPresenter newInstance(SearchUsecase searchUsecase) {
    return new ShareBookPresenter(searchUsecase);
  }
}
