/*
 * Builds MtnGhanaEasyRegisterViewModel objects for Dagger. The factory keeps nine providers. get()
 * passes the first two to the constructor through newInstance, then sets seven fields through the
 * static methods of MtnGhanaEasyRegisterViewModel_MembersInjector. Three of those fields get
 * objects fetched at once. The other four get Lazy wrappers whose provider is not asked until the
 * view model first calls get() on them. create is a static entry point that only forwards to the
 * constructor.
 */
package com.lanvivan.app.login.mtn_ghana;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.auth.AuthUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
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
public final class MtnGhanaEasyRegisterViewModel_Factory implements Factory<MtnGhanaEasyRegisterViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthUsecase> authUsecaseProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  // Only stores the nine providers and calls none of them, so no dependency is created until get()
  // runs.
  public MtnGhanaEasyRegisterViewModel_Factory(
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthUsecase> authUsecaseProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  @Override
  public MtnGhanaEasyRegisterViewModel get() {
    // Each call constructs a new view model through newInstance. Java evaluates the two arguments
    // left to right, so the repository is fetched before the auth usecase.
    MtnGhanaEasyRegisterViewModel instance = newInstance(authRepositoryProvider.get(), authUsecaseProvider.get());
    // Fields are set only after the constructor returns, so inside the view model's constructor
    // session and the six fields below are still unset.
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy delays the provider call until the first Lazy.get() and caches that result.
    // Any cost or exception from building this usecase therefore shows up at first use, not here.
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Fetched eagerly, unlike the Lazy fields around it; if this provider throws, get() exits and
    // the partly built instance is dropped.
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    // After this last call the count is 9 providers = 2 constructor arguments + 3 eager fields
    // (session, clearDatabasesUsecase, getFeatureToggleUsecase) + 4 Lazy fields.
    MtnGhanaEasyRegisterViewModel_MembersInjector.injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  // Takes the same nine parameters in the same order as the constructor. Every parameter type
  // differs, so a swapped argument fails to compile instead of reaching the wrong dependency.
  public static MtnGhanaEasyRegisterViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<AuthUsecase> authUsecaseProvider,
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaEasyRegisterViewModel_Factory(authRepositoryProvider, authUsecaseProvider, sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  // Needs only the two constructor dependencies, so a caller that already holds them can build a
  // view model without providers. The seven members must then be injected separately, or they stay
  // unset.
  public static MtnGhanaEasyRegisterViewModel newInstance(AuthRepository authRepository,
      AuthUsecase authUsecase) {
    return new MtnGhanaEasyRegisterViewModel(authRepository, authUsecase);
  }
}
