/*
 * An icon: a label plus the URL to load it from.
 */
package com.lanvivan.data.remote.model

data class IconModel(val label: String, val url: String)
