/*
 * Injects the nine BaseAuthPresenter dependencies into an MtnGhanaPhoneAuthPresenter created
 * elsewhere, in the same order and with the same eager or lazy handling as
 * MtnGhanaPhoneAuthPresenter_Factory.get(). Partner info and the auth repository are not handled
 * here because they are constructor arguments. Providers are stored once and read on each
 * injectMembers call.
 */
package com.lanvivan.app.presenters.login;

import com.lanvivan.account.SessionManager;
import com.lanvivan.auth.BaseAuthPresenter_MembersInjector;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class MtnGhanaPhoneAuthPresenter_MembersInjector implements MembersInjector<MtnGhanaPhoneAuthPresenter> {
  private Provider sessionManagerProvider;

  private Provider authUsecaseProvider;

  private Provider stripePublicKeyUsecaseProvider;

  private Provider downloadUsecaseProvider;

  private Provider abExperimentsUsecaseProvider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider cacheUserInfoUsecaseProvider;

  private Provider syncSpecialOffersUsecaseProvider;

  private Provider getFeatureToggleUsecaseProvider;

  /**
   * The positional raw Provider parameters match the factory's minus its first two, and a swapped
   * pair still compiles.
   */
  public MtnGhanaPhoneAuthPresenter_MembersInjector(Provider sessionManagerProvider,
      Provider authUsecaseProvider, Provider stripePublicKeyUsecaseProvider,
      Provider downloadUsecaseProvider, Provider abExperimentsUsecaseProvider,
      Provider clearDatabasesUsecaseProvider, Provider cacheUserInfoUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider getFeatureToggleUsecaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.authUsecaseProvider = authUsecaseProvider;
    this.stripePublicKeyUsecaseProvider = stripePublicKeyUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.abExperimentsUsecaseProvider = abExperimentsUsecaseProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.cacheUserInfoUsecaseProvider = cacheUserInfoUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.getFeatureToggleUsecaseProvider = getFeatureToggleUsecaseProvider;
  }

  /**
   * Every call re-runs the four eager providers and creates fresh Lazy wrappers for the other
   * five, so injecting one presenter twice repeats that work.
   */
  @Override
  public void injectMembers(MtnGhanaPhoneAuthPresenter instance) {
    // A non-SessionManager value makes this cast throw ClassCastException, stopping injection
    // before any later field is set.
    BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
    BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(authUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(stripePublicKeyUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(downloadUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(abExperimentsUsecaseProvider));
    // Eager: clearDatabasesUsecaseProvider.get() runs during injection, so its failure leaves the
    // last three fields unset.
    BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
    BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(cacheUserInfoUsecaseProvider));
    BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
    // Final step. Once it returns, all nine inherited dependencies have been handed to their
    // helpers.
    BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) getFeatureToggleUsecaseProvider.get());
  }
}
