/*
 * Fills the seven injectable fields of an MtnGhanaEasyRegisterViewModel that already exists.
 * injectMembers reads the stored providers and sends each value through one static injectX method,
 * and each of those methods is a single field assignment.
 * MtnGhanaEasyRegisterViewModel_Factory.get() calls the same static methods directly, so both
 * paths set the same fields in the same order. session, clearDatabasesUsecase and
 * getFeatureToggleUsecase get objects right away; the other four fields get Lazy wrappers.
 */
package com.lanvivan.app.login.mtn_ghana;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MtnGhanaEasyRegisterViewModel_MembersInjector implements MembersInjector<MtnGhanaEasyRegisterViewModel> {
  // These seven providers match the last seven of the factory's nine. The repository and auth
  // usecase are absent because this class never constructs the view model.
  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  // Stores providers only; nothing is fetched until injectMembers runs.
  public MtnGhanaEasyRegisterViewModel_MembersInjector(Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  // Forwards to the constructor with the parameters in the same order. All seven types differ, so
  // a swap fails to compile.
  public static MembersInjector<MtnGhanaEasyRegisterViewModel> create(
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaEasyRegisterViewModel_MembersInjector(sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  @Override
  public void injectMembers(MtnGhanaEasyRegisterViewModel instance) {
    // Called on an instance that is already constructed. Running it twice replaces every field
    // with newly fetched values, and each Lazy becomes a fresh wrapper with its own cache.
    injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy calls the provider on the first Lazy.get() and returns that cached result
    // on later calls, so the usecase is built only if the view model uses it.
    injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Eager fetch. If this provider throws, injectMembers stops here: session and the three Lazy
    // fields are already set, while downloadUsecase and getFeatureToggleUsecase stay unset.
    injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
  }

  // Each injectX method writes one field directly, so every target field in the view model must
  // stay visible to this package. The annotation records which field each method writes.
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.session")
  public static void injectSession(MtnGhanaEasyRegisterViewModel instance,
      SessionManager session) {
    instance.session = session;
  }

  // Takes a Lazy rather than the usecase, so the field's declared type must be
  // Lazy<CacheUserInfoUsecase>. Changing it to the plain type breaks this method and both callers,
  // injectMembers and the factory.
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.cacheUserInfoUsecase")
  public static void injectCacheUserInfoUsecase(MtnGhanaEasyRegisterViewModel instance,
      Lazy<CacheUserInfoUsecase> cacheUserInfoUsecase) {
    instance.cacheUserInfoUsecase = cacheUserInfoUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.getAbExperimentsUsecase")
  public static void injectGetAbExperimentsUsecase(MtnGhanaEasyRegisterViewModel instance,
      Lazy<GetAbExperimentsUsecase> getAbExperimentsUsecase) {
    instance.getAbExperimentsUsecase = getAbExperimentsUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.stripePublicKeyUsecase")
  public static void injectStripePublicKeyUsecase(MtnGhanaEasyRegisterViewModel instance,
      Lazy<StripePublicKeyUsecase> stripePublicKeyUsecase) {
    instance.stripePublicKeyUsecase = stripePublicKeyUsecase;
  }

  // Takes the plain object, not a Lazy, which matches the eager fetch in both injectMembers and
  // the factory.
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.clearDatabasesUsecase")
  public static void injectClearDatabasesUsecase(MtnGhanaEasyRegisterViewModel instance,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    instance.clearDatabasesUsecase = clearDatabasesUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.downloadUsecase")
  public static void injectDownloadUsecase(MtnGhanaEasyRegisterViewModel instance,
      Lazy<DownloadUsecase> downloadUsecase) {
    instance.downloadUsecase = downloadUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEasyRegisterViewModel.getFeatureToggleUsecase")
  public static void injectGetFeatureToggleUsecase(MtnGhanaEasyRegisterViewModel instance,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    instance.getFeatureToggleUsecase = getFeatureToggleUsecase;
  }
}
