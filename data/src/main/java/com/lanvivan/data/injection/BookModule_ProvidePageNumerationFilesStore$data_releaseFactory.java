/*
 * Supplies a PageNumerationFilesStore built from an Android Context through
 * BookModule.providePageNumerationFilesStore.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.PageNumerationFilesStore;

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
public final class BookModule_ProvidePageNumerationFilesStore$data_releaseFactory implements Factory<PageNumerationFilesStore> {
  private final BookModule module;

  // Resolved lazily: the Context is requested only when get() runs, never at construction.
  private final Provider<Context> contextProvider;

  public BookModule_ProvidePageNumerationFilesStore$data_releaseFactory(BookModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PageNumerationFilesStore get() {
    // No instance is reused here, so each call asks for a Context and calls the module method
    // again.
    return providePageNumerationFilesStore(module, contextProvider.get());
  }

  public static BookModule_ProvidePageNumerationFilesStore$data_releaseFactory create(
      BookModule module, Provider<Context> contextProvider) {
    // A static alternative to the constructor, with the same effect.
    return new BookModule_ProvidePageNumerationFilesStore$data_releaseFactory(module, contextProvider);
  }

  public static PageNumerationFilesStore providePageNumerationFilesStore(BookModule instance,
      Context context) {
    // A null store from the module is reported as a NullPointerException rather than passed back.
    return Preconditions.checkNotNullFromProvides(instance.providePageNumerationFilesStore(context));
  }
}
