/*
 * Makes a CreateQuotePresenter from a single SaveQuoteUsecase. The factory is built through its
 * public constructor. Each get resolves the usecase at once and passes it to newInstance,
 * producing a new presenter per call.
 */
package com.lanvivan.app.presenters.quote;

import com.lanvivan.domain.usecase.quote.SaveQuoteUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreateQuotePresenter_Factory implements Factory<CreateQuotePresenter> {
  private Provider<SaveQuoteUsecase> saveQuoteUsecaseProvider;

  public CreateQuotePresenter_Factory(Provider<SaveQuoteUsecase> saveQuoteUsecaseProvider) {
    this.saveQuoteUsecaseProvider = saveQuoteUsecaseProvider;
  }

  @Override
  public CreateQuotePresenter get() {
    // The usecase is taken eagerly here. QuotePresenter_Factory and the two quote list factories
    // instead wrap their save-quote provider in a Lazy.
    return newInstance(saveQuoteUsecaseProvider.get());
  }

  public static CreateQuotePresenter newInstance(SaveQuoteUsecase saveQuoteUsecase) {
    return new CreateQuotePresenter(saveQuoteUsecase);
  }
}
