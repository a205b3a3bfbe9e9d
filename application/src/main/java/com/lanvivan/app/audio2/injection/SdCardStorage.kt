package com.lanvivan.app.audio2.injection

import javax.inject.Qualifier

/**
 * Downloads storage bindings
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SdCardStorage
