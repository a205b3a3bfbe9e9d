/*
 * Copies the value and then the secret of a ForTest result's token into an EntranceResult.Token,
 * and reads no other field.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.AuthResult
import com.lanvivan.domain.model.auth.EntranceResult

internal object GetTokenMapper : Function1<AuthResult.ForTest, EntranceResult.Token> {
  override fun invoke(test: AuthResult.ForTest): EntranceResult.Token = EntranceResult.Token(
      test.token.value, test.token.secret
  )
}
