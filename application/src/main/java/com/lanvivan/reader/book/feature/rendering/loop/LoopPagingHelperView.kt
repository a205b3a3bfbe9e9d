package com.lanvivan.reader.book.feature.rendering.loop

import android.widget.FrameLayout

class LoopPagingHelperView1 protected constructor() : FrameLayout(null)
