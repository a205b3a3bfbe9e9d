/*
 * Hosts the book reader screen. It reads the book (saved state first, then the launching intent)
 * and the start location and bookmark extras, shows a ReaderFragment in the container, and
 * forwards key events and activity results to it. While alive it keeps the book field current
 * through a ChangeTracker subscription and saves it for recreation. On destroy it sends the closed
 * broadcast, closes the book and ends the subscription. The nested Builder chooses at launch time
 * between a reader intent and a paywall intent.
 */
package com.lanvivan.app.reader

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.KeyEvent
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.audio.common.AudioPlaybackCallback
import com.lanvivan.app.base.ActivityUtils
import com.lanvivan.app.base.BaseActivity2
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.SubscriptionHelper
import com.lanvivan.domain.utils.ChangeTracker
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.utils.AccountUtils
import java.io.Serializable
import rx.Subscription

class ReaderActivity : BaseActivity2("ReaderActivity") {

    /**
     * Set by openReaderFragment from the tag lookup or a new instance; typed as Fragment, so key
     * handling checks for ReaderFragment before calling it.
     */
    private var readerFragment: Fragment? = null

    private var bookmark: String? = null
    /**
     * Assigned in onCreate; onSaveInstanceState, onResume and onDestroy read it and rely on that
     * having happened.
     */
    private lateinit var book: Book
    private var cfi: String? = null
    private var chapter: String? = null
    private var subscription: Subscription? = null

    override fun getLayoutId() = R.layout.simple_container_no_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupActivity(this, screenName)
        audioController.setCallback(AudioPlaybackCallback(audioController))

        // Saved state wins so a book replaced by the change subscription survives recreation; if
        // neither source holds a book, the non-null cast throws.
        book = ((savedInstanceState?.getSerializable(EXTRA_READER_BOOK) ?: intent.getSerializableExtra(EXTRA_READER_BOOK)) as Book)
        // These three come only from the intent, never from saved state.
        cfi = intent.getStringExtra(EXTRA_READER_CFI)
        chapter = intent.getStringExtra(EXTRA_READER_CHAPTER)
        bookmark = intent.getStringExtra(EXTRA_READER_BOOKMARK)

        // Chapter takes priority: when both extras are present, cfi is dropped; when chapter is
        // empty but cfi is not, chapter becomes null.
        if (!TextUtils.isEmpty(chapter)) {
            cfi = null
        } else if (!TextUtils.isEmpty(cfi)) {
            chapter = null
        }
        subscribeToBookChanges()
        openReaderFragment()
    }

    private fun subscribeToBookChanges() {
        // Only edits of this book that change its library card state replace the current book
        subscription = ChangeTracker.observe(Book::class.java, ChangeType.EDITED, screenName!!)
                .b { book1 ->
                    val book2 = book1.first
                    val changeType = book1.second
                    // Library-card states are read with safe calls, so a book without a card
                    // compares as a null state.
                    book.uuid == book2.uuid && book.libraryCard?.state != book2.libraryCard?.state && changeType == ChangeType.EDITED
                }
                .c { book1 -> book = book1.first }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current book, which may differ from the launch extra after a tracked edit,
        // under the key onCreate reads first.
        outState.putSerializable(EXTRA_READER_BOOK, book as Serializable)
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only a new intent carrying a bookmark reopens the reader, in place of the one shown. Cfi
        // and chapter keep the values set in onCreate.
        bookmark = intent.getStringExtra(EXTRA_READER_BOOKMARK)
        if (bookmark != null) {
            openReaderFragment(true)
        }
    }

    override fun onDestroy() {
        // The broadcast goes out first; closeBook then receives the latest book value, possibly
        // the tracked replacement.
        LocalBroadcastManager.getInstance(this).a(Intent(BROADCAST_READER_CLOSED))
        super.onDestroy()
        Lanvivan.from(this).appComponent.bookUseCase().closeBook(book)
        if (subscription != null)
            subscription!!.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the current book's uuid.
        ReaderResumeHandler.onReaderResumed(this, book.uuid)
    }

    private fun openReaderFragment(reopen: Boolean = false) {
        // After recreation the fragment manager restores the tagged fragment, so this lookup keeps
        // it instead of building a second one; reopen forces a new fragment carrying the new
        // bookmark.
        readerFragment = fragmentManager.findFragmentByTag(T_READER_FRAGMENT)
        if (reopen || readerFragment !is ReaderFragment) {
            // The opened-book uuid is recorded only when a new fragment is built.
            Preferences.setOpenedBookUuid(book.uuid)
            readerFragment = ReaderFragmentFactory.builder()
                    .book(book)
                    .bookmark(bookmark)
                    .chapter(chapter)
                    .cfi(cfi)
                    .build() as Fragment
            // Replacing under the same tag keeps later lookups finding this fragment.
            fragmentManager.beginTransaction().replace(R.id.container, readerFragment, T_READER_FRAGMENT).commit()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The fragment sees the key first; default dispatch runs only when it returns false or no
        // ReaderFragment is attached.
        return (readerFragment is ReaderFragment && (readerFragment as ReaderFragment).handleKeyEvent(event)) || super.dispatchKeyEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        readerFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createConfig(): PresenterConfig {
        return PresenterConfig(false)
    }

    /**
     * Collects launch arguments; isValid requires a book, and createIntent dereferences it with
     * !!, so it assumes one has been set.
     */
    class Builder(context: Context) : BaseIntentBuilder(context) {

        private var book: Book? = null
        private var bookmark: String? = null
        private var cfi: String? = null
        private var chapter: String? = null

        fun setBook(book: Book?): Builder {
            this.book = book
            return this
        }

        fun setBookmark(bookmark: String?): Builder {
            this.bookmark = bookmark
            return this
        }

        fun setChapter(chapter: String?): Builder {
            this.chapter = chapter
            return this
        }

        override fun isValid(): Boolean {
            return book != null
        }

        override fun createIntent(): Intent {
            // The reader opens when the subscription permits the book or when the book is not
            // paywalled; the paywall opens only when both checks fail.
            return if (AccountUtils.getSubscriptionManager(context).canRead(book!!) || !AccountUtils.getPaywallPolicy(context).isPaywalled(book!!)) {
                buildReaderIntent()
            } else {
                buildPaywallIntent()
            }
        }

        private fun buildReaderIntent(): Intent {
            // CLEAR_TOP finishes any activities above an existing ReaderActivity in the task.
            return Intent(context, ReaderActivity::class.java)
                    .putExtra(EXTRA_READER_BOOK, book as Serializable?)
                    .putExtra(EXTRA_READER_BOOKMARK, bookmark)
                    .putExtra(EXTRA_READER_CFI, cfi)
                    .putExtra(EXTRA_READER_CHAPTER, chapter)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        private fun buildPaywallIntent(): Intent {
            val subscription = AccountUtils.getSubscriptionManager(context).getSubscription()
            val mode: PaywallInfo.LevelMode
            // A premium trial takes precedence over the book's flag: with a trial, even a
            // non-premium book gets TRIAL_PREMIUM; without one, isPremium picks PREMIUM or
            // STANDARD.
            val plan = SubscriptionHelper.findTrial(subscription, Plan.Kind.PREMIUM)
            if (plan != null) {
                mode = PaywallInfo.LevelMode.TRIAL_PREMIUM
            } else if (book!!.isPremium) {
                mode = PaywallInfo.LevelMode.PREMIUM
            } else {
                mode = PaywallInfo.LevelMode.STANDARD
            }

            return PaywallActivity.Builder(context)
                    .setLevelMode(mode)
                    .setFromMode(PaywallInfo.FromMode.BADGE)
                    .setBook(book)
                    .createIntent()
        }
    }

    companion object {

        /**
         * The same keys serve the Builder's intent extras, onCreate and the saved instance state.
         */
        private val EXTRA_READER_BOOK = "book"
        private val EXTRA_READER_BOOKMARK = "bookmark"
        private val EXTRA_READER_CFI = "cfi"
        private val EXTRA_READER_CHAPTER = "chapter"

        /**
         * Public so other components can find the fragment by tag and match the close broadcast
         * action.
         */
        val T_READER_FRAGMENT = "ReaderFragment"
        val BROADCAST_READER_CLOSED = "broadcast_reader_closed"
    }
}
