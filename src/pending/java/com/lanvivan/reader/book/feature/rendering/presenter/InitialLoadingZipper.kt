/*
 * Joins a template string, a loaded chunk and notch info with the chunk info given at construction
 * into one InitialLoadingInfo, as an RxJava Function3 for combining three sources.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.feature.notch.NotchManager.NotchInfo
import com.lanvivan.reader.book.feature.rendering.presenter.BaseReaderPresenter.InitialChunkInfo
import com.lanvivan.reader.book.feature.rendering.presenter.WebViewReaderPresenter.InitialLoadingInfo
import io.reactivex.functions.Function3

private class InitialLoadingZipper(
    private val initialChunkInfo: InitialChunkInfo?
) : Function3<String, List<*>, NotchInfo, InitialLoadingInfo> {
    override fun apply(
        template: String,
        loadedChunk: List<*>,
        notchInfo: NotchInfo
    ): InitialLoadingInfo {
        // initialChunkInfo is asserted non-null, so it must be set before this is applied; a null
        // value throws NullPointerException here.
        return InitialLoadingInfo(
            initialChunkInfo = initialChunkInfo!!,
            template = template,
            loadedChunk = loadedChunk,
            notchInfo = notchInfo
        )
    }
}
