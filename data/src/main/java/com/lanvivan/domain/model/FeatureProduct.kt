/*
 * Serializable product card with an image, a title, a list of advantages and a payment Button,
 * compared and hashed over all four fields.
 */
package com.lanvivan.domain.model

import com.lanvivan.domain.model.payment.Button
import java.io.Serializable

class FeatureProduct(
    val imageUrl: String,
    val title: String,
    val advantages: List<String>,
    val button: Button
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureProduct) return false

        if (imageUrl != other.imageUrl) return false
        if (title != other.title) return false
        // List equality is element by element and depends on order, so the same advantages in a
        // different order make two products unequal.
        if (advantages != other.advantages) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageUrl.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + advantages.hashCode()
        // The button term relies on Button's own hashCode, just as equals relies on Button's
        // equals.
        result = 31 * result + button.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureProduct(imageUrl=$imageUrl, title=$title, advantages=$advantages, button=$button)"
    }
}
