/*
 * Contract for pushing a list of media elements and observing the lists that are pushed.
 */
package com.lanvivan.reader.book.ui.viewmodel

import io.reactivex.Flowable

interface MediaElementsViewModel {

    fun setElements(elements: List<*>)

    fun observeElements(): Flowable<List<*>>
}
