/*
 * Builds an error message, only when invoked, saying loading needs a non-empty initial request,
 * and appends that request's string form.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialRequestInfo

private class EmptyInitialRequestMessage(
    private val initialRequestInfo: InitialRequestInfo
) : () -> String {
    override fun invoke(): String {
        return "For start loading initialRequestInfo should not be Empty!. " +
                "initialRequestInfo = $initialRequestInfo"
    }
}
