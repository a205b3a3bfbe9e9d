/*
 * Splits view actions by layout. Horizontal paging turns pages, jumps to the start or end and
 * steps the selection. Vertical scrolling only scrolls up or down. Each action is returned as a
 * Completable.
 */
package com.lanvivan.reader.book.feature.selection.multipaging

import io.reactivex.Completable

internal sealed class MultipagingViewBehavior {

  internal abstract class HorizontalPagingViewBehavior : MultipagingViewBehavior() {
    abstract fun turnPageLeft(): Completable
    abstract fun turnPageRight(): Completable
    abstract fun scrollToStart(): Completable
    abstract fun scrollToEnd(): Completable
    abstract fun stepSelection(): Completable
  }

  internal abstract class VerticalPagingViewBehavior : MultipagingViewBehavior() {
    abstract fun scrollUp(): Completable
    abstract fun scrollDown(): Completable
  }
}
