/*
 * Builds MtnGhanaTwoStepRegisterViewModel objects for Dagger in the same steps as the
 * easy-register factory, with one extra dependency. get() hands the repository and auth usecase to
 * the constructor through newInstance. It then sets eight fields through static methods of
 * MtnGhanaTwoStepRegisterViewModel_MembersInjector. session, clearDatabasesUsecase,
 * syncSpecialOffersUsecase and getFeatureToggleUsecase are fetched at once; four others are
 * wrapped in Lazy and built on first use.
 */
package com.lanvivan.app.login.mtn_ghana;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.auth.AuthUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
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
public final class MtnGhanaTwoStepRegisterViewModel_Factory implements Factory<MtnGhanaTwoStepRegisterViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthUsecase> authUsecaseProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  // The only dependency here with no match in the easy-register factory; it is injected eagerly,
  // not as a Lazy.
  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  // Stores the ten providers without calling any, so building the factory creates no dependencies.
  public MtnGhanaTwoStepRegisterViewModel_Factory(
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthUsecase> authUsecaseProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public MtnGhanaTwoStepRegisterViewModel get() {
    // Each call produces a new view model. The repository is fetched before the auth usecase
    // because Java evaluates arguments left to right.
    MtnGhanaTwoStepRegisterViewModel instance = newInstance(authRepositoryProvider.get(), authUsecaseProvider.get());
    // Injection starts only after the constructor returns, so the constructor cannot use any of
    // the eight injected members.
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    // The Lazy from DoubleCheck asks the provider on its first get() and caches that value, so
    // this usecase is built only when the view model first needs it.
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Eager fetch; an exception here leaves get() and the half-built instance is discarded.
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    // Fetched immediately, so any work this provider does happens while the view model is built.
    // The totals come to 10 providers = 2 constructor arguments + 4 eager fields + 4 Lazy fields.
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    MtnGhanaTwoStepRegisterViewModel_MembersInjector.injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  // Forwards all ten providers to the constructor in the same order. Their types all differ, so a
  // misordered call does not compile.
  public static MtnGhanaTwoStepRegisterViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthUsecase> authUsecaseProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaTwoStepRegisterViewModel_Factory(authRepositoryProvider, authUsecaseProvider, sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  // Needs only the two constructor dependencies. The eight members are set only if the injector
  // methods are called afterwards, as get() does.
  public static MtnGhanaTwoStepRegisterViewModel newInstance(AuthRepository authRepository,
      AuthUsecase authUsecase) {
    return new MtnGhanaTwoStepRegisterViewModel(authRepository, authUsecase);
  }
}
