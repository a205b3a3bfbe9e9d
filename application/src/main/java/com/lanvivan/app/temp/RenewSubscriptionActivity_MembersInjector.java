/*
 * Hands a RenewSubscriptionActivity the provider itself rather than a resolved object:
 * injectMembers copies the raw Provider into the activity's viewModelProvider field, leaving the
 * activity to call get() whenever it needs a view model.
 */
package com.lanvivan.app.temp;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class RenewSubscriptionActivity_MembersInjector implements MembersInjector<RenewSubscriptionActivity> {
  private Provider provider;

  public RenewSubscriptionActivity_MembersInjector(Provider provider) {
    this.provider = provider;
  }

  @Override
  public void injectMembers(RenewSubscriptionActivity instance) {
    // No get() is called here, so nothing is created at injection time.
    injectViewModelProvider(instance, provider);
  }

  public static void injectViewModelProvider(RenewSubscriptionActivity instance,
      Provider provider) {
    instance.viewModelProvider = provider;
  }
}
