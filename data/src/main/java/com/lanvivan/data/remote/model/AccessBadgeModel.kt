/*
 * A badge's display text and colour as the server sends them.
 */
package com.lanvivan.data.remote.model

data class AccessBadgeModel(val text: String, val color: String)
