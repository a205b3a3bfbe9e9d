/*
 * Requests feature toggles for the given names from the REST API, passes the response through
 * filterUnsuccessfulResult, and emits only the features list of the FeatureTogglesResult.
 */
package com.lanvivan.data.remote.store

import com.lanvivan.data.remote.model.FeatureToggleModel
import com.lanvivan.data.remote.results.FeatureTogglesResult
import com.lanvivan.data.remote.rest.FeaturesRestApi
import com.lanvivan.data.utils.filterUnsuccessfulResult
import rx.Single

class FeaturesRemoteStore(
        private val api: FeaturesRestApi
) {

    fun getFeatureToggles(names: List<String>): Single<List<FeatureToggleModel>> = api.getFeatureToggles(names)
            .filterUnsuccessfulResult()
            .map(FeatureTogglesResult::features)

}
