/*
 * Receives an incoming URI, either an app deep link or a web URL, and turns it into the screen it
 * names, finishing itself once routing is done. onCreate injects dependencies and may replace the
 * intent data with Messenger thread metadata. onStart checks the session and the welcome flag,
 * then either hands off to LaunchActivity or routes the data. Deep links are mapped straight to an
 * intent by their authority. Web URLs are matched against URL patterns, and some of those need a
 * showcase lookup run on an Rx Single before the screen can be started.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.achievements.AchievementsActivity
import com.lanvivan.app.achievements.TrophyActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.book2.AudiobookActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.search.SearchActivity
import com.lanvivan.app.series.SeriesActivity
import com.lanvivan.app.stories.StoriesActivity
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.subscription.salinas.SalinasPaywallActivity
import com.lanvivan.app.temp.RenewSubscriptionActivity
import com.lanvivan.app.topics.AggregatedTopicActivity
import com.lanvivan.app.topics.TopicsActivity
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.architecture.activity.RxActivity
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.model.NavigationType
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.ShowcaseNavigationParams
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.sessionManager
import com.lanvivan.utils.AppRater
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.DeeplinkUtils
import com.lanvivan.utils.DeeplinkUtils.DeeplinkType
import com.lanvivan.utils.ShowcaseUtils
import com.lanvivan.utils.UrlUtils
import com.lanvivan.utils.firstQueryParameterOrNull
import com.lanvivan.utils.getBookUuid
import com.facebook.messenger.MessengerUtils

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Holds no UI of its own. Every path through routeOnStart ends in finish(), whether or not another
 * screen is started.
 */
class ParseDeepLinkActivity : RxActivity() {

    /**
     * Set by the parseDeepLink injection call in onCreate. It is read only by the web URL helpers,
     * which run from onStart, so it is always set before use.
     */
    @Inject
    lateinit var getShowcaseUsecase: GetShowcaseUsecase

    /**
     * Set only in the closed-session branch of routeOnStart and read in onResume.
     */
    private var redirectedToLaunch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything reads getShowcaseUsecase.
        Lanvivan.from(this).applicationComponent.parseDeepLink(this)

        // Only runs when the Messenger utility finds thread params in the launch intent. Their
        // metadata string then replaces the intent data. This happens in onCreate, before onStart
        // routes, so routing sees the replaced URI.
        intent?.let {
            MessengerUtils.getMessengerThreadParamsForIntent(it)
        }?.let {
            intent?.data = Uri.parse(it.metadata)
        }
    }

    override fun onResume() {
        super.onResume()

        // quit if redirected to welcome after deeplink due to session closing
        if (redirectedToLaunch && !sessionManager.isOpen) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        routeOnStart()
    }

    /**
     * The three branches cover every combination of session state and welcome flag, so exactly one
     * runs. When the welcome screen is due, the incoming URI is not passed on to LaunchActivity.
     * It is forwarded only when the session is closed.
     */
    private fun routeOnStart() {
        when {
            sessionManager.isOpen && Preferences.shouldShowWelcomeScreen -> {
                startActivity(LaunchActivity.createIntent(this))
                finish()
            }
            sessionManager.isOpen && !Preferences.shouldShowWelcomeScreen -> routeIntentData()
            // The URI is forwarded so LaunchActivity can carry it through sign-in. The suggestion
            // flag is always reset to false here.
            !sessionManager.isOpen -> {
                redirectedToLaunch = true
                startActivity(
                    LaunchActivity.createIntent(this)
                        .setData(intent.data)
                        .putExtra("is_from_suggestion", false)
                )
                finish()
            }
        }
    }

    /**
     * A null URI, or one matching neither the deep link nor the web URL check, starts nothing and
     * only finishes. The deep link check runs first, so a URI passing both checks is treated as a
     * deep link.
     */
    private fun routeIntentData() {
        val uri = intent.data
        val isFromSuggestion = intent.getBooleanExtra("is_from_suggestion", false)
        uri?.let {
            when {
                UrlUtils.isLanvivanDeeplink(it) -> openDeepLink(it, isFromSuggestion)
                UrlUtils.isLanvivanWebUrl(it) -> openWebUrl(it)
            }
        }
        // Reached straight after openWebUrl returns, which may be before its asynchronous lookup
        // has produced an intent. The subscriber in openWebUrl starts the screen later.
        finish()
    }

    /**
     * Works in two steps. First it reduces the link to a (type, data) pair. Then it maps that pair
     * to an intent, launches it, and may track a notification click. A null intent means nothing
     * is launched from here.
     */
    private fun openDeepLink(deepLink: Uri, isFromSuggestion: Boolean) {
        // A link without an authority has no type, so nothing opens and routeIntentData just
        // finishes.
        if (deepLink.authority.isNullOrEmpty()) {
            return
        }

        // Any link may carry this parameter, whatever its type. When present it is stored in
        // Preferences before routing.
        deepLink.getQueryParameter("af_sub3")?.let {
            Preferences.amazonClientId = it
        }

        val type = DeeplinkType.fromAuthority(deepLink.authority)
        // The Pair is destructured so that Discussion links can swap in a different type. A
        // Discussion link with resource_type=book is routed as Book, with resource_uuid as its
        // data.
        val (deeplinkType, data) = when (type) {
            DeeplinkType.Book -> DeeplinkType.Book to deepLink.getBookUuid()
            DeeplinkType.Discussion -> {
                DeeplinkType.fromAuthority(deepLink.getQueryParameter("resource_type")) to
                    deepLink.getQueryParameter("resource_uuid")
            }
            // Title and URL are packed into one string as url#title, and the WebView branch below
            // splits them again. With url=u and title=T the data is u#T. Without a title it is
            // just u.
            DeeplinkType.WebView -> DeeplinkType.WebView to
                deepLink.getQueryParameter("url")?.let { url ->
                    deepLink.getQueryParameter("title")?.let { "$url#$it" } ?: url
                }
            else -> {
                // Every other type takes as its data whatever firstQueryParameterOrNull returns,
                // which may be null.
                type to deepLink.firstQueryParameterOrNull()
            }
        }

        val infoPriority = Logger.Priority.INFO
        // The priority is checked before logging so the message string is only built when INFO
        // would actually be logged.
        if (infoPriority >= Logger.minPriority) {
            Logger.log(
                infoPriority,
                "ParseDeepLinkActivity",
                "openDeepLink(): deeplink = $deepLink | authority = ${deeplinkType?.authority} | data = ${data ?: "<empty>"}",
                null
            )
        }

        // screens opened from the task root get MainActivity beneath them
        var startOverMain = false

        // This when is an expression over the enum without an else, so it must list every
        // DeeplinkType value. Adding a type means adding a branch here. Builders receive data
        // as-is, even when it is null.
        val intent: Intent? = when (deeplinkType) {
            DeeplinkType.Book -> {
                BookActivity.IntentBuilder(this)
                    .setBookUuid(data)
                    .build()
            }
            // Serial links open the same book screen as Book links.
            DeeplinkType.Serial -> {
                BookActivity.IntentBuilder(this)
                    .setBookUuid(data)
                    .build()
            }
            DeeplinkType.Audiobook -> {
                AudiobookActivity.IntentBuilder(this)
                    .setAudiobookUuid(data)
                    .build()
            }
            DeeplinkType.Comicbook -> {
                ComicbookActivity.IntentBuilder(this)
                    .setComicbookUuid(data)
                    .build()
            }
            DeeplinkType.User -> {
                UserActivity.IntentBuilder(this)
                    .setLogin(data)
                    .build()
            }
            DeeplinkType.Quote -> {
                QuoteActivity.IntentBuilder(this)
                    .setQuoteUuid(data)
                    .build()
            }
            DeeplinkType.Bookshelf -> {
                BookshelfActivity.IntentBuilder(this)
                    .setBookshelfUuid(data)
                    .build()
            }
            // Only BookshelfDocument is listed, despite the trailing comma. It opens the post
            // screen, the same one Post links use.
            DeeplinkType.BookshelfDocument,
            -> {
                PostActivity.IntentBuilder(this)
                    .setPostUuid(data)
                    .build()
            }
            DeeplinkType.Impression -> {
                ImpressionActivity.IntentBuilder(this)
                    .setImpressionUuid(data)
                    .build()
            }
            DeeplinkType.CreateImpression -> {
                CreateImpressionActivity.IntentBuilder(this)
                    .setImpressionUuid(data)
                    .build()
            }
            DeeplinkType.Author -> {
                AuthorActivity.IntentBuilder(this)
                    .setAuthorUuid(data)
                    .build()
            }
            DeeplinkType.CreateBookshelf -> {
                CreateBookshelfActivity.IntentBuilder(this)
                    .build()
            }
            DeeplinkType.FriendFinder -> {
                SocialConnectorActivity.IntentBuilder(this)
                    .build()
            }
            // Takes no data from the link.
            DeeplinkType.Referral -> {
                Intent(this, InviteFriendsActivity::class.java)
            }
            DeeplinkType.InApp -> {
                BrowserUtils.prepareBrowserIntent(this, "https://reader.example/subscription")
            }
            // Both kind and value are required. If either is missing, no screen is built.
            DeeplinkType.Share -> {
                val kind = deepLink.getQueryParameter("kind")
                val value = deepLink.getQueryParameter("value")
                if (kind != null && value != null) {
                    ShareDeepLinkActivity.IntentBuilder(this)
                        .withKind(kind)
                        .withValue(value)
                        .build()
                } else {
                    null
                }
            }
            // Reads login and uuid from their own named parameters rather than from data.
            DeeplinkType.Trophy -> {
                TrophyActivity.IntentBuilder(this)
                    .setLogin(deepLink.getQueryParameter("login"))
                    .setUuid(deepLink.getQueryParameter("uuid"))
                    .build()
            }
            // With a slug present, the if yields the topics intent. Without one it yields null,
            // and the elvis below swaps in a MainActivity tab intent that carries content_type.
            DeeplinkType.Showcase -> {
                val slug = deepLink.getQueryParameter("slug")
                if (slug != null) {
                    val navigation = ShowcaseNavigation(
                        "",
                        NavigationType.SHOWCASE,
                        ShowcaseNavigationParams(
                            null,
                            deepLink.getQueryParameter("content_type"),
                            deepLink.getQueryParameter("lang"),
                            slug
                        )
                    )
                    TopicsActivity.IntentBuilder(this)
                        .setNavigation(navigation)
                        .build()
                } else {
                    null
                }
                    ?: MainActivity.IntentBuilder(this)
                        .setTabId(1L)
                        .setContentType(deepLink.getQueryParameter("content_type"))
                        .build()
                        .setFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            }
            DeeplinkType.Feed -> {
                MainActivity.IntentBuilder(this)
                    .setTabId(3L)
                    .build()
                    .setFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            }
            DeeplinkType.Community -> {
                MainActivity.IntentBuilder(this)
                    .setTabId(-2L)
                    .build()
                    .setFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            }
            DeeplinkType.AuthorsFeed -> {
                MainActivity.IntentBuilder(this)
                    .setTabId(-3L)
                    .build()
                    .setFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
            }
            // data serves as both the screen id and the resource uuid of the activists list.
            DeeplinkType.Activists -> {
                UsersListActivity.IntentBuilder(this).setScreenId(data)
                    .setParams(
                        UserRepository.Params(
                            UserRepository.ListKind.NOTIFICATION_ACTIVISTS,
                            resourceUuid = data
                        )
                    ).build()
            }
            // A news link with no data opens nothing. Otherwise, if this activity is the task
            // root, MainActivity is stacked beneath the news screen.
            DeeplinkType.News -> {
                if (data == null) {
                    null
                } else {
                    startOverMain = isTaskRoot
                    GoodNewsActivity.IntentBuilder(this)
                        .setGoodNews(GoodNews(data))
                        .createIntent()
                }
            }
            // A missing profile counts as not partner, so the regular paywall opens with the
            // DEEP_LINK from mode.
            DeeplinkType.Subscription -> {
                if (ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription == true) {
                    SalinasPaywallActivity.IntentBuilder(this).build()
                } else {
                    PaywallActivity.IntentBuilder(this).setFromMode(PaywallInfo.FromMode.DEEP_LINK).build()
                }
            }

            // Same choice as Subscription.
            DeeplinkType.Trial -> {
                if (ProfileInfoManager.getProfileOrNull()?.isPartnerCompanySubscription == true) {
                    SalinasPaywallActivity.IntentBuilder(this).build()
                } else {
                    PaywallActivity.IntentBuilder(this).setFromMode(PaywallInfo.FromMode.DEEP_LINK).build()
                }
            }
            // Page 1502 is passed as given.
            DeeplinkType.ManageSubscription -> {
                SettingsActivity.IntentBuilder(this)
                    .setPage(1502)
                    .build()
            }
            // data=good maps to LIKE, and any other non-null value maps to DISLIKE. Both send a
            // local broadcast and return null, so no screen is started and the activity is
            // finished by routeIntentData. Only a link with no data opens the result screen.
            DeeplinkType.AppRater -> {
                val rateType = when (data) {
                    null -> null
                    "good" -> AppRater.RateType.LIKE
                    else -> AppRater.RateType.DISLIKE
                }
                if (rateType == null) {
                    startOverMain = isTaskRoot
                    AppRaterHandleResultActivity.createIntent(this)
                } else {
                    Intent("broadcast_show_app_rater")
                        .putExtra("com.lanvivan.apprater.ratetype", rateType).also {
                            LocalBroadcastManager.getInstance(this).sendBroadcast(it)
                        }
                    null
                }
            }
            DeeplinkType.Achievements -> {
                // Needs a loaded profile to compare logins. A missing data value or the user's own
                // login opens the user's own achievements. Any other login opens that user's
                // achievements.
                val myLogin = ProfileInfoManager.getProfile().login
                if (data == null || data == myLogin) {
                    Intent(this, AchievementsActivity::class.java)
                } else {
                    UserAchievementsActivity.IntentBuilder(this)
                        .setUserLogin(data)
                        .build()
                }
            }
            // Without a query parameter this yields null and nothing opens.
            DeeplinkType.Search -> {
                deepLink.getQueryParameter("query")?.let {
                    SearchActivity.IntentBuilder(this)
                        .fromSuggestion(isFromSuggestion)
                        .searchTitle(it)
                        .build()
                }
            }
            DeeplinkType.WebView -> {
                if (data != null) {
                    // The packed url#title string is split on #. Two parts means URL and title,
                    // one part means URL only. A URL that itself contains # gives three or more
                    // parts and falls back to MainActivity, as does null data.
                    val splitData = data.split("#".toRegex())
                    when {
                        splitData.size == 2 ->
                            GoToBrowserActivity.IntentBuilder(this)
                                .setUrl(splitData[0])
                                .setTitle(splitData[1])
                                .createIntent()
                        splitData.size == 1 ->
                            GoToBrowserActivity.IntentBuilder(this)
                                .setUrl(splitData[0])
                                .createIntent()
                        else -> MainActivity.createIntent(this)
                    }
                } else {
                    MainActivity.createIntent(this)
                }
            }
            DeeplinkType.Topic -> {
                val topicUuid = deepLink.getQueryParameter("uuid")
                val topicTitle = deepLink.getQueryParameter("title")
                // toBoolean gives true only for "true", ignoring case. Any other present value
                // gives false, and a missing parameter gives null.
                val subtopic = deepLink.getQueryParameter("is_subtopic")?.toBoolean()
                // The aggregated topic needs both uuid and is_subtopic. Failing that, a title
                // alone becomes a search. With neither, nothing opens.
                if (topicUuid != null && subtopic != null) {
                    AggregatedTopicActivity.IntentBuilder(this)
                        .setTopicUuid(topicUuid)
                        .setTopicTitle(topicTitle)
                        .setSubtopic(subtopic)
                        .build()
                } else if (topicTitle != null) {
                    SearchActivity.IntentBuilder(this)
                        .fromSuggestion(isFromSuggestion)
                        .searchTitle(topicTitle)
                        .build()
                } else {
                    null
                }
            }
            // Uses the uuid parameter, not data.
            DeeplinkType.Series -> {
                val seriesUuid = deepLink.getQueryParameter("uuid")
                SeriesActivity.IntentBuilder(this)
                    .setSeriesUuid(seriesUuid)
                    .build()
            }
            DeeplinkType.Post -> {
                PostActivity.IntentBuilder(this)
                    .setPostUuid(data)
                    .build()
            }
            // No flags are set here, so this intent gets FLAG_ACTIVITY_NEW_TASK at launch.
            DeeplinkType.MyBooks -> {
                MainActivity.IntentBuilder(this)
                    .setTabId(0L)
                    .build()
            }
            DeeplinkType.AddedBooks -> {
                MyMixedBooksListActivity.IntentBuilder(this)
                    .setSubset(MixedBooksRepository.Subset.ADDED)
                    .build()
            }
            DeeplinkType.Stories -> {
                StoriesActivity.createIntent(this)
            }
            DeeplinkType.RenewSubscription -> RenewSubscriptionActivity.createIntent(this)
            // Reached for an unknown authority (null type), or for a Discussion link whose
            // resource_type maps back to Discussion.
            DeeplinkType.Discussion, null -> MainActivity.createIntent(this)
        }

        // Click tracking runs only when a screen was built and the launching intent carries both
        // notification extras. this.intent is the activity's launch intent, which the local intent
        // variable shadows.
        intent?.let { screen ->
            if (this.intent.hasExtra("notification_key") &&
                this.intent.hasExtra("previous_screen_id")
            ) {
                trackNotificationClick(
                    deeplinkType,
                    data,
                    this.intent.getStringExtra("notification_key"),
                    this.intent.getStringExtra("previous_screen_id")
                )
            }
            finish()

            if (startOverMain) {
                // MainActivity is placed beneath the screen, so leaving that screen lands on the
                // main screen rather than closing the task.
                startActivities(arrayOf(MainActivity.createIntent(this), screen))
            } else {
                // Only flagless intents get FLAG_ACTIVITY_NEW_TASK. Intents that already set
                // SINGLE_TOP | CLEAR_TOP keep exactly their own flags.
                if (screen.flags == 0) {
                    screen.setFlags(FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(screen)
            }
        }
    }

    /**
     * Maps a web URL to a Single<Intent>. Some patterns need a network or repository lookup,
     * others are wrapped in Single.just. The result is then started from the main thread.
     */
    private fun openWebUrl(uri: Uri) {
        // Takes the last path segment as the uuid for the simple patterns. For path /book/abc it
        // is abc.
        val uuid = uri.path?.substringAfterLast("/")

        val url = uri.toString()

        val infoPriority = Logger.Priority.INFO
        if (infoPriority >= Logger.minPriority) {
            Logger.log(infoPriority, "ParseDeepLinkActivity", "openWebUrl(): uuid = $uuid | url = $url", null)
        }

        // Written by matchesPattern and read by the branch that matched.
        var matcher: MatchResult? = null

        // keeps the successful match so the chosen branch can read its groups
        fun String.matchesPattern(regex: Regex): Boolean {
            // matchEntire requires the whole URL to match, not just a prefix or substring.
            val result = regex.matchEntire(this)
            if (result != null) {
                matcher = result
            }
            return result != null
        }

        // Patterns are tried top to bottom and the first full match wins. Reordering them changes
        // which screen a URL opens whenever more than one pattern could match. In each branch,
        // matcher is non-null because matchesPattern assigned it just before returning true.
        val singleIntent = when {
            url.matchesPattern(DeeplinkUtils.UrlPattern.TOPIC_SECTION_PATTERN) ->
                createTopicSectionIntent(matcher!!)
            url.matchesPattern(DeeplinkUtils.UrlPattern.SUBTOPIC_PATTERN) ->
                createSubtopicIntent(matcher!!)
            // Topic URLs need no lookup, so the intent is built immediately.
            url.matchesPattern(DeeplinkUtils.UrlPattern.TOPIC_PATTERN) ->
                Single.just(createTopicIntent(matcher!!))
            url.matchesPattern(DeeplinkUtils.UrlPattern.SECTION_PATTERN) ->
                createSectionIntent(matcher!!)
            url.matchesPattern(DeeplinkUtils.UrlPattern.BOOK_PATTERN) -> {
                Single.just(
                    BookActivity.IntentBuilder(this)
                        .setBookUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.SERIAL_PATTERN) -> {
                Single.just(
                    BookActivity.IntentBuilder(this)
                        .setBookUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.AUDIOBOOK_PATTERN) -> {
                Single.just(
                    AudiobookActivity.IntentBuilder(this)
                        .setAudiobookUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.COMICBOOK_PATTERN) -> {
                Single.just(
                    ComicbookActivity.IntentBuilder(this)
                        .setComicbookUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.MARKER_PATTERN) -> {
                Single.just(
                    QuoteActivity.IntentBuilder(this)
                        .setQuoteUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.IMPRESSION_PATTERN) -> {
                Single.just(
                    ImpressionActivity.IntentBuilder(this)
                        .setImpressionUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.POSTS_PATTERN) -> {
                Single.just(
                    PostActivity.IntentBuilder(this)
                        .setPostUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.BOOKSHELF_PATTERN) -> {
                Single.just(
                    BookshelfActivity.IntentBuilder(this)
                        .setBookshelfUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.SERIES_PATTERN) -> {
                Single.just(
                    SeriesActivity.IntentBuilder(this)
                        .setSeriesUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.AUTHORS_PATTERN) -> {
                Single.just(
                    AuthorActivity.IntentBuilder(this)
                        .setAuthorUuid(uuid)
                        .build()
                )
            }
            url.matchesPattern(DeeplinkUtils.UrlPattern.RENEW_SUBSCRIPTION_PATTERN) -> {
                Single.just(
                    RenewSubscriptionActivity.createIntent(this)
                )
            }
            else -> Single.just(MainActivity.createIntent(this))
        }

        // The lookups are subscribed on the io scheduler, and the result is delivered on the main
        // thread where activities are started.
        singleIntent
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                val errorPriority = Logger.Priority.ERROR
                if (errorPriority >= Logger.minPriority) {
                    Logger.log(errorPriority, "ParseDeepLinkActivity", "openWebUrl(), url=$url", it)
                }
                MainActivity.createIntent(this)
            }
            .subscribe { intent ->
                finish()
                // setFlags replaces all flags of the resolved intent with FLAG_ACTIVITY_NEW_TASK
                // alone.
                startActivity(intent.setFlags(FLAG_ACTIVITY_NEW_TASK))
            }
    }

    private fun createSectionIntent(matcher: MatchResult): Single<Intent> {
        // Group 1 is the content type and group 2 the section uuid. Group 0 is the whole URL and
        // is ignored.
        val (_, contentType, sectionUuid) = matcher.groupValues
        // The library language code, or an empty string when none is set.
        val lang = Lanvivan.from(this).applicationComponent.getUserContext().getLibraryLanguage()?.code.orEmpty()
        // These URLs carry no slug. The slug comes from the first showcase whose content type
        // matches. If none matches, first throws inside flatMap, and the error reaches
        // onErrorReturn in openWebUrl.
        return getShowcaseUsecase.getShowcases()
            .flatMap { showcasesList ->
                val navigation = showcasesList.first { it.params.contentType == contentType }
                getShowcaseUsecase.getSection(lang, navigation.params.slug.orEmpty(), contentType, sectionUuid)
                    .map { section ->
                        ShowcaseUtils.getSectionActivityIntent(this@ParseDeepLinkActivity, section)
                            ?: throw IllegalStateException("No activity for such type of section: $section")
                    }
            }
    }

    private fun createTopicSectionIntent(matcher: MatchResult): Single<Intent> {
        // Unlike createSectionIntent, slug and lang come from the URL itself, so no showcase list
        // lookup is needed.
        val (_, contentType, slug, lang, sectionUuid) = matcher.groupValues
        return getShowcaseUsecase.getSection(lang, slug, contentType, sectionUuid)
            .map { section ->
                ShowcaseUtils.getSectionActivityIntent(this@ParseDeepLinkActivity, section)
                    ?: throw IllegalStateException("No activity for such type of section: $section")
            }
    }

    private fun createSubtopicIntent(matcher: MatchResult): Single<Intent> {
        // Group order is content type, parent slug, language, subtopic slug. The lookup uses
        // parent and subtopic slugs and supplies the title and uuid for the navigation.
        val (_, contentType, parentSlug, lang, slug) = matcher.groupValues
        return getShowcaseUsecase.getSubtopic(lang, parentSlug, slug)
            .map { topic ->
                val navigation = ShowcaseNavigation(
                    topic.title,
                    NavigationType.TOPIC,
                    ShowcaseNavigationParams(
                        topic.uuid,
                        contentType,
                        lang,
                        slug
                    )
                )
                AggregatedTopicActivity.IntentBuilder(this)
                    .setNavigation(navigation)
                    .build()
            }
    }

    /**
     * Built synchronously from the URL groups alone. The empty title and null uuid are passed
     * as-is to a SHOWCASE navigation, the same shape the Showcase deep link uses.
     */
    private fun createTopicIntent(matcher: MatchResult): Intent {
        val (_, contentType, slug, lang) = matcher.groupValues
        val navigation = ShowcaseNavigation(
            "",
            NavigationType.SHOWCASE,
            ShowcaseNavigationParams(null, contentType, lang, slug)
        )
        return TopicsActivity.IntentBuilder(this)
            .setNavigation(navigation)
            .build()
    }

    /**
     * Maps the routed type to an analytics object type. Only eleven types are tracked. Any other
     * type, or a missing notification key, logs a warning and sends nothing.
     */
    private fun trackNotificationClick(
        deepLinkType: DeeplinkType?,
        data: String?,
        notificationKey: String?,
        previousScreen: String?
    ) {
        val objectType = when (deepLinkType) {
            DeeplinkType.Book -> "book"
            DeeplinkType.Audiobook -> "audiobook"
            DeeplinkType.Comicbook -> "comicbook"
            DeeplinkType.Bookshelf -> "shelf"
            DeeplinkType.BookshelfDocument -> "shelf_post"
            DeeplinkType.Quote -> "quote"
            DeeplinkType.Impression -> "impression"
            DeeplinkType.User -> "user"
            DeeplinkType.Activists -> "activists"
            DeeplinkType.Achievements -> "user_achievement"
            DeeplinkType.News -> "good_news"
            else -> null
        }

        if (objectType != null && notificationKey != null) {
            trackNotificationEvent(
                objectType,
                if (deepLinkType == DeeplinkType.News && data != null) {
                    // News data is parsed as a URI, and its special query parameter becomes the
                    // tracked id. Every other type sends data unchanged.
                    Uri.parse(data).getQueryParameter("special")
                } else {
                    data
                },
                notificationKey,
                previousScreen
                    ?.let { ScreenParams(it) }
            )
        } else {
            val warningPriority = Logger.Priority.WARNING
            if (warningPriority >= Logger.minPriority) {
                Logger.log(
                    warningPriority,
                    "ParseDeepLinkActivity",
                    "trackNotificationCLicked(): no objectType " +
                        "for type ${deepLinkType?.authority}, notificationKey = $notificationKey",
                    null
                )
            }
        }
    }

    /**
     * Builds the intent that launches this activity. The URI travels as intent data and the flag
     * as the is_from_suggestion extra, which routeIntentData reads back.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var uri: Uri? = null
        private var fromSuggestion: Boolean = false

        fun setUri(uri: Uri) = this.also { this.uri = uri }

        fun setFromSuggestion(fromSuggestion: Boolean) = this.also { this.fromSuggestion = fromSuggestion }

        /**
         * Reports the builder valid only once setUri has been called.
         */
        override fun isValid(): Boolean = uri != null

        /**
         * A builder left at its default sends is_from_suggestion=false, which matches the default
         * routeIntentData uses when the extra is missing.
         */
        override fun createIntent(): Intent {
            return Intent(context, ParseDeepLinkActivity::class.java)
                .putExtra("is_from_suggestion", fromSuggestion)
                .also { it.data = uri }
        }
    }

    companion object
}
