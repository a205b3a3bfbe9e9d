package com.lanvivan.app.presenters.activity

import com.lanvivan.domain.model.Likable

/**
 * A presenter whose screen likes and unlikes resources.
 */
interface LikablePresenter {
    fun toggleLike(likable: Likable)
}
