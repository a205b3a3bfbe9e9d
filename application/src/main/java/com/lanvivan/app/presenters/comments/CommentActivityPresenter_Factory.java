/*
 * Builds a CommentActivityPresenter whose three use cases are passed as Lazy handles, so building
 * the presenter asks none of the three providers for a value.
 */
package com.lanvivan.app.presenters.comments;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommentActivityPresenter_Factory implements Factory<CommentActivityPresenter> {
  private Provider likeUsecaseProvider;

  private Provider createReportUsecaseProvider;

  private Provider commentUsecaseProvider;

  public CommentActivityPresenter_Factory(Provider likeUsecaseProvider, Provider createReportUsecaseProvider,
      Provider commentUsecaseProvider) {
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
  }

  /**
   * Takes ready-made Lazy handles, so a caller that already has them can build the presenter
   * without any providers.
   */
  public static CommentActivityPresenter newInstance(Lazy likeUsecase,
      Lazy createReportUsecase, Lazy commentUsecase) {
    return new CommentActivityPresenter(likeUsecase, createReportUsecase, commentUsecase);
  }

  @Override
  public CommentActivityPresenter get() {
    // DoubleCheck.lazy wraps each provider so that its get() runs at most once per presenter, on
    // the first Lazy.get(); a use case the presenter never touches is never created.
    return newInstance(DoubleCheck.lazy(likeUsecaseProvider), DoubleCheck.lazy(createReportUsecaseProvider), DoubleCheck.lazy(commentUsecaseProvider));
  }
}
