/*
 * Dagger members injector that fills the dependency fields of a BaseAuthPresenter. Four of them
 * (feature toggle, special offers sync, database clearing and session manager) are taken from
 * their providers during injection. The other five are stored as Lazy wrappers that do not call
 * their providers yet. injectMembers runs the static setters in a fixed order, and each setter can
 * also be called on its own.
 */
package com.lanvivan.auth;

import com.lanvivan.account.SessionManager;
import com.lanvivan.architecture.presenter.Presenter;
import com.lanvivan.domain.usecase.common.ClearDatabasesUsecase;
import com.lanvivan.domain.usecase.common.SyncSpecialOffersUsecase;
import com.lanvivan.domain.usecase.feature.GetFeatureToggleUsecase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseAuthPresenter_MembersInjector<VS extends Presenter.ViewState, SE extends Presenter.Event> implements MembersInjector<BaseAuthPresenter<VS, SE>> {
  /**
   * All providers are raw, so only the eager ones are checked, by casts in injectMembers.
   */
  private Provider featureToggleUsecaseProvider;

  private Provider syncSpecialOffersUsecaseProvider;

  /**
   * The five deferred providers map to fields as follows: one to authUsecase, two to
   * stripePublicKeyUsecase, three to cacheUserInfoUsecase, four to downloadUsecase, five to
   * abExperimentsUsecase.
   */
  private Provider deferredOneProvider;

  private Provider deferredTwoProvider;

  private Provider deferredThreeProvider;

  private Provider deferredFourProvider;

  private Provider deferredFiveProvider;

  private Provider clearDatabasesUsecaseProvider;

  private Provider sessionManagerProvider;

  /**
   * Arguments are positional and untyped, so swapping two providers still compiles; an eager
   * mismatch fails with ClassCastException in injectMembers, and a deferred one is not checked
   * here.
   */
  public BaseAuthPresenter_MembersInjector(Provider featureToggleUsecaseProvider,
      Provider syncSpecialOffersUsecaseProvider, Provider deferredOneProvider,
      Provider deferredTwoProvider, Provider deferredThreeProvider, Provider deferredFourProvider,
      Provider deferredFiveProvider, Provider clearDatabasesUsecaseProvider,
      Provider sessionManagerProvider) {
    this.featureToggleUsecaseProvider = featureToggleUsecaseProvider;
    this.syncSpecialOffersUsecaseProvider = syncSpecialOffersUsecaseProvider;
    this.deferredOneProvider = deferredOneProvider;
    this.deferredTwoProvider = deferredTwoProvider;
    this.deferredThreeProvider = deferredThreeProvider;
    this.deferredFourProvider = deferredFourProvider;
    this.deferredFiveProvider = deferredFiveProvider;
    this.clearDatabasesUsecaseProvider = clearDatabasesUsecaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Stores the Lazy itself, so the use case is only obtained when the presenter first calls get.
   */
  public static void injectAuthUsecase(BaseAuthPresenter baseAuthPresenter, Lazy deferredOne) {
    baseAuthPresenter.authUsecase = deferredOne;}


  public static void injectStripePublicKeyUsecase(BaseAuthPresenter baseAuthPresenter, Lazy deferredTwo) {
    baseAuthPresenter.stripePublicKeyUsecase = deferredTwo;}


  /**
   * Unlike the Lazy setters, this takes an instance that was already obtained.
   */
  public static void injectClearDatabasesUsecase(BaseAuthPresenter baseAuthPresenter,
      ClearDatabasesUsecase clearDatabasesUsecase) {
    baseAuthPresenter.clearDatabasesUsecase = clearDatabasesUsecase;}


  public static void injectCacheUserInfoUsecase(BaseAuthPresenter baseAuthPresenter, Lazy deferredThree) {
    baseAuthPresenter.cacheUserInfoUsecase = deferredThree;}


  public static void injectDownloadUsecase(BaseAuthPresenter baseAuthPresenter, Lazy deferredFour) {
    baseAuthPresenter.downloadUsecase = deferredFour;}


  public static void injectFeatureToggleUsecase(BaseAuthPresenter baseAuthPresenter,
      GetFeatureToggleUsecase featureToggleUsecase) {
    baseAuthPresenter.featureToggleUsecase = featureToggleUsecase;}


  public static void injectSessionManager(BaseAuthPresenter baseAuthPresenter,
      SessionManager sessionManager) {
    baseAuthPresenter.sessionManager = sessionManager;}


  /**
   * Unlike what its name would suggest, the fifth deferred provider fills abExperimentsUsecase.
   */
  public static void injectAbExperimentsUsecase(BaseAuthPresenter baseAuthPresenter, Lazy deferredFive) {
    baseAuthPresenter.abExperimentsUsecase = deferredFive;}


  public static void injectSyncSpecialOffersUsecase(BaseAuthPresenter baseAuthPresenter,
      SyncSpecialOffersUsecase syncSpecialOffersUsecase) {
    baseAuthPresenter.syncSpecialOffersUsecase = syncSpecialOffersUsecase;}


@Override
public void injectMembers(BaseAuthPresenter<VS, SE> instance) {
  // Eager provider calls happen here, so if one throws, the fields set before it stay set and the
  // ones after it stay empty.
  BaseAuthPresenter_MembersInjector.injectSessionManager(instance, (SessionManager) sessionManagerProvider.get());
  // DoubleCheck.lazy calls the provider on first get and caches the result, and each injection
  // makes a new wrapper, so caching is per presenter.
  BaseAuthPresenter_MembersInjector.injectAuthUsecase(instance, DoubleCheck.lazy(deferredOneProvider));
  BaseAuthPresenter_MembersInjector.injectStripePublicKeyUsecase(instance, DoubleCheck.lazy(deferredTwoProvider));
  BaseAuthPresenter_MembersInjector.injectDownloadUsecase(instance, DoubleCheck.lazy(deferredFourProvider));
  BaseAuthPresenter_MembersInjector.injectAbExperimentsUsecase(instance, DoubleCheck.lazy(deferredFiveProvider));
  BaseAuthPresenter_MembersInjector.injectClearDatabasesUsecase(instance, (ClearDatabasesUsecase) clearDatabasesUsecaseProvider.get());
  BaseAuthPresenter_MembersInjector.injectCacheUserInfoUsecase(instance, DoubleCheck.lazy(deferredThreeProvider));
  BaseAuthPresenter_MembersInjector.injectSyncSpecialOffersUsecase(instance, (SyncSpecialOffersUsecase) syncSpecialOffersUsecaseProvider.get());
  BaseAuthPresenter_MembersInjector.injectFeatureToggleUsecase(instance, (GetFeatureToggleUsecase) featureToggleUsecaseProvider.get());
}
}
