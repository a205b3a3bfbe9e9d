/*
 * Supplies an AdapterView with two cells, camera and gallery. Each cell is a reused or new
 * PickImageView, and a tap on it reports its PickerType through onPickListener.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanvivan.app.views.PickImageView

class PickImageAdapter : BaseAdapter() {

    enum class PickerType {
        CAMERA, GALLERY
    }

    /**
     * Must be assigned before any cell is clicked, because reading an unset lateinit throws.
     */
    lateinit var onPickListener: (PickerType) -> Unit

    fun boxPosition(position: Int): Int {
        return position
    }

    override fun getCount(): Int {
        return PickerType.values().size
    }

    override fun getItem(position: Int): Any {
        return boxPosition(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val pickImageView = if (convertView is PickImageView) {
            convertView
        } else {
            PickImageView(parent.context)
        }

        // Position 0 is the camera and every other position is the gallery, which fits the two
        // entries counted by getCount.
        val type = when (position) {
            0 -> PickerType.CAMERA
            else -> PickerType.GALLERY
        }

        pickImageView.setType(type)
        pickImageView.setOnClickListener {
            onPickListener(type)
        }

        return pickImageView
    }
}
