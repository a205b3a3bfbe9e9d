/*
 * Builds MailingGroupsViewModel instances from four dependencies. The factory holds one Provider
 * per constructor argument, and each get() call pulls a value from every provider in constructor
 * order. Those values go to newInstance, which calls the view model's constructor directly. create
 * is a static shortcut to the constructor, and newInstance can also be called with ready values,
 * skipping the providers entirely.
 */
package com.lanvivan.app.mailing;

import com.lanvivan.account.SessionManager;
import com.lanvivan.domain.usecase.mailing.MailingGroupsUseCase;
import com.lanvivan.domain.usecase.user.GetMyProfileUseCase;
import com.lanvivan.domain.usecase.user.SendEmailConfirmationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MailingGroupsViewModel_Factory implements Factory<MailingGroupsViewModel> {
  /**
   * Provider fields are final and set once in the constructor, so every get() reads from the same
   * four sources.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider;

  private final Provider<MailingGroupsUseCase> mailingGroupsUseCaseProvider;

  private final Provider<SendEmailConfirmationUseCase> sendEmailConfirmationUseCaseProvider;

  public MailingGroupsViewModel_Factory(Provider<SessionManager> sessionManagerProvider,
      Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider,
      Provider<MailingGroupsUseCase> mailingGroupsUseCaseProvider,
      Provider<SendEmailConfirmationUseCase> sendEmailConfirmationUseCaseProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
    this.getMyProfileUseCaseProvider = getMyProfileUseCaseProvider;
    this.mailingGroupsUseCaseProvider = mailingGroupsUseCaseProvider;
    this.sendEmailConfirmationUseCaseProvider = sendEmailConfirmationUseCaseProvider;
  }

  @Override
  public MailingGroupsViewModel get() {
    // Arguments are obtained left to right, so the session manager provider runs first; a new view
    // model is constructed on each call and nothing is cached here.
    return newInstance(sessionManagerProvider.get(), getMyProfileUseCaseProvider.get(), mailingGroupsUseCaseProvider.get(), sendEmailConfirmationUseCaseProvider.get());
  }

  public static MailingGroupsViewModel_Factory create(Provider<SessionManager> sessionManagerProvider,
      Provider<GetMyProfileUseCase> getMyProfileUseCaseProvider,
      Provider<MailingGroupsUseCase> mailingGroupsUseCaseProvider,
      Provider<SendEmailConfirmationUseCase> sendEmailConfirmationUseCaseProvider) {
    return new MailingGroupsViewModel_Factory(sessionManagerProvider, getMyProfileUseCaseProvider, mailingGroupsUseCaseProvider, sendEmailConfirmationUseCaseProvider);
  }

  public static MailingGroupsViewModel newInstance(SessionManager sessionManager,
      GetMyProfileUseCase getMyProfileUseCase, MailingGroupsUseCase mailingGroupsUseCase,
      SendEmailConfirmationUseCase sendEmailConfirmationUseCase) {
    return new MailingGroupsViewModel(sessionManager, getMyProfileUseCase, mailingGroupsUseCase, sendEmailConfirmationUseCase);
  }
}
