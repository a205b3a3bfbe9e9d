package com.lanvivan.app.audio2.injection

import com.lanvivan.app.audio2.service.Audio2Service
import dagger.Subcomponent

// region Service

@Subcomponent
interface Audio2ServiceComponent {
    /**
     * Dagger fills the playback service's injected members from this subcomponent's graph.
     */
    fun inject(audio2Service: Audio2Service)
}
// endregion
