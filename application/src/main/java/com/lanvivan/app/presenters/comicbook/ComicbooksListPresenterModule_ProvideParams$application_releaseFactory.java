/*
 * Supplies ComicbookRepository.Params from the stored ComicbooksListPresenterModule. get() passes
 * the module field to the static provideParams, which calls the module's getParams and throws
 * NullPointerException if that returns null.
 */
package com.lanvivan.app.presenters.comicbook;

import com.lanvivan.domain.repository.ComicbookRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ComicbooksListPresenterModule_ProvideParams$application_releaseFactory implements Factory<ComicbookRepository.Params> {
  private ComicbooksListPresenterModule module;

  @Override
  public ComicbookRepository.Params get() {
    return provideParams(module);
  }

  public static ComicbookRepository.Params provideParams(ComicbooksListPresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getParams());
  }
}
