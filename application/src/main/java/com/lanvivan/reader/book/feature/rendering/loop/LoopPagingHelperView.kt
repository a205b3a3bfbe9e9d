/*
 * A FrameLayout subclass with only a protected no-argument constructor and no members.
 */
package com.lanvivan.reader.book.feature.rendering.loop

import android.widget.FrameLayout

class LoopPagingHelperView protected constructor() : FrameLayout(null)
