package com.lanvivan.reader.book.feature.selection.multipaging

import android.graphics.Point
import com.lanvivan.reader.book.ui.touch.CommonInterceptor

internal interface IMultipagingSideDetector : CommonInterceptor {

  /**
   * end may be null, so a decision from start alone must be possible.
   */
  fun isOnSide(start: Point, end: Point?): Boolean
}
