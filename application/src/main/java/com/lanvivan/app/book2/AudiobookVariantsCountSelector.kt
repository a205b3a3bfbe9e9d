/*
 * Maps an audiobook to its variantsCount, which may be null.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook

object AudiobookVariantsCountSelector : Function1<Audiobook, Int?> {
    override fun invoke(audiobook: Audiobook): Int? = audiobook.variantsCount
}
