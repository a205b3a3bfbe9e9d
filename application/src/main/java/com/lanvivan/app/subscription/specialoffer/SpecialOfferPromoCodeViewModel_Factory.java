/*
 * Creates SpecialOfferPromoCodeViewModel objects from a single SessionManager dependency: get()
 * resolves the session manager through its provider, and newInstance passes it to the view model's
 * constructor.
 */
package com.lanvivan.app.subscription.specialoffer;

import com.lanvivan.account.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpecialOfferPromoCodeViewModel_Factory implements Factory<SpecialOfferPromoCodeViewModel> {
  private Provider<SessionManager> sessionManagerProvider;

  public SpecialOfferPromoCodeViewModel_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SpecialOfferPromoCodeViewModel get() {
    // The session manager is fetched on every get() call, so each new view model receives whatever
    // instance the provider returns at that moment.
    return newInstance(sessionManagerProvider.get());
  }

  public static SpecialOfferPromoCodeViewModel newInstance(SessionManager sessionManager) {
    return new SpecialOfferPromoCodeViewModel(sessionManager);
  }
}
