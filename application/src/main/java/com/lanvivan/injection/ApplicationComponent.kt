/*
 * Declares the app-wide Dagger graph: dagger generates an implementation that builds bindings from
 * the eight listed modules and hands them out through these methods. Methods without parameters
 * return a bound object or a child component. Methods that take a presenter or service module
 * create a child component configured by that module. parseDeepLink fills the fields of the
 * activity it receives. Singleton-scoped objects are shared only within one component instance, so
 * building a second instance yields a second set of them.
 */
package com.lanvivan.injection

import com.lanvivan.account.SessionManager
import com.lanvivan.analytics.AnalyticsManager
import com.lanvivan.app.ParseDeepLinkActivity
import com.lanvivan.app.access.DeviceAccessHelper
import com.lanvivan.app.audio2.common.Audio2ServiceConnection
import com.lanvivan.app.audio2.download.tracker.Audio2DownloadTracker
import com.lanvivan.app.audio2.injection.Audio2ClearStorageComponent
import com.lanvivan.app.audio2.injection.Audio2DownloadServiceComponent
import com.lanvivan.app.audio2.injection.Audio2Module
import com.lanvivan.app.audio2.injection.Audio2ServiceComponent
import com.lanvivan.app.audio2.injection.Audio2SettingsComponent
import com.lanvivan.app.audio2.injection.Player2ActivityComponent
import com.lanvivan.app.bmjstories.BmjStoriesComponent
import com.lanvivan.app.comics.ComicsReaderComponent
import com.lanvivan.app.mailing.MailingGroupsComponent
import com.lanvivan.app.presenters.AppRaterHandleResultComponent
import com.lanvivan.app.presenters.access.DeviceLimitComponent
import com.lanvivan.app.presenters.achievements.MyAchievementsComponent
import com.lanvivan.app.presenters.achievements.PromiseReadingComponent
import com.lanvivan.app.presenters.achievements.TrophyComponent
import com.lanvivan.app.presenters.achievements.UserAchievementsComponent
import com.lanvivan.app.presenters.activity.FeedComponent
import com.lanvivan.app.presenters.activity.MyBookshelfComponent
import com.lanvivan.app.presenters.activity.UserAuthorComponent
import com.lanvivan.app.presenters.activity.UserFollowingComponent
import com.lanvivan.app.presenters.audiobook.AudiobookComponent
import com.lanvivan.app.presenters.audiobook.AudiobooksListComponent
import com.lanvivan.app.presenters.audiobook.AudiobooksListPresenterModule
import com.lanvivan.app.presenters.authors.AuthorStoryListComponent
import com.lanvivan.app.presenters.blocknote.BlocknoteComponent
import com.lanvivan.app.presenters.blocknote.list.BlocknoteListComponent
import com.lanvivan.app.presenters.book.BookComponent
import com.lanvivan.app.presenters.book.BooksListComponent
import com.lanvivan.app.presenters.book.BooksListPresenterModule
import com.lanvivan.app.presenters.book.UploadBookComponent
import com.lanvivan.app.presenters.bookshelf.BookshelfComponent
import com.lanvivan.app.presenters.bookshelf.BookshelfListComponent
import com.lanvivan.app.presenters.bookshelf.BookshelfListPresenterModule
import com.lanvivan.app.presenters.bookshelf.CreateBookshelfComponent
import com.lanvivan.app.presenters.bookshelf.CreatePostComponent
import com.lanvivan.app.presenters.bookshelf.SearchBookComponent
import com.lanvivan.app.presenters.comicbook.ComicbookComponent
import com.lanvivan.app.presenters.comicbook.ComicbooksListComponent
import com.lanvivan.app.presenters.comicbook.ComicbooksListPresenterModule
import com.lanvivan.app.presenters.comicbook.EndOfBookComponent
import com.lanvivan.app.presenters.comments.CommentActivityComponent
import com.lanvivan.app.presenters.comments.EditCommentComponent
import com.lanvivan.app.presenters.common.AuthorComponent
import com.lanvivan.app.presenters.common.CreateReportComponent
import com.lanvivan.app.presenters.common.GoodNewsActivityComponent
import com.lanvivan.app.presenters.common.LanguageChooserComponent
import com.lanvivan.app.presenters.common.LaunchComponent
import com.lanvivan.app.presenters.impression.CreateImpressionComponent
import com.lanvivan.app.presenters.impression.ImpressionComponent
import com.lanvivan.app.presenters.impression.ImpressionsListComponent
import com.lanvivan.app.presenters.login.EmailAuthComponent
import com.lanvivan.app.presenters.login.LoginOrRegisterComponent
import com.lanvivan.app.presenters.login.MtnGhanaPhoneAuthComponent
import com.lanvivan.app.presenters.login.PhoneAuthComponent
import com.lanvivan.app.presenters.login.ResetPasswordComponent
import com.lanvivan.app.presenters.login.SocialAuthComponent
import com.lanvivan.app.presenters.login.WelcomeComponent
import com.lanvivan.app.presenters.login.WelcomeLoginComponent
import com.lanvivan.app.presenters.login.YettelHungaryActivityAuthComponent
import com.lanvivan.app.presenters.login.YettelHungaryWebViewActivityComponent
import com.lanvivan.app.presenters.main.MainActivityComponent
import com.lanvivan.app.presenters.main.ShowcaseContainerComponent
import com.lanvivan.app.presenters.mixedbooks.MyMixedBooksListComponent
import com.lanvivan.app.presenters.mixedbooks.UserMixedBooksListComponent
import com.lanvivan.app.presenters.mybooks.MyBooksComponent
import com.lanvivan.app.presenters.onboarding.OnboardingComponent
import com.lanvivan.app.presenters.payment.CardPaymentComponent
import com.lanvivan.app.presenters.payment.GooglePlayPaymentComponent
import com.lanvivan.app.presenters.payment.PaymentActionComponent
import com.lanvivan.app.presenters.payment.PaywallComponent
import com.lanvivan.app.presenters.post.PostComponent
import com.lanvivan.app.presenters.privacy.PrivacySettingsComponent
import com.lanvivan.app.presenters.quote.CreateQuoteComponent
import com.lanvivan.app.presenters.quote.EditNoteComponent
import com.lanvivan.app.presenters.quote.QuoteComponent
import com.lanvivan.app.presenters.quote.QuotesGroupsListComponent
import com.lanvivan.app.presenters.quote.QuotesListComponent
import com.lanvivan.app.presenters.reader.BookReaderComponent
import com.lanvivan.app.presenters.search.SearchAuthorsComponent
import com.lanvivan.app.presenters.search.SearchAuthorsPresenterModule
import com.lanvivan.app.presenters.search.SearchCommonTabComponent
import com.lanvivan.app.presenters.search.SearchComponent
import com.lanvivan.app.presenters.search.SearchTopicComponent
import com.lanvivan.app.presenters.serial.EpisodesListComponent
import com.lanvivan.app.presenters.serial.EpisodesListPresenterModule
import com.lanvivan.app.presenters.series.FollowSeriesComponent
import com.lanvivan.app.presenters.series.SeriesComponent
import com.lanvivan.app.presenters.series.SeriesListComponent
import com.lanvivan.app.presenters.series.SeriesListPresenterModule
import com.lanvivan.app.presenters.settings.OfflineSettingsComponent
import com.lanvivan.app.presenters.settings.PushSettingsComponent
import com.lanvivan.app.presenters.settings.SettingsComponent
import com.lanvivan.app.presenters.share.ShareDeepLinkComponent
import com.lanvivan.app.presenters.showcase.ShowcaseComponent
import com.lanvivan.app.presenters.topics.AggregatedTopicComponent
import com.lanvivan.app.presenters.topics.AggregatedTopicFragmentComponent
import com.lanvivan.app.presenters.topics.TopicsComponent
import com.lanvivan.app.presenters.topicschooser.TopicsChooserComponent
import com.lanvivan.app.presenters.user.FriendsAchievementsListComponent
import com.lanvivan.app.presenters.user.UserComponent
import com.lanvivan.app.presenters.user.UsersListComponent
import com.lanvivan.app.presenters.user.UsersListPresenterModule
import com.lanvivan.app.presenters.user.profile.ProfileComponent
import com.lanvivan.app.presenters.user.profile.SocialConnectorComponent
import com.lanvivan.app.reader.NightModeSettingsComponent
import com.lanvivan.app.reader.documentContent.DocumentsContentCacheModule
import com.lanvivan.app.share.ShareBookComponent
import com.lanvivan.app.stories.StoryComponent
import com.lanvivan.app.subscription.FeatureProductComponent
import com.lanvivan.app.subscription.salinas.SalinasPaywallComponent
import com.lanvivan.app.subscription.specialoffer.SpecialOfferPromoCodeComponent
import com.lanvivan.app.temp.RenewSubscriptionComponent
import com.lanvivan.data.downloader.injection.DownloaderModule
import com.lanvivan.data.injection.DatabaseModule
import com.lanvivan.data.injection.NetworkModule
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.datasync.LanvivanSyncComponent
import com.lanvivan.datasync.LanvivanSyncModule
import com.lanvivan.domain.usecase.auth.TemporaryTokenUsecase
import com.lanvivan.domain.usecase.book.BookFilesUsecase
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.comicbook.ComicbookFilesUsecase
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.common.GetAvailableProblemTypesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.common.HideBannerUsecase
import com.lanvivan.domain.usecase.mixedbooks.IsFullyDownloadedUsecase
import com.lanvivan.domain.usecase.user.GetAbExperimentsUsecase
import com.lanvivan.domain.utils.subscription.SubscriptionManager
import com.lanvivan.downloader.book.BookDownloaderServiceComponent
import com.lanvivan.downloader.book.BookDownloaderServiceModule
import com.lanvivan.downloader.comics.ComicbookDownloaderServiceComponent
import com.lanvivan.downloader.comics.ComicbookDownloaderServiceModule
import com.lanvivan.reader.book.feature.nightmode.NightModeManager
import com.lanvivan.translator.Translator
import com.lanvivan.support.SupportComponent
import com.lanvivan.support.SupportSearchComponent
import com.lanvivan.utils.CountryDetector
import com.lanvivan.utils.push.FCMListenerServiceComponent
import com.lanvivan.utils.test.TestHacksComponent

import dagger.Component

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * Bindings marked Singleton in these modules are created once per component instance and then
 * reused by every method and child component. The order of the modules carries no meaning, but
 * binding the same unqualified type in two of them is a dagger compile error.
 */
@Singleton
@Component(
    modules = [
        ApplicationModule::class,
        DatabaseModule::class,
        NetworkModule::class,
        DownloaderModule::class,
        DocumentsContentCacheModule::class,
        DataModule::class,
        SessionModule::class,
        Audio2Module::class
    ]
)
/**
 * Dagger checks at compile time that every return type here can be built from the modules or from
 * inject constructors, so a missing binding fails the build rather than a call at run time.
 */
interface ApplicationComponent {
    /**
     * A plain provision method returns whatever the graph binds for the type; if that binding is
     * unscoped, each call builds a new object.
     */
    fun temporaryToken(): TemporaryTokenUsecase
    fun sessionManager(): SessionManager
    fun countryDetector(): CountryDetector
    fun analyticsManager(): AnalyticsManager
    fun hideBanner(): HideBannerUsecase
    fun deviceAccessHelper(): DeviceAccessHelper
    /**
     * If this is a subcomponent, dagger can create it without arguments only when all its modules
     * need no instance from the caller.
     */
    fun audio2Service(): Audio2ServiceComponent
    fun player2Activity(): Player2ActivityComponent
    fun audio2Settings(): Audio2SettingsComponent
    fun audio2ClearStorage(): Audio2ClearStorageComponent
    /**
     * This returns the bound object itself, not a component, so whether repeated calls share one
     * instance depends only on how that binding is scoped.
     */
    fun audio2ServiceConnection(): Audio2ServiceConnection
    fun audio2DownloadTracker(): Audio2DownloadTracker
    fun audio2DownloadService(): Audio2DownloadServiceComponent
    /**
     * Usecases exposed here let code outside the graph get them directly, without going through a
     * child component.
     */
    fun isFullyDownloaded(): IsFullyDownloadedUsecase
    fun translator(): Translator
    fun showcase(): ShowcaseComponent
    fun userAuthor(): UserAuthorComponent
    fun getAbExperiments(): GetAbExperimentsUsecase
    fun user(): UserComponent
    fun friendsAchievementsList(): FriendsAchievementsListComponent
    fun comicsReader(): ComicsReaderComponent
    fun comicbookFiles(): ComicbookFilesUsecase
    /**
     * Taking a module makes this a subcomponent factory: each call builds a new
     * ComicbooksListComponent whose module bindings come from the argument, while every other
     * binding resolves from this graph.
     */
    fun comicbooksList(module: ComicbooksListPresenterModule): ComicbooksListComponent
    fun comicbook(): ComicbookComponent
    fun aggregatedTopic(): AggregatedTopicComponent
    fun aggregatedTopicFragment(): AggregatedTopicFragmentComponent
    fun quotesList(): QuotesListComponent
    fun quotesGroupsList(): QuotesGroupsListComponent
    fun userFollowing(): UserFollowingComponent
    fun editComment(): EditCommentComponent
    fun storiesComponent(): BmjStoriesComponent
    fun getUserContext(): GetUserContextUsecase
    fun commentActivity(): CommentActivityComponent
    fun post(): PostComponent

    /**
     * Named no-logs selects only the Builder bound under that exact qualifier; an unqualified
     * OkHttpClient.Builder binding, if one exists, is a different key. Builders are mutable, so if
     * this binding is scoped, settings one caller applies are seen by the next.
     */
    @Named("no-logs")
    fun noLogsOkHttpClientBuilder(): OkHttpClient.Builder
    /**
     * No-argument component methods like this one create child components whose modules dagger can
     * build itself.
     */
    fun launch(): LaunchComponent
    fun onboarding(): OnboardingComponent
    fun welcome(): WelcomeComponent
    fun welcomeLogin(): WelcomeLoginComponent
    fun loginOrRegister(): LoginOrRegisterComponent
    fun emailAuth(): EmailAuthComponent
    fun socialAuth(): SocialAuthComponent
    fun resetPassword(): ResetPasswordComponent
    fun phoneAuth(): PhoneAuthComponent
    fun mtnGhanaPhoneAuth(): MtnGhanaPhoneAuthComponent
    fun yettelHungaryActivityAuth(): YettelHungaryActivityAuthComponent
    fun yettelHungaryWebViewActivity(): YettelHungaryWebViewActivityComponent
    fun deviceLimit(): DeviceLimitComponent
    fun featureProduct(): FeatureProductComponent
    fun salinasPaywall(): SalinasPaywallComponent
    /**
     * A new downloader child component is built on every call from the module passed in, so two
     * calls with different modules give independent configurations.
     */
    fun comicbookDownloaderService(module: ComicbookDownloaderServiceModule): ComicbookDownloaderServiceComponent
    fun fcmListenerService(): FCMListenerServiceComponent
    fun userMixedBooksList(): UserMixedBooksListComponent
    fun languageChooser(): LanguageChooserComponent
    fun main(): MainActivityComponent
    fun blocknoteList(): BlocknoteListComponent
    fun blocknote(): BlocknoteComponent
    fun search(): SearchComponent
    /**
     * The search authors module passed in supplies that child component's own bindings; handing in
     * a new module instance is how a caller changes them.
     */
    fun searchAuthors(module: SearchAuthorsPresenterModule): SearchAuthorsComponent
    fun bookshelf(): BookshelfComponent
    /**
     * The module given is the child component's only source for the bindings it declares, and each
     * call returns a separate component.
     */
    fun bookshelfList(module: BookshelfListPresenterModule): BookshelfListComponent
    /**
     * Users list components are built per call from the supplied module, so any scoped objects
     * inside one are not shared with another.
     */
    fun usersList(module: UsersListPresenterModule): UsersListComponent
    fun profile(): ProfileComponent
    fun socialConnector(): SocialConnectorComponent
    fun story(): StoryComponent
    fun author(): AuthorComponent
    fun authorStoryList(): AuthorStoryListComponent
    fun book(): BookComponent
    /**
     * Same module-taking factory form; the audiobooks list module carries values that the graph
     * cannot build on its own.
     */
    fun audiobooksList(module: AudiobooksListPresenterModule): AudiobooksListComponent
    fun audiobook(): AudiobookComponent
    fun bookReader(): BookReaderComponent
    fun mailingGroups(): MailingGroupsComponent
    fun offlineSettings(): OfflineSettingsComponent
    /**
     * A members-injection method: it returns nothing and instead sets the activity's
     * inject-annotated fields and methods from this graph. It must run before the activity reads
     * those fields, and calling it again assigns them anew.
     */
    fun parseDeepLink(activity: ParseDeepLinkActivity)
    fun settings(): SettingsComponent
    fun pushSettings(): PushSettingsComponent
    fun cardPayment(): CardPaymentComponent
    fun feed(): FeedComponent
    /**
     * Despite the method name, this builds the episodes list child component from the module
     * passed in.
     */
    fun serialsList(module: EpisodesListPresenterModule): EpisodesListComponent
    /**
     * Series list components are created per call from the given module, like the other list
     * factories.
     */
    fun seriesList(module: SeriesListPresenterModule): SeriesListComponent
    fun testHacks(): TestHacksComponent
    fun supportComponent(): SupportComponent
    fun supportSearchComponent(): SupportSearchComponent
    fun googlePlayPayment(): GooglePlayPaymentComponent
    /**
     * Returned from this graph rather than a child component, so a Singleton binding here is the
     * same object wherever it is requested in the app.
     */
    fun subscriptionManager(): SubscriptionManager
    fun paywall(): PaywallComponent
    fun showcaseContainer(): ShowcaseContainerComponent
    fun paymentAction(): PaymentActionComponent
    fun specialOfferPromoCode(): SpecialOfferPromoCodeComponent
    fun renewSubscription(): RenewSubscriptionComponent
    fun appRaterHandleResult(): AppRaterHandleResultComponent
    fun goodNewsActivity(): GoodNewsActivityComponent
    fun seriesComponent(): SeriesComponent
    fun followSeries(): FollowSeriesComponent
    fun shareBook(): ShareBookComponent
    fun uploadBook(): UploadBookComponent
    fun searchCommonTab(): SearchCommonTabComponent
    fun searchBook(): SearchBookComponent
    fun topics(): TopicsComponent
    fun topicsChooser(): TopicsChooserComponent
    fun searchTopic(): SearchTopicComponent
    fun quote(): QuoteComponent
    fun editNote(): EditNoteComponent
    fun impressionsList(): ImpressionsListComponent
    fun createImpression(): CreateImpressionComponent
    fun createquote(): CreateQuoteComponent
    fun createPost(): CreatePostComponent
    fun impression(): ImpressionComponent
    /**
     * Books list components take their module from the caller, and each call returns a fresh
     * component.
     */
    fun booksList(module: BooksListPresenterModule): BooksListComponent
    fun endofbook(): EndOfBookComponent
    fun trophy(): TrophyComponent
    fun myMixedBooksList(): MyMixedBooksListComponent
    fun createBookshelf(): CreateBookshelfComponent
    fun myBooksComponent(): MyBooksComponent
    fun userAchievements(): UserAchievementsComponent
    fun myAchievements(): MyAchievementsComponent
    fun privacySettings(): PrivacySettingsComponent
    /**
     * Each call yields a separate LanvivanSyncComponent built with the module passed as
     * userModule, so scoped objects inside one are not shared with an earlier call's component.
     */
    fun lanvivanSync(userModule: LanvivanSyncModule): LanvivanSyncComponent
    fun myBookshelf(): MyBookshelfComponent
    /**
     * Book downloads get their own child component built from the passed module, like the
     * comicbook downloader factory above.
     */
    fun bookDownloaderService(module: BookDownloaderServiceModule): BookDownloaderServiceComponent
    fun promiseReading(): PromiseReadingComponent
    fun bookFiles(): BookFilesUsecase
    fun getBookshelves(): GetBookshelvesUsecase
    fun shareDeepLink(): ShareDeepLinkComponent
    fun availableEmotions(): GetAvailableEmotionsUsecase
    fun getAvailableProblemTypes(): GetAvailableProblemTypesUsecase
    fun createReport(): CreateReportComponent
    /**
     * Provides the night mode manager from this graph, apart from the night mode settings child
     * component on the next line.
     */
    fun nightModeManager(): NightModeManager
    fun nightModeSettingsComponent(): NightModeSettingsComponent
    /**
     * Exposes LanvivanSync directly, separate from the lanvivanSync subcomponent factory, for
     * callers that only need the object.
     */
    fun lanvivanSyncService(): LanvivanSync

}
