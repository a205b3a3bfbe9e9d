/*
 * On subscription, this shows the loading state through the UI manager; the passed disposable is
 * not used.
 */
package com.lanvivan.reader.comics.ui

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ComicsReaderPresenterLoadStarted(
    private val presenter: ComicsReaderPresenter
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        presenter.viewModel.uiManager.showLoading()
    }
}
