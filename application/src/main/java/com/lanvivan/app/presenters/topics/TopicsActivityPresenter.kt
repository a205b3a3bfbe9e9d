/*
 * Drives a topic screen. The first load fetches the topic's sub-topics, and each later load
 * fetches the next page of showcase sections and appends it, until the response has no next
 * section id. loadState records which stage comes next. Navigation must be set before loading,
 * since every load reads it from the current view state.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.analytics.helpers.contentlistview.ShowcaseContentListViewHelper
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.doNothing
import com.lanvivan.domain.model.BookResource
import com.lanvivan.domain.model.IRecommendationSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import rx.Single
import javax.inject.Inject

class TopicsActivityPresenter @Inject constructor(
	private val getShowcaseUsecase: GetShowcaseUsecase
) : BaseLoadablePresenter<TopicsActivityPresenter.ViewState, Presenter.Event>() {

	private var loadState: LoadState by BaseLoadablePresenter.LoadStateDelegate(
			LoadState.TOPIC,
			LoadState.COMPLETED
	)
	private var page = 1
	var sectionIndex: Int? = null

	private val contentListViewHelper: ShowcaseContentListViewHelper? = ShowcaseContentListViewHelper()

	/**
	 * Dispatches on the stage reached so far; a failed request leaves loadState unchanged, so the
	 * next call retries the same stage.
	 */
	override fun loadInternal() {
		val navigation = viewStateSnapshot().navigation
		when (loadState) {
			LoadState.TOPIC -> loadTopic(navigation)
			LoadState.SHOWCASE -> loadShowcase(navigation)
			LoadState.COMPLETED -> doNothing()
		}
	}

	override fun destroy() {
		contentListViewHelper?.dispose()
		super.destroy()
	}

	/**
	 * Resumes from the current stage rather than starting over, so once loading is complete it
	 * does nothing.
	 */
	fun reload() {
		loadInternal()
	}

	fun onTrackChanged(model: ContentListViewModel) {
		contentListViewHelper?.track(model)
	}

	/**
	 * Replaces the whole view state, dropping loaded sections, sub-topics and header, but leaves
	 * loadState and page as they are.
	 */
	fun setNavigation(navigation: ShowcaseNavigation) {
		setViewState(ViewState(navigation = navigation))
	}

	private fun loadShowcase(navigation: ShowcaseNavigation) {
		subscriptions.addSubscription(getShowcaseUsecase
				.getShowcaseContent(navigation, page)
				.doOnSubscribe {
					setViewState {
						copy(isLoading = true, error = null)
					}
				}
				.compose(TrackerTransformer())
				.subscribe({
					// The next section id doubles as the page number for the following request:
					// nextSectionId 3 makes the next load ask for page 3, while null marks the
					// last page.
					val hasMore = it.nextSectionId != null
					loadState = if (hasMore) {
						page = it.nextSectionId!!
						LoadState.SHOWCASE
					} else {
						LoadState.COMPLETED
					}

					// Appends the new page to the sections already shown, so repeated loads
					// accumulate; the header is overwritten with the latest page's title and large
					// background, or an empty URL.
					setViewState {
						copy(
								isLoading = false,
								sections = sections + it.sections,
								header = header.copy(
										title = it.title,
										imgUrl = it.background?.large ?: ""
								),
								hasMore = hasMore
						)
					}
				}, {
					setViewState {
						copy(error = it, isLoading = false)
					}
				}))
	}

	private fun loadTopic(navigation: ShowcaseNavigation) {
		subscriptions.addSubscription(getShowcaseUsecase
				.getShowcaseTopics(navigation)
				.doOnSubscribe {
					setViewState { copy(isLoading = true, error = null) }
				}
				.subscribe({
					// Sub-topics are fetched only once; later loads request showcase pages,
					// starting at page 1.
					loadState = LoadState.SHOWCASE
					setViewState {
						copy(
								isLoading = false,
								subTopics = it
						)
					}
				}, {
					setViewState {
						copy(error = it, isLoading = false)
					}
				}))
	}

	private enum class LoadState { TOPIC, SHOWCASE, COMPLETED }

	data class Header(val title: String = "", val imgUrl: String = "")

	data class ViewState(
			override val isLoading: Boolean = false,
			val error: Throwable? = null,
			val navigation: ShowcaseNavigation,
			val subTopics: List<ShowcaseNavigation>? = null,
			val sections: List<Section> = emptyList(),
			val header: Header = Header(),
			val hasMore: Boolean = true
	) : BaseLoadablePresenter.ViewState

	// Reports the recommendation sections of each loaded showcase page to analytics
	private inner class TrackerTransformer : Single.Transformer<Showcase, Showcase> {

		/**
		 * Runs on each successful page before the subscriber sees it. If several sections are
		 * recommendation sections, sectionIndex and the helper keep the last one, and a page
		 * without any leaves sectionIndex null.
		 */
		override fun call(single: Single<Showcase>): Single<Showcase> {
			return single.doOnSuccess {
				sectionIndex = null
				RecommendationsShownHelper.clear()

				it.sections.forEachIndexed { index, section ->
					if (section is IRecommendationSection<*>) {
						sectionIndex = index
						RecommendationsShownHelper.setBookUuids(section.books.map { (it as BookResource).first.uuid })
						RecommendationsShownHelper.setSourceName(viewStateSnapshot().navigation.params.uuid)
					}
				}
			}
		}
	}
}
