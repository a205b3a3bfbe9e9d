/*
 * Dagger builds this injector once with twenty providers and then calls injectMembers on each
 * LanvivanSync it fills; the providers are its only state. injectMembers wraps each provider with
 * DoubleCheck.lazy and passes the result to one static setter per field. Each setter writes
 * straight into a LanvivanSync field, so those fields have to stay visible from this package. The
 * static setters can also be called alone, so one field can be given a hand-made Lazy without
 * building the injector.
 */
package com.lanvivan.datasync;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Fills twenty Lazy fields on LanvivanSync from twenty raw providers. Nothing is created during
 * injection; each value is built on its first Lazy.get().
 */
@DaggerGenerated
@QualifierMetadata
public final class LanvivanSync_MembersInjector implements MembersInjector<LanvivanSync> {
  /**
   * Provider numbers do not match member order. For example, membersProvider1 feeds
   * fetchBookshelvesUsecase and membersProvider2 feeds getAvailableProblemTypesUsecase, as the
   * calls in injectMembers show, so changing a provider can change a different member.
   */
  private Provider membersProvider1;

  private Provider membersProvider2;

  private Provider membersProvider3;

  private Provider membersProvider4;

  private Provider membersProvider5;

  private Provider membersProvider6;

  /**
   * Wrapped and stored in lazyMember18, not in a usecase field; membersProvider8 goes to
   * lazyMember19 and membersProvider9 to lazyMember13.
   */
  private Provider membersProvider7;

  private Provider membersProvider8;

  private Provider membersProvider9;

  private Provider membersProvider10;

  /**
   * Goes to lazyMember20; providers 12 to 16 then feed lazyMember11, 12, 15, 14 and 17 in that
   * order.
   */
  private Provider membersProvider11;

  private Provider membersProvider12;

  private Provider membersProvider13;

  private Provider membersProvider14;

  private Provider membersProvider15;

  private Provider membersProvider16;

  private Provider membersProvider17;

  private Provider membersProvider18;

  /**
   * Feeds lazyMember16, which is set between syncUsecase (provider 18) and getUserContextUsecase
   * (provider 20).
   */
  private Provider membersProvider19;

  private Provider membersProvider20;

  /**
   * Only stores the twenty providers and calls get() on none of them, so building the injector
   * creates nothing; parameter position alone decides which LanvivanSync field each provider ends
   * up in.
   */
  public LanvivanSync_MembersInjector(Provider membersProvider1, Provider membersProvider2,
      Provider membersProvider3, Provider membersProvider4, Provider membersProvider5,
      Provider membersProvider6, Provider membersProvider7, Provider membersProvider8,
      Provider membersProvider9, Provider membersProvider10, Provider membersProvider11,
      Provider membersProvider12, Provider membersProvider13, Provider membersProvider14,
      Provider membersProvider15, Provider membersProvider16, Provider membersProvider17,
      Provider membersProvider18, Provider membersProvider19, Provider membersProvider20) {
    this.membersProvider1 = membersProvider1;
    this.membersProvider2 = membersProvider2;
    this.membersProvider3 = membersProvider3;
    this.membersProvider4 = membersProvider4;
    this.membersProvider5 = membersProvider5;
    this.membersProvider6 = membersProvider6;
    this.membersProvider7 = membersProvider7;
    this.membersProvider8 = membersProvider8;
    this.membersProvider9 = membersProvider9;
    this.membersProvider10 = membersProvider10;
    this.membersProvider11 = membersProvider11;
    this.membersProvider12 = membersProvider12;
    this.membersProvider13 = membersProvider13;
    this.membersProvider14 = membersProvider14;
    this.membersProvider15 = membersProvider15;
    this.membersProvider16 = membersProvider16;
    this.membersProvider17 = membersProvider17;
    this.membersProvider18 = membersProvider18;
    this.membersProvider19 = membersProvider19;
    this.membersProvider20 = membersProvider20;
  }

  /**
   * Each call makes new Lazy wrappers (DoubleCheck.lazy reuses a provider only when it is already
   * a Lazy), so two injected LanvivanSync objects share a built value only if the provider itself
   * returns the same one; a field already set on the instance is overwritten.
   */
  @Override
  public void injectMembers(LanvivanSync instance) {
    // The first six calls keep matching numbers and names: providers 1 to 6 go to
    // fetchBookshelves, getAvailableProblemTypes, sendReferrer, syncSpecialOffers, pushSettings
    // and getUsers.
    LanvivanSync_MembersInjector.injectFetchBookshelvesUsecase(instance, DoubleCheck.lazy(membersProvider1));
    LanvivanSync_MembersInjector.injectGetAvailableProblemTypesUsecase(instance, DoubleCheck.lazy(membersProvider2));
    LanvivanSync_MembersInjector.injectSendReferrerUsecase(instance, DoubleCheck.lazy(membersProvider3));
    LanvivanSync_MembersInjector.injectSyncSpecialOffersUsecase(instance, DoubleCheck.lazy(membersProvider4));
    LanvivanSync_MembersInjector.injectPushSettingsUsecase(instance, DoubleCheck.lazy(membersProvider5));
    LanvivanSync_MembersInjector.injectGetUsersUsecase(instance, DoubleCheck.lazy(membersProvider6));
    // From here the order follows provider number, not member name; membersProvider7 lands in
    // lazyMember18, so renumbering a provider means moving its setter line as well.
    LanvivanSync_MembersInjector.setLazyMember18(instance, DoubleCheck.lazy(membersProvider7));
    LanvivanSync_MembersInjector.setLazyMember19(instance, DoubleCheck.lazy(membersProvider8));
    LanvivanSync_MembersInjector.setLazyMember13(instance, DoubleCheck.lazy(membersProvider9));
    LanvivanSync_MembersInjector.injectGetAvailableEmotionsUsecase(instance, DoubleCheck.lazy(membersProvider10));
    LanvivanSync_MembersInjector.setLazyMember20(instance, DoubleCheck.lazy(membersProvider11));
    LanvivanSync_MembersInjector.setLazyMember11(instance, DoubleCheck.lazy(membersProvider12));
    LanvivanSync_MembersInjector.setLazyMember12(instance, DoubleCheck.lazy(membersProvider13));
    LanvivanSync_MembersInjector.setLazyMember15(instance, DoubleCheck.lazy(membersProvider14));
    LanvivanSync_MembersInjector.setLazyMember14(instance, DoubleCheck.lazy(membersProvider15));
    LanvivanSync_MembersInjector.setLazyMember17(instance, DoubleCheck.lazy(membersProvider16));
    LanvivanSync_MembersInjector.injectGetAchievementUsecase(instance, DoubleCheck.lazy(membersProvider17));
    LanvivanSync_MembersInjector.injectSyncUsecase(instance, DoubleCheck.lazy(membersProvider18));
    LanvivanSync_MembersInjector.setLazyMember16(instance, DoubleCheck.lazy(membersProvider19));
    LanvivanSync_MembersInjector.injectGetUserContextUsecase(instance, DoubleCheck.lazy(membersProvider20));
  }

  /**
   * A plain field store with no check, so whatever Lazy is passed, null included, is kept as is.
   */
  public static void injectSyncUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.syncUsecase = lazyMember;
  }

  public static void injectGetUsersUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.getUsersUsecase = lazyMember;
  }

  public static void injectFetchBookshelvesUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.fetchBookshelvesUsecase = lazyMember;
  }

  public static void injectGetUserContextUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.getUserContextUsecase = lazyMember;
  }

  public static void injectGetAchievementUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.getAchievementUsecase = lazyMember;
  }

  public static void injectGetAvailableEmotionsUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.getAvailableEmotionsUsecase = lazyMember;
  }

  public static void injectGetAvailableProblemTypesUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.getAvailableProblemTypesUsecase = lazyMember;
  }

  public static void injectPushSettingsUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.pushSettingsUsecase = lazyMember;
  }

  public static void injectSendReferrerUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.sendReferrerUsecase = lazyMember;
  }

  public static void injectSyncSpecialOffersUsecase(LanvivanSync instance, Lazy lazyMember) {
    instance.syncSpecialOffersUsecase = lazyMember;
  }

  /**
   * Same direct store as the usecase setters; lazyMember11 is fed by membersProvider12.
   */
  public static void setLazyMember11(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember11 = lazyMember;
  }

  public static void setLazyMember12(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember12 = lazyMember;
  }

  public static void setLazyMember13(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember13 = lazyMember;
  }

  public static void setLazyMember14(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember14 = lazyMember;
  }

  public static void setLazyMember15(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember15 = lazyMember;
  }

  public static void setLazyMember16(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember16 = lazyMember;
  }

  public static void setLazyMember17(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember17 = lazyMember;
  }

  /**
   * lazyMember18 receives membersProvider7, the first of the numbered members set in
   * injectMembers.
   */
  public static void setLazyMember18(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember18 = lazyMember;
  }

  public static void setLazyMember19(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember19 = lazyMember;
  }

  /**
   * lazyMember20 receives membersProvider11.
   */
  public static void setLazyMember20(LanvivanSync instance, Lazy lazyMember) {
    instance.lazyMember20 = lazyMember;
  }
}
