/*
 * Exposes the current selection granularity and a release() for teardown.
 */
package com.lanvivan.reader.book.feature.selection.granularity

import com.lanvivan.reader.book.webview.request.SelectionRequest

internal interface IGranularity {

  val granularity: SelectionRequest.Granularity
  fun release()
}
