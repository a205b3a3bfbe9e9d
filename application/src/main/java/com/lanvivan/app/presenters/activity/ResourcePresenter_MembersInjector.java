/*
 * Fills three fields of an already constructed ResourcePresenter: injectMembers wraps the like,
 * comment and report providers in DoubleCheck.lazy and stores each Lazy through a static setter
 * that writes the field directly. The fields stay unresolved until the presenter calls get on
 * them.
 */
package com.lanvivan.app.presenters.activity;

import com.lanvivan.architecture.presenter.Presenter;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ResourcePresenter_MembersInjector<R, VS extends ResourcePresenter.ViewState<R>, SE extends Presenter.Event> implements MembersInjector<ResourcePresenter<R, VS, SE>> {
  private Provider likeUsecaseProvider;

  private Provider commentUsecaseProvider;

  private Provider createReportUsecaseProvider;

  public ResourcePresenter_MembersInjector(Provider likeUsecaseProvider,
      Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  @Override
  public void injectMembers(ResourcePresenter<R, VS, SE> instance) {
    // A new Lazy is made for each injected instance, so every presenter caches its own result
    // after first use; any sharing across presenters depends on the provider's scope.
    injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
  }

  /**
   * Static setters let other injection code set one field without an injector; each overwrites
   * whatever value the field held.
   */
  public static void injectLikeUsecase(
      ResourcePresenter instance, Lazy likeUsecase) {
    instance.likeUsecase = likeUsecase;
  }

  public static void injectCommentUsecase(
      ResourcePresenter instance, Lazy commentUsecase) {
    instance.commentUsecase = commentUsecase;
  }

  public static void injectCreateReportUsecase(
      ResourcePresenter instance, Lazy createReportUsecase) {
    instance.createReportUsecase = createReportUsecase;
  }
}
