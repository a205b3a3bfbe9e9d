/*
 * Fetches the on/off state of every FeatureTogglesConfig entry from the remote store, stores the
 * result in the local store, and returns it as domain objects. clear and isEnabled only touch the
 * local store, so isEnabled sees remote values only after cacheToggles has written them.
 */
package com.lanvivan.data.repository

import android.annotation.SuppressLint
import com.lanvivan.data.local.store.FeaturesStore
import com.lanvivan.data.mapper.FeatureToggleMapper
import com.lanvivan.data.remote.store.FeaturesRemoteStore
import com.lanvivan.domain.repository.FeaturesRepository
import rx.Completable
import rx.Single

internal class FeaturesRepositoryImpl(
    private val featuresRemoteStore: FeaturesRemoteStore, private val featuresLocalStore: FeaturesStore
) : FeaturesRepository {

    @SuppressLint("CheckResult")
    override fun cacheToggles() =
        Single.just(FeaturesRepository.FeatureTogglesConfig.values().toList())
            .map { configList -> configList.map { it.feature } }
            .flatMap { featuresRemoteStore.getFeatureToggles(it) }
            .doOnSuccess { featuresLocalStore.cacheToggles(it) }
            .map { FeatureToggleMapper.toDomainList(it) }

    override fun clear(): Completable {
        return Completable.fromAction { featuresLocalStore.clear() }

    }

    override fun isEnabled(toggle: FeaturesRepository.FeatureTogglesConfig): Boolean {
        return featuresLocalStore.isEnabled(toggle)
    }

}
