/*
 * Supplies BmjStoriesRepository by combining a StoriesRestApi and a BmjStoriesDao, taken from
 * their providers in that order. Both are passed to BmjStoriesModule.provideBmjStoriesRepository.
 * The repository thus sits over a remote client and a local DAO, each built by its own factory.
 * The static helper does the null check.
 */
package com.lanvivan.data.injection;

import com.lanvivan.data.local.dao.BmjStoriesDao;
import com.lanvivan.data.remote.rest.StoriesRestApi;
import com.lanvivan.domain.repository.BmjStoriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BmjStoriesModule_ProvideBmjStoriesRepository$data_releaseFactory implements Factory<BmjStoriesRepository> {
  private final BmjStoriesModule module;

  private final Provider<StoriesRestApi> restApiProvider;

  // Kept apart from restApiProvider so that the local and remote sources can be resolved and
  // replaced independently.
  private final Provider<BmjStoriesDao> daoProvider;

  public BmjStoriesModule_ProvideBmjStoriesRepository$data_releaseFactory(BmjStoriesModule module,
      Provider<StoriesRestApi> restApiProvider, Provider<BmjStoriesDao> daoProvider) {
    this.module = module;
    this.restApiProvider = restApiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public BmjStoriesRepository get() {
    // Arguments resolve left to right: the REST client first, then the DAO. A failure in the first
    // stops the call before the DAO is requested.
    return provideBmjStoriesRepository(module, restApiProvider.get(), daoProvider.get());
  }

  public static BmjStoriesModule_ProvideBmjStoriesRepository$data_releaseFactory create(
      BmjStoriesModule module, Provider<StoriesRestApi> restApiProvider,
      Provider<BmjStoriesDao> daoProvider) {
    return new BmjStoriesModule_ProvideBmjStoriesRepository$data_releaseFactory(module, restApiProvider, daoProvider);
  }

  public static BmjStoriesRepository provideBmjStoriesRepository(BmjStoriesModule instance,
      StoriesRestApi restApi, BmjStoriesDao dao) {
    // A null repository from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBmjStoriesRepository(restApi, dao));
  }
}
