package com.lanvivan.common.android

object FullScreenUtils
