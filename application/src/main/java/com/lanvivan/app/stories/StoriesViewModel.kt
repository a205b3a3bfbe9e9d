/*
 * Loads stories through the use case, keeps the story with id "start" apart from the rest, and
 * exposes a sealed State plus flows for the current story, index and running status. loadStories
 * runs from init and moves the state from Loading to Images or Error, after which showStart and
 * showStories switch it to Start or Stories. next and previous only act in the Stories state.
 */
package com.lanvivan.app.stories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Story
import com.lanvivan.domain.usecase.stories.GetStoriesUsecase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class StoriesViewModel @Inject constructor(
    private val getStoriesUsecase: GetStoriesUsecase
) : ViewModel() {

    /**
     * Stories carries only the count of stories, and seekTo takes its navigation bounds from that
     * count.
     */
    sealed class State {
        object Error : State()

        object Loading : State()

        data class Images(val avatarUrl: String, val imageUrls: List<String>) : State()

        data class Start(val startStory: Story) : State()

        data class Stories(val size: Int) : State()
    }

    private val mutableState = MutableStateFlow<State>(State.Loading)
    private val currentState: State
        get() = mutableState.value
    private val storiesList = MutableStateFlow<List<Story>?>(null)
    private val storiesFlow: Flow<List<Story>> = storiesList.filterNotNull()

    private val startStory = MutableStateFlow<Story?>(null)
    private val index = MutableStateFlow(0)
    private val currentIndex: Int
        get() = index.value

    private val running = MutableStateFlow(true)
    private val paused = MutableStateFlow(true)

    val stateFlow: Flow<State> = mutableState.asStateFlow()

    val indexFlow: Flow<Int> = index.asStateFlow()

    /**
     * Re-emits when either the list or the index changes, and emits nothing while storiesList is
     * still null.
     */
    val currentStoryFlow: Flow<Story> = storiesFlow.combine(index) { list, index -> list[index] }

    val runningFlow: Flow<Boolean> = running.combine(paused) { running, paused -> !running && paused }

    init {
        loadStories()
    }

    private fun updateState(state: State) {
        mutableState.value = state
    }

    private fun seekTo(position: Int) {
        (currentState as? State.Stories)?.let { currentState ->
            pause()
            // Pauses first, then clamps the index: with 3 stories, next from index 2 asks for 3
            // and stays at 2, and previous from 0 stays at 0.
            index.value = position.coerceIn(0, currentState.size - 1)
        }
    }

    fun loadStories() {
        viewModelScope.launch {
            updateState(State.Loading)

            try {
                val stories = getStoriesUsecase.getStories()
                // The story with this id is shown on its own, apart from the rest
                val startStoryId = "start"
                // first throws when no story has this id, and the catch below turns that, like a
                // failed fetch, into State.Error.
                val startStory = stories.first { it.id == startStoryId }
                this@StoriesViewModel.startStory.value = startStory
                storiesList.value = stories.filter { it.id != startStoryId }
                // The image list comes from all fetched stories, the start story included, and
                // skips stories without an image.
                updateState(State.Images(startStory.userpicUrl, stories.mapNotNull { it.imageUrl }))
            } catch (e: Exception) {
                val priority = Logger.Priority.ERROR
                // The message is only logged when ERROR meets the logger's minimum priority.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "StoriesViewModel", "failed to upload stories", e)
                }
                updateState(State.Error)
            }
        }
    }

    fun next() {
        seekTo(currentIndex + 1)
    }

    fun startRunning() {
        running.value = true
    }

    fun stopRunning() {
        running.value = false
    }

    fun unpause() {
        paused.value = false
    }

    fun previous() {
        seekTo(currentIndex - 1)
    }

    fun pause() {
        paused.value = true
    }

    fun showStart() {
        viewModelScope.launch {
            startStory.value?.let {
                updateState(State.Start(it))
            }
        }
    }

    fun showStories() {
        viewModelScope.launch {
            storiesList.value?.let { stories ->
                if (stories.isNotEmpty()) {
                    updateState(State.Stories(stories.size))
                    index.value = 0
                }
            }
        }
    }

    companion object
}
