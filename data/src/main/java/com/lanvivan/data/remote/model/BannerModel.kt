/*
 * Describes a banner resource with title, colors, background and optional buttons; createdAt and
 * creator override members of ResourceModel.
 */
package com.lanvivan.data.remote.model

class BannerModel(
    val tag: String,
    val closable: Boolean,

    val titleText: String,
    val titleColor: String,

    val backgroundColor: String,
    val backgroundImage: String,

    val buttons: List<Button>?,

    override val createdAt: Long?,

    override val creator: UserProfileModel?
) : ResourceModel() {
    /**
     * Each button pairs its text and colors with a link string.
     */
    class Button(
        val text: String,
        val textColor: String,
        val backgroundColor: String,
        val link: String
    )
}
