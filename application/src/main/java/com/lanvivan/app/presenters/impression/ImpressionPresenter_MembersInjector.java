/*
 * Sets the like, comment and report Lazy members on an ImpressionPresenter that was built
 * elsewhere. It uses the same ResourcePresenter_MembersInjector helpers that
 * ImpressionPresenter_Factory.get() applies after construction.
 */
package com.lanvivan.app.presenters.impression;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ImpressionPresenter_MembersInjector implements MembersInjector<ImpressionPresenter> {
  private Provider likeUsecaseProvider;

  private Provider commentUsecaseProvider;

  private Provider createReportUsecaseProvider;

  public ImpressionPresenter_MembersInjector(Provider likeUsecaseProvider, Provider commentUsecaseProvider,
      Provider createReportUsecaseProvider) {
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public void injectMembers(ImpressionPresenter instance) {
    // Each injectMembers call wraps the providers anew, so a second call on the same instance
    // passes fresh Lazy handles with nothing cached in them.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
  }
}
