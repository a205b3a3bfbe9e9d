/*
 * Argument keys shared by newInstance and onCreate.
 */
package com.lanvivan.app.bmjstories

internal const val ARG_STORY_ITEM = "STORY_ITEM"
internal const val ARG_STORY_ITEM_POSITION = "STORY_ITEM_POSITION"
