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
  private Provider firstProvider;

  private Provider secondProvider;

  private Provider thirdProvider;

  public ImpressionPresenter_MembersInjector(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * Sets the three lazy members on an existing instance. Each call creates fresh Lazy wrappers, so
   * injecting twice replaces them and discards any values already cached.
   */
  @Override
  public void injectMembers(ImpressionPresenter instance) {
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(firstProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(secondProvider));
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(thirdProvider));
  }
}
