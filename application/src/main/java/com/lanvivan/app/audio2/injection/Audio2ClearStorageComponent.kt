package com.lanvivan.app.audio2.injection

import com.lanvivan.app.audio2.ui.settings.Audio2ClearStorageActivity
import dagger.Subcomponent

// region Clear Storage

@Subcomponent
interface Audio2ClearStorageComponent {
    /**
     * Dagger fills the activity's injected members from this subcomponent's graph.
     */
    fun inject(activity: Audio2ClearStorageActivity)
}
// endregion
