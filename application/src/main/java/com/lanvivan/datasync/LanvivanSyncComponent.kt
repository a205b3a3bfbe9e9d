package com.lanvivan.datasync

import dagger.Subcomponent

/**
 * Dagger subcomponent whose only job is to fill LanvivanSync's injected fields.
 */
@Subcomponent(modules = [LanvivanSyncModule::class])
interface LanvivanSyncComponent {

    fun inject(lanvivanSync: com.lanvivan.datasync.LanvivanSync)

}
