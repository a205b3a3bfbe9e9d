/*
 * Exposes a SearchResult that an implementer supplies as its starting result.
 */
package com.lanvivan.app

import com.lanvivan.domain.model.SearchResult

interface InitialSearchResultProvider {
    val searchResult: SearchResult
}
