package com.lanvivan.jobs

import android.os.Looper
import android.webkit.WebView
import com.lanvivan.R
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.mapper.toUserProfile
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.UserProfileModel
import com.lanvivan.start.AppHost
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 10: a signed-in reader opens a book from its card's IntentBuilder; the reader builds the
 * book's document from the server's metadata and files and hands the first chunk's page, with the
 * book's text, to the page's web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class BookReaderJobTest {

    @Test
    fun openingABookShowsItsText() {
        val reader = openBook("book-alice")
        val page = reader.findViewById<WebView>(R.id.web_view)
        waitUntil("the book's text in the page") {
            shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("Alice was beginning to get very tired") == true
        }
    }

    /** Signs in as the auth presenters do after a sign-in, and opens [bookUuid] in the reader. */
    private fun openBook(bookUuid: String): BookReaderActivity {
        val store = AppHost.backend.store
        val account = store.findAccount("reader10") ?: store.createAccount("reader10", "reader10@example.org", "secret1", "Reader")
        val token = store.openSession(account)
        val profile = store.gson.fromJson(store.publicUser(account), UserProfileModel::class.java).toUserProfile()
        val app = RuntimeEnvironment.getApplication()
        Lanvivan.from(app).applicationComponent.sessionManager()
            .openSession(SessionInfo(profile, SessionInfo.Token(token["value"].asString, token["secret"].asString)))
            .await()
        val book = bookModelToDomain(Mapper.fromJson<BookModel>(store.resource("book", bookUuid, account), BookModel::class.java)!!)
        val intent = BookReaderActivity.IntentBuilder(app).setBook(book).build()
        AppHost.hostServices()
        return Robolectric.buildActivity(BookReaderActivity::class.java, intent).setup().get()
    }

    /** Idles the main looper until the reader's background work has brought [done] about. */
    private fun waitUntil(what: String, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("waited for $what", done())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
