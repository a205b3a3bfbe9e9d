/*
 * Injects a GetShowcaseUsecase, not a presenter, into an existing ParseDeepLinkActivity. The
 * static create wraps a provider in a new injector, and injectMembers fetches one use case per
 * call and writes it into the activity's getShowcaseUsecase field through the static setter.
 */
package com.lanvivan.app;

import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ParseDeepLinkActivity_MembersInjector implements MembersInjector<ParseDeepLinkActivity> {
  /**
   * Feeds the activity's getShowcaseUsecase field, despite the shorter name here.
   */
  private Provider<GetShowcaseUsecase> showcaseUsecaseProvider;

  public ParseDeepLinkActivity_MembersInjector(
      Provider<GetShowcaseUsecase> showcaseUsecaseProvider) {
    this.showcaseUsecaseProvider = showcaseUsecaseProvider;
  }

  public static MembersInjector<ParseDeepLinkActivity> create(
      Provider<GetShowcaseUsecase> showcaseUsecaseProvider) {
    // Each call yields a separate injector around the given provider.
    return new ParseDeepLinkActivity_MembersInjector(showcaseUsecaseProvider);
  }

  @Override
  public void injectMembers(ParseDeepLinkActivity instance) {
    // Injecting again overwrites the field with whatever the provider returns next.
    injectGetShowcaseUsecase(instance, showcaseUsecaseProvider.get());
  }

  /**
   * Writes showcaseUsecase directly, so it must stay visible within com.lanvivan.app.
   */
  public static void injectGetShowcaseUsecase(ParseDeepLinkActivity instance,
      GetShowcaseUsecase showcaseUsecase) {
    // Null is stored unchecked.
    instance.getShowcaseUsecase = showcaseUsecase;
  }
}
