/*
 * Builds BmjStoriesRepositoryImpl from a StoriesRestApi and a BmjStoriesDao, each taken from a
 * Provider when get runs. No scope is recorded, so the shown code makes a new repository per get
 * call.
 */
package com.lanvivan.data.repository;

import com.lanvivan.data.local.dao.BmjStoriesDao;
import com.lanvivan.data.remote.rest.StoriesRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BmjStoriesRepositoryImpl_Factory implements Factory<BmjStoriesRepositoryImpl> {
  private Provider<StoriesRestApi> apiProvider;

  private Provider<BmjStoriesDao> daoProvider;

  public BmjStoriesRepositoryImpl_Factory(Provider<StoriesRestApi> apiProvider,
      Provider<BmjStoriesDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public BmjStoriesRepositoryImpl get() {
    // The API is resolved before the DAO. A provider that throws stops construction before the
    // repository exists.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static BmjStoriesRepositoryImpl newInstance(StoriesRestApi api, BmjStoriesDao dao) {
    return new BmjStoriesRepositoryImpl(api, dao);
  }
}
