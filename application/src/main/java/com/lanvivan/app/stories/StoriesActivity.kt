/*
 * Runs a full-screen stories screen that follows a view model's state flow and shows whatever each
 * state calls for. The view model is built from an injected provider, so injection must finish
 * before anything touches it. Loading and Error states toggle a load overlay with either a
 * progress bar or a retry button. An Images state prefetches the images, then downloads the avatar
 * and calls viewModel.showStart() once that download ends. Start and Stories states each swap a
 * fragment into the container and hide the overlay.
 */
package com.lanvivan.app.stories

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.StoryFragmentFactory
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch

class StoriesActivity : AppCompatActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, StoriesActivity::class.java)
        }
    }

    @Inject
    lateinit var storyViewModelProvider: Provider<StoriesViewModel>

    /**
     * Created on first access and kept in viewModelStore, so the factory runs only when the store
     * holds no instance, and a recreated activity reuses the existing view model.
     */
    private val viewModel: StoriesViewModel by ViewModelLazy(
            StoriesViewModel::class,
            { viewModelStore },
            {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // Ignores modelClass and returns whatever the provider gives, so any class
                        // requested through this factory gets a StoriesViewModel.
                        return storyViewModelProvider.get() as T
                    }
                }
            }
    )

    private lateinit var loadContainer: View
    private lateinit var progress: ProgressBar
    private lateinit var retry: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories)

        // Must run before collectState or the retry click first read viewModel, because the lazy
        // factory reads storyViewModelProvider, and reading it uninitialized throws.
        Lanvivan.get(this)
                .appComponent
                .story()
                .inject(this)

        hideSystemBars()

        bindViews()

        // The collection is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            collectState()
        }
    }


    private fun hideSystemBars() {
        // The insets controller can be null, so the legacy flag is also used when it is missing on
        // API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && window.insetsController != null) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
            // Swiping reveals the hidden status bar only briefly before it hides again.
            window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun bindViews() {
        loadContainer = findViewById(R.id.load_container)
        progress = findViewById(R.id.progress_bar)
        retry = findViewById(R.id.retry_button)
        // Asks the view model to load the stories again after an error.
        retry.setOnClickListener {
            viewModel.loadStories()
        }
    }

    private suspend fun collectState() {
        viewModel.stateFlow.collect { state ->
            when (state) {
                is StoriesViewModel.State.Loading -> showLoading()
                is StoriesViewModel.State.Error -> showError()

                is StoriesViewModel.State.Images -> {
                    // The prefetches are started but not awaited; only the avatar download below
                    // calls showStart.
                    handleImages(state.imageUrls)
                    loadAvatar(state.avatarUrl)
                }

                is StoriesViewModel.State.Start -> {
                    replaceFragment(StoryFragmentFactory.createFragment(state.startStory))
                }

                is StoriesViewModel.State.Stories -> {
                    replaceFragment(StoriesFragment.newInstance(state.size))
                }
            }
        }
    }

    // Prefetches the story images into Glide's cache
    private fun handleImages(imageUrls: List<String>) {
        imageUrls.forEach { url ->
            Glide.with(this)
                    .download(url)
                    .preload()
        }
    }

    // Moves on to the start screen once the avatar download finishes, whether it succeeded or not
    private fun loadAvatar(avatarUrl: String) {
        Glide.with(this)
                .download(avatarUrl)
                .let {
                    // The downloaded File is not used; only the fact that the download finished
                    // matters.
                    val target = object : CustomTarget<File>() {
                        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            viewModel.showStart()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            viewModel.showStart()
                        }

                        // Nothing shows the file, so there is nothing to release when the request
                        // is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }
                    it.into(target)
                }
    }

    private fun replaceFragment(fragment: Fragment) {
        // replace removes any fragment already in the container, so a Stories fragment takes the
        // place of a Start fragment.
        loadContainer.hide()
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
    }

    /**
     * Keeps the overlay visible but swaps the progress bar for the retry button, so exactly one of
     * them shows.
     */
    private fun showError() {
        loadContainer.show()
        retry.show()
        progress.hide()
    }

    private fun showLoading() {
        loadContainer.show()
        progress.show()
        retry.hide()
    }
}
