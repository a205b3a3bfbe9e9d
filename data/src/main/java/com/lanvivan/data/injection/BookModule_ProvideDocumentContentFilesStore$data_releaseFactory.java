/*
 * Supplies a BookContentFilesStore from an Android Context. The static method named
 * provideDocumentContentFilesStore forwards to BookModule.provideBookContentFilesStore, so both
 * names refer to the same binding.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.BookContentFilesStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookModule_ProvideDocumentContentFilesStore$data_releaseFactory implements Factory<BookContentFilesStore> {
  private final BookModule module;

  // Queried on every get(); this factory never holds the Context itself.
  private final Provider<Context> contextProvider;

  public BookModule_ProvideDocumentContentFilesStore$data_releaseFactory(BookModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookContentFilesStore get() {
    // Each call asks for the Context and runs the module method again, and no instance is reused
    // here.
    return provideDocumentContentFilesStore(module, contextProvider.get());
  }

  public static BookModule_ProvideDocumentContentFilesStore$data_releaseFactory create(
      BookModule module, Provider<Context> contextProvider) {
    return new BookModule_ProvideDocumentContentFilesStore$data_releaseFactory(module, contextProvider);
  }

  public static BookContentFilesStore provideDocumentContentFilesStore(BookModule instance,
      Context context) {
    // A null from provideBookContentFilesStore ends in a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBookContentFilesStore(context));
  }
}
