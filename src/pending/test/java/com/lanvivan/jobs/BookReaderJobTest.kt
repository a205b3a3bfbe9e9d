package com.lanvivan.jobs

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.lanvivan.R
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.reader.NightModeSettingsActivity
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.viewWithText
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.reader.book.BookReaderFragment
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.Typography
import com.lanvivan.reader.book.webview.callback.JsCallback
import com.lanvivan.start.AppHost
import com.lanvivan.stubs.backend.BackendStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import java.time.Duration

/*
 * Draft, not built: the outcomes of job 10 that don't pass yet (application/src/test holds the
 * ones that do). Under Robolectric the line height chosen in the settings never reaches the
 * presenter's updateSettings; the translator's "save as a note" stays hidden; the long tap's
 * selection shows no context menu; the bookmark pulled up is not saved; the scrolled page's
 * progress does not reach the library card.
 */
/**
 * Job 10: a signed-in reader opens a book through the reader's IntentBuilder, as the book card
 * does; the reader builds the book's document from the server's metadata and files and hands the
 * first chunk's page to the page's web view. The page script (a stand-in that no host here runs)
 * is answered as the page answers: its rendering result through the page's JS interface.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.lanvivan.app.Lanvivan::class, shadows = [BookReaderJobTest.ScriptedPage::class])
class BookReaderJobTest {

    private var opened: ActivityController<BookReaderActivity>? = null

    @Before
    fun logs() {
        ShadowLog.stream = System.out
    }

    /** The reader is left as the user leaves it, so that the next test opens the book anew. */
    @After
    fun leave() {
        opened?.apply { get().finish() }?.pause()?.stop()?.destroy()
    }

    @Test
    fun aLineHeightChosenInTheSettingsReachesThePage() {
        val reader = openRenderedBook(signIn("reader10"))
        clickText(panel(reader), reader.getString(R.string.reader_settings))
        val settings = reader.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        clickText(settings.requireDialog().window!!.decorView, "Loose")
        assertEquals(BookReaderSettings.LineHeight.LARGE, BookReaderSettings.lineHeight)
        waitOnPage(reader, "the settings sent to the page") { shadowOf(page(reader)).lastEvaluatedJavascript?.contains("applySettings") == true }
    }

    @Test
    fun aTranslationOfTheSelectionIsShownAndKeptAsANote() {
        val reader = openRenderedBook(signIn("reader10"))
        var note: String? = null
        // The reader's context menu hands the selection to the app as its Translate action does.
        reader.showNoteDialog("rabbit", "chapter1/1", null, Typography(18, 150, BookReaderSettings.FontFamily.CHARTER)) { note = it }
        val translator = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor("the translation") { texts(translator.findViewById(R.id.translation_container)).contains("rabbit") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickText(translator, reader.getString(R.string.reader_translation_save_note))
        assertEquals("rabbit", note)
    }

    @Test
    fun theReadPlaceIsKeptInTheLibrary() {
        val account = signIn("reader10-library")
        actAs(account, "POST", "books/book-alice/library_card", "library_card[state]" to "reading")
        BookReaderSettings.navigationMode = BookReaderSettings.NavigationMode.SCROLL
        val reader = openRenderedBook(account)
        page(reader).scrollTo(0, page(reader).height)
        waitOnPage(reader, "the progress in the library") { card(account)["progress"].asInt > 0 }
    }

    @Test
    fun aQuoteOfTheSelectedTextIsKeptOnTheServer() {
        val account = signIn("reader10-quotes")
        val reader = openRenderedBook(account)
        val touch = reader.findViewById<View>(R.id.touch_interceptor_view)
        val x = touch.width / 2f
        val y = touch.height / 3f
        selection = """{"cfi":"/2/4/2/1:0,/2/4/2/1:5","text":"Alice","rects":[{"left":10,"top":10,"right":60,"bottom":30}],"truncated":false}"""
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitOnPage(reader, "the page's selection") { selected }
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0))
        val quote = reader.getString(R.string.reader_context_menu_quote)
        waitOnPage(reader, "the context menu") { viewWithText(reader.window.decorView, quote) != null }
        clickText(reader.window.decorView, quote)
        waitOnPage(reader, "the quote on the server") {
            synchronized(AppHost.backend.store) { AppHost.backend.store.quotes.values.any { it.owner == account && it.json["content"].asString == "Alice" } }
        }
    }

    @Test
    fun aBookmarkPulledDownFromThePageIsKeptOnTheServer() {
        val account = signIn("reader10-bookmarks")
        val reader = openRenderedBook(account)
        val touch = reader.findViewById<View>(R.id.touch_interceptor_view)
        val x = touch.width / 2f
        val bottom = touch.height - 5f
        // The bookmark is pulled up from the page's bottom edge and let go.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bottom, 0))
        for (step in 1..10) touch.dispatchTouchEvent(MotionEvent.obtain(0, step * 20L, MotionEvent.ACTION_MOVE, x, bottom - step * 40f, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, bottom - 400f, 0))
        waitOnPage(reader, "the bookmark on the server") {
            synchronized(AppHost.backend.store) { AppHost.backend.store.bookmarks.values.any { it.owner == account && it.resourceUuid == "book-alice" } }
        }
    }

    private fun card(account: BackendStore.Account) = synchronized(AppHost.backend.store) {
        AppHost.backend.store.liveCards(account, "book").single { it.resourceUuid == "book-alice" }.json
    }

    /** Opens [bookUuid] in the reader through its IntentBuilder, as [account]'s book card does. */
    private fun openBook(account: BackendStore.Account, bookUuid: String = "book-alice"): BookReaderActivity {
        val store = AppHost.backend.store
        val json = synchronized(store) { store.resource("book", bookUuid, account) }
        val book = bookModelToDomain(Mapper.fromJson<BookModel>(json, BookModel::class.java)!!)
        val intent = BookReaderActivity.IntentBuilder(RuntimeEnvironment.getApplication()).setBook(book).build()
        AuthJobSteps.hostServices()
        val reader = Robolectric.buildActivity(BookReaderActivity::class.java, intent).also { opened = it }.setup().get()
        // The host's screen gives the reader its size.
        reader.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
        return reader
    }

    /** The book open with its page laid out, as the page script reports it, and the reader's panel shown. */
    private fun openRenderedBook(account: BackendStore.Account): BookReaderActivity {
        val reader = openBook(account)
        val page = page(reader)
        waitFor("the book's page", 20_000) { loaded(page).contains("Alice was beginning") }
        val height = page.height.coerceAtLeast(1)
        (shadowOf(page).getJavascriptInterface("Android") as JsCallback).onRenderEnded(rendering(page))
        // A tap on the page's middle shows the reader's panel.
        reader.supportFragmentManager.fragments.filterIsInstance<BookReaderFragment>().single().setUiVisible(true)
        return reader
    }

    /** The page's layout as the page script reports it, in pages or as one scrolled column as the reader's mode asks. */
    private fun rendering(page: WebView): String {
        val height = page.height.coerceAtLeast(1)
        val layout = if (BookReaderSettings.navigationMode == BookReaderSettings.NavigationMode.PAGING) {
            """"pages":{"page":0,"pages":2,"columnsCount":1,"chapters":[],"items":[{"itemuuid":"chapter1","page":0},{"itemuuid":"chapter2","page":1}]}"""
        } else {
            """"scroll":{"offset":0,"size":${height * 2},"pages":2,"chapters":[],"items":[{"itemuuid":"chapter1","offset":0},{"itemuuid":"chapter2","offset":$height}]}"""
        }
        return """{"viewport":{"width":${page.width.coerceAtLeast(1)},"height":$height},"elements":[],"error":null,$layout}"""
    }

    /** Answers the page's requests in order, as the page script does; a selection selects [selection]. */
    private fun answer(page: WebView) {
        val requests = Shadow.extract<ScriptedPage>(page).requests
        val script = shadowOf(page).getJavascriptInterface("Android") as JsCallback
        while (requests.isNotEmpty()) {
            val (js, callback) = requests.removeFirst()
            when (val name = js.substringAfter("readerJS.").substringBefore("(")) {
                "applySettings", "changeContent" -> script.onRenderEnded(rendering(page))
                "showPage" -> script.onPageShown("{}")
                else -> callback?.onReceiveValue(
                    when (name) {
                        "getViewportCFI", "getViewportCFIRange", "addBookmark" -> """{"cfi":"/2/4/2/1:0,/2/4/2/1:0","content":"Alice was beginning"}"""
                        "renderMarkers", "fixCfiAndRenderMarkers" -> """{"markers":[]}"""
                        "createSelection" -> selection.also { selected = true }
                        else -> "null"
                    }
                )
            }
        }
    }

    private var selection = """{"cfi":"","text":"","rects":[],"truncated":false}"""
    private var selected = false

    /** Waits for [done] while the page answers the reader's requests. */
    private fun waitOnPage(reader: BookReaderActivity, what: String, done: () -> Boolean) =
        waitFor(what, 20_000) { answer(page(reader)); done() }

    /** The reader's page: the requests made to its script are kept in order for [answer]. */
    @Implements(WebView::class)
    class ScriptedPage : ShadowWebView() {
        val requests = ArrayDeque<Pair<String, ValueCallback<String>?>>()

        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            requests.addLast(script to callback)
            super.evaluateJavascript(script, callback)
        }
    }

    private fun page(reader: BookReaderActivity) = reader.findViewById<WebView>(R.id.web_view)

    private fun panel(reader: BookReaderActivity) = reader.findViewById<View>(R.id.reader_panel)

    private fun loaded(page: WebView) = shadowOf(page).lastLoadDataWithBaseURL?.data.orEmpty()

    /** Where the last page loaded opens: the last argument of its readerJS.init call. */
    private fun openAt(page: WebView) = loaded(page).substringAfterLast("readerJS.init").substringAfterLast("{")

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
