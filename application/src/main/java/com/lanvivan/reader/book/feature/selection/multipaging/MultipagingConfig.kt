/*
 * Holds the paging stick-out margins and the scroll-selection side sizes and step. Each value is
 * computed once, through toJavaInt, when it is first read.
 */
package com.lanvivan.reader.book.feature.selection.multipaging

import com.lanvivan.reader.book.webview.toJavaInt

internal object MultipagingConfig {

  val pageStickOutTop by lazy { 56.toJavaInt() }

  val pageStickOutBottom by lazy { 56.toJavaInt() }

  val pageStickOutLeft by lazy { 48.toJavaInt() }

  val pageStickOutRight by lazy { 48.toJavaInt() }

  val scrollSelectionTopSide by lazy { 56.toJavaInt() }

  val scrollSelectionBottomSide by lazy { 56.toJavaInt() }

  val scrollSelectionStep by lazy { 104.toJavaInt() }

}
