package com.lanvivan.app.subscription

import rx.subjects.BehaviorSubject

/**
 * Объект, отвечающий за отложенный показ пейвола для аудиокниг.
 */
object PostponedAudioPaywall {
    private const val TAG = "PostponedAudioPaywall"
    /**
     * Keeps the last FromMode and replays it to each new subscriber; it starts empty.
     */
    private val stateSubject = BehaviorSubject.create<PaywallInfo.FromMode?>()
}
