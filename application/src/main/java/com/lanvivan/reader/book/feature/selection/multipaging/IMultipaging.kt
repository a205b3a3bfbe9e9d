/*
 * Gives access to a side detector and a release() hook.
 */
package com.lanvivan.reader.book.feature.selection.multipaging

internal interface IMultipaging {

  val sideDetector: IMultipagingSideDetector
  fun release()
}
