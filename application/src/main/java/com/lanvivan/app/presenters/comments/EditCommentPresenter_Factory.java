/*
 * Builds an EditCommentPresenter from a single comment use case, which it fetches from its
 * provider on each get().
 */
package com.lanvivan.app.presenters.comments;

import com.lanvivan.domain.usecase.activity.CommentUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditCommentPresenter_Factory implements Factory<EditCommentPresenter> {
  private Provider commentUsecaseProvider;

  public EditCommentPresenter_Factory(Provider commentUsecaseProvider) {
    this.commentUsecaseProvider = commentUsecaseProvider;
  }

  public static EditCommentPresenter newInstance(CommentUsecase commentUsecase) {
    return new EditCommentPresenter(commentUsecase);
  }

  @Override
  public EditCommentPresenter get() {
    // The provider field is raw, so get() returns Object and the cast is what lets the value match
    // newInstance; a value of any other type fails here with a ClassCastException.
    return newInstance((CommentUsecase) commentUsecaseProvider.get());
  }
}
