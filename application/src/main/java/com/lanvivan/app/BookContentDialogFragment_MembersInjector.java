/*
 * Injects two use cases into an existing BookContentDialogFragment: injectMembers asks each
 * provider once, metadata first and files second, and hands each result to its own static setter.
 * The setters are independent, so either field can also be set alone.
 */
package com.lanvivan.app;

import com.lanvivan.domain.usecase.book.BookFilesUsecase;
import com.lanvivan.domain.usecase.book.BookMetadataUsecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BookContentDialogFragment_MembersInjector implements MembersInjector<BookContentDialogFragment> {
  /**
   * Source for the bookMetadataUsecase field; asked once per injectMembers call.
   */
  private Provider<BookMetadataUsecase> metadataUsecaseProvider;

  /**
   * Source for the bookFilesUsecase field; asked after the metadata provider.
   */
  private Provider<BookFilesUsecase> filesUsecaseProvider;

  public BookContentDialogFragment_MembersInjector(
      Provider<BookMetadataUsecase> metadataUsecaseProvider,
      Provider<BookFilesUsecase> filesUsecaseProvider) {
    this.metadataUsecaseProvider = metadataUsecaseProvider;
    this.filesUsecaseProvider = filesUsecaseProvider;
  }

  @Override
  public void injectMembers(BookContentDialogFragment instance) {
    // Metadata is fetched and assigned before the files provider is called, so if that provider
    // throws, the metadata field is already set and the fragment is left half injected.
    injectBookMetadataUsecase(instance, metadataUsecaseProvider.get());
    injectBookFilesUsecase(instance, filesUsecaseProvider.get());
  }

  public static void injectBookMetadataUsecase(BookContentDialogFragment instance,
      BookMetadataUsecase bookMetadataUsecase) {
    instance.bookMetadataUsecase = bookMetadataUsecase;
  }

  public static void injectBookFilesUsecase(BookContentDialogFragment instance,
      BookFilesUsecase bookFilesUsecase) {
    // Direct write, so bookFilesUsecase must not be private; null is stored unchecked.
    instance.bookFilesUsecase = bookFilesUsecase;
  }
}
