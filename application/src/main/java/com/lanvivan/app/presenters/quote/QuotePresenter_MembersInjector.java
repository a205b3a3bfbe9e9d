/*
 * Sets the like, comment and report usecases on an existing QuotePresenter. Each is passed as a
 * DoubleCheck Lazy over its provider to the ResourcePresenter_MembersInjector setter. These are
 * the same steps QuotePresenter_Factory.get runs after construction.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class QuotePresenter_MembersInjector implements MembersInjector<QuotePresenter> {
  private Provider likeUsecaseProvider;
  private Provider commentUsecaseProvider;
  private Provider createReportUsecaseProvider;

  public QuotePresenter_MembersInjector(Provider likeUsecaseProvider,
      Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public void injectMembers(QuotePresenter instance) {
    // A new Lazy is built on every call, so a repeated injectMembers gives the presenter wrappers
    // that have not yet created their usecase.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
  }
}
