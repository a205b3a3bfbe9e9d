/*
 * Gives an UploadBookActivity its UploadBookPresenter. injectMembers takes one from the provider
 * kept by the constructor and writes it to the activity's presenter field through injectPresenter.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.book.UploadBookPresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UploadBookActivity_MembersInjector implements MembersInjector<UploadBookActivity> {
  private Provider uploadBookPresenterProvider;

  public UploadBookActivity_MembersInjector(Provider uploadBookPresenterProvider) {
    this.uploadBookPresenterProvider = uploadBookPresenterProvider;
  }

  public static void injectPresenter(UploadBookActivity instance,
      UploadBookPresenter uploadBookPresenter) {
    instance.presenter = uploadBookPresenter;
  }

  @Override
  public void injectMembers(UploadBookActivity instance) {
    // The activity must already exist, because this fills its field after construction rather than
    // through its constructor.
    injectPresenter(instance, (UploadBookPresenter) uploadBookPresenterProvider.get());
  }
}
