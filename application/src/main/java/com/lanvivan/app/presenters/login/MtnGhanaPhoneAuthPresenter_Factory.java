package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.repository.AuthRepository;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Builds an MtnGhanaPhoneAuthPresenter from a deferred phone auth use case and an AuthRepository,
 * then injects the inherited BaseAuthPresenter fields.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MtnGhanaPhoneAuthPresenter_Factory implements Factory<MtnGhanaPhoneAuthPresenter> {
  private Provider lazyDependency1Provider;

  private Provider authRepositoryProvider;

  private Provider sessionManagerProvider;

  private Provider lazyDependency2Provider;

  private Provider lazyDependency3Provider;

  private Provider lazyDependency4Provider;

  private Provider lazyDependency5Provider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider lazyDependency6Provider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  public MtnGhanaPhoneAuthPresenter_Factory(Provider lazyDependency1Provider,
      Provider authRepositoryProvider, Provider sessionManagerProvider,
      Provider lazyDependency2Provider, Provider lazyDependency3Provider,
      Provider lazyDependency4Provider, Provider lazyDependency5Provider,
      Provider clearDatabasesUsecaseProvider, Provider lazyDependency6Provider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    this.lazyDependency1Provider = lazyDependency1Provider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.lazyDependency2Provider = lazyDependency2Provider;
    this.lazyDependency3Provider = lazyDependency3Provider;
    this.lazyDependency4Provider = lazyDependency4Provider;
    this.lazyDependency5Provider = lazyDependency5Provider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.lazyDependency6Provider = lazyDependency6Provider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  public static MtnGhanaPhoneAuthPresenter_Factory create(Provider lazyDependency1Provider,
      Provider authRepositoryProvider, Provider sessionManagerProvider,
      Provider lazyDependency2Provider, Provider lazyDependency3Provider,
      Provider lazyDependency4Provider, Provider lazyDependency5Provider,
      Provider clearDatabasesUsecaseProvider, Provider lazyDependency6Provider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    return new MtnGhanaPhoneAuthPresenter_Factory(lazyDependency1Provider, authRepositoryProvider, sessionManagerProvider, lazyDependency2Provider, lazyDependency3Provider, lazyDependency4Provider, lazyDependency5Provider, clearDatabasesUsecaseProvider, lazyDependency6Provider, syncSpecialOffersUsecaseProvider, getFeatureToggleUsecaseProvider);
  }

  @Override
  public MtnGhanaPhoneAuthPresenter get() {
    // The phone auth use case is only wrapped, so it is made when the presenter first asks for it.
    // AuthRepository, by contrast, is fetched right now.
    MtnGhanaPhoneAuthPresenter instance = newInstance(DoubleCheck.lazy(lazyDependency1Provider), (AuthRepository) authRepositoryProvider.get());
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    // lazyDependency1 goes to the constructor, so the deferred setters use lazyDependency2 through
    // 6. DeferredThree gets lazyDependency6 after the clear-databases step.
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(lazyDependency2Provider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(lazyDependency3Provider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(lazyDependency4Provider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(lazyDependency5Provider));
    // This lookup is eager. A raw Provider that yields another type fails with ClassCastException
    // here.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(lazyDependency6Provider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
    return instance;
  }

  public static MtnGhanaPhoneAuthPresenter newInstance(Lazy phoneAuthUsecase,
      AuthRepository authRepository) {
    return new MtnGhanaPhoneAuthPresenter(phoneAuthUsecase, authRepository);
  }
}
