/*
 * A label's text and colour as the server sends them.
 */
package com.lanvivan.data.remote.model

data class LabelModel(val text: String, val color: String)
