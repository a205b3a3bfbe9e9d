package com.lanvivan.common.android

import android.net.Uri

object UrlUtils {
  fun ensureScheme(url: String): String {
    return if (Uri.parse(url).scheme == null) {
      "https://$url"
    } else {
      url
    }
  }
}
