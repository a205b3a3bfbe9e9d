/*
 * Injects the presenter into any CommentableActivity whose presenter type P is both a Presenter
 * over view state VS and event EV and a CommentablePresenter. The P fixed for each injector
 * instance is what the provider supplies.
 */
package com.lanvivan.app;

import com.lanvivan.app.presenters.activity.CommentablePresenter;
import com.lanvivan.architecture.presenter.Presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CommentableActivity_MembersInjector<P extends Presenter<VS, EV> & CommentablePresenter, VS extends Presenter.ViewState, EV extends Presenter.Event> implements MembersInjector<CommentableActivity<P, VS, EV>> {
  /**
   * Supplies the concrete P; its type parameters must match those of the activity being injected.
   */
  private Provider<P> presenterProvider;

  public CommentableActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CommentableActivity<P, VS, EV> instance) {
    // The generic signature ties the activity and the provider to the same P, VS and EV, so a
    // mismatched presenter does not compile.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends Presenter<VS, EV> & CommentablePresenter, VS extends Presenter.ViewState, EV extends Presenter.Event> void injectPresenter(
      CommentableActivity<P, VS, EV> instance, P presenter) {
    // Plain field write; null is stored unchecked.
    instance.presenter = presenter;
  }
}
