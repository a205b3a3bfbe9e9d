package com.lanvivan.app.bmjstories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.domain.model.BmjStories
import com.lanvivan.domain.model.resolveAnimationType
import com.lanvivan.domain.usecase.bmjstories.GetStoriesUseCase
import com.lanvivan.domain.usecase.bmjstories.MarkAsReadUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for displaying a paged sequence of story items to the user.
 *
 * This class manages presenting stories to the user in a paged manner and tracking the read status of each story.
 *
 * @property getStoriesUseCase Use case for fetching the list of stories.
 * @property markAsReadUseCase Use case for marking stories as read.
 */
class BmjStoriesViewModel @Inject constructor(
        private val getStoriesUseCase: GetStoriesUseCase,
        private val markAsReadUseCase: MarkAsReadUsecase
) : ViewModel() {

    /**
     * UUID of the story to start from.
     */
    var currentUuid: String? = null

    /**
     * Index of the currently displayed story.
     */
    private var currentIndex : Int = 0

    /**
     * Job responsible for controlling the story display duration.
     */
    private var showJob: Job? = null

    /**
     * LiveData containing the list of stories.
     */
    val storiesLiveData: MutableLiveData<List<BmjStories>> = MutableLiveData()

    /**
     * List of all available stories.
     */
    private val list: MutableList<BmjStories> = mutableListOf()

    /**
     * LiveData containing the current story index.
     */
    val indexLiveData = MutableLiveData<Int>(currentIndex)

    /**
     * collectLatest cancels the handling of the previous emission when a new one arrives. Each
     * emission rebuilds the list with unread stories first: false sorts before true, and the sort
     * is stable, so the original order holds within each group. The stories are fetched on the IO
     * dispatcher and looked through on the main thread, which starts this after the screen's
     * onCreate has set [currentUuid].
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            getStoriesUseCase.fetchStories(ProfileInfoManager.instance.getLanguageCode()).flowOn(Dispatchers.IO).collectLatest {
                list.clear()
                list.addAll(it.sortedBy { story -> story.readByUser })
                currentIndex = list.indexOfFirst { story -> story.uuid == currentUuid }
                storiesLiveData.postValue(list)
                showItemAndGoNext()
            }
        }
    }

    /**
     * Marks a story as read.
     * @param uuid The unique identifier of the story to be marked as read.
     */
    suspend fun markAsRead(uuid: String) {
        markAsReadUseCase.markAsRead(uuid)
    }

    /**
     * Cancels the automatic advancement of stories.
     */
    fun cancelAutoAdvance() {
        // The current story stays on screen. The next showNext or showPrevious call starts a new
        // timer.
        showJob?.cancel()
    }

    /**
     * Cleans up resources when the ViewModel is cleared.
     */
    override fun onCleared() {
        showJob?.cancel()
        super.onCleared()
    }

    /**
     * Displays the next story.
     */
    fun showNext() {
        trackTapRight(screen = ScreenParams("stories", getCurrentItemId()))
        // The tap is tracked even on the last story, where the index does not change.
        if (currentIndex < list.size - 1) {
            currentIndex++
            showItemAndGoNext()
        }
    }

    /**
     * Displays the previous story.
     */
    fun showPrevious() {
        trackTapLeft(screen = ScreenParams("stories", getCurrentItemId()))
        // The tap is tracked even on the first story, where the index does not change.
        if (currentIndex > 0) {
            currentIndex--
            showItemAndGoNext()
        }
    }

    /**
     * Provides the ID of the current story item.
     */
    fun getCurrentItemId(): String {
        val item = list.getOrNull(currentIndex)
        val id = "${currentIndex}_${item?.uuid?.uppercase() ?: ""}_${item?.resolveAnimationType()}"
        return id
    }

    /**
     * Shows the current story, marks it as read and advances to the next one after its duration.
     */
    private fun showItemAndGoNext() {
        // Cancelling the previous job keeps only one timer running. Otherwise two timers would
        // each advance the index.
        showJob?.cancel()
        showJob = viewModelScope.launch(Dispatchers.Main) {
            indexLiveData.postValue(currentIndex)
            val item = list.getOrNull(currentIndex)
            // A tracking failure is swallowed so marking as read and auto-advance still happen.
            try {
                val id = "${currentIndex}_${item?.uuid?.uppercase() ?: ""}_${item?.resolveAnimationType() ?: ""}"
                trackStories(id)
            }catch (e: Exception){
            }
            item?.uuid?.let {
                withContext(Dispatchers.IO) { markAsRead(it) }
            }
            // Falls back to 7 seconds. For example, durationSeconds 5 gives a 5000 ms delay.
            val duration = item?.durationSeconds ?: 7
            delay((duration * 1000).toLong())
            // Advancing stops at the last story. The call cancels this job, which has nothing left
            // to run, and starts the next one.
            if (currentIndex < list.size - 1) {
                currentIndex++
                showItemAndGoNext()
            }
        }
    }
}
