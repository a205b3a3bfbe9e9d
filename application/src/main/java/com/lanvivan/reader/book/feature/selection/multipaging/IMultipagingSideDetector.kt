package com.lanvivan.reader.book.feature.selection.multipaging

import android.graphics.Point
import com.lanvivan.reader.book.ui.touch.CommonInterceptor

internal interface IMultipagingSideDetector : CommonInterceptor {

  /**
   * start may be null; the detectors decide from end.
   */
  fun isOnSide(start: Point?, end: Point): Boolean
}
