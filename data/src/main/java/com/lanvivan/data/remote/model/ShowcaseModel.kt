/*
 * Remote showcase data, where the background and the sections may be null.
 */
package com.lanvivan.data.remote.model

data class ShowcaseModel(
    val title: String,
    val background: ImageModel?,
    val sections: List<SectionModel>?
)
