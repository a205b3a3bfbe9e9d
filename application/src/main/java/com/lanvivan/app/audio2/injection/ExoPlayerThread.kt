/*
 * Qualifier that picks the dedicated, already started ExoPlayer HandlerThread.
 */
package com.lanvivan.app.audio2.injection

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExoPlayerThread
