/*
 * Builds the multipaging pieces for a reader view in two steps. createViewBehavior wraps the view
 * in a behavior, and createMultipaging turns that behavior into a horizontal or vertical
 * implementation. The branch chosen by behavior type also picks the matching side detector, and
 * both are built from the same metrics. A paging view thus ends as HorizontalMultipaging with
 * HorizontalSideDetector, and a scrolling view as VerticalMultipaging with VerticalSideDetector.
 */
package com.lanvivan.reader.book.feature.selection.multipaging

import com.lanvivan.reader.book.feature.rendering.view.BookReaderPagingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderScrollingView
import com.lanvivan.reader.book.feature.rendering.view.BookReaderView
import com.lanvivan.reader.book.feature.selection.SelectionLocker
import android.graphics.Point
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.HorizontalMultipaging
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.behavior.HorizontalPagingViewBehaviorImpl
import com.lanvivan.reader.book.feature.selection.multipaging.horizontal.side.HorizontalSideDetector
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.VerticalMultipaging
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.behavior.VerticalPagingViewBehaviorImpl
import com.lanvivan.reader.book.feature.selection.multipaging.vertical.side.VerticalSideDetector
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import io.reactivex.Completable

internal object MultipagingFactory {

  fun createMultipaging(
    metrics: ReaderViewMetrics,
    selectionActionModel: SelectionActionModel,
    multipagingViewBehavior: MultipagingViewBehavior,
    selectionLocker: SelectionLocker,
    createSelectionCompletable: (Point) -> Completable
  ): IMultipaging {
    // The when needs no else because MultipagingViewBehavior is sealed with these two subclasses;
    // adding another subclass stops this compiling until it is handled here.
    return when (multipagingViewBehavior) {
      is MultipagingViewBehavior.HorizontalPagingViewBehavior -> HorizontalMultipaging(
          selectionActionModel,
          multipagingViewBehavior,
          selectionLocker,
          createSelectionCompletable,
          HorizontalSideDetector(metrics)
      )
      is MultipagingViewBehavior.VerticalPagingViewBehavior   -> VerticalMultipaging(
          selectionActionModel,
          multipagingViewBehavior,
          selectionLocker,
          createSelectionCompletable,
          VerticalSideDetector(metrics)
      )
    }
  }

  fun createViewBehavior(readerView: BookReaderView): MultipagingViewBehavior {
    // Any other BookReaderView subtype throws IllegalStateException, so callers must pass a paging
    // or scrolling view.
    return when (readerView) {
      is BookReaderPagingView    -> HorizontalPagingViewBehaviorImpl(readerView)
      is BookReaderScrollingView -> VerticalPagingViewBehaviorImpl(readerView)
      else                       -> throw IllegalStateException("Unknown readerView type")
    }
  }
}
