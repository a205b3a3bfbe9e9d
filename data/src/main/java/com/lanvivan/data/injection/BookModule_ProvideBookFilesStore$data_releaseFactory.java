/*
 * Supplies BookFilesStore by taking an Android Context from its provider and calling
 * BookModule.provideBookFilesStore. Among these bindings it is the only one that needs nothing but
 * a Context. get() resolves the context on each call and forwards it.
 */
package com.lanvivan.data.injection;

import android.content.Context;

import com.lanvivan.data.local.store.BookFilesStore;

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
public final class BookModule_ProvideBookFilesStore$data_releaseFactory implements Factory<BookFilesStore> {
  private final BookModule module;

  // The Context is resolved lazily on each get(); which Context arrives is decided by that
  // provider's binding.
  private final Provider<Context> contextProvider;

  public BookModule_ProvideBookFilesStore$data_releaseFactory(BookModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BookFilesStore get() {
    return provideBookFilesStore(module, contextProvider.get());
  }

  public static BookModule_ProvideBookFilesStore$data_releaseFactory create(BookModule module,
      Provider<Context> contextProvider) {
    return new BookModule_ProvideBookFilesStore$data_releaseFactory(module, contextProvider);
  }

  public static BookFilesStore provideBookFilesStore(BookModule instance, Context context) {
    // A null store from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBookFilesStore(context));
  }
}
