/*
 * Copies the Provider given at construction into a MailingGroupsActivity's viewModelProvider field
 * when injectMembers runs.
 */
package com.lanvivan.app.mailing;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MailingGroupsActivity_MembersInjector implements MembersInjector<MailingGroupsActivity> {
  private Provider viewModelProvider;

  public MailingGroupsActivity_MembersInjector(Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(MailingGroupsActivity instance) {
    // The Provider itself is handed over without calling get(), so the activity decides when a
    // value is produced.
    injectViewModelProvider(instance, viewModelProvider);
  }

  public static void injectViewModelProvider(MailingGroupsActivity instance, Provider viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
