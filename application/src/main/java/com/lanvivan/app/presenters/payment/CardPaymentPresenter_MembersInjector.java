/*
 * Sets the session field of an already-built CardPaymentPresenter. injectMembers resolves the
 * provider at call time and delegates to the static injectSession. The factory also calls
 * injectSession directly with its own SessionManager.
 */
package com.lanvivan.app.presenters.payment;

import com.lanvivan.account.SessionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CardPaymentPresenter_MembersInjector implements MembersInjector<CardPaymentPresenter> {
  private final Provider<SessionManager> sessionManagerProvider;

  public CardPaymentPresenter_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(CardPaymentPresenter instance) {
    injectSession(instance, sessionManagerProvider.get());
  }

  /**
   * A plain field write with no null check; calling it again replaces the earlier session.
   */
  public static void injectSession(CardPaymentPresenter instance, SessionManager session) {
    instance.session = session;
  }
}
