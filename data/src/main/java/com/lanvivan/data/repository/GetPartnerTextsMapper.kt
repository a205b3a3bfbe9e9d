/*
 * Builds PartnerLoginTexts from the texts list. Entry 0 is required, and first() throws on an
 * empty list. Entry 1 is optional: it is null when absent and otherwise passes through
 * nullIfBlank.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.nullIfBlank
import com.lanvivan.data.remote.results.PartnerTextsResult
import com.lanvivan.domain.model.auth.PartnerLoginTexts

internal object GetPartnerTextsMapper : Function1<PartnerTextsResult, PartnerLoginTexts> {
  override fun invoke(result: PartnerTextsResult): PartnerLoginTexts = PartnerLoginTexts(
      result.texts.first(),
      result.texts.getOrNull(1)?.nullIfBlank()
  )
}
