/*
 * When invoked, sets the icon's halfWidth to half its current width.
 */
package com.lanvivan.app.views

internal class LikeIconHalfWidthAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
	lateinit var icon: LikeIcon

	override fun invoke() {
		LikeIcon.setHalfWidth(icon, icon.width / 2)
	}
}
