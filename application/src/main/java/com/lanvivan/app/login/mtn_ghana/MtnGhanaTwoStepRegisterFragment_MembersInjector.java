/*
 * Sets the viewModel field of MtnGhanaTwoStepRegisterFragment. injectMembers takes one view model
 * from the stored Provider and passes it to the static injectViewModel, which other code can also
 * call directly with a view model it already has.
 */
package com.lanvivan.app.login.mtn_ghana;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MtnGhanaTwoStepRegisterFragment_MembersInjector implements MembersInjector<MtnGhanaTwoStepRegisterFragment> {
  // Queried on every injectMembers call. Whether repeated injections share a view model depends on
  // the provider's binding.
  private final Provider<MtnGhanaTwoStepRegisterViewModel> viewModelProvider;

  public MtnGhanaTwoStepRegisterFragment_MembersInjector(
      Provider<MtnGhanaTwoStepRegisterViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MtnGhanaTwoStepRegisterFragment> create(
      Provider<MtnGhanaTwoStepRegisterViewModel> viewModelProvider) {
    return new MtnGhanaTwoStepRegisterFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MtnGhanaTwoStepRegisterFragment instance) {
    // Needs a fragment that already exists; its viewModel stays null until this assignment runs.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaTwoStepRegisterFragment.viewModel")
  public static void injectViewModel(MtnGhanaTwoStepRegisterFragment instance,
      MtnGhanaTwoStepRegisterViewModel viewModel) {
    // Plain field write from this package, so the fragment's viewModel field cannot be made
    // private without breaking this line.
    instance.viewModel = viewModel;
  }
}
