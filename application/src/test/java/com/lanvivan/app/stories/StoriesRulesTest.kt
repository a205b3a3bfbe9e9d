/*
 * Checks StoriesViewModel's states and paging over stories served by a reflection proxy of
 * UserRepository. State and index are read as the first value of their flows. The Robolectric main
 * looper is idled after the model is built and after each show call, so posted work has run before
 * the next check. The model moves from Images to Start after showStart, then to Stories after
 * showStories.
 */
package com.lanvivan.app.stories

import android.os.Looper
import com.lanvivan.domain.model.Story
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.stories.GetStoriesUsecase
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoriesRulesTest {

    private fun story(id: String, imageUrl: String? = "https://img/$id") = Story(
        id, "en", imageUrl, null, null, null, "#FFFFFF", "title $id", "subtitle $id",
        null, null, null, null, null, "head", "#000000", "https://userpic/$id", null, null
    )

    /** The stories come from the user repository, the only member the use case calls. */
    private fun viewModel(stories: List<Story>): StoriesViewModel {
        val repository = Proxy.newProxyInstance(
            UserRepository::class.java.classLoader,
            arrayOf(UserRepository::class.java)
        ) { _, method, _ ->
            if (method.name == "getStories") stories else throw UnsupportedOperationException(method.name)
        } as UserRepository
        return StoriesViewModel(GetStoriesUsecase(repository)).also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Blocks the test thread for the first value of stateFlow only.
     */
    private fun StoriesViewModel.state() = runBlocking { stateFlow.first() }

    private fun StoriesViewModel.index() = runBlocking { indexFlow.first() }

    @Test
    fun startStoryIsShownApartAndTheRestArePagedWithinBounds() {
        // Four stories, with "start" second and "b" without an image. The preload list skips b,
        // and the paged list leaves out start, giving a, b and c.
        val model = viewModel(listOf(story("a"), story("start"), story("b", imageUrl = null), story("c")))
        // Every image but the missing one is preloaded, the start story's included.
        assertEquals(
            StoriesViewModel.State.Images("https://userpic/start", listOf("https://img/a", "https://img/start", "https://img/c")),
            model.state()
        )

        model.showStart()
        idle()
        assertEquals("start", (model.state() as StoriesViewModel.State.Start).startStory.id)

        model.showStories()
        idle()
        // 3 is the number of stories left once the start story is set apart.
        assertEquals(StoriesViewModel.State.Stories(3), model.state())
        assertEquals("a", runBlocking { model.currentStoryFlow.first() }.id)

        // previous at index 0 stays at 0. Five next calls from 0 stop at the last index, 2.
        model.previous()
        assertEquals(0, model.index())
        repeat(5) { model.next() }
        assertEquals(2, model.index())
        assertEquals("c", runBlocking { model.currentStoryFlow.first() }.id)
    }

    @Test
    fun storiesWithoutAStartStoryFailToLoad() {
        // Neither story has the id start, so loading ends in State.Error.
        assertEquals(StoriesViewModel.State.Error, viewModel(listOf(story("a"), story("b"))).state())
    }
}
