/*
 * Fills the dependency fields of an existing MtnGhanaTwoStepRegisterViewModel from eight
 * providers. The constructor or create stores the providers, and injectMembers then calls one
 * static inject method per field; each of those methods is a plain field assignment. Four fields
 * get an object fetched at once with Provider.get(). The other four get a DoubleCheck Lazy, which
 * puts off the provider call until the view model first reads the value. The static methods are
 * public, so other code can set a single field without building an injector.
 */
package com.lanvivan.app.login.mtn_ghana;

import com.lanvivan.account.SessionManager;
import com.lanvivan.app.presenters.payment.usecase.StripePublicKeyUsecase;
import com.lanvivan.domain.usecase.common.CacheUserInfoUsecase;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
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

@DaggerGenerated
@QualifierMetadata
public final class MtnGhanaTwoStepRegisterViewModel_MembersInjector implements MembersInjector<MtnGhanaTwoStepRegisterViewModel> {
  /**
   * The providers are kept rather than their values, so each injectMembers call asks them again;
   * whether that gives a shared or a new object depends on the provider, not on this class.
   */
  private final Provider<SessionManager> sessionProvider;

  private final Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider;

  private final Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider;

  private final Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider;

  private final Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider;

  private final Provider<DownloadUsecase> downloadUsecaseProvider;

  private final Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider;

  private final Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependency; the parameter order must match create and the callers that pass them positionally.
   */
  public MtnGhanaTwoStepRegisterViewModel_MembersInjector(
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    this.sessionProvider = sessionProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.getAbExperimentsUsecaseProvider = getAbExperimentsUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  /**
   * Static equivalent of the constructor with no checks of its own; a null provider is not
   * rejected here and only matters once injectMembers uses it.
   */
  public static MembersInjector<MtnGhanaTwoStepRegisterViewModel> create(
      Provider<SessionManager> sessionProvider,
      Provider<CacheUserInfoUsecase> cacheUserInfoUsecaseProvider,
      Provider<GetAbExperimentsUsecase> getAbExperimentsUsecaseProvider,
      Provider<StripePublicKeyUsecase> stripePublicKeyUsecaseProvider,
      Provider<ClearDatabasesUsecase> clearDatabasesUsecaseProvider,
      Provider<DownloadUsecase> downloadUsecaseProvider,
      Provider<SyncSpecialOffersUsecase> syncSpecialOffersUsecaseProvider,
      Provider<GetFeatureToggleUsecase> getFeatureToggleUsecaseProvider) {
    return new MtnGhanaTwoStepRegisterViewModel_MembersInjector(sessionProvider, cacheUserInfoUsecaseProvider, getAbExperimentsUsecaseProvider, stripePublicKeyUsecaseProvider, clearDatabasesUsecaseProvider, downloadUsecaseProvider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  /**
   * Assigns all eight fields in this fixed order. Only the four eager get() calls can throw during
   * injection, because the wrapped providers run later. If one of those calls throws, the fields
   * after it stay unset and the instance is left partly injected.
   */
  @Override
  public void injectMembers(MtnGhanaTwoStepRegisterViewModel instance) {
    injectSession(instance, sessionProvider.get());
    // DoubleCheck.lazy makes the first Lazy.get() call the provider once and return that cached
    // result afterwards. A new wrapper is made on each injection, so two injected view models that
    // each read this value twice cause two provider calls in total, not four or one.
    injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    injectGetAbExperimentsUsecase(instance, DoubleCheck.lazy(getAbExperimentsUsecaseProvider));
    injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    // Eager: the provider runs now, during injection, so a failure to build this use case shows up
    // here rather than at first use.
    injectClearDatabasesUsecase(instance, clearDatabasesUsecaseProvider.get());
    injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    injectSyncSpecialOffersUsecase(instance, syncSpecialOffersUsecaseProvider.get());
    injectGetFeatureToggleUsecase(instance, getFeatureToggleUsecaseProvider.get());
  }

  /**
   * Writes the field directly, so the target field must stay visible to this package; no null
   * check is made, and whatever the provider returned is stored as is.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.session")
  public static void injectSession(MtnGhanaTwoStepRegisterViewModel instance, SessionManager session) {
    instance.session = session;
  }

  /**
   * Takes the Lazy itself, not the use case, so the view model field has to be declared as
   * Lazy<CacheUserInfoUsecase>; changing it to the plain type breaks this assignment at compile
   * time.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.cacheUserInfoUsecase")
  public static void injectCacheUserInfoUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      Lazy<CacheUserInfoUsecase> cacheUserInfoUsecase) {
    instance.cacheUserInfoUsecase = cacheUserInfoUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.getAbExperimentsUsecase")
  public static void injectGetAbExperimentsUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      Lazy<GetAbExperimentsUsecase> getAbExperimentsUsecase) {
    instance.getAbExperimentsUsecase = getAbExperimentsUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.stripePublicKeyUsecase")
  public static void injectStripePublicKeyUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      Lazy<StripePublicKeyUsecase> stripePublicKeyUsecase) {
    instance.stripePublicKeyUsecase = stripePublicKeyUsecase;
  }

  /**
   * Takes the plain use case because injectMembers resolves this one eagerly; the field type and
   * the injection style here must change together.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.clearDatabasesUsecase")
  public static void injectClearDatabasesUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    instance.clearDatabasesUsecase = clearDatabasesUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.downloadUsecase")
  public static void injectDownloadUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      Lazy<DownloadUsecase> downloadUsecase) {
    instance.downloadUsecase = downloadUsecase;
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.syncSpecialOffersUsecase")
  public static void injectSyncSpecialOffersUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      SyncSpecialOffersUsecase syncSpecialOffersUsecase) {
    instance.syncSpecialOffersUsecase = syncSpecialOffersUsecase;
  }

  /**
   * Last assignment in injectMembers, so it is reached only if every earlier eager provider call
   * succeeded.
   */
  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterViewModel.getFeatureToggleUsecase")
  public static void injectGetFeatureToggleUsecase(MtnGhanaTwoStepRegisterViewModel instance,
      GetFeatureToggleUsecase getFeatureToggleUsecase) {
    instance.getFeatureToggleUsecase = getFeatureToggleUsecase;
  }
}
