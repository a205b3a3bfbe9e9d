/*
 * Tests that the feed and quote usecases pass the right arguments to a fake repository, and that a
 * repository error reaches the subscriber unchanged. Each test builds a fake whose `calls` list
 * records every call in order. The second element of each entry holds that call's arguments as a
 * list, so the assertions compare whole argument lists. Both usecase schedulers are immediate, so
 * `toBlocking()` finishes on the test thread.
 */
package com.lanvivan.domain.usecase

import com.lanvivan.domain.fake
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.usecase.activity.GetFeedUsecase
import com.lanvivan.domain.usecase.quote.GetQuotesUsecase
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single
import rx.schedulers.Schedulers

/**
 * The feed and the quotes of a feed story: which arguments reach the repository, and that a
 * repository error reaches the screen.
 */
@RunWith(RobolectricTestRunner::class)
class FeedAndQuotesUsecaseTest {

    /**
     * The same immediate scheduler serves both usecase scheduler arguments, so no call leaves the
     * test thread.
     */
    private val scheduler = Schedulers.immediate()

    @Test
    fun onlyTheAuthorFeedSendsTheAuthorId() {
        // The fake answers every `getFeed` call with an empty page, because only the recorded
        // arguments are checked.
        val repository = fake<ActivityRepository>("getFeed" to { _ -> Single.just(emptyPagedList<FeedStory>()) })
        val usecase = GetFeedUsecase(repository.instance, scheduler, scheduler)

        // The three loads run in this order, and the expected list below follows the same order.
        usecase.loadAuthorFeed(2, "author-1").toBlocking().value()
        usecase.loadCommunityFeed(1).toBlocking().value()
        usecase.loadPersonalFeed(3).toBlocking().value()

        // Each expected entry is feed type, page and author id. Only the author feed fills the
        // third slot; the other two pass null.
        assertEquals(
            listOf(
                listOf(ActivityRepository.FeedType.AUTHOR, 2, "author-1"),
                listOf(ActivityRepository.FeedType.COMMUNITY, 1, null),
                listOf(ActivityRepository.FeedType.PERSONAL, 3, null)
            ),
            repository.calls.map { it.second }
        )
    }

    @Test
    fun aFeedErrorReachesTheSubscriber() {
        val failure = IllegalStateException("offline")
        val repository = fake<ActivityRepository>("getFeed" to { _ -> Single.error<PagedList<FeedStory>>(failure) })

        // `materialize` turns the error into a notification, so `first()` returns it instead of
        // throwing.
        val error = GetFeedUsecase(repository.instance, scheduler, scheduler)
            .loadCommunityFeed(1).toObservable().materialize().toBlocking().first().throwable

        // `assertSame` checks identity, so the usecase must pass the exception on without wrapping
        // it.
        assertSame(failure, error)
    }

    @Test
    fun feedStoryQuotesAreAskedByStoryUuidAndFeedType() {
        val repository = fake<QuoteRepository>("getQuotes" to { _ -> Single.just(emptyPagedList<Quote>()) })
        // Of all these fields, the assertion shows that only `uuid` and `feedType` reach the
        // repository.
        val story = FeedStory(
            uuid = "story-1",
            feedType = FeedStory.FeedType.COMMUNITY,
            header = FeedStory.Header.STUB,
            topHeader = null,
            resourcesCount = 1,
            banner = null,
            book = Book(uuid = "book-1"),
            bookshelf = null,
            impression = null,
            post = null,
            quote = null
        )

        GetQuotesUsecase(repository.instance, scheduler, scheduler).getFeedStoryQuotes(story, 2).toBlocking().value()

        // The test passes only the story and page 2. The trailing 20 is a fixed value the usecase
        // adds itself.
        assertEquals(
            listOf(QuoteRepository.ListKind.FEED_STORY, null, null, "story-1", FeedStory.FeedType.COMMUNITY, null, 2, 20),
            repository.calls.single().second
        )
    }
}
