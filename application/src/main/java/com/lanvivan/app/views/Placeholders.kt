/*
 * Maps navigation kinds and book subsets to Int resource ids for empty-state titles and
 * descriptions, icons and headings, keeping no state. Each function is a standalone when lookup,
 * so they can be called in any order; title and description lookups return 0 for any kind or
 * subset they do not list.
 */
package com.lanvivan.app.views

import com.lanvivan.app.views.NavigationItemView.Kind
import com.lanvivan.domain.repository.MixedBooksRepository.Subset

// Resource ids for the empty-state placeholders of navigation kinds and book subsets
object Placeholders {
    /**
     * Only SERIES, IMPRESSIONS and QUOTES have an empty-state title here; every other kind yields
     * 0.
     */
    fun getEmptyTitleRes(kind: NavigationItemView.Kind): Int = when (kind) {
        Kind.SERIES -> 2132017668
        Kind.IMPRESSIONS -> 2132017658
        Kind.QUOTES -> 2132017664
        else -> 0
    }

    fun getSubsetEmptyTitleRes(subset: Subset): Int = when (subset) {
        Subset.ALL -> 2132017653
        Subset.IN_PROGRESS -> 2132017660
        Subset.FINISHED -> 2132017666
        // PENDING and ADDED share one id, here and in the description and heading lookups.
        Subset.PENDING, Subset.ADDED -> 2132017651
        else -> 0
    }

    fun getEmptyDescriptionRes(kind: NavigationItemView.Kind): Int = when (kind) {
        Kind.SERIES -> 2132017669
        Kind.IMPRESSIONS -> 2132017659
        Kind.QUOTES -> 2132017665
        else -> 0
    }

    fun getSubsetEmptyDescriptionRes(subset: Subset): Int = when (subset) {
        Subset.ALL -> 2132017654
        Subset.IN_PROGRESS -> 2132017661
        Subset.FINISHED -> 2132017667
        Subset.PENDING, Subset.ADDED -> 2132017652
        else -> 0
    }

    /**
     * There is no else branch, so this when must cover every Kind; adding a Kind stops compilation
     * here and in getKindTitleRes until it is mapped.
     */
    fun getKindIconRes(kind: NavigationItemView.Kind): Int = when (kind) {
        Kind.ADDED -> 2131231329
        Kind.IMPRESSIONS -> 2131231452
        Kind.QUOTES -> 2131231689
        Kind.FINISHED -> 2131231400
        Kind.ALL_BOOKS -> 2131231326
        Kind.SERIES -> 2131231709
        Kind.AUTHORS -> 2131231317
        Kind.MY_SHELVES -> 2131231719
        Kind.FOLLOWED_SHELVES -> 2131231401
    }

    fun getKindTitleRes(kind: NavigationItemView.Kind): Int = when (kind) {
        Kind.ADDED -> 2132017566
        Kind.IMPRESSIONS -> 2132017548
        Kind.QUOTES -> 2132017552
        Kind.FINISHED -> 2132017567
        Kind.ALL_BOOKS -> 2132017538
        Kind.SERIES -> 2132017573
        Kind.AUTHORS -> 2132017563
        Kind.MY_SHELVES -> 2132017564
        Kind.FOLLOWED_SHELVES -> 2132017544
    }

    /**
     * Subset headings reuse kind heading ids: ALL matches Kind.ALL_BOOKS, IN_PROGRESS matches
     * Kind.ADDED, and FINISHED matches Kind.FINISHED.
     */
    fun getSubsetTitleRes(subset: Subset): Int = when (subset) {
        Subset.ALL -> 2132017538
        Subset.IN_PROGRESS -> 2132017566
        Subset.FINISHED -> 2132017567
        Subset.PENDING, Subset.ADDED -> 2132017537
        else -> 0
    }
}
