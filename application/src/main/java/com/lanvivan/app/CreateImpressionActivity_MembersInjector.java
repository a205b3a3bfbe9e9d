/*
 * Fills the presenter of an existing CreateImpressionActivity: each injectMembers call takes a
 * CreateImpressionPresenter from the provider and passes it to the static injectPresenter, which
 * stores it in the field.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.impression.CreateImpressionPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CreateImpressionActivity_MembersInjector implements MembersInjector<CreateImpressionActivity> {
  private Provider<CreateImpressionPresenter> presenterProvider;

  public CreateImpressionActivity_MembersInjector(
      Provider<CreateImpressionPresenter> presenterProvider) {
    // Only the provider is kept; creating a presenter waits for injectMembers.
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateImpressionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CreateImpressionActivity instance,
      CreateImpressionPresenter presenter) {
    // Assigns unchecked, so null is stored as given.
    instance.presenter = presenter;
  }
}
