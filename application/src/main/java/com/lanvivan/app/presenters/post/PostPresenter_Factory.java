/*
 * Assembles a PostPresenter in two stages. get first builds the presenter through its constructor,
 * taking six usecases directly from their providers. It then passes the new instance to
 * ResourcePresenter_MembersInjector, which sets the like, comment and report usecases as Lazy
 * wrappers. PostPresenter_MembersInjector runs the same three setters, so a presenter made here
 * ends up with the same members as one filled by that injector.
 */
package com.lanvivan.app.presenters.post;

import com.lanvivan.app.presenters.activity.ResourcePresenter_MembersInjector;
import com.lanvivan.domain.usecase.mixedbooks.AddToLibraryUsecase;
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase;
import com.lanvivan.domain.usecase.post.GetPostsUsecase;
import com.lanvivan.domain.usecase.post.RemovePostUsecase;
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase;
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PostPresenter_Factory implements Factory<PostPresenter> {
  private Provider<GetPostsUsecase> getPostsUsecaseProvider;
  private Provider<RemovePostUsecase> removePostUsecaseProvider;
  private Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider;
  private Provider<DownloadUsecase> downloadUsecaseProvider;
  private Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider;
  private Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider;
  /**
   * This provider and the two below have no type argument. What each must supply is fixed only by
   * the parameter type of the ResourcePresenter_MembersInjector method it is finally handed to.
   */
  private Provider likeUsecaseProvider;
  private Provider commentUsecaseProvider;
  private Provider createReportUsecaseProvider;

  public PostPresenter_Factory(Provider<GetPostsUsecase> getPostsUsecaseProvider, Provider<RemovePostUsecase> removePostUsecaseProvider, Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider, Provider<DownloadUsecase> downloadUsecaseProvider, Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider, Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider, Provider likeUsecaseProvider, Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    this.getPostsUsecaseProvider = getPostsUsecaseProvider;
    this.removePostUsecaseProvider = removePostUsecaseProvider;
    this.addToLibraryUsecaseProvider = addToLibraryUsecaseProvider;
    this.downloadUsecaseProvider = downloadUsecaseProvider;
    this.getSerialEpisodesUsecaseProvider = getSerialEpisodesUsecaseProvider;
    this.privacySettingsUsecaseProvider = privacySettingsUsecaseProvider;
    this.likeUsecaseProvider = likeUsecaseProvider;
    this.commentUsecaseProvider = commentUsecaseProvider;
    this.createReportUsecaseProvider = createReportUsecaseProvider;
  }

  /**
   * The injector uses this to make the single factory. The six typed providers have distinct
   * types, but the last three raw ones are interchangeable to the compiler, so their order here
   * must match the constructor exactly.
   */
  public static PostPresenter_Factory create(Provider<GetPostsUsecase> getPostsUsecaseProvider, Provider<RemovePostUsecase> removePostUsecaseProvider, Provider<AddToLibraryUsecase> addToLibraryUsecaseProvider, Provider<DownloadUsecase> downloadUsecaseProvider, Provider<GetSerialEpisodesUsecase> getSerialEpisodesUsecaseProvider, Provider<PrivacySettingsUsecase> privacySettingsUsecaseProvider, Provider likeUsecaseProvider, Provider commentUsecaseProvider, Provider createReportUsecaseProvider) {
    return new PostPresenter_Factory(getPostsUsecaseProvider, removePostUsecaseProvider, addToLibraryUsecaseProvider, downloadUsecaseProvider, getSerialEpisodesUsecaseProvider, privacySettingsUsecaseProvider, likeUsecaseProvider, commentUsecaseProvider, createReportUsecaseProvider);
  }

  @Override
  public PostPresenter get() {
    // All six constructor dependencies are resolved right now. A failure while building any of
    // them therefore surfaces from this call, before the presenter exists.
    PostPresenter instance = newInstance(getPostsUsecaseProvider.get(), removePostUsecaseProvider.get(), addToLibraryUsecaseProvider.get(), downloadUsecaseProvider.get(), getSerialEpisodesUsecaseProvider.get(), privacySettingsUsecaseProvider.get());
    // Members injection has to come after construction because it needs the instance.
    // DoubleCheck.lazy wraps the provider so the usecase is built only when the presenter first
    // calls get on the Lazy. Later calls on that same Lazy return the first value.
    ResourcePresenter_MembersInjector.injectLikeUsecase(instance, DoubleCheck.lazy(likeUsecaseProvider));
    ResourcePresenter_MembersInjector.injectCommentUsecase(instance, DoubleCheck.lazy(commentUsecaseProvider));
    // A new set of Lazy wrappers is made on every get, so separate presenters never share a cached
    // value through them. The provider underneath may still hand out a shared object.
    ResourcePresenter_MembersInjector.injectCreateReportUsecase(instance, DoubleCheck.lazy(createReportUsecaseProvider));
    return instance;
  }

  /**
   * This path only constructs the presenter. The like, comment and report members stay unset until
   * ResourcePresenter_MembersInjector or PostPresenter_MembersInjector fills them.
   */
  public static PostPresenter newInstance(GetPostsUsecase getPostsUsecase, RemovePostUsecase removePostUsecase, AddToLibraryUsecase addToLibraryUsecase, DownloadUsecase downloadUsecase, GetSerialEpisodesUsecase getSerialEpisodesUsecase, PrivacySettingsUsecase privacySettingsUsecase) {
    return new PostPresenter(getPostsUsecase, removePostUsecase, addToLibraryUsecase, downloadUsecase, getSerialEpisodesUsecase, privacySettingsUsecase);
  }
}
