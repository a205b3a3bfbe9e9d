/*
 * Qualifier that picks the coroutine dispatcher running on the ExoPlayer thread.
 */
package com.lanvivan.app.audio2.injection

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExoPlayerDispatcher
