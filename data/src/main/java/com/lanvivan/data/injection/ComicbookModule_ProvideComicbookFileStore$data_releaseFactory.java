/*
 * Supplies the ComicbookFilesStore that the Room ComicbookRepository factory takes as its file
 * store. get() resolves an Android Context through its provider, passes it to
 * ComicbookModule.provideComicbookFilesStore, and rejects a null return.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.ComicbookFilesStore;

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
public final class ComicbookModule_ProvideComicbookFileStore$data_releaseFactory implements Factory<ComicbookFilesStore> {
  private final ComicbookModule module;

  // Which Context arrives here is decided by the provider's binding, not by this class; the
  // factory only forwards it.
  private final Provider<Context> contextProvider;

  public ComicbookModule_ProvideComicbookFileStore$data_releaseFactory(ComicbookModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComicbookFilesStore get() {
    // Each call builds the store anew through the module method, since nothing is cached in this
    // factory.
    return provideComicbookFileStore(module, contextProvider.get());
  }

  public static ComicbookModule_ProvideComicbookFileStore$data_releaseFactory create(
      ComicbookModule module, Provider<Context> contextProvider) {
    return new ComicbookModule_ProvideComicbookFileStore$data_releaseFactory(module, contextProvider);
  }

  public static ComicbookFilesStore provideComicbookFileStore(ComicbookModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideComicbookFilesStore(context));
  }
}
