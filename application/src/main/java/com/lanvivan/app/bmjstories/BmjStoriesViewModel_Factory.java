/*
 * Builds BmjStoriesViewModel from a stories-fetching use case and a mark-as-read use case. The
 * constructor stores both providers. get() resolves them and delegates to the static newInstance,
 * which calls the view model's constructor. Callers that already hold both use cases can call
 * newInstance directly.
 */
package com.lanvivan.app.bmjstories;

import com.lanvivan.domain.usecase.bmjstories.GetStoriesUseCase;
import com.lanvivan.domain.usecase.bmjstories.MarkAsReadUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BmjStoriesViewModel_Factory implements Factory<BmjStoriesViewModel> {
  private Provider<GetStoriesUseCase> getStoriesUseCaseProvider;

  private Provider<MarkAsReadUsecase> markAsReadUsecaseProvider;

  public BmjStoriesViewModel_Factory(Provider<GetStoriesUseCase> getStoriesUseCaseProvider,
      Provider<MarkAsReadUsecase> markAsReadUsecaseProvider) {
    this.getStoriesUseCaseProvider = getStoriesUseCaseProvider;
    this.markAsReadUsecaseProvider = markAsReadUsecaseProvider;
  }

  @Override
  public BmjStoriesViewModel get() {
    // Each call resolves both providers and builds a new view model. The story fetcher is the
    // first argument and the mark-as-read use case the second, matching the constructor order.
    return newInstance(getStoriesUseCaseProvider.get(), markAsReadUsecaseProvider.get());
  }

  public static BmjStoriesViewModel newInstance(GetStoriesUseCase getStoriesUseCase,
      MarkAsReadUsecase markAsReadUsecase) {
    // Performs no checks on its arguments; it passes them straight to the constructor.
    return new BmjStoriesViewModel(getStoriesUseCase, markAsReadUsecase);
  }
}
