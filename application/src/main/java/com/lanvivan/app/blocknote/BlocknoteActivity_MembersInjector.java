/*
 * Injects a BlocknotePresenter into BlocknoteActivity: injectMembers resolves it from the stored
 * provider and hands it to the static injectPresenter, which sets the activity's presenter field.
 */
package com.lanvivan.app.blocknote;

import com.lanvivan.app.presenters.blocknote.BlocknotePresenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BlocknoteActivity_MembersInjector implements MembersInjector<BlocknoteActivity> {
  private Provider<BlocknotePresenter> presenterProvider;

  public BlocknoteActivity_MembersInjector(Provider<BlocknotePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BlocknoteActivity instance) {
    // Repeated injection asks the provider again and overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BlocknoteActivity instance, BlocknotePresenter presenter) {
    instance.presenter = presenter;
  }
}
