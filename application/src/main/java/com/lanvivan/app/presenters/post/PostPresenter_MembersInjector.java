/*
 * Fills the like, comment and report usecases of a PostPresenter that already exists, passing each
 * as a Lazy over its provider to the matching ResourcePresenter_MembersInjector setter. These are
 * the same three steps as the second half of PostPresenter_Factory.get, applied to a presenter
 * built some other way.
 */
package com.lanvivan.app.presenters.post;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PostPresenter_MembersInjector implements MembersInjector<PostPresenter> {
  private Provider likeUsecaseProvider;
  private Provider commentUsecaseProvider;
  private Provider createReportUsecaseProvider;

  public PostPresenter_MembersInjector(Provider likeUsecaseProvider,
      Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public void injectMembers(PostPresenter instance) {
    // Each call makes fresh DoubleCheck wrappers. Running injectMembers again on the same
    // presenter hands it Lazy objects that have not yet cached anything.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
  }
}
