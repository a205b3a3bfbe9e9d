/*
 * Qualifier that picks the primary storage cache and download manager.
 */
package com.lanvivan.app.audio2.injection

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryStorage
