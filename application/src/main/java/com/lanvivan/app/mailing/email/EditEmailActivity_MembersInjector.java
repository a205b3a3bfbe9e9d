/*
 * Stores the Provider given at construction in an EditEmailActivity's viewModelProvider field
 * whenever injectMembers runs.
 */
package com.lanvivan.app.mailing.email;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class EditEmailActivity_MembersInjector implements MembersInjector<EditEmailActivity> {
  private Provider viewModelProvider;

  public EditEmailActivity_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(EditEmailActivity instance) {
    injectViewModelProvider(instance, viewModelProvider);
  }

  /**
   * Assigns the Provider object, not a value from it, so a second injectMembers call on the same
   * activity writes the same reference again.
   */
  public static void injectViewModelProvider(EditEmailActivity instance, Provider viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
