/*
 * Builds MyMixedBooksListPresenter with a MixedBooksRepository proxy that records each requested
 * Subset and always returns the same BehaviorSubject, so a new list pushed into the subject
 * reaches the presenter's running subscription. FilterBooksUsecase and GetUserContextUsecase are
 * real; the preferences proxy answers privacy settings with all false, an empty observe flow and a
 * null user context. The other dependencies throw on any call. The test sets a subset, then a
 * query, then changes the library, checking the titles in the snapshot after each step.
 */
package com.lanvivan.app.presenters.mixedbooks

import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.LibraryCard
import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.MixedBooksRepository.Subset
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.book.HideNewEpisodesIndicatorUsecase
import com.lanvivan.domain.usecase.book.SaveWatchStatusForBookUsecase
import com.lanvivan.domain.usecase.book.SyncWatchStatusesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.usecase.mixedbooks.FilterBooksUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.serial.GetSerialEpisodesUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Observable
import rx.schedulers.Schedulers

/**
 * My books list: the library's books of the chosen subset, books without a library card left out,
 * narrowed again as a query is typed, and following the library as it changes.
 */
@RunWith(RobolectricTestRunner::class)
class MyMixedBooksListRulesTest {

    /**
     * BehaviorSubject replays its latest list to each new subscriber, so the list pushed before
     * setSubset is seen right away.
     */
    private val library = rx.subjects.BehaviorSubject.create<List<IBook>>()
    /**
     * Subsets requested through observeMyBooks, in order.
     */
    private val asked = mutableListOf<Subset>()
    private val immediate = Schedulers.immediate()
    /**
     * Shared by GetUserContextUsecase and PrivacySettingsUsecase; any other method throws.
     */
    private val prefs = proxy<PrefsRepository> { name, _ ->
        when (name) {
            "getPrivacySettings" -> PrivacySettings(false, false, false)
            "observePrivacySettings" -> emptyFlow<Any>()
            "getUserContext" -> null
            else -> error("unused: $name")
        }
    }

    private val presenter = MyMixedBooksListPresenter(
        GetMixedBooksUsecase(proxy<MixedBooksRepository> { name, args ->
            check(name == "observeMyBooks"); asked += args[0] as Subset; library
        }, immediate, immediate),
        FilterBooksUsecase(immediate, immediate),
        GetUserContextUsecase(prefs, proxy<CommonRepository> { name, _ -> error("unused: $name") }, immediate),
        proxy<DownloadUsecase> { name, _ -> error("unused: $name") },
        GetImpressionsUsecase(unused(), immediate, immediate),
        GetSerialEpisodesUsecase(unused(), immediate, immediate),
        SaveWatchStatusForBookUsecase(unused()),
        SyncWatchStatusesUsecase(unused()),
        HideNewEpisodesIndicatorUsecase(unused()),
        PrivacySettingsUsecase(proxy<UserRepository> { name, _ -> error("unused: $name") }, prefs,
            io.reactivex.schedulers.Schedulers.trampoline())
    )

    @Test
    fun subsetAndQueryNarrowTheLibraryAsItChanges() {
        val dune = book("Dune", ICard.State.FINISHED)
        val ender = book("Ender's Game", ICard.State.IN_PROGRESS)
        // Emma has no library card, so it is left out of every subset.
        library.onNext(listOf(dune, ender, Book(uuid = "emma", title = "Emma")))

        // ADDED keeps the in-progress book and drops the finished one, giving only Ender's Game.
        presenter.setSubset(Subset.ADDED)
        // Only one request so far: setting ADDED subscribes once.
        assertEquals(listOf(Subset.ADDED), asked)
        assertEquals(listOf("Ender's Game"), titles())

        presenter.setSubset(Subset.ALL)
        // With ALL, the query "dune" keeps Dune, whose title differs from the query only in case.
        presenter.setQuery("dune")
        assertEquals(listOf("Dune"), titles())

        // Ender's Game does not match "dune", so the list empties: the presenter follows the
        // subject with the query still applied.
        library.onNext(listOf(ender))
        assertEquals(emptyList<String>(), titles())
    }

    private fun titles() = presenter.viewStateSnapshot().books.map { it.title }

    /**
     * uuid and title are both the title, and the card carries the given reading state.
     */
    private fun book(title: String, state: ICard.State) = Book(
        uuid = title, title = title,
        card = LibraryCard(title, 0, state, false, 0, 0, 0, null, null, null, null, null, null, false, 0, null)
    )

    /**
     * A proxy that throws, naming the method, on any call.
     */
    private inline fun <reified T> unused(): T = proxy<T> { name, _ -> error("unused: $name") }

    /**
     * Proxies interface T, passing each call's method name and args (an empty array if null) to
     * answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
