package com.lanvivan.app.adapters

import com.lanvivan.domain.model.Section

// No-op callback used when a section is bound.
internal object SectionBoundAction : Function1<Section, Unit> {
    override operator fun invoke(section: Section) {
        onSectionBound(section);
    }

    @JvmStatic
    public fun onSectionBound(section: Section) {}
}
