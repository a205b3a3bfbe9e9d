package com.lanvivan.app.audio2.injection

import com.lanvivan.app.audio2.download.Audio2DownloadService
import dagger.Subcomponent

// region Download Service

@Subcomponent
interface Audio2DownloadServiceComponent {
    /**
     * Dagger fills the download service's injected members from this subcomponent's graph.
     */
    fun inject(exoplayerDownloadService: Audio2DownloadService)
}
// endregion
