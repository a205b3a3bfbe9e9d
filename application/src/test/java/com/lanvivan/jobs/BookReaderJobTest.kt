package com.lanvivan.jobs

import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.reader.BookReaderActivity
import com.lanvivan.app.reader.NightModeSettingsActivity
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.data.mapper.bookModelToDomain
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.jobs.MainJobsSupport.clickText
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.viewWithText
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.Item
import com.lanvivan.reader.book.model.document.content.transformer.ItemContentTransformerImpl
import com.lanvivan.reader.book.model.epub.EpubSource
import com.lanvivan.reader.book.webview.callback.JsCallback
import com.lanvivan.start.AppHost
import com.lanvivan.stubs.backend.BackendStore
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

/**
 * A signed-in reader opens a book that its card downloaded, or else through the reader's
 * IntentBuilder, as the book card does; the reader builds the book's document from the
 * downloaded file, or the server's metadata and files, and hands the first chunk's page to the
 * page's web view. The page script (a stand-in that no host here runs) is answered as the page
 * answers: its rendering result through the page's JS interface, and its answers to the reader's
 * requests (a selection, where markers stand). The user's finger goes to the reader's window: a
 * tap on the page's middle shows the panel, a long tap selects a word.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.lanvivan.app.Lanvivan::class, shadows = [BookReaderJobTest.ScriptedPage::class])
class BookReaderJobTest {

    private var opened: ActivityController<BookReaderActivity>? = null

    /** The reader is left as the user leaves it, so that the next test opens the book anew. */
    @After
    fun leave() {
        opened?.apply { get().finish() }?.pause()?.stop()?.destroy()
    }

    /** The book that its card downloaded on its adding to the library opens from its file with its text. */
    @Test
    fun aBookDownloadedThroughItsCardOpensWithItsText() {
        // Another reader than the other tests', which open the book out of their library
        signIn("downloader10")
        AuthJobSteps.hostServices()
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val app = RuntimeEnvironment.getApplication()
        val card = Robolectric.buildActivity(BookActivity::class.java, BookActivity.IntentBuilder(app).setBookUuid("book-alice").build()).setup().get()
        waitFor("the book's card") { card.presenter.viewStateSnapshot().book != null }
        MainJobsSupport.overflowItem(card, R.id.addToMyBooks)
        val isFullyDownloaded = Lanvivan.from(app).applicationComponent.isFullyDownloaded()
        waitFor("the book downloaded", 20_000) { card.presenter.viewStateSnapshot().book?.let(isFullyDownloaded::isFullyDownloaded) == true }
        MainJobsSupport.tap(card.findViewById(R.id.readButton))
        opened = Robolectric.buildActivity(BookReaderActivity::class.java, shadowOf(card).nextStartedActivity).setup()
        val page = page(opened!!.get())
        waitFor("the book's text in the page", 20_000) { loaded(page).contains("Alice was beginning to get very tired") }
    }

    @Test
    fun aChapterOfTheContentsOpensInThePage() {
        val reader = openRenderedBook(signIn("reader10"))
        clickText(panel(reader), reader.getString(R.string.reader_table_of_content_title))
        waitFor("the contents") { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "The Pool of Tears")
        waitFor("the chapter's page", 20_000) { openAt(page(reader)).contains("chapter2") }
    }

    @Test
    fun theNightModeButtonDarkensThePageAndItsLongTapOpensItsSettings() {
        val reader = openRenderedBook(signIn("reader10"))
        val before = BookReaderSettings.theme
        clickText(panel(reader), reader.getString(R.string.reader_night_mode))
        assertEquals(BookReaderSettings.Theme.DARK, BookReaderSettings.theme)
        clickText(panel(reader), reader.getString(R.string.reader_night_mode))
        assertNotEquals(BookReaderSettings.Theme.DARK, BookReaderSettings.theme)
        assertEquals(before, BookReaderSettings.theme)
        panel(reader).findViewById<View>(R.id.reader_night_mode).performLongClick()
        assertEquals(NightModeSettingsActivity::class.java.name, shadowOf(reader).nextStartedActivity.component?.className)
    }

    /** In native graphics, whose texts take their real widths: a Robolectric sandbox of its own, with its own backend (AppHost.backend). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTranslationOfTheSelectionIsShownAndKeptAsANote() {
        val account = signIn("reader10")
        val reader = openRenderedBook(account)
        // A long tap on a word selects it; the menu over the selection offers its translation.
        touchPage(reader, held = true)
        val menu = reader.findViewById<View>(R.id.context_menu_container_view)
        waitFor("the menu over the selection") { answer(page(reader)); viewWithText(menu, reader.getString(R.string.reader_context_menu_translate)) != null }
        clickText(menu, reader.getString(R.string.reader_context_menu_translate))
        waitFor("the translator") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val translator = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor("the translation") { texts(translator.findViewById(R.id.translation_container)).contains("rabbit") }
        // The word keeps the translator's own size (the reader's font-size step is no size in sp).
        assertEquals(TextView(reader).textSize, (viewWithText(translator.findViewById(R.id.translation_container), "rabbit") as TextView).textSize)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        clickText(translator, reader.getString(R.string.reader_translation_save_note))
        val store = AppHost.backend.store
        waitFor("the note on the server", 20_000) {
            answer(page(reader))
            synchronized(store) { store.quotes.values.any { it.owner == account && it.json["content"]?.asString == "rabbit" && it.json["comment"]?.asString == "rabbit" } }
        }
        // The note is drawn over its word, and a tap there takes it up again, with the menu of a kept quote.
        val asked = Shadow.extract<ScriptedPage>(page(reader)).asked
        waitFor("the note drawn on the page") { answer(page(reader)); asked.any { it.startsWith("readerJS.renderMarkers") && it.contains("/2/4/2/1:10") } }
        touchPage(reader)
        waitFor("the kept note under the finger") { answer(page(reader)); viewWithText(menu, reader.getString(R.string.reader_context_menu_delete)) != null }
        // Each of its actions shows whole, in as many rows as they take.
        MainJobsSupport.shownViews<TextView>(menu).forEach { assertTrue("${it.text}", it.width >= it.paint.measureText(it.text.toString())) }
    }

    @Test
    fun aFontSizeChosenInTheSettingsReachesThePage() {
        val reader = openRenderedBook(signIn("reader10"))
        val before = BookReaderSettings.fontSize
        clickText(panel(reader), reader.getString(R.string.reader_settings))
        val sheet = reader.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        sheet.requireDialog().findViewById<View>(R.id.font_size_plus).performClick()
        val size = BookReaderSettings.fontSize
        assertEquals(before + 1, size)
        waitFor("the new font size in the page", 20_000) {
            shadowOf(page(reader)).lastEvaluatedJavascript.orEmpty().let { it.startsWith("readerJS.applySettings(") && Regex("fontSize:$size\\b").containsMatchIn(it) }
        }
    }

    /**
     * A book longer than the reader's first chunk (its second chapter's plates weigh as much as
     * a chunk's text): the page turned on that chunk asks the page for the next chunk, which it
     * lays out; a turn while the book opens, before its first layout, leaves the reader
     * listening. A second such book does the same.
     */
    @Test
    fun aPageTurnedOnTheFirstChunkBringsTheNextChunk() {
        val account = signIn("reader10")
        listOf(
            Triple("book-holmes", "To Sherlock Holmes she is always the woman", "With an apology for my intrusion"),
            Triple("book-pride", "It is a truth universally acknowledged", "It was then disclosed in the following manner")
        ).forEach { (book, opening, next) ->
            // The page is turned while the book is still opening, before its first layout.
            val reader = openRenderedBook(account, book, opening, place = Regex("\\d+%")) { loading ->
                touchPage(loading, across = 0.95f)
                waitFor("the turn asked of the page") { Shadow.extract<ScriptedPage>(page(loading)).asked.any { it.startsWith("readerJS.showPage") } }
                answer(page(loading))
            }
            val page = page(reader)
            val asked = Shadow.extract<ScriptedPage>(page).asked
            // A tap on the page's middle hides the panel, one at its right edge turns the page.
            touchPage(reader)
            waitFor("the panel hidden") { !panel(reader).isShown }
            touchPage(reader, across = 0.95f)
            waitFor("the next chunk asked of the page", 20_000) {
                answer(page)
                asked.any { it.startsWith("readerJS.changeContent") && it.contains(next) }
            }
            waitFor("the next chunk laid out") { answer(page); !reader.findViewById<View>(R.id.webview_content_placeholder_view).isShown }
            leave()
            opened = null
        }
    }

    /** With lazy images and absolute paths both on, a chapter's image waits for its lazy load under its absolute path. */
    @Test
    fun aLazyImageKeepsItsAbsolutePath() {
        val item = Item("chapter1", 0.0..1.0, null, """<p><img src="../img/a.png"></p>""", 1, "/book/text/ch1.xhtml")
        val content = ItemContentTransformerImpl(EpubSource.ContentModificationOptions(true, true)).transform(item).content!!
        assertTrue(content, content.contains("""real-src="/book/img/a.png""""))
    }

    /** Opens [bookUuid] in the reader through its IntentBuilder, as [account]'s book card does. */
    private fun openBook(account: BackendStore.Account, bookUuid: String = "book-alice"): BookReaderActivity {
        val store = AppHost.backend.store
        val json = synchronized(store) { store.resource("book", bookUuid, account) }
        val book = bookModelToDomain(Mapper.fromJson<BookModel>(json, BookModel::class.java)!!)
        val intent = BookReaderActivity.IntentBuilder(RuntimeEnvironment.getApplication()).setBook(book).build()
        AuthJobSteps.hostServices()
        return Robolectric.buildActivity(BookReaderActivity::class.java, intent).also { opened = it }.setup().get()
    }

    /**
     * The book open with its page laid out, as the page script reports it, and the reader's panel
     * shown; the reader takes the layout and shows where the reader is at its bottom.
     */
    private fun openRenderedBook(
        account: BackendStore.Account,
        bookUuid: String = "book-alice",
        opening: String = "Alice was beginning",
        place: Regex = Regex("0%"),
        beforeLayout: (BookReaderActivity) -> Unit = {}
    ): BookReaderActivity {
        val reader = openBook(account, bookUuid)
        val page = page(reader)
        waitFor("the book's page", 20_000) { loaded(page).contains(opening) }
        beforeLayout(reader)
        (shadowOf(page).getJavascriptInterface("Android") as JsCallback).onRenderEnded(rendering(page))
        val progress = reader.findViewById<View>(R.id.bottom_progress_view)
        waitFor("the place in the book") { answer(page); progress.visibility == View.VISIBLE && texts(progress).any(place::matches) }
        // A tap on the page's middle shows the reader's panel.
        touchPage(reader)
        waitFor("the reader's panel") { panel(reader).isShown }
        return reader
    }

    /** The page's layout as the page script reports it: in pages, or as one scrolled column, as the reader's mode asks. */
    private fun rendering(page: WebView): String {
        val height = page.height.coerceAtLeast(1)
        val layout = if (BookReaderSettings.navigationMode == BookReaderSettings.NavigationMode.PAGING) {
            """"pages":{"page":0,"pages":2,"columnsCount":1,"chapters":[],"items":[{"itemuuid":"chapter1","page":0},{"itemuuid":"chapter2","page":1}]}"""
        } else {
            """"scroll":{"offset":0,"size":${height * 2},"pages":2,"chapters":[],"items":[{"itemuuid":"chapter1","offset":0},{"itemuuid":"chapter2","offset":$height}]}"""
        }
        return """{"viewport":{"width":${page.width.coerceAtLeast(1)},"height":$height},"elements":[],"error":null,$layout}"""
    }

    /**
     * A finger on the middle of the page: lifted at once (a tap), or [held] past a long tap's time
     * until the reader's vibration says that the word under it is selected.
     */
    private fun touchPage(reader: BookReaderActivity, held: Boolean = false, across: Float = 0.5f) {
        val page = page(reader)
        val at = IntArray(2).also(page::getLocationInWindow)
        val x = at[0] + page.width * across
        val y = at[1] + page.height / 2f
        val down = SystemClock.uptimeMillis()
        reader.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        if (held) {
            val vibrator = shadowOf(reader.getSystemService(Vibrator::class.java))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout().toLong()))
            waitFor("the long tap's vibration") { answer(page); vibrator.milliseconds > 0 }
        }
        reader.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Answers the page's requests in order, as the page script does. */
    private fun answer(page: WebView) {
        val requests = Shadow.extract<ScriptedPage>(page).requests
        val script = shadowOf(page).getJavascriptInterface("Android") as JsCallback
        while (requests.isNotEmpty()) {
            val (js, callback) = requests.removeFirst()
            when (val name = js.substringAfter("readerJS.").substringBefore("(")) {
                "applySettings", "changeContent" -> script.onRenderEnded(rendering(page))
                // A turn to the next page moves the page by its width, as the page script scrolls it
                "showPage" -> script.onPageShown("{}").also { if (args(js)["next"]?.asString in setOf("1", "true")) page.scrollBy(page.width, 0) }
                else -> callback?.onReceiveValue(
                    when (name) {
                        "getViewportCFI", "getViewportCFIRange", "addBookmark" -> """{"cfi":"/2/4/2/1:0,/2/4/2/1:0","content":"Alice was beginning"}"""
                        // The word under the point asked, and each marker where that word stands (the page's middle)
                        "createSelection" -> args(js)["startPoint"].asJsonObject.let { at ->
                            """{"cfi":"/2/4/2/1:10,/2/4/2/1:16","text":"rabbit","rects":[${around(at["x"].asDouble, at["y"].asDouble)}],"truncated":false}"""
                        }
                        "renderMarkers", "fixCfiAndRenderMarkers" ->
                            """{"markers":[${args(js)["cfis"].asJsonArray.joinToString(",") { """{"rects":[${around(page.width / 2.0, page.height / 2.0)}]}""" }}]}"""
                        else -> "null"
                    }
                )
            }
        }
    }

    private fun args(js: String) = JsonParser.parseString(js.substringAfter("(").substringBeforeLast(")")).asJsonObject

    private fun around(x: Double, y: Double) = """{"left":${x - 20},"top":${y - 8},"right":${x + 20},"bottom":${y + 8}}"""

    /** The reader's page: the requests made to its script are kept in order for [answer], and all that it was asked. */
    @Implements(WebView::class)
    class ScriptedPage : ShadowWebView() {
        val requests = ArrayDeque<Pair<String, ValueCallback<String>?>>()
        val asked = mutableListOf<String>()

        @Implementation
        public override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            requests.addLast(script to callback)
            asked += script
            super.evaluateJavascript(script, callback)
        }

        /** The page takes the place that its parent gives it, as a device's web view does; the host's keeps none. */
        @Implementation
        protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
            val int = Int::class.javaPrimitiveType
            return Shadow.directlyOn(realView, View::class.java, "setFrame",
                ClassParameter.from(int, left), ClassParameter.from(int, top), ClassParameter.from(int, right), ClassParameter.from(int, bottom))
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
