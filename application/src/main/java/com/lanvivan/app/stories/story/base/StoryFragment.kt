/*
 * Shows one story as a two-pane ViewSwitcher: a shared loading/error pane and a content layout
 * chosen by the subclass. onViewCreated starts loading the story image through Glide. When the
 * bitmap arrives, or at once if there is no image URL, bindStory fills the header, texts, colours,
 * image and optional animation, then switches to the content pane. A single ValueAnimator running
 * from 0 to 1 drives the StoryAnimationView. The activity-scoped view model's running flag is set
 * when loading starts and cleared when content is bound, and it pauses or resumes that animator.
 */
package com.lanvivan.app.stories.story.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.R
import com.lanvivan.app.stories.StoriesViewModel
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.anim.widget.StoryAnimationView
import com.lanvivan.app.stories.story.widget.StoryHeaderUserView
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Story
import com.lanvivan.utils.sharing.ShareManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Фрагмент отдельной вкладки "stories".
 */
abstract class StoryFragment : Fragment() {

    /**
     * Scoped to the host activity, so every story fragment in it shares one instance and one
     * runningFlow.
     */
    protected val viewModel: StoriesViewModel by activityViewModels()

    /**
     * Belongs to the fragment instance, not the view, so it outlives view recreation; subclasses
     * tune it through configureAnimator, which this initializer calls.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(::onAnimationUpdate)
        configureAnimator(this)
    }

    /**
     * The Glide target of the latest image request, kept only so onDestroyView can cancel it.
     */
    private var prepareImageTarget: Target<*>? = null

    private lateinit var rootSwitcher: ViewSwitcher

    private lateinit var progressBar: ProgressBar
    private lateinit var retryView: View
    private lateinit var shareView: View
    private lateinit var closeView: View

    /**
     * The view fields are nullable and read through ?. because a subclass layout may lack any of
     * these ids, in which case findViewById returns null and binding skips that view.
     */
    protected var imageView: ImageView? = null
        private set
    private var animationView: StoryAnimationView? = null

    protected var titleView: TextView? = null
        private set
    protected var subtitleView: TextView? = null
        private set
    protected var primaryTextView: TextView? = null
        private set
    protected var secondaryTextView: TextView? = null
        private set
    private var footerTitleView: TextView? = null
    private var footerSubtitleView: TextView? = null

    private var headerView: StoryHeaderUserView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Child order matters: the loading layout is child 0 and the subclass layout is child 1,
        // and showLoading, showError and showContent switch by these indices.
        rootSwitcher = ViewSwitcher(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setInAnimation(context, R.anim.fade_in)
            setOutAnimation(context, R.anim.fade_out)
        }
        inflater.inflate(R.layout.content_loading, rootSwitcher, true)
        inflater.inflate(getLayoutResId(), rootSwitcher, true)
        return rootSwitcher
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Заполнить вставляемый контент view экрана, используя контент из [story].
     */
    abstract fun bindContent(view: View, story: Story)

    override fun onDestroyView() {
        // The animator and the pending Glide target outlive the view, so they are detached here to
        // keep late callbacks from touching destroyed views.
        animator.removeAllUpdateListeners()
        animator.cancel()
        Glide.with(this).clear(prepareImageTarget)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val story = getStory()

        // Called on every resume, with the story id passed as both arguments.
        trackStoryNy2021Event(id = story.id, replacement = story.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.progressbar)
        retryView = view.findViewById(R.id.button_retry)
        // Interim retry handler for the first load; bindButtons later replaces it with the shared
        // button listener.
        retryView.setOnClickListener { loadStoryImage(view, getStory()) }

        // The initializer already added this listener and onDestroyView removed it; clearing first
        // keeps exactly one listener on both first creation and view recreation.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(::onAnimationUpdate)

        loadStoryImage(view, getStory())

        // Collection runs under the view lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observePlaybackState()
        }
    }

    /**
     * override with one size sets equal width and height, and FIT_CENTER downsampling keeps the
     * aspect ratio inside that box; with a story_image_size of 1000 px, a 4000x2000 source decodes
     * to about 1000x500.
     */
    protected open fun buildRequestOptions(context: Context): RequestOptions =
            RequestOptions()
                    .override(resources.getDimensionPixelSize(R.dimen.story_image_size))
                    .downsample(DownsampleStrategy.FIT_CENTER)

    /**
     * Precondition: the arguments must hold a Story under ARG_STORY; otherwise the cast throws.
     */
    private fun getStory() = arguments?.getSerializable(ARG_STORY) as Story

    /**
     * Maps Glide's lifecycle onto the panes: start shows loading, failure shows the error pane
     * with retry, and success hands the bitmap to onPrepared.
     */
    private fun createImageTarget(onPrepared: (Bitmap) -> Unit): Target<Bitmap> {
        return object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) = Unit
            override fun onLoadFailed(errorDrawable: Drawable?) {
                showError()
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                showLoading()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onPrepared(resource)
            }
        }
    }

    /**
     * Загрузить нужное изображение для [story]. Отобразить view с подготовленным контентом или ошибку с возможностью
     * перезагрузки.
     */
    private fun loadStoryImage(view: View, story: Story) {
        // get story image (if needed)

        viewModel.startRunning()

        // Subclasses can override getImageUrl; a null URL skips Glide and binds immediately with
        // no bitmap.
        val imageUrl = getImageUrl(story)
        if (imageUrl != null) {
            val prepareTarget = createImageTarget { bitmap ->
                bindStory(view, story, bitmap)
            }
            Glide.with(view.context)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(buildRequestOptions(view.context))
                    .into(prepareTarget)
            // Each retry overwrites this, so only the most recent request is cleared in
            // onDestroyView.
            prepareImageTarget = prepareTarget
        } else {
            bindStory(view, story, null)
        }
    }

    protected open fun getImageUrl(story: Story): String? = story.imageUrl

    /**
     * Привязать данные [story] и изображение [image], полученные при подготовке контента, к view и запустить анимацию
     * появления.
     */
    private fun bindStory(view: View, story: Story, image: Bitmap?) {

        // Pairs with startRunning in loadStoryImage, so the running flag is true only while the
        // image is being prepared.
        viewModel.stopRunning()

        // horizontal elements

        bindButtons(view, story)

        bindHeader(view, story)

        // vertical elements

        bindSubtitleTexts(view, story)

        bindPrimaryTexts(view, story)

        bindFooterTexts(view, story)

        // The image is bound before the animation and bindContent runs last, so a subclass sees
        // the base views already filled.
        bindImage(view, image)

        bindAnimation(view, story, image)

        // fragments
        bindContent(view, story)

        // visibility state

        showContent()
    }

    private fun bindAnimation(view: View, story: Story, image: Bitmap?) {
        val animation = createAnimation(story, image)
        // With no animation, animationView is not looked up and the animator is not started, so
        // update callbacks have nothing to drive.
        if (animation != null) {
            animationView = view.findViewById(R.id.animationView)
            animationView?.setAnimation(animation)
            animator.start()
        }
    }

    protected open fun createAnimation(story: Story, image: Bitmap?): StoryAnimation? = null

    private fun bindButtons(view: View, story: Story) {
        shareView = view.findViewById(R.id.share)

        closeView = view.findViewById(R.id.close)

        // One listener serves share, close and retry and dispatches by view id; it also replaces
        // the retry handler set in onViewCreated.
        val listener = View.OnClickListener { clickedView ->
            onButtonClick(story, view, clickedView)
        }
        shareView.setOnClickListener(listener)
        closeView.setOnClickListener(listener)
        retryView.setOnClickListener(listener)
    }

    private fun onButtonClick(story: Story, view: View, clickedView: View?) {
        when (clickedView?.id) {
            R.id.share -> {
                // unpause is called before sharing, and pause is handed to ShareManager as its
                // callback.
                viewModel.unpause()
                ShareManager().share(requireActivity(), story) { viewModel.pause() }
            }
            // Finishes the whole host activity, not just this fragment.
            R.id.close -> activity?.finish()
            R.id.button_retry -> loadStoryImage(view, story)
        }
    }

    private fun bindPrimaryTexts(view: View, story: Story) {
        // fill primary texts

        primaryTextView = view.findViewById(R.id.description_title)
        primaryTextView?.text = story.descriptionTitle
        primaryTextView?.setTextColor(parseColor(story.descriptionColor))

        secondaryTextView = view.findViewById(R.id.description_subtitle)
        secondaryTextView?.text = story.descriptionSubtitle
        secondaryTextView?.setTextColor(parseColor(story.descriptionColor))
    }

    private fun bindFooterTexts(view: View, story: Story) {
        footerTitleView = view.findViewById(R.id.footer_title)
        footerTitleView?.text = story.footerTitle
        footerTitleView?.setTextColor(parseColor(story.descriptionColor))

        footerSubtitleView = view.findViewById(R.id.footer_subtitle)
        footerSubtitleView?.text = story.footerSubtitle
        footerSubtitleView?.setTextColor(parseColor(story.descriptionColor))
    }

    private fun bindSubtitleTexts(view: View, story: Story) {
        // fill short texts

        titleView = view.findViewById(R.id.header_title)
        titleView?.text = story.headerTitle
        titleView?.setTextColor(parseColor(story.headerColor.orEmpty()))

        subtitleView = view.findViewById(R.id.header_subtitle)
        subtitleView?.text = story.headerSubtitle
        subtitleView?.setTextColor(parseColor(story.headerColor.orEmpty()))
    }

    private fun bindHeader(view: View, story: Story) {
        // The header is optional: if the layout has no headerUserView, headerView stays null and
        // nothing is loaded.
        headerView = view.findViewById<StoryHeaderUserView?>(R.id.headerUserView)?.apply {
            loadHeader(story.userHead, story.userpicUrl)
            setTextColor(parseColor(story.userHeadColor))
        }
    }

    private fun bindImage(
        view: View,
        image: Bitmap?
    ) {

        imageView = view.findViewById(R.id.imageView)
        // With a null bitmap the ImageView keeps whatever the layout gives it.
        if (image != null) {
            imageView?.setImageBitmap(image)
        }
    }

    private fun showLoading() {
        // The loading and error states share child 0 and differ only in which of the progress bar
        // and retry button is visible.
        rootSwitcher.displayedChild = 0
        progressBar.show()
        retryView.hide()
    }

    private fun showError() {
        rootSwitcher.displayedChild = 0
        retryView.show()
        progressBar.hide()
    }

    private fun showContent() {
        rootSwitcher.displayedChild = 1
    }

    /**
     * Конфигурация [animator] ([ValueAnimator]) для анимации опредеялется в конкретных наследниках.
     *
     * Непосредственно анимация должна выполняться в [onAnimationUpdate] с помощью полученного значения.
     *
     * Подписка и отписка от событий анимации не требуется и выполняется автоматически.
     */
    protected open fun configureAnimator(animator: ValueAnimator) {
        // Defaults to 2000 ms with a decelerating curve; this runs during field initialization,
        // before any view exists.
        animator.apply {
            duration = ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
        }
    }

    /**
     * Применение изменений состояния анимируемого элемента к view.
     */
    private fun onAnimationUpdate(animator: ValueAnimator) {
        // animatedValue is the interpolated fraction from 0 to 1; halfway through the 2000 ms run,
        // DecelerateInterpolator gives 1 - (1 - 0.5)^2 = 0.75.
        animationView?.setProgress(animator.animatedValue as Float)
    }

    /**
     * Приостановка и возобновление анимации в зависимости от состояния проигрывания.
     */
    private suspend fun observePlaybackState() {
        // true resumes and false pauses; ValueAnimator ignores pause and resume when it is not
        // running, so emissions before bindAnimation have no effect.
        viewModel.runningFlow.collect { running ->
            if (running) {
                animator.resume()
            } else {
                animator.pause()
            }
        }
    }

    /**
     * Accepts strings that Color.parseColor understands, such as "#FF0000", which gives opaque red
     * 0xFFFF0000; an IllegalArgumentException is logged when ERROR meets Logger.minPriority, and
     * the colour falls back to R.color.black.
     */
    protected fun parseColor(color: String): Int {
        try {
            return Color.parseColor(color)
        } catch (ex: IllegalArgumentException) {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "failed to get color", ex)
            }
        }
        return ContextCompat.getColor(requireContext(), R.color.black)
    }

    companion object {
        private const val ARG_STORY = "arg_story"

        private const val TAG = "StoryFragment"

        private const val ANIMATION_DURATION_MS = 2000L
    }
}
