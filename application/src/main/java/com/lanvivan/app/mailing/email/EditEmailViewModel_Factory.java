/*
 * Constructs EditEmailViewModel objects from a session manager, a profile-loading use case and an
 * email-update use case. Each dependency comes through its own final Provider. get() asks all
 * three in constructor order and forwards the results to newInstance, which calls the view model
 * constructor. create wraps the same three providers in a new factory.
 */
package com.lanvivan.app.mailing.email;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.user.GetMyProfileUseCase;
import com.lanvivan.domain.usecase.user.UpdateEmailUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditEmailViewModel_Factory implements Factory<EditEmailViewModel> {
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider;

  private final Provider<UpdateEmailUseCase> updateEmailUseCaseProvider;

  public EditEmailViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider,
      Provider<UpdateEmailUseCase> updateEmailUseCaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getMyProfileUseCaseProvider = getMyProfileUseCaseProvider;
    this.updateEmailUseCaseProvider = updateEmailUseCaseProvider;
  }

  @Override
  public EditEmailViewModel get() {
    // Nothing is cached: each call builds a new view model, though whether the three dependencies
    // are shared depends on what the providers return.
    return newInstance(sessionManagerProvider.get(), getMyProfileUseCaseProvider.get(), updateEmailUseCaseProvider.get());
  }

  public static EditEmailViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider,
      Provider<UpdateEmailUseCase> updateEmailUseCaseProvider) {
    return new EditEmailViewModel_Factory(sessionManagerProvider, getMyProfileUseCaseProvider, updateEmailUseCaseProvider);
  }

  /**
   * Callable with concrete values when no providers are at hand.
   */
  public static EditEmailViewModel newInstance(SessionManager sessionManager,
      GetMyProfileUseCase getMyProfileUseCase, UpdateEmailUseCase updateEmailUseCase) {
    return new EditEmailViewModel(sessionManager, getMyProfileUseCase, updateEmailUseCase);
  }
}
