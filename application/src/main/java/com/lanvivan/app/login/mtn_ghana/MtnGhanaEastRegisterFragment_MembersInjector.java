/*
 * Fills the fragment's viewModel field through Dagger's MembersInjector contract. The instance
 * keeps a Provider of the view model, and injectMembers takes one value from it and passes it to
 * the static injectViewModel, which does the plain field write.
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
public final class MtnGhanaEastRegisterFragment_MembersInjector implements MembersInjector<MtnGhanaEastRegisterFragment> {
  // Read once per injectMembers call, so injecting two fragments asks the provider twice. Whether
  // both fragments get the same view model depends on how the provider is bound.
  private final Provider<MtnGhanaEasyRegisterViewModel> viewModelProvider;

  public MtnGhanaEastRegisterFragment_MembersInjector(
      Provider<MtnGhanaEasyRegisterViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MtnGhanaEastRegisterFragment> create(
      Provider<MtnGhanaEasyRegisterViewModel> viewModelProvider) {
    return new MtnGhanaEastRegisterFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MtnGhanaEastRegisterFragment instance) {
    // Works only on a fragment that already exists; until this runs, its viewModel field keeps its
    // default null.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.lanvivan.app.login.mtn_ghana.MtnGhanaEastRegisterFragment.viewModel")
  public static void injectViewModel(MtnGhanaEastRegisterFragment instance,
      MtnGhanaEasyRegisterViewModel viewModel) {
    // Direct field write, so viewModel must stay visible to this package; a private field would no
    // longer compile here.
    instance.viewModel = viewModel;
  }
}
