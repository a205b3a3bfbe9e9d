/*
 * Makes an EditNotePresenter that depends only on a SessionManager. The injector makes the factory
 * through create and calls get whenever it needs a presenter. get resolves the SessionManager, and
 * newInstance passes it to the constructor.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.account.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditNotePresenter_Factory implements Factory<EditNotePresenter> {
  private Provider<SessionManager> sessionManagerProvider;

  public EditNotePresenter_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static EditNotePresenter_Factory create(
      Provider<SessionManager> sessionManagerProvider) {
    return new EditNotePresenter_Factory(sessionManagerProvider);
  }

  @Override
  public EditNotePresenter get() {
    // This factory caches nothing. Whether presenters share one SessionManager depends entirely on
    // how sessionManagerProvider resolves.
    return newInstance(sessionManagerProvider.get());
  }

  public static EditNotePresenter newInstance(SessionManager sessionManager) {
    return new EditNotePresenter(sessionManager);
  }
}
