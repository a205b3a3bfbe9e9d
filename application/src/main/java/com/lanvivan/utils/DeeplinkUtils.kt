/*
 * Resolves the host part of an app deeplink into one of a fixed set of destination types, and
 * holds regular expressions for recognising web URL paths. Each destination is a singleton that
 * carries its authority string. Some destinations also carry the names of the query parameters
 * read for them. fromAuthority turns a raw authority into its type by exact string comparison.
 * UrlPattern is separate and does not depend on DeeplinkType.
 */
package com.lanvivan.utils

object DeeplinkUtils {

    /**
     * Sealed, so every destination is one of the objects below; authority is the exact host string
     * matched by fromAuthority, and it does not always echo the object name (Quote is "marker",
     * Subscription is "paywall", InApp is "subscription").
     */
    sealed class DeeplinkType(val authority: String) {

        object Feed : DeeplinkType("feed")
        /**
         * Parameter-name constants are nested in the type that uses them, so the same key "uuid"
         * appears separately under Book, Trophy, Topic and Series.
         */
        object Book : DeeplinkType("book") {
            const val UUID_PARAM_NAME = "uuid"
            const val SPECIFIC_UUID_PARAM_NAME = "book_uuid"
        }

        object AuthorsFeed : DeeplinkType("authors_feed")
        object BookshelfDocument : DeeplinkType("bookshelf_document")
        object Audiobook : DeeplinkType("audiobook")
        object Serial : DeeplinkType("serial")
        object Bookshelf : DeeplinkType("bookshelf")
        object Comicbook : DeeplinkType("comics")
        object User : DeeplinkType("user")
        object Impression : DeeplinkType("document_impression")
        object Quote : DeeplinkType("marker")
        object Subscription : DeeplinkType("paywall") {
            const val PARTNER_PARAM_NAME = "partner"
        }

        object Post : DeeplinkType("post")
        object Trial : DeeplinkType("trial")
        object Referral : DeeplinkType("referral")
        object Discussion : DeeplinkType("discussion") {
            const val RESOURCE_UUID_PARAM_NAME = "resource_uuid"
            const val RESOURCE_TYPE_PARAM_NAME = "resource_type"
        }

        object Activists : DeeplinkType("notification_activists")
        object Trophy : DeeplinkType("reward") {
            const val UUID_PARAM_NAME = "uuid"
            const val LOGIN_PARAM_NAME = "login"
        }

        object Achievements : DeeplinkType("achievements")
        object Showcase : DeeplinkType("showcase") {
            const val CONTENT_TYPE_PARAM_NAME = "content_type"
            const val LANGUAGE_PARAM_NAME = "lang"
            const val SLUG_PARAM_NAME = "slug"
        }

        object FriendFinder : DeeplinkType("friend_finder")
        object AppRater : DeeplinkType("rate") {
            /**
             * A parameter value, not a parameter name, unlike most constants here.
             */
            const val LIKE = "good"
        }

        object InApp : DeeplinkType("subscription")
        object MyBooks : DeeplinkType("my_books")
        object AddedBooks : DeeplinkType("added_books")
        object Community : DeeplinkType("community")
        object CreateImpression : DeeplinkType("create_impression")
        object CreateBookshelf : DeeplinkType("create_bookshelf")
        object WebView : DeeplinkType("web_view") {
            const val URL_PARAM_NAME = "url"
            const val TITLE_PARAM_NAME = "title"
            const val URL_COUNT = 1
            const val URL_AND_TITLE_PARAMS_COUNT = 2
        }

        object News : DeeplinkType("news")
        object Author : DeeplinkType("author")
        object Topic : DeeplinkType("topic") {
            const val UUID_PARAM_NAME = "uuid"
            const val TITLE_PARAM_NAME = "title"
            const val IS_SUBTOPIC_PARAM_NAME = "is_subtopic"
        }

        object Search : DeeplinkType("search") {
            const val QUERY_PARAM_NAME = "query"
            const val TYPE_PARAM_NAME = "type"
            /**
             * A value of TYPE_PARAM_NAME rather than a key, and the same text as Topic's
             * authority.
             */
            const val TYPE_VALUE_TOPIC = "topic"
        }

        object Share : DeeplinkType("share") {
            const val KIND_PARAM_NAME = "kind"
            const val VALUE_PARAM_NAME = "value"
        }

        object Series : DeeplinkType("series") {
            const val UUID_PARAM_NAME = "uuid"
        }

        object Stories : DeeplinkType("annual_stories")
        object RenewSubscription : DeeplinkType("renew-subscription")
        object ManageSubscription : DeeplinkType("manage_subscription")

        companion object {
            /**
             * Compares case-sensitively with the string when, so "paywall" gives Subscription,
             * "subscription" gives InApp, "Book" gives null, and a null authority also falls to
             * null. All 38 authorities are distinct, so branch order does not change the result. A
             * new subtype needs its own branch here; matching on strings means the compiler will
             * not flag one that is left out.
             */
            fun fromAuthority(authority: String?): DeeplinkType? =
                when (authority) {
                    Book.authority -> Book
                    AuthorsFeed.authority -> AuthorsFeed
                    Serial.authority -> Serial
                    Audiobook.authority -> Audiobook
                    Comicbook.authority -> Comicbook
                    User.authority -> User
                    Quote.authority -> Quote
                    Post.authority -> Post
                    Bookshelf.authority -> Bookshelf
                    BookshelfDocument.authority -> BookshelfDocument
                    Impression.authority -> Impression
                    Subscription.authority -> Subscription
                    Trial.authority -> Trial
                    Referral.authority -> Referral
                    Activists.authority -> Activists
                    Discussion.authority -> Discussion
                    AppRater.authority -> AppRater
                    Achievements.authority -> Achievements
                    Showcase.authority -> Showcase
                    FriendFinder.authority -> FriendFinder
                    InApp.authority -> InApp
                    Feed.authority -> Feed
                    Community.authority -> Community
                    CreateImpression.authority -> CreateImpression
                    CreateBookshelf.authority -> CreateBookshelf
                    WebView.authority -> WebView
                    News.authority -> News
                    Trophy.authority -> Trophy
                    Author.authority -> Author
                    Topic.authority -> Topic
                    Search.authority -> Search
                    Share.authority -> Share
                    Series.authority -> Series
                    MyBooks.authority -> MyBooks
                    AddedBooks.authority -> AddedBooks
                    Stories.authority -> Stories
                    RenewSubscription.authority -> RenewSubscription
                    ManageSubscription.authority -> ManageSubscription
                    else -> null
                }
        }
    }

    /**
     * Every pattern begins with ".*", so it matches any scheme, host or prefix. The patterns
     * overlap: "/books/t-a-b" fits both BOOK_PATTERN and TOPIC_PATTERN, so whichever a caller
     * tests first decides the result.
     */
    object UrlPattern {
        val BOOK_PATTERN = Regex(".*/books/.*")
        /**
         * Groups are 1 = content kind without the plural "s", 2 = text after "t-", 3 = trailing
         * word characters, 4 = text after "s-".
         */
        val TOPIC_SECTION_PATTERN =
            Regex(".*/(book|audiobook|comicbook)s/t-(.*)-(\\w+)/s-(.*)")
        /**
         * Test this before TOPIC_PATTERN. With a whole-string match, "/books/t-a-b/t-c" also fits
         * TOPIC_PATTERN, because greedy group 2 takes "a-b/t" and group 3 takes "c".
         */
        val SUBTOPIC_PATTERN = Regex(".*/(book|audiobook|comicbook)s/t-(.*)-(\\w+)/t-(.*)")
        /**
         * Group 2 is greedy and takes everything up to the last hyphen before the trailing word.
         * For "/audiobooks/t-sci-fi-a1b2", group 1 is "audiobook", group 2 is "sci-fi" and group 3
         * is "a1b2".
         */
        val TOPIC_PATTERN = Regex(".*/(book|audiobook|comicbook)s/t-(.*)-(\\w+)")
        val SECTION_PATTERN = Regex(".*/(book|audiobook|comicbook)s/s-(.*)")
        val SERIAL_PATTERN = Regex(".*/serials/.*")
        val AUDIOBOOK_PATTERN = Regex(".*/audiobooks/.*")
        val COMICBOOK_PATTERN = Regex(".*/comicbooks/.*")
        val MARKER_PATTERN = Regex(".*/quotes/.*")
        val IMPRESSION_PATTERN = Regex(".*/impressions/.*")
        val POSTS_PATTERN = Regex(".*/posts/.*")
        val BOOKSHELF_PATTERN = Regex(".*/bookshelves/.*")
        val SERIES_PATTERN = Regex(".*/series/.*")
        /**
         * Unlike the other patterns, this one needs no slash before "authors/", so any path
         * containing that text matches.
         */
        val AUTHORS_PATTERN = Regex(".*authors/.*")
        /**
         * Has no trailing wildcard, so under a whole-string match the URL must end exactly at
         * "renew-subscription". A trailing slash or a query string would not match.
         */
        val RENEW_SUBSCRIPTION_PATTERN = Regex(".*/renew-subscription")
    }

}
