package com.lanvivan.app.presenters.activity

import com.lanvivan.domain.model.Likable

/**
 * A presenter whose screen likes and unlikes what it shows.
 */
interface LikablePresenter {
    fun toggleLike(likable: Likable)
}
