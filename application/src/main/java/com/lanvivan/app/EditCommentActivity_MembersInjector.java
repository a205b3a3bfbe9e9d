/*
 * Completes an EditCommentActivity after construction by assigning an EditCommentPresenter
 * obtained from the provider each time injectMembers runs.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.comments.EditCommentPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EditCommentActivity_MembersInjector implements MembersInjector<EditCommentActivity> {
  private Provider<EditCommentPresenter> presenterProvider;

  public EditCommentActivity_MembersInjector(Provider<EditCommentPresenter> presenterProvider) {
    // No presenter is built here; the provider is called later.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditCommentActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EditCommentActivity instance, EditCommentPresenter presenter) {
    // Static direct write, so the field needs non-private access, and null is stored unchecked.
    instance.presenter = presenter;
  }
}
