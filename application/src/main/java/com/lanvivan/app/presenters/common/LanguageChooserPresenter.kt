/*
 * Holds the state of the language picker. Its initial state takes the current library language
 * from ProfileInfoManager. loadLanguages fills allLanguages with the available languages.
 * selectLanguage sends the change to the server, refreshes the cached user context and only then
 * marks the choice as current. Both methods set isLoading while their request runs. Failures reach
 * the view as one-shot events, not as state.
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.LibraryLanguage
import com.lanvivan.domain.usecase.common.ChangeLibraryLanguageUsecase
import com.lanvivan.domain.usecase.common.GetLibraryLanguagesUsecase
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.utils.LibraryLanguageNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject

class LanguageChooserPresenter @Inject constructor(
    private val getLibraryLanguagesUsecase: GetLibraryLanguagesUsecase,
    private val changeLibraryLanguageUsecase: ChangeLibraryLanguageUsecase,
    private val getUserContextUsecase: GetUserContextUsecase,
) : BasePresenter<LanguageChooserPresenter.ViewState, LanguageChooserPresenter.Event>() {

    init {
        setViewState(
            ViewState(
                isLoading = false,
                allLanguages = null,
                currentLanguage = ProfileInfoManager.getLibraryLanguage()
            )
        )
    }

    data class ViewState(
        val isLoading: Boolean,
        val allLanguages: List<LibraryLanguage>?,
        val currentLanguage: LibraryLanguage
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class LanguagesLoadingFailed(val throwable: Throwable) : Event()
        class LanguageUpdated : Event()
        class LanguageUpdateFailed(val throwable: Throwable) : Event()
    }

    fun loadLanguages() {
        // isLoading is set before subscribing, and both the success and the error callbacks clear
        // it, so the spinner ends either way.
        setViewState { copy(isLoading = true) }
        // doOnError sends LanguagesLoadingFailed before the subscribe error callback runs, so the
        // view gets the event while isLoading is still true.
        subscriptions.addSubscription(
            getLibraryLanguagesUsecase
                .loadLanguages()
                .doOnError { throwable -> sendEvent(Event.LanguagesLoadingFailed(throwable)) }
                .subscribe(
                    { languages ->
                        setViewState {
                            copy(isLoading = false, allLanguages = languages)
                        }
                    },
                    {
                        setViewState {
                            copy(isLoading = false)
                        }
                    }
                )
        )
    }

    fun selectLanguage(language: LibraryLanguage) {
        setViewState { copy(isLoading = true) }
        // andThen subscribes to cache() only after changeLanguage completes, so the notifier reads
        // the language from the refreshed context. If getLibraryLanguage returns null, nothing is
        // put.
        subscriptions.addSubscription(changeLibraryLanguageUsecase
            .changeLanguage(language.code)
            .andThen(getUserContextUsecase.cache())
            .doOnCompleted { getUserContextUsecase.getLibraryLanguage()?.let { LibraryLanguageNotifier.put(it) } }
            .subscribe(
                {
                    // currentLanguage changes only after the whole chain completes, so on any
                    // failure the view keeps the previous language.
                    setViewState { copy(isLoading = false, currentLanguage = language) }
                    sendEvent(Event.LanguageUpdated())
                },
                { throwable ->
                    setViewState { copy(isLoading = false) }
                    sendEvent(Event.LanguageUpdateFailed(throwable))
                }
            ))
    }
}
