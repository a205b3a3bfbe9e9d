package com.lanvivan.jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.AudiobooksListActivity
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BooksListActivity
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.ComicbooksListActivity
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.MyMixedBooksListActivity
import com.lanvivan.app.R
import com.lanvivan.app.UploadBookActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.book2.ComicbookActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.main.MyBooksFragment
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.ComicbookListItem
import com.lanvivan.app.views.LabelView
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.OrderDirection
import com.lanvivan.domain.model.SortType
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.jobs.MainJobsSupport.actAs
import com.lanvivan.jobs.MainJobsSupport.runStartedSync
import com.lanvivan.jobs.MainJobsSupport.signIn
import com.lanvivan.jobs.MainJobsSupport.texts
import com.lanvivan.jobs.MainJobsSupport.waitFor
import com.lanvivan.start.AppHost
import com.google.gson.JsonPrimitive
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * A signed-in user downloads a book from its row in the publisher's list, whose control then
 * goes, and taps the row, which opens the book's card, which adds it to the library, and finds it
 * in my books' list, whose row opens its card; a book file opened with the app is uploaded to the
 * user's library, and one that is gone brings an error toast; a book and a comic that the user
 * added elsewhere come with the sync, and with the uploaded one they show in my books, whose comic
 * row opens the comic's card, and in the counters of the my books tab; the comic's title reads on
 * its row in my books and in the comics section's dark list, and my books' search hint on its
 * field; a section's lists of books, audiobooks and comics, sorted again once their items have
 * left it, show no rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class MyBooksJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bookAddedFromAListShowsInMyBooks() {
        val account = signIn("lists14")
        val params = BookRepository.Params(kind = BookRepository.ListKind.PUBLISHER, bookUuid = "book-pride")
        val list = Robolectric.buildActivity(BooksListActivity::class.java, BooksListActivity.IntentBuilder(app).setParams(params).build()).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the publisher's books") { "Emma" in texts(recycler) }
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<BookListItem>().first { "Emma" in texts(it) }
        // a book in another language than the reader's carries its language's label, whose word fits it and reads on it
        val label = MainJobsSupport.shownViews<LabelView>(recycler).single { it.text == "DE" }
        assertTrue("the label's word ${label.layout.height} px high in ${label.height} px", label.layout.height <= label.height)
        assertTrue("the label's word at ${MainJobsSupport.contrastOf(label)}:1", MainJobsSupport.contrastOf(label) >= 4.5)
        // the row's download control goes once the book is downloaded
        row.findViewById<android.view.View>(R.id.add_item_view).performClick()
        waitFor("the downloaded book's control gone", 20_000) { !row.findViewById<android.view.View>(R.id.add_item_view).isShown }
        row.findViewById<android.view.View>(R.id.root).performClick()
        val cardIntent = shadowOf(list).nextStartedActivity
        assertEquals(BookActivity::class.java.name, cardIntent.component?.className)
        val card = Robolectric.buildActivity(BookActivity::class.java, cardIntent).setup().get()
        // the card's menu offers its items once the card has loaded its book, as the user sees it
        waitFor("the loaded card") { !card.presenter.viewStateSnapshot().isInitialState }
        MainJobsSupport.overflowItem(card, R.id.addToMyBooks)
        waitFor("the added book") { card.presenter.viewStateSnapshot().book?.isReadable == true }

        val myBooks = Robolectric.buildActivity(MyMixedBooksListActivity::class.java, MyMixedBooksListActivity.IntentBuilder(app).build()).setup().get()
        val myList = myBooks.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the book in my books") { "Emma" in texts(myList) }
        // the list's search field shows its hint, which reads on the field's card
        val search = myBooks.findViewById<EditText>(R.id.input)
        val hint = hintContrast(search)
        assertTrue("\"${search.hint}\" at $hint:1", search.isShown && hint >= 4.5)
        assertTrue("Pride and Prejudice" !in texts(myList))
        (0 until myList.childCount).map { myList.getChildAt(it) }.filterIsInstance<BookListItem>().first { "Emma" in texts(it) }.findViewById<android.view.View>(R.id.root).performClick()
        assertEquals(BookActivity::class.java.name, shadowOf(myBooks).nextStartedActivity.component?.className)

        val file = File(System.getProperty("java.io.tmpdir"), "Walden.epub").apply { writeText("PK epub"); deleteOnExit() }
        val upload = Robolectric.buildActivity(UploadBookActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(upload).nextStartedActivity.component?.className)
        waitFor("the uploaded book") { account.cards.values.any { AppHost.backend.store.books[it.resourceUuid]?.get("title")?.asString == "Walden" } }
        // a book file that is gone fails to upload, and the screen says so after its own toast
        Robolectric.buildActivity(UploadBookActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(File(file.parent, "Gone.epub")))).setup()
        waitFor("the failed upload's toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.base_error) }

        actAs(account, "POST", "books/book-holmes/library_card", "library_card[state]" to "reading")
        actAs(account, "POST", "comicbooks/comicbook-nemo/comic_card", "comic_card[state]" to "reading")
        assertTrue(runStartedSync())
        val synced = Robolectric.buildActivity(MyMixedBooksListActivity::class.java, MyMixedBooksListActivity.IntentBuilder(app).build()).setup().get()
        waitFor("the synced and uploaded books in my books") {
            synced.presenter.viewStateSnapshot().books.map { it.title }.containsAll(listOf("Emma", "The Adventures of Sherlock Holmes", "Walden", "Little Nemo in Slumberland"))
        }
        val syncedList = synced.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the comic's row, scrolling down to it") { syncedList.scrollBy(0, 100); "Little Nemo in Slumberland" in texts(syncedList) }
        val comicRow = (0 until syncedList.childCount).map { syncedList.getChildAt(it) }.filterIsInstance<ComicbookListItem>().single()
        assertReadable(comicRow)
        comicRow.findViewById<android.view.View>(R.id.comicbook_list_root).performClick()
        assertEquals(ComicbookActivity::class.java.name, shadowOf(synced).nextStartedActivity.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.IntentBuilder(app).setTabId(0).build()).setup().get()
        // the main screen's first start loads its tabs at once, and on a busy machine the counters came more than 10 s later
        waitFor("my books tab's counters", 20_000) {
            main.supportFragmentManager.fragments.filterIsInstance<MyBooksFragment>().firstOrNull()?.presenter?.viewStateSnapshot()
                ?.let { it.allBooksCount == 4 && it.seledkaBooks.any { book -> book.title == "The Adventures of Sherlock Holmes" } } == true
        }

        // the showcase's comics section opens its whole list, whose theme is dark
        val section = ComicbookRepository.Params(kind = ComicbookRepository.ListKind.SECTION, url = "api/v5/topics/topic-comics/comicbooks")
        val comics = Robolectric.buildActivity(ComicbooksListActivity::class.java, ComicbooksListActivity.IntentBuilder(app).setParams(section).setTitle("Comics").build()).setup().get()
        val comicsList = comics.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("the section's comics") { "Little Nemo in Slumberland" in texts(comicsList) }
        assertReadable((0 until comicsList.childCount).map { comicsList.getChildAt(it) }.filterIsInstance<ComicbookListItem>().single())
    }

    @Test
    fun audiobooksListReloadsOnTheMainThread() {
        signIn("lists14a")
        val params = AudiobookRepository.Params(kind = AudiobookRepository.ListKind.AUTHOR, authorUuid = "author-doyle", role = AuthorWorks.Role.AUTHOR)
        val list = Robolectric.buildActivity(AudiobooksListActivity::class.java, AudiobooksListActivity.IntentBuilder(app).withParams(params).withTitle("Doyle").build()).setup().get()
        waitFor("the author's audiobooks") { "The Adventures of Sherlock Holmes" in texts(list.window.decorView) }
        // the sort dialog's reset loads the list again, whose states reach the screen on the main thread
        val presenter = (list.supportFragmentManager.findFragmentByTag("AudiobooksListFragment") as AudiobooksListFragment).presenter
        val setOn = CopyOnWriteArrayList<Thread>()
        presenter.viewStateObservable.subscribe { setOn += Thread.currentThread() }
        presenter.resetSort(presenter.sortType, presenter.orderDirection)
        waitFor("the reloaded list") { setOn.size >= 3 }
        assertEquals(setOf(Looper.getMainLooper().thread), setOn.toSet())
    }

    @Test
    fun sectionListsEmptiedBySortingAgainShowNoRows() {
        signIn("lists14e")
        val store = AppHost.backend.store
        val items = listOf(store.books["book-emma"]!!, store.audiobooks["audiobook-alice"]!!, store.comicbooks["comicbook-nemo"]!!)
        fun section(kind: String) = "api/v5/topics/topic-lists14e/$kind"
        fun leaveSection() = synchronized(store) { items.forEach { it.getAsJsonArray("topic_uuids").remove(JsonPrimitive("topic-lists14e")) } }
        synchronized(store) { items.forEach { it.getAsJsonArray("topic_uuids").add("topic-lists14e") } }
        try {
            val screens = listOf(
                Robolectric.buildActivity(BooksListActivity::class.java, BooksListActivity.IntentBuilder(app).setParams(BookRepository.Params(kind = BookRepository.ListKind.SECTION, url = section("books"))).setNeedSort(true).build()),
                Robolectric.buildActivity(AudiobooksListActivity::class.java, AudiobooksListActivity.IntentBuilder(app).withParams(AudiobookRepository.Params(kind = AudiobookRepository.ListKind.SECTION, url = section("audiobooks"))).withTitle("New").withNeedSort(true).build()),
                Robolectric.buildActivity(ComicbooksListActivity::class.java, ComicbooksListActivity.IntentBuilder(app).setParams(ComicbookRepository.Params(kind = ComicbookRepository.ListKind.SECTION, url = section("comicbooks"))).setTitle("New").setNeedSort(true).build()),
            ).map { it.setup().get() }
            val titles = listOf("Emma", "Alice's Adventures in Wonderland", "Little Nemo in Slumberland")
            waitFor("the book, audiobook and comic in their lists") { screens.zip(titles).all { (screen, title) -> title in texts(screen.window.decorView) } }
            // all three leave the section, and each list, sorted again as its sort options' direction does, loses its only row and the leading one before it
            leaveSection()
            val pages = screens.flatMap { it.supportFragmentManager.fragments }
            val books = pages.filterIsInstance<BooksListFragment>().single().presenter.apply { applySort(SortType.NEWNESS, OrderDirection.DESC) }
            val audiobooks = pages.filterIsInstance<AudiobooksListFragment>().single().presenter.apply { resetSort(SortType.NEWNESS, OrderDirection.DESC) }
            val comics = pages.filterIsInstance<ComicbooksListFragment>().single().presenter.apply { applySorting(SortType.NEWNESS, OrderDirection.DESC) }
            waitFor("the emptied lists") {
                books.viewStateSnapshot().books.isEmpty() && audiobooks.viewStateSnapshot().audiobooks.isEmpty() && comics.viewStateSnapshot().comicbooks.isEmpty()
            }
            waitFor("the lists without their rows") { screens.zip(titles).none { (screen, title) -> title in texts(screen.window.decorView) } }
        } finally {
            leaveSection()
        }
    }

    /** A comic row's title reads on its card: their colours' contrast is at least the 4.5 that body text needs. */
    private fun assertReadable(row: View) {
        val title = row.findViewById<TextView>(R.id.comicbook_list_title_view)
        val card = row.findViewById<CardView>(R.id.comicbook_list_item_card_root).cardBackgroundColor.defaultColor
        val contrast = ColorUtils.calculateContrast(title.currentTextColor, card)
        assertTrue("${title.text}: contrast $contrast", contrast >= 4.5)
    }

    /** How far [field]'s hint colour, as it is painted, stands from what the window paints most in the field's box. */
    private fun hintContrast(field: EditText): Double {
        val root = field.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val box = Rect().also { field.getGlobalVisibleRect(it) }
        val pixels = IntArray(box.width() * box.height()).also { bitmap.getPixels(it, 0, box.width(), box.left, box.top, box.width(), box.height()) }
        val behind = pixels.groupBy { it }.maxBy { it.value.size }.key
        return ColorUtils.calculateContrast(ColorUtils.compositeColors(field.currentHintTextColor, behind), behind)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            AppHost.backend
        }
    }
}
